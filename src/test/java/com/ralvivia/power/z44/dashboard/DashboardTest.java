package com.ralvivia.power.z44.dashboard;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.MessageDialog;
import app.dialog.PressHoldTipDialog;
import app.scan.ScanController;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.BleSpec;
import com.ralvivia.power.z44.ble.GeneratorModel;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.engine.PowerProfiles;
import com.ralvivia.power.z44.event.EngineUnlockEvent;
import com.ralvivia.power.z44.ui.activity.DashboardActivity;
import com.ralvivia.power.z44.ui.activity.EngineStartActivity;
import com.ralvivia.power.z44.ui.activity.EngineStopActivity;
import com.ralvivia.power.z44.ui.activity.InitialSetupActivity;
import com.ralvivia.power.z44.ui.activity.SplashActivity;
import com.ralvivia.power.z44.ui.activity.dashboard.InputLockModePasswordActivity;
import com.ralvivia.power.z44.ui.activity.dashboard.InputPasswordActivity;
import com.ralvivia.power.z44.ui.activity.dashboard.NotificationActivity;
import com.ralvivia.power.z44.ui.fragment.DashboardFragment;
import com.ralvivia.power.z44.ui.view.DashboardView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

import host.Host;
import stubs.generator.Generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard and engine control, from the program's start with a paired generator. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.install(app);
    }

    @After
    public void forgetGenerators() throws Exception {
        for (PowerPeripheral peripheral : PeripheralManager.INSTANCE.getHistories()) {
            PeripheralManager.INSTANCE.deleteHistory(peripheral);
        }
        ScanController.setMode(1, 0L);
        Host.uninstall();
    }

    /** The page shows what the generator reports, as it changes; the throttle button switches eco. */
    @Test
    public void dashboardShowsTheGeneratorsLiveStateAndSwitchesEco() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z45A, BleSpec.DEFAULT_PASSWORD);
        generator.setEngineHours(42);
        generator.pullStart();
        generator.setLoad(1500);
        Activity dashboard = openDashboard(generator, BleSpec.DEFAULT_PASSWORD);
        Host.run(app, Duration.ofSeconds(3));

        assertEquals(app.getString(R.string.label_dashboard_status_running), text(dashboard, R.id.statusLabel));
        assertEquals("42", text(dashboard, R.id.engineHours));
        DashboardView gauge = dashboard.findViewById(R.id.dashboard);
        assertEquals(15f, gauge.getValue(), 0.01f); // 1500 VA on a scale in hundreds

        generator.setLoad(2400);
        Host.run(app, Duration.ofSeconds(3));
        assertEquals(24f, gauge.getValue(), 0.01f);

        dashboard.findViewById(R.id.throttleButton).performClick();
        Host.run(app, Duration.ofSeconds(3));
        assertTrue(generator.isEco());
        assertEquals(1, ((ImageView) dashboard.findViewById(R.id.throttle)).getDrawable().getLevel());
    }

    /** A short tap on the power button shows the press-and-hold tip; the bell opens the notifications. */
    @Test
    public void powerButtonTapShowsTheHoldTipAndTheBellOpensNotifications() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        DashboardActivity dashboard = openStartableDashboard(generator, BleSpec.DEFAULT_PASSWORD);
        View button = dashboard.findViewById(R.id.powerButton);
        shortTap(button);
        Host.run(app, Duration.ofSeconds(1));
        assertTrue(dashboard.getSupportFragmentManager().findFragmentByTag("PressHoldTipDialog") instanceof PressHoldTipDialog);

        shadowOf(dashboard).getOptionsMenu().findItem(R.id.menu_item_notification).getActionView().performClick();
        Host.run(app, Duration.ofSeconds(1));
        nextActivity(NotificationActivity.class);
    }

    /** Turned before its prompts' wait ends, the dashboard keeps the shown tip and puts its prompts on the new screen. */
    @Test
    public void turnedDashboardKeepsTheTipAndPromptsOnTheNewScreen() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        PowerProfiles.INSTANCE.getByFrameType("EAMT").setAllowActionStart(true);
        openSplash(generator, BleSpec.DEFAULT_PASSWORD);
        ShadowAlarmManager.setCanScheduleExactAlarms(false); // so the dashboard asks for exact alarms
        ActivityController<DashboardActivity> controller =
                Robolectric.buildActivity(DashboardActivity.class, nextActivity(DashboardActivity.class)).setup();
        View button = controller.get().findViewById(R.id.powerButton);
        shortTap(button);
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate(); // the user turns the phone
        Host.run(app, Duration.ofSeconds(2));
        DashboardActivity turned = controller.get();
        PressHoldTipDialog tip = (PressHoldTipDialog) turned.getSupportFragmentManager().findFragmentByTag("PressHoldTipDialog");
        TextView message = tip.getDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.message_control_action_start_tip), message.getText().toString());
        assertTrue(turned.getSupportFragmentManager().findFragmentByTag("MessageDialog") instanceof MessageDialog);
    }

    /** The title opens the bottom sheet with the generator; picking it selects it; "add" opens first setup. */
    @Test
    public void bottomSheetSelectsTheGeneratorAndAddsOne() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        DashboardActivity dashboard = openDashboard(generator, BleSpec.DEFAULT_PASSWORD);

        Dialog sheet = openBottomSheet(dashboard);
        RecyclerView list = sheet.findViewById(R.id.generatorList);
        assertEquals(3, list.getAdapter().getItemCount()); // my generators: 1, other generators: none
        list.getChildAt(1).performClick();
        Host.run(app, Duration.ofSeconds(1));
        assertFalse(sheet.isShowing());

        sheet = openBottomSheet(dashboard);
        sheet.findViewById(R.id.nextButton).performClick();
        Host.run(app, Duration.ofSeconds(1));
        assertFalse(sheet.isShowing());
        nextActivity(InitialSetupActivity.class);
    }

    /** Power button, slide to start: the engine runs on the generator and the dashboard shows it. */
    @Test
    public void slideToStartRunsTheEngine() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        DashboardActivity dashboard = openStartableDashboard(generator, BleSpec.DEFAULT_PASSWORD);
        Intent intent = pressPowerButton(dashboard, EngineStartActivity.class);

        Activity start = Robolectric.buildActivity(EngineStartActivity.class, intent).setup().get();
        slide(start.findViewById(R.id.slideButton));
        assertEquals(R.id.engineStartProcess,
                Navigation.findNavController(start, R.id.navHost).getCurrentDestination().getId());
        afterTimers(400); // the process screen turns the engine on after its delay
        Host.run(app, Duration.ofSeconds(4));

        assertTrue(generator.isEngineRunning());
        assertTrue(start.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(start).getResultCode());
        shadowOf(dashboard).receiveResult(intent, Activity.RESULT_OK, null);
        Host.run(app, Duration.ofSeconds(1));
        assertEquals(app.getString(R.string.label_dashboard_status_running), text(dashboard, R.id.statusLabel));
    }

    /** A generator that takes the start command but never starts: the start times out with a notice that ends the screen. */
    @Test
    public void startTimesOutWhenTheGeneratorStopsAnswering() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        DashboardActivity dashboard = openStartableDashboard(generator, BleSpec.DEFAULT_PASSWORD);
        Intent intent = pressPowerButton(dashboard, EngineStartActivity.class);
        generator.setEngineUnresponsive(true);

        EngineStartActivity start = Robolectric.buildActivity(EngineStartActivity.class, intent).setup().get();
        slide(start.findViewById(R.id.slideButton));
        afterTimers(app.getResources().getInteger(R.integer.timeout_engine_control) + 1000);

        assertFalse(generator.isEngineRunning());
        MessageDialog notice = (MessageDialog) start.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        ((AlertDialog) notice.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // dismiss
        Host.run(app, Duration.ofSeconds(1));
        assertTrue(start.isFinishing());
    }

    /** Power button on a running engine, confirm: the generator stops and the dashboard shows it stopped. */
    @Test
    public void confirmedStopStopsTheEngine() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        generator.pullStart();
        DashboardActivity dashboard = openDashboard(generator, BleSpec.DEFAULT_PASSWORD);
        Host.run(app, Duration.ofSeconds(3)); // the drive status read
        assertEquals(app.getString(R.string.label_dashboard_status_running), text(dashboard, R.id.statusLabel));
        Intent intent = pressPowerButton(dashboard, EngineStopActivity.class);

        Activity stop = Robolectric.buildActivity(EngineStopActivity.class, intent).setup().get();
        stop.findViewById(R.id.confirmButton).performClick();
        Host.run(app, Duration.ofSeconds(1));
        afterTimers(400); // the process screen turns the engine off after its delay
        Host.run(app, Duration.ofSeconds(4));

        assertFalse(generator.isEngineRunning());
        assertTrue(stop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(stop).getResultCode());
        shadowOf(dashboard).receiveResult(intent, Activity.RESULT_OK, null);
        Host.run(app, Duration.ofSeconds(1));
        assertEquals(app.getString(R.string.label_dashboard_status_stopped), text(dashboard, R.id.statusLabel));
    }

    /** In password lock mode the start asks for the lock-mode password: another one (the owner's) is refused, it goes on. */
    @Test
    public void lockModeGateRefusesAWrongPasswordAndLetsTheRightOneThrough() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        DashboardActivity dashboard = openStartableDashboard(generator, BleSpec.DEFAULT_PASSWORD);
        PowerPeripheral peripheral = PeripheralManager.INSTANCE.getUnlocks().get(0);
        peripheral.enablePasswordLockMode(); // as the lock-mode setting does (SettingsTest.lockMode)
        peripheral.changeLockModePassword("3690");
        Intent intent = pressPowerButton(dashboard, InputLockModePasswordActivity.class);
        Activity gate = Robolectric.buildActivity(InputLockModePasswordActivity.class, intent).setup().get();

        enterPassword(gate, "0000"); // the owner password, as four digits are entered
        assertEquals(View.VISIBLE, gate.findViewById(R.id.errorMessage).getVisibility());
        assertFalse(gate.isFinishing());

        enterPassword(gate, "3690");
        assertTrue(gate.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gate).getResultCode());
        shadowOf(dashboard).receiveResult(intent, Activity.RESULT_OK, null);
        Host.run(app, Duration.ofSeconds(1));
        nextActivity(EngineStartActivity.class);
    }

    /** A refused saved password asks for the password again; the right one unlocks the generator. */
    @Test
    public void passwordErrorAsksForThePasswordAgain() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, "1234");
        openSplash(generator, "5678");
        Activity input = Robolectric.buildActivity(InputPasswordActivity.class, nextActivity(InputPasswordActivity.class)).setup().get();

        enterPassword(input, "9999");
        assertEquals(View.VISIBLE, input.findViewById(R.id.errorMessage).getVisibility());
        assertFalse(input.isFinishing());

        enterPassword(input, "1234");
        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertEquals("1234", PeripheralManager.INSTANCE.getUnlocks().get(0).getOwnerPassword());
    }

    /** Types the four digits into the password view and taps the next button. */
    private void enterPassword(Activity activity, String digits) throws InterruptedException {
        EditText field = activity.findViewById(R.id.password).findViewById(R.id.input);
        field.setText(digits);
        activity.findViewById(R.id.nextButton).performClick();
        Host.run(app, Duration.ofSeconds(2));
    }

    /** Starts a dashboard on a generator whose model may start from the app (see below). */
    private DashboardActivity openStartableDashboard(Generator generator, String password) throws Exception {
        // The models that start from the app have blank BLE unit names (left blank), so the stand-in's model may here.
        PowerProfiles.INSTANCE.getByFrameType("EAMT").setAllowActionStart(true);
        return openDashboard(generator, password);
    }

    /** Opens the bottom sheet by the toolbar title, as the user does. */
    private Dialog openBottomSheet(DashboardActivity dashboard) throws InterruptedException {
        dashboard.findViewById(R.id.titleLayout).performClick();
        Host.run(app, Duration.ofSeconds(2));
        Dialog sheet = dashboardFragment(dashboard).selectGeneratorDialog.getDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    /** Holds the power button until its charge completes; returns the screen it opens. */
    private Intent pressPowerButton(Activity dashboard, Class<? extends Activity> opens) throws InterruptedException {
        dashboard.findViewById(R.id.powerButton).performLongClick();
        afterTimers(1500);
        return nextActivity(opens);
    }

    /** Presses the button for 100 ms, too short for a hold. */
    private static void shortTap(View button) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Drags the slider from its start to the end of the slide button and lets go. */
    private void slide(View button) throws InterruptedException {
        float y = button.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 20; x <= button.getWidth(); x += 20) {
            button.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the slider is laid out again
        }
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, button.getWidth(), y, 0));
        Host.run(app, Duration.ofSeconds(1));
    }

    /** Lets the app's timers (java.util.Timer, on the wall clock) fire, then the main looper run what they post. */
    private void afterTimers(long millis) throws InterruptedException {
        Thread.sleep(millis + 100);
        Host.run(app, Duration.ofMillis(500));
    }

    private static DashboardFragment dashboardFragment(DashboardActivity activity) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
                if (fragment instanceof DashboardFragment && fragment.isVisible()) return (DashboardFragment) fragment;
            }
        }
        throw new AssertionError("no dashboard shown");
    }

    /** Remembers the generator with the given saved password, opens the splash screen and the dashboard it routes to. */
    private DashboardActivity openDashboard(Generator generator, String password) throws InterruptedException {
        openSplash(generator, password);
        return Robolectric.buildActivity(DashboardActivity.class, nextActivity(DashboardActivity.class)).setup().get();
    }

    /** A generator paired before (PeripheralManager keeps it when it unlocks), then the splash screen as in StartRoutingTest. */
    private void openSplash(Generator generator, String password) throws InterruptedException {
        PowerPeripheral peripheral = new PowerPeripheral(generator.getDevice());
        peripheral.setOwnerPassword(password);
        EventBus.getDefault().post(new EngineUnlockEvent(peripheral));
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        Host.run(app, Duration.ofMillis(100));
        splash.start().postCreate(null).resume().visible();
        Host.run(app, Duration.ofSeconds(8));
    }

    /** The next started activity of the given class (others, such as system prompts, are passed over). */
    private Intent nextActivity(Class<? extends Activity> type) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) return intent;
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

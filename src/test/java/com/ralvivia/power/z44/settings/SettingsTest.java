/*
 * Robolectric tests drive the dashboard's support and settings tabs against a simulated generator,
 * and check navigation destinations, the saved user profile, scheduled alarms and the values the
 * generator stub ends up holding. Setup installs Host, attaches a Generator stub with the owner
 * password, and posts an unlock event for its peripheral. It then runs the splash activity and
 * opens the dashboard from the intent the splash started. Every interaction is followed by
 * Host.run, which advances simulated time so posted work and generator exchanges finish before
 * anything is asserted. View and navigation helpers look only inside the fragment shown by the
 * visible NavHostFragment, and rows that need a generator open SettingOperationActivity from the
 * intent the row started. Teardown forgets every saved peripheral and uninstalls Host.
 */
package com.ralvivia.power.z44.settings;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.scan.ScanController;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.GeneratorModel;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.broadcast.NonUserRemindReceiver;
import com.ralvivia.power.z44.data.HondaPowerDatabase;
import com.ralvivia.power.z44.engine.MaintenanceCenter;
import com.ralvivia.power.z44.engine.PowerProfile;
import com.ralvivia.power.z44.engine.PowerProfiles;
import com.ralvivia.power.z44.event.EngineUnlockEvent;
import com.ralvivia.power.z44.ui.activity.DashboardActivity;
import com.ralvivia.power.z44.ui.activity.SettingOperationActivity;
import com.ralvivia.power.z44.ui.activity.SplashActivity;
import com.ralvivia.power.z44.ui.view.DashboardView;
import com.ralvivia.power.z44.ui.view.InputPasswordView;
import com.ralvivia.power.z44.utils.Countries;
import com.ralvivia.power.z44.utils.Languages;
import com.ralvivia.power.z44.utils.PersistenceHelperKt;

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
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;
import java.util.Collections;

import host.Host;
import stubs.generator.Generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The support and settings tabs and the setting operations, from the dashboard of a paired generator. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The owner password is given both to the stub generator and to the peripheral at setup, so
     * the two agree. changePassword checks that it is still this value after a refused
     * confirmation.
     */
    private static final String OWNER = "1234";

    /**
     * Captured at setup; it is used to read started intents from the shadow application and is
     * passed to every Host.run call.
     */
    private Application app;
    /**
     * The stub whose owner password, guest password, guest state and reset code the tests read
     * back to see what the app wrote to it.
     */
    private Generator generator;
    /**
     * The tests use get() for the live dashboard activity, and pause().resume() to make a locale
     * change show.
     */
    private ActivityController<DashboardActivity> dashboard;
    /** The intent the last settings row started SettingOperationActivity with. */
    private Intent request;

    /**
     * The unlock event is posted before the splash exists. The splash is created and given 100 ms,
     * then finishes its lifecycle with 8 seconds of simulated time. Only then is the dashboard
     * built from the intent the splash started.
     */
    @Before
    public void openDashboard() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.install(app);
        generator = Generator.attach(app, GeneratorModel.Z44J, OWNER);
        PowerPeripheral peripheral = new PowerPeripheral(generator.getDevice());
        peripheral.setOwnerPassword(OWNER);
        // The tests later read this peripheral as the first entry of PeripheralManager's
        // histories, in withPasswordFunctions, lockMode and wipeAllData.
        EventBus.getDefault().post(new EngineUnlockEvent(peripheral));
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        Host.run(app, Duration.ofMillis(100));
        splash.start().postCreate(null).resume().visible();
        Host.run(app, Duration.ofSeconds(8));
        // Notifications and exact alarms allowed: the dashboard asks for neither.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // nextIntent passes over started intents that have no component, so the dashboard gets the
        // splash's explicit intent.
        dashboard = Robolectric.buildActivity(DashboardActivity.class, nextIntent()).setup();
        Host.run(app, Duration.ofSeconds(2));
    }

    /**
     * Deleting each history entry keeps saved generators from carrying into the next test. The
     * scan controller's mode is reset and Host is uninstalled, so the next setup installs from
     * scratch.
     */
    @After
    public void forgetGenerators() throws Exception {
        for (PowerPeripheral peripheral : PeripheralManager.INSTANCE.getHistories()) {
            PeripheralManager.INSTANCE.deleteHistory(peripheral);
        }
        ScanController.setMode(1, 0L);
        Host.uninstall();
    }

    /** The support rows open their screens and the links their pages. */
    @Test
    public void supportRowsAndLinks() throws Exception {
        tab(R.id.support);
        click(dashboard.get(), R.id.safetyUsing);
        assertEquals(R.id.safetyUsingFragment, nav(dashboard.get()).getCurrentDestination().getId());
        TabLayout tabs = (TabLayout) view(dashboard.get(), R.id.tabLayout);
        // The second tab (index 1) is expected to swap the shown section from the basic one to the
        // checklist.
        tabs.selectTab(tabs.getTabAt(1));
        assertEquals(View.VISIBLE, view(dashboard.get(), R.id.useChecklist).getVisibility());
        assertEquals(View.GONE, view(dashboard.get(), R.id.useBasic).getVisibility());
        back();
        click(dashboard.get(), R.id.nonUserReminder);
        assertEquals(R.id.nonUserReminderFragment, nav(dashboard.get()).getCurrentDestination().getId());
        // Off, on, off: the profile flag must follow each choice, and after the last off no
        // reminder alarm may be scheduled.
        click(dashboard.get(), R.id.reminderOff);
        assertFalse(HondaPowerAppKt.getUserProfile().isNonUserReminderOn());
        click(dashboard.get(), R.id.reminderOn);
        assertTrue(HondaPowerAppKt.getUserProfile().isNonUserReminderOn());
        click(dashboard.get(), R.id.reminderOff);
        assertFalse(reminderAlarmSet());
        View onBox = view(dashboard.get(), R.id.checkboxReminderOn);
        onBox.setPressed(true); // a tap on the box itself rather than its row
        // The checkbox is clicked with the pressed state set. It must switch the reminder on and
        // also schedule the receiver's alarm.
        click(dashboard.get(), R.id.checkboxReminderOn);
        assertTrue(HondaPowerAppKt.getUserProfile().isNonUserReminderOn());
        assertTrue(reminderAlarmSet());
        back();
        // Each link row must start an ACTION_VIEW intent whose scheme begins with http, which
        // covers https. The data string is the failure message, so a bad row shows its URI.
        for (int row : new int[] {R.id.faq, R.id.manual, R.id.maintenanceLink, R.id.dealer}) {
            click(dashboard.get(), row);
            Intent link = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertTrue(link.getDataString(), link.getData().getScheme().startsWith("http"));
        }
    }

    /** Each settings row opens its screen; five taps on the version reveal password reset. */
    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        tab(R.id.setting);
        // Each pair holds a row id and the navigation destination it must reach. back() pops after
        // every pair, so the next row is clicked from the settings list again.
        int[][] inGraph = {{R.id.termsConditions, R.id.termsConditionsFragment}, {R.id.license, R.id.licenseFragment},
                {R.id.changeTheme, R.id.changeThemeFragment}, {R.id.displayUnit, R.id.selectDisplayUnitFragment},
                {R.id.changeRegion, R.id.selectRegionFragment}, {R.id.changeLanguage, R.id.selectLanguageSettingFragment}};
        for (int[] row : inGraph) {
            click(dashboard.get(), row[0]);
            assertEquals(row[1], nav(dashboard.get()).getCurrentDestination().getId());
            back();
        }
        click(dashboard.get(), R.id.privacyPolicy);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // The reset row is hidden until the version row has been tapped five times.
        assertEquals(View.GONE, dashboard.get().findViewById(R.id.resetPassword).getVisibility());
        for (int tap = 0; tap < 5; tap++) click(dashboard.get(), R.id.appVersion);
        assertEquals(View.VISIBLE, dashboard.get().findViewById(R.id.resetPassword).getVisibility());
        int[] operations = {R.id.renameGenerator, R.id.deleteGenerator, R.id.changePassword, R.id.switchGuestMode,
                R.id.passwordLockMode, R.id.resetPassword};
        // Every operation row must start SettingOperationActivity on the generator chooser first.
        for (int row : operations) {
            SettingOperationActivity operation = operation(row);
            assertEquals(R.id.selectGeneratorFragment, nav(operation).getCurrentDestination().getId());
        }
    }

    /** Theme, display unit, region and language change what the app shows. */
    @Test
    public void themeUnitRegionAndLanguage() throws Exception {
        tab(R.id.setting);
        click(dashboard.get(), R.id.changeTheme);
        click(dashboard.get(), R.id.darkTheme);
        // isLightTheme is read from the dashboard's current theme. The default is true, so a theme
        // that lacks the attribute fails the check just as a light one would.
        TypedArray light = dashboard.get().obtainStyledAttributes(new int[] {androidx.appcompat.R.attr.isLightTheme});
        assertFalse(light.getBoolean(0, true));
        light.recycle();
        tab(R.id.setting);
        click(dashboard.get(), R.id.displayUnit);
        click(dashboard.get(), R.id.unitAmp);
        back();
        tab(R.id.home);
        // gauge walks the whole view tree of the home tab to find the DashboardView, whose unit
        // mode must now be AMP.
        assertEquals(DashboardView.UnitMode.AMP, gauge(dashboard.get().binding.getRoot()).getMode());
        tab(R.id.setting);
        click(dashboard.get(), R.id.changeRegion);
        // The region is matched by its displayed name. Choosing it must lead straight to the
        // language list, as the next assertion checks.
        clickText(Countries.AT.getDisplayCountry());
        assertEquals(R.id.selectLanguageSettingFragment, nav(dashboard.get()).getCurrentDestination().getId());
        clickText(Languages.DE.getStr());
        // The pause and resume cycle, then a second of simulated time, come before the check that
        // the first configured locale is German.
        dashboard.pause().resume();
        Host.run(app, Duration.ofSeconds(1));
        assertEquals("de", dashboard.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /** Rename changes the name the dashboard shows. */
    @Test
    public void renameShowsOnTheDashboard() throws Exception {
        tab(R.id.setting);
        SettingOperationActivity operation = operation(R.id.renameGenerator);
        // pickGenerator taps the first row of the chooser, which is the paired generator.
        pickGenerator(operation);
        ((EditText) view(operation, R.id.inputName)).setText("Camp");
        click(operation, R.id.nextButton);
        // A finishing activity shows the new name was accepted; the home tab title must then read
        // it.
        assertTrue(operation.isFinishing());
        tab(R.id.home);
        assertEquals("Camp", ((TextView) dashboard.get().findViewById(R.id.title)).getText().toString());
    }

    /** Change password; a wrong confirmation is refused, the right one changes it on the generator. */
    @Test
    public void changePassword() throws Exception {
        // Without this profile, the operation screens refuse the generator as unsupported.
        withPasswordFunctions();
        tab(R.id.setting);
        SettingOperationActivity operation = operation(R.id.changePassword);
        pickGenerator(operation);
        // The first entry is the new password and the second its confirmation. A mismatch must
        // show the error and leave the stub's password as OWNER.
        enterPassword(operation, "5678");
        enterPassword(operation, "5679");
        assertEquals(View.VISIBLE, view(operation, R.id.errorMessage).getVisibility());
        assertEquals(OWNER, generator.getOwnerPassword());
        // A matching confirmation sends the change. Two seconds of simulated time let the write
        // reach the stub, and the flow then ends on the changed screen.
        enterPassword(operation, "5678");
        Host.run(app, Duration.ofSeconds(2));
        assertEquals("5678", generator.getOwnerPassword());
        assertEquals(R.id.passwordChangedFragment, nav(operation).getCurrentDestination().getId());
    }

    /** Guest mode: set the guest password, then switch guest use on, off and on again with it. */
    @Test
    public void guestMode() throws Exception {
        withPasswordFunctions();
        tab(R.id.setting);
        SettingOperationActivity operation = operation(R.id.switchGuestMode);
        pickGenerator(operation);
        // This label leads into setting the guest password, which is entered twice and must reach
        // the stub.
        click(operation, R.id.label_forget_password);
        enterPassword(operation, "2468");
        enterPassword(operation, "2468");
        Host.run(app, Duration.ofSeconds(2));
        assertEquals("2468", generator.getGuestPassword());
        // Each later pass enters the guest password once, which flips guest use, so the stub's
        // state must read on, off, then on.
        for (boolean open : new boolean[] {true, false, true}) {
            operation = operation(R.id.switchGuestMode);
            pickGenerator(operation);
            enterPassword(operation, "2468");
            Host.run(app, Duration.ofSeconds(2));
            assertEquals(open, generator.isGuestOpen());
        }
    }

    /** Password reset with the generator's 6-character code. */
    @Test
    public void resetPassword() throws Exception {
        withPasswordFunctions();
        tab(R.id.setting);
        for (int tap = 0; tap < 5; tap++) click(dashboard.get(), R.id.appVersion);
        SettingOperationActivity operation = operation(R.id.resetPassword);
        pickGenerator(operation);
        ((EditText) view(operation, R.id.inputSerialNumber)).setText(generator.getResetCode());
        click(operation, R.id.resetPasswordButton);
        Host.run(app, Duration.ofSeconds(4));
        // After a reset the stub's owner password must equal BleSpec.DEFAULT_PASSWORD.
        assertEquals(com.ralvivia.power.z44.ble.BleSpec.DEFAULT_PASSWORD, generator.getOwnerPassword());
        assertEquals(R.id.passwordResetFragment, nav(operation).getCurrentDestination().getId());
    }

    /** Lock mode on, with its password kept for the engine start gate. */
    @Test
    public void lockMode() throws Exception {
        withPasswordFunctions();
        tab(R.id.setting);
        SettingOperationActivity operation = operation(R.id.passwordLockMode);
        pickGenerator(operation);
        // The switch is turned on before the lock password is entered and confirmed.
        view(operation, R.id.switchButton).performClick();
        Host.run(app, Duration.ofSeconds(1));
        enterPassword(operation, "1357");
        enterPassword(operation, "1357");
        // Lock mode and its password are read from the saved peripheral in the app, not from the
        // stub.
        PowerPeripheral peripheral = PeripheralManager.INSTANCE.getHistories().get(0);
        assertTrue(peripheral.getPasswordLockMode());
        assertEquals("1357", peripheral.getLockModePassword());
        assertEquals(R.id.passwordLockModeFragment, nav(operation).getCurrentDestination().getId());
    }

    /** Delete clears the pairing on the generator, forgets it and returns to the home tab, which lists the others. */
    @Test
    public void deleteGenerator() throws Exception {
        // The second peripheral comes from a Z45A stub with the same owner password. It is
        // unlocked so it is saved too, and it must be the only entry left after the delete.
        PowerPeripheral other = new PowerPeripheral(Generator.attach(app, GeneratorModel.Z45A, OWNER).getDevice());
        EventBus.getDefault().post(new EngineUnlockEvent(other)); // a second generator, paired before
        tab(R.id.setting);
        SettingOperationActivity operation = operation(R.id.deleteGenerator);
        pickGenerator(operation);
        click(operation, R.id.deleteButton);
        // button1 is the positive button of the confirmation dialog the delete button opens.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Host.run(app, Duration.ofSeconds(5));
        // The stub's owner password returning to the default shows the pairing was cleared on the
        // generator itself.
        assertEquals(com.ralvivia.power.z44.ble.BleSpec.DEFAULT_PASSWORD, generator.getOwnerPassword());
        assertEquals(Collections.singletonList(other), PeripheralManager.INSTANCE.getHistories());
        assertTrue(operation.isFinishing());
        // The operation activity was built on its own, so its result is handed to the dashboard by
        // hand, together with the request intent that started it.
        shadowOf(dashboard.get()).receiveResult(request, shadowOf(operation).getResultCode(), shadowOf(operation).getResultIntent());
        Host.run(app, Duration.ofSeconds(1));
        assertEquals(R.id.home, dashboard.get().binding.bottomNav.getSelectedItemId());
        Dialog sheet = ShadowDialog.getLatestDialog(); // the generator list the title opens
        assertTrue(sheet.isShowing() && sheet.findViewById(R.id.generatorList) != null);
    }

    /** Wipe clears the database and the saved generators, then ends the process. */
    @Test
    @SuppressWarnings("removal")
    public void wipeAllData() throws Exception {
        // Registering maintenance for the paired peripheral puts rows in the database, so the
        // count before the wipe is above zero.
        MaintenanceCenter.INSTANCE.register(PeripheralManager.INSTANCE.getHistories().get(0), true);
        tab(R.id.setting);
        assertTrue(rows() > 0);
        // The replacement manager allows every permission but turns System.exit into a
        // SecurityException that carries the status. The test can then check for status 0 instead
        // of the JVM stopping.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            dashboard.get().findViewById(R.id.clearData).performClick();
            // Reached only if the click returned without asking to exit.
            fail("the process goes on");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The earlier manager is put back in finally, so later tests run without the exit
            // trap.
            System.setSecurityManager(before);
        }
        // The saved generator list key must be gone from the default preferences, and all three
        // tables must be empty.
        assertFalse(PersistenceHelperKt.defaultSharedPreferences().contains("Peripheral.History"));
        assertEquals(0, rows());
    }

    /**
     * Sums count(*) over the three tables, so the result is zero only when every one of them is
     * empty.
     */
    private static long rows() {
        long rows = 0;
        for (String table : new String[] {"notification", "maintenance", "maintenance_calendar"}) {
            try (android.database.Cursor cursor = HondaPowerDatabase.getInstance().getOpenHelper()
                    .getReadableDatabase().query("select count(*) from " + table)) {
                cursor.moveToFirst();
                rows += cursor.getLong(0);
            }
        }
        return rows;
    }

    /**
     * The models whose frame types the build knows (EAMT, EU3200i) have no password functions, so the
     * setting lists refuse them ("Not supported"); the paired generator is given the profile of a Z44J
     * model that has them (its frame type is left blank, so no frame number selects it).
     */
    private static void withPasswordFunctions() {
        // Takes the first supported profile that allows both password setting and guest mode and
        // whose model is Z44J. If there is none, the test fails instead of running without the
        // functions.
        for (PowerProfile profile : PowerProfiles.INSTANCE.getSupports()) {
            if (profile.getAllowFunctionSetPassword() && profile.getAllowFunctionSetGuestMode()
                    && profile.getGeneratorModel() == GeneratorModel.Z44J) {
                PeripheralManager.INSTANCE.getHistories().get(0).setPowerProfile(profile);
                return;
            }
        }
        fail("no profile with password functions");
    }

    /**
     * Selecting a bottom navigation item, then a second of simulated time for the fragment switch
     * to finish.
     */
    private void tab(int item) throws InterruptedException {
        dashboard.get().binding.bottomNav.setSelectedItemId(item);
        Host.run(app, Duration.ofSeconds(1));
    }

    /**
     * Pops the dashboard's navigation stack, not the activity, so the dashboard stays open on the
     * previous destination.
     */
    private void back() throws InterruptedException {
        nav(dashboard.get()).popBackStack();
        Host.run(app, Duration.ofMillis(500));
    }

    /** Clicks a settings row that opens SettingOperationActivity, and opens it. */
    private SettingOperationActivity operation(int row) throws InterruptedException {
        // The row's click starts the activity. nextIntent takes that intent, and it is kept in
        // request for deleteGenerator to return the result with.
        click(dashboard.get(), row);
        request = nextIntent();
        assertEquals(SettingOperationActivity.class.getName(), request.getComponent().getClassName());
        // setup() takes the activity through create, start and resume before it gets a second of
        // simulated time.
        SettingOperationActivity activity = Robolectric.buildActivity(SettingOperationActivity.class, request).setup().get();
        Host.run(app, Duration.ofSeconds(1));
        return activity;
    }

    private void pickGenerator(SettingOperationActivity operation) throws InterruptedException {
        RecyclerView list = (RecyclerView) view(operation, R.id.generatorList);
        // A RecyclerView binds no rows until it is measured and laid out. Without these two calls,
        // the view holder for position 0 would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.run(app, Duration.ofSeconds(1));
    }

    private void enterPassword(Activity activity, String password) throws InterruptedException {
        ((InputPasswordView) view(activity, R.id.password)).getInputView().setText(password);
        // The next button submits what is in the password field. The flows above call this once
        // per entry, for example new password and then confirmation.
        click(activity, R.id.nextButton);
    }

    /** Whether an alarm for the non-user reminder is set (through the dashboard's alarm manager, which the screen uses). */
    private boolean reminderAlarmSet() {
        // Matches scheduled alarms whose PendingIntent targets NonUserRemindReceiver. Alarms with
        // no operation are skipped before the intent is read.
        return shadowOf(dashboard.get().getSystemService(AlarmManager.class)).getScheduledAlarms().stream().anyMatch(alarm -> alarm.operation != null
                && NonUserRemindReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()));
    }

    private void click(Activity activity, int id) throws InterruptedException {
        view(activity, id).performClick();
        Host.run(app, Duration.ofSeconds(1));
    }

    /** Clicks the row that shows the given text on the current screen. */
    private void clickText(String text) throws InterruptedException {
        // The text is searched only within the fragment shown now; a null result fails with the
        // text as its message.
        View found = find(current(dashboard.get()).requireView(), text);
        assertNotNull(text, found);
        while (!found.hasOnClickListeners()) found = (View) found.getParent();
        found.performClick();
        Host.run(app, Duration.ofSeconds(1));
    }

    /**
     * A depth-first search that returns the first DashboardView found, or null when the subtree
     * has none.
     */
    private static DashboardView gauge(View view) {
        if (view instanceof DashboardView) return (DashboardView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DashboardView found = gauge(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Each RecyclerView met is laid out 4000 pixels tall so that long lists, such as the
     * countries, bind enough rows to contain the text.
     */
    private static View find(View view, String text) {
        if (view instanceof RecyclerView) {
            view.measure(0, 0);
            view.layout(0, 0, 480, 4000);
        }
        // contentEquals compares the shown CharSequence, so styled text matches as long as its
        // characters do.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A view of the screen shown now. */
    private static View view(Activity activity, int id) {
        // Only the current fragment's view is searched, so ids that belong to screens lower in the
        // back stack are not found.
        View view = current((FragmentActivity) activity).requireView().findViewById(id);
        // The id's resource entry name is the failure message, which names the missing view.
        assertNotNull(activity.getResources().getResourceEntryName(id), view);
        return view;
    }

    private static Fragment current(FragmentActivity activity) {
        // The first visible NavHostFragment gives its primary navigation fragment, the screen now
        // shown. If none is visible, the test fails.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NavHostFragment && fragment.isVisible()) {
                return fragment.getChildFragmentManager().getPrimaryNavigationFragment();
            }
        }
        throw new AssertionError("no nav host shown");
    }

    /** The controller of the shown NavHostFragment. */
    private static NavController nav(FragmentActivity activity) {
        // The controller is found from the shown fragment, so the dashboard and
        // SettingOperationActivity each use their own navigation graph.
        return NavHostFragment.findNavController(current(activity));
    }

    /** The next of the app's own activities started (system prompts are passed over). */
    private Intent nextIntent() {
        Intent intent;
        // Intents without a component are taken off the queue for good, so a later call cannot see
        // them.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) return intent;
        }
        throw new AssertionError("no activity started");
    }
}

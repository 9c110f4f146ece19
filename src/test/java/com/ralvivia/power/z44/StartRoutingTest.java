/*
 * Runs the app under Robolectric and checks which screen the splash screen starts next. With no
 * generator remembered, it should open first setup. Remembered generators that unlock should lead
 * to the dashboard, and a refused saved password should bring up the password prompt. Each test
 * attaches generators with Generator.attach, records them as paired by posting an
 * EngineUnlockEvent, opens the splash, lets Host.run give the app time, then reads the next
 * started activity. PeripheralManager.INSTANCE and ScanController are static and outlive a test,
 * so the teardown deletes every kept history and resets ScanController before uninstalling Host.
 */
package com.ralvivia.power.z44;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import app.scan.ScanController;

import com.ralvivia.power.z44.ble.BleSpec;
import com.ralvivia.power.z44.ble.GeneratorModel;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.event.EngineUnlockEvent;
import com.ralvivia.power.z44.ui.activity.DashboardActivity;
import com.ralvivia.power.z44.ui.activity.InitialSetupActivity;
import com.ralvivia.power.z44.ui.activity.SplashActivity;
import com.ralvivia.power.z44.ui.activity.dashboard.InputPasswordActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import host.Host;
import stubs.generator.Generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Application's start and the splash screen's routing. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.install(app);
    }

    @After
    public void forgetGenerators() throws Exception {
        // The histories live in the PeripheralManager singleton; without deleting each one, a
        // later test would start with generators already paired, and a fresh-install check would
        // no longer route to first setup.
        for (PowerPeripheral peripheral : PeripheralManager.INSTANCE.getHistories()) {
            PeripheralManager.INSTANCE.deleteHistory(peripheral);
        }
        // ScanController's mode is static, so it is reset here to keep one test's scanning setting
        // out of the next.
        ScanController.setMode(1, 0L);
        Host.uninstall();
    }

    @Test
    public void freshInstallOpensFirstSetup() throws Exception {
        // The danger channel is checked before any screen is built, so it must come from the
        // Application's own start-up.
        assertNotNull(app.getSystemService(NotificationManager.class)
                .getNotificationChannel(HondaPowerApp.CHANNEL_ID_DANGER));

        Robolectric.buildActivity(SplashActivity.class).setup();
        // With no generator remembered there is nothing to connect to, and the routing is expected
        // within these two seconds.
        Host.run(app, Duration.ofSeconds(2));

        assertEquals(InitialSetupActivity.class.getName(), nextActivity());
    }

    @Test
    public void knownGeneratorIsUnlockedThenDashboardOpens() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        // The saved password matches the generator's, so the unlock the splash attempts succeeds.
        remember(generator, BleSpec.DEFAULT_PASSWORD);

        openSplash();
        Host.run(app, Duration.ofSeconds(8));

        assertEquals(DashboardActivity.class.getName(), nextActivity());
        // The link made during the splash stays open after routing to the dashboard.
        assertTrue(generator.isConnected());
    }

    @Test
    public void wrongSavedPasswordAsksForThePassword() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, "12345678");
        // The saved password differs from the generator's 12345678, so the unlock at start is
        // refused and the prompt opens.
        remember(generator, BleSpec.DEFAULT_PASSWORD);

        // The controller is kept so the test can drive the splash's lifecycle when the prompt is
        // dismissed.
        ActivityController<SplashActivity> splash = openSplash();
        Host.run(app, Duration.ofSeconds(8));

        assertEquals(InputPasswordActivity.class.getName(), nextActivity());
        // The prompt covers the splash; cancelled, it uncovers it: the link stays, and the splash waits for its time again.
        splash.pause().stop().restart().resume();
        Host.run(app, Duration.ofSeconds(1));
        assertTrue(generator.isConnected());
        // The wait is the discovery timeout from resources plus a 200 ms margin; the Host.run
        // after it lets the routing the timer posts reach the main looper.
        Thread.sleep(app.getResources().getInteger(R.integer.timeout_ble_discover_splash) + 200); // its timer runs in real time
        Host.run(app, Duration.ofMillis(500));
        // The password was never corrected, yet the splash still routes to the dashboard once its
        // wait ends.
        assertEquals(DashboardActivity.class.getName(), nextActivity());
    }

    @Test
    public void severalKnownGeneratorsOpenTheDashboard() throws Exception {
        remember(Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD), BleSpec.DEFAULT_PASSWORD);
        remember(Generator.attach(app, GeneratorModel.Z45A, BleSpec.DEFAULT_PASSWORD), BleSpec.DEFAULT_PASSWORD);

        openSplash();
        Host.run(app, Duration.ofSeconds(2));

        assertEquals(DashboardActivity.class.getName(), nextActivity());
    }

    /** Opens the splash screen; the service its onCreate starts is running before its onStart, as on a device. */
    private ActivityController<SplashActivity> openSplash() throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        Host.run(app, Duration.ofMillis(100));
        // postCreate(null) passes no saved state, as for a first launch, and visible() attaches
        // the window so the views are laid out.
        return splash.start().postCreate(null).resume().visible();
    }

    /** A generator paired before: the app keeps it when it unlocks (PeripheralManager.onUnlock). */
    private static void remember(Generator generator, String password) {
        PowerPeripheral peripheral = new PowerPeripheral(generator.getDevice());
        peripheral.setOwnerPassword(password);
        // No connection is made here; the event alone has PeripheralManager keep the peripheral in
        // its histories, which the teardown clears.
        EventBus.getDefault().post(new EngineUnlockEvent(peripheral));
    }

    /** The next of the app's own activities started (system prompts such as Bluetooth on are passed over). */
    private String nextActivity() {
        Intent intent;
        // Intents without a component are drained and skipped; when the queue runs out the method
        // returns null, which fails the caller's assertEquals.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) return intent.getComponent().getClassName();
        }
        return null;
    }
}

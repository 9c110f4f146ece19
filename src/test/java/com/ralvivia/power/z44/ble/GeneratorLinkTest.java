/*
 * Drives PowerPeripheral and PeripheralManager against generators attached to the app and checks
 * both sides: the generator's own state and the events the app posts on the default EventBus. The
 * test registers itself on the bus in setUp and collects every posted object in events, and count
 * tallies those of one class. This lets each test assert how many unlocks, password errors,
 * starts, stops or password changes happened. Most tests go through connect, which saves a
 * password on a new PowerPeripheral, asks PeripheralManager to connect and lets eight seconds
 * pass. They then send commands such as unlock, turnOn, changePassword or the eco switches, each
 * followed by Host.run so the replies arrive before the assertions. The teardown clears the
 * singleton's histories and ScanController's static state so no pairing or scanning carries into
 * the next test.
 */
package com.ralvivia.power.z44.ble;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.scan.ScanController;

import app.maintenance.NotificationDao;

import com.ralvivia.power.z44.data.HondaPowerDatabase;
import com.ralvivia.power.z44.engine.DriveStatus;
import com.ralvivia.power.z44.engine.MaintenanceCenter;
import com.ralvivia.power.z44.event.DisconnectEvent;
import com.ralvivia.power.z44.event.EnginePasswordErrorEvent;
import com.ralvivia.power.z44.event.EngineStartEvent;
import com.ralvivia.power.z44.event.EngineStopEvent;
import com.ralvivia.power.z44.event.EngineUnlockEvent;
import com.ralvivia.power.z44.event.PasswordChangedEvent;
import com.ralvivia.power.z44.event.PasswordResetEvent;
import com.ralvivia.power.z44.service.BluetoothForegroundService;
import com.ralvivia.power.z44.utils.RemoteConfigHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import host.Host;
import stubs.generator.Generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The link to a generator through PeripheralManager, PowerPeripheral and their events. */
@RunWith(RobolectricTestRunner.class)
public class GeneratorLinkTest {

    private Application app;
    /**
     * A copy-on-write list, since events may be posted from threads other than the test thread
     * that iterates it in count.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.install(app);
        RemoteConfigHelper.INSTANCE.fetch(null); // as the splash screen does: the notices' message defaults
        // Registered before any connect, so even the first password error of a test is counted.
        EventBus.getDefault().register(this);
    }

    @After
    public void forgetGenerators() throws Exception {
        for (PowerPeripheral peripheral : PeripheralManager.INSTANCE.getHistories()) {
            PeripheralManager.INSTANCE.deleteHistory(peripheral);
        }
        ScanController.setMode(1, 0L);
        // The reconnect test sets this static flag; left true, scans would keep running in later
        // tests.
        ScanController.scanEnabled = false;
        Host.uninstall();
    }

    /** Every event the app posts. */
    @Subscribe
    public void onEvent(Object event) {
        // The parameter type is Object and EventBus delivers by class hierarchy, so every event
        // posted on the default bus lands here.
        events.add(event);
    }

    @Test
    public void wrongThenRightPasswordUnlocksSavesAndDisconnects() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, "12345678");
        // The generator expects 12345678 while 87654321 is saved, so the automatic unlock in
        // connect fails once with a password error and the link stays open for a retry.
        PowerPeripheral peripheral = connect(generator, "87654321");
        assertEquals(1, count(EnginePasswordErrorEvent.class));
        assertEquals(0, count(EngineUnlockEvent.class));
        assertTrue(generator.isConnected());

        // The retry uses the right owner password on the same open link, without reconnecting.
        peripheral.unlock("12345678", Permission.OWNER);
        Host.run(app, Duration.ofSeconds(2));

        assertEquals(1, count(EngineUnlockEvent.class));
        // Unlocking also reads the frame number from the generator; the peripheral's copy is
        // compared after trim().
        assertEquals(generator.getFrameNumber(), peripheral.getFrameNumber().trim());
        // Only the successful unlock adds to the histories, so exactly this one peripheral is kept
        // despite the failed first attempt.
        assertEquals(Collections.singletonList(peripheral), PeripheralManager.INSTANCE.getHistories());
        // The histories are persisted in the default shared preferences file (package name plus
        // _preferences) under Peripheral.History, and the check only needs the address to appear
        // in the stored string.
        assertTrue(app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString("Peripheral.History", "").contains(generator.getAddress()));

        peripheral.disconnect();
        Host.run(app, Duration.ofSeconds(2));

        assertEquals(1, count(DisconnectEvent.class));
        assertFalse(generator.isConnected());
        // Disconnecting posts one DisconnectEvent, and PeripheralManager drops the link from its
        // connections.
        assertTrue(PeripheralManager.INSTANCE.getConnections().isEmpty());
    }

    @Test
    public void z44jEngineStartsAndStopsWithItsDriveStatus() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        PowerPeripheral peripheral = connect(generator, BleSpec.DEFAULT_PASSWORD);

        peripheral.turnOn();
        Host.run(app, Duration.ofSeconds(2));

        assertTrue(generator.isEngineRunning());
        assertEquals(1, count(EngineStartEvent.class));
        // The peripheral's drive status follows the generator: ENGINE_DRIVING after turnOn here,
        // ENGINE_STOPPING after turnOff below.
        assertEquals(DriveStatus.ENGINE_DRIVING, peripheral.getDriveStatus());
        assertEquals(120, peripheral.getPowerVoltage());

        peripheral.turnOff();
        Host.run(app, Duration.ofSeconds(2));

        assertFalse(generator.isEngineRunning());
        assertEquals(1, count(EngineStopEvent.class));
        assertEquals(DriveStatus.ENGINE_STOPPING, peripheral.getDriveStatus());
    }

    @Test
    public void z45aStatusPollingEcoSwitchAndStop() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z45A, BleSpec.DEFAULT_PASSWORD);
        generator.pullStart();
        generator.setLoad(600);
        // The engine is started and loaded on the generator itself before the app connects, so the
        // status read during connect already shows it running with an output of 600.
        PowerPeripheral peripheral = connect(generator, BleSpec.DEFAULT_PASSWORD);

        assertEquals(DriveStatus.ENGINE_DRIVING, peripheral.getDriveStatus());
        assertEquals(600, peripheral.getOutputPower());

        peripheral.turnOnEcoThrottle();
        // Three seconds leave room for the Z45A status polling to report the switch back; both the
        // generator's flag and the peripheral's read-back status are checked.
        Host.run(app, Duration.ofSeconds(3));
        assertTrue(generator.isEco());
        assertTrue(peripheral.getEcoSwitchStatus());

        peripheral.turnOffEcoThrottle();
        Host.run(app, Duration.ofSeconds(3));
        assertFalse(generator.isEco());
        assertFalse(peripheral.getEcoSwitchStatus());

        peripheral.turnOff();
        Host.run(app, Duration.ofSeconds(3));
        assertFalse(generator.isEngineRunning());
        // One stop event in all: the eco switches before it posted none.
        assertEquals(1, count(EngineStopEvent.class));
    }

    /** On Z45A the engine hours come in the generator's data frames and drive the maintenance check. */
    @Test
    public void z45aEngineHoursFromTheGeneratorRaiseTheDueMaintenance() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z45A, BleSpec.DEFAULT_PASSWORD);
        generator.setEngineHours(500);
        PowerPeripheral peripheral = connect(generator, BleSpec.DEFAULT_PASSWORD);
        assertEquals(500, peripheral.getEngineHours());
        MaintenanceCenter.INSTANCE.register(peripheral, false); // the schedule kept from 500 hours on
        NotificationDao notices = HondaPowerDatabase.getInstance().getNotificationDao();
        String[] device = {peripheral.getDeviceAddress()};
        // Right after registering at 500 hours, no notice exists for this device address; this is
        // the baseline for the check below.
        assertTrue(notices.findByDeviceIds(device).isEmpty());

        generator.setEngineHours(1000); // the engine ran on
        // The next data frames carry the new count; the jump of 500 hours is what makes a
        // maintenance notice appear for the device.
        Host.run(app, Duration.ofSeconds(3));

        assertEquals(1000, peripheral.getEngineHours());
        assertFalse(notices.findByDeviceIds(device).isEmpty());
    }

    @Test
    public void ownerPasswordChangesThenResetsWithTheResetCode() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        PowerPeripheral peripheral = connect(generator, BleSpec.DEFAULT_PASSWORD);

        // The change reaches the generator and the peripheral's saved owner password, with one
        // PasswordChangedEvent.
        peripheral.changePassword("24681357", Permission.OWNER, false);
        Host.run(app, Duration.ofSeconds(2));

        assertEquals(1, count(PasswordChangedEvent.class));
        assertEquals("24681357", generator.getOwnerPassword());
        assertEquals("24681357", peripheral.getOwnerPassword());

        // Unlocking with the generator's reset code under Permission.RESET puts the owner password
        // back to BleSpec.DEFAULT_PASSWORD on both sides.
        peripheral.unlock(generator.getResetCode(), Permission.RESET);
        Host.run(app, Duration.ofSeconds(2));

        assertEquals(1, count(PasswordResetEvent.class));
        assertEquals(BleSpec.DEFAULT_PASSWORD, generator.getOwnerPassword());
        assertEquals(BleSpec.DEFAULT_PASSWORD, peripheral.getOwnerPassword());
    }

    /** A generator that leaves range and comes back is connected and unlocked again by the dashboard's periodic scan. */
    @Test
    public void generatorBackInRangeIsConnectedAgainByTheScan() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, BleSpec.DEFAULT_PASSWORD);
        PowerPeripheral peripheral = connect(generator, BleSpec.DEFAULT_PASSWORD);
        // ScanController subscribes once per JVM, on the bus of the test that loads it; each test here has its own bus.
        EventBus.getDefault().register(new ScanController());
        app.startForegroundService(new Intent(app, BluetoothForegroundService.class)); // as the splash screen does
        ScanController.scanEnabled = true; // as the dashboard does while shown
        // Capped at 100 one-second runs so a scan that never sees the generator ends the loop
        // instead of hanging; the asserts after it then fail.
        for (int i = 0; i < 100 && PeripheralManager.INSTANCE.hasNotDiscovered(peripheral); i++) {
            Host.run(app, Duration.ofSeconds(1)); // until a scan has seen it
        }
        generator.setInRange(false);
        // Out of range, the link is expected to drop within these two seconds.
        Host.run(app, Duration.ofSeconds(2));
        assertFalse(generator.isConnected());

        generator.setInRange(true);
        // The same capped wait, now until the scan has reconnected the generator and the unlock
        // with the saved password has succeeded.
        for (int i = 0; i < 100 && peripheral.getUnlockStatus() != UnlockStatus.UNLOCK_OK; i++) {
            Host.run(app, Duration.ofSeconds(1)); // the scan runs 0-3 s of every 8 s (wall-clock timers)
        }

        assertTrue(generator.isConnected());
        assertEquals(UnlockStatus.UNLOCK_OK, peripheral.getUnlockStatus());
    }

    /** Connects as the dashboard's generator list does; the app unlocks with the peripheral's saved password. */
    private PowerPeripheral connect(Generator generator, String savedPassword) throws InterruptedException {
        PowerPeripheral peripheral = new PowerPeripheral(generator.getDevice());
        peripheral.setOwnerPassword(savedPassword);
        PeripheralManager.INSTANCE.connect(peripheral, false, null);
        // Eight seconds cover the connection and the unlock attempt, whether it succeeds or is
        // refused, so callers can assert right after.
        Host.run(app, Duration.ofSeconds(8));
        return peripheral;
    }

    private int count(Class<?> type) {
        // Matches with isInstance, so subclasses of type count too; events holds everything since
        // setUp, so counts add up over the whole test.
        int n = 0;
        for (Object event : events) if (type.isInstance(event)) n++;
        return n;
    }
}

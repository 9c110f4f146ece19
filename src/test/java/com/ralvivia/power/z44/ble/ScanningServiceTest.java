package com.ralvivia.power.z44.ble;

import android.app.Application;
import android.content.Intent;

import app.scan.ScanController;

import com.ralvivia.power.z44.event.EngineUnlockEvent;
import com.ralvivia.power.z44.service.BluetoothForegroundService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import host.Host;
import stubs.generator.Generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The scanning service alone. A class of its own: ScanController's timers and its event-bus registration are
 * static, made once per process (each test class runs in its own JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class ScanningServiceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.install(app);
    }

    @After
    public void tearDown() throws Exception {
        ScanController.scanEnabled = false;
        PeripheralManager.INSTANCE.deleteHistory(PeripheralManager.INSTANCE.getHistories().get(0));
        Host.uninstall();
    }

    /** While the dashboard shows, the periodic scan finds a known generator and reconnects it with its saved password. */
    @Test
    public void periodicScanReconnectsAKnownGeneratorWithItsSavedPassword() throws Exception {
        Generator generator = Generator.attach(app, GeneratorModel.Z44J, "12345678");
        PowerPeripheral known = new PowerPeripheral(generator.getDevice());
        known.setOwnerPassword("12345678");
        EventBus.getDefault().post(new EngineUnlockEvent(known)); // paired before: kept in the history
        app.startForegroundService(new Intent(app, BluetoothForegroundService.class)); // as the splash screen does
        Host.run(app, Duration.ofSeconds(1));

        ScanController.scanEnabled = true; // as the dashboard does while shown
        // The scan runs 0-3 s of every 8 s (wall-clock timers); the looper's time passes meanwhile.
        for (int i = 0; i < 100 && known.getUnlockStatus() != UnlockStatus.UNLOCK_OK; i++) {
            Host.run(app, Duration.ofSeconds(1));
        }

        assertTrue(generator.isConnected());
        assertEquals(UnlockStatus.UNLOCK_OK, known.getUnlockStatus());
    }
}

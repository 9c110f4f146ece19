package action;

import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.utils.BleHelperKt;

/**
 * A deferred dashboard action chosen by kind. Kind 3 starts the scan that fills the generator
 * selection sheet once it is shown (its dismissal cancels the scan); kind 4 resumes the
 * diagnostics of the unlocked generators when the dashboard comes back.
 */
public final class SimpleAction implements Runnable {
    public final int kind;

    public SimpleAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            BleHelperKt.enableBleScan();
        } else if (kind == 4) {
            for (PowerPeripheral peripheral : PeripheralManager.INSTANCE.getUnlocks()) {
                peripheral.enableDiagnostic();
            }
        }
    }
}

package com.ralvivia.power.z44.ble;

/** Runs one of several deferred peripheral actions, selected by {@code action}. */
public final class PowerPeripheralTask implements Runnable {
    public final int action;
    public final PowerPeripheral peripheral;

    /**
     * The action code is stored unchecked and is only interpreted when run() executes.
     */
    public PowerPeripheralTask(PowerPeripheral powerPeripheral, int i) {
        this.action = i;
        this.peripheral = powerPeripheral;
    }

    @Override
    public final void run() {
        int i = this.action;
        PowerPeripheral powerPeripheral = this.peripheral;
        // Codes 0 to 6 each pick one deferred peripheral action. Any other value, including
        // negatives, falls through to disableDiagnostic.
        switch (i) {
            case 0:
                PowerPeripheral.pendingExecuteNext$lambda1(powerPeripheral);
                return;
            case 1:
                PowerPeripheral.restartInTime$lambda2(powerPeripheral);
                return;
            case 2:
                PowerPeripheral$enableDiagnostic$1$1.onConnected$lambda0(powerPeripheral);
                return;
            case 3:
                PowerPeripheral$enableDiagnostic$1$2.synchroTime$lambda0(powerPeripheral);
                return;
            case 4:
                PowerPeripheral$onConnectionStateChange$2$1.pendingClearBondPermit$lambda0(powerPeripheral);
                return;
            case 5:
                powerPeripheral.stopCanDataDrip();
                return;
            case 6:
                powerPeripheral.turnOff();
                return;
            default:
                powerPeripheral.disableDiagnostic();
                return;
        }
    }
}

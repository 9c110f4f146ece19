/*
 * Bundles a PowerPeripheral with an action code so that one peripheral call can be queued as a
 * Runnable; run maps the code to a single call and then returns.
 */
package com.ralvivia.power.z44.ble;

/** Runs one of several deferred peripheral actions, selected by {@code action}. */
public final class PowerPeripheralTask implements Runnable {
    public final int action;
    public final PowerPeripheral peripheral;

    /**
     * Arguments come peripheral first, then the action code that is stored in action.
     */
    public PowerPeripheralTask(PowerPeripheral powerPeripheral, int i) {
        this.action = i;
        this.peripheral = powerPeripheral;
    }

    @Override
    public final void run() {
        int i = this.action;
        PowerPeripheral powerPeripheral = this.peripheral;
        // Codes 0 and 1 reach static pending helpers, and codes 2 to 6 call instance methods; any
        // other code, negative ones included, falls through to disableDiagnostic.
        switch (i) {
            case 0:
                PowerPeripheral.pendingExecuteNext(powerPeripheral);
                return;
            case 1:
                PowerPeripheral.restartInTime(powerPeripheral);
                return;
            case 2:
                powerPeripheral.enableDiagnostic();
                return;
            case 3:
                powerPeripheral.enableDiagnostic();
                return;
            case 4:
                powerPeripheral.clearPairHistory();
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

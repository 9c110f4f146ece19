package app.control;

import com.ralvivia.power.z44.ble.PowerPeripheral;

/**
 * An engine start or stop screen: holds the generator it controls.
 */
public interface ControlPeripheralHolder {
    PowerPeripheral getPeripheral();
}

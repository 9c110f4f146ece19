package app.control;

import com.ralvivia.power.z44.ble.PowerPeripheral;

/**
 * Told when the generator does not answer an engine start or stop command in time.
 */
public interface EngineControlTimeoutListener {
    void onEngineControlTimeout(PowerPeripheral peripheral);
}

package app.control;

import com.ralvivia.power.z44.ble.PowerPeripheral;

/**
 * Told when stopping the engine fails: the stop command times out, or the generator data that
 * confirms the stop cannot be requested or does not come back.
 */
public interface EngineStopFailureListener {
    void onEngineStopCommandTimeout(PowerPeripheral peripheral);

    void onFailureGeneratorDataRequest(PowerPeripheral peripheral);

    void onFailureGeneratorDataResponse(PowerPeripheral peripheral);
}

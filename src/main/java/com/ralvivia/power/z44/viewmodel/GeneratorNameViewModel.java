package com.ralvivia.power.z44.viewmodel;

import androidx.lifecycle.ViewModel;

import com.ralvivia.power.z44.ble.ConnectStatus;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;

/**
 * State of one setting operation, shared by the settings tab and the setting-operation screens
 * through their activity.
 */
public class GeneratorNameViewModel extends ViewModel {
    /** The operation that runs. */
    public SettingType settingType = SettingType.OTHERS;
    /** The generator the operation runs on. */
    public PowerPeripheral peripheral;
    /** The connect status of that generator when it was picked. */
    public ConnectStatus connectStatus;
    /** True when the guest-mode confirmation switches guest mode; false when it only sets the guest password. */
    public boolean toggleGuestMode = true;

    public PowerPeripheral getPeripheral() {
        return peripheral;
    }

    public boolean getToggleGuestMode() {
        return toggleGuestMode;
    }

    /** Forgets the generator once it has been disconnected after its pairing was cleared. */
    public void disconnect() {
        if (peripheral != null) PeripheralManager.INSTANCE.deleteHistory(peripheral);
    }
}

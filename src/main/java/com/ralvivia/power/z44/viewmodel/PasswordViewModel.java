package com.ralvivia.power.z44.viewmodel;

import androidx.lifecycle.ViewModel;

import com.ralvivia.power.z44.ble.Permission;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.engine.PowerProfile;

/**
 * State of the initial setup, shared by its fragments through the host activity.
 */
public class PasswordViewModel extends ViewModel {
    /** The generator picked in this setup. */
    public PowerPeripheral peripheral;
    /** The generator model picked on the type screen. */
    public PowerProfile powerProfile;
    /** The mode the generator is unlocked in. */
    public Permission permission;
    /** The password read from the QR code or typed in by hand. */
    public String password;
    /** The new owner password while it is set and confirmed. */
    public String newPassword;
    /** The frame number read from the serial QR code or typed in by hand. */
    public String candidateFrameNumber;
}

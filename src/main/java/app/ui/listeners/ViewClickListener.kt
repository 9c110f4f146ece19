/*
 * Routes clicks from many screens through one View.OnClickListener: the integer action given at
 * construction picks a branch in onClick, and owner is cast to the screen type that branch
 * expects. Each branch reads the owner's binding, view model or fields, then checks input, sends a
 * request to a peripheral, navigates, shows a dialog or finishes the host activity. An instance
 * holds only its two constructor values and shares no other state, so the action and the owner
 * must be passed as a matching pair. A mismatched pair is only caught when the click arrives, as a
 * ClassCastException from the cast. Every action outside 0 to 27 falls into the final else branch.
 */
package app.ui.listeners

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.app
import com.ralvivia.power.z44.globalHandler
import com.ralvivia.power.z44.isAndroid12orLater
import com.ralvivia.power.z44.ble.BleSpec
import com.ralvivia.power.z44.ble.PeripheralManager
import com.ralvivia.power.z44.ble.Permission
import com.ralvivia.power.z44.ui.activity.DashboardActivity
import com.ralvivia.power.z44.ui.activity.dashboard.InputLockModePasswordActivity
import com.ralvivia.power.z44.ui.fragment.control.EngineStartConfirmFragment
import com.ralvivia.power.z44.ui.fragment.home.ForgetBluetoothDeviceFragment
import com.ralvivia.power.z44.ui.fragment.home.NotificationListFragment
import com.ralvivia.power.z44.ui.fragment.home.TurnOnOffWhenUnavailableFragment
import com.ralvivia.power.z44.ui.fragment.initial.AdvertisingGeneratorsFragment
import com.ralvivia.power.z44.ui.fragment.initial.InitialTermsAndConditionsFragment
import com.ralvivia.power.z44.ui.fragment.initial.InputGeneratorNameFragment
import com.ralvivia.power.z44.ui.fragment.initial.InputPasswordFragment
import com.ralvivia.power.z44.ui.fragment.initial.InputPasswordManualFragment
import com.ralvivia.power.z44.ui.fragment.initial.PasswordConfirmFragment
import com.ralvivia.power.z44.ui.fragment.initial.PasswordSettingFragment
import com.ralvivia.power.z44.ui.fragment.initial.ScanQrCodeFragment
import com.ralvivia.power.z44.ui.fragment.initial.ScanQrCodePasswordFragment
import com.ralvivia.power.z44.ui.fragment.initial.SearchingFailureFragment
import com.ralvivia.power.z44.ui.fragment.initial.SelectedGeneratorFragment
import com.ralvivia.power.z44.ui.fragment.maintenance.MaintenanceDetailFragment
import com.ralvivia.power.z44.ui.fragment.setting.DeleteGeneratorFragment
import com.ralvivia.power.z44.ui.fragment.setting.LockModePasswordInputFragment
import com.ralvivia.power.z44.ui.fragment.setting.PasswordInputFragment
import com.ralvivia.power.z44.ui.fragment.setting.ResetPasswordFragment
import com.ralvivia.power.z44.ui.fragment.setting.GuestModeEnterPasswordFragment
import com.ralvivia.power.z44.utils.integerRes
import com.ralvivia.power.z44.utils.stringRes
import app.base.NavOptionsAction
import app.dialog.ConfirmMessageDialog
import app.dialog.MessageDialog
import app.password.PasswordConfirmFragment2
import app.password.PasswordInputFragment2
import app.scan.UiActionRunnable
import app.ui.dashboard.BaseActivity
import app.ui.dashboard.DialogActionListener
import androidx.navigation.Navigation
import androidx.navigation.navOptions
import pub.devrel.easypermissions.EasyPermissions
import androidx.core.content.ContextCompat

/**
 * Click listener shared by several screens; [action] selects which handler of [owner] runs.
 */
class ViewClickListener(action: Int, owner: Any) : View.OnClickListener {

    /**
     * Branch selector read on every click; it is a val, so one listener always runs the same
     * branch.
     */
    @JvmField
    val action: Int
    /**
     * Screen object that the chosen branch casts to; its runtime type must match the type that
     * branch names.
     */
    @JvmField
    val owner: Any

    init {
        this.action = action
        this.owner = owner
    }

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Clears the typed text and refreshes the screen only when inputEditText exists; a
                // null view makes the click do nothing.
                val fragment = owner as LockModeInputFragment
                val editText = fragment.inputEditText
                if (editText != null) {
                    editText.text?.clear()
                    fragment.refresh()
                }
            }

            1 -> (owner as EngineStartFragment).startEngine()

            2 -> {
                // Switches between masked and plain text by checking whether a
                // PasswordTransformationMethod is currently set.
                val view = owner as PasswordVisibilityToggle
                val editTextView = view.inputView
                if (editTextView != null) {
                    // The selection end is read before the swap and applied again after it, so the
                    // caret stays where it was, for example at 4 after four typed characters; a
                    // negative value means no selection and is skipped.
                    val position = editTextView.selectionEnd
                    val method = editTextView.transformationMethod
                    if (method is PasswordTransformationMethod) {
                        editTextView.transformationMethod = null
                    } else {
                        editTextView.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    }
                    if (position >= 0) editTextView.setSelection(position)
                    view.refresh()
                }
            }

            3 -> run {
                val baseActivity = owner as BaseActivity
                // Runs the activity's own Up navigation, so this button behaves like the toolbar
                // Up arrow.
                baseActivity.onSupportNavigateUp()
            }

            4 -> run {
                val activity = owner as InputLockModePasswordActivity
                val binding = activity.binding
                // An incomplete entry never reaches the comparison; the user is asked to enter a
                // password instead.
                if (binding.passwordInput.completed) {
                    val peripheral = activity.peripheral
                    // The expected password is lockModePassword, the one set in Settings for
                    // password lock mode (LockModePasswordConfirmFragment).
                    val expectedPassword =
                        peripheral.lockModePassword
                    // Accepts an exact match. When the stored password is the literal string
                    // 00000000, it also accepts an entry whose
                    // BleSpec.INSTANCE.toCompatiblePassword form equals that string.
                    if (expectedPassword == binding.passwordInput.password ||
                        ("00000000" == expectedPassword && expectedPassword == BleSpec.INSTANCE.toCompatiblePassword(binding.passwordInput.password))
                    ) {
                        // -1 is Activity.RESULT_OK, so the calling screen sees success before this
                        // activity closes.
                        activity.setResult(-1)
                        activity.finish()
                    } else {
                        // The error label is only made visible here; this branch never hides it
                        // again on a later correct entry.
                        binding.errorMessage.setVisibility(View.VISIBLE)
                    }
                } else {
                    activity.showPasswordDialog(R.string.dialog_message_input_password)
                }
            }

            5 -> run {
                val fragment = owner as EngineStartConfirmFragment
                // Closes the whole host activity, not just this fragment.
                fragment.requireActivity().finish()
            }

            6 -> run {
                val fragment = owner as ForgetBluetoothDeviceFragment
                // The branch only passes the action id to the fragment's restartLoader, which
                // decides what that id leads to; branches 7, 9 and 16 to 18 work the same way.
                fragment.restartLoader(R.id.action_next_step)
            }

            7 -> run {
                val fragment = owner as NotificationListFragment
                fragment.restartLoader(R.id.action_filter)
            }

            8 -> run {
                val fragment = owner as TurnOnOffWhenUnavailableFragment
                // getActivity returns null once the fragment is detached, so finish is called only
                // while it is still attached.
                val activity = fragment.getActivity()
                if (activity != null) {
                    activity.finish()
                }
            }

            9 -> run {
                val fragment = owner as AdvertisingGeneratorsFragment
                fragment.restartLoader(R.id.action_retry)
            }

            10 -> run {
                val fragment = owner as InitialTermsAndConditionsFragment
                // context is null when the fragment is detached, and manager is then null as well.
                val context = fragment.context
                val manager =
                    if (context != null) ContextCompat.getSystemService(context, BluetoothManager::class.java) else null
                // Checks the fragment's permission list against the application context. When a
                // permission is missing, the title and message are chosen by platform level: the
                // nearby-devices texts on Android 12 and later, the location texts before that.
                if (!EasyPermissions.hasPermissions(
                        app,
                        *(fragment.permissions)
                    )
                ) {
                    val msgResIds =
                        if (isAndroid12orLater()) intArrayOf(
                            R.string.perms_rationale_nearby_devices_title,
                            R.string.perms_rationale_nearby_devices
                        ) else intArrayOf(
                            R.string.perms_rationale_location_title,
                            R.string.perms_rationale_location
                        )

                    val dialog = ConfirmMessageDialog(null)
                    dialog.titleRes = msgResIds[0]
                    dialog.message = fragment.getString(msgResIds[1])
                    dialog.show(
                        fragment.getChildFragmentManager(),
                        ConfirmMessageDialog::class.java.name
                    )
                    // The dialog does not block this call, so restartLoader(R.id.action_accept)
                    // runs on both paths, right after the dialog is shown or after the enable
                    // request is sent.
                    fragment.restartLoader(R.id.action_accept)
                } else {
                    // With all permissions granted, a disabled adapter starts the system request
                    // to turn Bluetooth on; manager!! assumes the fragment had a context.
                    if (!manager!!.adapter.isEnabled()) fragment.startActivity(
                        Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE
                        )
                    )
                    fragment.restartLoader(R.id.action_accept)
                }
            }

            11 -> run {
                val fragment = owner as InputGeneratorNameFragment
                // binding!! assumes the fragment's view still exists, as in the later branches
                // that use it.
                val binding = fragment.binding!!
                val str = binding.inputEditText.text.toString()
                // An empty name keeps the current nickname and skips saving the histories, but the
                // app moves on to the dashboard either way.
                if (str.isNotEmpty()) {
                    fragment.peripheral.nickname = str
                    PeripheralManager.saveHistories()
                }

                val activity = fragment.requireActivity()
                val intent = Intent(activity, DashboardActivity::class.java)
                // The dashboard gets the device address under the key Peripheral.Address, and this
                // activity finishes so that Back does not return to it.
                intent.putExtra("Peripheral.Address", fragment.peripheral.deviceAddress)
                activity.startActivity(intent)
                activity.finish()
            }

            12 -> run {
                val fragment = owner as InputPasswordFragment
                val binding = fragment.binding!!
                // The loading dialog appears and latestPassword is stored before the peripheral
                // call. With a live link, unlock is sent with the view model's permission;
                // otherwise only connect() runs, so the stored latestPassword is the only place
                // the entry is kept.
                if (binding.password.completed) {
                    fragment.showLoadDialog(R.string.dialog_message_unlocking)
                    fragment.latestPassword = binding.password.password
                    val peripheral = fragment.viewModel.peripheral
                    if (peripheral != null) {
                        if (peripheral.isAlive) peripheral.unlock(
                            fragment.latestPassword,
                            fragment.viewModel.permission
                        )
                        else peripheral.connect()
                    }
                } else {
                    fragment.showAltDialog(R.string.dialog_message_input_password)
                }
            }

            13 -> run {
                val fragment = owner as InputPasswordManualFragment
                val binding = fragment.binding
                // Any entry shorter than the max_length_input_password resource is rejected. If
                // that resource were 8, seven characters would show the dialog and eight would be
                // saved to viewModel.password before action_success.
                if (binding!!.inputEditText.length() < integerRes(R.integer.max_length_input_password)) {
                    fragment.showAltDialog(R.string.dialog_message_input_password)
                } else {
                    fragment.viewModel.password = binding.inputEditText.text.toString()
                    fragment.restartLoader(R.id.action_success)
                }
            }

            14 -> run {
                val fragment = owner as PasswordConfirmFragment
                val binding = fragment.binding!!
                // Compares the confirmation with viewModel.newPassword, which newPassword!! later
                // assumes is set. On a match the label is hidden and changePassword is sent; a
                // null peripheral skips the send, but the loading dialog is still shown.
                if (binding.passwordInput.password == fragment.viewModel.newPassword) {
                    binding.labelView.setVisibility(View.INVISIBLE)
                    fragment.showLoadDialog(R.string.dialog_message_password_setting)
                    val peripheral = fragment.viewModel.peripheral
                    peripheral?.changePassword(fragment.viewModel.newPassword!!)
                } else {
                    binding.labelView.setVisibility(View.VISIBLE)
                }
            }

            15 -> run {
                val fragment = owner as PasswordSettingFragment
                val binding = fragment.binding!!
                // A complete entry is stored as newPassword before moving to action_next; an
                // incomplete one only shows the prompt.
                if (binding.passwordInput.completed) {
                    fragment.viewModel.newPassword = binding.passwordInput.password
                    fragment.restartLoader(R.id.action_next)
                } else {
                    fragment.showAltDialog(R.string.dialog_message_input_password)
                }
            }

            16 -> (owner as ScanQrCodeFragment).restartLoader(R.id.action_input)

            17 -> run {
                val fragment = owner as ScanQrCodePasswordFragment
                fragment.restartLoader(R.id.action_input_password_manual)
            }

            18 -> (owner as SearchingFailureFragment).restartLoader(R.id.action_retry)

            19 -> run {
                val fragment = owner as SelectedGeneratorFragment
                // connect() is called before the loading dialog is shown, on the peripheral the
                // fragment already selected.
                fragment.selectedPeripheral.connect()
                fragment.showLoadDialog(R.string.dialog_message_unlocking)
            }

            20 -> run {
                val fragment = owner as MaintenanceDetailFragment
                fragment.showLoadDialog(R.string.dialog_message_saving)
                // The save runs 500 ms later on globalHandler as UiActionRunnable action 11, after
                // the saving dialog is on screen; until then the runnable keeps a reference to the
                // fragment.
                globalHandler.postDelayed(UiActionRunnable(11, fragment), 500L)
            }

            21 -> run {
                val fragment = owner as PasswordInputFragment2
                val binding = fragment.binding!!
                if (binding.passwordView.completed) {
                    // A complete entry goes to showPasswordError together with the typed password,
                    // and that method decides the outcome.
                    fragment.showPasswordError(binding.passwordView.password)
                } else {
                    fragment.showAltDialog(R.string.dialog_message_input_password)
                }
            }

            22 -> run {
                val fragment = owner as PasswordConfirmFragment2
                val binding = fragment.binding!!
                // titleView is the mismatch cue: shown when the entry differs from inputPassword,
                // hidden just before onConfirmed on a match.
                if (binding.passwordView.password != fragment.inputPassword) {
                    binding.titleView.setVisibility(View.VISIBLE)
                } else {
                    binding.titleView.setVisibility(View.INVISIBLE)
                    fragment.onConfirmed()
                }
            }

            23 -> run {
                val fragment = owner as DeleteGeneratorFragment
                // Asks for confirmation first; the choice is handled by DialogActionListener with
                // action 4 and this fragment.
                val dialog = MessageDialog(
                    stringRes(R.string.message_delete_generator_confirm_title),
                    stringRes(R.string.message_delete_generator_confirm_content),
                    DialogActionListener(
                        4,
                        fragment
                    )
                )
                // The delete label goes into extra, while dismissText carries the cancel label.
                dialog.extra = stringRes(R.string.button_delete)
                dialog.dismissText = stringRes(R.string.button_cancel)
                dialog.show(fragment.childFragmentManager, MessageDialog::class.java.name)
            }

            24 -> run {
                val fragment = owner as com.ralvivia.power.z44.ui.fragment.setting.InputGeneratorNameFragment
                val vm = fragment.viewModel
                val binding = fragment.binding!!
                val name = binding.inputEditText.text.toString()
                val peripheral = vm.peripheral
                // An empty field renames the peripheral back to powerProfile.name. The activity
                // finishes even when peripheral is null, and in that case no rename happens.
                if (peripheral != null) {
                    if (name.isEmpty()) PeripheralManager.rename(
                        peripheral,
                        peripheral.powerProfile.name
                    )
                    else PeripheralManager.rename(peripheral, name)
                }
                fragment.requireActivity().finish()
            }

            25 -> run {
                val fragment = owner as LockModePasswordInputFragment
                val binding = fragment.binding!!
                // A complete entry is passed to the next destination as the inputPassword
                // argument; NavOptionsAction, built for the same action_next id, supplies the
                // navigation options.
                if (binding.passwordInput.completed) {
                    val password = binding.passwordInput.password
                    val navController = Navigation.findNavController(fragment.requireView())
                    val callback = navOptions(
                        NavOptionsAction(
                            fragment,
                            R.id.action_next
                        )
                    )
                    val args = Bundle()
                    args.putString("inputPassword", password)
                    navController.navigate(R.id.action_next, args, callback)
                } else {
                    fragment.showAltDialog(R.string.dialog_message_input_password)
                }
            }

            26 -> run {
                val fragment = owner as PasswordInputFragment
                val binding = fragment.binding!!
                // Works the same way as branch 25, but for PasswordInputFragment: the complete
                // entry travels to action_next as inputPassword.
                if (binding.passwordInput.completed) {
                    val password = binding.passwordInput.password
                    val navController = Navigation.findNavController(fragment.requireView())
                    val callback = navOptions(
                        NavOptionsAction(
                            fragment,
                            R.id.action_next
                        )
                    )
                    val args = Bundle()
                    args.putString("inputPassword", password)
                    navController.navigate(R.id.action_next, args, callback)
                } else {
                    fragment.showAltDialog(R.string.dialog_message_input_password)
                }
            }

            27 -> run {
                val fragment = owner as ResetPasswordFragment
                val binding = fragment.binding!!
                // password is stored before the length check, so even a rejected entry replaces
                // it. Only exactly 6 characters go on; 5 or 7 show labelView.
                fragment.password = binding.inputEditText.text.toString()
                if (binding.inputEditText.length() != 6) {
                    binding.labelView.setVisibility(View.VISIBLE)
                } else {
                    fragment.showLoadDialog(R.string.dialog_message_password_resetting)
                    val peripheral = fragment.viewModel.peripheral
                    if (peripheral != null) {
                        // Diagnostics are turned off before the unlock with Permission.RESET, or
                        // before connect() when the link is down.
                        peripheral.disableDiagnostic()
                        if (peripheral.isAlive) peripheral.unlock(
                            fragment.password,
                            Permission.RESET
                        )
                        else peripheral.connect()
                        // useMemoryUnlock is set after the request has been sent, and records
                        // whether PeripheralManager.unlocks contains this peripheral.
                        fragment.useMemoryUnlock = PeripheralManager.unlocks.contains(peripheral)
                    }
                }
            }

            else -> run {
                // Reached by any action outside 0 to 27; it turns toggleGuestMode off before
                // restarting with action_set_password.
                val fragment = owner as GuestModeEnterPasswordFragment
                fragment.viewModel.toggleGuestMode = false
                fragment.restartLoader(R.id.action_set_password)
            }
        }
    }
}

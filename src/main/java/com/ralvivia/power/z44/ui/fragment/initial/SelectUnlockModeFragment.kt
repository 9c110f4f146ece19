/*
 * Drives the unlock step for the connected generator while two buttons offer the unlock modes. The
 * fragment listens on the event bus from onViewCreated until onDestroyView or onBeforeLoad. When a
 * peripheral connects, it writes to the model's unlock-protect characteristic. A successful trail
 * then calls unlock(), and the resulting unlock event starts a PeripheralInitializeDelegate, whose
 * status callbacks end the flow. Success navigates by permission, and a mismatch clears history
 * and navigates to reset. Error and timeout events mostly just dismiss the loading dialog and log
 * to Crashlytics, with the frame type or an empty string attached.
 */
package com.ralvivia.power.z44.ui.fragment.initial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.SelectUnlockModeClickListener
import app.ui.ViewModelFragment
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.ble.BluetoothGattProfile
import com.ralvivia.power.z44.ble.GeneratorModel
import com.ralvivia.power.z44.ble.PeripheralManager
import com.ralvivia.power.z44.ble.Permission
import com.ralvivia.power.z44.ble.PowerPeripheral
import com.ralvivia.power.z44.ble.UnlockStatus
import com.ralvivia.power.z44.engine.PowerProfile
import com.ralvivia.power.z44.utils.CrashlyticsHelper
import com.ralvivia.power.z44.utils.PeripheralInitializeDelegate
import com.ralvivia.power.z44.utils.registerSubscriber
import com.ralvivia.power.z44.utils.unregisterSubscriber
import app.ui.binding.TwoButtonsBinding
import com.ralvivia.power.z44.event.BleConnectionTimeoutEvent
import com.ralvivia.power.z44.event.EngineCommandTimeoutEvent
import com.ralvivia.power.z44.event.EnginePasswordErrorEvent
import com.ralvivia.power.z44.event.EngineUnlockErrorEvent
import com.ralvivia.power.z44.event.EngineUnlockEvent
import com.ralvivia.power.z44.event.PeripheralConnectEvent
import com.ralvivia.power.z44.event.PeripheralTrailFinishEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectUnlockModeFragment : ViewModelFragment(),
  PeripheralInitializeDelegate.OnStatusChangeListener {
  companion object {
    /**
     * Passed to the second button, while the first button gets the literal 1.
     */
    const val INITIAL_MODE = 0
  }

  /**
   * Assigned only when viewModel.peripheral is non-null, so an unlock event without a peripheral
   * would hit an uninitialized property in onEngineUnlock.
   */
  private lateinit var initializeDelegate: PeripheralInitializeDelegate
  private var binding: TwoButtonsBinding? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.fragment_initial_select_unlock_mode, container, false)
    binding = TwoButtonsBinding.bind(view)
    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
    unregisterSubscriber(this)
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    registerSubscriber(this)
    binding!!.messageView.text = viewModel.powerProfile?.name
    binding!!.secondButton.setOnClickListener(SelectUnlockModeClickListener(this, INITIAL_MODE))
    binding!!.firstButton.setOnClickListener(SelectUnlockModeClickListener(this, 1))
    viewModel.peripheral?.apply {
      // A peripheral already in UNLOCK_OK is disconnected before the delegate is built around it.
      if (unlockStatus == UnlockStatus.UNLOCK_OK) {
        disconnect()
      }
      // The delegate gets the candidate frame number, and this fragment receives its
      // onProcessSuccess, onProcessMismatch and onProcessError calls.
      initializeDelegate = PeripheralInitializeDelegate(this, viewModel.candidateFrameNumber).apply {
        statusChangeListener = this@SelectUnlockModeFragment
      }
    }
  }

  override fun onBeforeLoad() {
    dismissLoadDialog()
    // Stops bus events reaching this fragment once navigation starts, not only when the view is
    // destroyed.
    unregisterSubscriber(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onBleConnectionTimeout(event: BleConnectionTimeoutEvent) {
    CrashlyticsHelper.recordException(requireContext(), RuntimeException("BleConnectionTimeout when SelectUnlockModeFragment"),
      event.peripheral.frameType ?: "")
    dismissLoadDialog()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEngineCommandTimeout(event: EngineCommandTimeoutEvent) {
    CrashlyticsHelper.recordException(requireContext(), RuntimeException("EngineCommandTimeout when SelectUnlockModeFragment"),
      event.peripheral.frameType ?: "")
    // The dialog is dismissed only for a recoverable timeout on either unlock-protect
    // characteristic, and other command timeouts leave it showing.
    if (event.isRecoverable() && (event.characteristicUuid == BluetoothGattProfile.UNLOCK_PROTECT_CHARACTERISTIC_UUID || event.characteristicUuid == BluetoothGattProfile.BT_UNIT_UNLOCK_PROTECT_CHARACTERISTIC_UUID)) {
      dismissLoadDialog()
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEnginePasswordError(event: EnginePasswordErrorEvent) {
    // Z45A goes to the QR password-error screen, and every other model goes to the generic failure
    // screen.
    if (event.peripheral.powerProfile.generatorModel == GeneratorModel.Z45A) {
      restartLoader(R.id.action_password_error_qr)
    } else {
      restartLoader(R.id.action_failure)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEngineUnlock(event: EngineUnlockEvent) {
    with(event.peripheral) {
      // A peripheral whose profile is still UN_KNOWN takes the frame type of the view model's
      // profile and is initialized before the delegate starts; the !! throws if the view model has
      // no profile.
      if (powerProfile == (PowerProfile.Companion as PowerProfile.Companion).getUN_KNOWN()) {
        frameType = viewModel.powerProfile!!.frameType
        initialize()
      }
    }
    initializeDelegate.start()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEngineUnlockError(event: EngineUnlockErrorEvent) {
    CrashlyticsHelper.recordException(requireContext(), RuntimeException("EngineUnlockError when SelectUnlockModeFragment"),
      event.peripheral.frameType ?: "")
    dismissLoadDialog()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onPeripheralConnected(event: PeripheralConnectEvent) {
    event.peripheral.apply {
      bleGattProfile?.run {
        when (generatorModel) {
          // Z44J and Z45A each get a nine-byte zero-filled write on their own characteristic, and
          // other models get no write.
          GeneratorModel.Z44J -> writeUrgently(unlockProtectChar, ByteArray(9))
          GeneratorModel.Z45A -> writeUrgently(btUnitUnlockProtectChar, ByteArray(9))
          else -> {
          }
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onPeripheralTrailFinish(event: PeripheralTrailFinishEvent) {
    // The run block returns whether to dismiss the dialog: success calls unlock() and keeps it
    // showing for the next step, while failure logs and dismisses.
    if (event.peripheral.run {
        if (event.succeeded) {
          unlock()
          false
        } else {
          CrashlyticsHelper.recordException(requireContext(), RuntimeException("PeripheralTrailNoStatus when SelectUnlockModeFragment"),
            frameType ?: "")
          true
        }
      }) {
      dismissLoadDialog()
    }
  }

  override fun onProcessError(peripheral: PowerPeripheral) {
    CrashlyticsHelper.recordException(requireContext(), RuntimeException("ProcessError when SelectUnlockModeFragment"), peripheral.frameType ?: "")
    // Clears the stored history but keeps the connection and this screen, unlike a mismatch.
    PeripheralManager.deleteHistory(peripheral)
    dismissLoadDialog()
  }

  override fun onProcessMismatch(peripheral: PowerPeripheral) {
    CrashlyticsHelper.recordException(requireContext(), RuntimeException("ProcessMismatch when SelectUnlockModeFragment"),
      peripheral.frameType ?: "")
    dismissLoadDialog()
    // Disconnects before the history is deleted and the flow is sent to reset.
    peripheral.disconnect()
    PeripheralManager.deleteHistory(peripheral)
    restartLoader(R.id.action_reset)
  }

  override fun onProcessSuccess(peripheral: PowerPeripheral) {
    dismissLoadDialog()
    // GUEST and every other permission lead to separate success screens.
    if (viewModel.permission == Permission.GUEST) {
      restartLoader(R.id.action_success_guest)
    } else {
      restartLoader(R.id.action_success_owner)
    }
  }
}

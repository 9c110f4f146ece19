/*
 * Runs the Bluetooth search for the generator chosen in the view model and routes to a result
 * screen through restartLoader. onViewCreated stores the profile's frame type, clears any stored
 * peripheral, subscribes to EventBus and posts a delayed runnable. discoverDevice starts a BLE
 * scan once the permissions for the Android version are held, or requests them;
 * startDiscoveryIfBleFree calls it only when BLE is free. DiscoveredEvent picks the first unbound
 * peripheral whose unit name equals the frame type, and BluetoothScanTimeoutEvent chooses one of
 * three actions. The scan is cancelled and the subscription dropped in onDestroyView.
 */
package com.ralvivia.power.z44.ui.fragment.initial;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import app.scan.UiActionRunnable;
import app.ui.ViewModelFragment;
import app.ui.binding.SingleTextBinding;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.engine.PowerProfile;
import com.ralvivia.power.z44.utils.BleHelperKt;
import com.ralvivia.power.z44.utils.CrashlyticsHelper;
import com.ralvivia.power.z44.utils.EventHelperKt;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

import com.ralvivia.power.z44.event.BluetoothScanTimeoutEvent;
import com.ralvivia.power.z44.event.DiscoveredEvent;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;


import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public final class SearchingGeneratorFragment extends ViewModelFragment {

  /**
   * Valid between onCreateView and onDestroyView.
   */
  public SingleTextBinding binding;
  /**
   * Starts empty and is replaced in onViewCreated before events can arrive, because registration
   * comes after it is set.
   */
  public String frameType;

  public SearchingGeneratorFragment() {
    frameType = "";
  }

  @AfterPermissionGranted(100)
  @Keep
  private final void discoverDevice() {
    String[] perms;
    if (HondaPowerAppKt.isAndroid12orLater()) {
      perms = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
    } else {
      perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }
    // The rationale follows the same version split as the permission list.
    int rationale = HondaPowerAppKt.isAndroid12orLater() ? R.string.perms_rationale_nearby_devices : R.string.perms_rationale_location;
    // Copies the array for the vararg call; the check runs against the application context.
    if (EasyPermissions.hasPermissions(HondaPowerAppKt.getApp(), (String[])Arrays.copyOf(perms, perms.length))) {
      BleHelperKt.enableBleScan();

    } else {
      SearchingGeneratorFragment fragment = this;
      String string = fragment.getString(rationale);
      // Uses request code 100 so the grant leads back to this method.
      EasyPermissions.requestPermissions(fragment, string, 100, (String[])Arrays.copyOf(perms, perms.length));

    }
  }

  /**
   * Static entry point that starts discovery only when BleHelperKt reports BLE free; otherwise it
   * does nothing.
   */
  public static void startDiscoveryIfBleFree(SearchingGeneratorFragment fragment) {
    if (BleHelperKt.isBleFree()) {
      fragment.discoverDevice();
    }
  }

  @Override
  public final View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    View view = inflater.inflate(R.layout.fragment_initial_searching_generator, container, false);
    TextView note = (TextView) view.findViewById(R.id.note);
    if (note == null) {
      String missingId = view.getResources().getResourceName(R.id.note);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout or the cast throws.
    FrameLayout rootLayout = (FrameLayout) view;
    binding = new SingleTextBinding(rootLayout, note);
    return rootLayout;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // Stops the scan and drops the event subscription first, so no timeout or discovery handler
    // runs against the nulled binding.
    BleHelperKt.cancelBleScan();
    EventHelperKt.unregisterSubscriber(this);
    binding = null;
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public final void onViewCreated( View view,  Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    PowerProfile generatorType = getViewModel().powerProfile;
    Intrinsics.checkNotNull(generatorType);
    frameType = generatorType.getFrameType();
    // Clears any earlier peripheral so a timeout handler cannot treat a stale one as found.
    getViewModel().peripheral = null;
    EventHelperKt.registerSubscriber(this);
    HondaPowerAppKt.getGlobalHandler().postDelayed(new UiActionRunnable(10, SearchingGeneratorFragment.this), ResourceHelperKt.integerRes(R.integer.config_mediumAnimTime));
    // Android 12 and later replace the layout's note text; older versions keep it.
    if (HondaPowerAppKt.isAndroid12orLater()) {
      String bondStringS = ResourceHelperKt.stringRes(R.string.note_searching_generator_nearby_devices);
      binding.textView.setText(bondStringS);
    }
  }

  @Override
  public final void onBeforeLoad() {
    // Cancels the scan before the next screen loads.
    BleHelperKt.cancelBleScan();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onBleScanTimeout(BluetoothScanTimeoutEvent bleScanningEvent) {
    Intrinsics.checkNotNullParameter(bleScanningEvent, "bleScanningEvent");
    // A stored peripheral still leads to the found screen, but the timeout is recorded in
    // Crashlytics with that peripheral's frame type, or an empty string when it has none.
    if (getViewModel().peripheral != null) {
      PowerPeripheral current = getViewModel().peripheral;
      Intrinsics.checkNotNull(current);
      // This local frameType shadows the field and comes from the peripheral, not the profile.
      String frameType = current.getFrameType();
      if (frameType == null) {
        frameType = "";
      }
      CrashlyticsHelper.INSTANCE.recordException(requireContext(),
          new RuntimeException("BleScanTimeout when InitialSetup for selectedPeripheral is null"), frameType);

      restartLoader(R.id.action_find);
    } else if (true ^ PeripheralManager.INSTANCE.getNewDiscoveries().isEmpty()) {
      CrashlyticsHelper.INSTANCE.recordException(requireContext(),
          new RuntimeException("BleScanTimeout when InitialSetup for find different frametype peripheral"), "");

      restartLoader(R.id.action_find_not);
    } else {
      CrashlyticsHelper.INSTANCE.recordException(requireContext(),
          new RuntimeException("BleScanTimeout when InitialSetup for find no peripheral"), "");

      // No discoveries at all leads to the find-nothing screen.
      restartLoader(R.id.action_find_nothing);

    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onPeripheralDiscovered( DiscoveredEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");
    // Already bound peripherals are ignored and cannot be selected.
    if (PeripheralManager.INSTANCE.hasBound(event.peripheral)) {
      return;
    }
    // Matches when the BLE unit name equals the stored frame type, for example name and frame type
    // both equal to one string; areEqual also accepts two nulls, so a null unit name never matches
    // the non-null frame type.
    if (Intrinsics.areEqual(event.peripheral.getPowerProfile().getBleUnitName(), frameType)) {
      getViewModel().peripheral = event.peripheral;
      restartLoader(R.id.action_find);
    }
  }
}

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

import ga.g_2;

import java.util.Arrays;

import n5.u0_2;

import org.greenrobot.eventbus.ThreadMode;

import wa.i_2;

import xa.a_2;
import xa.c_2;

/**
 * Searches over BLE for an unbound generator whose unit name equals the selected frame type, and
 * navigates on a match or on timeout.
 */
public final class SearchingGeneratorFragment extends ViewModelFragment {

  public SingleTextBinding binding;
  public String frameType;

  public SearchingGeneratorFragment() {
    frameType = "";
  }

  /**
   * Uses request code 100, the same value passed with the permission request below.
   */
  @a_2(100)
  @Keep
  private final void discoverDevice() {
    String[] perms;
    if (HondaPowerAppKt.isAndroid12orLater()) {
      perms = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
    } else {
      perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }
    // The rationale text follows the same Android version split as the permissions.
    int rationale = HondaPowerAppKt.isAndroid12orLater() ? R.string.perms_rationale_nearby_devices : R.string.perms_rationale_location;
    if (c_2.a(HondaPowerAppKt.getApp(), (String[])Arrays.copyOf(perms, perms.length))) {
      BleHelperKt.enableBleScan();

    } else {
      SearchingGeneratorFragment fragment = this;
      String string = fragment.t(rationale);
      c_2.c(fragment, string, 100, (String[])Arrays.copyOf(perms, perms.length));

    }
  }

  /**
   * When BLE is not free, discovery is skipped and nothing here retries it.
   */
  public static void startDiscoveryIfBleFree(SearchingGeneratorFragment fragment) {
    if (BleHelperKt.isBleFree()) {
      fragment.discoverDevice();
    }
  }

  @Override
  public final View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
    g_2.f("inflater", inflater);
    View view = inflater.inflate(R.layout.fragment_initial_searching_generator, container, false);
    TextView note = (TextView) u0_2.n(view, R.id.note);
    if (note == null) {
      String missingId = view.getResources().getResourceName(R.id.note);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    FrameLayout rootLayout = (FrameLayout) view;
    binding = new SingleTextBinding(rootLayout, note);
    return rootLayout;
  }

  @Override
  public final void J() {
    super.J();
    // The scan is cancelled and the subscriber removed before binding is cleared, so no scan or
    // timeout event reaches this fragment afterwards.
    BleHelperKt.cancelBleScan();
    EventHelperKt.unregisterSubscriber(this);
    binding = null;
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    c_2.b(requestCode, permissions, grantResults, this);
  }

  @Override
  public final void onViewCreated( View view,  Bundle savedInstanceState) {
    g_2.f("view", view);
    super.onViewCreated(view, savedInstanceState);
    PowerProfile generatorType = getViewModel().selectedGeneratorType;
    g_2.c(generatorType);
    frameType = generatorType.getFrameType();
    // Cleared so a timeout can tell whether this search selected anything.
    getViewModel().selectedPeripheral = null;
    // Registration comes before the delayed action, so the fragment is already subscribed when
    // that action runs.
    EventHelperKt.registerSubscriber(this);
    HondaPowerAppKt.getGlobalHandler().postDelayed(new UiActionRunnable(10, SearchingGeneratorFragment.this), ResourceHelperKt.integerRes(R.integer.config_mediumAnimTime));
    if (HondaPowerAppKt.isAndroid12orLater()) {
      String bondStringS = ResourceHelperKt.stringRes(R.string.note_searching_generator_nearby_devices);
      binding.textView.setText(bondStringS);
    }
  }

  @Override
  public final void onLeave() {
    BleHelperKt.cancelBleScan();
  }

  @i_2(threadMode = ThreadMode.MAIN)
  public final void onBleScanTimeout(BluetoothScanTimeoutEvent bleScanningEvent) {
    g_2.f("bleScanningEvent", bleScanningEvent);
    // Each timeout outcome is recorded before navigating: a selected peripheral goes to
    // action_find, other discoveries to action_find_not, none to action_find_nothing.
    if (getViewModel().selectedPeripheral != null) {
      PowerPeripheral current = getViewModel().selectedPeripheral;
      g_2.c(current);
      String frameType = current.getFrameType();
      if (frameType == null) {
        frameType = "";
      }
      CrashlyticsHelper.INSTANCE.recordException(Z(),
          new RuntimeException("BleScanTimeout when InitialSetup for selectedPeripheral is null"), frameType);

      navigate(R.id.action_find);
    } else if (true ^ PeripheralManager.INSTANCE.getNewDiscoveries().isEmpty()) {
      CrashlyticsHelper.INSTANCE.recordException(Z(),
          new RuntimeException("BleScanTimeout when InitialSetup for find different frametype peripheral"), "");

      navigate(R.id.action_find_not);
    } else {
      CrashlyticsHelper.INSTANCE.recordException(Z(),
          new RuntimeException("BleScanTimeout when InitialSetup for find no peripheral"), "");

      navigate(R.id.action_find_nothing);

    }
  }

  @i_2(threadMode = ThreadMode.MAIN)
  public final void onPeripheralDiscovered( DiscoveredEvent event) {
    g_2.f("event", event);
    // Already bound peripherals are ignored and never become the selection.
    if (PeripheralManager.INSTANCE.hasBound(event.peripheral)) {
      return;
    }
    // Matching compares the peripheral profile's BLE unit name with the frame type taken from the
    // selected generator.
    if (g_2.a(event.peripheral.getPowerProfile().getBleUnitName(), frameType)) {
      getViewModel().selectedPeripheral = event.peripheral;
      navigate(R.id.action_find);
    }
  }
}

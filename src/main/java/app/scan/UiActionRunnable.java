/*
 * Packs many small UI and BLE actions into one Runnable. The constructor stores an action id and a
 * target, and run switches on the id, casts the target to the type that case needs and performs
 * one action on it. Ids 0 to 14 each have their own case, and any other id runs the target as a
 * Kotlin function. A target of the wrong type for its id fails with ClassCastException at the
 * cast, and cases 4, 7 and 11 throw UninitializedPropertyAccessException when a lateinit field
 * they read is unset.
 */
package app.scan;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.control.ControlPeripheralHolder;
import app.dashboard.DashboardAdapter;
import app.dialog.MaintenanceThanksDialog;
import com.ralvivia.power.z44.event.DiscoveredEvent;
import com.ralvivia.power.z44.event.DeleteGeneratorEvent;
import app.maintenance.MaintenanceDao;
import app.maintenance.entity.Maintenance;
import app.password.PeripheralFragment;
import com.ralvivia.power.z44.viewmodel.SettingType;
import app.ui.binding.FragmentSettingsBinding;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.PeripheralManagerKt;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.ble.SamplePowerPeripheral;
import com.ralvivia.power.z44.config.MaintenanceProfile;
import com.ralvivia.power.z44.ui.activity.DashboardActivity;
import com.ralvivia.power.z44.ui.activity.InitialSetupActivity;
import com.ralvivia.power.z44.ui.fragment.DashboardFragment;
import com.ralvivia.power.z44.ui.fragment.SettingsFragment;
import com.ralvivia.power.z44.ui.fragment.control.EngineStartProcessFragment;
import com.ralvivia.power.z44.ui.fragment.control.EngineStopProcessFragment;
import com.ralvivia.power.z44.ui.fragment.initial.ScanQrCodeFragment;
import com.ralvivia.power.z44.ui.fragment.initial.ScanQrCodePasswordFragment;
import com.ralvivia.power.z44.ui.fragment.initial.SearchingGeneratorFragment;
import com.ralvivia.power.z44.ui.fragment.maintenance.MaintenanceDetailFragment;
import com.ralvivia.power.z44.ui.fragment.maintenance.MaintenanceDetailFragment.AlarmCheckCoroutine;
import com.ralvivia.power.z44.ui.fragment.setting.SelectGenerator2Fragment;
import com.ralvivia.power.z44.ui.view.InputPasswordView;
import com.ralvivia.power.z44.ui.view.SlideButton;
import com.ralvivia.power.z44.utils.BleHelperKt;
import com.ralvivia.power.z44.utils.EventHelperKt;
import com.ralvivia.power.z44.utils.ResourceHelperKt;
import com.ralvivia.power.z44.utils.TimerHelperKt$setupTimer$1$1;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import util.DateUtils;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.navigation.NavController;
import pub.devrel.easypermissions.EasyPermissions;

public final class UiActionRunnable implements Runnable {
    public final int $actionId;
    /**
     * Case 0 accepts null; the cases that call checkNotNullParameter throw on it.
     */
    public final Object $target;

    /**
     * Each id expects its own target type: 0 a ScanResult or null, 1 a NavController, 13 a
     * TextView, and so on. Nothing checks the pair until run casts it.
     */
    public UiActionRunnable(int i2, Object obj) {
        this.$actionId =
        i2;
        this.$target =
        obj;
    }

    @Override
    public final void run() {
        switch (this.$actionId) {
            case 0:
                // A null ScanResult ends the action quietly. Only a device that hasNotDiscovered
                // accepts becomes a new PowerPeripheral in a DiscoveredEvent, which
                // ScanController.onPeripheralDiscovered receives; a repeat result for a known
                // device posts nothing.
                ScanResult res = (ScanResult) this.$target;
                if (res != null) {
                    BluetoothDevice device = res.getDevice();
                    Intrinsics.checkNotNullExpressionValue(device, "res.device");
                    if (PeripheralManagerKt.hasNotDiscovered(device)) {
                        BluetoothDevice device2 = res.getDevice();
                        Intrinsics.checkNotNullExpressionValue(device2, "res.device");
                        PowerPeripheral p = new PowerPeripheral(device2);
                        EventHelperKt.postEvent(new DiscoveredEvent(p));
                        return;
                    }
                    return;
                }
                return;
            // Pops back to dashboardFragment while keeping it on the stack, since inclusive is
            // false, then posts DeleteGeneratorEvent once navigation has been requested.
            case 1:
                ((NavController) this.$target).popBackStack(R.id.dashboardFragment, false);
                EventHelperKt.postEvent(new DeleteGeneratorEvent());
                return;
            case 2:
                FragmentActivity activity = (DashboardActivity) this.$target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Tagging the dialog with its simple class name lets the fragment manager find it
                // by that tag.
                new MaintenanceThanksDialog().show(activity.getSupportFragmentManager(), MaintenanceThanksDialog.class.getSimpleName());
                return;
            case 3:
                InitialSetupActivity initialSetupActivity = (InitialSetupActivity) this.$target;
                InitialSetupActivity.Companion companion = InitialSetupActivity.COMPANION;
                Intrinsics.checkNotNullParameter(initialSetupActivity, "this$0");
                initialSetupActivity.setupNavigation();
                return;
            case 4:
                DashboardFragment this_with = (DashboardFragment) this.$target;
                int i = DashboardFragment.INITIAL_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(this_with, "this$0");
                // The dialog opens only when the adapter's list equals allPeripherals and the page
                // shown holds the sample peripheral. For example, if viewPager's current item is 0
                // and peripherals[0] is SamplePowerPeripheral.INSTANCE, showGeneratorSelectDialog
                // runs; otherwise nothing happens.
                DashboardAdapter dashboardAdapter = this_with.pagerAdapter;
                if (dashboardAdapter != null) {
                    if (Intrinsics.areEqual(dashboardAdapter.peripherals, DashboardAdapter.allPeripherals)) {
                        DashboardAdapter dashboardAdapter2 = this_with.pagerAdapter;
                        if (dashboardAdapter2 != null) {
                            ViewPager2 playDashboardPager = this_with.viewPager;
                            if (playDashboardPager != null) {
                                // peripherals.get uses the pager's current index, so the adapter
                                // list and the pager pages must line up.
                                if (Intrinsics.areEqual((PowerPeripheral) dashboardAdapter2.peripherals.get(playDashboardPager.getCurrentItem()), SamplePowerPeripheral.INSTANCE)) {
                                    this_with.showGeneratorSelectDialog();
                                    return;
                                }
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                        throw null;
                    }
                    return;
                }
                // An unset pagerAdapter, here or on the re-read above, throws
                // UninitializedPropertyAccessException instead of skipping the action.
                Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                throw null;
            case 5:
                SettingsFragment settingsFragment = (SettingsFragment) this.$target;
                int i2 = SettingsFragment.SCROLL_FLAG;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                FragmentSettingsBinding fragmentSettingsBinding = settingsFragment.binding;
                // checkNotNull throws NullPointerException when the binding is null, so the scroll
                // needs the fragment's view binding to still be set.
                Intrinsics.checkNotNull(fragmentSettingsBinding);
                fragmentSettingsBinding.scrollView.fullScroll(130);
                return;
            case 6:
                Fragment $this$with = (EngineStartProcessFragment) this.$target;
                int i3 = EngineStartProcessFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter($this$with, "this$0");
                // getActivity is checked first because requireActivity throws when the fragment is
                // detached. A destroyed activity is left alone; otherwise the activity gets result
                // -1 and finishes.
                if ($this$with.getActivity() != null && !$this$with.requireActivity().isDestroyed()) {
                    Activity wizard = $this$with.requireActivity();
                    wizard.setResult(-1);
                    wizard.finish();
                    return;
                }
                return;
            case 7:
                EngineStopProcessFragment this_apply = (EngineStopProcessFragment) this.$target;
                int i4 = EngineStopProcessFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this_apply, "this$0");
                ControlPeripheralHolder controlPeripheralHolder = this_apply.controlPeripheralHolder;
                // Only a peripheral that reports isWorking is turned off, and disableDiagnostic
                // follows turnOff. A null or idle peripheral is left untouched, while an unset
                // holder throws.
                if (controlPeripheralHolder != null) {
                    PowerPeripheral powerPeripheral = controlPeripheralHolder.getPeripheral();
                    if (powerPeripheral != null && powerPeripheral.isWorking()) {
                        powerPeripheral.turnOff();
                        powerPeripheral.disableDiagnostic();
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("controlPeripheralHolder");
                throw null;
            case 8:
                ScanQrCodeFragment this_requestPermission = (ScanQrCodeFragment) this.$target;
                int i5 = ScanQrCodeFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(this_requestPermission, "this$0");
                // Both QR fragments ask for the camera permission with the same rationale and
                // request code 1234, so a result handler keyed on the code sees 1234 from either
                // one.
                EasyPermissions.requestPermissions(this_requestPermission, ResourceHelperKt.stringRes(R.string.message_rationale_open_camera_permission), 1234, "android.permission.CAMERA");
                return;
            case 9:
                ScanQrCodePasswordFragment this_requestPermission2 = (ScanQrCodePasswordFragment) this.$target;
                int i6 = ScanQrCodePasswordFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(this_requestPermission2, "this$0");
                EasyPermissions.requestPermissions(this_requestPermission2, ResourceHelperKt.stringRes(R.string.message_rationale_open_camera_permission), 1234, "android.permission.CAMERA");
                return;
            case 10:
                SearchingGeneratorFragment.startDiscoveryIfBleFree((SearchingGeneratorFragment) this.$target);
                return;
            case 11:
                MaintenanceDetailFragment maintenanceDetailFragment = (MaintenanceDetailFragment) this.$target;
                int i7 = MaintenanceDetailFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(maintenanceDetailFragment, "this$0");
                // A null record skips every update but still reaches the alarm-check launch below.
                Maintenance maintenance = maintenanceDetailFragment.maintenanceRecord;
                if (maintenance != null) {
                    // Clearing isNotified and stamping lastUpdated with the current time happen
                    // before the intervals are applied, whichever intervals are positive.
                    maintenance.isNotified = false;
                    maintenance.lastUpdated = new Date();
                    MaintenanceProfile maintenanceProfile = maintenanceDetailFragment.selectedProfile;
                    if (maintenanceProfile != null) {
                        // The hour interval applies only when positive: with 120 engine hours and
                        // an interval of 50 hours, nextHour becomes 170, and an interval of 0
                        // leaves nextHour as it was.
                        if (maintenanceProfile.getEvery().getHours() > 0) {
                            PowerPeripheral powerPeripheral2 = maintenanceDetailFragment.peripheral;
                            if (powerPeripheral2 != null) {
                                int dueHours = powerPeripheral2.getEngineHours();
                                MaintenanceProfile maintenanceProfile2 = maintenanceDetailFragment.selectedProfile;
                                if (maintenanceProfile2 != null) {
                                    // nextHour counts from the engine hours read now, not from the
                                    // previous nextHour.
                                    maintenance.nextHour = maintenanceProfile2.getEvery().getHours() + dueHours;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("maintenanceProfile");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("peripheral");
                                throw null;
                            }
                        }
                        MaintenanceProfile maintenanceProfile3 = maintenanceDetailFragment.selectedProfile;
                        if (maintenanceProfile3 != null) {
                            // Likewise, a positive month interval sets nextDate from the current
                            // date through DateUtils.add, and 0 keeps the old nextDate.
                            if (maintenanceProfile3.getEvery().getMonths() > 0) {
                                Date date = new Date();
                                MaintenanceProfile maintenanceProfile4 = maintenanceDetailFragment.selectedProfile;
                                if (maintenanceProfile4 != null) {
                                    maintenance.nextDate = DateUtils.add(date, 2, maintenanceProfile4.getEvery().getMonths());
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("maintenanceProfile");
                                    throw null;
                                }
                            }
                            // The record is bound to the view before the DAO update, so an unset
                            // maintenanceDao throws only after the screen already shows the new
                            // values.
                            maintenanceDetailFragment.bindRecord(maintenance);
                            MaintenanceDao maintenanceDao = maintenanceDetailFragment.maintenanceDao;
                            if (maintenanceDao != null) {
                                maintenanceDao.update(maintenance);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("maintenanceDao");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("maintenanceProfile");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("maintenanceProfile");
                        throw null;
                    }
                }
                // GlobalScope ties the alarm check to no lifecycle, so it keeps running after the
                // fragment goes away; it starts after the update call returns.
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new AlarmCheckCoroutine(maintenanceDetailFragment, null));
                return;
            case 12:
                PeripheralFragment fragment = (SelectGenerator2Fragment) this.$target;
                int i8 = SelectGenerator2Fragment.defaultCode;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only the DELETE and RESET_PASSWORD setting types listen for events and scan. The
                // fragment registers before enableBleScan, so it is already subscribed when
                // scan-driven events can be posted.
                if (fragment.getViewModel().settingType == SettingType.DELETE || fragment.getViewModel().settingType == SettingType.RESET_PASSWORD) {
                    EventHelperKt.registerSubscriber(fragment);
                    BleHelperKt.enableBleScan();
                    return;
                }
                return;
            case 13:
                InputPasswordView.Companion.maskDigit((TextView) this.$target);
                return;
            case 14:
                SlideButton slideButton = (SlideButton) this.$target;
                int i9 = SlideButton.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(slideButton, "this$0");
                // A null onSlideEnd makes the end of the slide a no-op; otherwise the callback
                // receives this button.
                Function1 onSlideEnd = slideButton.getOnSlideEnd();
                if (onSlideEnd != null) {
                    onSlideEnd.invoke(slideButton);
                }
                return;
            default:
                // Every other id, including negative ones and ids above 14, treats $target as
                // Function0.
                TimerHelperKt$setupTimer$1$1.runAction((kotlin.jvm.functions.Function0) this.$target);
                return;
        }
    }
}

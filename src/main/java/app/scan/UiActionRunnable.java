package app.scan;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.widget.TextView;

import androidx.fragment.app.p_2;
import androidx.fragment.app.t_2;
import androidx.viewpager2.widget.ViewPager2;

import app.control.ControlPeripheralHolder;
import app.dashboard.DashboardAdapter;
import app.dialog.MaintenanceThanksDialog;
import com.ralvivia.power.z44.event.DiscoveredEvent;
import com.ralvivia.power.z44.event.DeleteGeneratorEvent;
import app.maintenance.MaintenanceDao;
import app.maintenance.entity.Maintenance;
import app.password.PeripheralFragment;
import app.setting.GeneratorAction;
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

import fa.l_2;

import ga.g_2;

import java.util.Date;

import n5.u0_2;

import app.coroutine.o0_2;

import u1.j_2;

/**
 * Runs one UI action chosen by $actionId. $target must have the type that case casts to, or run
 * throws ClassCastException.
 */
public final class UiActionRunnable implements Runnable {
    public final int $actionId;
    public final Object $target;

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
                ScanResult res = (ScanResult) this.$target;
                // A null scan result is ignored.
                if (res != null) {
                    BluetoothDevice device = res.getDevice();
                    g_2.e("res.device", device);
                    // Only devices not yet discovered are wrapped and posted, so repeated scan
                    // results do not post the same device twice.
                    if (PeripheralManagerKt.hasNotDiscovered(device)) {
                        BluetoothDevice device2 = res.getDevice();
                        g_2.e("res.device", device2);
                        PowerPeripheral p = new PowerPeripheral(device2);
                        EventHelperKt.postEvent(new DiscoveredEvent(p));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ((j_2) this.$target).q(R.id.dashboardFragment, false);
                EventHelperKt.postEvent(new DeleteGeneratorEvent());
                return;
            case 2:
                t_2 activity = (DashboardActivity) this.$target;
                g_2.f("this$0", activity);
                new MaintenanceThanksDialog().j0(activity.O(), MaintenanceThanksDialog.class.getSimpleName());
                return;
            case 3:
                InitialSetupActivity initialSetupActivity = (InitialSetupActivity) this.$target;
                InitialSetupActivity.Companion companion = InitialSetupActivity.COMPANION;
                g_2.f("this$0", initialSetupActivity);
                initialSetupActivity.setupNavigation();
                return;
            case 4:
                DashboardFragment this_with = (DashboardFragment) this.$target;
                int i = DashboardFragment.INITIAL_PAGE_INDEX;
                g_2.f("this$0", this_with);
                // The selection dialog shows only when the pager lists all peripherals and the
                // current page is the sample placeholder.
                DashboardAdapter dashboardAdapter = this_with.pagerAdapter;
                if (dashboardAdapter != null) {
                    if (g_2.a(dashboardAdapter.peripherals, DashboardAdapter.allPeripherals)) {
                        DashboardAdapter dashboardAdapter2 = this_with.pagerAdapter;
                        if (dashboardAdapter2 != null) {
                            ViewPager2 playDashboardPager = this_with.viewPager;
                            if (playDashboardPager != null) {
                                if (g_2.a((PowerPeripheral) dashboardAdapter2.peripherals.get(playDashboardPager.getCurrentItem()), SamplePowerPeripheral.INSTANCE)) {
                                    this_with.showGeneratorSelectDialog();
                                    return;
                                }
                                return;
                            }
                            g_2.k("viewPager");
                            throw null;
                        }
                        g_2.k("pagerAdapter");
                        throw null;
                    }
                    return;
                }
                // A missing pagerAdapter or viewPager ends in an exception, not a silent return.
                g_2.k("pagerAdapter");
                throw null;
            case 5:
                SettingsFragment settingsFragment = (SettingsFragment) this.$target;
                int i2 = SettingsFragment.SCROLL_FLAG;
                g_2.f("this$0", settingsFragment);
                FragmentSettingsBinding fragmentSettingsBinding = settingsFragment.binding;
                g_2.c(fragmentSettingsBinding);
                // 130 is View.FOCUS_DOWN, so this scrolls the settings to the bottom.
                fragmentSettingsBinding.scrollView.fullScroll(130);
                return;
            case 6:
                p_2 $this$with = (EngineStartProcessFragment) this.$target;
                int i3 = EngineStartProcessFragment.REQUEST_CODE;
                g_2.f("this$0", $this$with);
                // Finishing is skipped when m() is null or the activity is already destroyed, so a
                // late callback cannot finish a dead activity.
                if ($this$with.m() != null && !$this$with.Y().isDestroyed()) {
                    Activity wizard = $this$with.Y();
                    // -1 is Activity.RESULT_OK.
                    wizard.setResult(-1);
                    wizard.finish();
                    return;
                }
                return;
            case 7:
                EngineStopProcessFragment this_apply = (EngineStopProcessFragment) this.$target;
                int i4 = EngineStopProcessFragment.Companion.DEFAULT_VALUE;
                g_2.f("this$0", this_apply);
                ControlPeripheralHolder controlPeripheralHolder = this_apply.controlPeripheralHolder;
                // An unset holder throws. A null or idle peripheral is left alone.
                if (controlPeripheralHolder != null) {
                    PowerPeripheral powerPeripheral = controlPeripheralHolder.getPeripheral();
                    // Turned off only while working; diagnostics are disabled only after the
                    // turn-off call.
                    if (powerPeripheral != null && powerPeripheral.isWorking()) {
                        powerPeripheral.turnOff();
                        powerPeripheral.disableDiagnostic();
                        return;
                    }
                    return;
                }
                g_2.k("controlPeripheralHolder");
                throw null;
            case 8:
                ScanQrCodeFragment this_requestPermission = (ScanQrCodeFragment) this.$target;
                int i5 = ScanQrCodeFragment.defaultIndex;
                g_2.f("this$0", this_requestPermission);
                // 1234 is the request code the permission result is matched by; cases 8 and 9
                // share it.
                xa.c_2.c(this_requestPermission, ResourceHelperKt.stringRes(R.string.message_rationale_open_camera_permission), 1234, "android.permission.CAMERA");
                return;
            case 9:
                ScanQrCodePasswordFragment this_requestPermission2 = (ScanQrCodePasswordFragment) this.$target;
                int i6 = ScanQrCodePasswordFragment.defaultIndex;
                g_2.f("this$0", this_requestPermission2);
                xa.c_2.c(this_requestPermission2, ResourceHelperKt.stringRes(R.string.message_rationale_open_camera_permission), 1234, "android.permission.CAMERA");
                return;
            case 10:
                SearchingGeneratorFragment.discoverIfBleFree((SearchingGeneratorFragment) this.$target);
                return;
            case 11:
                MaintenanceDetailFragment maintenanceDetailFragment = (MaintenanceDetailFragment) this.$target;
                int i7 = MaintenanceDetailFragment.DEFAULT_CODE;
                g_2.f("this$0", maintenanceDetailFragment);
                // With no record, nothing is updated, but the alarm check below still runs.
                Maintenance maintenance = maintenanceDetailFragment.maintenanceRecord;
                if (maintenance != null) {
                    maintenance.pending = false;
                    maintenance.completedDate = new Date();
                    MaintenanceProfile maintenanceProfile = maintenanceDetailFragment.selectedProfile;
                    if (maintenanceProfile != null) {
                        // dueHours changes only for profiles with an hour interval, e.g. 120
                        // engine hours plus every 100 gives 220. With a zero interval the old
                        // value stays.
                        if (maintenanceProfile.getEvery().getHours() > 0) {
                            PowerPeripheral powerPeripheral2 = maintenanceDetailFragment.peripheral;
                            if (powerPeripheral2 != null) {
                                int dueHours = powerPeripheral2.getEngineHours();
                                MaintenanceProfile maintenanceProfile2 = maintenanceDetailFragment.selectedProfile;
                                if (maintenanceProfile2 != null) {
                                    maintenance.dueHours = maintenanceProfile2.getEvery().getHours() + dueHours;
                                } else {
                                    g_2.k("maintenanceProfile");
                                    throw null;
                                }
                            } else {
                                g_2.k("peripheral");
                                throw null;
                            }
                        }
                        MaintenanceProfile maintenanceProfile3 = maintenanceDetailFragment.selectedProfile;
                        if (maintenanceProfile3 != null) {
                            // dueDate changes only for profiles with a month interval; otherwise
                            // the old date stays.
                            if (maintenanceProfile3.getEvery().getMonths() > 0) {
                                Date date = new Date();
                                MaintenanceProfile maintenanceProfile4 = maintenanceDetailFragment.selectedProfile;
                                if (maintenanceProfile4 != null) {
                                    maintenance.dueDate = u0_2.e(date, 2, maintenanceProfile4.getEvery().getMonths());
                                } else {
                                    g_2.k("maintenanceProfile");
                                    throw null;
                                }
                            }
                            // The record is bound to the view before it is saved, and both come
                            // after all due values are set.
                            maintenanceDetailFragment.bindRecord(maintenance);
                            MaintenanceDao maintenanceDao = maintenanceDetailFragment.maintenanceDao;
                            if (maintenanceDao != null) {
                                maintenanceDao.update(maintenance);
                            } else {
                                g_2.k("maintenanceDao");
                                throw null;
                            }
                        } else {
                            g_2.k("maintenanceProfile");
                            throw null;
                        }
                    } else {
                        g_2.k("maintenanceProfile");
                        throw null;
                    }
                }
                // Launched after the save attempt so the alarm check runs against the updated
                // record.
                q3.a_2.s(o0_2.l, new AlarmCheckCoroutine(maintenanceDetailFragment, null));
                return;
            case 12:
                PeripheralFragment fragment = (SelectGenerator2Fragment) this.$target;
                int i8 = SelectGenerator2Fragment.defaultCode;
                g_2.f("this$0", fragment);
                // Scanning is enabled only for delete and password reset; other operations leave
                // the fragment unsubscribed.
                if (fragment.getViewModel().operation == GeneratorAction.DELETE || fragment.getViewModel().operation == GeneratorAction.RESET_PASSWORD) {
                    EventHelperKt.registerSubscriber(fragment);
                    BleHelperKt.enableBleScan();
                    return;
                }
                return;
            case 13:
                InputPasswordView.maskDigit((TextView) this.$target);
                return;
            case 14:
                SlideButton slideButton = (SlideButton) this.$target;
                int i9 = SlideButton.INITIAL_VALUE;
                g_2.f("this$0", slideButton);
                l_2 onSlideEnd = slideButton.onSlideEnd;
                // A null listener means the slide end does nothing.
                if (onSlideEnd != null) {
                    onSlideEnd.invoke(slideButton);
                }
                return;
            default:
                // Every other id, including negative ones and ids above 14, treats $target as
                // fa.a_2.
                TimerHelperKt$setupTimer$1$1.runAction((fa.a_2) this.$target);
                return;
        }
    }
}

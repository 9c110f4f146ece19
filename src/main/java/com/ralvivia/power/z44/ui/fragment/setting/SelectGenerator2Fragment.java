/*
 * Lists generators for a setting flow and routes the chosen one to the screen for the view model's
 * setting type. The adapter starts from the peripheral manager's history and takes its busy
 * statuses from the host activity's GeneratorListFilter. It grows as DiscoveredEvent arrives, and
 * in DELETE mode only bound peripherals are added. A click stores the peripheral in the
 * activity-scoped GeneratorNameViewModel and its connect status in this fragment's view model
 * before navigating. onDestroyView cancels the BLE scan and unregisters from the event bus.
 */
package com.ralvivia.power.z44.ui.fragment.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.ConnectStatus;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.utils.BleHelperKt;
import com.ralvivia.power.z44.utils.EventHelperKt;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

import app.dashboard.PeripheralAdapter;

import app.ui.binding.GeneratorListBinding;

import com.ralvivia.power.z44.event.DiscoveredEvent;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.password.AdapterRefresher;
import app.password.PeripheralFragment;

import app.scan.UiActionRunnable;

import com.ralvivia.power.z44.viewmodel.SettingType;
import com.ralvivia.power.z44.viewmodel.GeneratorNameViewModel;

public final class SelectGenerator2Fragment extends PeripheralFragment {

    @Nullable
    public GeneratorListBinding binding;

    @NonNull
    public PeripheralAdapter listAdapter;

    /**
     * This field is set in onCreate and first read in onCreateView, which the fragment lifecycle
     * runs afterwards.
     */
    public SelectGenerator2Fragment.GeneratorListFilter generatorListFilter;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity must implement GeneratorListFilter, otherwise this cast throws
        // ClassCastException.
        generatorListFilter = (SelectGenerator2Fragment.GeneratorListFilter) requireActivity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Adapter
        PeripheralAdapter adapter = new PeripheralAdapter();
        adapter.peripherals = PeripheralManager.INSTANCE.getHistories();
        adapter.onPeripheralClick = peripheral -> {
            // Listener
            ViewModelProvider provider = new ViewModelProvider(requireActivity());
            // Going through requireActivity() scopes the view model to the activity, so the next
            // screen in that activity sees the same instance.
            GeneratorNameViewModel viewModel = provider.get(GeneratorNameViewModel.class);
            viewModel.peripheral = peripheral;
            // The connect status is captured at click time and is not kept in sync afterwards.
            getViewModel().connectStatus = peripheral.getConnectStatus();

            // Restart loader
            int ordinal = getViewModel().settingType.ordinal();
            switch (ordinal) {
                case 0:
                    restartLoader(R.id.action_rename);
                    break;
                case 1:
                    restartLoader(R.id.action_delete);
                    break;
                case 2:
                    restartLoader(R.id.action_change_password);
                    break;
                case 3:
                    restartLoader(R.id.action_switch_guest_mode);
                    break;
                case 8:
                    restartLoader(R.id.action_reset_password);
                    break;
                case 9:
                    restartLoader(R.id.action_password_lock_mode);
                    break;
                default:
                    break;
            }

            // The lambda implements a Kotlin function type, so it must return Unit.
            return Unit.INSTANCE;
        };
        // listAdapter is assigned here, so it is non-null only once onCreateView has run.
        this.listAdapter = adapter;

        // Status filter
        adapter.busyStatuses = kotlin.collections.ArraysKt.toMutableList(generatorListFilter.getStatusFilter());

        // Inflate the layout for this fragment
        GeneratorListBinding binding = GeneratorListBinding.inflate(inflater, container);
        this.binding = binding;
        return binding.rootView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adapter
        PeripheralAdapter listAdapter = this.listAdapter;
        // The adapter's mode follows the setting type each time the view is created.
        listAdapter.mode = getViewModel().settingType;
        /* Set the adapter */
        GeneratorListBinding binding = this.binding;
        assert binding != null;
        RecyclerView recyclerView = binding.generatorList;
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(this.listAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Posting the refresh to the RecyclerView's queue makes it run after the adapter and
        // layout manager are attached.
        recyclerView.post(new AdapterRefresher(0, recyclerView));

        // Delayed action once the animation time has passed
        Handler handler = HondaPowerAppKt.getGlobalHandler();
        long delay = ResourceHelperKt.integerRes(R.integer.config_mediumAnimTime);
        // After the animation delay, UiActionRunnable runs with the fixed value 12 and this
        // fragment.
        handler.postDelayed(new UiActionRunnable(12, this), delay);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scan stops when the list's view is destroyed, before the fragment leaves the event
        // bus.
        BleHelperKt.cancelBleScan();
        EventHelperKt.unregisterSubscriber(this);

        this.binding = null;
    }

    /** イベントLisner: ペリフェラルを検出した. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPeripheralDiscovered(@NonNull DiscoveredEvent event) {
        // Peripherals in list
        if (getViewModel().settingType == SettingType.DELETE) {
            // In DELETE mode unbound peripherals are skipped; every other mode adds each
            // discovered peripheral.
            if (PeripheralManager.INSTANCE.hasBound(event.peripheral)) {
                PeripheralAdapter listAdapter = this.listAdapter;
                listAdapter.addPeripheral(event.peripheral);
            }
        } else {
            PeripheralAdapter listAdapter = this.listAdapter;
            listAdapter.addPeripheral(event.peripheral);
        }
    }

    /** default code */
    public static final int defaultCode = 0;

    /**
     * The host activity implements this interface. The array from getStatusFilter becomes the
     * adapter's mutable busyStatuses list in onCreateView.
     */
    public interface GeneratorListFilter {

        @NonNull
        ConnectStatus[] getStatusFilter();
    }
}

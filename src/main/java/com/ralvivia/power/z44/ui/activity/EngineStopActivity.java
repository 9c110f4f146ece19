/*
 * Runs the engine-stop screen flow for one generator, named by the address in the
 * "Peripheral.Address" intent extra. onCreate checks the layout's required views, reads the
 * address, sets up the toolbar and loads the stop navigation graph. It also watches the nav host's
 * back stack, so emptying the graph sets RESULT_OK and closes the screen. For a Z45A peripheral,
 * it posts a PowerPeripheralTask to the app's global handler once setup is done. Each of the four
 * failure callbacks logs an exception with its own message and shows a notification whose action
 * is an EngineStopAction for this activity.
 */
package com.ralvivia.power.z44.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import androidx.appcompat.app.ActionBar;
import app.ui.dashboard.ThemedBaseActivity;
import app.ui.dashboard.EngineStopAction;
import app.ui.binding.ConstraintToolbarBinding;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.GeneratorModel;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.ble.PowerPeripheralTask;
import com.ralvivia.power.z44.engine.NotificationCenter;
import com.ralvivia.power.z44.utils.CrashlyticsHelper;
import com.ralvivia.power.z44.utils.PersistenceHelperKt;

import kotlin.jvm.internal.Intrinsics;


import androidx.navigation.NavDestination;
import androidx.navigation.NavController;

import app.control.ControlPeripheralHolder;
import app.control.EngineControlTimeoutListener;
import app.control.EngineStopFailureListener;

import app.locale.LanguageManager;

public final class EngineStopActivity extends ThemedBaseActivity implements ControlPeripheralHolder, NavController.OnDestinationChangedListener, EngineControlTimeoutListener, EngineStopFailureListener {

    /**
     * Null until onCreate copies the intent extra into it. getPeripheral matches unlocked
     * peripherals against this value.
     */
    public String targetId;

    @Override
    public PowerPeripheral getPeripheral() {
        // Looks up the unlocked peripheral with targetId on each call and returns null if none has
        // that address. Callers get the current object, not a cached one.
        return PeripheralManager.INSTANCE.getUnlocks().stream().filter(it -> Intrinsics.areEqual(it.getDeviceAddress(), targetId)).findFirst().orElse(null);
    }

    public ConstraintToolbarBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_engine_stop, null, false);
        // Every required child view must be present; the first missing one is reported
        int missingId = R.id.closeFloatTip;
        if (view.findViewById(R.id.closeFloatTip) != null) {
            missingId = R.id.floatTipArea;
            if (view.findViewById(R.id.floatTipArea) != null) {
                missingId = R.id.floatTipMessage;
                if (view.findViewById(R.id.floatTipMessage) != null) {
                    missingId = R.id.navHost;
                    if (view.findViewById(R.id.navHost) != null) {
                        missingId = R.id.title;
                        if (view.findViewById(R.id.title) != null) {
                            missingId = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
                            if (toolbar != null) {
                                // The cast requires the inflated root to be a ConstraintLayout.
                                binding = new ConstraintToolbarBinding((ConstraintLayout) view, toolbar);
                                targetId = getIntent().getStringExtra("Peripheral.Address");
                                // Unlike the start screen, the address is read and checked before
                                // setContentView, so a missing extra fails before any view is
                                // attached.
                                Intrinsics.checkNotNull(targetId);
                                setContentView(binding.rootView);
                                setSupportActionBar(binding.toolbar);
                                ActionBar actionBar = getSupportActionBar();
                                if (actionBar != null) {
                                    actionBar.setTitle("");
                                }
                                ActionBar actionBar2 = getSupportActionBar();
                                if (actionBar2 != null) {
                                    // This enables the home button, but onDestinationChanged
                                    // decides for each destination whether the up arrow is
                                    // displayed.
                                    actionBar2.setHomeButtonEnabled(true);
                                }
                                ActionBar actionBar3 = getSupportActionBar();
                                if (actionBar3 != null) {
                                    actionBar3.setDisplayShowTitleEnabled(false);
                                }
                                overridePendingTransition(R.anim.slide_in_bottom, R.anim.fide_out);
                                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.navHost);
                                if (fragment != null) {
                                    LanguageManager.getInstance().setLocale(fragment.requireContext(), PersistenceHelperKt.loadLanguage());
                                    if (fragment instanceof NavHostFragment) {
                                        NavHostFragment navHostFragment = (NavHostFragment) fragment;
                                        NavController navController = navHostFragment.getNavController();
                                        navController.setGraph(navController.getNavInflater().inflate(R.navigation.engine_stop_nav_graph), null);
                                        navController.addOnDestinationChangedListener(this);
                                        // The flow ends on action_process_ok, which pops the whole graph: the stop is done.
                                        navHostFragment.getChildFragmentManager().addOnBackStackChangedListener(() -> {
                                            // RESULT_OK is set only when the graph has no current
                                            // destination left. It is set before finish() so the
                                            // caller receives it together with the close.
                                            if (navController.getCurrentDestination() == null) {
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        });
                                    }
                                }

                                // Runs after navigation setup, and only when the address resolves
                                // to an unlocked peripheral whose model is Z45A. The task is
                                // queued on the global handler rather than run inside onCreate.
                                PowerPeripheral pp = getPeripheral();
                                if (pp != null) {
                                    if (pp.getGeneratorModel() == GeneratorModel.Z45A) {
                                        HondaPowerAppKt.getGlobalHandler().post(new PowerPeripheralTask(pp, 5));
                                    }
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // For example, when every view except the toolbar is present, missingId still holds
        // R.id.toolbar and that name appears in the exception.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void finish() {
        super.finish();
        // The exit slide-down is applied after super.finish(), with no enter animation for the
        // screen below.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, android.os.Bundle arguments) {
        TextView titleView = binding.toolbar.findViewById(R.id.title);
        titleView.setText(destination.getLabel());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayHomeAsUpEnabled(R.id.engineStopProcess == destination.getId());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation finishes the activity directly, without setting a result here.
        finish();
        return true;
    }

    @Override
    public void onEngineControlTimeout(@NonNull PowerPeripheral peripheral) {
        CrashlyticsHelper cc = CrashlyticsHelper.INSTANCE;
        String frameType = peripheral.getFrameType();
        cc.recordException(this, new RuntimeException("EngineControlTimeout when EngineStopActivity"), frameType != null ? frameType : "");
        NotificationCenter.INSTANCE.doForCustom(peripheral, "", null, new EngineStopAction(this));
    }

    @Override
    public void onEngineStopCommandTimeout(@NonNull PowerPeripheral peripheral) {
        CrashlyticsHelper cc = CrashlyticsHelper.INSTANCE;
        String frameType = peripheral.getFrameType();
        cc.recordException(this, new RuntimeException("EngineStopCommandTimeout when EngineStopActivity"), frameType != null ? frameType : "");
        NotificationCenter.INSTANCE.doForCustom(peripheral, "", null, new EngineStopAction(this));
    }

    @Override
    public void onFailureGeneratorDataRequest(@NonNull PowerPeripheral peripheral) {
        CrashlyticsHelper cc = CrashlyticsHelper.INSTANCE;
        String frameType = peripheral.getFrameType();
        cc.recordException(this, new RuntimeException("FailureGeneratorDataRequest when EngineStopActivity"), frameType != null ? frameType : "");
        NotificationCenter.INSTANCE.doForCustom(peripheral, "", null, new EngineStopAction(this));
    }

    @Override
    public void onFailureGeneratorDataResponse(@NonNull PowerPeripheral peripheral) {
        CrashlyticsHelper cc = CrashlyticsHelper.INSTANCE;
        String frameType = peripheral.getFrameType();
        cc.recordException(this, new RuntimeException("FailureGeneratorDataResponse when EngineStopActivity"), frameType != null ? frameType : "");
        NotificationCenter.INSTANCE.doForCustom(peripheral, "", null, new EngineStopAction(this));
    }
}

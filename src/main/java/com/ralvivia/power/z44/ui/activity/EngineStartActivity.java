/*
 * Runs the engine-start screen flow for one generator, chosen by the address that
 * EngineStartLauncher stores under the "Peripheral.Address" intent extra. onCreate checks the
 * inflated layout for its required views, sets up the toolbar, reads the address and loads the
 * start navigation graph into the navHost fragment, registering this activity as the destination
 * listener. getPeripheral turns the stored address into a live peripheral on every call.
 * Destination changes set the toolbar title and the up arrow. A control timeout is logged and
 * shown as a notification whose callback closes the screen.
 */
package com.ralvivia.power.z44.ui.activity;

import android.content.Intent;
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
import app.ui.binding.ToolbarLayoutBinding;
import kotlin.Unit;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.engine.NotificationCenter;
import com.ralvivia.power.z44.ui.fragment.DashboardFragment;
import com.ralvivia.power.z44.utils.CrashlyticsHelper;
import com.ralvivia.power.z44.utils.PersistenceHelperKt;

import app.control.ControlPeripheralHolder;
import app.control.EngineControlTimeoutListener;

import app.locale.LanguageManager;

import androidx.navigation.NavDestination;
import androidx.navigation.NavController;

import kotlin.jvm.internal.Intrinsics;


public final class EngineStartActivity extends ThemedBaseActivity implements ControlPeripheralHolder, NavController.OnDestinationChangedListener, EngineControlTimeoutListener {
    public static final int REQUEST_CODE = 303;

    /**
     * Address of the target peripheral. It is null until onCreate reads the intent extra and is
     * not changed afterwards.
     */
    public String targetId;

    @Override
    public PowerPeripheral getPeripheral() {
        // Searches PeripheralManager's unlocked peripherals again on each call, using a null-safe
        // address comparison. It returns null when no unlocked peripheral has targetId, including
        // before onCreate sets it.
        return PeripheralManager.INSTANCE.getUnlocks().stream().filter(it -> Intrinsics.areEqual(it.getDeviceAddress(), targetId)).findFirst().orElse(null);
    }

    public ToolbarLayoutBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_engine_start, null, false);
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
                                // The inflated root must be a ConstraintLayout, or this cast
                                // throws ClassCastException.
                                ConstraintLayout layout = (ConstraintLayout) view;
                                binding = new ToolbarLayoutBinding(layout, toolbar);
                                setContentView(layout);
                                setSupportActionBar(binding.toolbar);
                                ActionBar actionBar = getSupportActionBar();
                                if (actionBar != null) {
                                    // The action bar's own title is cleared and hidden because
                                    // onDestinationChanged writes each destination label into the
                                    // toolbar's title view instead.
                                    actionBar.setTitle("");
                                }
                                ActionBar actionBar2 = getSupportActionBar();
                                if (actionBar2 != null) {
                                    actionBar2.setDisplayShowTitleEnabled(false);
                                }

                                // The screen slides in from the bottom on entry, and finish()
                                // plays the matching slide-out.
                                overridePendingTransition(R.anim.slide_in_bottom, R.anim.fide_out);

                                targetId = getIntent().getStringExtra("Peripheral.Address");
                                // If the address extra is absent, creation stops here with a
                                // NullPointerException. The intent must therefore carry the key
                                // that the launcher sets.
                                Intrinsics.checkNotNull(targetId);

                                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.navHost);
                                if (fragment != null) {
                                    LanguageManager.getInstance().setLocale(fragment.requireContext(), PersistenceHelperKt.loadLanguage());
                                    if (fragment instanceof NavHostFragment) {
                                        NavHostFragment navHostFragment = (NavHostFragment) fragment;
                                        NavController navController = navHostFragment.getNavController();
                                        navController.setGraph(navController.getNavInflater().inflate(R.navigation.engine_start_nav_graph), null);
                                        // NavController reports the current destination to a newly
                                        // added listener right away, so the toolbar title is
                                        // filled as soon as the graph is set.
                                        navController.addOnDestinationChangedListener(this);
                                    }
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one check fails. For example, if closeFloatTip and floatTipArea exist
        // but floatTipMessage does not, missingId is floatTipMessage and its resource name goes
        // into the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the slide-down exit replaces the default close animation,
        // with no enter animation for the screen underneath.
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
            actionBar2.setDisplayHomeAsUpEnabled(R.id.engineStartProcess == destination.getId());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes the whole activity rather than stepping back through the graph.
        finish();
        return true;
    }

    @Override
    public void onEngineControlTimeout(@NonNull PowerPeripheral peripheral) {
        CrashlyticsHelper cc = CrashlyticsHelper.INSTANCE;
        String frameType = peripheral.getFrameType();
        cc.recordException(this, new RuntimeException("EngineControlTimeout when EngineStartActivity"), frameType != null ? frameType : "");
        NotificationCenter.INSTANCE.doForCustom(peripheral, "", null, () -> {
            finish();
            return Unit.INSTANCE;
        });
    }


    public static final class EngineStartLauncher {
        /**
         * Stores the peripheral's address under the same key that onCreate reads. The fragment
         * must be attached so that getContext() supplies a context for the intent.
         */
        public static Intent createIntent(DashboardFragment fragment, PowerPeripheral pp) {
            Intent intent = new Intent(fragment.getContext(), EngineStartActivity.class);
            intent.putExtra("Peripheral.Address", pp.getDeviceAddress());
            return intent;
        }
    }

}

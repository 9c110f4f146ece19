/*
 * Keeps a host activity's toolbar in step with its navigation controller. It is registered as a
 * destination-changed listener, and the kind given at construction decides which activity it
 * serves and what the graph field holds. Kind 0 serves the dashboard, with graph as the bottom
 * navigation view, and kind 1 serves initial setup, with graph as its NavGraph. Kind 2 serves the
 * setting-operation screen and every other kind the notification screen, both with graph as the
 * up-indicator drawable. Each branch casts both fields to those types, so a kind paired with the
 * wrong objects throws ClassCastException on the first destination change.
 */
package app.ui.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.activity.DashboardActivity;
import com.ralvivia.power.z44.ui.activity.InitialSetupActivity;
import com.ralvivia.power.z44.ui.activity.SettingOperationActivity;
import com.ralvivia.power.z44.ui.activity.dashboard.NotificationActivity;
import com.ralvivia.power.z44.ui.fragment.SettingsFragment;
import com.ralvivia.power.z44.ui.fragment.SupportFragment;
import com.ralvivia.power.z44.ui.fragment.setting.ChangeThemeFragment;

import java.util.List;

import androidx.appcompat.app.ActionBar;
import kotlin.collections.CollectionsKt;
import app.ui.binding.ActivityDashboardBinding;
import app.ui.binding.ActivityInitialSetupBinding;
import app.ui.binding.ActivityNotificationBinding;
import app.ui.binding.ActivitySettingBinding;
import kotlin.jvm.internal.Intrinsics;
import app.locale.LanguageManager;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavController;
import androidx.core.content.res.ResourcesCompat;
import app.scan.UiActionRunnable;

public final class NavigationChangeListener implements NavController.OnDestinationChangedListener {
    /**
     * Selects the branch in onDestinationChanged and so also fixes which types activity and graph
     * are cast to.
     */
    public final int kind;

    public final ThemedBaseActivity activity;

    /**
     * Declared as Object because its meaning depends on kind: a BottomNavigationView for 0, a
     * NavGraph for 1, and a Drawable for every other value.
     */
    public final Object graph;

    public NavigationChangeListener(ThemedBaseActivity activity, Object graph, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.graph = graph;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        switch (this.kind) {

            case 0: {
                DashboardActivity activity = (DashboardActivity) this.activity;
                BottomNavigationView navView = (BottomNavigationView) this.graph;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(controller, "controller");
                Intrinsics.checkNotNullParameter(destination, "destination");

                ActionBar actionBar = activity.getSupportActionBar();
                // The up arrow shows on every destination except the graph's start destination,
                // which has nothing earlier in this graph to return to.
                if (actionBar != null)
                    actionBar.setDisplayHomeAsUpEnabled(controller.getGraph().getStartDestinationId() != destination.getId());

                // Set Title
                ActivityDashboardBinding binding = activity.binding;
                // binding is a late-initialised property, so reading it before the activity
                // assigns it ends here with an uninitialized-property exception; the same guard
                // comes before every later read.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Toolbar toolbar = binding.toolbar;
                Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");

                CharSequence label = destination.getLabel();
                // A destination without a label makes checkNotNull throw, so every destination
                // reachable in the dashboard graph has to carry a label.
                Intrinsics.checkNotNull(label);
                // setToolbarTitle clears the toolbar's built-in title and writes the label into
                // the custom title TextView, so only one title text is ever visible.
                ThemedBaseActivity.setToolbarTitle(toolbar, label.toString());

                // On the dashboard destination the title turns into a tappable control: focusable,
                // with the arrow visible, the title width capped and left padding the size of the
                // arrow.
                if (destination.getId() == R.id.dashboardFragment) {
                    // Dimensions come back as float pixels and are truncated by the int casts
                    // below, for example 23.7 becomes 23.
                    float indicator = activity.getResources().getDimension(R.dimen.size_dashboard_toolbar_arrow);
                    float maxTitleWidth = activity.getResources().getDimension(R.dimen.max_length_dashboard_toolbar_title);

                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    final View titleLayout = binding.titleLayout;
                    titleLayout.setClickable(true);
                    titleLayout.setFocusable(true);

                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View arrow = binding.arrow;
                    Intrinsics.checkNotNullExpressionValue(arrow, "binding.arrow");
                    arrow.setVisibility(View.VISIBLE);

                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.titleText.setMaxWidth((int) maxTitleWidth);
                    titleLayout.setPadding((int) indicator, 0, 0, 0);

                    // Kind 1 makes a tap on the title run DashboardClickListener's
                    // generator-selection branch; each visit installs a new listener in place of
                    // the previous one.
                    titleLayout.setOnClickListener(new DashboardClickListener(activity, 1));
                } else {
                    // The same toolbar views persist across destinations, so every other
                    // destination must undo each dashboard change, or the clickable state, arrow,
                    // width cap and padding would carry over.
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    final View titleLayout = binding.titleLayout;
                    titleLayout.setClickable(false);
                    titleLayout.setFocusable(false);

                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    final View arrow = binding.arrow;
                    Intrinsics.checkNotNullExpressionValue(arrow, "binding.arrow");
                    arrow.setVisibility(View.GONE);

                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Setting GONE does not cancel an animation attached to the arrow;
                    // clearAnimation does.
                    binding.arrow.clearAnimation();

                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Integer.MAX_VALUE lifts the width cap set on the dashboard destination.
                    binding.titleText.setMaxWidth(Integer.MAX_VALUE);
                    titleLayout.setPadding(0, 0, 0, 0);

                    // safetyUsingFragment keeps the dashboard's title width cap, but without the
                    // arrow, padding or click handler.
                    if (destination.getId() == R.id.safetyUsingFragment) {
                        int maxWidth = (int) activity.getResources().getDimension(R.dimen.max_length_dashboard_toolbar_title);
                        binding = activity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.titleText.setMaxWidth(maxWidth);
                    }
                }

                // Only the first visit to the maintenance list removes its bottom-navigation
                // badge, because the flag is then saved as true in the user profile and the
                // condition fails on every later visit.
                if (destination.getId() == R.id.maintenanceListFragment && !HondaPowerAppKt.getUserProfile().getHasOpenMaintenance()) {
                    navView.removeBadge(R.id.maintenance);

                    // The flag is set before saveUserProfile so the saved profile already carries
                    // it.
                    HondaPowerAppKt.getUserProfile().setHasOpenMaintenance(true);
                    HondaPowerAppKt.saveUserProfile();
                    // Runs UiActionRunnable kind 2 with this activity 400 ms later on the app's
                    // global handler, after this callback has returned.
                    HondaPowerAppKt.getGlobalHandler().postDelayed(new UiActionRunnable(2, activity), 400L);
                }

                int id = destination.getId();
                // On the settings and support destinations, each SettingsFragment or
                // SupportFragment held by the nav host is detached and reattached, which tears
                // down its view and builds it again.
                if (id == R.id.settingsFragment || id == R.id.supportFragment) {
                    List fragments = activity.getSupportFragmentManager().getFragments();
                    Intrinsics.checkNotNullExpressionValue(fragments, "supportFragmentManager.fragments");
                    // Only the first fragment in the activity's fragment manager is examined; if
                    // it is not a NavHostFragment, or the list is empty, no refresh happens.
                    Object first = CollectionsKt.firstOrNull(fragments);
                    Fragment navHost = null;
                    if (first instanceof NavHostFragment) {
                        navHost = (NavHostFragment) first;
                    }

                    if (navHost != null) {
                        FragmentManager fragmentManager = navHost.getChildFragmentManager();
                        if (fragmentManager != null) {

                            List children = fragmentManager.getFragments();

                            if (children != null) {
                                // Each matching child gets its own transaction; commit is
                                // asynchronous, so the views are rebuilt after this callback
                                // returns.
                                for (Fragment child : (List<Fragment>) children) {
                                    if (child instanceof SettingsFragment || child instanceof SupportFragment) {
                                        FragmentManager childManager = navHost.getChildFragmentManager();
                                        FragmentTransaction transaction = childManager.beginTransaction();
                                        transaction.detach(child);
                                        transaction.attach(child);
                                        transaction.commit();
                                    }
                                }
                            }
                        }
                    }
                }

                // Same detach-and-reattach refresh, applied to ChangeThemeFragment when the
                // change-theme destination is reached.
                if (destination.getId() == R.id.changeThemeFragment) {
                    List fragments = activity.getSupportFragmentManager().getFragments();
                    Intrinsics.checkNotNullExpressionValue(fragments, "supportFragmentManager.fragments");
                    Object first = CollectionsKt.firstOrNull(fragments);
                    Fragment navHost = null;
                    if (first instanceof NavHostFragment) {
                        navHost = (NavHostFragment) first;
                    }

                    if (navHost != null) {
                        FragmentManager fragmentManager = navHost.getChildFragmentManager();
                        if (fragmentManager != null) {
                            List children = fragmentManager.getFragments();

                            if (children != null) {
                                for (Fragment child : (List<Fragment>) children) {
                                    if (child instanceof ChangeThemeFragment) {
                                        FragmentManager childManager = navHost.getChildFragmentManager();
                                        FragmentTransaction transaction = childManager.beginTransaction();
                                        transaction.detach(child);
                                        transaction.attach(child);
                                        transaction.commit();
                                    }
                                }
                            }

                        }
                    }
                }

                ActionBar indicatorBar = activity.getSupportActionBar();
                if (indicatorBar != null) {
                    Drawable icon;
                    // The notification list gets a close icon in place of the back arrow. Every
                    // other destination uses the activity's themeIndicator, which must be
                    // initialised first or an uninitialized-property exception is thrown.
                    if (destination.getId() == R.id.notificationListFragment) {
                        Resources res = activity.getResources();
                        Resources.Theme theme = activity.getTheme();
                        icon = ResourcesCompat.getDrawable(res, R.drawable.bm_close_24dp, theme);
                    } else {
                        icon = activity.themeIndicator;
                        if (icon == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("themeIndicator");
                            throw null;
                        }
                    }

                    indicatorBar.setHomeAsUpIndicator(icon);
                }

                return;
            }

            case 1: {
                InitialSetupActivity activity = (InitialSetupActivity) this.activity;
                // Here graph is the NavGraph the listener was created with; its start destination
                // decides which navigation icon is shown below.
                NavGraph graph = (NavGraph) this.graph;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(graph, "$graph");
                Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(destination, "destination");

                int id = destination.getId();
                InitialSetupActivity.Companion companion = InitialSetupActivity.Companion;
                // Entering the language or region step reapplies the saved locale to the base
                // context and then resets the setup state through the companion. Reaching the
                // terms step resets the state without touching the locale.
                if (id == R.id.SelectLanguage || id == R.id.SelectRegion) {
                    LanguageManager languageManager = LanguageManager.Companion.getInstance();
                    Context baseContext = activity.getBaseContext();
                    Intrinsics.checkNotNullExpressionValue(baseContext, "baseContext");
                    languageManager.applyLocale(baseContext);
                    InitialSetupActivity.Companion.resetState(companion);
                }

                if (destination.getId() == R.id.TermsAndConditions) {
                    InitialSetupActivity.Companion.resetState(companion);
                }

                SparseArray<Integer> progressMap = InitialSetupActivity.progressMap;
                // indexOfKey is non-negative only for destinations that have an entry, so unmapped
                // steps leave the progress bar at the value the previous step set.
                if (progressMap.indexOfKey(destination.getId()) >= 0) {
                    ActivityInitialSetupBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    Object progress = progressMap.get(destination.getId());
                    Intrinsics.checkNotNullExpressionValue(progress, "progressMap.get(destination.getId())");
                    // The stored value is unboxed through Number; a null stored for this id would
                    // fail the check above it first.
                    int progressValue = ((Number) progress).intValue();
                    binding.progressBar.setProgress(progressValue);
                }

                SparseArray<String> titleMap = InitialSetupActivity.titleMap;
                // The title uses the same lookup, so a destination without an entry keeps the
                // previous step's title.
                if (titleMap.indexOfKey(destination.getId()) >= 0) {
                    ActivityInitialSetupBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((TextView) binding.toolbar.findViewById(R.id.title)).setText(titleMap.get(destination.getId()));
                }

                ActivityInitialSetupBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                Drawable icon;
                // The start destination gets a close icon and every other step gets
                // themeIndicator. That field is read here without a null check, and a null
                // drawable leaves the toolbar with no navigation icon.
                if (destination.getId() == graph.getStartDestinationId()) {
                    Resources res = activity.getResources();
                    Resources.Theme theme = activity.getTheme();
                    icon = ResourcesCompat.getDrawable(res, R.drawable.bm_close_24dp, theme);
                } else {
                    icon = activity.themeIndicator;
                }

                binding.toolbar.setNavigationIcon(icon);
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    // Up is hidden only on SelectRegion when regionOnly is set. For example,
                    // SelectRegion with regionOnly false still shows it, and so does every other
                    // step whatever regionOnly is.
                    actionBar.setDisplayHomeAsUpEnabled(destination.getId() != R.id.SelectRegion || !activity.regionOnly);
                }

                // Lets the activity update its own navigation controls once the toolbar changes
                // for this destination are done.
                activity.updateNavigation();
                return;
            }

            case 2: {
                SettingOperationActivity activity = (SettingOperationActivity) this.activity;
                // In this branch graph holds the indicator drawable captured when the listener was
                // created.
                Drawable themeIndicator = (Drawable) this.graph;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(controller, "controller");
                Intrinsics.checkNotNullParameter(destination, "destination");

                ActivitySettingBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                TextView titleView = (TextView) binding.toolbar.findViewById(R.id.title);
                CharSequence destinationTitle = destination.getLabel();
                // The label goes straight into the title view, so a destination without a label
                // shows an empty title instead of throwing as the dashboard branch does.
                titleView.setText(destinationTitle);
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                Drawable icon = themeIndicator;
                // Only the graph's start destination swaps the captured indicator for the close
                // icon.
                if (controller.getGraph().getStartDestinationId() == destination.getId()) {
                    Resources res = activity.getResources();
                    Resources.Theme theme = activity.getTheme();
                    icon = ResourcesCompat.getDrawable(res, R.drawable.bm_close_24dp, theme);
                }

                binding.toolbar.setNavigationIcon(icon);
                return;
            }

            default: {
                // Same handling as kind 2, applied to the notification activity's binding and
                // toolbar.
                NotificationActivity activity = (NotificationActivity) this.activity;
                Drawable themeIndicator = (Drawable) this.graph;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(controller, "controller");
                Intrinsics.checkNotNullParameter(destination, "destination");

                ActivityNotificationBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                TextView titleView = (TextView) binding.toolbar.findViewById(R.id.title);
                CharSequence destinationTitle = destination.getLabel();
                titleView.setText(destinationTitle);
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                Drawable icon = themeIndicator;
                if (controller.getGraph().getStartDestinationId() == destination.getId()) {
                    Resources res = activity.getResources();
                    Resources.Theme theme = activity.getTheme();
                    icon = ResourcesCompat.getDrawable(res, R.drawable.bm_close_24dp, theme);
                }

                binding.toolbar.setNavigationIcon(icon);
                return;
            }
        }
    }
}

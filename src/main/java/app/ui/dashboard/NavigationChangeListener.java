package app.ui.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.c0_2;
import androidx.fragment.app.j0_2;
import androidx.fragment.app.p_2;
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

import appbar.SupportActionBar;
import badge.CountBadge;
import collections.ListUtils;
import databinding.ActivityDashboardBinding;
import databinding.ActivityInitialSetupBinding;
import databinding.ActivityNotificationBinding;
import databinding.ActivitySettingOperationBinding;
import lang.Checks;
import language.LanguageManager;
import nav.Destination;
import nav.DestinationGraph;
import nav.NavigationController;
import navbar.NavBarItemView;
import navbar.NavBarMenuView;
import resources.DrawableLoader;
import app.scan.UiActionRunnable;

/**
 * One destination listener shared by four activities. Kind fixes the casts: 0 is DashboardActivity
 * with a BottomNavigationView, 1 is InitialSetupActivity with a DestinationGraph, 2 is
 * SettingOperationActivity with a Drawable, and any other kind is NotificationActivity with a
 * Drawable. A kind that does not match its arguments throws ClassCastException.
 */
public final class NavigationChangeListener implements NavigationController.DestinationListener {
    public final int kind;

    public final BaseActivity activity;

    /**
     * Its type depends on kind; see the cast at the start of each branch.
     */
    public final Object graph;

    public NavigationChangeListener(BaseActivity activity, Object graph, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.graph = graph;
    }

    @Override
    public final void onNavDestinationChanged(NavigationController controller, Destination destination) {
        switch (this.kind) {

            case 0: {
                DashboardActivity activity = (DashboardActivity) this.activity;
                BottomNavigationView navView = (BottomNavigationView) this.graph;

                Checks.checkNotNullParameter("this$0", activity);
                Checks.checkNotNullParameter("controller", controller);
                Checks.checkNotNullParameter("destination", destination);

                SupportActionBar actionBar = activity.S();
                // The home button is enabled on every destination except the graph's start
                // destination.
                if (actionBar != null)
                    actionBar.setHomeEnabled(controller.getGraph().startDestinationId != destination.id);

                // Set Title
                ActivityDashboardBinding binding = activity.binding;
                // binding is read again and checked before every use. It throws if the activity
                // has not assigned it yet.
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Toolbar toolbar = binding.toolbar;
                Checks.checkNotNullExpressionValue("binding.toolbar", toolbar);

                CharSequence label = destination.label;
                // A destination without a label throws here.
                Checks.checkNotNull(label);
                ThemedBaseActivity.setToolbarTitle(toolbar, label.toString());

                // Only the dashboard makes the title tappable. It shows the arrow, indents the
                // title by the arrow size and caps the title width. A tap runs the peripheral flow
                // (kind 1).
                if (destination.id == R.id.dashboardFragment) {
                    float indicator = activity.getResources().getDimension(R.dimen.size_dashboard_toolbar_arrow);
                    float maxTitleWidth = activity.getResources().getDimension(R.dimen.max_length_dashboard_toolbar_title);

                    binding = activity.binding;
                    if (binding == null) {
                        Checks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    final View titleLayout = binding.titleLayout;
                    titleLayout.setClickable(true);
                    titleLayout.setFocusable(true);

                    binding = activity.binding;
                    if (binding == null) {
                        Checks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View arrow = binding.arrow;
                    Checks.checkNotNullExpressionValue("binding.arrow", arrow);
                    arrow.setVisibility(View.VISIBLE);

                    binding = activity.binding;
                    if (binding == null) {
                        Checks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.titleText.setMaxWidth((int) maxTitleWidth);
                    titleLayout.setPadding((int) indicator, 0, 0, 0);

                    titleLayout.setOnClickListener(new DashboardClickListener(activity, 1));
                } else {
                    // Every other destination undoes those settings, so no arrow, padding or
                    // clickable title carries over from the dashboard.
                    binding = activity.binding;
                    if (binding == null) {
                        Checks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    final View titleLayout = binding.titleLayout;
                    titleLayout.setClickable(false);
                    titleLayout.setFocusable(false);

                    binding = activity.binding;
                    if (binding == null) {
                        Checks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    final View arrow = binding.arrow;
                    Checks.checkNotNullExpressionValue("binding.arrow", arrow);
                    arrow.setVisibility(View.GONE);

                    binding = activity.binding;
                    if (binding == null) {
                        Checks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.arrow.clearAnimation();

                    binding = activity.binding;
                    if (binding == null) {
                        Checks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Integer.MAX_VALUE removes the width cap set for the dashboard.
                    binding.titleText.setMaxWidth(Integer.MAX_VALUE);
                    titleLayout.setPadding(0, 0, 0, 0);

                    // The safety-usage screen keeps the dashboard's width cap but shows no arrow.
                    if (destination.id == R.id.safetyUsingFragment) {
                        int maxWidth = (int) activity.getResources().getDimension(R.dimen.max_length_dashboard_toolbar_title);
                        binding = activity.binding;
                        if (binding == null) {
                            Checks.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.titleText.setMaxWidth(maxWidth);
                    }
                }

                // The first visit to the maintenance list removes the maintenance tab's badge and
                // sets the flag. Later visits skip this block.
                if (destination.id == R.id.maintenanceListFragment && !HondaPowerAppKt.getUserProfile().getHasOpenMaintenance()) {
                    NavBarMenuView menuView = navView.menuView;
                    SparseArray<CountBadge> badges = menuView.badges;
                    CountBadge badge = badges.get(R.id.maintenance);
                    NavBarItemView[] itemViews = menuView.itemViews;

                    NavBarItemView itemView = null;
                    // When itemViews is null, no item view is searched or changed.
                    if (itemViews != null) {
                        int length = itemViews.length;
                        for (int index = 0; index < length; index++) {
                            NavBarItemView it = itemViews[index];
                            if (it.getId() == R.id.maintenance) {
                                itemView = it;
                                break;
                            }
                        }
                    }

                    if (itemView != null && itemView.badge != null) {
                        View icon = itemView.iconView;
                        if (icon != null) {
                            itemView.setClipChildren(true);
                            itemView.setClipToPadding(true);
                            CountBadge shownBadge = itemView.badge;
                            if (shownBadge != null) {
                                // The badge is removed from its container's foreground when it has
                                // a container, otherwise from the icon's overlay.
                                if (shownBadge.getContainer() != null) {
                                    shownBadge.getContainer().setForeground((Drawable) null);
                                } else {
                                    icon.getOverlay().remove(shownBadge);
                                }
                            }
                        }

                        itemView.badge = null;
                    }

                    // The badge-map entry is removed as well, so neither the item view nor the map
                    // still holds the badge.
                    if (badge != null) {
                        badges.remove(R.id.maintenance);
                    }

                    // Saved right away, so the flag persists with the user profile.
                    HondaPowerAppKt.getUserProfile().setHasOpenMaintenance(true);
                    HondaPowerAppKt.saveUserProfile();
                    // Runs UiActionRunnable kind 2 on the global handler after 400 ms.
                    HondaPowerAppKt.getGlobalHandler().postDelayed(new UiActionRunnable(2, activity), 400L);
                }

                int id = destination.id;
                // Acts only when the first fragment is a NavHostFragment. For each
                // SettingsFragment or SupportFragment child under it, a transaction over that
                // child is built and run.
                if (id == R.id.settingsFragment || id == R.id.supportFragment) {
                    List fragments = activity.O().c.h();
                    Checks.checkNotNullExpressionValue("supportFragmentManager.fragments", fragments);
                    Object first = ListUtils.firstItem(fragments);
                    p_2 navHost = null;
                    if (first instanceof NavHostFragment) {
                        navHost = (NavHostFragment) first;
                    }

                    if (navHost != null) {
                        c0_2 fragmentManager = navHost.n();
                        if (fragmentManager != null) {

                            List children = fragmentManager.c.h();

                            if (children != null) {
                                for (p_2 child : (List<p_2>) children) {
                                    if (child instanceof SettingsFragment || child instanceof SupportFragment) {
                                        c0_2 childManager = navHost.n();
                                        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(childManager);
                                        transaction.h(child);
                                        transaction.b(new j0_2.a_2(7, child));
                                        transaction.e();
                                    }
                                }
                            }
                        }
                    }
                }

                // Same handling for ChangeThemeFragment children on the theme screen.
                if (destination.id == R.id.changeThemeFragment) {
                    List fragments = activity.O().c.h();
                    Checks.checkNotNullExpressionValue("supportFragmentManager.fragments", fragments);
                    Object first = ListUtils.firstItem(fragments);
                    p_2 navHost = null;
                    if (first instanceof NavHostFragment) {
                        navHost = (NavHostFragment) first;
                    }

                    if (navHost != null) {
                        c0_2 fragmentManager = navHost.n();
                        if (fragmentManager != null) {
                            List children = fragmentManager.c.h();

                            if (children != null) {
                                for (p_2 child : (List<p_2>) children) {
                                    if (child instanceof ChangeThemeFragment) {
                                        c0_2 childManager = navHost.n();
                                        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(childManager);
                                        transaction.h(child);
                                        transaction.b(new j0_2.a_2(7, child));
                                        transaction.e();
                                    }
                                }
                            }

                        }
                    }
                }

                SupportActionBar indicatorBar = activity.S();
                if (indicatorBar != null) {
                    Drawable icon;
                    // The notification list uses a close icon. Other destinations use
                    // themeIndicator, which throws if it was never assigned.
                    if (destination.id == R.id.notificationListFragment) {
                        Resources res = activity.getResources();
                        Resources.Theme theme = activity.getTheme();
                        icon = DrawableLoader.Impl.getDrawable(res, R.drawable.bm_close_24dp, theme);
                    } else {
                        icon = activity.themeIndicator;
                        if (icon == null) {
                            Checks.throwUninitializedPropertyAccessException("themeIndicator");
                            throw null;
                        }
                    }

                    indicatorBar.setHomeIndicator(icon);
                }

                return;
            }

            case 1: {
                InitialSetupActivity activity = (InitialSetupActivity) this.activity;
                DestinationGraph graph = (DestinationGraph) this.graph;

                Checks.checkNotNullParameter("this$0", activity);
                Checks.checkNotNullParameter("$graph", graph);
                Checks.checkNotNullParameter("<anonymous parameter 0>", controller);
                Checks.checkNotNullParameter("destination", destination);

                int id = destination.id;
                InitialSetupActivity.Companion companion = InitialSetupActivity.Companion;
                // Choosing a language or region refreshes the locale from the base context and
                // resets the setup state. The terms screen resets the state too.
                if (id == R.id.SelectLanguage || id == R.id.SelectRegion) {
                    LanguageManager languageManager = LanguageManager.Companion.getInstance();
                    Context baseContext = activity.getBaseContext();
                    Checks.checkNotNullExpressionValue("baseContext", baseContext);
                    languageManager.refresh(baseContext);
                    InitialSetupActivity.Companion.resetState(companion);
                }

                if (destination.id == R.id.TermsAndConditions) {
                    InitialSetupActivity.Companion.resetState(companion);
                }

                SparseArray<Integer> progressMap = InitialSetupActivity.progressMap;
                // Progress and title change only for destinations listed in these maps. Other
                // destinations keep the previous values.
                if (progressMap.indexOfKey(destination.id) >= 0) {
                    ActivityInitialSetupBinding binding = activity.binding;
                    if (binding == null) {
                        Checks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    Object progress = progressMap.get(destination.id);
                    // A key mapped to a null progress value throws here.
                    Checks.checkNotNullExpressionValue("progressMap.get(destination.id)", progress);
                    int progressValue = ((Number) progress).intValue();
                    binding.progressBar.setProgress(progressValue);
                }

                SparseArray<String> titleMap = InitialSetupActivity.titleMap;
                if (titleMap.indexOfKey(destination.id) >= 0) {
                    ActivityInitialSetupBinding binding = activity.binding;
                    if (binding == null) {
                        Checks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((TextView) binding.toolbar.findViewById(R.id.title)).setText(titleMap.get(destination.id));
                }

                ActivityInitialSetupBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                Drawable icon;
                // The start destination shows a close icon, and other destinations show
                // themeIndicator.
                if (destination.id == graph.startDestinationId) {
                    Resources res = activity.getResources();
                    Resources.Theme theme = activity.getTheme();
                    icon = DrawableLoader.Impl.getDrawable(res, R.drawable.bm_close_24dp, theme);
                } else {
                    icon = activity.themeIndicator;
                }

                binding.toolbar.setNavigationIcon(icon);
                SupportActionBar actionBar = activity.S();
                if (actionBar != null) {
                    // Home is disabled only on region selection when regionOnly is set.
                    actionBar.setHomeEnabled(destination.id != R.id.SelectRegion || !activity.regionOnly);
                }

                // Runs after the toolbar updates, on every destination change.
                activity.updateNavigation();
                return;
            }

            case 2: {
                SettingOperationActivity activity = (SettingOperationActivity) this.activity;
                Drawable themeIndicator = (Drawable) this.graph;

                Checks.checkNotNullParameter("this$0", activity);
                Checks.checkNotNullParameter("controller", controller);
                Checks.checkNotNullParameter("destination", destination);

                ActivitySettingOperationBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                TextView titleView = (TextView) binding.toolbar.findViewById(R.id.title);
                CharSequence destinationTitle = destination.label;
                // The title view shows the destination label as it is, including a null label.
                titleView.setText(destinationTitle);
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                Drawable icon = themeIndicator;
                // The start destination shows a close icon. Other destinations use the drawable
                // passed in as graph.
                if (controller.getGraph().startDestinationId == destination.id) {
                    Resources res = activity.getResources();
                    Resources.Theme theme = activity.getTheme();
                    icon = DrawableLoader.Impl.getDrawable(res, R.drawable.bm_close_24dp, theme);
                }

                binding.toolbar.setNavigationIcon(icon);
                return;
            }

            // Same toolbar handling as kind 2, applied to NotificationActivity.
            default: {
                NotificationActivity activity = (NotificationActivity) this.activity;
                Drawable themeIndicator = (Drawable) this.graph;

                Checks.checkNotNullParameter("this$0", activity);
                Checks.checkNotNullParameter("controller", controller);
                Checks.checkNotNullParameter("destination", destination);

                ActivityNotificationBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                TextView titleView = (TextView) binding.toolbar.findViewById(R.id.title);
                CharSequence destinationTitle = destination.label;
                titleView.setText(destinationTitle);
                binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                Drawable icon = themeIndicator;
                if (controller.getGraph().startDestinationId == destination.id) {
                    Resources res = activity.getResources();
                    Resources.Theme theme = activity.getTheme();
                    icon = DrawableLoader.Impl.getDrawable(res, R.drawable.bm_close_24dp, theme);
                }

                binding.toolbar.setNavigationIcon(icon);
                return;
            }
        }
    }
}

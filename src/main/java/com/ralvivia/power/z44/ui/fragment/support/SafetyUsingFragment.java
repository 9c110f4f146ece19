/*
 * Shows a two-tab support screen in which a tab bar switches between two scroll panes, showing one
 * and hiding the other. onCreateView inflates the layout and wraps the tab bar and both panes in a
 * TabsBinding. onViewCreated reads that binding to register the fragment as the tab listener, and
 * onTabSelected reads it to switch pane visibility. The binding exists only between onCreateView
 * and onDestroyView, so the tab callbacks depend on the view still being alive.
 */
package com.ralvivia.power.z44.ui.fragment.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import app.ui.binding.TabsBinding;

import com.google.android.material.tabs.TabLayout;
import com.ralvivia.power.z44.R;


import java.util.ArrayList;

public final class SafetyUsingFragment extends Fragment implements TabLayout.OnTabSelectedListener {
    /**
     * Null outside the view's lifetime: it is set in onCreateView and cleared in onDestroyView.
     */
    public TabsBinding binding;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_support_safety_using, viewGroup, false);
        // i holds the id currently being looked up, so the exception below can name whichever
        // required view was missing first.
        int i = R.id.tabLayout;
        TabLayout tabLayout = (TabLayout) inflate.findViewById(R.id.tabLayout);
        if (tabLayout != null) {
            i = R.id.useBasic;
            ScrollView scrollView = (ScrollView) inflate.findViewById(R.id.useBasic);
            if (scrollView != null) {
                i = R.id.useChecklist;
                ScrollView scrollView2 = (ScrollView) inflate.findViewById(R.id.useChecklist);
                if (scrollView2 != null) {
                    // The cast assumes the layout's root is a LinearLayout, and that root becomes
                    // the fragment's view.
                    LinearLayout linearLayout = (LinearLayout) inflate;
                    this.binding = new TabsBinding(linearLayout, tabLayout, scrollView, scrollView2);
                    return linearLayout;
                }
            }
        }
        // Reached only when one of the three lookups returned null; the message carries the
        // resource name of that id.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view hierarchy while the fragment object itself may
        // live on.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        TabsBinding tabsBinding = this.binding;
        // register this fragment once as a listener of the tab bar
        ArrayList<TabLayout.BaseOnTabSelectedListener> arrayList = new ArrayList<>();
        if (arrayList.contains(this)) {
            return;
        }
        tabsBinding.tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 shows the first pane and hides the second, position 1 does the reverse, and
        // any other position leaves visibility as it is. Visibility 0 is VISIBLE and 8 is GONE, so
        // the hidden pane takes no layout space.
        int i = tab.getPosition();
        if (i == 0) {
            TabsBinding tabsBinding = this.binding;
            ScrollView scrollView = tabsBinding.firstScroll;
            scrollView.setVisibility(0);
            TabsBinding tabsBinding2 = this.binding;
            ScrollView scrollView2 = tabsBinding2.secondScroll;
            scrollView2.setVisibility(8);
        } else if (i != 1) {
        } else {
            TabsBinding tabsBinding3 = this.binding;
            ScrollView scrollView3 = tabsBinding3.firstScroll;
            scrollView3.setVisibility(8);
            TabsBinding tabsBinding4 = this.binding;
            ScrollView scrollView4 = tabsBinding4.secondScroll;
            scrollView4.setVisibility(0);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}

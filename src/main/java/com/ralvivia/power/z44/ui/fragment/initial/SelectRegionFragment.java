/*
 * Lists regions for the user to choose from. A choice is persisted with saveCountry, then the
 * loader is restarted with a direct action to the language-selection step. The binding is created
 * in onCreateView, used in onViewCreated to attach the layout manager and adapter, and cleared in
 * onDestroyView.
 */
package com.ralvivia.power.z44.ui.fragment.initial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.utils.PersistenceHelperKt;

import app.ui.binding.RegionSelectBinding;

import app.dashboard.RegionAdapter;

import kotlin.Unit;


import app.ui.ViewModelFragment;

public final class SelectRegionFragment extends ViewModelFragment {
    public RegionSelectBinding binding;

    public static final int DEFAULT_ARG = 0;

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Android calls onCreateView before onViewCreated, so binding is already set here even
        // though onCreateView appears later in the class.
        binding.regionList.setLayoutManager(new LinearLayoutManager(getContext()));

        RegionAdapter adapter = new RegionAdapter(requireActivity());
        adapter.onCountrySelected = country -> {
            // The country is persisted first and the navigation action is issued second; the
            // callback returns Unit.INSTANCE to satisfy the adapter's Kotlin function type.
            PersistenceHelperKt.saveCountry(country);

            ActionOnlyNavDirections directions = new ActionOnlyNavDirections(R.id.select_region_to_select_language);
            restartLoaderWith(directions);

            return Unit.INSTANCE;
        };
        binding.regionList.setAdapter(adapter);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState
    ) {
        binding = RegionSelectBinding.inflate(inflater, container);
        return binding.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}

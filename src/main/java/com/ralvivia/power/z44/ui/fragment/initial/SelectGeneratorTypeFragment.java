/*
 * Shows a vertical list of generator types. When the user picks one, the chosen power profile is
 * stored in the shared view model and the loader is restarted toward R.id.action_next.
 * onCreateView builds the binding by hand, onViewCreated wires the list through it, and
 * onDestroyView drops it. The binding is therefore usable only between those callbacks.
 */
package com.ralvivia.power.z44.ui.fragment.initial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.R;

import app.dashboard.GeneratorTypeAdapter;

import app.ui.binding.RecyclerBinding;

import kotlin.Unit;

import app.ui.ViewModelFragment;


public final class SelectGeneratorTypeFragment extends ViewModelFragment {
    public static final int DEFAULT_ARG = 0;

    public RecyclerBinding binding;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_initial_select_generator_type, container, false);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.typeListView);
        // Fails at once, naming the missing list's resource, instead of letting onViewCreated
        // dereference a null RecyclerView later.
        if (listView == null) {
            String resourceName = view.getResources().getResourceName(R.id.typeListView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast requires the layout's root element to be a FrameLayout; any other root type
        // throws ClassCastException here.
        FrameLayout layout = (FrameLayout) view;
        binding = new RecyclerBinding(layout, listView);
        return layout;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        GeneratorTypeAdapter adapter = new GeneratorTypeAdapter();
        // The callback returns Unit.INSTANCE because the adapter's field is a Kotlin function type
        // that returns Unit; the profile is stored before the loader restarts, so the next step
        // can read it from the view model.
        adapter.onProfileSelected = profile -> {
            getViewModel().powerProfile = profile;
            restartLoader(R.id.action_next);
            return Unit.INSTANCE;
        };
        binding.recyclerView.setAdapter(adapter);
    }
}

/*
 * Lets the user choose which generators' notifications appear and whether only unread ones are
 * shown. The view model comes from the activity, so the address selection written here is seen by
 * any fragment of that activity using the same provider. The adapter starts from a copy of the
 * stored selection and reports each change through a callback that stores it back as a set. The
 * unread checkbox starts from the user profile value and reports changes to UnreadFilterListener.
 */
package com.ralvivia.power.z44.ui.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.dashboard.NotificationFilterAdapter;
import app.ui.binding.RecyclerCheckBinding;
import kotlin.Unit;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


import com.ralvivia.power.z44.viewmodel.NotificationViewModel;

import home.UnreadFilterListener;

public final class NotificationFilterFragment extends BaseFragment {
    public static final int DEFAULT_VALUE;

    public RecyclerCheckBinding binding;
    public NotificationFilterAdapter listAdapter;
    public NotificationViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        NotificationViewModel mainViewModel =
                new ViewModelProvider(this.requireActivity()).get(NotificationViewModel.class);
        this.viewModel = mainViewModel;
        NotificationFilterAdapter adapter = this.listAdapter = new NotificationFilterAdapter();
        NotificationViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // toMutableSet gives the adapter its own copy, so its edits reach the view model only
        // through the listener below.
        adapter.setSelectedAddresses(CollectionsKt.toMutableSet(viewModel.selectedAddresses));

        // Called by the adapter with the chosen addresses, and it replaces the previous selection.
        // toSet removes duplicates, so ["A", "B", "A"] is stored as {A, B}.
        final class FilterSelectionAction extends Lambda implements Function1 {

            public FilterSelectionAction() {
                super(1);
            }

            @Override
            public final Object invoke(Object a) {
                String[] addresses = (String[]) a;
                Intrinsics.checkNotNullParameter(addresses, "it");
                NotificationViewModel filterViewModel = NotificationFilterFragment.this.viewModel;
                if (filterViewModel != null) {
                    filterViewModel.selectedAddresses = ArraysKt.toSet(addresses);
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
        }

        Function1 listener = new FilterSelectionAction();
        NotificationFilterAdapter filterAdapter = this.listAdapter;
        if (filterAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        }

        filterAdapter.listener = listener;
        View inflatedView = inflater.inflate(R.layout.fragment_notification_filter, container
                , false);
        // id tracks the view being looked up, so the exception names the first missing one.
        int id = R.id.generatorNameList;
        RecyclerView recyclerView = (RecyclerView) inflatedView.findViewById(R.id.generatorNameList);
        if (recyclerView != null) {
            id = R.id.unreadFilter;
            CheckBox checkBox = (CheckBox) inflatedView.findViewById(R.id.unreadFilter);
            if (checkBox != null) {
                LinearLayout root = (LinearLayout) inflatedView;
                this.binding = new RecyclerCheckBinding(root, recyclerView, checkBox);
                return root;
            }
        }
        String resourceName = inflatedView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        RecyclerCheckBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        RecyclerView recyclerView = binding.recyclerView;
        // Tells RecyclerView that item changes never change its own size, so it can skip relayout
        // for them.
        recyclerView.setHasFixedSize(true);
        view.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        NotificationFilterAdapter filterAdapter = this.listAdapter;
        if (filterAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        }

        recyclerView.setAdapter(filterAdapter);
        RecyclerView.Adapter adapter = this.listAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        }

        adapter.notifyDataSetChanged();
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // The listener is attached before setChecked. If the stored value differs from the
        // checkbox's initial state, CompoundButton calls UnreadFilterListener during that
        // setChecked call.
        binding.checkBox.setOnCheckedChangeListener(new UnreadFilterListener());
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        boolean unreadFilter = HondaPowerAppKt.getUserProfile().getNotificationUnreadFilter();
        binding.checkBox.setChecked(unreadFilter);
    }
}

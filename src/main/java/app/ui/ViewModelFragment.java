package app.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import com.ralvivia.power.z44.viewmodel.PasswordViewModel;

public abstract class ViewModelFragment extends BaseFragment {

    public PasswordViewModel viewModel;

    /**
     * The provider returns one PasswordViewModel per activity, so fragments that share that
     * owner share its state.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PasswordViewModel passwordViewModel = (PasswordViewModel) new ViewModelProvider(requireActivity()).get(PasswordViewModel.class);
        Intrinsics.checkNotNullParameter(passwordViewModel, "<set-?>");
        this.viewModel = passwordViewModel;
    }

    /**
     * Reading this before onCreate has run throws instead of returning null.
     */
    public final PasswordViewModel getViewModel() {
        PasswordViewModel passwordViewModel = this.viewModel;
        if (passwordViewModel != null) {
            return passwordViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}

package app.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;

import runtime.Checks;

import viewmodel.PasswordViewModel;

public abstract class ViewModelFragment extends BaseFragment {

    public PasswordViewModel viewModel;

    /**
     * The provider returns one PasswordViewModel per owner from Y(), so fragments that share that
     * owner share its state.
     */
    @Override
    public final void F(Bundle bundle) {
        super.F(bundle);
        PasswordViewModel passwordViewModel = (PasswordViewModel) new ViewModelProvider(Y()).get(PasswordViewModel.class);
        Checks.checkNotNullParameter("<set-?>", passwordViewModel);
        this.viewModel = passwordViewModel;
    }

    /**
     * Reading this before F has run throws instead of returning null.
     */
    public final PasswordViewModel getViewModel() {
        PasswordViewModel passwordViewModel = this.viewModel;
        if (passwordViewModel != null) {
            return passwordViewModel;
        }
        Checks.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}

/*
 * Enables the fragment's button on the first scroll change its view reports, whatever the
 * direction or offsets.
 */
package app.ui;

import android.view.View;

import app.ui.binding.IncludeScrollBinding;

import com.ralvivia.power.z44.ui.fragment.initial.InitialTermsAndConditionsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class InitialTermsScrollListener implements View.OnScrollChangeListener {

    public final InitialTermsAndConditionsFragment fragment;

    public InitialTermsScrollListener(InitialTermsAndConditionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        int defaultValue = InitialTermsAndConditionsFragment.DEFAULT_VALUE;
        InitialTermsAndConditionsFragment initialTermsAndConditionsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(initialTermsAndConditionsFragment, "this$0");
        IncludeScrollBinding includeScrollBinding = initialTermsAndConditionsFragment.binding;
        Intrinsics.checkNotNull(includeScrollBinding);
        // Enabling is one-way: later scrolls set it to true again and nothing here disables it, so
        // one scroll keeps the button usable. Throws if binding is null.
        includeScrollBinding.button.setEnabled(true);
    }
}

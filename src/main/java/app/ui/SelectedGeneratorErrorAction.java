/*
 * No-argument Kotlin callback that makes SelectedGeneratorFragment call restartLoader with
 * R.id.action_password_error_qr, then returns Unit.
 */
package app.ui;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.fragment.initial.SelectedGeneratorFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SelectedGeneratorErrorAction extends Lambda<Unit> implements Function0<Unit> {

    public final SelectedGeneratorFragment fragment;

    public SelectedGeneratorErrorAction(SelectedGeneratorFragment selectedGeneratorFragment) {
        // The 0 passed to Lambda is the arity, which matches Function0.
        super(0);
        this.fragment = selectedGeneratorFragment;
    }

    @Override
    public final Unit invoke() {
        int DEFAULT_ARG = SelectedGeneratorFragment.DEFAULT_ARG;
        this.fragment.restartLoader(R.id.action_password_error_qr);
        return Unit.INSTANCE;
    }
}

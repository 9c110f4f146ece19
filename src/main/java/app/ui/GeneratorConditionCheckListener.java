/*
 * Makes three checkboxes of GeneratorConditionFragment act as a mutually exclusive group. Each box
 * has a listener of its own kind, and when that box becomes checked, the listener unchecks the
 * other two. Unchecking a box changes nothing else, so all three can end up cleared. Judged by
 * which boxes each branch clears, kind 0 belongs to the first box, kind 1 to the second and any
 * other kind to the third.
 */
package app.ui;

import android.widget.CompoundButton;

import app.ui.binding.GeneratorConditionBinding;

import com.ralvivia.power.z44.ui.fragment.initial.GeneratorConditionFragment;

import kotlin.jvm.internal.Intrinsics;

public final class GeneratorConditionCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final GeneratorConditionFragment fragment;

    public GeneratorConditionCheckListener(GeneratorConditionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int kind = this.kind;
        GeneratorConditionFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                int defaultValue = GeneratorConditionFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only a change to checked acts. setChecked(false) on a box that is already
                // unchecked fires nothing. On a checked box it re-enters that box's listener with
                // z false, which returns at once, so the updates never cascade.
                if (z) {
                    GeneratorConditionBinding generatorConditionBinding = fragment.binding;
                    // Throws if fragment.binding is null at the moment a box becomes checked.
                    Intrinsics.checkNotNull(generatorConditionBinding);
                    generatorConditionBinding.secondCheckBox.setChecked(false);
                    GeneratorConditionBinding generatorConditionBinding2 = fragment.binding;
                    Intrinsics.checkNotNull(generatorConditionBinding2);
                    generatorConditionBinding2.thirdCheckBox.setChecked(false);
                    return;
                }
                return;
            }
            case 1: {
                int defaultValue2 = GeneratorConditionFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // For example, checking the second box clears the first and the third, and leaves
                // the second checked.
                if (z) {
                    GeneratorConditionBinding generatorConditionBinding3 = fragment.binding;
                    Intrinsics.checkNotNull(generatorConditionBinding3);
                    generatorConditionBinding3.firstCheckBox.setChecked(false);
                    GeneratorConditionBinding generatorConditionBinding4 = fragment.binding;
                    Intrinsics.checkNotNull(generatorConditionBinding4);
                    generatorConditionBinding4.thirdCheckBox.setChecked(false);
                    return;
                }
                return;
            }
            // Any kind other than 0 or 1 reaches this branch.
            default: {
                int defaultValue3 = GeneratorConditionFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (z) {
                    GeneratorConditionBinding generatorConditionBinding5 = fragment.binding;
                    Intrinsics.checkNotNull(generatorConditionBinding5);
                    generatorConditionBinding5.firstCheckBox.setChecked(false);
                    GeneratorConditionBinding generatorConditionBinding6 = fragment.binding;
                    Intrinsics.checkNotNull(generatorConditionBinding6);
                    generatorConditionBinding6.secondCheckBox.setChecked(false);
                    return;
                }
                return;
            }
        }
    }
}

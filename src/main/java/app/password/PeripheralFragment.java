/*
 * Abstract base fragment that links a screen to a peripheral held in a shared view model.
 * onViewCreated gets a GeneratorNameViewModel scoped to the host activity and writes the
 * peripheral's display name into subhead_generator_name when both exist. getViewModel and
 * getPermissionLabel read that model, so they work only after onViewCreated has run.
 */
package app.password;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.Permission;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

import com.ralvivia.power.z44.viewmodel.GeneratorNameViewModel;

public abstract class PeripheralFragment extends BaseFragment {
    public GeneratorNameViewModel viewModel;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = requireActivity();
        // Scoped to the activity, so every fragment of that activity gets the same instance and
        // the same peripheral.
        GeneratorNameViewModel viewModel2 = new ViewModelProvider(activity).get(GeneratorNameViewModel.class);
        Intrinsics.checkNotNullParameter(viewModel2, "<set-?>");
        this.viewModel = viewModel2;
        // With no peripheral, or a layout without subhead_generator_name, the view's text is left
        // unchanged.
        PowerPeripheral peripheral = getViewModel().peripheral;
        if (peripheral != null) {
            TextView textView = (TextView) view.findViewById(R.id.subhead_generator_name);
            if (textView != null) {
                textView.setText(peripheral.getDisplayName());
            }
        }
    }

    public final GeneratorNameViewModel getViewModel() {
        GeneratorNameViewModel generatorNameViewModel = this.viewModel;
        if (generatorNameViewModel == null) {
            // Any call before onViewCreated has stored the model throws
            // UninitializedPropertyAccessException.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return generatorNameViewModel;
    }

    /**
     * Builds the input prompt from the peripheral's display name and a mode label. Example: for
     * OWNER it formats label_input_password with the display name and the unlock_mode_owner text.
     * RESET keeps an empty mode label, and with no peripheral the result is an empty string.
     */
    public final String getPermissionLabel(Permission permission) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        PowerPeripheral powerPeripheral = getViewModel().peripheral;
        String label = "";
        if (powerPeripheral != null) {
            switch (permission) {
                case GUEST:
                    label = ResourceHelperKt.stringRes(R.string.unlock_mode_guest);
                    break;
                case OWNER:
                    label = ResourceHelperKt.stringRes(R.string.unlock_mode_owner);
                    break;
                case RESET:
                    break;
                default:
                    // Thrown for any Permission constant other than GUEST, OWNER and RESET.
                    throw new NoWhenBranchMatchedException();
            }

            label = ResourceHelperKt.stringRes(R.string.label_input_password, new Object[]{powerPeripheral.getDisplayName(), label});
        }

        return label;
    }
}

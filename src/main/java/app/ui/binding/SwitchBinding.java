/*
 * Holds the SwitchMaterial of a ScrollView-rooted layout for direct access.
 */
package app.ui.binding;

import android.widget.ScrollView;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchBinding {
    public final SwitchMaterial switchView;

    public SwitchBinding(ScrollView rootView, SwitchMaterial switchView) {
        this.switchView = switchView;
    }
}

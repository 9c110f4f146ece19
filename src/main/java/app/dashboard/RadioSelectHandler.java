/*
 * Callback that RadioRegionAdapter sets as onCountryClick on each nested country adapter. When it
 * is called for a region other than the one currently selected, it asks the region adapter to
 * redraw the old region row and records this region as selected. The country argument is not used,
 * and Unit is returned.
 */
package app.dashboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RadioSelectHandler
        extends Lambda
        implements Function1 {
    public final int regionIndex;
    public final RadioRegionAdapter adapter;

    public RadioSelectHandler(int regionIndex, RadioRegionAdapter adapter) {
        super(1);
        this.regionIndex = regionIndex;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object country) {
        // refresh the previously selected region before moving the selection
        if (this.regionIndex != this.adapter.selectedRegionIndex) {
            // Redrawing before the index changes targets the row that was selected before.
            this.adapter.notifyItemRangeChanged(this.adapter.selectedRegionIndex, 1, null);
            this.adapter.selectedRegionIndex =
                    this.regionIndex;
        }

        return Unit.INSTANCE;
    }
}

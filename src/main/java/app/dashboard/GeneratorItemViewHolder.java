/*
 * Caches the five child views of one generator row so binding code can set them without repeated
 * lookups; nothing here sets their content.
 */
package app.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.R;

import kotlin.jvm.internal.Intrinsics;

public final class GeneratorItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView name;
    public final TextView description;
    public final TextView noticeBadge;
    public final ImageView bleIcon;

    /**
     * Each lookup fails fast with the quoted message if the inflated layout lacks that id, and
     * each cast throws ClassCastException if the layout declares a different view type, so layout
     * and holder must change together.
     */
    public GeneratorItemViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.generatorIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById, "rootView.findViewById(R.id.generatorIcon)");
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.generatorName);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "rootView.findViewById(R.id.generatorName)");
        this.name = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.generatorDescription);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "rootView.findViewById(R.id.generatorDescription)");
        this.description = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.generatorNoticeBadge);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "rootView.findViewById(R.id.generatorNoticeBadge)");
        this.noticeBadge = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.generatorBleIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "rootView.findViewById(R.id.generatorBleIcon)");
        this.bleIcon = (ImageView) findViewById5;
    }
}

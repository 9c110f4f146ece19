package app.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.R;

import runtime.Checks;

/**
 * Holds the views of one generator row. Every id must exist in the inflated layout.
 */
public final class GeneratorItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView name;
    public final TextView description;
    public final TextView noticeBadge;
    public final ImageView bleIcon;

    public GeneratorItemViewHolder(View view) {
        super(view);
        // Each lookup is checked before its cast. A missing id or a different view type fails here
        // when the row is created, not later at bind time.
        View findViewById = view.findViewById(R.id.generatorIcon);
        Checks.checkExpressionValue("rootView.findViewById(R.id.generatorIcon)", findViewById);
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.generatorName);
        Checks.checkExpressionValue("rootView.findViewById(R.id.generatorName)", findViewById2);
        this.name = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.generatorDescription);
        Checks.checkExpressionValue("rootView.findViewById(R.id.generatorDescription)", findViewById3);
        this.description = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.generatorNoticeBadge);
        Checks.checkExpressionValue("rootView.findViewById(R.id.generatorNoticeBadge)", findViewById4);
        this.noticeBadge = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.generatorBleIcon);
        Checks.checkExpressionValue("rootView.findViewById(R.id.generatorBleIcon)", findViewById5);
        this.bleIcon = (ImageView) findViewById5;
    }
}

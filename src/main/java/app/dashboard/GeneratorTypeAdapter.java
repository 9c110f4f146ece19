/*
 * Lists the generator profiles a user can pick, one row per profile with its name in bold and its
 * icon. The list comes from SupportedProfilesProvider through a lazy value, so it is computed on
 * the first getItemCount or bind and then kept for this adapter's lifetime; a later country change
 * shows only in a new adapter. Row taps go to StopConfirmClickListener with kind 1, the adapter
 * and the tapped profile.
 */
package app.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.engine.PowerProfile;
import com.ralvivia.power.z44.utils.UIHelperKt;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import listeners.StopConfirmClickListener;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GeneratorTypeAdapter extends RecyclerView.Adapter {
    /**
     * Not read in this class, and nothing here assigns it, so whatever reads it must handle null.
     */
    public Function1<? super PowerProfile, Unit> onProfileSelected;
    public final Lazy profiles = LazyKt.lazy(SupportedProfilesProvider.INSTANCE);

    public static final class GeneratorTypeViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView icon;
        public final TextView product;

        public GeneratorTypeViewHolder(View view) {
            super(view);
            this.rootView = view;
            View findViewById = view.findViewById(R.id.icon);
            Intrinsics.checkNotNullExpressionValue(findViewById, "rootView.findViewById(R.id.icon)");
            this.icon = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.product);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "rootView.findViewById(R.id.product)");
            this.product = (TextView) findViewById2;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return ((List) this.profiles.getValue()).size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        GeneratorTypeViewHolder viewHolder = (GeneratorTypeViewHolder) holder;
        // Position i indexes straight into the cached list, so it must stay below getItemCount.
        PowerProfile powerProfile = (PowerProfile) ((List) this.profiles.getValue()).get(i);
        viewHolder.product.setText(powerProfile.getName());
        UIHelperKt.settingFontBold(viewHolder.product);
        viewHolder.icon.setImageResource(powerProfile.getIconResource());
        viewHolder.rootView.setOnClickListener(new StopConfirmClickListener(1, this, powerProfile));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the view type is ignored
        // since every row uses this one layout.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.segment_generator_type_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        return new GeneratorTypeViewHolder(rootView);
    }
}

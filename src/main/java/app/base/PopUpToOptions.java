/*
 * popUpTo configuration block that copies the inclusive flag from an existing NavOptions. The
 * popUpTo built by NavOptionsAction therefore pops the same way the graph's own action does.
 */
package app.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.navigation.NavOptions;
import androidx.navigation.PopUpToBuilder;

public final class PopUpToOptions extends Lambda implements Function1 {
    public final NavOptions entry;

    public PopUpToOptions(NavOptions navOptions) {
        super(1);
        this.entry = navOptions;
    }

    @Override
    public final Object invoke(Object obj) {
        PopUpToBuilder popUpToBuilder = (PopUpToBuilder) obj;
        Intrinsics.checkNotNullParameter(popUpToBuilder, "$this$popUpTo");
        // Only the inclusive flag is copied; the popUpTo destination id is passed to popUpTo
        // separately by the caller.
        popUpToBuilder.setInclusive(this.entry.isPopUpToInclusive());
        return Unit.INSTANCE;
    }
}

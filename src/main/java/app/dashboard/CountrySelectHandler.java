/*
 * Callback that RegionAdapter gives to each CountryAdapter: it passes the tapped country on to the
 * RegionAdapter's onCountrySelected, reading that field when called so that a null value makes it
 * a no-op, and returns Unit.
 */
package app.dashboard;

import com.ralvivia.power.z44.utils.Countries;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CountrySelectHandler extends Lambda implements Function1 {
    public final RegionAdapter adapter;

    public CountrySelectHandler(RegionAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a Countries; any other type throws ClassCastException.
        Countries it = (Countries) value;
        Function1 listener = this.adapter.onCountrySelected;
        if (listener != null) {
            listener.invoke(it);
        }
        return Unit.INSTANCE;
    }
}

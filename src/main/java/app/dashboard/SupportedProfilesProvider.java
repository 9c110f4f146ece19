/*
 * Computes the profiles a user may choose from the country in the user profile: US users get the
 * full supports list, others only the profiles whose generator model is Z45A. Its single INSTANCE
 * serves as the initializer of a Kotlin lazy value.
 */
package app.dashboard;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.ble.GeneratorModel;
import com.ralvivia.power.z44.engine.PowerProfile;
import com.ralvivia.power.z44.engine.PowerProfiles;
import com.ralvivia.power.z44.utils.Countries;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

public final class SupportedProfilesProvider extends Lambda implements Function0 {
    public static final SupportedProfilesProvider INSTANCE = new SupportedProfilesProvider();

    public SupportedProfilesProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        List supports;
        if (HondaPowerAppKt.getApp().getUserProfile().getCountry() == Countries.US) {
            supports = PowerProfiles.INSTANCE.getSupports();
        } else {
            Iterable<PowerProfile> allProfiles = PowerProfiles.INSTANCE.getSupports();
            // Example: supports holding three profiles with one Z45A yields a one-element list;
            // with none it yields an empty list, so the picker shows no rows.
            List filtered = new ArrayList();
            for (PowerProfile profile : allProfiles) {
                if (profile.getGeneratorModel() == GeneratorModel.Z45A) {
                    filtered.add(profile);
                }
            }
            supports = CollectionsKt.toList(filtered);
        }
        return supports;
    }
}

/*
 * Holds the per-model description of a generator: display name, drawable and sketch resource ids,
 * unit names, a control byte sequence, fuel tank volume, gauge ranges in DashboardSpec, and
 * feature flags. Most reference fields start null, and their getters throw until the matching
 * setter has run, so a profile must be populated before use. getName and
 * resolveCarbonResetSketchResourceName derive values from stored fields; for one model, getName
 * also uses the app user's country. A shared fallback profile is built lazily and reached through
 * Companion.getUN_KNOWN.
 */
package com.ralvivia.power.z44.engine;

import kotlin.NoWhenBranchMatchedException;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.GeneratorModel;
import com.ralvivia.power.z44.utils.CloudStorageMovies;
import com.ralvivia.power.z44.utils.ThemeMode;

import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Locale;


import kotlin.Lazy;

public final class PowerProfile {

    /**
     * For GeneratorModel.Z45A, the stored name is ignored and one of three fixed strings is picked
     * from the user profile's country: one shared by US and CA, one for JP, and one for every
     * other country. For any other model, the stored name is returned, which is an empty string
     * until setName runs. Because getGeneratorModel is called first, this throws if the model was
     * never set.
     */
    public final String getName() {
        if (getGeneratorModel() == GeneratorModel.Z45A) {
            switch (HondaPowerAppKt.getApp().getUserProfile().getCountry()) {
                case US:
                case CA:
                    return "EU3200i";
                case JP:
                    return "EU26iJ";
                default:
                    return "EU32i";
            }
        }
        return name;
    }

    /**
     * Plain int values with no enum check, so DashboardSpec accepts any int for unit.
     */
    public static final int UNIT_VA = 1;
    public static final int UNIT_AMP = 2;

    /**
     * Starts as an empty string rather than null, so a missing name never makes getName throw;
     * only a missing model does.
     */
    private String name = "";
    private int iconResource;
    private int pictureResource;
    private int turnOnSketchResource;

    public String carbonResetSketchResourceKey;
    public String carbonResetGuideResourceKey;
    public int[] turnOffSketchResource;

    private int unknownGuide;
    private boolean isWarningMoveOut;

    private boolean allowActionFuelLevel;
    private boolean allowActionStart;
    private boolean allowAutoThrottle;

    /**
     * These two flags default to true; every other boolean here starts false until its setter
     * runs.
     */
    private boolean allowFunctionSetPassword = true;
    private boolean allowFunctionSetGuestMode = true;

    public String engineUnitName;
    public String bleUnitName;
    public String ecuId;
    public String frameType;
    public byte[] controlSequence;

    /**
     * Defaults to 0 and is stored without any range check.
     */
    private float fuelTankVolume;
    /**
     * Optional second gauge spec; while it is null, isSupportAmp returns false. dashboardSpec
     * below is required, and its getter throws when unset.
     */
    private DashboardSpec ampDashboardSpec;
    public DashboardSpec dashboardSpec;

    private CloudStorageMovies videoQRCodeFile;

    public GeneratorModel generatorModel;

    /**
     * Throws UninitializedPropertyAccessException instead of returning null; getName depends on
     * this, so reading the name of a profile without a model fails too.
     */
    public final GeneratorModel getGeneratorModel() {
        GeneratorModel model = this.generatorModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("generatorModel");
            throw null;
        }
        return model;
    }

    public final void setGeneratorModel(GeneratorModel value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.generatorModel = value;
    }

    public final void setName(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.name = value;
    }

    /**
     * Like the other throwing getters below (ecuId, frameType, controlSequence, dashboardSpec, the
     * carbon reset keys and turnOffSketchResource), this throws if read before its setter runs,
     * and each matching setter rejects null.
     */
    public final String getEngineUnitName() {
        String str = this.engineUnitName;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("engineUnitName");
        throw null;
    }

    public final void setEngineUnitName(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.engineUnitName = value;
    }

    public final String getBleUnitName() {
        String str = this.bleUnitName;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bleUnitName");
        throw null;
    }

    public final void setBleUnitName(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.bleUnitName = value;
    }

    public final String getEcuId() {
        String str = this.ecuId;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ecuId");
        throw null;
    }

    public final void setEcuId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.ecuId = value;
    }

    public final String getFrameType() {
        String str = this.frameType;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("frameType");
        throw null;
    }

    public final void setFrameType(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.frameType = value;
    }

    /**
     * The getter and setter pass the array reference through without copying, so a caller's writes
     * into it change the profile's sequence.
     */
    public final byte[] getControlSequence() {
        byte[] sequence = this.controlSequence;
        if (sequence != null) {
            return sequence;
        }
        Intrinsics.throwUninitializedPropertyAccessException("controlSequence");
        throw null;
    }

    public final void setControlSequence(byte[] value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.controlSequence = value;
    }

    public final float getFuelTankVolume() {
        return fuelTankVolume;
    }

    public final void setFuelTankVolume(float value) {
        this.fuelTankVolume = value;
    }

    public final DashboardSpec getAmpDashboardSpec() {
        return ampDashboardSpec;
    }

    public final void setAmpDashboardSpec(DashboardSpec value) {
        this.ampDashboardSpec = value;
    }

    public final DashboardSpec getDashboardSpec() {
        DashboardSpec spec = this.dashboardSpec;
        if (spec != null) {
            return spec;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dashboardSpec");
        throw null;
    }

    public final void setDashboardSpec(DashboardSpec value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.dashboardSpec = value;
    }

    public final boolean getAllowActionFuelLevel() {
        return allowActionFuelLevel;
    }

    public final void setAllowActionFuelLevel(boolean value) {
        this.allowActionFuelLevel = value;
    }

    public final boolean getAllowActionStart() {
        return allowActionStart;
    }

    public final void setAllowActionStart(boolean value) {
        this.allowActionStart = value;
    }

    public final boolean getAllowAutoThrottle() {
        return allowAutoThrottle;
    }

    public final void setAllowAutoThrottle(boolean value) {
        this.allowAutoThrottle = value;
    }

    public final boolean getAllowFunctionSetPassword() {
        return allowFunctionSetPassword;
    }

    public final void setAllowFunctionSetPassword(boolean value) {
        this.allowFunctionSetPassword = value;
    }

    public final boolean getAllowFunctionSetGuestMode() {
        return allowFunctionSetGuestMode;
    }

    public final void setAllowFunctionSetGuestMode(boolean value) {
        this.allowFunctionSetGuestMode = value;
    }

    public final CloudStorageMovies getVideoQRCodeFile() {
        return videoQRCodeFile;
    }

    public final void setVideoQRCodeFile(CloudStorageMovies value) {
        this.videoQRCodeFile = value;
    }

    public final int getIconResource() {
        return iconResource;
    }

    public final void setIconResource(int value) {
        this.iconResource = value;
    }

    public final int getPictureResource() {
        return pictureResource;
    }

    public final void setPictureResource(int value) {
        this.pictureResource = value;
    }

    public final int getTurnOnSketchResource() {
        return turnOnSketchResource;
    }

    public final void setTurnOnSketchResource(int value) {
        this.turnOnSketchResource = value;
    }

    public final String getCarbonResetSketchResourceKey() {
        String str = this.carbonResetSketchResourceKey;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("carbonResetSketchResourceKey");
        throw null;
    }

    public final void setCarbonResetSketchResourceKey(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.carbonResetSketchResourceKey = value;
    }

    public final String getCarbonResetGuideResourceKey() {
        String str = this.carbonResetGuideResourceKey;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("carbonResetGuideResourceKey");
        throw null;
    }

    public final void setCarbonResetGuideResourceKey(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.carbonResetGuideResourceKey = value;
    }

    public final int[] getTurnOffSketchResource() {
        int[] resources = this.turnOffSketchResource;
        if (resources != null) {
            return resources;
        }
        Intrinsics.throwUninitializedPropertyAccessException("turnOffSketchResource");
        throw null;
    }

    public final void setTurnOffSketchResource(int[] value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.turnOffSketchResource = value;
    }

    public final int getUnknownGuide() {
        return unknownGuide;
    }

    public final void setUnknownGuide(int value) {
        this.unknownGuide = value;
    }

    public final boolean isWarningMoveOut() {
        return isWarningMoveOut;
    }

    public final void setWarningMoveOut(boolean value) {
        this.isWarningMoveOut = value;
    }

    /**
     * Amp support depends only on whether ampDashboardSpec is set; setting it back to null turns
     * support off.
     */
    public final boolean isSupportAmp() {
        return this.ampDashboardSpec != null;
    }

    /**
     * Builds a resource name from carbonResetSketchResourceKey by replacing every {theme}
     * placeholder with dark or light and upper-casing the result; for example, the key
     * sketch_{theme} with DARK gives sketch_dark, then SKETCH_DARK. A key without the placeholder
     * is only upper-cased, and an unset key throws before the theme is examined.
     */
    public final String resolveCarbonResetSketchResourceName(ThemeMode themeMode) {
        Intrinsics.checkNotNullParameter(themeMode, "themeMode");
        String resourceKey = getCarbonResetSketchResourceKey();

        String theme;
        switch (themeMode) {
            case DARK:
                theme = "dark";
                break;
            case LIGHT:
                theme = "light";
                break;
            // Reached by any ThemeMode constant other than DARK and LIGHT, which makes the call
            // throw instead of yielding a name.
            default:
                throw new NoWhenBranchMatchedException();
        }

        String formatted = resourceKey.replace("{theme}", theme);
        // Locale.ROOT makes the upper-casing independent of the device locale, so letters such as
        // i map the same way everywhere.
        String upperCase = formatted.toUpperCase(Locale.ROOT);
        return upperCase;
    }

    /**
     * Gauge range and thresholds for one dial. min, ratio and unit are fixed at construction,
     * while max, danger, warning and inc can be changed later through setters. The constructor
     * order (min, max, inc, ratio, danger, warning, unit) differs from the field order, so
     * arguments must follow the parameter list. No ordering among min, warning, danger and max is
     * checked.
     */
    public static final class DashboardSpec {
        private float max;
        private float danger;
        private float warning;
        private final float min;
        private final int ratio;
        private final int unit;
        private int inc;

        public DashboardSpec(float min, float max, int inc, int ratio, float danger, float warning, int unit) {
            this.min = min;
            this.max = max;
            this.inc = inc;
            this.ratio = ratio;
            this.danger = danger;
            this.warning = warning;
            this.unit = unit;
        }

        public final float getDanger() {
            return danger;
        }

        public final int getInc() {
            return inc;
        }

        public final float getMax() {
            return max;
        }

        public final float getMin() {
            return min;
        }

        public final int getRatio() {
            return ratio;
        }

        public final int getUnit() {
            return unit;
        }

        public final float getWarning() {
            return warning;
        }

        public final void setDanger(float value) {
            this.danger = value;
        }

        public final void setInc(int value) {
            this.inc = value;
        }

        public final void setMax(float value) {
            this.max = value;
        }

        public final void setWarning(float value) {
            this.warning = value;
        }
    }

    /**
     * Static access point for the shared fallback profile; every call to getUN_KNOWN returns the
     * same lazily built instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final PowerProfile getUN_KNOWN() {
            return UN_KNOWN.getValue();
        }
    }

    /**
     * Built once on first access through Kotlin's lazy, whose default mode synchronizes
     * initialization, so concurrent first callers get one instance. The result is mutable and
     * shared, so setters called on it by any caller affect every later user. It sets only the
     * name, unit names, images and model; ecuId, frameType, controlSequence, dashboardSpec, the
     * carbon reset keys and turnOffSketchResource stay unset, and their getters throw.
     */
    private static final Lazy<PowerProfile> UN_KNOWN = LazyKt.lazy(() -> {
        PowerProfile profile = new PowerProfile();
        profile.setName("UnKnown");
        profile.setBleUnitName("");
        profile.setEngineUnitName("Z23W");
        profile.setIconResource(R.drawable.ic_generator_unknow);
        profile.setPictureResource(R.drawable.ic_generator_unknow);
        profile.setTurnOnSketchResource(R.drawable.img_turn_on_sketch_em5000);
        // Because the model is Z44J rather than Z45A, getName returns the stored UnKnown name and
        // never consults the user's country.
        profile.setGeneratorModel(GeneratorModel.Z44J);
        return profile;
    });

    public static final Companion Companion = new Companion(null);
}

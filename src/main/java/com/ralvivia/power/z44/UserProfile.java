/*
 * Holds the user's settings: four boolean flags, a display unit, a theme mode and a country, with
 * getters, setters and checks that compare the enum fields against one constant each. The setters
 * for the object-typed fields reject null, so those fields stay non-null from construction on.
 */
package com.ralvivia.power.z44;

import com.ralvivia.power.z44.utils.Countries;
import com.ralvivia.power.z44.utils.ThemeMode;

import kotlin.jvm.internal.Intrinsics;

public final class UserProfile {
    private boolean hasOpenMaintenance;
    private boolean isDisplayControlAction;
    private boolean isNonUserReminderOn;
    private boolean notificationUnreadFilter;
    
    private DisplayUnit displayUnit = DisplayUnit.VA;
    private ThemeMode themeMode = ThemeMode.DARK;

     public enum DisplayUnit {
         VA, AMP;
     }
    /**
     * Marked transient, so Java serialization and serializers that honour the modifier leave it
     * out; a new profile starts with US.
     */
    private transient Countries country = Countries.US;

    /**
     * isNonUserReminderOn and isDisplayControlAction start true; the other two flags keep Java's
     * default of false.
     */
    public UserProfile() {
        isNonUserReminderOn = true;
        isDisplayControlAction = true;
    }

    public final Countries getCountry() {
        return this.country;
    }

    public final DisplayUnit getDisplayUnit() {
        return this.displayUnit;
    }

    public final boolean getHasOpenMaintenance() {
        return this.hasOpenMaintenance;
    }

    public final boolean getNotificationUnreadFilter() {
        return this.notificationUnreadFilter;
    }

    public final ThemeMode getThemeMode() {
        return this.themeMode;
    }

    public final boolean isDisplayControlAction() {
        return this.isDisplayControlAction;
    }

    /**
     * DisplayUnit has just VA and AMP, and setDisplayUnit rejects null, so exactly one of
     * isDisplayUnitAmp and isDisplayUnitVa is true.
     */
    public final boolean isDisplayUnitAmp() {
        return getDisplayUnit() == DisplayUnit.AMP;
    }

    public final boolean isDisplayUnitVa() {
        return getDisplayUnit() == DisplayUnit.VA;
    }

    public final boolean isNonUserReminderOn() {
        return this.isNonUserReminderOn;
    }

    /**
     * Compares with DARK only, so a ThemeMode that is neither DARK nor LIGHT makes this and
     * isThemeModeLight both false.
     */
    public final boolean isThemeModeDark() {
        return getThemeMode() == ThemeMode.DARK;
    }

    public final boolean isThemeModeLight() {
        return getThemeMode() == ThemeMode.LIGHT;
    }

    public final void setCountry(Countries countries) {
        Intrinsics.checkNotNullParameter(countries, "<set-?>");
        this.country = countries;
    }

    public final void setDisplayControlAction(boolean isDisplayControlAction) {
        this.isDisplayControlAction = isDisplayControlAction;
    }

    public final void setDisplayUnit(DisplayUnit displayUnit) {
        Intrinsics.checkNotNullParameter(displayUnit, "<set-?>");
        this.displayUnit = displayUnit;
    }

    public final void setHasOpenMaintenance(boolean hasOpenMaintenance) {
        this.hasOpenMaintenance = hasOpenMaintenance;
    }

    public final void setNonUserReminderOn(boolean isNonUserReminderOn) {
        this.isNonUserReminderOn = isNonUserReminderOn;
    }

    public final void setNotificationUnreadFilter(boolean notificationUnreadFilter) {
        this.notificationUnreadFilter = notificationUnreadFilter;
    }

    public final void setThemeMode(ThemeMode themeMode) {
        Intrinsics.checkNotNullParameter(themeMode, "<set-?>");
        this.themeMode = themeMode;
    }
}

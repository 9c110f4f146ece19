/*
 * Supplies the reset navigation action through the static Companion; unlike the screens that reuse
 * SettingDirections, it builds its own action.
 */
package com.ralvivia.power.z44;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.navigation.NavDirections;
import androidx.navigation.ActionOnlyNavDirections;

public final class InitialSetupDirections {
    public static final Companion Companion = new Companion(null);
    private InitialSetupDirections() {}

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * ActionOnlyNavDirections carries only the action id, with no argument bundle.
         */
        public final NavDirections actionReset() {
            return new ActionOnlyNavDirections(R.id.action_reset);
        }
    }
}

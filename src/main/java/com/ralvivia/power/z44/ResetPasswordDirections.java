/*
 * Offers a single navigation action via the static Companion field; the private constructor keeps
 * the outer class from being instantiated outside it.
 */
package com.ralvivia.power.z44;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.navigation.NavDirections;

public final class ResetPasswordDirections {
    public static final Companion Companion = new Companion(null);
    private ResetPasswordDirections() {}

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        /**
         * Reuses SettingDirections' R.id.action_finish rather than an action of its own.
         */
        public final NavDirections actionFinish() {
            return SettingDirections.Companion.actionFinish();
        }
    }
}

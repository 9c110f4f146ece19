/*
 * Defines the finish navigation action that the change-password, delete, rename, reset-password
 * and guest-mode Directions classes all return by delegation.
 */
package com.ralvivia.power.z44;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.navigation.NavDirections;
import androidx.navigation.ActionOnlyNavDirections;

public final class SettingDirections {
    public static final Companion Companion = new Companion(null);
    private SettingDirections() {}

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        public final NavDirections actionFinish() {
            // Creates a new argument-free ActionOnlyNavDirections on each call.
            return new ActionOnlyNavDirections(R.id.action_finish);
        }
    }
}

package com.ralvivia.power.z44;

import ga.EngineDiagnosticEvent;

import u1.LoaderRequest;

/**
 * Navigation holder; actionFinish delegates so every screen shares SettingDirections' finish
 * action.
 */
public final class SwitchGuestModeDirections {
    public static final Companion Companion = new Companion(null);
    private SwitchGuestModeDirections() {}

    public static final class Companion {
        private Companion() {
        }

        public Companion(EngineDiagnosticEvent marker) {
            this();
        }
        /**
         * Changing SettingDirections.actionFinish changes this screen's finish target too.
         */
        public final LoaderRequest actionFinish() {
            return SettingDirections.Companion.actionFinish();
        }
    }
}

package com.ralvivia.power.z44;

import ga.EngineDiagnosticEvent;

import u1.LoaderRequest;
import u1.NavAction;

/**
 * Source of action_finish, which the other Directions classes reuse through actionFinish.
 */
public final class SettingDirections {
    public static final Companion Companion = new Companion(null);
    private SettingDirections() {}

    public static final class Companion {
        private Companion() {
        }

        public Companion(EngineDiagnosticEvent marker) {
            this();
        }
        /**
         * A fresh NavAction is built on every call.
         */
        public final LoaderRequest actionFinish() {
            return new NavAction(R.id.action_finish);
        }
    }
}

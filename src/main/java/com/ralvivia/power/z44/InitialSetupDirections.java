package com.ralvivia.power.z44;

import ga.EngineDiagnosticEvent;

import u1.LoaderRequest;
import u1.NavAction;

/**
 * Navigation holder whose only action is the reset action.
 */
public final class InitialSetupDirections {
    public static final Companion Companion = new Companion(null);
    private InitialSetupDirections() {}

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; it only serves the static Companion field.
         */
        public Companion(EngineDiagnosticEvent marker) {
            this();
        }

        public final LoaderRequest actionReset() {
            return new NavAction(R.id.action_reset);
        }
    }
}

/*
 * Carries one required string argument, inputPassword, read from a fragment argument Bundle by
 * fromBundle. Equality, hashing and the toString text all depend on that single string.
 */
package app.password;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class GuestModePasswordConfirmFragmentArgs {
    public final String inputPassword;

    public GuestModePasswordConfirmFragmentArgs(String inputPassword) {
        this.inputPassword = inputPassword;
    }

    /** Reads the "inputPassword" argument the password screen navigates with; it is required. */
    public static GuestModePasswordConfirmFragmentArgs fromBundle(Bundle bundle) {
        // The Bundle gets this class's loader before it is read, so parcelled contents can be
        // restored.
        bundle.setClassLoader(GuestModePasswordConfirmFragmentArgs.class.getClassLoader());
        // A missing key throws an IllegalArgumentException. A key that is present but null gives
        // an instance whose inputPassword is null.
        if (!bundle.containsKey("inputPassword")) {
            throw new IllegalArgumentException("Required argument \"inputPassword\" is missing and does not have an android:defaultValue");
        }
        return new GuestModePasswordConfirmFragmentArgs(bundle.getString("inputPassword"));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GuestModePasswordConfirmFragmentArgs)) {
            return false;
        }
        GuestModePasswordConfirmFragmentArgs guestModePasswordConfirmFragmentArgs = (GuestModePasswordConfirmFragmentArgs) obj;
        if (!Intrinsics.areEqual(inputPassword, guestModePasswordConfirmFragmentArgs.inputPassword)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses inputPassword's own hashCode, so the value must be non-null here, while equals
        // treats two nulls as equal.
        return inputPassword.hashCode();
    }

    @Override
    public final String toString() {
        return "GuestModePasswordConfirmFragmentArgs(inputPassword=" + inputPassword + ")";
    }
}

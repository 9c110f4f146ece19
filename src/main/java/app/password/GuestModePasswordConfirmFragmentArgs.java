package app.password;

import checks.Checks;

/**
 * Navigation arguments compared by value; equality depends only on inputPassword.
 */
public final class GuestModePasswordConfirmFragmentArgs {
    public final String inputPassword;

    public GuestModePasswordConfirmFragmentArgs(String inputPassword) {
        this.inputPassword = inputPassword;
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
        if (!Checks.areEqual(inputPassword, guestModePasswordConfirmFragmentArgs.inputPassword)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // inputPassword must be non-null here, because it is dereferenced directly.
        return inputPassword.hashCode();
    }

    @Override
    public final String toString() {
        return androidx.activity.result.d.k(new StringBuilder("GuestModePasswordConfirmFragmentArgs(inputPassword="), inputPassword, ")");
    }
}

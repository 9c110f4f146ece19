package app.password;

import checks.Checks;

/**
 * Navigation arguments compared by value; equality depends only on inputPassword.
 */
public final class ChangePasswordConfirmFragmentArgs {
    public final String inputPassword;

    public ChangePasswordConfirmFragmentArgs(String inputPassword) {
        this.inputPassword = inputPassword;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChangePasswordConfirmFragmentArgs)) {
            return false;
        }
        ChangePasswordConfirmFragmentArgs changePasswordConfirmFragmentArgs = (ChangePasswordConfirmFragmentArgs) obj;
        if (!Checks.areEqual(inputPassword, changePasswordConfirmFragmentArgs.inputPassword)) {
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
        return androidx.activity.result.d.k(new StringBuilder("ChangePasswordConfirmFragmentArgs(inputPassword="), inputPassword, ")");
    }
}

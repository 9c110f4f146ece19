/*
 * Argument holder with no fields. Every instance equals every other one, and toString always
 * prints disableStatusArray=null.
 */
package app.password;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;


public final class SelectGeneratorFragmentArgs {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectGeneratorFragmentArgs)) {
            return false;
        }
        SelectGeneratorFragmentArgs selectGeneratorFragmentArgs = (SelectGeneratorFragmentArgs) obj;
        selectGeneratorFragmentArgs.getClass();
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode of a null array is 0, so all instances share one hash, as equals
        // requires.
        return Arrays.hashCode((Object[]) null);
    }

    @Override
    public final String toString() {
        return "SelectGeneratorFragmentArgs(disableStatusArray=" + Arrays.toString((Object[]) null) + ")";
    }
}

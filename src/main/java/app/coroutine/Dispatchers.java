/*
 * Holds the shared Default and IO scheduler dispatchers; IO is assigned in the static block after
 * CoroutineDefaults.DEFAULT is read.
 */
package app.coroutine;

public final class Dispatchers {
    public static final kotlinx.coroutines.scheduling.c_2 Default = kotlinx.coroutines.scheduling.c_2.n;
    public static final kotlinx.coroutines.scheduling.b_2 IO;

    static {
        int defaultValue = CoroutineDefaults.DEFAULT;
        IO = kotlinx.coroutines.scheduling.b_2.m;
    }
}

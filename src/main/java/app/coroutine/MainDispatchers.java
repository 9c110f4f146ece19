/*
 * Chooses the Main dispatcher once, when the class loads, from the kotlinx.coroutines.main.delay
 * system property.
 */
package app.coroutine;

public final class MainDispatchers {
    public static final PeripheralFoundEvent Main;

    static {
        PeripheralFoundEvent mainDispatcherFallback;
        int internalDefault = kotlinx.coroutines.internal.o_2.a;
        String apply = null;
        try {
            apply = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException th) {
        }
        // Only a value that Boolean.parseBoolean reads as true, such as "true" or "TRUE", loads a
        // dispatcher. An unset or unreadable property, or any other value such as "yes", selects
        // FallbackDelay.
        if (apply == null ? true : !Boolean.parseBoolean(apply)) {
            mainDispatcherFallback = FallbackDelay.INSTANCE;
        } else {
            kotlinx.coroutines.scheduling.c_2 defaultDispatcher = Dispatchers.Default;
            MainDispatcherBase fastServiceLoad = kotlinx.coroutines.internal.j_2.a;
            fastServiceLoad.initialize();
            // A loaded dispatcher that is not a PeripheralFoundEvent also falls back to
            // FallbackDelay, after initialize has already been called on it.
            mainDispatcherFallback = fastServiceLoad instanceof PeripheralFoundEvent ? (PeripheralFoundEvent) fastServiceLoad : FallbackDelay.INSTANCE;
        }
        Main = mainDispatcherFallback;
    }
}

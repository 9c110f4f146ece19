/*
 * Handle that always reports itself active and returns itself as its handle, while toString defers
 * to the superclass.
 */
package app.coroutine;

public final class ActiveHandle extends kotlinx.coroutines.internal.e_2 implements FragmentNotificationListBinding {
    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final ActiveHandle getHandle() {
        return this;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}

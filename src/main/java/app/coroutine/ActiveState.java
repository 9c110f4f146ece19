/*
 * Shared singleton JobState whose only behavior is printing itself as "Active".
 */
package app.coroutine;

public final class ActiveState implements JobState {
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public final String toString() {
        return "Active";
    }
}

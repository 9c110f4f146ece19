/*
 * Exception handler type that is also usable wherever a JobState is expected.
 */
package app.coroutine;

public abstract class AbstractHandler extends ExceptionHandler implements JobState {
}

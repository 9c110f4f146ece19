/*
 * Wraps another executor and hands each task to it unchanged. If the delegate throws a runtime
 * exception, the predicate event decides what else happens: while it is active the fallback event
 * is triggered, otherwise the exception goes to the reporter. In both cases the same exception is
 * rethrown.
 */
package app.concurrent;

import events.ErrorReporter;
import events.SecurityStateEvent;

import java.util.concurrent.Executor;

public final class FallbackExecutor implements Executor {

    public final Executor delegate;
    public final SecurityStateEvent predicate;
    public final SecurityStateEvent fallback;
    public final ErrorReporter reporter;

    public FallbackExecutor(Executor delegate, SecurityStateEvent predicate, SecurityStateEvent fallback, ErrorReporter reporter) {
        this.delegate = delegate;
        this.predicate = predicate;
        this.fallback = fallback;
        this.reporter = reporter;
    }

    @Override
    public final void execute(Runnable runnable) {
        Executor delegate = this.delegate;
        try {
            delegate.execute(runnable);
        } catch (RuntimeException e) {
            if (predicate.isActive()) {
                fallback.trigger();
            } else {
                reporter.report(e);
            }
            // The caller still sees the rejection, even when the fallback was triggered.
            throw e;
        }
    }
}

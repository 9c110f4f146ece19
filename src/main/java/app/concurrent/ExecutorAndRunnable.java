/*
 * Pairs an executor with the runnable meant for it as one immutable value, so both travel
 * together.
 */
package app.concurrent;

import java.util.concurrent.Executor;

public final class ExecutorAndRunnable {

    public final Executor executor;
    public final Runnable runnable;

    public ExecutorAndRunnable(Executor executor, Runnable runnable) {
        this.executor = executor;
        this.runnable = runnable;
    }
}

/*
 * Value object pairing a parallelism count with an executor. The only constructor leaves the
 * executor null, and both equals and hashCode take both fields into account.
 */
package app.lifecycle;

import java.util.Arrays;
import java.util.concurrent.Executor;

import java.util.Objects;

public final class ExecutorConfig {

    public final int parallelism;

    public final Executor executor;

    public ExecutorConfig(final int parallelism) {
        this.parallelism = parallelism;
        executor = null;
    }

    @Override
    public final boolean equals(Object that) {
        if (that == this) { return true; }
        if (that instanceof ExecutorConfig) {
            ExecutorConfig it = (ExecutorConfig) that;
            return this.parallelism == it.parallelism
                && Objects.equals(executor, it.executor);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Both fields go into one array, so configs with equal parallelism and equal or both-null
        // executors hash alike, as equals requires.
        return Arrays.hashCode(new Object[]{this.parallelism, executor});
    }
}

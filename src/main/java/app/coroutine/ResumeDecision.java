/*
 * Resumes a continuation under a one-shot decision held in _decision, which changes atomically
 * through DECISION_UPDATER. afterCompletion simply forwards to resumeInternal.
 */
package app.coroutine;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import helpers.CoroutineHelpers;

public final class ResumeDecision<T> extends kotlinx.coroutines.internal.n_2<T> {
    /**
     * The updater is bound to _decision by name, so that field must stay a volatile int of this
     * class.
     */
    public static final AtomicIntegerFieldUpdater DECISION_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ResumeDecision.class, "_decision");
    private volatile int _decision;

    @Override
    public final void afterCompletion(Object obj) {
        resumeInternal(obj);
    }

    @Override
    public final void resumeInternal(Object obj) {
        boolean suspended;
        while (true) {
            int decision = this._decision;
            if (decision != 0) {
                // Only 1 lets the call go on to resume; any other nonzero value throws.
                if (decision != 1) {
                    throw new IllegalStateException("Already resumed".toString());
                }
                suspended = false;
                break;
            }
            // From 0 the loop tries to claim the slot by setting 2, and a lost race rereads the
            // field and retries. Winning means the call returns without resuming, and a later call
            // then sees 2 and throws.
            if (DECISION_UPDATER.compareAndSet(this, 0, 2)) {
                suspended = true;
                break;
            }
        }
        if (suspended) {
            return;
        }
        // A stored EngineStopEvent is converted to a failure of its cause before
        // resumeCancellable, while other states are passed unchanged.
        CoroutineHelpers.resumeCancellable(utils.DateUtils.interceptContinuation(null), obj instanceof EngineStopEvent ? CoroutineHelpers.failure(((EngineStopEvent) obj).cause) : obj, null);
    }
}

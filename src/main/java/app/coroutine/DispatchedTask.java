/*
 * Runnable task that resumes a wrapped continuation with a state taken from the subclass. It
 * chooses between a cancellation failure, an exceptional result and a successful value. run
 * unwraps delegate() into the dispatched continuation, resumes it, and then calls the task
 * context's b() on both the normal and the failing path. Any throwable from the resume and any
 * from b() are merged by handleFatalException and reported through the continuation's context.
 * Subclasses supply delegate and takeState, and may override onCancellation and the result
 * accessors.
 */
package app.coroutine;

import java.util.concurrent.CancellationException;

import checks.Checks;
import coroutinecontext.Continuation;
import app.coroutine.context.ElementContext;
import helpers.CoroutineHelpers;
import results.FatalError;
import results.ResultHelper;
import results.UnitValue;
import support.ContinuationSupport;

public abstract class DispatchedTask<T> extends kotlinx.coroutines.scheduling.g_2 {
    public int resumeMode;

    public DispatchedTask(int resumeMode) {
        this.resumeMode = resumeMode;
    }

    public abstract Continuation<T> delegate();

    public void onCancellation(Object obj, CancellationException cancellationException) {
    }

    /**
     * An EngineStopEvent marks a failed state and its cause is the failure; any other state,
     * including null, counts as success and yields null here.
     */
    public Throwable getExceptionalResult(Object obj) {
        EngineStopEvent engineStopEvent = obj instanceof EngineStopEvent ? (EngineStopEvent) obj : null;
        if (engineStopEvent != null) {
            return engineStopEvent.cause;
        }
        return null;
    }

    /**
     * Unchecked cast: the state is returned as-is, so a wrong type only fails where the caller
     * uses the value.
     */
    public <T> T getSuccessfulResult(Object obj) {
        return (T) obj;
    }

    public abstract Object takeState();

    public final void handleFatalException(Throwable th, Throwable th2) {
        // Nothing is reported when neither the resume nor the follow-up step failed.
        if (th == null && th2 == null) {
            return;
        }
        // When both failed, DateUtils.addSuppressed is called with th and th2, and only th is
        // wrapped and reported.
        if (th != null && th2 != null) {
            utils.DateUtils.addSuppressed(th, th2);
        }
        // With only th2 set, it becomes the reported throwable.
        if (th == null) {
            th = th2;
        }
        String message = "Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers";
        Checks.checkNotNull(th);
        // The throwable is wrapped in FatalError and routed to the exception handling of the
        // delegate's context rather than thrown to the caller of run.
        FatalError error = new FatalError(message, th);
        CoroutineHelpers.handleException(delegate().getContext(), error);
    }

    @Override
    public final void run() {
        Object obj;
        UndispatchedMarker marker;
        Object result;
        Object unit = UnitValue.INSTANCE;
        kotlinx.coroutines.scheduling.h_2 taskContext = this.m;
        try {
            // delegate() must return a kotlinx.coroutines.internal.c_2; otherwise the cast throws,
            // and the outer catch turns that into a handleFatalException call.
            kotlinx.coroutines.internal.c_2 dispatched = (kotlinx.coroutines.internal.c_2) delegate();
            Continuation continuation = dispatched.p;
            Object countOrElement = dispatched.r;
            ElementContext context = continuation.getContext();
            // The value returned here is handed back to p_2.a in the finally block, which runs
            // even when resumeWith throws.
            Object oldValue = kotlinx.coroutines.internal.p_2.c(context, countOrElement);
            if (oldValue != kotlinx.coroutines.internal.p_2.a_5) {
                marker = ContinuationSupport.undispatchedFor(continuation, context);
            } else {
                marker = null;
            }
            try {
                ElementContext context2 = continuation.getContext();
                Object takeState = takeState();
                Throwable exceptionalResult = getExceptionalResult(takeState);
                Job job = null;
                // The job is only looked up for resume modes 1 and 2, and only when the state is
                // not a failure. In mode 0, for example, a cancelled job does not stop a
                // successful resume.
                if (exceptionalResult == null) {
                    int mode = this.resumeMode;
                    if (mode == 1 || mode == 2) {
                        job = context2.get(Job.Key.INSTANCE);
                    }
                }
                // Example: in mode 1 with state 42 and a job that is no longer active,
                // onCancellation gets 42 and the job's cancellation exception. The continuation
                // then resumes with that exception as a failure instead of 42.
                if (job != null && !job.isActive()) {
                    CancellationException cancellation = job.getCancellationException();
                    onCancellation(takeState, cancellation);
                    continuation.resumeWith(CoroutineHelpers.failure(cancellation));
                } else if (exceptionalResult != null) {
                    continuation.resumeWith(CoroutineHelpers.failure(exceptionalResult));
                } else {
                    continuation.resumeWith(getSuccessfulResult(takeState));
                }
            } finally {
                if (marker != null) {
                    throw null;
                }
                kotlinx.coroutines.internal.p_2.a(context, oldValue);
            }
        } catch (Throwable th) {
            // On a failure anywhere above, b() still runs. A throwable from it is captured as a
            // failure result and reported together with th before returning.
            try {
                taskContext.b();
                obj = unit;
            } catch (Throwable th2) {
                obj = CoroutineHelpers.failure(th2);
            }
            handleFatalException(th, ResultHelper.exceptionOrNull(obj));
            return;
        }
        // On the normal path b() runs once here, and only its own failure, if any, is reported.
        try {
            taskContext.b();
            result = unit;
        } catch (Throwable th3) {
            result = CoroutineHelpers.failure(th3);
        }
        handleFatalException(null, ResultHelper.exceptionOrNull(result));
    }
}

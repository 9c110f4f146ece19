/*
 * Base for a coroutine that is both a job and the continuation that finishes it. It links itself
 * to the parent job found in its context and exposes a context that contains itself. Each resume
 * call becomes a completion attempt: a failed result is wrapped in an EngineStopEvent before
 * tryComplete. Whatever state tryComplete returns goes to resumeInternal, which by default hands
 * it to afterCompletion.
 */
package app.coroutine;

import checks.Checks;
import coroutinecontext.Continuation;
import app.coroutine.context.ElementContext;
import errors.HandlerException;
import helpers.CoroutineHelpers;
import results.ResultHelper;
import symbols.StateSymbols;

public abstract class AbstractCoroutine<T> extends JobBase implements Continuation<T>, ClearPasswordEvent {
    public final ElementContext context;

    public AbstractCoroutine(ElementContext elementContext, boolean active) {
        super(active);
        // The parent is looked up in the incoming context before this coroutine is added to it on
        // the next line.
        attachParent(elementContext.get(Job.Key.INSTANCE));
        this.context = elementContext.plus(this);
    }

    @Override
    public final void onCompletionInternal(Object obj) {
        if (obj instanceof EngineStopEvent) {
            Throwable cause = ((EngineStopEvent) obj).cause;
        }
    }

    public void resumeInternal(Object obj) {
        afterCompletion(obj);
    }

    @Override
    public final boolean isActive() {
        return super.isActive();
    }

    @Override
    public final ElementContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final ElementContext getContext() {
        return this.context;
    }

    @Override
    public final String getCancellationMessage() {
        return Checks.concat(getClass().getSimpleName(), " was cancelled");
    }

    @Override
    public final void resumeWith(Object obj) {
        // A result carrying an exception is replaced by an EngineStopEvent holding that exception,
        // so the completion logic sees one failure shape.
        Throwable exception = ResultHelper.exceptionOrNull(obj);
        if (exception != null) {
            obj = new EngineStopEvent(exception, false);
        }
        Object state = tryComplete(obj);
        // tryComplete returns this marker when completion is already under way, and in that case
        // resumeInternal is not called.
        if (state == StateSymbols.ALREADY_COMPLETING) {
            return;
        }
        resumeInternal(state);
    }

    @Override
    public final void reportHandlerException(HandlerException exception) {
        CoroutineHelpers.handleException(this.context, exception);
    }

    @Override
    public final String toDebugString() {
        return super.toDebugString();
    }
}

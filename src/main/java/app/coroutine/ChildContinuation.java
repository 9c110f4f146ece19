/*
 * Coroutine producing UnitValue whose job exceptions go straight to
 * CoroutineHelpers.handleException with its own context. It always returns true after doing so.
 */
package app.coroutine;

import app.coroutine.context.ElementContext;
import helpers.CoroutineHelpers;
import results.UnitValue;

public class ChildContinuation extends AbstractCoroutine<UnitValue> {
    public ChildContinuation(ElementContext elementContext, boolean active) {
        super(elementContext, active);
    }

    @Override
    public final boolean handleJobException(Throwable exception) {
        CoroutineHelpers.handleException(this.context, exception);
        return true;
    }
}

/*
 * Context element that reports a thread name for a given context and accepts a value through
 * restoreThreadContext.
 */
package app.coroutine;

import app.coroutine.context.ElementContext;

public interface ThreadContextElement<S> extends ElementContext.ContextElement {
    String getThreadName(ElementContext elementContext);

    void restoreThreadContext(Object obj);
}

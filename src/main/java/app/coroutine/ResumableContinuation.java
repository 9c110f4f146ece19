/*
 * Continuation that can be given a GattWriteEvent through attachHandle.
 */
package app.coroutine;

import coroutinecontext.Continuation;

public interface ResumableContinuation<T> extends Continuation<T> {
    void attachHandle(GattWriteEvent gattWriteEvent);
}

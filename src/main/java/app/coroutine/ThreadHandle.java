/*
 * Event loop bound to one fixed thread, given at construction and returned by getThread.
 */
package app.coroutine;

public final class ThreadHandle extends ThreadEventLoop {
    public final Thread thread;

    public ThreadHandle(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}

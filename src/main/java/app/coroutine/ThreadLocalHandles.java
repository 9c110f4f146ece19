/*
 * Keeps one EventLoop per thread, creating a ThreadHandle for the calling thread the first time
 * one is requested.
 */
package app.coroutine;

public final class ThreadLocalHandles {
    public static final ThreadLocal<EventLoop> handleHolder = new ThreadLocal<>();

    public static EventLoop currentEventLoop() {
        EventLoop eventLoop = handleHolder.get();
        // The first call on a thread stores a new handle, so later calls on that same thread
        // return that same object.
        if (eventLoop == null) {
            EventLoop created = new ThreadHandle(Thread.currentThread());
            handleHolder.set(created);
            return created;
        }
        return eventLoop;
    }
}

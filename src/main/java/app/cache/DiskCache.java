/*
 * Keeps one shared asynchronous task for a cached entry. getOrStartTask starts a load on the
 * executor or reuses the current task; saveEntry writes an entry on the same executor and then
 * swaps it in as the task; awaitTask blocks a caller on any such task. The task field is the
 * shared state, and getOrStartTask and SaveEntryCallback each change it while holding this
 * instance's monitor.
 */
package app.cache;

import f4.j_2;
import f4.m_2;
import f4.x_2;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DiskCache {

    public static final HashMap registry = new HashMap();

    public static final ListenerExecutor listener = new ListenerExecutor();

    public final ExecutorService executor;

    public final CacheStorage storage;

    /**
     * Null until getOrStartTask or a finished save assigns it; after a save it holds the task
     * built from the saved entry.
     */
    public x_2 task;

    public DiskCache(ExecutorService executor, CacheStorage storage) {
        this.executor = executor;
        this.storage = storage;
        this.task = null;
    }

    /**
     * Blocks for at most 5 units of tu, so TimeUnit.SECONDS allows 5 seconds. The waiter is handed
     * to the task three times, and whichever of its callbacks runs first releases the latch.
     */
    public static Object awaitTask(j_2 task, TimeUnit tu) throws InterruptedException, ExecutionException, TimeoutException {
        Waiter waiter = new Waiter();

        task.f(listener, waiter);
        task.e(listener, waiter);
        task.a(listener, waiter);

        if (!waiter.latch.await(5L, tu)) {
            throw new TimeoutException("Task await timed out.");
        }

        if (!task.o()) {
            throw new ExecutionException(task.k());
        }

        return task.l();
    }

    public final synchronized j_2<CacheEntry> getOrStartTask() {
        // Start a new load when none exists or the last one completed without success.
        if (task == null || (task.n() && !task.o())) {
            task = m_2.c(executor, new r6.g_2(2, storage));
        }

        return task;
    }

    public final j_2<CacheEntry> saveEntry(CacheEntry entry) {
        return m_2.c(executor, new SaveEntryCall(this, entry)).q(executor, new SaveEntryCallback(this, entry));
    }


    public static final class Waiter<TResult> implements f4.g_2<TResult>, f4.f_2, f4.d {

        public final CountDownLatch latch = new CountDownLatch(1);


        @Override
        public final void a(TResult result) {
            latch.countDown();
        }

        @Override
        public final void b(Exception e) {
            latch.countDown();
        }

        @Override
        public final void c() {
            latch.countDown();
        }

    }

}

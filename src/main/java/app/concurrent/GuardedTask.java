/*
 * Runnable with two modes chosen by the constructor. Mode 0 runs a task for an OrderedExecutor. It
 * claims the executor's runningThread slot, runs the task, then clears the slot and calls runNext
 * so the executor can start its next task. The slot is cleared and runNext is called on the normal
 * path and on the failing path. Mode 1 takes one post from a PostQueue and passes it to a
 * Dispatcher.
 */
package app.concurrent;

import common.Conditions;

import java.util.concurrent.atomic.AtomicReference;

import posting.Dispatcher;
import posting.PostQueue;
import posting.QueuedPost;

public final class GuardedTask implements Runnable {

    public final int kind;
    public final Object payload;
    public final Object owner;

    public GuardedTask(OrderedExecutor owner, Runnable payload) {
        this.kind = 0;
        this.owner = owner;
        this.payload = payload;
    }

    public GuardedTask(Dispatcher payload) {
        this.kind = 1;
        this.payload = payload;
        // Each mode-1 task builds its own queue here, so instances do not share a queue.
        this.owner = new PostQueue(22, 0);
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                OrderedExecutor executor = (OrderedExecutor) owner;
                Runnable runnable = (Runnable) payload;
                AtomicReference<Thread> runningThread = executor.runningThread;
                // The slot must be null on entry; a thread already recorded there makes checkState
                // throw before the task runs.
                Conditions.checkState(runningThread.getAndSet(Thread.currentThread()) == null);
                try {
                    runnable.run();
                } catch (Throwable th) {
                    // Failures during cleanup are ignored so the task's own failure propagates
                    try {
                        runningThread.set(null);
                        executor.runNext();
                    } catch (Throwable ignored) {
                    }
                    throw th;
                }
                // Clearing before runNext means the next task's own check at entry finds the slot
                // empty.
                runningThread.set(null);
                executor.runNext();
                return;
            }
            default: {
                QueuedPost post = ((PostQueue) owner).poll();
                // An empty queue is treated as an error, not as nothing to do.
                if (post == null) {
                    throw new IllegalStateException("No pending post available");
                }
                ((Dispatcher) payload).deliver(post);
                return;
            }
        }
    }
}

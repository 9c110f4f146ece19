/*
 * Runnable with two modes. Mode 1 puts a fresh deque into SerialQueues.queue and then runs the
 * wrapped task. Mode 0, run while that deque is installed, appends its task and runs queued tasks
 * one after another. A task queued while another one is running waits for it to finish instead of
 * running nested inside it.
 */
package app.concurrent;

import common.Conditions;

import java.util.ArrayDeque;
import java.util.Deque;

public final class SerialRunnable implements Runnable {

    public final int kind;
    public final Runnable runnable;

    public SerialRunnable(Runnable runnable, int kind) {
        this.kind = kind;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Runnable runnable = this.runnable;
        switch (kind) {
            case 0: {
                // Queue on the current thread; only the call that finds the queue idle drains it
                Deque<Runnable> deque = (Deque<Runnable>) SerialQueues.queue.get();
                Conditions.checkNotNull(deque);
                deque.add(runnable);
                // A size of 1 means only the item just added is present, so this call drains the
                // deque. The running item stays at the head until it finishes, so a nested call
                // sees a size of 2 or more and returns at once.
                if (deque.size() <= 1) {
                    do {
                        runnable.run();
                        deque.removeFirst();
                        runnable = deque.peekFirst();
                    } while (runnable != null);
                    return;
                }
                return;
            }
            default: {
                SerialQueues.queue.set(new ArrayDeque<>());
                runnable.run();
                return;
            }
        }
    }
}

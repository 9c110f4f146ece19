package app.coroutine

import app.coroutine.u_2

internal abstract class EventLoop: u_2() {
    /**
     * Use count: +1 per regular use, +2^32 per unconfined use.
     */
    var refCount = 0L
    /**
     * Set by a regular use. Once the use count drops to zero, [shutdown] is invoked.
     */
    var shutdownRequested = false

    fun incrementUseCount(unconfined: Boolean) {
        // Unconfined uses count in the high 32 bits, regular ones in the low bits, e.g. one of
        // each gives 2^32 + 1.
        refCount += if (unconfined) (1L shl 32) else 1
        if (!unconfined) shutdownRequested = true
    }

    fun decrementUseCount(unconfined: Boolean) {
        refCount -= if (unconfined) (1L shl 32) else 1
        if (refCount <= 0) {
            if (shutdownRequested) shutdown()
        }
    }
    /**
     * Created on first enqueue; until then processNextTask returns false.
     */
    var queue: ArrayQueue<DispatchedTask<*>>? = null

    fun enqueueTask(task: DispatchedTask<*>) {
        val queue = queue ?: ArrayQueue<DispatchedTask<*>>().also { queue = it }
        queue.addLast(task)
    }

    /**
     * Runs at most one task, oldest first; false means nothing ran.
     */
    fun processNextTask(): Boolean {
        val queue = queue ?: return false
        val task = queue.removeFirstOrNull() ?: return false
        task.run()
        return true
    }

    open fun shutdown() {}
}

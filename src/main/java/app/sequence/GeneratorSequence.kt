/*
 * Lazily yields a chain of values: the first comes from initializer, each later one from
 * getNextValue applied to the one before, and the chain stops at the first null.
 */
package app.sequence

internal class GeneratorSequence<T : Any>(
    private val initializer: () -> T?,
    private val getNextValue: (T) -> T?
) : Sequence<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var nextItem: T? = null
        // -2 means nothing computed yet, -1 means the last value was consumed, 0 means ended, and
        // 1 means nextItem is ready.
        var nextCState = -2

        fun calcNext() {
            nextItem = when (nextCState) {
                -2 -> initializer()
                else -> getNextValue(nextItem!!)
            }
            nextCState = if (nextItem == null) 0 else 1
        }

        override fun hasNext(): Boolean {
            if (nextCState < 0)
                calcNext()
            return nextCState == 1
        }

        override fun next(): T {
            if (nextCState < 0)
                calcNext()
            if (nextCState == 0)
                throw NoSuchElementException()
            val result = nextItem as T
            // nextItem is kept: the following value is derived from it
            nextCState = -1
            return result
        }

    }

}

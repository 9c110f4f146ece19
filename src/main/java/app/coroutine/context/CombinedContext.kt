/*
 * Stores context elements as an immutable chain of nodes, each holding one element plus a left
 * context that ends in a lone element. Lookups walk the chain leftward and return the first match,
 * while fold works from the innermost left outward. Removal rebuilds only the nodes it must.
 * Equality ignores node order by comparing sizes and membership.
 */
package app.coroutine.context

import java.io.Serializable

internal class CombinedContext(
    private val element: ElementContext.ContextElement,
    private val left: ElementContext
): ElementContext, Serializable
{
    override operator fun <E: ElementContext.ContextElement> get(key: ElementContext.ContextKey<E>): E?
    {
        var cur = this
        while (true)
        {
            // The element in the outermost node shadows any element with the same key further
            // left.
            cur.element[key]?.run { return this }
            val next = cur.left
            if (next is CombinedContext) cur = next
            else return next[key]
        }
    }

    override fun <R> fold(initial: R, operation: (R, ElementContext.ContextElement) -> R): R
    {
        // Left is folded first, so a node with left A and element B yields "[A, B]" in toString.
        return operation(left.fold(initial, operation), element)
    }

    override fun minusKey(key: ElementContext.ContextKey<*>): ElementContext
    {
        // Only the first match is dropped; the rest of the left chain is returned without being
        // searched.
        element[key]?.run { return left }
        val newLeft = left.minusKey(key)
        return when
        {
            // Returning this when nothing was removed keeps the same instance, so a no-op removal
            // can be detected by identity.
            newLeft === left -> this
            // One remaining element is returned bare instead of being wrapped together with
            // EmptyContext.
            newLeft === EmptyContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    // A combined context always holds at least two elements
    private fun size(): Int
    {
        var cur = this
        var size = 2
        while (true)
        {
            // Each further node adds one: three chained nodes ending in an element give 2+1+1 = 4.
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: ElementContext.ContextElement): Boolean = get(element.key) == element

    private fun containsAll(context: CombinedContext): Boolean
    {
        var cur = context
        while (true)
        {
            if (contains(cur.element))
            {
                val next = cur.left
                if (next is CombinedContext)
                    cur = next
                else return contains(next as ElementContext.ContextElement)
            }
            else return false
        }
    }

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is CombinedContext) return false
        // Equal sizes plus every element of this found in other mean the same elements, whatever
        // their order.
        return other.size() == size() && other.containsAll(this)
    }

    // The hash is a sum of element hashes, so it does not depend on order, matching equals.
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    private object ToStringAccumulator: Function2<String, ElementContext.ContextElement, String>
    {
        override fun invoke(result: String, element: ElementContext.ContextElement): String
        {
            // The first element is written without a leading separator.
            return if (result.isEmpty()) "$element" else result + ", " + element
        }
    }

    override fun plus(context: ElementContext): ElementContext = super.plus(context)

    override fun toString(): String = "[" + fold("", ToStringAccumulator) + "]"
}

/*
 * Stores a coroutine context as a chain that leans left: each node holds one element, and left
 * holds everything added earlier. The chain ends in a context that is not a CombinedContext.
 * Lookups walk from the newest element leftward, while fold visits the oldest first. minusKey
 * rebuilds only the nodes above the removed element.
 */
package app.coroutines

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A fused [CoroutineContext.Element] and a left neighbor context.
 */
class CombinedContext(
    val element: CoroutineContext.Element,
    val left: CoroutineContext
) : CoroutineContext, Serializable {
    /**
     * Checks this node's element, then moves left. At the first tail that is not a
     * CombinedContext, the lookup is handed to that tail.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    /**
     * Recursing into left before applying operation makes the leftmost element be processed first.
     */
    public override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    /**
     * When nothing was removed further down, the same instance is returned. When the rest
     * collapses to empty, the lone element becomes the whole context.
     */
    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this

            newLeft === EmptyCoroutineContext -> element

            else -> CombinedContext(element, newLeft)
        }
    }

    // Helper function for equality
    private fun size(): Int {
        var cur = this
        // Starts at 2 because a node counts its own element plus its tail. For a chain with nodes
        // C and B and tail A, C counts 2, moving to B makes 3, and since A is not combined it
        // returns 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: CoroutineContext.Element): Boolean = get(element.key) == element

    // Checks that every element of the given context is also found in this one.
    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The final tail is cast to an Element, so the chain must end in one.
                return contains(next as CoroutineContext.Element)
            }
        }
    }

    /**
     * With equal sizes, finding every element of one in the other is enough for equality.
     */
    override fun equals(other: Any?): Boolean = this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String = "[" + fold("", ToStringFold(0)) + "]"

    private class ToStringFold(val kind: Int) : Function2<String, CoroutineContext.Element, String> {
        override fun invoke(acc: String, element: CoroutineContext.Element): String {
            // The first element is written without a separator, and later ones are appended after
            // ", ".
            if (acc.isEmpty()) return element.toString()
            return "$acc, $element"
        }
    }
}

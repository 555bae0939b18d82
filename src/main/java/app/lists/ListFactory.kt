/*
 * A single-method factory whose implementers return a fresh empty collection.
 */
package app.lists

/** Makes a new, empty collection. */
interface ListFactory {
    fun newInstance(): Any
}

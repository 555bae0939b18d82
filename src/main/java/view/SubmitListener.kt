/*
 * A single-method interface, so a Kotlin lambda can stand in for it.
 */
package view

/** Told when the user submits (the search field's return key). */
fun interface SubmitListener {
    fun onSubmit()
}

/*
 * The listener gets only the tap; no row or view is passed.
 */
package rows

/** The owner of a settings row with a button: hears the button's tap. */
interface ButtonRowListener {
    fun onButtonClicked()
}

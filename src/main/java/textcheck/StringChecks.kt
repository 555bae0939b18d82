/*
 * Null-or-empty test for any CharSequence; flags is the constant 0.
 */
package textcheck

/** Text checks of the device-id code: null and "" count as empty. */
object StringChecks {
    /** The check options in force: none (plain emptiness). */
    @JvmField
    val flags = 0

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.length == 0
}

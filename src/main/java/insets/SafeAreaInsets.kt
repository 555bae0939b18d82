/*
 * Holds four pixel insets as a data class, so equal sides compare equal; top(), bottom() and the
 * *Inset properties read the same fields under other names.
 */
package insets

/** The insets (px) that bars and cut-outs take from a screen's edges; the screens pad their content by them. */
data class SafeAreaInsets(val top: Int, val left: Int, val bottom: Int, val right: Int) {
    fun top(): Int = top
    fun bottom(): Int = bottom
    /** The same sides under the names the layout blocks read (ActionHandler 2). */
    val topInset: Int get() = top
    val leftInset: Int get() = left
    val bottomInset: Int get() = bottom
    val rightInset: Int get() = right
}

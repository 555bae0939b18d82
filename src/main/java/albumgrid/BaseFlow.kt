/*
 * Computes a square album cell by splitting the usable width evenly among the columns.
 */
package albumgrid

import app.ui3.FloatOffset

/** The album grid's flow layout metrics. */
object BaseFlow {
    /**
     * The size of one album cell when [width] is split into the columns the settings give for it,
     * with [inset] at both edges and [spacing] between cells (square cells).
     */
    @JvmStatic
    fun itemSize(settings: GridColumns, width: Float, height: Float, inset: Float, spacing: Float): FloatOffset {
        // There is always at least one column, so a rule returning 0 cannot divide by zero.
        // Example: width 360, inset 16, spacing 8 and 3 columns give (360 - 32 - 16) / 3 = 104.
        val columns = maxOf(1, settings.columns(width))
        val side = (width - 2 * inset - (columns - 1) * spacing) / columns
        return FloatOffset(side, side)
    }
}

/** Grid settings that give a column count for a width. */
fun interface GridColumns {
    fun columns(width: Float): Int
}

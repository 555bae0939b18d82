/*
 * Walks adapter positions for a layout pass, starting at position and moving by direction. When
 * views holds a list of holders, nextView returns the live view whose absolute position matches.
 * It then moves position to the nearest other live view at or beyond it in the walking direction,
 * or to -1 when none is left. Without the list it takes views from the recycler one position at a
 * time. Callers check hasValidPosition before each nextView call.
 */
package collection.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView.Recycler
import androidx.recyclerview.widget.absolutePosition
import androidx.recyclerview.widget.holder
import androidx.recyclerview.widget.isRemoved
import androidx.recyclerview.widget.j

class PositionSeeker(val mode: Int) {
    var valid = false
    var start = 0
    var count = 0
    var position = 0 // index position
    var direction = 0 // forward or backward
    var step = 0
    var offset = 0
    var base = 0
    var stride = 0
    var index = 0
    var views: List<CellHolder>? = null
    var reversed = false

    fun snapToNearest(view: View) {
        var minDiff = Int.MAX_VALUE
        var minView: View? = null

        when (mode) {
            0 -> {
                val holder = views!!
                for (i in holder.indices) {
                    val cv = holder[i].itemView
                    val vc1 = cv.layoutParams as ItemLayoutParams
                    if (cv !== view && !vc1.holder.isRemoved) {
                        // Scaling by direction keeps only views at or ahead of position. With
                        // position 5 and views at 3, 7 and 9, direction 1 gives diffs -2, 2 and 4
                        // and picks 7, while direction -1 gives 2, -2 and -4 and picks 3.
                        val diff = (vc1.holder.absolutePosition() - position) * direction

                        if (diff >= 0 && diff < minDiff) {
                            minView = cv
                            // An exact match cannot be beaten, so the scan stops at once.
                            if (diff == 0) {
                                break
                            }
                            minDiff = diff
                        }
                    }
                }

                if (minView == null) {
                    // A value of -1 makes hasValidPosition fail, which ends the walk.
                    position = -1 // set invalid position
                } else {
                    val vc2 = minView.layoutParams as ItemLayoutParams
                    position = vc2.holder.absolutePosition() // snap to pos
                }
            }

            else -> {
                // Every mode other than 0 runs the same scan as mode 0.
                val holder = views!!
                for (i in holder.indices) {
                    val cv = holder[i].itemView
                    val vc1 = cv.layoutParams as ItemLayoutParams
                    if (cv !== view && !vc1.holder.isRemoved) {
                        val diff = (vc1.holder.absolutePosition() - position) * direction

                        if (diff >= 0 && diff < minDiff) {
                            minView = cv
                            if (diff == 0) {
                                break
                            }
                            minDiff = diff
                        }
                    }
                }
                if (minView == null) {
                    position = -1
                } else {
                    val vc2 = minView!!.layoutParams as ItemLayoutParams
                    position = vc2.holder.absolutePosition()
                }
            }
        }
    }

    fun hasValidPosition(state: BitmapProvider): Boolean {
        // True only for 0 through itemCount - 1, so the -1 set by snapToNearest falls outside.
        return position >= 0 && position < state.itemCount
    }

    fun nextView(recycler: Recycler): View? {
        when (mode) {
            0 -> {
                if (views != null) {
                    views!!.indices.forEach { i ->
                        val cv = views!![i].itemView
                        val vc1 = cv.layoutParams as ItemLayoutParams
                        // Holders flagged as removed are skipped. Passing the matched view to
                        // snapToNearest excludes it, so position moves on to another view instead
                        // of staying put.
                        if (!vc1.holder.isRemoved && position == vc1.holder.absolutePosition()) {
                            snapToNearest(cv)
                            return cv
                        }
                    }
                    // With a list present but no match, null is returned and position is left
                    // unchanged.
                    return null
                }
                val v = recycler.j(position, Long.MAX_VALUE).itemView
                // Without a list, position steps by exactly direction on each call.
                position += direction
                return v
            }

            else -> {
                if (views != null) {
                    views!!.indices.forEach { i ->
                        val cv = views!![i].itemView
                        val vc1 = cv.layoutParams as ItemLayoutParams
                        if (!vc1.holder.isRemoved && position == vc1.holder.absolutePosition()) {
                            snapToNearest(cv)
                            return cv
                        }
                    }
                    return null
                }
                val v = recycler.j(position, Long.MAX_VALUE).itemView
                position += direction
                return v
            }
        }
    }
}

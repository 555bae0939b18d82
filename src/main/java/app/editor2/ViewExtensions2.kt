package app.editor2

import android.content.Context
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/** A constraint layout with an id, for this context. */
fun Context.createLayout(): ConstraintLayout = ViewFactory.createLayout(this)

/** The touch's y, rounded to whole pixels. */
fun MotionEvent.roundedY(): Int = Math.round(y)

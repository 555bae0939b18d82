package layouts

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.editor2.ViewFactory

/** A constraint layout with an id, ready for constraints (as ViewFactory.createLayout). */
fun createLayout(context: Context): ConstraintLayout = ViewFactory.createLayout(context)

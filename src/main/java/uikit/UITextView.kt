package uikit

import android.content.Context
import android.text.method.ScrollingMovementMethod
import androidx.appcompat.widget.AppCompatTextView

/** UIKit's read-only UITextView: multi-line text that scrolls vertically when it is taller than the view. */
class UITextView(context: Context) : AppCompatTextView(context) {
    init {
        movementMethod = ScrollingMovementMethod.getInstance()
        isVerticalScrollBarEnabled = true
    }
}

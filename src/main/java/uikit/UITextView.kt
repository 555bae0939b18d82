/*
 * Scrolls long text inside a fixed frame: the movement method takes drags on the text, and a
 * vertical scroll bar shows the position.
 */
package uikit

import android.content.Context
import android.text.method.ScrollingMovementMethod
import androidx.appcompat.widget.AppCompatTextView

/** UIKit's UITextView as the viewer shows a long caption: read-only text that scrolls vertically in its frame. */
class UITextView(context: Context) : AppCompatTextView(context) {
    init {
        movementMethod = ScrollingMovementMethod()
        isVerticalScrollBarEnabled = true
    }
}

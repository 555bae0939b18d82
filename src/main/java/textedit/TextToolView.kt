package textedit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.constraintlayout.widget.ConstraintLayout
import app.editor.tools.TextElementView
import app.editor.tools.WatermarkElementDelegate
import app.editor.undo.ActionBarView
import app.editor.undo.ActionListener
import app.editor2.AlbumFragment
import app.editor2.EditorActionTask
import app.ui3.CroppedBitmap
import java.lang.ref.WeakReference

/**
 * The text tool's panel: the text options above the action bar. Okay draws the text overlay
 * into the photo; cancel drops it.
 */
class TextToolView(context: Context) : ConstraintLayout(context), ActionListener, WatermarkElementDelegate {
    lateinit var textOptionsView: TextElementView
    lateinit var actionBar: ActionBarView
    var delegateRef: WeakReference<AlbumFragment>? = null

    fun setDelegate(delegate: AlbumFragment) {
        delegateRef = WeakReference(delegate)
    }

    override fun onCancel() {
        val fragment = delegateRef?.get() ?: return
        fragment.cropResult = fragment.captureCrop()
        fragment.runOnMain(EditorActionTask(fragment, 10))
    }

    override fun onConfirm() {
        val fragment = delegateRef?.get() ?: return
        val overlay = fragment.textOverlayView
        val imageView = fragment.textImageView
        val source = fragment.getCroppedBitmap().bitmap
        if (overlay != null && imageView != null && source != null && imageView.width > 0) {
            // The overlay is drawn at the photo's pixel size: a 300 wide view over a 1200 wide
            // photo draws at 4 times, shifted by the overlay's offset from the image view.
            val result = source.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(result)
            val scale = result.width.toFloat() / imageView.width
            canvas.scale(scale, scale)
            canvas.translate(overlay.x - imageView.x, overlay.y - imageView.y)
            overlay.draw(canvas)
            fragment.previousCrop = fragment.getCroppedBitmap()
            fragment.getHistory().push(fragment.getCroppedBitmap())
            fragment.cropResult = CroppedBitmap(result)
        }
        fragment.runOnMain(EditorActionTask(fragment, 12))
    }
}

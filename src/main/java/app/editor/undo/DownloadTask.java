/*
 * A ConstraintLayout that never consumes touches itself.
 */
package app.editor.undo;

import android.content.Context;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The crop frame's container (CropView2): holds the masks, the frame and its knobs over the photo.
 * Touches that hit none of its children fall through to the zoomable photo below.
 */
public class DownloadTask extends ConstraintLayout {
    public DownloadTask(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false sends the touch back up to the parent; the children still get their
        // events first through normal dispatch.
        return false;
    }
}

/*
 * A ConstraintLayout subclass that adds nothing beyond the single-context constructor it passes to
 * its parent.
 */
package app.editor.undo;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintContainerView extends ConstraintLayout {
    public ConstraintContainerView(Context context) {
        super(context);
    }
}

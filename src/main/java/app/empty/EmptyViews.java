/*
 * A factory for empty-state containers.
 */
package app.empty;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Containers for a list's "nothing here" image and text, hidden until the list turns out empty. */
public final class EmptyViews {
    private EmptyViews() {
    }

    public static ConstraintLayout create(Context context) {
        ConstraintLayout container = new ConstraintLayout(context);
        // A generated id lets constraints refer to the container.
        container.setId(View.generateViewId());
        // INVISIBLE rather than GONE, so the hidden container still takes its place in the layout.
        container.setVisibility(View.INVISIBLE);
        return container;
    }
}

package app.editor2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/** A constraint layout with an id (constraints need one); a touch's rounded y. */
public final class ViewFactory {
    private ViewFactory() {}

    public static ConstraintLayout createLayout(Context context) {
        ConstraintLayout layout = new ConstraintLayout(context);
        layout.setId(View.generateViewId());
        return layout;
    }

    public static Integer touchY(MotionEvent event) {
        return Math.round(event.getY());
    }
}

package photoeditor;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Plain containers of the editor's tool panels (slider rows, the filter bar's Pro row). */
public final class ViewFactory {
    private ViewFactory() {}

    public static ConstraintLayout makeContainer(Context context) {
        ConstraintLayout container = new ConstraintLayout(context);
        container.setId(android.view.View.generateViewId());
        return container;
    }
}

/*
 * Holds the views of a pull header so code can reach them without looking them up. It does no
 * inflating or finding itself.
 */
package bindings;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** Views of the damp_header layout: the pull arrow, the hint text and the divider under them. */
public final class DampHeaderBinding implements ViewBinding {
    public final View root;
    public final View arrowView;
    public final View hintView;
    public final View dividerView;
    /** Which generated binding this instance stands for (the layouts share one binding class). */
    public final int kind;

    /**
     * Callers pass views they have already found, in the order root, arrow, hint, divider.
     */
    public DampHeaderBinding(View root, View arrowView, View hintView, View dividerView, int kind) {
        this.root = root;
        this.arrowView = arrowView;
        this.hintView = hintView;
        this.dividerView = dividerView;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        // Returns the view passed as root, which is what ViewBinding users attach or measure.
        return root;
    }
}

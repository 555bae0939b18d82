/*
 * Builds a narrow list cell whose root is sized 20 by 75, holding one inner panel constrained to
 * it with ConstraintBinder kind 10 and tinted with the theme text colour. The root comes from a
 * static helper because super must be called first.
 */
package app.filter.ui;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui3.ViewExtensions;
import app.sortoptions.ConstraintBinder;
import app.theme.ThemeDefaults;

import collection.CellHolder;

public final class PanelHolder extends CellHolder {
    public static final int PANEL_KIND;

    static {
        PANEL_KIND = 0;
    }

    public PanelHolder(ViewGroup parent) {
        this(parent, newRootLayout(parent));
    }

    private PanelHolder(ViewGroup parent, ConstraintLayout layout) {
        super(layout);
        ConstraintLayout panel = new ConstraintLayout(parent.getContext());
        ViewExtensions.addDefaultViewId(panel);
        Integer width = 20;
        // The 75 height equals a filter cell's 60-high thumbnail plus its 15-high label.
        ViewExtensions.setSize(layout, width, 75);
        ViewExtensions.addViewDetached(layout, panel);
        com.bumptech.glide.d_2.x(panel).makeConstraints(new ConstraintBinder(10, layout));
        ViewExtensions.setBackgroundTint(panel, ThemeDefaults.defaultTextColor);
    }

    private static ConstraintLayout newRootLayout(ViewGroup parent) {
        ConstraintLayout layout = new ConstraintLayout(parent.getContext());
        ViewExtensions.addDefaultViewId(layout);
        return layout;
    }
}

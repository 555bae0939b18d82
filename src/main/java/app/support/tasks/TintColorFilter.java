/*
 * Subclasses PorterDuffColorFilter under its own type, passing color and mode straight to the
 * superclass.
 */
package app.support.tasks;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class TintColorFilter extends PorterDuffColorFilter {
    public TintColorFilter(int color, PorterDuff.Mode mode) {
        super(color, mode);
    }
}

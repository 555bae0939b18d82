/*
 * A disclosure cell with no behaviour beyond its base class.
 */
package app.cast;

import android.view.ViewGroup;

import app.ui2.DisclosureCell;

public final class PlaceholderHolder extends DisclosureCell {
    public PlaceholderHolder(ViewGroup viewGroup) {
        super(viewGroup);
    }
}

/*
 * Lets a view hand out a bitmap of itself, sized width by height.
 */
package app.ui2;

import android.graphics.Bitmap;

/** A view that can hand out a picture of itself at a given size (the map view's snapshot). */
public interface BitmapProvider {
    Bitmap renderSnapshot(int width, int height);
}

/*
 * Colours a view's ambient and spot outline shadows black, one call each. Both View setters exist
 * only from API 28, so older devices must not reach them.
 */
package compat;

import android.graphics.Color;
import android.view.View;

/** The shadow of a dragged cell raised above the others (API 28 and up): black ambient and spot shadows. */
public final class ShadowCompat {
    private ShadowCompat() {
    }

    public static void applyAmbientShadow(View view) {
        view.setOutlineAmbientShadowColor(Color.BLACK);
    }

    public static void applySpotShadow(View view) {
        view.setOutlineSpotShadowColor(Color.BLACK);
    }
}

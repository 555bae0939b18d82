// Stand-in for Google Mobile Ads' MediaContent: a placeholder ad's main image and its aspect ratio.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public class MediaContent {
    private final Drawable mainImage;
    private final float aspectRatio;

    public MediaContent(Drawable mainImage, float aspectRatio) {
        this.mainImage = mainImage;
        this.aspectRatio = aspectRatio;
    }

    public float getAspectRatio() { return aspectRatio; }
    public Drawable getMainImage() { return mainImage; }
    /**
     * Always false here, whatever the ad holds.
     */
    public boolean hasVideoContent() { return false; }
}

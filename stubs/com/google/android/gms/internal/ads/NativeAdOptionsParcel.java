// Stand-in for Google Mobile Ads' native ad options parcel (the name the program's native ad loader
// imports): the options as given; the placeholder ads ignore them.
package com.google.android.gms.internal.ads;

import adclient.VideoSettingsParcel;

public final class NativeAdOptionsParcel {
    public final int version, imageOrientation, adChoicesPlacement, mediaAspectRatio, swipeDirection, flags;
    public final boolean returnUrls, multipleImages, customMute, tapsAllowed;
    public final VideoSettingsParcel video;

    public NativeAdOptionsParcel(int version, boolean returnUrls, int imageOrientation, boolean multipleImages, int adChoicesPlacement,
                VideoSettingsParcel video, boolean customMute, int mediaAspectRatio, int swipeDirection, boolean tapsAllowed, int flags) {
        this.version = version;
        this.returnUrls = returnUrls;
        this.imageOrientation = imageOrientation;
        this.multipleImages = multipleImages;
        this.adChoicesPlacement = adChoicesPlacement;
        this.video = video;
        this.customMute = customMute;
        this.mediaAspectRatio = mediaAspectRatio;
        this.swipeDirection = swipeDirection;
        this.tapsAllowed = tapsAllowed;
        this.flags = flags;
    }
}

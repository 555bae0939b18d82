/*
 * Re-runs a NativeAdRenderer on a layout pass only when the ad view's measured size differs from
 * the size last stored in a caller-shared ObjectRef, so repeated layouts at the same size do no
 * work.
 */
package cn.evnemex.pv.ads.admob;

import android.view.ViewTreeObserver;

import com.google.android.gms.ads.nativead.NativeAdView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import app.ui3.ViewExtensions;

public final class AdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NativeAdView adView;
    public final ObjectRef cachedValue;
    public final NativeAdRenderer renderer;

    public AdLayoutListener(ObjectRef cachedValue, NativeAdView adView, NativeAdRenderer renderer) {
        this.cachedValue = cachedValue;
        this.adView = adView;
        this.renderer = renderer;
    }

    @Override
    public final void onGlobalLayout() {
        ObjectRef objectRef = this.cachedValue;
        // Re-render only when the ad view's size changed
        if (!Intrinsics.areEqual(objectRef.element, ViewExtensions.getBoundsRect(this.adView).size())) {
            this.renderer.invoke();
            // The size is read again after rendering and stored only then, so an initially null
            // cache makes the first layout pass render.
            objectRef.element = ViewExtensions.getBoundsRect(this.adView).size();
        }
    }
}

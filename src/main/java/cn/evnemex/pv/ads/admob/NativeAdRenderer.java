/*
 * Fits a loaded native ad into its cell. When the shared flag is set and the root has a nonzero
 * size, it scales fonts and corner radius from the ad view's height. It fills the image view with
 * the ad icon or, when there is no icon, with a bitmap snapshot of the media view. It then
 * constrains the media view and the headline from the media aspect ratio. AdLayoutUpdater and
 * AdLayoutListener both call it, so it can run many times on the same views, and each run rewrites
 * the same properties.
 */
package cn.evnemex.pv.ads.admob;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.google.android.gms.ads.MediaContent;

import app.ui.ContinuationStep;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.FloatRef;

import logging.AppLogger;

import app.ui3.CgRect;
import app.ui3.ControlSize;
import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import app.util.MathUtils;

import app.ui2.BlurView;

public final class NativeAdRenderer implements Function0 {
    public final ControlSize style;
    public final UILabel headlineLabel;
    public final UILabel subtitleLabel;
    public final UIImageView imageView;
    public final UIButton actionButton;
    /**
     * Gate shared with the caller: while its element is false, every call returns without touching
     * the views.
     */
    public final BooleanRef config;
    public final NativeAd nativeAd;
    public final NativeAdView nativeAdView;
    public final MediaView mediaView;
    public final ConstraintLayout rootLayout;
    public final BlurView container;
    public final UIView bottomView;

    public NativeAdRenderer(ConstraintLayout rootLayout, BooleanRef config, NativeAdView nativeAdView, ControlSize style, UIButton actionButton, UILabel headlineLabel, MediaView mediaView, NativeAd nativeAd, AdmobNativeAdPresenter presenter, UIImageView imageView, BlurView container, UIView bottomView, UILabel subtitleLabel) {
        this.rootLayout = rootLayout;
        this.config = config;
        this.nativeAdView = nativeAdView;
        this.style = style;
        this.actionButton = actionButton;
        this.headlineLabel = headlineLabel;
        this.mediaView = mediaView;
        this.nativeAd = nativeAd;
        this.imageView = imageView;
        this.container = container;
        this.bottomView = bottomView;
        this.subtitleLabel = subtitleLabel;
    }

    @Override
    public final Object invoke() {
        CgRect boundsRect = ViewExtensions.getBoundsRect(this.rootLayout);
        // Zero width or height means the root has not been laid out yet, so all sizing waits until
        // a real layout pass has happened.
        if (this.config.element && boundsRect.width != 0.0f && boundsRect.height != 0.0f) {
            // Sizes are scaled relative to a reference ad height of 185
            double scale = ViewExtensions.getBoundsRect(this.nativeAdView).height / 185.0d;
            if (this.style.compact == 1) {
                // For example, an ad view 370 high gives a scale of 2.0, so the compact button
                // font is 26, the root radius is 20 and the headline font below is 20.
                this.actionButton.getTitleLabel().setFont(new WeightedLabel(Float.valueOf((float) (13 * scale)), FontWeight.SEMI_BOLD));
                ViewExtensions.getOrCreateLayoutParams(this.rootLayout).setRadius((float) scale * 10.0f);
            } else {
                // The card look uses fixed sizes here, a 16dp button font and a 5dp radius, and
                // ignores the scale.
                this.actionButton.getTitleLabel().setFont(new WeightedLabel(Float.valueOf(MathUtils.dpToPx(16)), FontWeight.REGULAR));
                ViewExtensions.getOrCreateLayoutParams(this.rootLayout).setRadius(MathUtils.dpToPxFloat(5.0f));
            }
            this.headlineLabel.setFont(new WeightedLabel(Float.valueOf((float) (10 * scale)), FontWeight.REGULAR));
            MediaContent mediaContent = this.mediaView.getMediaContent();
            // The ratio is null when the media view has no content; null and 0 are both treated as
            // unknown below.
            Float aspectRatio = mediaContent != null ? mediaContent.getAspectRatio() : null;
            NativeAd unifiedNativeAd = this.nativeAd;
            MediaView mediaView = this.mediaView;
            UIImageView imageView = this.imageView;
            BlurView blurView = this.container;
            NativeAd.Image icon = unifiedNativeAd.getIcon();
            Drawable drawable = null;
            if (icon != null) {
                try {
                    Drawable wrappedDrawable = icon.getDrawable();
                    if (wrappedDrawable != null) {
                        drawable = wrappedDrawable;
                    }
                } catch (RuntimeException e) {
                    AppLogger.report("", e);
                }
            }
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
                blurView.invalidate();
            } else {
                // No icon drawable: render the media view into a bitmap instead
                FloatRef layoutConfig = new FloatRef();
                // An unknown ratio falls back to 1.6, so the divisions by layoutConfig below never
                // divide by zero.
                float floatValue = aspectRatio == null ? 1.6f : aspectRatio.floatValue();
                layoutConfig.element = floatValue;
                if (floatValue == 0.0f) {
                    layoutConfig.element = 1.6f;
                }
                com.bumptech.glide.d_2.x(mediaView).makeConstraints((kotlin.jvm.functions.Function1) new ContinuationStep(11, mediaView, layoutConfig));
                // Measures the media view at exactly the root's width and at the ad view's width
                // divided by the ratio, so that it has a size before it is drawn below.
                mediaView.measure(View.MeasureSpec.makeMeasureSpec(this.rootLayout.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec((int) (this.nativeAdView.getWidth() / layoutConfig.element), 1073741824));
                // Places the media view flush with the bottom view's bottom edge: with a root
                // width of 320, a ratio of 1.6 and a bottom view height of 300, it spans from 100
                // to 300.
                mediaView.layout(0, this.bottomView.getHeight() - ((int) (this.rootLayout.getWidth() / layoutConfig.element)), this.rootLayout.getWidth(), this.bottomView.getHeight());
                // A zero width would make Bitmap.createBitmap throw, so the snapshot is skipped
                // and the image view keeps its previous content.
                if (mediaView.getWidth() != 0) {
                    Bitmap createBitmap = Bitmap.createBitmap(mediaView.getWidth(), mediaView.getHeight(), Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
                    mediaView.draw(new Canvas(createBitmap));
                    imageView.setImage(new CroppedBitmap(createBitmap));
                }
                // The blur view is invalidated in both branches so that it redraws after the image
                // changes.
                blurView.invalidate();
            }
            // Without a usable ratio, the media view takes the fixed 1.6 layout of MediaBindAction
            // mode 0.
            if (aspectRatio == null || aspectRatio.floatValue() == 0.0f) {
                com.bumptech.glide.d_2.x(mediaView).makeConstraints(new MediaBindAction(mediaView, 0));
                com.bumptech.glide.d_2.x(this.headlineLabel).makeConstraints(new LabelBindAction(this.subtitleLabel, mediaView, 1));
            } else {
                // When the height implied by the width exceeds 90/170 of the cell width, the width
                // is narrowed to the ratio times that limit, with 121 as the floor. With a width
                // of 340 and a ratio of 1.0, the height 340 exceeds the limit of 180, so the width
                // becomes 180. At a ratio of 0.5 the width would be 90, so it is raised to 121.
                float heightForWidth = boundsRect.width / aspectRatio.floatValue();
                float width = boundsRect.width;
                float maxHeight = (90 * width) / 170;
                FloatRef widthConfig = new FloatRef();
                widthConfig.element = width;
                if (heightForWidth > maxHeight) {
                    widthConfig.element = aspectRatio.floatValue() * maxHeight;
                    if (widthConfig.element < 121.0f) {
                        widthConfig.element = 121.0f;
                    }
                }
                com.bumptech.glide.d_2.x(mediaView).makeConstraints(new AdSizeAction(widthConfig, 0));
                com.bumptech.glide.d_2.x(this.headlineLabel).makeConstraints(new LabelBindAction(this.subtitleLabel, mediaView, 0));
            }
        }
        return Unit.INSTANCE;
    }
}

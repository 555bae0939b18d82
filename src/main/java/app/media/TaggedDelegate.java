/*
 * Wraps one object behind an int tag and serves two roles from it. When the delegate is a
 * WindowInsets, the four inset getters and their layout-facing aliases report system bar insets.
 * When it is a FilterSpec, applyFilter renders the named filter through GPUImage: it runs one or
 * more passes, feeds each pass's output bitmap into the next, and wraps the final bitmap in a new
 * CroppedBitmap. launchImageFilter hands an image and a callback to a task started on
 * FontStateFlow.scope. The inset and filter methods cast delegate without checking, so callers
 * must pair each method with the matching delegate type.
 */
package app.media;



import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.PointF;
import android.os.Build;
import android.view.WindowInsets;


import app.editor.FilterSpec;
import app.storage.paths.ResourcePaths;
import app.ui.ObjectHolder;
import app.ui.TaskContinuation;
import app.ui3.BlockingDispatcher;
import app.ui3.CroppedBitmap;
import app.ui3.FontStateFlow;




import cn.evnemex.pv.PVApplication;







import kotlin.jvm.functions.Function1;


import gpufilters.BlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import gpufilters.ThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import gpufilters.UniformFilter;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import imagefilters.AlphaMaskFilter;
import imagefilters.BloomFilter;
import imagefilters.ColorAdjustFilter;
import imagefilters.HighPassFilter;
import effects.MotionBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.List;


import mathutil.Interpolation;















/**
 * Shared implementation of several callback interfaces; {@link #kind} selects which one an instance serves.
 */
public final class TaggedDelegate {
    public static volatile TaggedDelegate sInstance;
    /** The Kotlin companion that the filter bar reads before it makes a filter task (FilterBar); it holds nothing. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
    /**
     * Tag chosen by the constructor; the FilterSpec constructor always stores 4, and no method
     * here reads it to pick behaviour.
     */
    public final int kind;
    /**
     * Either a WindowInsets for the inset getters or a FilterSpec for applyFilter; a mismatch
     * fails with ClassCastException at the cast.
     */
    public Object delegate;

    /**
     * General constructor: the caller is responsible for passing a delegate that fits the methods
     * it will call.
     */
    public TaggedDelegate(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * On VANILLA_ICE_CREAM and later, the top comes from the combined status/navigation insets; on
     * older levels it comes from the older per-side WindowInsets call.
     */
    public int getTopInset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return getSystemBarInsets().top;
        }
        return ((WindowInsets) this.delegate).getSystemWindowInsetTop();
    }

    /**
     * The image is checked before anything is scheduled, so a null image throws here and no task
     * starts; block is passed into the TaskContinuation unchanged along with this delegate.
     */
    public final void launchImageFilter(CroppedBitmap croppedBitmap, Function1 block) {
        Intrinsics.checkNotNullParameter(croppedBitmap, "image");
        BlockingDispatcher.launch(FontStateFlow.scope, new TaskContinuation(this, croppedBitmap, block, null, 13));
    }

    /**
     * Returns a new CroppedBitmap for each recognised filter name, and the input itself for
     * "Original" or any unrecognised name; f, when not null, overrides the spec's stored
     * intensity.
     */
    public final CroppedBitmap applyFilter(CroppedBitmap image, Float f) {
        CroppedBitmap croppedBitmap = image;
        Intrinsics.checkNotNullParameter(image, "image");
        // "Original" short-circuits before any size or GPU work, so it costs nothing.
        if (!Intrinsics.areEqual(((FilterSpec) this.delegate).name, "Original")) {
            float width = image.getSize().width;
            float height = image.getSize().height;
            // Half the image diagonal scales the blur-based branches to image size; a 300 by 400
            // image has diagonal 500, so halfDiagonal is 250.
            double halfDiagonal = Math.sqrt((height * height) + (width * width)) / 2;
            String filterName = ((FilterSpec) this.delegate).name;
            float intensity = ((FilterSpec) this.delegate).intensity;
            if (f != null) {
                intensity = f.floatValue();
            }
            // Colour-lookup branch: a lookup image named by the spec is blended over the input
            // with intensity as the mix.
            if (Intrinsics.areEqual(filterName, "YUCIColorLookup")) {
                String lookupFileName = ((FilterSpec) this.delegate).lookupFileName;
                // A spec reaching this branch must name a lookup file; a null name throws here.
                Intrinsics.checkNotNull(lookupFileName);
                File file = new File(ResourcePaths.filterLookupsDir, lookupFileName);
                PVApplication application = PVApplication.instance;
                Context context = com.bumptech.glide.AppContext.get();
                GPUImage gpuImage = new GPUImage(context);
                BlendFilter lookupFilter = new BlendFilter();
                // BitmapFactory.decodeFile returns null when the file is missing or cannot be
                // decoded, and that null is passed on to the filter.
                lookupFilter.setBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                // The mix is written to both the field and its shader uniform location, so the
                // stored value and the value the shader reads agree.
                lookupFilter.mix = intensity;
                lookupFilter.setFloat(lookupFilter.mixLocation, intensity);
                gpuImage.setFilter(lookupFilter);
                gpuImage.setImage(image.bitmap);
                Bitmap result = gpuImage.getBitmapWithFilterApplied();
                Intrinsics.checkNotNullExpressionValue(result, "getBitmapWithFilterApplied(...)");
                return new CroppedBitmap(result);
            }
            // One pass through ColorAdjustFilter mode 4, whose amount comes from
            // Interpolation.remap applied to the intensity.
            if (Intrinsics.areEqual(filterName, "CIPhotoEffectTonal")) {
                PVApplication application2 = PVApplication.instance;
                Context context2 = com.bumptech.glide.AppContext.get();
                GPUImage gpuImage2 = new GPUImage(context2);
                ColorAdjustFilter toneFilter = new ColorAdjustFilter(4);
                float amount = Interpolation.remap(1.0f, intensity, 1.0f, 0.0f);
                toneFilter.amount = amount;
                toneFilter.setFloat(toneFilter.amountLocation, amount);
                gpuImage2.setFilter(toneFilter);
                gpuImage2.setImage(image.bitmap);
                Bitmap result2 = gpuImage2.getBitmapWithFilterApplied();
                Intrinsics.checkNotNullExpressionValue(result2, "getBitmapWithFilterApplied(...)");
                return new CroppedBitmap(result2);
            }
            // Multi-pass smoothing. A mask is built from a darkened copy of the input, the input
            // is mixed with a tone-curved copy, and the masked input is blended over that mix. An
            // optional sharpen pass follows. The mask passes must run first because the alpha-mask
            // pass needs their result.
            if (Intrinsics.areEqual(filterName, "YUCIHighPassSkinSmoothing")) {
                // Strength scales intensity down; intensity 1.0 gives 0.7, which is used both as
                // the mix amount and to derive sharpness.
                float smoothing = intensity * 0.7f;
                Bitmap bitmap = image.bitmap;
                Intrinsics.checkNotNull(bitmap);
                PVApplication application3 = PVApplication.instance;
                Context context3 = com.bumptech.glide.AppContext.get();
                GPUImage gpuImage3 = new GPUImage(context3);
                // ColorAdjustFilter mode 1 with amount -1 produces the darkened copy that the mask
                // is derived from.
                ColorAdjustFilter exposureFilter = new ColorAdjustFilter(1);
                exposureFilter.amount = -1.0f;
                exposureFilter.setFloat(exposureFilter.amountLocation, -1.0f);
                gpuImage3.setFilter(exposureFilter);
                gpuImage3.setImage(bitmap);
                Bitmap darkened = gpuImage3.getBitmapWithFilterApplied();
                Context context4 = com.bumptech.glide.AppContext.get();
                GPUImage gpuImage4 = new GPUImage(context4);
                // With both alphas 1, the shader's value reduces to 2 times blue times green. For
                // green 0.5 and blue 0.4 it gives 0.4, written as a grey pixel.
                gpuImage4.setFilter(new imagefilters.AdLoader("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nvoid main()\n{\n  vec4 image = texture2D(inputImageTexture, textureCoordinate);\n  vec4 base = vec4(image.g,image.g,image.g,1.0);\n  vec4 overlay = vec4(image.b,image.b,image.b,1.0);\n  float ba = 2.0 * overlay.b * base.b + overlay.b * (1.0 - base.a) + base.b * (1.0 - overlay.a);\n  gl_FragColor = vec4(ba,ba,ba,1.0);\n}"));
                gpuImage4.setImage(darkened);
                Bitmap overlaid = gpuImage4.getBitmapWithFilterApplied();
                Context context5 = com.bumptech.glide.AppContext.get();
                GPUImage gpuImage5 = new GPUImage(context5);
                // Each output pixel is the image minus the blurred image plus 0.5, so flat areas
                // land near mid-grey; radius 8 is the blur size.
                HighPassFilter highPassFilter = new HighPassFilter(" varying highp vec2 textureCoordinate;\n varying highp vec2 textureCoordinate2;\n\n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2;\n \nvoid main()\n{\n   vec4 image = texture2D(inputImageTexture, textureCoordinate);\n   vec4 blurredImage = texture2D(inputImageTexture2, textureCoordinate2);\n  gl_FragColor = vec4(vec3(image.rgb - blurredImage.rgb + vec3(0.5,0.5,0.5)), image.a);\n}");
                highPassFilter.radius = 8.0f;
                highPassFilter.setSecondImage(highPassFilter.secondImage);
                // After these two calls the second input is overlaid, the same bitmap that
                // setImage below uses as the main input.
                highPassFilter.setSecondImage(overlaid);
                gpuImage5.setFilter(highPassFilter);
                gpuImage5.setImage(overlaid);
                Bitmap highPassed = gpuImage5.getBitmapWithFilterApplied();
                Context context6 = com.bumptech.glide.AppContext.get();
                GPUImage gpuImage6 = new GPUImage(context6);
                // The shader applies the hard-light curve to the blue value three times, then
                // remaps it by k = 255/89. A value of 75/255 becomes 0 and a value of 164/255
                // becomes 1, and values outside that band go past the ends.
                gpuImage6.setFilter(new imagefilters.AdLoader("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nvoid main()\n{\n  vec4 image = texture2D(inputImageTexture, textureCoordinate);\n  float ba = 0.0;\n  vec4 hardLightColor = vec4(vec3(image.b), 1.0);\n  for (int i =0; i < 3; i++) {\n      if (hardLightColor.b < 0.5) {\n          ba = hardLightColor.b  * hardLightColor.b * 2.;\n      } else {\n          ba = 1. - (1. - hardLightColor.b) * (1. - hardLightColor.b) * 2.;\n      }\n      hardLightColor = vec4(vec3(ba), 1.0);\n  }\n  float k = 255.0 / (164.0 - 75.0);\n  hardLightColor.r = (hardLightColor.r - 75.0 / 255.0) * k;\n  hardLightColor.g = (hardLightColor.g - 75.0 / 255.0) * k;\n  hardLightColor.b = (hardLightColor.b - 75.0 / 255.0) * k;\n  gl_FragColor = hardLightColor;\n}"));
                gpuImage6.setImage(highPassed);
                Bitmap mask = gpuImage6.getBitmapWithFilterApplied();
                Intrinsics.checkNotNullExpressionValue(mask, "getBitmapWithFilterApplied(...)");
                Context context7 = com.bumptech.glide.AppContext.get();
                GPUImage gpuImage7 = new GPUImage(context7);
                // The tone curve runs on the original bitmap rather than on the mask chain, giving
                // the brightened layer that is mixed in next.
                GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
                toneCurveFilter.setRgbCompositeControlPoints(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.47058824f, 0.57254905f), new PointF(1.0f, 1.0f)});
                gpuImage7.setFilter(toneCurveFilter);
                gpuImage7.setImage(bitmap);
                Bitmap brightened = gpuImage7.getBitmapWithFilterApplied();
                Context context8 = com.bumptech.glide.AppContext.get();
                GPUImage gpuImage8 = new GPUImage(context8);
                // Mixes the original with the brightened layer using the smoothing amount as the
                // mix.
                BlendFilter mixFilter = new BlendFilter(0.5f, 0);
                mixFilter.mix = smoothing;
                mixFilter.setFloat(mixFilter.mixLocation, smoothing);
                mixFilter.setBitmap(brightened);
                gpuImage8.setFilter(mixFilter);
                gpuImage8.setImage(bitmap);
                Bitmap mixed = gpuImage8.getBitmapWithFilterApplied();
                Context context9 = com.bumptech.glide.AppContext.get();
                GPUImage gpuImage9 = new GPUImage(context9);
                // Output keeps the original's colour, and its alpha becomes the mask's average of
                // red, green and blue times the mask's alpha; a mask pixel of (0.3, 0.6, 0.9, 1)
                // gives alpha 0.6.
                GPUImageTwoInputFilter alphaMaskFilter = new AlphaMaskFilter(" varying highp vec2 textureCoordinate;\n varying highp vec2 textureCoordinate2;\n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2;\n void main()\n {\n     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n     lowp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n     lowp float newAlpha = dot(textureColor2.rgb, vec3(.33333334, .33333334, .33333334)) * textureColor2.a;\n     gl_FragColor = vec4(textureColor.xyz, newAlpha);\n }\n");
                alphaMaskFilter.setBitmap(mask);
                gpuImage9.setFilter(alphaMaskFilter);
                gpuImage9.setImage(bitmap);
                Bitmap masked = gpuImage9.getBitmapWithFilterApplied();
                Intrinsics.checkNotNullExpressionValue(masked, "getBitmapWithFilterApplied(...)");
                Context context10 = com.bumptech.glide.AppContext.get();
                GPUImage gpuImage10 = new GPUImage(context10);
                // The masked original is the second input over the mixed layer, so the mask
                // decides where the mixed result is covered.
                GPUImageTwoInputFilter blendFilter = new BlendFilter(1.0f, 0);
                blendFilter.setBitmap(masked);
                gpuImage10.setFilter(blendFilter);
                gpuImage10.setImage(mixed);
                Bitmap smoothed = gpuImage10.getBitmapWithFilterApplied();
                // Sharpness is 0.6 times smoothing, so intensity 1.0 gives 0.6 × 0.7 = 0.42. Zero
                // or negative intensity skips the sharpen pass and returns the blended bitmap.
                double sharpness = (double) 0.6f * smoothing;
                if (sharpness > 0.0d) {
                    Context context11 = com.bumptech.glide.AppContext.get();
                    GPUImage gpuImage11 = new GPUImage(context11);
                    GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
                    float sharpnessValue = (float) sharpness;
                    sharpenFilter.setSharpness(sharpnessValue);
                    gpuImage11.setFilter(sharpenFilter);
                    gpuImage11.setImage(smoothed);
                    smoothed = gpuImage11.getBitmapWithFilterApplied();
                    Intrinsics.checkNotNullExpressionValue(smoothed, "getBitmapWithFilterApplied(...)");
                } else {
                    Intrinsics.checkNotNull(smoothed);
                }
                return new CroppedBitmap(smoothed);
            }
            // Bloom is assembled inside an ObjectHolder built with 4, whose tertiary and primary
            // members are cast to the blur and mix filters they must hold.
            if (Intrinsics.areEqual(filterName, "CIBloom")) {
                ObjectHolder objectHolder = new ObjectHolder(4);
                // The blur grows with image size: with halfDiagonal 250, blurSize is 25.
                float blurSize = (float) (halfDiagonal / 10);
                shaderfilters.FloatParamFilter bloomFilter = (shaderfilters.FloatParamFilter) objectHolder.tertiary;
                bloomFilter.setBlurSize(blurSize);
                twoinput.MixFilter bloomBlend = (twoinput.MixFilter) objectHolder.primary;
                // The mix is the complement of intensity, so intensity 0.3 sets mix 0.7.
                float mix = 1.0f - intensity;
                bloomBlend.setMix(mix);
                Bitmap bitmap2 = image.bitmap;
                Intrinsics.checkNotNull(bitmap2);
                // ObjectHolder.applyFilters runs the configured chain and already returns a
                // CroppedBitmap, so no wrapping is needed here.
                return objectHolder.applyFilters(bitmap2);
            }
            // Sobel edge detection, where the line size of the group's second filter equals the
            // intensity.
            if (Intrinsics.areEqual(filterName, "CIEdges")) {
                PVApplication application4 = PVApplication.instance;
                Context context12 = com.bumptech.glide.AppContext.get();
                GPUImage gpuImage12 = new GPUImage(context12);
                GPUImageFilterGroup edgeGroup = new jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter();
                ((GPUImage3x3TextureSamplingFilter) edgeGroup.getFilters().get(1)).setLineSize((1.0f * intensity) + 0.0f);
                gpuImage12.setFilter(edgeGroup);
                gpuImage12.setImage(image.bitmap);
                Bitmap edges = gpuImage12.getBitmapWithFilterApplied();
                Intrinsics.checkNotNullExpressionValue(edges, "getBitmapWithFilterApplied(...)");
                return new CroppedBitmap(edges);
            }
            // Line-overlay group: its second filter gets a line size of three times intensity (1.5
            // at intensity 0.5) and a fixed threshold of 0.9, set on both field and uniform.
            if (Intrinsics.areEqual(filterName, "CILineOverlay")) {
                PVApplication application5 = PVApplication.instance;
                Context context13 = com.bumptech.glide.AppContext.get();
                GPUImage gpuImage13 = new GPUImage(context13);
                GPUImageFilterGroup lineGroup = ThresholdFilter.lineOverlay();
                List filters = lineGroup.getFilters();
                ((GPUImage3x3TextureSamplingFilter) filters.get(1)).setLineSize((3.0f * intensity) + 0.0f);
                ThresholdFilter thresholdFilter = (ThresholdFilter) filters.get(1);
                thresholdFilter.threshold = 0.9f;
                thresholdFilter.setFloat(thresholdFilter.thresholdLocation, 0.9f);
                gpuImage13.setFilter(lineGroup);
                gpuImage13.setImage(image.bitmap);
                Bitmap lines = gpuImage13.getBitmapWithFilterApplied();
                Intrinsics.checkNotNullExpressionValue(lines, "getBitmapWithFilterApplied(...)");
                return new CroppedBitmap(lines);
            }
            // The motion blur size is intensity × halfDiagonal / 20; at intensity 1.0 and
            // halfDiagonal 250 it is 12.5.
            if (Intrinsics.areEqual(filterName, "CIMotionBlur")) {
                PVApplication application6 = PVApplication.instance;
                Context context14 = com.bumptech.glide.AppContext.get();
                GPUImage gpuImage14 = new GPUImage(context14);
                MotionBlurFilter motionBlurFilter = new MotionBlurFilter();
                motionBlurFilter.setBlurSize((float) ((intensity * halfDiagonal) / 20));
                gpuImage14.setFilter(motionBlurFilter);
                gpuImage14.setImage(image.bitmap);
                Bitmap blurred = gpuImage14.getBitmapWithFilterApplied();
                Intrinsics.checkNotNullExpressionValue(blurred, "getBitmapWithFilterApplied(...)");
                return new CroppedBitmap(blurred);
            }
            // Zoom blur centred on the image, with strength three times intensity.
            if (Intrinsics.areEqual(filterName, "CIZoomBlur")) {
                PVApplication application7 = PVApplication.instance;
                Context context15 = com.bumptech.glide.AppContext.get();
                GPUImage gpuImage15 = new GPUImage(context15);
                UniformFilter zoomBlurFilter = new UniformFilter(1);
                // The centre is given in normalised coordinates, so 0.5, 0.5 is the middle
                // whatever the bitmap size.
                PointF center = new PointF(0.5f, 0.5f);
                zoomBlurFilter.value = center;
                zoomBlurFilter.setPoint(zoomBlurFilter.valueLocation, center);
                // Intensity 0.5 gives strength 1.5, written to both field and uniform.
                float strength = intensity * 3.0f;
                zoomBlurFilter.strength = strength;
                zoomBlurFilter.setFloat(zoomBlurFilter.strengthLocation, strength);
                gpuImage15.setFilter(zoomBlurFilter);
                gpuImage15.setImage(image.bitmap);
                Bitmap zoomed = gpuImage15.getBitmapWithFilterApplied();
                Intrinsics.checkNotNullExpressionValue(zoomed, "getBitmapWithFilterApplied(...)");
                return new CroppedBitmap(zoomed);
            }
            // Builds a copy shifted to the right and reduced to its red channel, then combines it
            // with the original through a two-input pass.
            if (Intrinsics.areEqual(filterName, "TikTok")) {
                // The canvas matches the input size, truncated to whole pixels, so the shifted
                // copy loses the columns pushed past the right edge.
                Bitmap createBitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
                Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
                Canvas canvas = new Canvas(createBitmap);
                Bitmap bitmap3 = image.bitmap;
                Intrinsics.checkNotNull(bitmap3);
                // The shift is a fiftieth of the width; a 500-pixel-wide image moves 10 pixels
                // right, leaving a transparent strip on the left.
                canvas.drawBitmap(bitmap3, width / 50, 0.0f, null);
                PVApplication application8 = PVApplication.instance;
                Context context16 = com.bumptech.glide.AppContext.get();
                GPUImage gpuImage16 = new GPUImage(context16);
                UniformFilter colorMatrixFilter = new UniformFilter(0);
                // Only the first and last diagonal entries are 1, so the colour matrix keeps red
                // and alpha and sets green and blue to zero.
                float[] colorMatrix = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
                colorMatrixFilter.value = colorMatrix;
                colorMatrixFilter.setUniformMatrix4f(colorMatrixFilter.valueLocation, colorMatrix);
                gpuImage16.setFilter(colorMatrixFilter);
                gpuImage16.setImage(createBitmap);
                Bitmap redChannel = gpuImage16.getBitmapWithFilterApplied();
                Context context17 = com.bumptech.glide.AppContext.get();
                GPUImage gpuImage17 = new GPUImage(context17);
                // The red-only shifted copy is the second input and the original is the main
                // image.
                GPUImageTwoInputFilter overlayFilter = new AlphaMaskFilter();
                overlayFilter.setBitmap(redChannel);
                gpuImage17.setFilter(overlayFilter);
                gpuImage17.setImage(image.bitmap);
                Bitmap shifted = gpuImage17.getBitmapWithFilterApplied();
                Intrinsics.checkNotNullExpressionValue(shifted, "getBitmapWithFilterApplied(...)");
                return new CroppedBitmap(shifted);
            }
            // Names matching no branch fall through here and return the input unchanged.
            return croppedBitmap;
        }
        return image;
    }

    /**
     * Used by the inset getters on VANILLA_ICE_CREAM and later; it needs the delegate to be a
     * WindowInsets.
     */
    public Insets getSystemBarInsets() {
        WindowInsets windowInsets = (WindowInsets) this.delegate;
        Insets insets = windowInsets.getInsets(WindowInsets.Type.statusBars());
        Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        Insets insets2 = windowInsets.getInsets(WindowInsets.Type.navigationBars());
        Intrinsics.checkNotNullExpressionValue(insets2, "getInsets(...)");
        // Each side takes the larger of the status-bar and navigation-bar insets: status top 24
        // with navigation top 0 gives 24, and navigation bottom 48 with status bottom 0 gives 48.
        Insets combined = Insets.of(Math.max(insets.left, insets2.left), Math.max(insets.top, insets2.top), Math.max(insets.right, insets2.right), Math.max(insets.bottom, insets2.bottom));
        Intrinsics.checkNotNullExpressionValue(combined, "of(...)");
        return combined;
    }

    /**
     * Same level split as the top inset: combined bar insets on VANILLA_ICE_CREAM and later, the
     * older per-side call below it.
     */
    public int getBottomInset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return getSystemBarInsets().bottom;
        }
        return ((WindowInsets) this.delegate).getSystemWindowInsetBottom();
    }

    /**
     * Same level split, reading the left side.
     */
    public int getLeftInset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return getSystemBarInsets().left;
        }
        return ((WindowInsets) this.delegate).getSystemWindowInsetLeft();
    }

    /**
     * Same level split, reading the right side.
     */
    public int getRightInset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return getSystemBarInsets().right;
        }
        return ((WindowInsets) this.delegate).getSystemWindowInsetRight();
    }

    /** The insets under the names the layout blocks read (IconMaker, RefreshAction): start = left, end = right; getInset is the bottom one. */
    public int getTop() { return getTopInset(); }
    public int getBottom() { return getBottomInset(); }
    public int getStart() { return getLeftInset(); }
    public int getEnd() { return getRightInset(); }
    public int getInset() { return getBottomInset(); }

    /**
     * Filter constructor: both arguments must be non-null or the checks throw, the tag is fixed at
     * 4, and only the spec is stored for applyFilter to cast.
     */
    public TaggedDelegate(String name, FilterSpec filterSpec) {
        this.kind = 4;
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(filterSpec, "filter");
        this.delegate = filterSpec;
    }

}

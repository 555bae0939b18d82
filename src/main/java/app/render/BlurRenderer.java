/*
 * Blurs a bitmap with three box passes, each horizontal then vertical. It then blends the sharp
 * and blurred pixels using a weight that rises from 0 at the edge of the sharp area to 1 one
 * feather width further out. apply wraps render and hands the new bitmap to the completion; the
 * source bitmap is only read.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.blurtool.BlurTool;
import app.ui3.CroppedBitmap;

import kotlin.jvm.functions.Function1;

/**
 * Renders the blur tool on a photo: the area outside a sharp circle (circle) or outside a
 * horizontal band (parallel) is blurred, with a soft edge between the two. The tool's strength
 * (the slider's 0..100) sets the blur radius as the editor's blur action scales it: half the image
 * diagonal / 3000 * strength (3000x4000 at 30 gives 25). The result goes to the completion.
 */
public final class BlurRenderer {
    /** Its strength and the sharp area's centre and size. */
    public final BlurTool tool;

    public BlurRenderer(BlurTool tool) {
        this.tool = tool;
    }

    /**
     * Runs synchronously: the completion is called on the caller's thread before apply returns.
     */
    public void apply(CroppedBitmap image, Function1 completion) {
        completion.invoke(new CroppedBitmap(render(image.bitmap)));
    }

    public Bitmap render(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        // Never below 1. A 1000x1000 image at strength 100 gives 707.1 / 3000 * 100, which rounds
        // to 24.
        int radius = Math.max(1, Math.round((float) (Math.hypot(w, h) / 2 / 3000 * tool.value)));
        int[] sharp = new int[w * h];
        source.getPixels(sharp, 0, w, 0, 0, w, h);
        // The copy leaves sharp untouched for the final blend.
        int[] blurred = sharp.clone();
        // Repeating a box blur three times comes close to a Gaussian blur.
        for (int pass = 0; pass < 3; pass++) {
            blurred = boxPass(boxPass(blurred, w, h, radius, true), w, h, radius, false);
        }
        float cx = tool.centerX * w;
        float cy = tool.centerY * h;
        // Size is a fraction of the shorter side. The feather is half of that, but at least 1
        // pixel.
        float inner = tool.size * Math.min(w, h);
        float feather = Math.max(1f, inner * 0.5f);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The band form measures only vertical distance, so the sharp band runs across the
                // full width.
                float d = tool.isCircle() ? (float) Math.hypot(x - cx, y - cy) : Math.abs(y - cy);
                // With inner 100 and feather 50, a pixel 125 away gets k 0.5. Pixels inside inner
                // stay sharp (k 0), and pixels past 150 are fully blurred (k 1).
                float k = Math.min(1f, Math.max(0f, (d - inner) / feather));
                int i = y * w + x;
                out[i] = mix(sharp[i], blurred[i], k);
            }
        }
        // The result is always ARGB_8888, whatever the source's config.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Blends each channel linearly: k 0 gives a and k 1 gives b.
     */
    private static int mix(int a, int b, float k) {
        return Color.argb(
                Math.round(Color.alpha(a) + (Color.alpha(b) - Color.alpha(a)) * k),
                Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * k),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * k),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * k));
    }

    private static int[] boxPass(int[] px, int w, int h, int r, boolean horizontal) {
        int[] out = new int[px.length];
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, gg = 0, bb = 0, n = 0;
                // The window is clipped at the edges, so fewer pixels are averaged there; with r
                // 2, the first pixel averages three.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = horizontal ? px[line * w + k] : px[k * w + line];
                    a += Color.alpha(c); rr += Color.red(c); gg += Color.green(c); bb += Color.blue(c); n++;
                }
                // Integer division rounds each averaged channel down.
                out[horizontal ? line * w + i : i * w + line] = Color.argb(a / n, rr / n, gg / n, bb / n);
            }
        }
        return out;
    }
}

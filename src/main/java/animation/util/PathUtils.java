/*
 * Trims a Path to a fractional window shifted by an offset, wrapping past the end of the contour,
 * and offers small canvas helpers. It also measures a matrix's scale and caches the display
 * density. Trimming borrows its PathMeasure and working paths from the scratch pools, so the
 * result is copied back into the caller's path at the end. Every exit from trimPath ends the
 * "applyTrimPathIfNeeded" section.
 */
package animation.util;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.google.android.gms.internal.ads.ThreadLocalScratch;

import java.io.Closeable;

public abstract class PathUtils {
  public static final ThreadLocalScratch measurePool = new ThreadLocalScratch(14);
  
  public static final ThreadLocalScratch pathPool = new ThreadLocalScratch(15);
  
  public static final ThreadLocalScratch tempPathPool = new ThreadLocalScratch(16);
  
  public static final ThreadLocalScratch floatPool = new ThreadLocalScratch(17);
  
  /**
   * Both coordinates of the point (halfSqrt2, halfSqrt2) give it a distance of exactly 1 from the
   * origin.
   */
  public static final float halfSqrt2 = (float)(Math.sqrt(2.0D) / 2.0D);
  
  /**
   * -1 marks that the density has not been read yet.
   */
  public static float density = -1.0F;
  
  public static void trimPath(Path path, float start, float end, float offset) {
    PathMeasure pathMeasure = (PathMeasure) measurePool.get();
    Path path1 = (Path) pathPool.get();
    Path path2 = (Path) tempPathPool.get();
    pathMeasure.setPath(path, false);
    float length = pathMeasure.getLength();
    // start 1 with end 0 leaves the path untouched.
    if (start == 1.0F && end == 0.0F) {
      com.airbnb.lottie.L.endSection("applyTrimPathIfNeeded");
      return;
    }
    // Paths shorter than one unit, or windows spanning roughly the whole length, such as start 0
    // with end 1, are left as they are.
    if (length < 1.0F || Math.abs(end - start - 1.0F) < 0.01D) {
      com.airbnb.lottie.L.endSection("applyTrimPathIfNeeded");
      return;
    } 
    start *= length;
    end *= length;
    float min = Math.min(start, end);
    float max = Math.max(start, end);
    offset *= length;
    // Fractions become lengths with start ≤ end. For length 100, start 0.2, end 0.5 and offset
    // 0.7, this gives start 90 and end 120.
    start = min + offset;
    end = max + offset;
    // When the whole window lies past the end, both ends are wrapped back into the contour.
    if (start >= length && end >= length) {
      start = MathUtils.floorMod(start, length);
      end = MathUtils.floorMod(end, length);
    } 
    if (start < 0.0F)
      start = MathUtils.floorMod(start, length); 
    if (end < 0.0F)
      end = MathUtils.floorMod(end, length); 
    // An empty window clears the path.
    if (start == end) {
      path.reset();
      com.airbnb.lottie.L.endSection("applyTrimPathIfNeeded");
      return;
    } 
    // A window that wraps, such as start 80 with end 10, becomes start -20, so it runs from -20 to
    // 10.
    if (start >= end)
      start -= length; 
    path1.reset();
    pathMeasure.getSegment(start, end, path1, true);
    // The segment past the end continues from 0. In the 90–120 example this adds 0–20 after
    // 90–100.
    if (end > length) {
      path2.reset();
      pathMeasure.getSegment(0.0F, end % length, path2, true);
      path1.addPath(path2);
    } else if (start < 0.0F) {
      path2.reset();
      pathMeasure.getSegment(start + length, length, path2, true);
      path1.addPath(path2);
    } 
    path.set(path1);
    com.airbnb.lottie.L.endSection("applyTrimPathIfNeeded");
  }
  
  /**
   * A null argument is ignored. Runtime exceptions propagate, and checked exceptions from close
   * are swallowed.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null)
      try {
        closeable.close();
      } catch (RuntimeException runtimeException) {
        throw runtimeException;
      } catch (Exception exception) {} 
  }
  
  public static float getDensity() {
    // Read from the system resources on first use only. Later calls return the cached value.
    if (density == -1.0F)
      density = (Resources.getSystem().getDisplayMetrics()).density; 
    return density;
  }
  
  /**
   * Maps a diagonal segment of length 1 through the matrix and returns its mapped length. For a
   * uniform scale of 2 this gives 2, and translation cancels out because both points move
   * together.
   */
  public static float getMatrixScale(Matrix matrix) {
    float[] arrayOfFloat = (float[]) floatPool.get();
    arrayOfFloat[0] = 0.0F;
    arrayOfFloat[1] = 0.0F;
    arrayOfFloat[2] = halfSqrt2;
    arrayOfFloat[3] = halfSqrt2;
    matrix.mapPoints(arrayOfFloat);
    return (float)Math.hypot((arrayOfFloat[2] - arrayOfFloat[0]), (arrayOfFloat[3] - arrayOfFloat[1]));
  }
  
  public static void saveLayer(Canvas canvas, RectF rect, Paint paint) {
    canvas.saveLayer(rect, paint);
    com.airbnb.lottie.L.endSection("applyTrimPathIfNeeded");
  }
}

/*
 * Float helpers for animation code: linear interpolation, clamping, an integer floor modulus used
 * for path trimming, and point addition. A key-path helper records a content element as a resolved
 * match when the key path accepts its name at the given depth.
 */
package animation.util;

import android.graphics.PointF;

import app.lottie.content.ContentModel;
import app.text.layout.KeyPath;

import java.util.ArrayList;

import s1.ArithmeticHelpers;

public abstract class MathUtils {
  public static final PointF scratchPoint = new PointF();
  
  public static float lerp(float start, float end, float fraction) {
    return ArithmeticHelpers.scaledDifferencePlus(end, start, fraction, start);
  }
  
  public static float clamp(float value, float min, float max) {
    // If min exceeds max, min is returned whatever the value.
    return Math.max(min, Math.min(max, value));
  }
  
  /**
   * Both arguments are truncated to int, so fractions are dropped; a divisor that truncates to 0
   * makes the division throw ArithmeticException.
   */
  public static int floorMod(float dividend, float divisor) {
    int i = (int)dividend;
    int j = (int)divisor;
    int k = i / j;
    boolean differentSigns = true;
    if ((i ^ j) >= 0) differentSigns = false; 
    int remainder = i % j;
    // Integer division rounds toward zero, so for opposite signs with a remainder the quotient
    // drops by one; for (-3, 5): k=0, then k=-1, giving -3+5=2.
    if (differentSigns && remainder != 0) k--; 
    return i - j * k;
  }
  
  public static PointF add(PointF first, PointF second) {
    return new PointF(first.x + second.x, first.y + second.y);
  }

  public static void collectKeyPath(KeyPath keyPath, int depth, ArrayList results, KeyPath current, ContentModel content) {
    if (!keyPath.matches(depth, content.getName()))
      return;
    String name = content.getName();
    // The current path is copied before the name is added, so the caller's KeyPath keeps its own
    // keys.
    KeyPath extended = new KeyPath(current);
    extended.keys.add(name);
    KeyPath resolved = new KeyPath(extended);
    resolved.resolvedElement = content;
    results.add(resolved);
  }
}

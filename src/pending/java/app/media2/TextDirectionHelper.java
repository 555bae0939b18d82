/*
 * Sets a StaticLayout builder's text direction from the direction heuristic resolved for a
 * TextView.
 */
package app.media2;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextDirectionHelper extends TextDirectionBase {
  // Uses the view's own heuristic, falling back to FIRSTSTRONG_LTR.
  public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
    // The resolved object is cast, so resolveHeuristic must return a TextDirectionHeuristic or the
    // cast throws.
    builder.setTextDirection((TextDirectionHeuristic) TextDirectionCompat.resolveHeuristic(textView, TextDirectionHeuristics.FIRSTSTRONG_LTR, "getTextDirectionHeuristic"));
  }
}

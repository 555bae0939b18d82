/*
 * Records the display cutout shape the first time window insets reach the decor view, then sets
 * the window's cutout mode to 2. The recorded value is a string kept on adState.i(). Each bounding
 * rect is built from its left, top, right and bottom values, and the entries are joined with "|".
 * An empty string is recorded when there is no cutout. Once a value is stored, later inset passes
 * skip the recording step.
 */
package app.ads2;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import app.editor2.ViewUtils;
import app.runtime.AppContext;
import app.ui.NavigationBar;
import com.google.android.gms.internal.ads.mv;

import java.util.Locale;

public final class DisplayCutoutListener implements View.OnApplyWindowInsetsListener {
  public final Activity activity;

  public DisplayCutoutListener(Activity activity) {
    this.activity = activity;
  }

  @Override // android.view.View.OnApplyWindowInsetsListener
  public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
    mv adState = AppContext.instance.adState;
    // A null value means nothing has been recorded yet. Storing "" for a device without a cutout
    // also marks the work as done.
    if (adState.i().getCutoutRects() == null) {
      DisplayCutout displayCutout = windowInsets.getDisplayCutout();
      if (displayCutout != null) {
        BoxType boxType = adState.i();
        String str = "";
        for (Rect rect : displayCutout.getBoundingRects()) {
          Locale locale = Locale.US;
          String pair = ViewUtils.appendPair(rect.bottom, ",", new StringBuilder().append(rect.left).append(",").append(rect.top).append(",").append(rect.right));
          // The "|" goes only between entries. For example, two rects give "first|second" with no
          // leading or trailing separator.
          if (!TextUtils.isEmpty(str)) {
            str = str.concat("|");
          }
          str = str.concat(pair);
        }
        boxType.setCutoutRects(str);
      } else {
        adState.i().setCutoutRects("");
      }
    }
    Window window = this.activity.getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    // This check runs on every inset pass, but the window attributes are written only once, while
    // the mode still differs from 2.
    if (2 != attributes.layoutInDisplayCutoutMode) {
      NavigationBar.setCutoutMode(attributes, 2);
      window.setAttributes(attributes);
    }
    // The view's default inset handling is still applied and its result is returned.
    return view.onApplyWindowInsets(windowInsets);
  }
}

/*
 * Static helpers the account screens call from Java. Two of them pass straight through to
 * CommonUtilKt's top-level functions, and hideKeyboard asks the input method service to hide the
 * soft keyboard of the window the given view belongs to.
 */
package util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.ui3.CommonUtilKt;
import app.ui3.JsonValue;

/** Helpers of the account screens: the server endpoint, JSON replies and the soft keyboard. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static void refreshServerEndpoint(boolean force) { CommonUtilKt.refreshServerEndpoint(force); }

    public static JsonValue parseJsonOrArray(String text) { return CommonUtilKt.parseJsonOrArray(text); }

    /** Hides the soft keyboard that the view's window shows. */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The null check covers a context that yields no input method service, and flag 0 asks for
        // no special hide behaviour.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

/*
 * Window-insets listener whose behaviour and owner type depend on the type code. Code 0 treats the
 * owner as a FragmentHostActivity: it stores the latest insets there and forwards them to every
 * view listener in its map. Any other code treats the owner as a SystemUiFragment. It replaces
 * that fragment's current TaggedDelegate with a new one wrapping the insets, but only when they
 * differ from the stored values. Every branch returns the insets as received.
 */
package app.ui;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import app.media.TaggedDelegate;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class InsetsListener implements android.view.View.OnApplyWindowInsetsListener {
    /**
     * Selects the branch and the owner type it expects. An owner of the wrong type throws
     * ClassCastException on the first call.
     */
    public final int type;
    public final Object owner;

    @Override
    public final android.view.WindowInsets onApplyWindowInsets(android.view.View view, android.view.WindowInsets windowInsets) {
        Object obj = this.owner;
        switch (this.type) {
            case 0:
                FragmentHostActivity fragmentHostActivity = (FragmentHostActivity) obj;
                Intrinsics.checkNotNullParameter(view, "<unused var>");
                Intrinsics.checkNotNullParameter(windowInsets, "insets");
                // The insets are stored before forwarding, so lastWindowInsets already holds them
                // when each listener runs.
                fragmentHostActivity.lastWindowInsets = windowInsets;
                // Each map entry pairs a view with its listener. The listener is called with that
                // view, not with the view this listener is attached to.
                for (Object item : fragmentHostActivity.viewListeners.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    ((View.OnApplyWindowInsetsListener) entry.getValue()).onApplyWindowInsets((View) entry.getKey(), windowInsets);
                }
                return windowInsets;
            default:
                int defaultValue = SystemUiFragment.DEFAULT_VALUE;
                // On API 35 and later the IME insets are compared as well. Older versions compare
                // only the four system-window sides.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    return applyInsetsWithIme(view, windowInsets);
                }
                return applyInsets(view, windowInsets);
        }
    }

    /**
     * The sides are compared in the order left, top, right, bottom. The first mismatch replaces
     * the stored item and the remaining sides are not checked. Example: with equal left and a
     * stored top of 24 against a new top of 48, a new TaggedDelegate wrapping these insets is set.
     */
    private final android.view.WindowInsets applyInsets(android.view.View view, android.view.WindowInsets insets) {
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        Intrinsics.checkNotNullParameter(insets, "insets");
        TaggedDelegate taggedDelegate = ((SystemUiFragment) this.owner).currentItem;
        // A null current item counts as a change, so the first insets received are always stored.
        if (taggedDelegate == null || taggedDelegate.getLeftInset() != insets.getSystemWindowInsetLeft()) {
            ((SystemUiFragment) this.owner).setCurrentItem2(new TaggedDelegate(1, insets));
        } else {
            TaggedDelegate taggedDelegate2 = ((SystemUiFragment) this.owner).currentItem;
            // currentItem is read again for each side. The null case has already been handled by
            // the first branch.
            Intrinsics.checkNotNull(taggedDelegate2);
            if (taggedDelegate2.getTopInset() != insets.getSystemWindowInsetTop()) {
                ((SystemUiFragment) this.owner).setCurrentItem2(new TaggedDelegate(1, insets));
            } else {
                TaggedDelegate taggedDelegate3 = ((SystemUiFragment) this.owner).currentItem;
                Intrinsics.checkNotNull(taggedDelegate3);
                if (taggedDelegate3.getRightInset() != insets.getSystemWindowInsetRight()) {
                    ((SystemUiFragment) this.owner).setCurrentItem2(new TaggedDelegate(1, insets));
                } else {
                    TaggedDelegate taggedDelegate4 = ((SystemUiFragment) this.owner).currentItem;
                    Intrinsics.checkNotNull(taggedDelegate4);
                    if (taggedDelegate4.getBottomInset() != insets.getSystemWindowInsetBottom()) {
                        ((SystemUiFragment) this.owner).setCurrentItem2(new TaggedDelegate(1, insets));
                    }
                }
            }
        }
        return insets;
    }

    // from API 35 on, a change of the IME insets alone also counts as a change
    private final android.view.WindowInsets applyInsetsWithIme(android.view.View this_apply, android.view.WindowInsets view) {
        Intrinsics.checkNotNullParameter(this_apply, "<unused var>");
        Intrinsics.checkNotNullParameter(view, "insets");
        // Same side-by-side check as applyInsets, but a null item is handled on its own and the
        // IME insets are compared last.
        TaggedDelegate taggedDelegate = ((SystemUiFragment) this.owner).currentItem;
        if (taggedDelegate == null) {
            ((SystemUiFragment) this.owner).setCurrentItem2(new TaggedDelegate(1, view));
        } else {
            if (taggedDelegate.getLeftInset() != view.getSystemWindowInsetLeft()) {
                ((SystemUiFragment) this.owner).setCurrentItem2(new TaggedDelegate(1, view));
            } else {
                TaggedDelegate taggedDelegate2 = ((SystemUiFragment) this.owner).currentItem;
                Intrinsics.checkNotNull(taggedDelegate2);
                if (taggedDelegate2.getTopInset() != view.getSystemWindowInsetTop()) {
                    ((SystemUiFragment) this.owner).setCurrentItem2(new TaggedDelegate(1, view));
                } else {
                    TaggedDelegate taggedDelegate3 = ((SystemUiFragment) this.owner).currentItem;
                    Intrinsics.checkNotNull(taggedDelegate3);
                    if (taggedDelegate3.getRightInset() != view.getSystemWindowInsetRight()) {
                        ((SystemUiFragment) this.owner).setCurrentItem2(new TaggedDelegate(1, view));
                    } else {
                        TaggedDelegate taggedDelegate4 = ((SystemUiFragment) this.owner).currentItem;
                        Intrinsics.checkNotNull(taggedDelegate4);
                        if (taggedDelegate4.getBottomInset() != view.getSystemWindowInsetBottom()) {
                            ((SystemUiFragment) this.owner).setCurrentItem2(new TaggedDelegate(1, view));
                        } else {
                            TaggedDelegate taggedDelegate5 = ((SystemUiFragment) this.owner).currentItem;
                            Intrinsics.checkNotNull(taggedDelegate5);
                            // The stored delegate is cast to WindowInsets so the IME insets it was
                            // created from can be read.
                            Insets ime = ((WindowInsets) taggedDelegate5.delegate).getInsets(WindowInsets.Type.ime());
                            Intrinsics.checkNotNullExpressionValue(ime, "getInsets(...)");
                            Insets insets = view.getInsets(WindowInsets.Type.ime());
                            Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
                            // Insets.equals compares all four IME edges. So a keyboard opening
                            // while the system bars stay the same still replaces the item.
                            if (!ime.equals(insets)) {
                                ((SystemUiFragment) this.owner).setCurrentItem2(new TaggedDelegate(1, view));
                            }
                        }
                    }
                }
            }
        }
        return view;
    }

    public InsetsListener(int i, Object obj) {
        this.type = i;
        this.owner = obj;
    }
}

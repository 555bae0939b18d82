/*
 * Supplies the lazily built views of PhotoSelectionTutorialFragment: each instance keeps a case
 * number and makes one new view from the fragment's context each time invoke runs. Cases 0 and 1
 * build plain UIViews, 2 an image view holding the swipeselection drawable, 3 a label, and any
 * other number a button with the custom theme mode. requireContext throws IllegalStateException
 * while the fragment is detached, so invoke must not run before attachment; the wrapping Lazy
 * keeps the first view it gets, so each case normally runs once per fragment.
 */
package app.grid;

import android.content.Context;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import kotlin.jvm.functions.Function0;

import app.editor2.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.ThemeMode;

public final class ViewFactory implements Function0 {
    public final int id;
    public final PhotoSelectionTutorialFragment fragment;

    public ViewFactory(PhotoSelectionTutorialFragment photoSelectionTutorialFragment, int id) {
        this.id = id;
        this.fragment = photoSelectionTutorialFragment;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        PhotoSelectionTutorialFragment photoSelectionTutorialFragment = this.fragment;
        switch (id) {
            case 0: {
                int tagIndex = PhotoSelectionTutorialFragment.TAG_INDEX;
                Context context = photoSelectionTutorialFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                return new UIView(context);
            }
            case 1: {
                int tagIndex = PhotoSelectionTutorialFragment.TAG_INDEX;
                Context context = photoSelectionTutorialFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                return new UIView(context);
            }
            // This case passes the context straight into ViewUtils.createImage together with the
            // drawable id and the check label string, without a separate null check.
            case 2: {
                int tagIndex = PhotoSelectionTutorialFragment.TAG_INDEX;
                Context context = photoSelectionTutorialFragment.requireContext();
                return new UIImageView(context, ViewUtils.createImage(R.drawable.swipeselection, context, "requireContext(...)"));
            }
            case 3: {
                int tagIndex = PhotoSelectionTutorialFragment.TAG_INDEX;
                Context context = photoSelectionTutorialFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                return new UILabel(context);
            }
            // Covers id 4 and any other number not matched above.
            default: {
                int tagIndex = PhotoSelectionTutorialFragment.TAG_INDEX;
                Context context = photoSelectionTutorialFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                return new UIButton(context, ThemeMode.custom);
            }
        }
    }
}

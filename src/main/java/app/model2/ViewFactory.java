/*
 * Creates the add-tag screen's views on demand from the fragment's context, one view type per
 * kind, and also serves as a callback that closes the screen. Kinds 0 and 7 give a plain UIView, 1
 * a SearchTextField, 2 and 3 a collection view, 4 and 5 a custom-themed UIButton, and 6 a UILabel.
 * Any other kind, such as the 8 used by TagSyncTask, dismisses the fragment and returns Unit.
 */
package app.model2;

import android.content.Context;

import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;

import app.ui2.SearchTextField;

import app.ui.TransitionFragment;

import app.ui3.ThemeMode;

import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import collectionkit.ScrollBarType;

public final class ViewFactory implements Function0 {
    public final int kind;
    public final AddTagViewController fragment;

    public ViewFactory(AddTagViewController fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        AddTagViewController fragment = this.fragment;
        // Nothing is cached here: every call to a view kind returns a new view.
        switch (kind) {
            case 0:
                int i = AddTagViewController.INITIAL_SECTION;
                // Each view-making kind reads requireContext at call time, so it can only run once
                // the fragment has a context; the default kind uses no context.
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                return new UIView(context);
            case 1:
                int i2 = AddTagViewController.INITIAL_SECTION;
                Context context2 = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context2, "requireContext(...)");
                return new SearchTextField(context2);
            case 2:
                int i3 = AddTagViewController.INITIAL_SECTION;
                // Kinds 2 and 3 each build their own flow layout, so the two collection views
                // never share one; both pass the same 0 and ScrollBarType.none.
                UICollectionViewFlowLayout uICollectionViewFlowLayout = new UICollectionViewFlowLayout(0);
                Context context3 = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context3, "requireContext(...)");
                return new UICollectionView(context3, uICollectionViewFlowLayout, ScrollBarType.none);
            case 3:
                int i4 = AddTagViewController.INITIAL_SECTION;
                UICollectionViewFlowLayout uICollectionViewFlowLayout2 = new UICollectionViewFlowLayout(0);
                Context context4 = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context4, "requireContext(...)");
                return new UICollectionView(context4, uICollectionViewFlowLayout2, ScrollBarType.none);
            case 4:
                int i5 = AddTagViewController.INITIAL_SECTION;
                Context context5 = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context5, "requireContext(...)");
                return new UIButton(context5, ThemeMode.custom);
            case 5:
                int i6 = AddTagViewController.INITIAL_SECTION;
                Context context6 = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context6, "requireContext(...)");
                return new UIButton(context6, ThemeMode.custom);
            case 6:
                int i7 = AddTagViewController.INITIAL_SECTION;
                Context context7 = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context7, "requireContext(...)");
                return new UILabel(context7);
            case 7:
                int i8 = AddTagViewController.INITIAL_SECTION;
                Context context8 = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context8, "requireContext(...)");
                return new UIView(context8);
            default:
                // The default kind closes the screen with a null result instead of creating a
                // view.
                TransitionFragment.dismissWithResult(fragment, null, 7);
                return Unit.INSTANCE;
        }
    }
}

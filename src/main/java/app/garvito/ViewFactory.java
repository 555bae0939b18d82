/*
 * Produces the receive screen's views on demand: each kind maps to one new widget built from the
 * owner fragment's requireContext(). Every call creates a fresh instance and nothing is cached
 * here, so any build-once behaviour has to come from the caller. Kind 10 is the exception: it
 * closes the fragment and returns Unit instead of a view, so a caller that expects a view must not
 * use it. Kinds below 0 or above 15 fall to the default and yield a label.
 */
package app.garvito;

import android.content.Context;

import app.editor2.ViewUtils;
import app.ui3.CroppedBitmap;
import app.ui3.ThemeMode;
import app.ui3.TintedProgressBar;
import app.ui3.ThemedProgressBar;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class ViewFactory implements Function0 {

    public ViewFactory(NearDropReceiveFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        NearDropReceiveFragment nearDropReceiveFragment = this.owner;
        switch (i) {
            case 0:
                int initialState = NearDropReceiveFragment.INITIAL_STATE;
                Context requireContext = nearDropReceiveFragment.requireContext();
                // checkNotNullExpressionValue throws if requireContext returns null, so no view is
                // built with a null context.
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                return new UILabel(requireContext);
            case 1:
                int initialState2 = NearDropReceiveFragment.INITIAL_STATE;
                Context requireContext2 = nearDropReceiveFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
                return new UIView(requireContext2);
            case 2:
                int initialState3 = NearDropReceiveFragment.INITIAL_STATE;
                Context requireContext3 = nearDropReceiveFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext(...)");
                return new UILabel(requireContext3);
            case 3:
                int initialState4 = NearDropReceiveFragment.INITIAL_STATE;
                Context requireContext4 = nearDropReceiveFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext4, "requireContext(...)");
                return new UIView(requireContext4);
            case 4:
                int initialState5 = NearDropReceiveFragment.INITIAL_STATE;
                Context requireContext5 = nearDropReceiveFragment.requireContext();
                // Unlike most kinds, the context goes straight into drawableImage along with the
                // check message, and the resulting bitmap is handed to the image view at
                // construction.
                CroppedBitmap playIcon = ViewUtils.drawableImage(R.drawable.ic_play, requireContext5, "requireContext(...)");
                return new UIImageView(requireContext5, playIcon);
            case 5:
                int initialState6 = NearDropReceiveFragment.INITIAL_STATE;
                Context requireContext6 = nearDropReceiveFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext6, "requireContext(...)");
                // A plain image view with no image set, unlike kinds 4 and 13.
                return new UIImageView(requireContext6);
            case 6:
                int initialState7 = NearDropReceiveFragment.INITIAL_STATE;
                Context requireContext7 = nearDropReceiveFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext7, "requireContext(...)");
                return new UIView(requireContext7);
            case 7:
                int initialState8 = NearDropReceiveFragment.INITIAL_STATE;
                Context requireContext8 = nearDropReceiveFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext8, "requireContext(...)");
                // Kinds 7, 8 and 11 each produce a separate custom-themed button; they are
                // distinct objects even though they are built alike.
                return new UIButton(requireContext8, ThemeMode.custom);
            case 8:
                int initialState9 = NearDropReceiveFragment.INITIAL_STATE;
                Context requireContext9 = nearDropReceiveFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext9, "requireContext(...)");
                return new UIButton(requireContext9, ThemeMode.custom);
            case 9:
                int initialState10 = NearDropReceiveFragment.INITIAL_STATE;
                Context requireContext10 = nearDropReceiveFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext10, "requireContext(...)");
                return new UIView(requireContext10);
            case 10:
                int initialState11 = NearDropReceiveFragment.INITIAL_STATE;
                // This kind performs an action rather than building a view: it closes the owner
                // fragment and returns Unit.
                nearDropReceiveFragment.closeFragment();
                return Unit.INSTANCE;
            case 11:
                int initialState12 = NearDropReceiveFragment.INITIAL_STATE;
                Context requireContext11 = nearDropReceiveFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext11, "requireContext(...)");
                return new UIButton(requireContext11, ThemeMode.custom);
            case 12:
                int initialState13 = NearDropReceiveFragment.INITIAL_STATE;
                Context requireContext12 = nearDropReceiveFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext12, "requireContext(...)");
                // TintedProgressBar takes 0 as its second argument, while kind 15 builds a
                // ThemedProgressBar from the context alone.
                return new TintedProgressBar(requireContext12, 0);
            case 13:
                int initialState14 = NearDropReceiveFragment.INITIAL_STATE;
                Context requireContext13 = nearDropReceiveFragment.requireContext();
                CroppedBitmap finishIcon = ViewUtils.drawableImage(R.drawable.ic_tag_edit_finish, requireContext13, "requireContext(...)");
                // Same pattern as kind 4, but with the finish drawable.
                return new UIImageView(requireContext13, finishIcon);
            case 14:
                int initialState15 = NearDropReceiveFragment.INITIAL_STATE;
                Context requireContext14 = nearDropReceiveFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext14, "requireContext(...)");
                return new UILabel(requireContext14);
            case 15:
                int initialState16 = NearDropReceiveFragment.INITIAL_STATE;
                Context requireContext15 = nearDropReceiveFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext15, "requireContext(...)");
                return new ThemedProgressBar(requireContext15);
            default:
                // Covers kind 16 and any other unlisted value, returning a label as kinds 0, 2 and
                // 14 do.
                int initialState17 = NearDropReceiveFragment.INITIAL_STATE;
                Context requireContext16 = nearDropReceiveFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext16, "requireContext(...)");
                return new UILabel(requireContext16);
        }
    }

    // Selects which view (or action) this factory produces.
    public final int kind;
    /**
     * Fragment that supplies the context for each view and that kind 10 closes.
     */
    public final NearDropReceiveFragment owner;


}

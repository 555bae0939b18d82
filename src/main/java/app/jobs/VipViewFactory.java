/*
 * Zero-argument factory for the purchase screen whose index decides what it returns. Most indices
 * build a new view on the fragment's context: plain UIViews, a question-mark image view, a
 * custom-themed button, vertical and horizontal scroll views, a linear layout, a VipScroll, or
 * labels. Indices 8 and 10 instead register a listener for the email setting screen's result, and
 * 11 clears progressDialog; these three return Unit. requireContext throws IllegalStateException
 * when the fragment is not attached, so the view-building indices must only run while it is
 * attached.
 */
package app.jobs;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;
import cn.evnemex.pv.vip.VipScroll;

import app.ui3.ThemeMode;
import app.ui3.ViewExtensions;
import app.ui3.CroppedBitmap;
import app.editor2.ViewUtils;

public final class VipViewFactory implements kotlin.jvm.functions.Function0 {

    public final int index;
    public final VipBuyFragment fragment;

    public VipViewFactory(VipBuyFragment vipBuyFragment, int i) {
        this.index = i;
        this.fragment = vipBuyFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        VipBuyFragment vipBuyFragment = this.fragment;
        switch (i) {
            case 0: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                Context context = vipBuyFragment.requireContext();
                // Every call returns a new instance, so two calls with the same index give two
                // separate views.
                return new UIView(context);
            }
            case 1: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                Context context = vipBuyFragment.requireContext();
                CroppedBitmap image = ViewUtils.imageResource(R.drawable.questionmark, context, "requireContext(...)");
                return new UIImageView(context, image);
            }
            case 2: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                Context context = vipBuyFragment.requireContext();
                return new UIButton(context, ThemeMode.custom);
            }
            case 3: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                Context context = vipBuyFragment.requireContext();
                ScrollView scrollView = new ScrollView(context);
                // The three standard Android containers go through setupView before being
                // returned; the custom UI classes do not.
                ViewExtensions.setupView(scrollView);
                return scrollView;
            }
            case 4: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                Context context = vipBuyFragment.requireContext();
                HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
                ViewExtensions.setupView(horizontalScrollView);
                return horizontalScrollView;
            }
            case 5: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                Context context = vipBuyFragment.requireContext();
                LinearLayout linearLayout = new LinearLayout(context);
                ViewExtensions.setupView(linearLayout);
                return linearLayout;
            }
            case 6: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                Context context = vipBuyFragment.requireContext();
                return new UIView(context);
            }
            case 7: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                Context context = vipBuyFragment.requireContext();
                return new VipScroll(context);
            }
            case 8: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                // The index 1 listener refreshes plan state. A second registration on the same key
                // replaces the first, so indices 8 and 10 cannot both be listening at once.
                androidx.fragment.app.FragmentKt.setFragmentResultListener(vipBuyFragment, "EMAIL_SETTING_FRAGMENT_RESULT_KEY", new VipResultListener(vipBuyFragment, 1));
                return unit;
            }
            case 9: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                Context context = vipBuyFragment.requireContext();
                return new UIView(context);
            }
            case 10: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                // The index 2 listener runs loginCallback instead, after removing itself.
                androidx.fragment.app.FragmentKt.setFragmentResultListener(vipBuyFragment, "EMAIL_SETTING_FRAGMENT_RESULT_KEY", new VipResultListener(vipBuyFragment, 2));
                return unit;
            }
            case 11:
                // Dropping the dialog reference makes index 11 of VipBuyActions show a new dialog
                // on the next purchase.
                vipBuyFragment.progressDialog = null;
                return unit;
            case 12: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                Context context = vipBuyFragment.requireContext();
                return new UIView(context);
            }
            case 13: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                Context context = vipBuyFragment.requireContext();
                return new UIView(context);
            }
            case 14: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                Context context = vipBuyFragment.requireContext();
                return new UILabel(context);
            }
            default: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                Context context = vipBuyFragment.requireContext();
                return new UILabel(context);
            }
        }
    }
}

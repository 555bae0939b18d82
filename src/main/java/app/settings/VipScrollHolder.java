/*
 * Settings list cell that embeds a VipScroll view. Each of its two card buttons goes through
 * ButtonClickListener to dismissAndRefresh. That method builds a controller from VipScreens.create
 * and presents it from the settings host reached through presenterRef.
 */
package app.settings;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;
import app.ui2.ToolbarFragment;
import collection.CellHolder;
import app.ui.menu.ActionItem;
import app.flags.VipScreens;
import app.ui.TransitionFragment;
import app.ui3.ViewExtensions;
import app.jobs.VipBuyFragment;

import cn.evnemex.pv.vip.VipScroll;

import java.lang.ref.WeakReference;

public final class VipScrollHolder extends CellHolder implements SettingsRow {
    public static final int $stable = 0;

    /**
     * Weak link to the ActionItem that supplies the host. It is read only in dismissAndRefresh,
     * and while it is unset or cleared a tap does nothing.
     */
    public WeakReference presenterRef;

    public VipScrollHolder(ViewGroup parent, LifecycleOwner lifecycleOwner) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        VipScroll scroll = new VipScroll(context);
        ViewExtensions.addViewDetached(contentView, scroll);
        // Clipping is turned off so the scroll's children can draw outside the content view's
        // bounds.
        contentView.setClipToPadding(false);
        contentView.setClipChildren(false);
        com.bumptech.glide.d_2.x(scroll).z(new SettingsActionHandler(12));
        scroll.getCardView().getButton().setOnClickListener(new ButtonClickListener(this, 0));
        scroll.getCardViewPermanent().getButton().setOnClickListener(new ButtonClickListener(this, 1));
        scroll.updateCardLayout();
    }

    public final void dismissAndRefresh() {
        int mode = VipBuyFragment.DEFAULT_MODE;
        ToolbarFragment controller = VipScreens.create();
        // The nav bar flag is set on the new controller before it is presented.
        controller.initialNavBarVisible = false;

        ActionItem actionItem;
        WeakReference weakReference = this.presenterRef;
        if (weakReference != null) {
            actionItem = (ActionItem) weakReference.get();
        } else {
            actionItem = null;
        }

        // Presenting needs all three links: the reference, its ActionItem and that item's host. If
        // any of them is missing, the new controller is dropped.
        if (actionItem != null) {
            SettingsViewController bundleState = actionItem.getHost();
            if (bundleState != null) {
                TransitionFragment.presentFragment(bundleState, controller, null, null, null, 28);
            }
        }
    }
}

/*
 * Builds one row of the revoke-device list: a rounded card inside the cell's container that holds
 * a title label, a detail label and a localized Revoke button. The constructor creates each view
 * from the parent's context, adds it to the card and applies its layout through ConfigureAction
 * objects 14 to 18; no row text is set here. The page's bindCell later fills titleLabel and
 * messageLabel from a DeviceJson and stores deviceId and ownerRef. The button's click listener is
 * created with a reference to this cell.
 */
package app.revokedevice;

import android.content.Context;
import android.view.ViewGroup;

import app.ui2.DisclosureCell;
import app.ui2.ScrollAxis;

import app.cloud2.ConfigureAction;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import com.bumptech.glide.AppContext;
import com.bumptech.glide.d_2;

import androidx.core.content.ContextCompat;

import app.editor3.ActionClickListener;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

public final class RevokeDeviceCell extends DisclosureCell {
    public static final int defaultType;
    /**
     * A weak reference, so the cell holds no strong link to the page; bindCell replaces it on
     * every bind.
     */
    public WeakReference<RevokeDeviceFragment> ownerRef;
    /**
     * Identifier of the device this row shows; null until the first bindCell call, and overwritten
     * when the cell is reused for another row.
     */
    public String deviceId;
    public final UILabel titleLabel;
    public final UILabel messageLabel;

    static {
        defaultType = 0;
    }

    public RevokeDeviceCell(ViewGroup viewGroup) {
        super(viewGroup);
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        UIView uIView = new UIView(context);
        Context context2 = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.titleLabel = new UILabel(context2);
        Context context3 = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        this.messageLabel = new UILabel(context3);
        Context context4 = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        UIButton uIButton = new UIButton(context4, ThemeMode.custom);
        ViewExtensions.addSubview(this.container, uIView);
        d_2.x(uIView).z(new ConfigureAction(14));
        ViewExtensions.layer(uIView).setCornerRadius(2.0f);
        PVApplication application = PVApplication.instance;
        // Card colour comes from the RevokeCard colour resource, resolved through AppContext
        // rather than through the parent's context.
        Integer cardColor = ContextCompat.getColor(AppContext.get(), R.color.RevokeCard);
        ViewExtensions.setBackgroundColor(uIView, new UiColor(cardColor));
        ViewExtensions.addSubview(uIView, this.titleLabel);
        ViewExtensions.addSubview(uIView, this.messageLabel);
        ViewExtensions.addSubview(uIView, uIButton);
        d_2.x(uIButton).z(new ConfigureAction(15));
        d_2.x(uIButton.getTitleLabel()).B(new ConfigureAction(16));
        uIButton.setTitle(Localizer.localize("Revoke"));
        // The click listener receives this cell, so it can reach the deviceId and ownerRef that
        // bindCell sets.
        uIButton.setOnClickListener(new ActionClickListener(17, this));
        uIButton.getTitleLabel().setFont(new WeightedLabel(Float.valueOf(15), FontWeight.REGULAR));
        uIButton.setTitleColor(Localizer.color(R.color.colorAccent));
        d_2.x(this.titleLabel).z(new ConfigureAction(17));
        this.titleLabel.setFont(new WeightedLabel(Float.valueOf(15), FontWeight.REGULAR));
        d_2.x(this.messageLabel).z(new ConfigureAction(18));
        this.messageLabel.setFont(new WeightedLabel(Float.valueOf(12), FontWeight.REGULAR));
        // The vertical axis matches the vertical scroll bar the page gives its collection view.
        setAxis(ScrollAxis.VERTICAL);
    }
}

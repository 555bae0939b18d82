/*
 * Builds a list cell that shows one message label in the secondary text color, attached to
 * contentView, placed by MakerAction(17), and given a regular, scaled font of size 13.
 */
package app.cells;

import android.content.Context;
import android.view.ViewGroup;

import cn.evnemex.pv.utilities.UILabel;

import app.cloud.ui.MakerAction;

import app.ui2.FontSpec;

import app.ui3.FontWeight;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import com.bumptech.glide.d_2;

import kotlin.jvm.internal.Intrinsics;

import collection.CellHolder;

public final class HintCell extends CellHolder {
    public static final int TEXT_SIZE_UNUSED = 0;
    public final UILabel messageLabel;

    public HintCell(ViewGroup parent) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.messageLabel = new UILabel(context);
        UiColor defaultColor = UiColor.DEFAULT;
        this.messageLabel.setTextColor(UiColor.TEXT_SECONDARY);
        ViewExtensions.addViewDetached(this.contentView, this.messageLabel);
        d_2.x(this.messageLabel).bind(new MakerAction(17));
        FontSpec fSize = new FontSpec();
        // size is first set to 15 and then overwritten with 13 two lines below, so only 13 reaches
        // toFont.
        fSize.size = 15.0f;
        fSize.weight = FontWeight.REGULAR;
        fSize.size = 13.0f;
        fSize.scaled = true;
        // toFont reads the FontSpec's final values, so all fields must be set before this call.
        this.messageLabel.setFont(fSize.toFont());
    }
}

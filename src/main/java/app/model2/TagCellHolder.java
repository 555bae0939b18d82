/*
 * Holds a tag chip cell inflated from the tag_cell layout, with a label, a back button and a
 * TagView. Setting either the colour or the style updates the TagView first and then recolours the
 * label. A FILL style gets white text, and any other style gets the tag's colour. sizeForTitle
 * computes a chip's pixel size from its text without needing a view.
 */
package app.model2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import collection.CellHolder;
import app.ui3.FloatOffset;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.R;
import cn.evnemex.pv.tag.TagView;

public final class TagCellHolder extends CellHolder {
    public final TextView labelView;
    public final Button backButton;
    public final TagView tagView;

    public TagCellHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, so the list attaches the cell's root view itself.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_cell, parent, false));
    }

    private TagCellHolder(View view) {
        super(view);
        View label = view.findViewById(R.id.uiLabel);
        labelView = (TextView) label;
        View button = view.findViewById(R.id.backButton);
        backButton = (Button) button;
        View tag = view.findViewById(R.id.tagView);
        tagView = (TagView) tag;
    }

    public final void setTagColor(UiColor newValue) {
        TagView tagView = this.tagView;
        // The colour is set before the label is recoloured, so the non-fill branch reads the new
        // colour.
        tagView.setColor(newValue);
        TagStyle style = tagView.getStyle();
        TagStyle fill = TagStyle.FILL;
        TextView label = labelView;
        // Filled tags use white text, other styles use the tag color
        if (style == fill) {
            ViewExtensions.setTextColor(label, UiColor.white);
            return;
        }
        ViewExtensions.setTextColor(label, tagView.getColor());
    }

    public final void setTagStyle(TagStyle newValue) {
        TagView tagView = this.tagView;
        // Same order as setTagColor: the style is applied first so the FILL check sees the new
        // style.
        tagView.setStyle(newValue);
        TagStyle style = tagView.getStyle();
        TagStyle fill = TagStyle.FILL;
        TextView label = labelView;
        if (style == fill) {
            ViewExtensions.setTextColor(label, UiColor.white);
            return;
        }
        ViewExtensions.setTextColor(label, tagView.getColor());
    }

    /** The label under the name the tag strips use. */
    public final TextView getTitleLabel() {
        return labelView;
    }

    public final void setStyle(TagStyle style) {
        setTagStyle(style);
    }

    /** A cell's size for a title: the label's text (14sp) plus its paddings (12 + 28 dp), 30 dp high; in pixels. */
    public static FloatOffset sizeForTitle(String title) {
        android.util.DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        android.graphics.Paint paint = new android.graphics.Paint();
        // scaledDensity includes the user's font scale, so 14 here behaves like 14sp. The system
        // metrics are used, not the app's own resources.
        paint.setTextSize(14 * metrics.scaledDensity);
        // Example at density 2 with text measuring 60 px: width 60 + 40 * 2 = 140 and height 30 *
        // 2 = 60.
        return new FloatOffset(paint.measureText(title) + 40 * metrics.density, 30 * metrics.density);
    }
}

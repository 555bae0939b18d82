/*
 * Keeps items and the child Buttons in the same order, so item i is always styled onto child i.
 * setBarButtonItems rebuilds both lists together. setLightContent, onToggle and onRename restyle
 * buttons in place through style, which derives the text, enabled state, colour and icon tint from
 * the item and lightContent. Item changes come back to this row through onToggle and onRename.
 */
package app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import app.ui.ClickRouter;
import app.ui2.ItemActionListener;
import app.ui2.ItemStyle;
import app.ui3.UiColor;
import app.ui3.ViewExtensionsKt;
import cn.evnemex.pv.R;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The row of bar buttons inside the bottom toolbar: one equally wide button per item, showing its
 * icon and title, tinted for light or dark content, greyed when disabled. A tap runs the item's
 * action (ignored while disabled). Items report their changes to the toolbar that holds this row.
 */
public final class InnerBottomToolbar extends LinearLayout {
    private boolean lightContent;
    /**
     * In the same order as the child buttons; restyle's indexOf relies on that.
     */
    private final List<ItemStyle> items = new ArrayList<>();

    public InnerBottomToolbar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public boolean getLightContent() {
        return lightContent;
    }

    public void setLightContent(boolean lightContent) {
        this.lightContent = lightContent;
        // Assumes every child is a Button made by setBarButtonItems.
        for (int i = 0; i < items.size(); i++) style((Button) getChildAt(i), items.get(i));
    }

    public void setBarButtonItems(List<ItemStyle> buttons) {
        removeAllViews();
        items.clear();
        items.addAll(buttons);
        // The parent is read once, when the items are set. Items set before this row has an
        // ItemActionListener parent keep whatever listenerRef they had.
        WeakReference<ItemActionListener> listener = getParent() instanceof ItemActionListener
                ? new WeakReference<>((ItemActionListener) getParent()) : null;
        for (ItemStyle item : buttons) {
            Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
            button.setAllCaps(false);
            button.setPadding(0, 0, 0, 0); // the style's 12/10 dp padding left five titles on a 320 dp bar no room: they broke and were cut
            button.setOnClickListener(new ClickRouter(19, item));
            // Width 0 with weight 1 splits the row equally: four items on a 320 px row get 80 px
            // each.
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            // The items hold only a weak reference, so they do not keep the toolbar alive.
            if (listener != null) item.listenerRef = listener;
            style(button, item);
        }
    }

    /**
     * Both callbacks ignore the new value, because style reads the current state from the item
     * itself.
     */
    public void onToggle(ItemStyle button, boolean isOn) {
        restyle(button);
    }

    public void onRename(ItemStyle button, String text) {
        restyle(button);
    }

    private void restyle(ItemStyle item) {
        // An item no longer in the row is ignored. With equal items, only the first button is
        // restyled.
        int index = items.indexOf(item);
        if (index >= 0) style((Button) getChildAt(index), item);
    }

    private void style(Button button, ItemStyle item) {
        // Disabled takes precedence over the light and default colours.
        UiColor color = !item.enabled ? UiColor.disabledContent : lightContent ? UiColor.lightContent : UiColor.defaultContent;
        button.setText(item.title);
        button.setEnabled(item.enabled);
        ViewExtensionsKt.setTextColor(button, color);
        Drawable icon = item.iconResId != null ? ContextCompat.getDrawable(getContext(), item.iconResId) : null;
        if (icon != null) {
            // mutate gives this button its own drawable state, so the tint does not reach the same
            // icon used elsewhere.
            icon = DrawableCompat.wrap(icon.mutate());
            // A selected item keeps its icon's own colours; otherwise the item's tint is used, or
            // the text colour if it has none.
            if (!item.selected) DrawableCompat.setTint(icon, (item.tint != null ? item.tint : color).resolve());
        }
        // Tagged so that a theme change re-tints the icon (PVApplication.applyViewTags).
        button.setTag(R.id.bottomToolBarButtonDrawableTag, icon);
        // A null icon clears any earlier top drawable.
        button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }
}

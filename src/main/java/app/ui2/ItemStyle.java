package app.ui2;

import app.ui3.CommonUtilKt;
import app.ui3.FloatOffset;
import app.ui3.UiColor;
import kotlin.jvm.functions.Function1;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Observable item model. Every setter except setEnabled's neighbours reports its change to a
 * listener held only through a weak reference, so the listener is not kept alive by the item.
 */
public final class ItemStyle {

    public final Function1 owner;
    public WeakReference<ItemActionListener> listenerRef;
    public Integer iconResId;
    public FloatOffset image;
    public UiColor tint;
    public String title;
    public boolean enabled = true;
    public boolean selected;
    public float iconSize = 48.0f;
    public Float minWidth;
    public Float maxWidth;
    /** The other names screens set: the icon size (imageSize, size) and the side paddings (padding: left x, right y). */
    public FloatOffset imageSize;
    public FloatOffset size;
    public FloatOffset padding;

    public ItemStyle(Integer num, String str, Function1 owner) {
        // Called before owner is set and while listenerRef is still null, so construction fires no
        // callbacks.
        setIconResId(num);
        setTitle(str);
        this.owner = owner;
        Integer num2 = this.iconResId;
        // Recomputes the image that setIconResId has already computed.
        this.image = num2 != null ? CommonUtilKt.getResourceSize(num2.intValue()) : null;
    }

    /** An icon item with its action (the Kotlin screens' trailing-lambda form). */
    public ItemStyle(Integer num, Function1 owner) {
        this(num, null, owner);
    }

    public ItemStyle(Integer num, String str, Function1 owner, int i) {
        // Default-argument bridge: bit 1 replaces num with null and bit 2 replaces str with null.
        this((i & 1) != 0 ? null : num, (i & 2) != 0 ? null : str, owner);
    }

    /** The item's action (the owner), under the name menus read. */
    public final Function1 getAction() {
        return this.owner;
    }

    /** A tap on the item's button (ClickRouter 19): its action gets the button. */
    public final void onClick(android.view.View view) {
        this.owner.invoke(view);
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /** The bar button shows its icon in the icon's own colours (the flag ToolbarView reads as selected). */
    public final boolean getKeepsOriginalColor() {
        return this.selected;
    }

    public final void setKeepsOriginalColor(boolean keeps) {
        this.selected = keeps;
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
        Reference<ItemActionListener> reference = this.listenerRef;
        ItemActionListener itemActionListener = reference != null ? reference.get() : null;
        if (itemActionListener != null) {
            itemActionListener.onToggle(this, z);
        }
    }

    public final void setIconResId(Integer num) {
        this.iconResId = num;
        this.image = num != null ? CommonUtilKt.getResourceSize(num.intValue()) : null;
        Reference<ItemActionListener> reference = this.listenerRef;
        ItemActionListener itemActionListener = reference != null ? reference.get() : null;
        if (itemActionListener != null) {
            // An icon change is reported through onDelete, and a tint change through onOpen
            // further down.
            itemActionListener.onDelete(this);
        }
    }

    /** The bar item's icon by resource (the selection bar's name). */
    public final void setImage(int resId) {
        setIconResId(resId);
    }

    public final void setTintColor(UiColor uiColor) {
        setTint(uiColor);
    }

    public final void setTint(UiColor uiColor) {
        this.tint = uiColor;
        Reference<ItemActionListener> reference = this.listenerRef;
        ItemActionListener itemActionListener = reference != null ? reference.get() : null;
        if (itemActionListener != null) {
            itemActionListener.onOpen(this);
        }
    }

    public final void setTitle(String str) {
        this.title = str;
        Reference<ItemActionListener> reference = this.listenerRef;
        ItemActionListener itemActionListener = reference != null ? reference.get() : null;
        if (itemActionListener != null) {
            itemActionListener.onRename(this, str);
        }
    }
}

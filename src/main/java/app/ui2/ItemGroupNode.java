/*
 * Holds the content of one navigation bar: a main item list, an extra item list, a title, a custom
 * view and a boolean flag. Every setter replaces its piece of state and then asks the owning
 * ToolbarFragment to redraw by passing this group to getNavigationBar().refreshItems. Each item
 * assigned here gets a weak back-reference to the group, and the group's item callbacks (delete,
 * rename, toggle, open) trigger the same redraw. The owner is reached through ownerRef, so
 * ownerRef must be set before any setter or callback runs.
 */
package app.ui2;

import cn.evnemex.pv.utilities.UIView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ItemGroupNode implements ItemActionListener {
    /**
     * Right-hand list, returned by getRightItems and filled by setExtraItem, setExtraItems and the
     * setRight aliases; null after being cleared.
     */
    public ArrayList extraItems;
    public ArrayList items;
    /**
     * Weak so the group does not keep its screen alive. The reference object is used without a
     * null check, so it must be assigned first. Once the fragment is collected, get() returns null
     * and every refresh is skipped.
     */
    public WeakReference ownerRef;
    public String title;
    public UIView view;
    /**
     * Only read and written through getLightContent and setLightContent; changing it does not
     * trigger a refresh, so the bar sees the new value on its next redraw.
     */
    public boolean enabled;

    /**
     * Replaces the whole main list with a new one-element mutable list rather than appending. Null
     * clears the list. In both cases the bar is refreshed afterwards.
     */
    public final void setItem(ItemStyle itemStyle) {
        if (itemStyle != null) {
            this.items = new ArrayList(kotlin.collections.CollectionsKt.listOf(itemStyle));
            // Weak, so an item does not keep the group alive; the item reports its events back
            // through this reference.
            itemStyle.listenerRef = new WeakReference(this);
        } else {
            this.items = null;
        }
        // Redraw step shared by every setter and callback; nothing happens when the screen is
        // gone.
        ToolbarFragment toolbarFragment = (ToolbarFragment) this.ownerRef.get();
        if (toolbarFragment != null) {
            toolbarFragment.getNavigationBar().refreshItems(this);
        }
    }

    @Override
    public final void onDelete(ItemStyle item) {
        ToolbarFragment toolbarFragment = (ToolbarFragment) this.ownerRef.get();
        if (toolbarFragment != null) {
            toolbarFragment.getNavigationBar().refreshItems(this);
        }
    }

    @Override
    public final void onRename(ItemStyle item, String str) {
        ToolbarFragment toolbarFragment = (ToolbarFragment) this.ownerRef.get();
        if (toolbarFragment != null) {
            toolbarFragment.getNavigationBar().refreshItems(this);
        }
    }

    @Override
    public final void onToggle(ItemStyle itemStyle, boolean z) {
        ToolbarFragment toolbarFragment = (ToolbarFragment) this.ownerRef.get();
        if (toolbarFragment != null) {
            toolbarFragment.getNavigationBar().refreshItems(this);
        }
    }

    @Override
    public final void onOpen(ItemStyle item) {
        ToolbarFragment toolbarFragment = (ToolbarFragment) this.ownerRef.get();
        if (toolbarFragment != null) {
            toolbarFragment.getNavigationBar().refreshItems(this);
        }
    }

    public final void setExtraItem(ItemStyle itemStyle) {
        if (itemStyle != null) {
            this.extraItems = new ArrayList(kotlin.collections.CollectionsKt.listOf(itemStyle));
            itemStyle.listenerRef = new WeakReference(this);
        } else {
            this.extraItems = null;
        }
        ToolbarFragment toolbarFragment = (ToolbarFragment) this.ownerRef.get();
        if (toolbarFragment != null) {
            toolbarFragment.getNavigationBar().refreshItems(this);
        }
    }

    /**
     * Copies the caller's list, so later changes to that list do not alter items, while the copied
     * elements are the same objects that get the listener reference. Every element must be an
     * ItemStyle, otherwise the cast in the loop throws.
     */
    public final void setItems(List list) {
        if (list != null) {
            this.items = new ArrayList(list);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((ItemStyle) it.next()).listenerRef = new WeakReference(this);
            }
        } else {
            this.items = null;
        }
        ToolbarFragment toolbarFragment = (ToolbarFragment) this.ownerRef.get();
        if (toolbarFragment != null) {
            toolbarFragment.getNavigationBar().refreshItems(this);
        }
    }

    /**
     * Same copy-and-register steps as setItems, applied to the extra list.
     */
    public final void setExtraItems(List list) {
        if (list != null) {
            this.extraItems = new ArrayList(list);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((ItemStyle) it.next()).listenerRef = new WeakReference(this);
            }
        } else {
            this.extraItems = null;
        }
        ToolbarFragment toolbarFragment = (ToolbarFragment) this.ownerRef.get();
        if (toolbarFragment != null) {
            toolbarFragment.getNavigationBar().refreshItems(this);
        }
    }

    public final void setTitle(String str) {
        this.title = str;
        ToolbarFragment toolbarFragment = (ToolbarFragment) this.ownerRef.get();
        if (toolbarFragment != null) {
            toolbarFragment.getNavigationBar().refreshItems(this);
        }
    }

    public final void setView(UIView uIView) {
        this.view = uIView;
        ToolbarFragment toolbarFragment = (ToolbarFragment) this.ownerRef.get();
        if (toolbarFragment != null) {
            toolbarFragment.getNavigationBar().refreshItems(this);
        }
    }

    /** Light bar content (white title and icons, an overlay bar) over a dark screen, as the viewer asks: the bar reads it as `enabled`. */
    public final boolean getLightContent() { return enabled; }
    public final void setLightContent(boolean value) { enabled = value; }

    /** The screen that shows this bar item group. */
    public final WeakReference<ToolbarFragment> getOwner() {
        // Unchecked cast of the raw reference; it holds whatever object was stored in ownerRef.
        return (WeakReference<ToolbarFragment>) this.ownerRef;
    }

    /** The viewer's name for a custom title view. */
    public final void setTitleView(UIView uIView) {
        setView(uIView);
    }

    /** The left (items) and right (extra items) sides under the names the list screens use. */
    /** Adds one item after the left items already set (the cloud accounts screen's home button). */
    public final void addBarButtonItem(ItemStyle itemStyle) {
        // Goes through setItems so that every item is re-registered and the bar refreshes once.
        // Example: items [a] plus b gives [a, b]; with items null the result is [b].
        ArrayList list = this.items != null ? new ArrayList(this.items) : new ArrayList();
        list.add(itemStyle);
        setItems(list);
    }
    /**
     * The left and right aliases forward to the single-item and list setters, so left means items
     * and right means extraItems.
     */
    public final void setLeftItem(ItemStyle itemStyle) { setItem(itemStyle); }
    public final void setLeftBarButtonItem(ItemStyle itemStyle) { setItem(itemStyle); }
    public final void setRightItem(ItemStyle itemStyle) { setExtraItem(itemStyle); }
    public final void setRightBarButtonItem(ItemStyle itemStyle) { setExtraItem(itemStyle); }
    public final void setLeftItems(List list) { setItems(list); }
    public final void setRightItems(List list) { setExtraItems(list); }
    public final List getRightItems() { return extraItems; }
    /** The custom title view (the same as view). */
    public final UIView getTitleView() { return view; }
}

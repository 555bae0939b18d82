/*
 * Tab bar holding a list of items and a parallel list of buttons, matched by index, plus a
 * background view that marks the selected tab. updateSelection, which reloadItems also calls,
 * finds the selected item and moves that mark to the button at the same index. The buttons, items
 * and background view are not created in the constructor, so they must be set before a selection
 * update.
 */
package app.editor.undo;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.cloud.drive.MultiActionLambda;
import app.ui3.CommonUtilKt;

import cn.evnemex.pv.utilities.UIButton;

import com.bumptech.glide.d_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TabBarView extends ConstraintLayout {
    public ArrayList buttons;
    public List<TabBarItem> items;
    /**
     * Held weakly; getDelegate returns null when it is unset or collected.
     */
    public WeakReference delegate;
    public ConstraintLayout backgroundView;
    /** Added to each tab button's width (MultiActionLambda 10 lays the buttons out side by side). */
    public float spacing;

    /** The view the selection mark is sized from (MultiActionLambda 11): the bar, as tall as each tab. */
    public final android.view.View getIconView() {
        return this;
    }

    public TabBarView(Context context) {
        super(context);
    }

    public final ArrayList<UIButton> getButtons() {
        return this.buttons;
    }

    public final TagAlbum getDelegate() {
        TagAlbum tagAlbum;
        WeakReference<TagAlbum> weakReference = this.delegate;
        if (weakReference != null) {
            tagAlbum = weakReference.get();
        } else {
            tagAlbum = null;
        }
        return tagAlbum;
    }

    /**
     * The mark view that updateSelection repositions.
     */
    public final ConstraintLayout getSelectionView() {
        return this.backgroundView;
    }

    public final List<TabBarItem> getTabBarItems() {
        return this.items;
    }

    public final WeakReference<TagAlbum> get_delegate() {
        return this.delegate;
    }

    /**
     * The first selected item wins. Example: items [off, on, off] stop the scan at 1, so button 1
     * gets the mark; with no item selected the index equals the item count and the mark is left
     * where it was.
     */
    public final void updateSelection() {
        Iterator it = this.items.iterator();
        int i = 0;
        while (it.hasNext() && !((TabBarItem) it.next()).selected) {
            i++;
        }
        // buttons needs at least as many entries as items, because the index found here is used to
        // read it.
        if (i < CommonUtilKt.count(this.items)) {
            Object obj = this.buttons.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            UIButton uIButton = (UIButton) obj;
            d_2.x(this.backgroundView).B((kotlin.jvm.functions.Function1) new MultiActionLambda(11, this, uIButton));
        }
    }

    public final void setButtons(ArrayList<UIButton> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.buttons = arrayList;
    }

    public final void setDelegate(TagAlbum tagAlbum) {
        if (tagAlbum != null) {
            this.delegate = new WeakReference<>(tagAlbum);
        } else {
            this.delegate = null;
        }
    }

    public final void setSelectionView(ConstraintLayout constraintLayout) {
        Intrinsics.checkNotNullParameter(constraintLayout, "<set-?>");
        this.backgroundView = constraintLayout;
    }

    public final void setTabBarItems(List<TabBarItem> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.items = list;
    }

    public final void set_delegate(WeakReference<TagAlbum> weakReference) {
        this.delegate = weakReference;
    }

    /** The tabs, as the tab buttons' handler names them. */
    public final List<TabBarItem> getItems() {
        return getTabBarItems();
    }

    /** Moves the selection mark to the selected tab. */
    public final void reloadItems() {
        updateSelection();
    }
}

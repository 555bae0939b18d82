/*
 * Renders one navigation item group into a fixed toolbar layout that is inflated once in the
 * constructor: up to two left buttons, up to three right buttons, a title text and an optional
 * custom title view. The item and title setters only write to the navigationItem of the owning
 * ToolbarFragment, reached through a weak reference, and they do nothing while no owner is set or
 * it has been collected. applyNavigationItem, also reached through update and refreshItems, reads
 * a group and restyles every slot through styleToolbarButton. The group's enabled flag selects a
 * light style with shadows and light content; otherwise the stored backgroundColor and default
 * content colors are used.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ActionDispatcher;
import app.ui.ClickRouter;
import app.ui.SystemUiFragment;
import app.ui.TransitionFragment;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.cells.FolderActionHandler;
import app.cells.StyleLambda;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIView;

import com.bumptech.glide.AppContext;

import app.util.MathUtils;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ToolbarView extends UIView {
    /**
     * The custom title view currently attached to toolbar_container; applyNavigationItem compares
     * it with the group's view and swaps it only when they differ.
     */
    public UIView lastTitleView;
    /**
     * The background used when the group is not in light style; setBackgroundColor keeps this
     * field and the view's tint in step.
     */
    public UiColor backgroundColor = Localizer.defaultBackgroundColor();
    public final View innerToolbarView;
    /**
     * Shadow radius and vertical offset, converted once from 2.5 dp and 1 dp to pixels, and used
     * for text shadows and for the baked icon shadows in light style.
     */
    public final float shadowRadius;
    public final float shadowDy;
    /**
     * Weak link to the owning fragment; until a setter fills it, every item setter, addItem and
     * the system UI callback do nothing.
     */
    public WeakReference<ToolbarFragment> weakVcRef;

    public ToolbarView(Context context, LayoutInflater inflater) {
        super(context);
        setBackgroundColor(Localizer.defaultBackgroundColor());
        // The layout is inflated against this view to get its layout params but is not attached,
        // and is then added through addViewDetached.
        this.innerToolbarView = inflater.inflate(R.layout.toolbar, this, false);
        ViewExtensions.setBackgroundTint(getInnerToolbarView(), UiColor.clear);
        ViewExtensions.addViewDetached(this, getInnerToolbarView());
        com.bumptech.glide.d_2.x(getInnerToolbarView()).z(new StyleLambda(20));
        this.shadowRadius = MathUtils.dpToPx(2.5f);
        this.shadowDy = MathUtils.dpToPxInt(1);
    }

    public final View getInnerToolbarView() {
        return this.innerToolbarView;
    }

    public final UIView getLastTitleView() {
        return this.lastTitleView;
    }

    public final WeakReference<ToolbarFragment> get_weakVc() {
        return this.weakVcRef;
    }

    public final void set_weakVc(WeakReference<ToolbarFragment> weakReference) {
        this.weakVcRef = weakReference;
    }

    public final UiColor getBackgroundColor() {
        return this.backgroundColor;
    }

    /**
     * The field is stored before applySystemUi runs, so anything reading getBackgroundColor during
     * that call sees the new color; during construction the weak reference is still null, so no
     * callback happens.
     */
    public final void setBackgroundColor(UiColor value) {
        ViewExtensions.setBackgroundTint(this, value);
        this.backgroundColor = value;
        SystemUiFragment weakVc = getWeakVc();
        if (weakVc != null) {
            weakVc.applySystemUi();
        }
    }

    public final ToolbarFragment getWeakVc() {
        WeakReference<ToolbarFragment> weakReference = this.weakVcRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    /**
     * Each call wraps the fragment in a new weak reference; passing null leaves a reference that
     * yields null, which getWeakVc treats the same as having no owner.
     */
    public final void setWeakVc(ToolbarFragment vc) {
        this.weakVcRef = new WeakReference<>(vc);
    }

    /** Adds an item to the owning screen's bar items (the bar shows its navigationItem). */
    public final void addItem(ItemStyle item) {
        ToolbarFragment vc = getWeakVc();
        if (vc == null) return;
        // The group's items are copied into a new list before appending, so the list object the
        // group held is not changed; a null list starts out empty.
        ArrayList items = vc.navigationItem.items != null ? new ArrayList(vc.navigationItem.items) : new ArrayList();
        items.add(item);
        vc.navigationItem.setItems(items);
    }

    /** The bar's height in dp (0 before its first layout). */
    public final float barHeight() {
        // Height in pixels divided by display density; for example, 168 px at density 3.0 gives 56
        // dp.
        return getHeight() / getResources().getDisplayMetrics().density;
    }

    /** Shows the item group again after it changed (the viewer's light content, title view). */
    public final void update(ItemGroupNode navigationItem) {
        applyNavigationItem(navigationItem);
    }

    /** The owning screen's bar items: left (setItem, setLeftBarButtonItem) and right (setExtraItem, setRightBarButtonItem(s)). */
    public final void setItem(ItemStyle item) {
        ToolbarFragment vc = getWeakVc();
        if (vc != null) vc.navigationItem.setItem(item);
    }

    public final void setLeftBarButtonItem(ItemStyle item) { setItem(item); }

    public final void setExtraItem(ItemStyle item) {
        ToolbarFragment vc = getWeakVc();
        if (vc != null) vc.navigationItem.setExtraItem(item);
    }

    public final void setRightBarButtonItem(ItemStyle item) { setExtraItem(item); }

    public final void setRightBarButtonItems(List items) {
        ToolbarFragment vc = getWeakVc();
        if (vc != null) vc.navigationItem.setExtraItems(items);
    }

    /** The owning screen's bar title. */
    public final void setTitle(String title) {
        ToolbarFragment vc = getWeakVc();
        if (vc != null) vc.navigationItem.setTitle(title);
    }

    public final void setLastTitleView(UIView uIView) {
        this.lastTitleView = uIView;
    }

    /** Shows the group's title and items again after the group changed. */
    public final void refreshItems(ItemGroupNode navigationItem) {
        applyNavigationItem(navigationItem);
    }

    /**
     * Rebuilds every slot from the group in a fixed order: clear listeners, set the title and
     * shadows, fill the left buttons and then the right ones, choose colors, swap the custom title
     * view, then position it. Each pass resets the slots a previous group used, so the method can
     * run repeatedly with different groups.
     */
    public final void applyNavigationItem(ItemGroupNode navigationItem) {
        UiColor uiColor;
        UiColor uiColor2;
        Button button = findViewById(R.id.toolbar_left_button1);
        Button button2 = findViewById(R.id.toolbar_left_button2);
        Button button3 = findViewById(R.id.toolbar_drop_down_button);
        Button button4 = findViewById(R.id.toolbar_right_button1);
        Button button5 = findViewById(R.id.toolbar_right_button2);
        Button button6 = findViewById(R.id.toolbar_right_button3);
        ConstraintLayout constraintLayout = findViewById(R.id.toolbar_drop_down_view);
        TextView textView = findViewById(R.id.toolbar_title_text_view);
        ImageView imageView = findViewById(R.id.toolbar_drop_down_icon);
        View leftBadge1 = findViewById(R.id.new_badge_left_button1);
        View leftBadge2 = findViewById(R.id.new_badge_left_button2);
        View rightBadge1 = findViewById(R.id.new_badge_right_button1);
        View rightBadge2 = findViewById(R.id.new_badge_right_button2);
        // Listeners are cleared first so a slot hidden by this pass cannot fire its old item's
        // action; styleToolbarButton sets new listeners only on shown slots, and the drop-down
        // button gets none here.
        button.setOnClickListener(null);
        button2.setOnClickListener(null);
        button3.setOnClickListener(null);
        button4.setOnClickListener(null);
        button5.setOnClickListener(null);
        button6.setOnClickListener(null);
        constraintLayout.setVisibility(View.GONE);
        String str = navigationItem.title;
        // 8 is GONE and 0 is VISIBLE, so a null title removes the text view from layout.
        textView.setVisibility(str == null ? 8 : 0);
        textView.setText(str);
        // With a custom view present, the title is made invisible but keeps its text, and the
        // positioning actions below receive that text view.
        if (navigationItem.view != null) {
            ViewExtensions.setInvisible(textView, true);
        }
        // In light style the title and the drop-down text get the toolbar shadow; otherwise a
        // zero-radius transparent shadow removes any earlier one.
        if (navigationItem.enabled) {
            button3.setShadowLayer(this.shadowRadius, 0.0f, this.shadowDy, ContextCompat.getColor(AppContext.get(), R.color.colorToolbarLightContentBackground));
            textView.setShadowLayer(this.shadowRadius, 0.0f, this.shadowDy, ContextCompat.getColor(AppContext.get(), R.color.colorToolbarLightContentBackground));
        } else {
            button3.setShadowLayer(0.0f, 0.0f, 0.0f, ContextCompat.getColor(AppContext.get(), android.R.color.transparent));
            textView.setShadowLayer(0.0f, 0.0f, 0.0f, ContextCompat.getColor(AppContext.get(), android.R.color.transparent));
        }
        // A null items list becomes a fresh empty list that is not stored back into the group.
        ArrayList arrayList = navigationItem.items;
        if (arrayList == null) {
            arrayList = new ArrayList();
        }
        // When the group's own list is empty, the back item is appended to that list itself, so
        // the next pass sees one item and does not add a second back button.
        if (arrayList.size() == 0) {
            // A back item also needs a live owner whose navigationRoot is still set; a collected
            // owner or an unset root gives no back button.
            TransitionFragment fragment = (ToolbarFragment) navigationItem.ownerRef.get();
            if (fragment != null) {
                Reference reference = fragment.navigationRoot;
                TransitionFragment nav = reference != null ? (TransitionFragment) reference.get() : null;
                // Offer a back button when this fragment is not the root of its stack
                if (nav != null && nav != fragment) {
                    arrayList.add(new ItemStyle(Integer.valueOf(R.drawable.back), null, new FolderActionHandler(8, navigationItem)));
                }
            }
        }
        // Left slots: 0 items hides both buttons and both badges, 1 item fills only the first, and
        // 2 or more fill the first two and ignore the rest. The outer button gets 16 dp on its
        // left edge and the inner one 8 dp, and the badges of shown slots are left as they were.
        int size = arrayList.size();
        if (size == 0) {
            button.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            leftBadge1.setVisibility(View.GONE);
            leftBadge2.setVisibility(View.GONE);
        } else if (size != 1) {
            button.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
            Object obj = arrayList.get(0);
            styleToolbarButton(button, (ItemStyle) obj, MathUtils.dpToPxInt(16), MathUtils.dpToPxInt(8), navigationItem.enabled);
            Object obj2 = arrayList.get(1);
            styleToolbarButton(button2, (ItemStyle) obj2, MathUtils.dpToPxInt(8), MathUtils.dpToPxInt(8), navigationItem.enabled);
        } else {
            button.setVisibility(View.VISIBLE);
            button2.setVisibility(View.GONE);
            leftBadge2.setVisibility(View.GONE);
            Object obj3 = arrayList.get(0);
            styleToolbarButton(button, (ItemStyle) obj3, MathUtils.dpToPxInt(16), MathUtils.dpToPxInt(8), navigationItem.enabled);
        }
        ArrayList arrayList2 = navigationItem.extraItems;
        // A null extraItems counts as zero, which hides all right buttons, so the checkNotNull
        // calls below run only when the list exists.
        int size2 = arrayList2 != null ? arrayList2.size() : 0;
        if (size2 == 0) {
            button4.setVisibility(View.GONE);
            rightBadge1.setVisibility(View.GONE);
            button5.setVisibility(View.GONE);
            rightBadge2.setVisibility(View.GONE);
            button6.setVisibility(View.GONE);
        } else if (size2 != 1) {
            // Three or more extras fill all three right buttons from the first three entries, so a
            // fourth is never shown; button4 gets 16 dp on its right edge.
            if (size2 != 2) {
                button4.setVisibility(View.VISIBLE);
                button5.setVisibility(View.VISIBLE);
                button6.setVisibility(View.VISIBLE);
                Intrinsics.checkNotNull(arrayList2);
                Object obj4 = arrayList2.get(0);
                styleToolbarButton(button4, (ItemStyle) obj4, MathUtils.dpToPxInt(8), MathUtils.dpToPxInt(16), navigationItem.enabled);
                Intrinsics.checkNotNull(arrayList2);
                Object obj5 = arrayList2.get(1);
                styleToolbarButton(button5, (ItemStyle) obj5, MathUtils.dpToPxInt(8), MathUtils.dpToPxInt(8), navigationItem.enabled);
                Intrinsics.checkNotNull(arrayList2);
                Object obj6 = arrayList2.get(2);
                styleToolbarButton(button6, (ItemStyle) obj6, MathUtils.dpToPxInt(8), MathUtils.dpToPxInt(8), navigationItem.enabled);
            } else {
                button4.setVisibility(View.VISIBLE);
                button5.setVisibility(View.VISIBLE);
                button6.setVisibility(View.GONE);
                Intrinsics.checkNotNull(arrayList2);
                Object obj7 = arrayList2.get(0);
                styleToolbarButton(button4, (ItemStyle) obj7, MathUtils.dpToPxInt(8), MathUtils.dpToPxInt(16), navigationItem.enabled);
                Intrinsics.checkNotNull(arrayList2);
                Object obj8 = arrayList2.get(1);
                styleToolbarButton(button5, (ItemStyle) obj8, MathUtils.dpToPxInt(8), MathUtils.dpToPxInt(8), navigationItem.enabled);
            }
        } else {
            // One extra shows only button4; the second badge is hidden, and the first is left
            // unchanged.
            button4.setVisibility(View.VISIBLE);
            button5.setVisibility(View.GONE);
            rightBadge2.setVisibility(View.GONE);
            button6.setVisibility(View.GONE);
            Intrinsics.checkNotNull(arrayList2);
            Object obj9 = arrayList2.get(0);
            styleToolbarButton(button4, (ItemStyle) obj9, MathUtils.dpToPxInt(8), MathUtils.dpToPxInt(16), navigationItem.enabled);
        }
        if (navigationItem.enabled) {
            // Light style uses a 40 percent overlay on VANILLA_ICE_CREAM and later and a clear
            // background below that, with light content; otherwise the stored backgroundColor and
            // default content are used.
            uiColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ? UiColor.overlay.withAlpha(Double.valueOf(0.4d)) : UiColor.clear;
            uiColor2 = UiColor.lightContent;
        } else {
            uiColor = this.backgroundColor;
            uiColor2 = UiColor.defaultContent;
        }
        // This pass's tint replaces what setBackgroundColor applied, but the backgroundColor field
        // itself is not changed.
        ViewExtensions.setBackgroundTint(this, uiColor);
        ViewExtensions.setBackgroundTint(button, UiColor.clear);
        ViewExtensions.setBackgroundTint(button2, UiColor.clear);
        ViewExtensions.setBackgroundTint(button4, UiColor.clear);
        ViewExtensions.setBackgroundTint(button5, UiColor.clear);
        ViewExtensions.setBackgroundTint(button6, UiColor.clear);
        button.setBackgroundTintList(null);
        button2.setBackgroundTintList(null);
        button4.setBackgroundTintList(null);
        button5.setBackgroundTintList(null);
        button6.setBackgroundTintList(null);
        ViewExtensions.setTextColorWithTag(textView, uiColor2);
        ViewExtensions.setTextColorWithTag(button3, uiColor2);
        // The drop-down arrow is reset and tinted with the content color, even though its
        // container was hidden above.
        imageView.setImageResource(R.drawable.ic_arrow_drop_down);
        ViewExtensions.setImageTint(imageView, uiColor2);
        textView.invalidate();
        ConstraintLayout constraintLayout2 = findViewById(R.id.toolbar_container);
        // The custom view is swapped only when it differs by equals from the last one: the old
        // view is removed, and the new one is stored and attached when it is not null.
        if (!Intrinsics.areEqual(this.lastTitleView, navigationItem.view)) {
            constraintLayout2.removeView(this.lastTitleView);
            this.lastTitleView = navigationItem.view;
            if (this.lastTitleView != null) {
                ViewExtensions.addViewDetached(constraintLayout2, this.lastTitleView);
            }
        }
        Intrinsics.checkNotNull(constraintLayout2);
        // Both slot lists hold every button, visible or not; the SearchView branch filters them,
        // while the other branch passes all of them on.
        List leftButtons = CollectionsKt.listOf(new Button[]{button, button2});
        List rightButtons = CollectionsKt.listOf(new Button[]{button4, button5, button6});
        UIView uIView = this.lastTitleView;
        if (uIView == null) {
            return;
        }
        if (uIView instanceof SearchView) {
            // For a SearchView, only the buttons whose visibility is VISIBLE (0) are collected
            // from each side; its translationX is then reset to 0, and the lists go with the title
            // to an ActionDispatcher.
            ArrayList arrayList3 = new ArrayList();
            Iterator it = leftButtons.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (((View) next).getVisibility() == 0) {
                    arrayList3.add(next);
                }
            }
            ArrayList arrayList4 = new ArrayList();
            Iterator it2 = rightButtons.iterator();
            while (it2.hasNext()) {
                Object next2 = it2.next();
                if (((View) next2).getVisibility() == 0) {
                    arrayList4.add(next2);
                }
            }
            ((SearchView) uIView).setTranslationX(0.0f);
            com.bumptech.glide.d_2.x(uIView).B(new ActionDispatcher(textView, arrayList3, arrayList4, 17));
            return;
        }
        // Any other custom view gets a FolderActionHandler with the title, and a CenteringRunnable
        // is posted to the container's message queue, so it runs on the UI thread after this call
        // returns, with all slot buttons.
        com.bumptech.glide.d_2.x(uIView).B(new FolderActionHandler(9, textView));
        constraintLayout2.post(new CenteringRunnable(uIView, leftButtons, rightButtons, constraintLayout2, textView));
    }

    /**
     * Styles one slot from one item, where transparent is the group's light-style flag. The method
     * writes to the item itself, copying alias fields into minWidth, maxWidth and image, so a
     * later call with the same item sees the same values.
     */
    public final void styleToolbarButton(Button button, ItemStyle item, int defaultMinPadding, int defaultMaxPadding, boolean transparent) {
        UiColor uiColor;
        // The screens' other names win when set: padding (left x, right y) and imageSize/size (the icon).
        if (item.padding != null) { item.minWidth = item.padding.x; item.maxWidth = item.padding.y; }
        if (item.imageSize != null) item.image = item.imageSize; else if (item.size != null) item.image = item.size;
        button.setMinWidth(MathUtils.dpToPx(item.iconSize));
        Float minWidth = item.minWidth;
        // minWidth and maxWidth act here as left and right padding in dp, falling back to the
        // pixel defaults passed in. For example, minWidth 12 with defaults of 16 dp and 8 dp gives
        // a left padding of dpToPx(12) and a right padding of 8 dp, while top and bottom padding
        // stay as they were.
        int leftPadding = minWidth != null ? MathUtils.dpToPx(minWidth.floatValue()) : defaultMinPadding;
        int paddingTop = button.getPaddingTop();
        Float maxWidth = item.maxWidth;
        button.setPadding(leftPadding, paddingTop, maxWidth != null ? MathUtils.dpToPx(maxWidth.floatValue()) : defaultMaxPadding, button.getPaddingBottom());
        button.setText(item.title);
        // A disabled item always uses disabledContent, even in light style; otherwise light style
        // uses lightContent and the plain style uses defaultContent.
        UiColor uiColor2 = UiColor.defaultContent;
        if (!item.enabled) {
            uiColor2 = UiColor.disabledContent;
        } else if (transparent) {
            uiColor2 = UiColor.lightContent;
        }
        ViewExtensions.setTextColorWithTag(button, uiColor2);
        // Replaces the listener cleared at the start of applyNavigationItem with a ClickRouter
        // that holds this item.
        button.setOnClickListener(new ClickRouter(19, item));
        float dy = this.shadowDy;
        float radius = this.shadowRadius;
        Drawable taggedDrawable = null;
        if (item.iconResId != null) {
            Drawable icon = ContextCompat.getDrawable(getContext(), item.iconResId.intValue());
            if (icon != null) {
                // Icon bounds use the item's image size in dp, or a 24 dp square when it has none.
                icon.setBounds(0, 0, item.image != null ? MathUtils.dpToPx(item.image.width) : MathUtils.dpToPxInt(24), item.image != null ? MathUtils.dpToPx(item.image.height) : MathUtils.dpToPxInt(24));
            }
            // A resource id that yields no drawable makes checkNotNull throw rather than leave the
            // button without an icon.
            Intrinsics.checkNotNull(icon);
            // An unselected icon is tinted with item.tint, or with the text color when that is
            // null, and that color is kept for the tags; a selected icon keeps its own colors, and
            // no tint is recorded.
            if (!item.selected) {
                UiColor tint = item.tint;
                if (tint == null) {
                    tint = uiColor2;
                }
                DrawableCompat.setTint(icon, tint.toColorInt());
                uiColor = tint;
            } else {
                uiColor = null;
            }
            if (transparent) {
                button.setShadowLayer(radius, 0.0f, dy, ContextCompat.getColor(AppContext.get(), R.color.colorToolbarLightContentBackground));
                // Bake the drop shadow into a bitmap copy of the icon
                Bitmap tintedIcon = CommonUtilKt.tintDrawable(icon, uiColor2.toColorInt());
                int shadowColor = ContextCompat.getColor(AppContext.get(), R.color.colorToolbarLightContentBackground);
                // The copy is tinted with the text color uiColor2, then blurred with the toolbar
                // shadow color at offset shadowDy and radius shadowRadius, and it gets the same
                // bounds as the plain icon.
                Bitmap bitmapBlurWithOverlay = CommonUtilKt.blurWithOverlay(tintedIcon, 0.0f, dy, shadowColor, radius);
                Drawable bitmapDrawable = new BitmapDrawable(AppContext.get().getResources(), bitmapBlurWithOverlay);
                bitmapDrawable.setBounds(0, 0, item.image != null ? MathUtils.dpToPx(item.image.width) : MathUtils.dpToPxInt(24), item.image != null ? MathUtils.dpToPx(item.image.height) : MathUtils.dpToPxInt(24));
                button.setCompoundDrawables(bitmapDrawable, null, null, null);
            } else {
                // Plain style drops the shadow and shows the icon drawable directly; only an
                // unselected icon is remembered for the tags.
                button.setShadowLayer(0.0f, 0.0f, 0.0f, ContextCompat.getColor(AppContext.get(), android.R.color.transparent));
                button.setCompoundDrawables(icon, null, null, null);
                taggedDrawable = item.selected ? null : icon;
            }
        } else {
            if (transparent) {
                button.setShadowLayer(radius, 0.0f, dy, ContextCompat.getColor(AppContext.get(), R.color.colorToolbarLightContentBackground));
            } else {
                button.setShadowLayer(0.0f, 0.0f, 0.0f, ContextCompat.getColor(AppContext.get(), android.R.color.transparent));
            }
            // Without an icon, any earlier compound drawable is removed and no tint is recorded.
            button.setCompoundDrawables(null, null, null, null);
            uiColor = null;
        }
        // Tags are set only for an unselected icon in plain style; every other case clears both
        // tags, so a reused slot keeps none from an earlier item.
        if (uiColor != null && taggedDrawable != null) {
            button.setTag(PVApplication.buttonDrawableTagKey, taggedDrawable);
            button.setTag(PVApplication.buttonDrawableTintColorTagKey, uiColor);
        } else {
            button.setTag(PVApplication.buttonDrawableTagKey, null);
            button.setTag(PVApplication.buttonDrawableTintColorTagKey, null);
        }
    }
}

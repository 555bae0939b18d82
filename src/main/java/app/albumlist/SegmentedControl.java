/*
 * Draws a horizontal segmented control of image buttons on a blurred, rounded background, with a
 * tinted indicator view behind the selected segment. setItems rebuilds the buttons and the
 * dividers between them from a list of ImageItem, then posts a ButtonLayoutTask to place the
 * dividers and call updateIndicator after layout. updateIndicator sizes the indicator to one
 * segment, moveIndicator slides it to selectedIndex, and updateTints sets each button's alpha and
 * image and hides the dividers beside the selection. items, buttons and dividers share indices, so
 * each of them is rebuilt together in setItems.
 */
package app.albumlist;

import kotlin.LazyKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIView;

import com.bumptech.glide.d_2;

import app.util.MathUtils;

import kotlin.jvm.internal.Intrinsics;

import beautify.ConstraintAction;

import app.ui2.BlurView;
import app.ui2.SizedLayoutStep;
import app.ui2.Spacing;
import app.ui2.StyleHolder;

import app.ui3.CgRect;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.ImageResources;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import app.jobs.ConstraintActionHandler;

import app.actions.DismissAction;

import app.album4.AlbumTaskRunner;

import uh.SegmentClickListener;

import kotlin.Lazy;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class SegmentedControl extends UIView {
    /**
     * This is an index into items and buttons. setItems resets it to 0 when it falls outside the
     * new list.
     */
    public int selectedIndex;

    public AlbumListCallback selectionListener;

    public final float spacing;

    /**
     * Side of the square icon area used when neither image of an item has a known size.
     */
    public final float minItemWidth;

    /**
     * Computed lazily by AlbumTaskRunner mode 2 and read through getCapsuleCornerRadius for the
     * indicator's corners.
     */
    public final Lazy capsuleCornerRadius;

    public final UIView indicator;

    public final LinearLayout container;

    /**
     * Holds one UIButton per item in item order, and the button at position i is tagged i.
     */
    public final ArrayList buttons;

    /**
     * Holds buttons.size() - 1 views when there are buttons. The divider at position i sits
     * between buttons i and i + 1.
     */
    public final ArrayList dividers;

    /**
     * Starts as the empty list, so the size checks and updateTints work before the first setItems.
     */
    public List items;

    public SegmentedControl(Context context) {
        super(context);
        this.spacing = 4.0f;
        this.minItemWidth = 22.0f;
        AlbumTaskRunner albumTaskRunner = new AlbumTaskRunner(2, this);
        this.capsuleCornerRadius = LazyKt.lazy(albumTaskRunner);
        BlurView blurView = new BlurView(context, new StyleHolder(Spacing.LARGE));
        UIView uIView = new UIView(context);
        ViewExtensions.ensureViewId(uIView);
        this.indicator = uIView;
        LinearLayout linearLayout = new LinearLayout(context);
        ViewExtensions.ensureViewId(linearLayout);
        this.container = linearLayout;
        this.buttons = new ArrayList();
        this.dividers = new ArrayList();
        this.items = EmptyList.INSTANCE;
        setClipChildren(false);
        // Children are added in this order: blurred background, indicator, then the button row.
        ViewExtensions.addViewDetached(this, blurView);
        blurView.setBackgroundColor(new UiColor(new UiColor("#cccccc"), new UiColor("#333333")).withAlpha(Double.valueOf(0.95d)).resolve());
        d_2.x(blurView).setAction(new DismissAction(21));
        ViewExtensions.wrapInHolder(blurView).setCornerRadius(25.0f);
        ViewExtensions.setBackgroundTint(uIView, new UiColor(UiColor.lightBase.withAlpha(Float.valueOf(0.75f)), UiColor.darkBase.withAlpha(Float.valueOf(0.5f))));
        ViewExtensions.wrapInHolder(uIView).setCornerRadius(getCapsuleCornerRadius());
        ViewExtensions.addViewDetached(this, uIView);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        ViewExtensions.addViewDetached(this, linearLayout);
        d_2.x(linearLayout).setAction(new ConstraintActionHandler(8, this));
    }

    private final float getCapsuleCornerRadius() {
        return ((Number) this.capsuleCornerRadius.getValue()).floatValue();
    }

    /**
     * For a non-zero mode it returns the resource size for that mode. For mode 0 it returns the
     * bitmap's pixel width and height, so a 48×32 bitmap gives (48, 32). It returns null when mode
     * is 0 and there is no bitmap.
     */
    public static FloatOffset imageSize(CroppedBitmap croppedBitmap) {
        int mode = croppedBitmap.mode;
        if (mode != 0) {
            String[] resourceNames = ImageResources.names;
            return CommonUtilKt.getResourceSize(mode);
        }
        if (croppedBitmap.bitmap != null) {
            Object zero = FloatOffset.ZERO;
            Bitmap bitmap = croppedBitmap.bitmap;
            Intrinsics.checkNotNull(bitmap);
            Integer boxInt = MathUtils.boxInt(bitmap.getWidth());
            Bitmap bitmap2 = croppedBitmap.bitmap;
            Intrinsics.checkNotNull(bitmap2);
            Integer boxInt2 = MathUtils.boxInt(bitmap2.getHeight());
            return new FloatOffset(boxInt, boxInt2);
        }
        return null;
    }

    public final List<ImageItem> getItems() {
        return this.items;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void updateIndicator() {
        ArrayList arrayList = this.buttons;
        // Does nothing when there are no buttons or selectedIndex is out of range.
        if (!arrayList.isEmpty() && this.selectedIndex < arrayList.size()) {
            CgRect boundsRect = ViewExtensions.getBoundsRect(this.container);
            float width = boundsRect.width;
            if (width <= 0.0f || boundsRect.height <= 0.0f) {
                // Not laid out yet; try again after layout.
                post(new ButtonLayoutTask(this, 1));
                return;
            }
            // The indicator is one segment wide: a container 300 wide with 3 buttons gives
            // segments of 100.
            d_2.x(this.indicator).apply(new ConstraintAction(this, width / arrayList.size(), boundsRect, 1));
            // Jumps without animation, so after a layout change the indicator is placed at once.
            moveIndicator(false);
        }
    }

    public final void setItems(List<ImageItem> list) {
        Intrinsics.checkNotNullParameter(list, "value");
        this.items = list;
        ViewGroup container = this.container;
        // Buttons live in the row, but dividers are children of this view, so they are removed
        // here one by one instead of by removeAllViews.
        container.removeAllViews();
        ArrayList arrayList = this.buttons;
        arrayList.clear();
        ArrayList arrayList2 = this.dividers;
        Iterator it = arrayList2.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        while (it.hasNext()) {
            Object next = it.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            removeView((View) next);
        }
        arrayList2.clear();
        int size = this.items.size();
        for (int index = 0; index < size; index++) {
            ImageItem item = (ImageItem) this.items.get(index);
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            UIButton button = new UIButton(context, ThemeMode.custom);
            button.setTag(index);
            button.setImage(item.image);
            button.setTitle("");
            // Null sizes from imageSize are left out of the list, and an empty result falls back
            // to a square of minItemWidth.
            ArrayList sizes = new ArrayList();
            FloatOffset normalSize = imageSize(item.image);
            if (normalSize != null) {
                sizes.add(normalSize);
            }
            FloatOffset selectedSize = item.selectedImage == null ? null : imageSize(item.selectedImage);
            if (selectedSize != null) {
                sizes.add(selectedSize);
            }
            FloatOffset iconSize;
            if (sizes.isEmpty()) {
                iconSize = new FloatOffset(this.minItemWidth, this.minItemWidth);
            } else {
                // The icon area fits the larger of the normal and selected images.
                Iterator widthIterator = sizes.iterator();
                if (!widthIterator.hasNext()) {
                    throw new NoSuchElementException();
                }
                float width = ((FloatOffset) widthIterator.next()).x;
                while (widthIterator.hasNext()) {
                    width = Math.max(width, ((FloatOffset) widthIterator.next()).x);
                }
                Iterator heightIterator = sizes.iterator();
                if (!heightIterator.hasNext()) {
                    throw new NoSuchElementException();
                }
                float height = ((FloatOffset) heightIterator.next()).y;
                while (heightIterator.hasNext()) {
                    height = Math.max(height, ((FloatOffset) heightIterator.next()).y);
                }
                // Example: a normal image of 24×20 and a selected image of 20×28 give an icon area
                // of 24×28.
                iconSize = new FloatOffset(width, height);
            }
            ViewExtensions.setInvisible(button.getTitleLabel(), true);
            d_2.x(button.getImageView()).apply(new SizedLayoutStep(iconSize, 2));
            button.setOnClickListener(new SegmentClickListener(this, index, 1));
            // Width 0 with weight 1 and height -1 (MATCH_PARENT) splits the row evenly.
            // updateIndicator and moveIndicator rely on each button being container width / count
            // wide.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
            layoutParams.weight = 1.0f;
            container.addView(button, layoutParams);
            arrayList.add(button);
            // A divider is made for every button after the first and added to this view, not to
            // the row. ButtonLayoutTask positions it later.
            if (index > 0) {
                Context context2 = getContext();
                View divider = new View(context2);
                ViewExtensions.ensureViewId(divider);
                ViewExtensions.setBackgroundTint(divider, new UiColor(Integer.valueOf(863533176)));
                ViewExtensions.addViewDetached(this, divider);
                arrayList2.add(divider);
            }
        }
        // Keeps selectedIndex valid for the new list. With an empty list it becomes 0, and the
        // size checks in updateIndicator and moveIndicator then skip the empty list.
        if (this.selectedIndex >= this.items.size()) {
            this.selectedIndex = 0;
        }
        updateTints();
        // The dividers can only be placed after layout, because the buttons have no bounds until
        // then.
        post(new ButtonLayoutTask(this, 0));
    }

    public final void moveIndicator(boolean animated) {
        UIView uIView = this.indicator;
        // Cancelling first stops a running slide, so two animations never drive translationX at
        // once.
        uIView.animate().cancel();
        ArrayList arrayList = this.buttons;
        if (!arrayList.isEmpty() && this.selectedIndex < arrayList.size()) {
            float width = ViewExtensions.getBoundsRect(this.container).width;
            // Before layout the width is 0 and nothing moves. updateIndicator retries in that
            // case, but this method does not.
            if (width <= 0.0f) {
                return;
            }
            // Example: width 300, 3 buttons and selectedIndex 2 give 100 × 2 = 200, which is then
            // passed to snapToPixel.
            float translation = MathUtils.snapToPixel(width / arrayList.size() * this.selectedIndex);
            if (animated) {
                // Slides over 300 ms when animated.
                uIView.animate().translationX(translation).setDuration(300L).start();
                return;
            }
            uIView.setTranslationX(translation);
        }
    }

    public final void updateTints() {
        int dividerIndex = 0;
        ArrayList arrayList = this.buttons;
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            Object obj = arrayList.get(index);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            UIButton uIButton = (UIButton) obj;
            boolean selected = index == this.selectedIndex;
            // items must be at least as long as buttons, which setItems ensures by making one
            // button per item.
            ImageItem item = (ImageItem) this.items.get(index);
            UiColor clear = UiColor.clear;
            // The selected button gets the tint at alpha 0.85 and the others get it at 0.5.
            uIButton.setTintColor(UiColor.tint.withAlpha(selected ? 0.85f : 0.5f));
            if (selected) {
                // The selected button falls back to the normal image when it has no selectedImage.
                CroppedBitmap croppedBitmap = item.selectedImage;
                if (croppedBitmap == null) {
                    croppedBitmap = item.image;
                }
                uIButton.setImage(croppedBitmap);
            } else {
                uIButton.setImage(item.image);
            }
        }
        ArrayList arrayList2 = this.dividers;
        int size2 = arrayList2.size();
        while (dividerIndex < size2) {
            Object obj2 = arrayList2.get(dividerIndex);
            Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
            View view = (View) obj2;
            // Example: with selectedIndex 1, divider 0 (between buttons 0 and 1) and divider 1
            // (between buttons 1 and 2) are hidden.
            int selectedIndex = this.selectedIndex;
            // Dividers touching the selected segment are hidden.
            ViewExtensions.setInvisible(view, selectedIndex == dividerIndex || selectedIndex == dividerIndex + 1);
            dividerIndex++;
        }
    }
}

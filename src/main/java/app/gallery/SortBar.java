/*
 * A bar with a sort button and a style toggle over a translucent container. It keeps the current
 * sort order and grid style and reports changes to a weakly held SortBarDelegate. The sort button
 * opens a sheet whose choice, through SortBarCallback, sets the order, refreshes the button and
 * notifies the delegate. The style button, through SortBarClickListener, flips the style the same
 * way. setSortOption and setStyle only store values: updateSortButton or updateStyleButton must
 * follow for the buttons to show them.
 */
package app.gallery;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.grid.SelectionMode;

import app.sortoptions.FileListSection;
import app.sortoptions.FileSortOrder;
import app.sortoptions.TaggedPair;

import app.editor2.ViewUtils;

import app.ui.SystemUiFragment;

import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import renralix.ViewStyleAction;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;

import com.bumptech.glide.d_2;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public class SortBar extends ConstraintLayout {
    public ConstraintLayout contentContainer;
    public UIButton sortButton;
    public UIButton styleButton;
    public FileSortOrder sortOption;
    public SelectionMode style;
    public WeakReference delegateRef;

    public SortBar(Context context) {
        super(context);
        // The bar starts on import-date ascending in the plain style.
        this.contentContainer = ViewUtils.createLayout(context);
        this.sortButton = new UIButton(context, ThemeMode.custom);
        this.styleButton = new UIButton(context, ThemeMode.custom);
        this.sortOption = FileSortOrder.IMPORT_DATE_ASC;
        this.style = SelectionMode.PLAIN;
        ViewExtensions.ensureViewId(this);
        ViewExtensions.addViewDetached(this, this.contentContainer);
        // Both buttons are added before any constraints are made, because the sort button's rule
        // (SortBarCallback 1) refers to the style button's leading edge.
        ViewExtensions.addViewDetached(this.contentContainer, this.sortButton);
        ViewExtensions.addViewDetached(this.contentContainer, this.styleButton);
        d_2.x(this.contentContainer).remakeConstraints(new ViewStyleAction(7));
        d_2.x(this.sortButton).remakeConstraints(new SortBarCallback(this, 1));
        d_2.x(this.styleButton).makeConstraints(new SortBarCallback(this, 2));
        d_2.x(this.styleButton.getImageView()).remakeConstraints(new ViewStyleAction(8));
        ConstraintLayout constraintLayout = this.contentContainer;
        UiColor uiColor = UiColor.Companion;
        ViewExtensions.setBackgroundTint(constraintLayout, Localizer.backgroundColor().withAlpha(0.9));
        this.sortButton.setOnClickListener(new SortBarClickListener(this, 0));
        this.sortButton.setTintColor(Localizer.colorOf(R.color.colorAccent));
        this.sortButton.getTitleLabel().setFont(new WeightedLabel(Float.valueOf(13.0f), FontWeight.REGULAR));
        // This runs after sortOption is set, so the button shows the initial order.
        updateSortButton();
        this.styleButton.setTintColor(new UiColor(Long.valueOf(4281545523L), Long.valueOf(4294967295L)));
        d_2.x(this.styleButton.getImageView()).remakeConstraints(new ViewStyleAction(9));
        this.styleButton.setOnClickListener(new SortBarClickListener(this, 1));
        // updateStyleButton sets the tint again to the label color, so the tint set above stands
        // only until this call.
        updateStyleButton();
    }

    public final ConstraintLayout getContentContainerView() {
        return this.contentContainer;
    }

    public final WeakReference<SortBarDelegate> getDelegate() {
        return this.delegateRef;
    }

    public final UIButton getSortButton() {
        return this.sortButton;
    }

    public final FileSortOrder getSortOption() {
        return this.sortOption;
    }

    public final SelectionMode getStyle() {
        return this.style;
    }

    public final UIButton getStyleButton() {
        return this.styleButton;
    }

    public void showSortSheet() {
        SortBarDelegate delegate;
        WeakReference weakReference = this.delegateRef;
        SortBarDelegate sortBarDelegate = weakReference != null ? (SortBarDelegate) weakReference.get() : null;
        // This method does nothing without a delegate. Each flag is read again from the reference,
        // falling back to not ascending and custom order visible.
        if (sortBarDelegate != null) {
            SystemUiFragment photoSource = sortBarDelegate.getPhotoSource();
            FileSortOrder sortOption = this.sortOption;
            boolean z = false;
            WeakReference weakReference2 = this.delegateRef;
            if (weakReference2 != null && (delegate = (SortBarDelegate) weakReference2.get()) != null) {
                z = delegate.isAscending();
            }
            boolean customOrderVisible = true;
            WeakReference weakReference3 = this.delegateRef;
            if (weakReference3 != null && (delegate = (SortBarDelegate) weakReference3.get()) != null) {
                customOrderVisible = delegate.isCustomOrderVisible();
            }
            Intrinsics.checkNotNullParameter(sortOption, "sortOption");
            List list = CollectionsKt.listOf(new TaggedPair[]{new TaggedPair(FileSortOrder.FILE_NAME_ASC, FileSortOrder.FILE_NAME_DESC, "File Name"), new TaggedPair(FileSortOrder.CREATE_DATE_ASC, FileSortOrder.CREATE_DATE_DESC, "Creation Date"), new TaggedPair(FileSortOrder.IMPORT_DATE_ASC, FileSortOrder.IMPORT_DATE_DESC, "Import Date"), new TaggedPair(FileSortOrder.FILE_SIZE_ASC, FileSortOrder.FILE_SIZE_DESC, "File Size"), new TaggedPair(FileSortOrder.CUSTOM_ORDER, null, "Customized Order")});
            // The choice goes to SortBarCallback with action 3, its default branch. That branch
            // stores the order, updates this button and tells the delegate.
            new FileListSection(sortOption, z, customOrderVisible, list).present(photoSource, null, new SortBarCallback(this, 3));
        }
    }

    public void updateSortButton() {
        CroppedBitmap cb;
        String title;
        // The four ascending orders get the ascending icon and the four descending ones get the
        // descending icon. Any other order, such as CUSTOM_ORDER, gets no icon (null).
        if (!Intrinsics.areEqual(this.sortOption, FileSortOrder.CREATE_DATE_ASC) && !Intrinsics.areEqual(this.sortOption, FileSortOrder.IMPORT_DATE_ASC) && !Intrinsics.areEqual(this.sortOption, FileSortOrder.FILE_NAME_ASC) && !Intrinsics.areEqual(this.sortOption, FileSortOrder.FILE_SIZE_ASC)) {
            if (!Intrinsics.areEqual(this.sortOption, FileSortOrder.CREATE_DATE_DESC) && !Intrinsics.areEqual(this.sortOption, FileSortOrder.IMPORT_DATE_DESC) && !Intrinsics.areEqual(this.sortOption, FileSortOrder.FILE_NAME_DESC) && !Intrinsics.areEqual(this.sortOption, FileSortOrder.FILE_SIZE_DESC)) {
                cb = null;
            } else {
                cb = new CroppedBitmap(R.drawable.pv_assets_sort_descending);
            }
        } else {
            cb = new CroppedBitmap(R.drawable.pv_assets_sort_ascending);
        }
        // Any order not matched here, including both import-date orders, is titled "Import Date".
        // For example, CUSTOM_ORDER gives "Customized Order" with no icon.
        if (Intrinsics.areEqual(this.sortOption, FileSortOrder.CREATE_DATE_ASC) || Intrinsics.areEqual(this.sortOption, FileSortOrder.CREATE_DATE_DESC)) {
            title = Localizer.localized("Creation Date");
        } else if (!Intrinsics.areEqual(this.sortOption, FileSortOrder.FILE_NAME_ASC) && !Intrinsics.areEqual(this.sortOption, FileSortOrder.FILE_NAME_DESC)) {
            if (!Intrinsics.areEqual(this.sortOption, FileSortOrder.FILE_SIZE_ASC) && !Intrinsics.areEqual(this.sortOption, FileSortOrder.FILE_SIZE_DESC)) {
                if (Intrinsics.areEqual(this.sortOption, FileSortOrder.CUSTOM_ORDER)) {
                    title = Localizer.localized("Customized Order");
                } else {
                    title = Localizer.localized("Import Date");
                }
            } else {
                title = Localizer.localized("File Size");
            }
        } else {
            title = Localizer.localized("File Name");
        }
        this.sortButton.setImage(cb);
        this.sortButton.setTitle(title);
        // Constraints are rebuilt on each update because the title and icon change. The icon is
        // placed after the title's trailing edge (SortBarCallback 0).
        d_2.x(this.sortButton.getTitleLabel()).remakeConstraints(new ViewStyleAction(6));
        d_2.x(this.sortButton.getImageView()).remakeConstraints(new SortBarCallback(this, 0));
    }

    /** The album screen's drag callbacks: shows the order just set with setSortOption. */
    public final void refresh() {
        updateSortButton();
    }

    /** The photo picker's name for updateSortButton: after setSortOption, shows the new order. */
    public final void prepareCollectionView() {
        updateSortButton();
    }

    public final void setContentContainerView(ConstraintLayout constraintLayout) {
        Intrinsics.checkNotNullParameter(constraintLayout, "<set-?>");
        this.contentContainer = constraintLayout;
    }

    public final void setDelegate(WeakReference<SortBarDelegate> weakReference) {
        this.delegateRef = weakReference;
    }

    public final void setSortButton(UIButton uIButton) {
        Intrinsics.checkNotNullParameter(uIButton, "<set-?>");
        this.sortButton = uIButton;
    }

    public final void setSortOption(FileSortOrder fileSortOrder) {
        Intrinsics.checkNotNullParameter(fileSortOrder, "<set-?>");
        // This only stores the value. Call updateSortButton afterwards, as SortBarCallback does,
        // to refresh the button.
        this.sortOption = fileSortOrder;
    }

    public final void setStyle(SelectionMode selectionMode) {
        Intrinsics.checkNotNullParameter(selectionMode, "<set-?>");
        // This only stores the value. updateStyleButton must follow for the icon to match.
        this.style = selectionMode;
    }

    public final void setStyleButton(UIButton uIButton) {
        Intrinsics.checkNotNullParameter(uIButton, "<set-?>");
        this.styleButton = uIButton;
    }

    public final void updateStyleButton() {
        CroppedBitmap image;
        // The plain style shows the list icon. Every other style shows the grid icon.
        if (Intrinsics.areEqual(this.style, SelectionMode.PLAIN)) {
            image = new CroppedBitmap(R.drawable.pvgridstylelist);
        } else {
            image = new CroppedBitmap(R.drawable.pvgridstylegrid);
        }
        this.styleButton.setImage(image);
        UIButton uIButton = this.styleButton;
        UiColor uiColor = UiColor.Companion;
        uIButton.setTintColor(Localizer.labelColor());
    }
}

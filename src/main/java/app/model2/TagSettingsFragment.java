/*
 * Settings screen for one tag, built from two list sections and a red delete button. Section 0 is
 * the name row, and tapping it opens a rename dialog. Section 1 is the colour grid, whose listener
 * is TagSettingsHandler kind 0 and saves a new colour. The close item in the navigation bar uses
 * TagSettingsHandler kind 1 to dismiss the screen. The delete button is created on its first read
 * through TagDeferredFactory kind 0, and its taps go to ClickRouter 21.
 */
package app.model2;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.UICollectionView;

import alert2.AlertViewController;

import app.album4.TitleRowHolder;
import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.GridIndexPath;
import app.cloud.drive.MultiActionLambda;
import collection.adapter.CollectionDelegate;
import app.util.MathUtils;
import app.paths.ListUtils;
import app.startup.StartupProvider;
import app.ui.ClickRouter;
import app.ui.ConstraintSetter;
import app.ui.TransitionFragment;
import app.ui2.ItemStyle;
import app.ui2.BaseViewController;
import app.ui2.ViewHolderRecord;
import app.ui2.ToolbarView;
import app.ui2.TextInputDialog;
import app.ui3.CommonUtilKt;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.vault2.TagAlbum;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;

import java.util.List;

public final class TagSettingsFragment extends BaseViewController {
    /** Read by other classes as a class touch; the value is not used. */
    public static final int stability = 0;
    /**
     * Read by TagSettingsHandler's default branch and cleared by TagDeferredFactory kind 1. Every
     * use checks it for null.
     */
    public AlertViewController progressDialog;
    /** The delete confirmation (ClickRouter 21), kept so the delete callback can reach it. */
    public AlertViewController deleteAlert;
    public TagAlbum tag;
    /**
     * Builds the delete button on the first getDeleteButton call. Each later call returns that
     * same button.
     */
    public final kotlin.Lazy deleteButtonLazy;

    /** A typed name not stored yet; the rename callback (MultiActionLambda 22) clears it. */
    public String pendingName;

    /** The tag under the name the rename callback (MultiActionLambda 22) reads and replaces after the rename. */
    public final TagAlbum getAlbum() { return tag; }
    public final void setAlbum(TagAlbum album) { tag = album; }
    public final UICollectionView collectionView() { return getCollectionView(); }

    public TagSettingsFragment(TagAlbum tag) {
        this.tag = tag;
        TagDeferredFactory factory = new TagDeferredFactory(this, 0);
        deleteButtonLazy = kotlin.LazyKt.lazy(factory);
    }

    /**
     * Each section holds one item. getCellIdentifier and getItemHeight choose by section alone, so
     * they match this layout.
     */
    @Override
    public final void onDismissed() {
        // The first layout fills the list: the name row, then the colour grid (both show this screen's tag).
        getCollectionView().setSections((List) kotlin.collections.CollectionsKt.listOf(new List[]{kotlin.collections.CollectionsKt.listOf(tag), kotlin.collections.CollectionsKt.listOf(tag.color)}), null);
    }

    @Override
    public final void onItemSelected(UICollectionView view, GridIndexPath indexPath, CellHolder holder) {
        super.onItemSelected(view, indexPath, holder);
        // Only the name row reacts here. Colour taps are handled inside the grid cell's own
        // buttons.
        if (indexPath.section == 0) {
            // The dialog is prefilled with the tag's current name.
            TransitionFragment dialog = new TextInputDialog(Localizer.localize("Rename Tag"), Localizer.localize("New Album Name"), tag.name);
            ((TextInputDialog) dialog).show(this, new StartupProvider(5), new MultiActionLambda(22, this, dialog));
        }
        // Deselects the row after any tap so it does not stay highlighted.
        getCollectionView().deselectItem(indexPath);
    }

    @Override
    public final String getCellIdentifier(UICollectionView view, GridIndexPath indexPath, List items) {
        // Section 0 gets the rename row and any other section gets the colour grid. Both
        // identifiers are registered in setupContentView.
        if (indexPath.section == 0) {
            return "PVAlbumRenameCell";
        }
        return "TagAlbumColorCell";
    }

    @Override
    public final void setupContentView(ViewHolderRecord container, Context context, Bundle savedInstanceState) {
        super.setupContentView(container, context, savedInstanceState);
        ViewExtensions.setBackgroundColor(container, Localizer.groupedBackgroundColor());
        ViewExtensions.addSubview(container, getDeleteButton());
        UICollectionView view = getCollectionView();
        CellType cellType = CellType.Normal;
        // Both cell classes are registered under the identifiers that getCellIdentifier returns.
        view.registerCell("TagAlbumColorCell", cellType, ColorGridCell.class);
        getCollectionView().registerCell("PVAlbumRenameCell", cellType, TitleRowHolder.class);
        getDeleteButton().setTitle(Localizer.localize("Delete Tag"));
        getDeleteButton().setOnClickListener(new ClickRouter(21, this));
        ViewExtensions.layer(getDeleteButton()).setCornerRadius(MathUtils.dp(20.0F));
        UILabel titleLabel = getDeleteButton().getTitleLabel();
        float fontSize = MathUtils.dp(17.0F);
        titleLabel.setFont(new WeightedLabel(Float.valueOf(fontSize), FontWeight.medium));
        getDeleteButton().setTitleColor(UiColor.white);
        com.bumptech.glide.d_2.x(getDeleteButton()).makeConstraints(new ConstraintSetter(container, 20));
        UIButton button = getDeleteButton();
        ViewExtensions.setBackgroundColor(button, UiColor.destructive);
        // The close item uses the shutdown icon, and its action is TagSettingsHandler kind 1,
        // which dismisses the screen.
        ItemStyle closeItem = new ItemStyle(Integer.valueOf(R.drawable.shutdown), null, new TagSettingsHandler(this, 1), 2);
        Integer iconSize = 14;
        closeItem.imageSize = new FloatOffset(iconSize, iconSize);
        ToolbarView navigationBar = this.navigationBar;
        navigationBar.addItem(closeItem);
        navigationBar.setTitle(Localizer.localize("Tag Settings"));
        UICollectionView collectionView = getCollectionView();
        Integer zero = 0;
        // Reloads the item at section 0, row 0, which is the name row.
        collectionView.reloadItem(ListUtils.indexPathOf(kotlin.collections.CollectionsKt.listOf(new Integer[]{zero, zero})), null);
    }

    @Override
    public final boolean canMove(Object cellItem, Object toCellItem, UICollectionView view) {
        // Items can never be reordered.
        return false;
    }

    @Override
    public final float getItemHeight(GridIndexPath indexPath) {
        // The colour grid row is dp(139.5) tall, and the name row is dp(43).
        if (indexPath.section == 1) {
            return MathUtils.dp(139.5F);
        }
        return MathUtils.dp(43.0F);
    }

    @Override
    public final void updateItem(UICollectionView view, GridIndexPath indexPath, List items, CellHolder holder) {
        if (indexPath.section == 0) {
            TitleRowHolder row = (TitleRowHolder) holder;
            row.titleLabel.setText(Localizer.localize("Name"));
            TextView valueLabel = row.valueLabel;
            String name = tag.name;
            valueLabel.setText(name);
            return;
        }
        ColorGridCell cell = (ColorGridCell) holder;
        // The check mark is placed on the tag's current colour before the listener is attached.
        // The listener is replaced on every bind, so a reused cell reports to this screen.
        cell.setSelectedColor(tag.color);
        cell.colorListener = new TagSettingsHandler(this, 0);
    }

    /** The tag this screen edits, under the name the delete alert reads. */
    public final TagAlbum getVaultTag() {
        return tag;
    }

    public final UIButton getDeleteButton() {
        return (UIButton) deleteButtonLazy.getValue();
    }
}

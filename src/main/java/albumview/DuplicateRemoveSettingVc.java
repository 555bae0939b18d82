package albumview;

import kotlin.LazyKt;

import app.ui.MainActivity;
import app.ui.ActionDispatcher;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.UICollectionView;

import app.vault.VaultRepository;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.ui2.CheckBoxView;
import app.ui2.CheckState;
import app.ui2.Shape;
import app.ui2.ItemStyle;
import app.ui2.ViewHolderRecord;
import app.ui2.VaultAssetPageViewController;
import app.ui2.BaseViewController;
import controller.FragmentResultListener;

import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import app.ui3.UiColor;
import app.ui3.EventBus;
import app.ui3.Insets2;
import app.ui3.CommonUtilKt;
import app.ui3.ViewExtensions;
import app.ui3.CroppedBitmap;
import app.ui3.Localizer;
import app.ui3.FloatOffset;
import app.ui3.ActionButton;
import app.ui3.AppScope;

import collectionkit.CellType;
import collection.CellHolder;
import collection.adapter.GridIndexPath;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;

import app.brabetix.AlbumPasswordDialog;
import app.brabetix.PasswordResult;
import app.brabetix.PasswordResultType;

import app.prirezo.CoroutineTask;

import renralix.EditorClickListener;

import app.util.MathUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

/**
 * Lists groups of duplicate assets. Each section is one group, and each item is one asset in that
 * group. The controller supplies the grid's data and also receives results from the password
 * dialogs.
 */
public final class DuplicateRemoveSettingVc extends BaseViewController implements SelectionListener, FragmentResultListener, SelectionHost {
    /**
     * This is the gap above each group: 20 sp converted to pixels once, when the class loads.
     */
    public static final int GROUP_SPACING = MathUtils.spToPx(20);
    /** Constants its callbacks read (each only loads the class). */
    public static final int DEFAULT_INDEX = 0, DEFAULT_COUNT = 0, SCREEN_ID = 0, stability = 0;
    public boolean searchDone;
    public ItemStyle selectBarButtonItem;
    public ActionDispatcher dispatcher;
    public boolean searching;
    /**
     * Each element is a List of VaultAsset, and section numbers index this list directly.
     */
    public final ArrayList duplicatedGroups = new ArrayList();
    /** The groups under the grid callbacks' name (each group is a section). */
    public final ArrayList sections = this.duplicatedGroups;
    /** The same groups under the duplicate search's and the delete task's names. */
    public final ArrayList groupedAssets = this.duplicatedGroups;
    public final ArrayList groups = this.duplicatedGroups;
    /** Set by the confirmation's Search action when it pushes this screen onto its presenter. */
    public boolean pushed;
    public final Lazy deleteButtonLazy = LazyKt.lazy(new ViewBuilder(this, 0));
    public final MutableLiveData searchProgress = new MutableLiveData();
    public final MutableLiveData searchResults = new MutableLiveData();
    /**
     * This stays null when the screen is opened without an album. Otherwise it holds the album's
     * sub-albums first and the album itself last.
     */
    public ArrayList albumsToSearch;
    /** Similar photos (by image hash) instead of exact duplicates: set by the "similar" entries of the
     *  settings and the album options before the screen is pushed. */
    public boolean similarMode;
    /** Exact duplicates grouped by image hash within equal sizes instead of by md5 (nothing sets it). */
    public boolean groupByExtra;
    /** The grid selects (set with allowsMultipleSelection): a row tap opens the photo page (SelectClickListener 1). */
    public boolean isSelectionMode;
    /** The item the photo page was opened at. */
    public final java.util.concurrent.atomic.AtomicReference<GridIndexPath> selectedIndexPath = new java.util.concurrent.atomic.AtomicReference<>();

    public DuplicateRemoveSettingVc() {
        this(null);
    }

    public final void reloadData() {
        getCollectionView().G0();
    }

    /**
     * There are three states. With a non-empty selection and areAllItemsSelected() true, the delete
     * button shows and the icon is all-selected with accent tint. With a non-empty selection
     * otherwise, the icon is partial and grey. With nothing selected, the delete button hides and
     * the icon is none-selected.
     */
    public final void updateSelectButton() {
        if (CommonUtilKt.countOf(getCollectionView().indexPathsForSelectedItems) > 0) {
            if (getCollectionView().areAllItemsSelected()) {
                ViewExtensions.setHidden(deleteButton(), false);
                getSelectBarButtonItem().setImage(R.drawable.pvalbumlistallselected);
                getSelectBarButtonItem().setTintColor(Localizer.color(R.color.colorAccent));
                return;
            }
            ViewExtensions.setHidden(deleteButton(), false);
            getSelectBarButtonItem().setImage(R.drawable.pvalbumlistpartiallyselected);
            getSelectBarButtonItem().setTintColor(new UiColor("#999999"));
            return;
        }
        ViewExtensions.setHidden(deleteButton(), true);
        getSelectBarButtonItem().setImage(R.drawable.pvalbumlistnoneselected);
        getSelectBarButtonItem().setTintColor(new UiColor("#999999"));
    }

    /**
     * Below API 24 the screen is pushed straight away with no prompt. From 24 up, a confirmation
     * with a pre-checked circle box appears first. Its Search action is built with the alert, the
     * presenter and this controller.
     */
    /** The album options' name for [presentFrom] (remove duplicates of an album). */
    public final void show(BaseViewController from) {
        presentFrom(from);
    }

    public final void presentFrom(BaseViewController baseViewController) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            baseViewController.pushViewController(this, true);
            return;
        }
        AlertViewController alertViewController = new AlertViewController(Localizer.localized("Remove Duplication"), null, 2);
        alertViewController.setMessage(Localizer.localized("Only exactly the same files"));
        alertViewController.setBoxType(Shape.circle);
        CheckBoxView checkBoxView = alertViewController.checkBox;
        // When the check box view is null, the checked state goes into the flag instead, so the
        // box still starts checked.
        if (checkBoxView != null) {
            checkBoxView.setCheckState(CheckState.checked);
        } else {
            alertViewController.checkboxChecked = true;
        }
        alertViewController.addButton(new ButtonConfig(Localizer.localized("Search"), ButtonVariant.DEFAULT, false, new ActionDispatcher(alertViewController, baseViewController, this, 24)));
        alertViewController.present(baseViewController, null);
    }

    @Override
    public final void onFragmentResult(String str, Serializable serializable, Serializable serializable2) {
        PasswordResult passwordResult;
        // Only results keyed by the class name of either password dialog are handled; all other
        // keys are ignored.
        if (str.equals(AlbumPasswordFragment.class.getName()) || str.equals(AlbumPasswordDialog.class.getName())) {
            if (serializable instanceof PasswordResult) {
                passwordResult = (PasswordResult) serializable;
            } else {
                passwordResult = null;
            }
            if (passwordResult != null) {
                // A passed check announces the album update before the pending handler runs. The
                // handler receives every non-null result, whether passed or not.
                if (passwordResult.type == PasswordResultType.AlbumPasswordCheckPassed) {
                    VaultAlbum vaultAlbum = passwordResult.album;
                    if (vaultAlbum != null) {
                        VaultRepository.notifyAlbumUpdated(vaultAlbum);
                    }
                }
                ActionDispatcher actionDispatcher = this.dispatcher;
                if (actionDispatcher != null) {
                    actionDispatcher.dispatch(passwordResult);
                }
            }
        }
    }

    @Override
    public final int numberOfItemsInSection(VaultAssetPageViewController pageViewController, int i) {
        // The section must be in range; an out-of-range index throws here, while itemAt returns
        // null.
        Object obj = this.duplicatedGroups.get(i);
        return ((List) obj).size();
    }

    @Override
    public final int numberOfSections(VaultAssetPageViewController pageViewController) {
        return CommonUtilKt.sizeOf(this.duplicatedGroups);
    }

    @Override
    public final VaultAsset itemAt(VaultAssetPageViewController pageViewController, GridIndexPath gridIndexPath) {
        int i = gridIndexPath.item;
        int i2 = gridIndexPath.section;
        ArrayList arrayList = this.duplicatedGroups;
        // An out-of-range section or item gives null instead of throwing.
        if (i2 < CommonUtilKt.sizeOf(arrayList)) {
            Object obj = arrayList.get(i2);
            List list = (List) obj;
            if (i < list.size()) {
                return (VaultAsset) list.get(i);
            }
            return null;
        }
        return null;
    }

    @Override
    public final String cellIdentifier(UICollectionView view, GridIndexPath gridIndexPath, List list) {
        return "DuplicateCell";
    }

    @Override
    public final Insets2 insetsForItem(UICollectionView view, int i) {
        // Only the top inset is non-zero, so GROUP_SPACING separates consecutive groups.
        Float zero = 0.0F;
        return new Insets2((float) GROUP_SPACING, zero, zero, zero);
    }

    @Override
    public final void setupContentView(ViewHolderRecord contentLayout, Context context, Bundle bundle) {
        super.setupContentView(contentLayout, context, bundle);
        this.selectBarButtonItem = new ItemStyle(Integer.valueOf(R.drawable.pvalbumlistpartiallyselected), null, new ViewConfigurator(this, 1), 2);
        getSelectBarButtonItem().size = new FloatOffset(32, 32);
        this.navigationItem.setRightItem(getSelectBarButtonItem());
        getCollectionView().A0("DuplicateCell", CellType.Normal, AlbumViewHolder.class);
        getCollectionView().setAllowsMultipleSelection(true);
        this.isSelectionMode = true;
        this.navigationItem.setTitle(Localizer.localized("Remove Duplication"));
        ViewExtensions.addSubview(contentLayout, deleteButton());
        ViewExtensions.setHidden(deleteButton(), true);
        // A waiting alert is shown at once and presented together with a task that is given this
        // controller and the alert.
        AlertViewController alertViewController = new AlertViewController();
        alertViewController.showProgress();
        alertViewController.setTitle(Localizer.localized("Waiting ..."));
        alertViewController.present(this, new CoroutineTask(12, this, alertViewController));
        controllerView().setBackgroundColor(Localizer.backgroundColor().resolve());
        // Reacts to the all-albums-locked event for as long as this controller observes it.
        EventBus.shared.observe(this, new ViewConfigurator(this, 2), MainActivity.allAlbumsLockedKey);
    }

    @Override
    public final float heightForItem(GridIndexPath gridIndexPath) {
        return 61.0f;
    }

    @Override
    public final void configureCell(UICollectionView view, GridIndexPath gridIndexPath, List list, CellHolder baseViewHolder) {
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) baseViewHolder;
        View view2 = albumViewHolder.unlockButton;
        ActionButton actionButton = albumViewHolder.checkButton;
        View view3 = albumViewHolder.itemView;
        ViewExtensions.setSize(view3, -1, 60);
        // Reads from the list passed in rather than duplicatedGroups, so that list needs the same
        // section and item shape.
        VaultAsset vaultAsset = (VaultAsset) ((List) list.get(gridIndexPath.section)).get(gridIndexPath.item);
        UIImageView uIImageView = albumViewHolder.thumbnailView;
        AppScope.scope.getClass();
        uIImageView.setImage(VaultRepository.thumbnailImage(vaultAsset));
        VaultAlbum album = vaultAsset.album();
        String str = null;
        if (album != null) {
            str = album.displayName();
        }
        albumViewHolder.albumNameLabel.setText(str);
        actionButton.setOnClickListener(new SelectClickListener(this, gridIndexPath, 0));
        view2.setOnClickListener(new EditorClickListener(vaultAsset.album(), this, 15));
        // The check button mirrors whether this index path is in indexPathsForSelectedItems.
        if (view.indexPathsForSelectedItems.contains(gridIndexPath)) {
            actionButton.setImage(new CroppedBitmap(R.drawable.pvalbumlistallselected));
            actionButton.setTintColor(Localizer.color(R.color.colorAccent));
        } else {
            actionButton.setImage(new CroppedBitmap(R.drawable.pvalbumlistnoneselected));
            actionButton.setTintColor(new UiColor("#999999"));
        }
        VaultAlbum album2 = vaultAsset.album();
        // The unlock button and lock icon show only when the asset has an album and that album is
        // locked.
        boolean z = true;
        if (album2 == null || !album2.isLocked()) {
            z = false;
        }
        ViewExtensions.setHidden(view2, !z);
        ViewExtensions.setHidden(albumViewHolder.lockIcon, !z);
        albumViewHolder.rowButton.setOnClickListener(new SelectClickListener(this, gridIndexPath, 1));
    }

    public final UIButton getDeleteButton() {
        return deleteButton();
    }

    /** After a PIN check or an album-lock change: the list and the bar buttons again. */
    public final void updateViews() {
        reloadData();
        updateSelectButton();
    }

    /** The select bar button (ViewConfigurator 1): select all / none. */
    public final void reloadSelection() {
        toggleSelectAll();
    }

    /** The photo page changed the selection: the bar buttons follow. */
    public final void onSelectionChanged() {
        updateSelectButton();
    }

    public final void updateToolbar() {
        updateSelectButton();
    }

    /** After the album PIN check (ActionDispatcher 25): the list and the bar buttons again. */
    public final void refresh() {
        updateViews();
    }

    /** The grid, under the name the delete step reads it by (prirezo CoroutineTask 14). */
    public final UICollectionView collectionView() {
        return getCollectionView();
    }

    /** After the delete: the select button shows what is still selected. */
    public final void updateSelection() {
        updateSelectButton();
    }

    public final UIButton deleteButton() {
        return (UIButton) this.deleteButtonLazy.getValue();
    }

    /**
     * Throws if read before setupContentView assigns the item.
     */
    public final ItemStyle getSelectBarButtonItem() {
        ItemStyle itemStyle = this.selectBarButtonItem;
        if (itemStyle != null) {
            return itemStyle;
        }
        Intrinsics.throwUninitializedPropertyAccessException("selectBarButtonItem");
        throw null;
    }

    /**
     * With a non-empty selection the branch depends on areAllItemsSelected(). Either way, the
     * selection button and the grid are refreshed afterwards.
     */
    public final void toggleSelectAll() {
        if (CommonUtilKt.countOf(getCollectionView().indexPathsForSelectedItems) > 0) {
            if (getCollectionView().areAllItemsSelected()) {
                getCollectionView().deselectInvisibleItems();
            } else {
                getCollectionView().selectAllItems();
            }
        } else {
            // Nothing selected yet: keep the first item of every group and select the rest.
            int numberOfSections = getCollectionView().getNumberOfSections();
            for (int section = 0; section < numberOfSections; section++) {
                int itemCount = getCollectionView().getItemCountInSection(section);
                for (int item = 0; item < itemCount; item++) {
                    GridIndexPath indexPath = new GridIndexPath(item, section);
                    if (item == 0) {
                        getCollectionView().deselectItem(indexPath);
                    } else {
                        getCollectionView().selectItem(indexPath);
                    }
                }
            }
        }
        updateSelectButton();
        reloadData();
    }

    /**
     * A null album leaves albumsToSearch null. Otherwise the sub-albums are added first and the
     * album itself is appended last.
     */
    public DuplicateRemoveSettingVc(VaultAlbum album) {
        if (album != null) {
            AppScope.scope.getClass();
            List subAlbums = VaultRepository.subAlbums(album);
            ArrayList arrayList = new ArrayList();
            this.albumsToSearch = arrayList;
            CommonUtilKt.addAllToList(arrayList, subAlbums);
            arrayList.add(album);
        }
    }
}

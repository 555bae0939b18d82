/*
 * Shows a portrait list of developer actions, one tappable row per DeveloperVcItem, in a single
 * section of a UICollectionView. onCreateContent fills the items list, builds the collection view
 * and registers this fragment as its data source. bindCell then reads items by row index, so the
 * list must be complete before setSections runs. Taps go through an EditorClickListener that holds
 * the row's item and this fragment. Most other data-source callbacks hand off to StringUtils and
 * return fixed values.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.UICollectionViewFlowLayout;
import androidx.recyclerview.widget.UICollectionView;

import alert.DataEduReminderApplier;

import alert2.AlertViewController;

import app.firebase.ListUtils;
import app.prefs.AppPrefs;
import app.ui.ConstraintSetter;
import app.ui.OrientationMode;
import app.ui2.DisclosureCell;
import app.ui2.ScrollAxis;
import app.ui2.ToolbarFragment;
import app.ui2.ViewHolderRecord;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.CollectionDataSource;
import collection.adapter.GridIndexPath;

import renralix.EditorClickListener;

import kotlin.jvm.internal.Intrinsics;

import preview.PreviewStore;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class DeveloperSettingsFragment extends ToolbarFragment implements CollectionDataSource {
    /**
     * A shared companion instance, created once with the class; the companion field below refers
     * to this same object.
     */
    public static final PreviewStore Companion = new PreviewStore();
    /** The companion under the name most callers use. */
    public static final PreviewStore companion = Companion;
    /** The serial background queue of the developer tools (the asset seeding step, ImportResultCallback 0). */
    public static final TaskQueue taskQueue = new TaskQueue();
    public boolean refreshing;
    /**
     * Assigned only in onCreateContent; read it through getCollectionView, which throws until
     * then.
     */
    public UICollectionView collectionView;
    public boolean seeded;
    /**
     * Row models in display order. GridIndexPath.item indexes straight into this list, so
     * reordering it also requires resetting the sections.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Both this and progressValue are assigned once from the same object, so replacing
     * memoryTestState alone leaves progressValue pointing at the old alert.
     */
    public AlertViewController memoryTestState = new AlertViewController();
    /** The same progress alert, as the progress steps update it (set together with memoryTestState). */
    public AlertViewController progressValue = memoryTestState;
    public double startTime = com.google.android.gms.internal.measurement.t_2.a();

    @Override
    public final void configureSupplementary(UICollectionView uICollectionView, String string, GridIndexPath gridIndexPath, List list, CellHolder cellHolder) {
        StringUtils.configureSupplementary(uICollectionView, string, gridIndexPath, list, cellHolder);
    }

    @Override
    public final boolean isSameItem(Object object, Object object2, UICollectionView uICollectionView) {
        // Rows match by identity, not by DeveloperVcItem.equals, so a rebuilt item with the same
        // title and action counts as a different row.
        boolean bl = object == object2;
        return bl;
    }

    @Override
    public final void bindCell(UICollectionView uICollectionView, GridIndexPath gridIndexPath, List list, CellHolder cellHolder) {
        DisclosureCell disclosureCell = (DisclosureCell) cellHolder;
        int n = gridIndexPath.item;
        ArrayList arrayList = this.items;
        DeveloperVcItem developerVcItem = (DeveloperVcItem) arrayList.get(n);
        disclosureCell.setAxis(ScrollAxis.HORIZONTAL);
        disclosureCell.titleLabel.setText(developerVcItem.title);
        // A new listener is set on every bind and replaces the one from the cell's previous row,
        // so a recycled cell never fires an earlier item's action.
        disclosureCell.itemView.setOnClickListener(new EditorClickListener(4, developerVcItem, this));
        boolean bl = true;
        // Only the last row hides its detail area. With six rows, index 5 gives bl true, and
        // indexes 0 to 4 leave the area visible.
        if (n != arrayList.size() - 1) {
            bl = false;
        }
        ViewExtensions.setInvisible(disclosureCell.detailContainer, bl);
    }

    @Override
    public final boolean onItemsSelected(UICollectionView uICollectionView, int n, ArrayList arrayList) {
        StringUtils.onItemsSelected(uICollectionView, arrayList);
        // Returns false after StringUtils handles the selection; the moved and deleted callbacks
        // below follow the same pattern.
        return false;
    }

    @Override
    public final boolean onItemsMoved(UICollectionView uICollectionView, int n, ArrayList arrayList) {
        StringUtils.onItemsMoved(uICollectionView, arrayList);
        return false;
    }

    @Override
    public final boolean onItemsDeleted(UICollectionView uICollectionView, int n, List list) {
        StringUtils.onItemsDeleted(uICollectionView, list);
        return false;
    }

    @Override
    public final OrientationMode getOrientationMode() {
        return OrientationMode.portrait;
    }

    @Override
    public final String getHeaderText(UICollectionView uICollectionView, String string, GridIndexPath gridIndexPath, List list) {
        StringUtils.getHeaderText(uICollectionView, string, gridIndexPath, list);
        // The StringUtils result is dropped, so every header is the empty string.
        return "";
    }

    @Override
    public final void onCellRecycled(CellHolder cellHolder) {
        StringUtils.onCellRecycled(cellHolder);
    }

    @Override
    public final androidx.lifecycle.LifecycleOwner getObserverOwner() {
        return null;
    }

    @Override
    public final String getCellType(UICollectionView uICollectionView, GridIndexPath gridIndexPath, List list) {
        // Must match the name registered in onCreateContent, or the collection view has no cell
        // class for these rows.
        return "UITableViewCell";
    }

    @Override
    public final void onCreateContent(ViewHolderRecord viewHolderRecord, Context context, Bundle bundle) {
        viewHolderRecord.setKeepScreenOn(true);
        // Only the scan row's title goes through Localizer; the other titles are fixed English
        // text.
        DeveloperVcItem scanItem = new DeveloperVcItem(Localizer.localize("Scan missing photos"), new ScanProgressHandler(this, 0));
        ArrayList arrayList = this.items;
        CommonUtilKt.addItem(arrayList, scanItem);
        arrayList.add(new DeveloperVcItem("Seed ~100k memory-test assets", new SettingsActionHandler(6)));
        arrayList.add(new DeveloperVcItem("Seed 2000 assets for first TestCity", new SettingsActionHandler(7)));
        arrayList.add(new DeveloperVcItem("Insert 1 random memory-test asset", new SettingsActionHandler(8)));
        arrayList.add(new DeveloperVcItem("Move 50 random assets to Recently Deleted", new SettingsActionHandler(9)));
        // n is the size before the reminder row is appended, so it equals that row's own index.
        // With five rows already present, n is 5 and the row lands at index 5.
        int n = arrayList.size();
        // The title is chosen from the SETTING_DATA_EDU_REMINDER_SHORT_INTERVAL flag when the
        // content is built. It falls back to the 30-day text when the key is absent.
        arrayList.add(new DeveloperVcItem(AppPrefs.prefs.getBoolean("SETTING_DATA_EDU_REMINDER_SHORT_INTERVAL", false) ? "Data-edu reminder: 3 min (test ON)" : "Data-edu reminder: 30 days (tap to enable 3-min test)", new DataEduReminderApplier(n, 2)));
        // The field must be assigned first, because every getCollectionView call below throws
        // while it is still null.
        this.collectionView = new UICollectionView(context);
        ViewExtensions.addViewDetached(viewHolderRecord, this.getCollectionView());
        com.bumptech.glide.d_2.x(this.getCollectionView()).B(new ConstraintSetter(viewHolderRecord, 7));
        // Registration comes before setSections, so that cells of type UITableViewCell can be
        // created when rows first bind.
        this.getCollectionView().registerCellType("UITableViewCell", CellType.Normal, DisclosureCell.class);
        ViewExtensions.setBackgroundTint(this.getCollectionView(), UiColor.surfaceColor);
        this.getCollectionView().setDataSource(this);
        this.getCollectionView().setLayoutManager(new UICollectionViewFlowLayout());
        String title = Localizer.localize("Developer Setting");
        navigationBar.setTitle(title);
        // All items form one section, passed only after the cell type, data source and layout are
        // in place.
        this.getCollectionView().setSections(ListUtils.singletonList2(arrayList), null);
    }

    @Override
    public final boolean shouldHighlight(Object object, Object object2, UICollectionView uICollectionView) {
        return false;
    }

    public final UICollectionView getCollectionView() {
        // A lateinit-style guard; the exception names the property tableView rather than
        // collectionView.
        UICollectionView uICollectionView = this.collectionView;
        if (uICollectionView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tableView");
            throw null;
        }
        return uICollectionView;
    }
}

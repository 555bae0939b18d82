/*
 * Shows memory clusters as cards in a collection view, or a rounded message view when there are
 * none. updateClusters stores the list and makes each cluster its own one-item section. Because of
 * that, a section number is used directly as the index into clusters in configureCell and
 * didSelectItem. configureCell fills a MemoryCardCell with the title, a shortened date range, the
 * asset count, thumbnails loaded in a coroutine and a blur state. Selecting a card pushes a
 * MemoryClusterLoader onto the fragment held weakly in listenerRef. Most other data source and
 * delegate calls run a StringUtils helper and return a fixed value.
 */
package memories;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;

import app.cast.ReceiveLayoutBlock;
import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.CollectionDataSource;
import collection.adapter.CollectionDelegate;
import collection.adapter.GridIndexPath;
import collectionkit.ScrollBarType;
import app.util.MathUtils;
import app.editor2.ViewUtils;
import app.jobs.ConstraintActionHandler;
import kotlin.collections.CollectionsKt;
import app.payload.MiscUtils;
import app.prefs.AppPrefs;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import app.ui.TransitionFragment;
import app.ui2.ToolbarFragment;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.Insets2;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.util.StringUtils;
import app.vault.NearbyShareCoroutine;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.EmptyList;

public final class MemoryClusterController extends collection.CellHolder implements CollectionDataSource, CollectionDelegate {
    public static final int STABILITY_FLAGS = 0;
    public final LifecycleOwner lifecycleOwner;
    public final UICollectionView collectionView;
    /**
     * Used as the left and right section inset, as the item spacing and as the item height in
     * getItemSizeFor.
     */
    public final float spacing = 12.0f;
    /**
     * Read in didSelectItem and cast to ToolbarFragment. When it is null or cleared, selecting a
     * card does nothing.
     */
    public WeakReference listenerRef;
    public final UIView container;
    /**
     * Cast to MemoryCluster on use; its indexes line up with collection view sections.
     */
    public List clusters;

    public MemoryClusterController(ViewGroup parent, LifecycleOwner lifecycleOwner) {
        super(parent);
        this.lifecycleOwner = lifecycleOwner;
        Context context = parent.getContext();
        UICollectionViewFlowLayout layout = new UICollectionViewFlowLayout(0);
        ScrollBarType sectionStyle = ScrollBarType.none;
        this.collectionView = new UICollectionView(context, layout, sectionStyle);
        Context containerContext = parent.getContext();
        this.container = new UIView(containerContext);
        Context labelContext = parent.getContext();
        UILabel label = new UILabel(labelContext);
        this.clusters = EmptyList.INSTANCE;
        ViewExtensions.addViewDetached(this.contentView, this.collectionView);
        com.bumptech.glide.d_2.x(this.collectionView).z(new ReceiveLayoutBlock(21));
        // Registers MemoryCardCell under its class name, so configureCell can receive cells of
        // that type and cast them.
        this.collectionView.registerCellType(MemoryCardCell.class.getName(), CellType.Normal, MemoryCardCell.class);
        this.collectionView.setDataSource(this);
        this.collectionView.setDelegate(this);
        ViewExtensions.addViewDetached(this.contentView, this.container);
        ViewExtensions.setBackgroundTint(this.container, UiColor.secondaryBackground);
        // The message view gets a 12 corner radius and the secondary background tint.
        ViewExtensions.wrapInHolder(this.container).setCornerRadius(12.0f);
        com.bumptech.glide.d_2.x(this.container).z(new ConstraintActionHandler(21, this));
        ViewExtensions.addViewDetached(this.container, label);
        label.setGravity(Gravity.CENTER);
        label.setNumberOfLines(0);
        label.setTextColor(UiColor.label.withAlpha(0.7f));
        label.setFont(new WeightedLabel(14.0f, FontWeight.regular));
        label.setText(Localizer.localize("No memory collections yet. Import more photos to generate."));
        com.bumptech.glide.d_2.x(label).z(new ReceiveLayoutBlock(22));
        // The empty-state view stays hidden until clusters are set
        ViewExtensions.setInvisible(this.container, true);
    }

    @Override
    public final float getInteritemSpacing(UICollectionView view, int section) {
        return 0.0f;
    }

    @Override
    public final void registerSupplementaryView(UICollectionView view, String kind, GridIndexPath indexPath, List items, CellHolder cell) {
        StringUtils.registerSupplementaryView(view, kind, indexPath, items, cell);
    }

    public final void updateClusters(List list) {
        this.clusters = list;
        boolean empty = list.isEmpty();
        // The message view shows only for an empty list, and the collection view only for a
        // non-empty one.
        ViewExtensions.setInvisible(this.container, !empty);
        UICollectionView view = this.collectionView;
        ViewExtensions.setInvisible(view, empty);
        // Wrapping each cluster in its own list makes every section hold exactly one cluster. For
        // example, 3 clusters give 3 one-item sections.
        List sections = new ArrayList();
        for (Object cluster : this.clusters) {
            sections.add(CollectionsKt.listOf(cluster));
        }
        // With no clusters, one section containing the empty list is passed, so setSections always
        // receives at least one section.
        if (sections.isEmpty()) {
            sections.add(this.clusters);
        }
        view.setSections(sections, null);
    }

    @Override
    public final FloatOffset getHeaderSize(UICollectionView view, UICollectionViewFlowLayout indexPath, int section, List items) {
        StringUtils.headerSize(view, indexPath, items);
        // The helper is called, but no header size is returned.
        return null;
    }

    @Override
    public final Insets2 getSectionInsets(UICollectionView collectionView, UICollectionViewFlowLayout indexPath, int section) {
        return new Insets2(0.0f, this.spacing, 0.0f, this.spacing);
    }

    @Override
    public final float getLineSpacing(UICollectionView view, int section) {
        return 0.0f;
    }

    @Override
    public final boolean canPerformDrop(Object item, Object other, UICollectionView view) {
        if (item instanceof MemoryCluster && other instanceof MemoryCluster) {
            // Two clusters count as the same item when their ids match; other pairs are left to
            // StringUtils.canPerformDrop.
            return ((MemoryCluster) item).id == ((MemoryCluster) other).id;
        }
        return StringUtils.canPerformDrop(item, other, view);
    }

    @Override
    public final FloatOffset getFooterSize(UICollectionView view, UICollectionViewFlowLayout indexPath, int section, List items) {
        StringUtils.footerSize(view, indexPath, items);
        return null;
    }

    @Override
    public final void configureCell(UICollectionView collectionView, GridIndexPath indexPath, List items, CellHolder cell) {
        int section = indexPath.section;
        MemoryCardCell card;
        if (cell instanceof MemoryCardCell) {
            card = (MemoryCardCell) cell;
        } else {
            card = null;
        }
        // The size check skips a section that no longer has a cluster, for instance after
        // updateClusters shrank the list.
        if (card != null && section < this.clusters.size()) {
            MemoryCluster cluster = (MemoryCluster) this.clusters.get(section);
            List assets = cluster.assets;
            SharedPreferences prefs = AppPrefs.preferences;
            // The album cell configuration from AppPrefs is applied before the card's texts are
            // set.
            card.bindAlbum(AppPrefs.getAlbumCellConfig());
            card.titleLabel.setText(cluster.title);
            TextView dateLabel = card.dateLabel;
            Date startDate = cluster.startDate;
            // Stays empty unless both startDate and endDate are present.
            String dateText = "";
            if (startDate != null) {
                Date endDate = cluster.endDate;
                if (endDate != null) {
                    // One Calendar in the default time zone is reused: first to read the start
                    // date's fields, then the end date's.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDate);
                    int startYear = calendar.get(Calendar.YEAR);
                    int startMonth = calendar.get(Calendar.MONTH);
                    int startDay = calendar.get(Calendar.DAY_OF_MONTH);
                    calendar.setTime(endDate);
                    int endYear = calendar.get(Calendar.YEAR);
                    int endMonth = calendar.get(Calendar.MONTH);
                    int endDay = calendar.get(Calendar.DAY_OF_MONTH);
                    // Both formats use the default locale; "MMM" gives the abbreviated month name.
                    DateFormat monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
                    DateFormat fullFormat = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
                    // Shorten the range text when both dates share the day, month or year
                    if (startYear == endYear && startMonth == endMonth && startDay == endDay) {
                        dateText = fullFormat.format(startDate);
                    } else if (startYear == endYear && startMonth == endMonth) {
                        String startMonthText = monthFormat.format(startDate);
                        // Same month: builds start month, start day, " - ", end day, then hands
                        // that with the year and ", " to ViewUtils.appendAndBuild.
                        dateText = ViewUtils.appendAndBuild(startYear, ", ",
                                new StringBuilder().append(startMonthText).append(" ").append(startDay).append(" - ").append(endDay));
                    } else if (startYear == endYear) {
                        String startMonthText = monthFormat.format(startDate);
                        String endMonthText = monthFormat.format(endDate);
                        // Same year: builds start month, start day, " - ", end month, then adds
                        // end day and year with their separators through
                        // StringUtils.appendDayAndYear.
                        dateText = StringUtils.appendDayAndYear(
                                new StringBuilder().append(startMonthText).append(" ").append(startDay).append(" - ").append(endMonthText),
                                endDay, " ", startYear, ", ");
                    } else {
                        // Different years: both dates are given in full and joined by " - ".
                        dateText = StringUtils.concat(fullFormat.format(startDate), " - ", fullFormat.format(endDate));
                    }
                }
            }
            dateLabel.setText(dateText);
            card.subtitleLabel2.setText(String.valueOf(assets.size()));
            // Each bind takes a new request number for the card and passes it into the load
            // coroutine with the card and assets.
            int requestIndex = ++card.pendingIndex;
            Job previousJob = card.loadJob;
            if (previousJob != null) {
                // The card's earlier load is cancelled first, so a reused card stops loading the
                // thumbnails of the cluster it showed before.
                previousJob.cancel(null);
            }
            if (assets.isEmpty()) {
                // With no assets no job is launched, and the thumbnails are cleared with null.
                card.showThumbnails(null);
            } else {
                card.loadJob = BuildersKt.launch(card.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new NearbyShareCoroutine(card, assets, requestIndex, null, 17));
            }
            // The card is blurred when any asset belongs to a blurred album; the scan stops at the
            // first one found.
            boolean blurred = false;
            if (!assets.isEmpty()) {
                Iterator iterator = assets.iterator();
                while (iterator.hasNext()) {
                    VaultAlbum album = ((VaultAsset) iterator.next()).getAlbum();
                    if (album != null && album.isBlurred()) {
                        blurred = true;
                        break;
                    }
                }
            }
            card.setBlurred(blurred);
        }
    }

    @Override
    public final boolean canShowContextMenu(UICollectionView view, int section, ArrayList list) {
        StringUtils.canShowContextMenu(view, list);
        // Context menus, dragging and highlighting are all turned off here regardless of the
        // helper call.
        return false;
    }

    @Override
    public final boolean isDragEnabled(UICollectionView view, int section, ArrayList list) {
        StringUtils.isDragEnabled(view, list);
        return false;
    }

    @Override
    public final boolean isHighlightEnabled(UICollectionView view, int section, List list) {
        StringUtils.isHighlightEnabled(view, list);
        return false;
    }

    @Override
    public final void didDeselectItem(UICollectionView view, GridIndexPath indexPath, CellHolder cell) {
        StringUtils.didDeselectItem(view, indexPath, cell);
    }

    @Override
    public final String getHeaderText(UICollectionView view, String kind, GridIndexPath indexPath, List items) {
        StringUtils.headerText(view, kind, indexPath, items);
        // Headers and footers get empty text after the helpers run.
        return "";
    }

    @Override
    public final void onCellRecycled(CellHolder cell) {
        StringUtils.onCellRecycled(cell);
    }

    @Override
    public final void didSelectItem(UICollectionView view, GridIndexPath indexPath, CellHolder cell) {
        int section = indexPath.section;
        // Out-of-range sections are ignored, matching the guard in configureCell.
        if (section < this.clusters.size()) {
            Reference reference = this.listenerRef;
            TransitionFragment parentFragment;
            if (reference != null) {
                parentFragment = (ToolbarFragment) reference.get();
            } else {
                parentFragment = null;
            }
            if (parentFragment != null) {
                // The cluster at the selected section is handed to the new MemoryClusterLoader,
                // pushed with true.
                parentFragment.pushFragment(new MemoryClusterLoader((MemoryCluster) this.clusters.get(section)), true);
            }
        }
    }

    @Override
    public final LifecycleOwner getObserverOwner() {
        return this.lifecycleOwner;
    }

    @Override
    public final String getFooterText(UICollectionView view, GridIndexPath indexPath, List items) {
        StringUtils.footerText(view, indexPath, items);
        return "";
    }

    @Override
    public final Insets2 getInsetForSection(UICollectionView view, int section) {
        return StringUtils.insetForSection(view);
    }

    @Override
    public final boolean canDropItem(Object item, Object other, UICollectionView view) {
        // Items are never accepted as drop targets.
        return false;
    }

    @Override
    public final Float getItemSpacing(UICollectionView collectionView, UICollectionViewFlowLayout indexPath, int section) {
        return this.spacing;
    }

    @Override
    public final FloatOffset getItemSizeFor(UICollectionView collectionView, UICollectionViewFlowLayout indexPath, GridIndexPath gridIndexPath, List items) {
        // These two results are discarded; the width is computed again below.
        ViewExtensions.getSizeAsRect(collectionView).getSize();
        MathUtils.dpToPx(32.0f);
        // Cards span the collection view width minus 32 dp. For example, where 32 dp is 96 px, a
        // 400 px wide view gives 304 by 12.
        float width = ViewExtensions.getSizeAsRect(collectionView).getSize().width - MathUtils.dpToPx(32.0f);
        float height = this.spacing;
        return new FloatOffset(width, height);
    }

    public final Float getInterSectionVerticalSpacing(UICollectionView view, GridIndexPath indexPath, int section) {
        StringUtils.interSectionVerticalSpacing(view, indexPath);
        // Runs the helper and returns null for the vertical spacing between sections.
        return null;
    }
}

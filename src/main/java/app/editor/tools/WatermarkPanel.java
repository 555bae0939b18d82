/*
 * Builds a horizontal strip of watermark thumbnails, preparing its on-disk resources before the
 * first bind. The constructor creates the resource folders and seeds the watermarks folder from
 * assets on first run. It registers the bundled fonts, then replaces the local watermark info,
 * thumbnails and images with the bundled copies when the local info is unreadable or has a smaller
 * a. It reparses the local info into a static field and shows its b list through a
 * UICollectionView for which this panel is both data source and delegate. bindCell reads each
 * thumbnail from disk per bind, while most other callbacks forward to StringUtils and return fixed
 * values.
 */
package app.editor.tools;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;
import androidx.recyclerview.widget.UICollectionLinearLayoutManager;
import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.RecyclerView;

import app.jobs.ConstraintActionHandler;

import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.CollectionDataSource;
import collection.adapter.CollectionDelegate;
import collection.adapter.GridIndexPath;
import collectionkit.ScrollBarType;

import com.bumptech.glide.AppContext;
import com.bumptech.glide.d_2;

import com.google.android.gms.internal.ads.ResourceCatalog;

import files.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.cloud.ui.ToolClickListener;

import app.firebase.ListUtils;

import app.storage.paths.ResourcePaths;

import app.editor.util.Closer;

import support.StringUtils;

import app.theme.ThemeDefaults;

import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.Insets2;
import app.ui3.Localizer;
import app.ui3.TypefaceCache;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import app.watermark.WatermarkTemplate;

public final class WatermarkPanel extends ConstraintLayout implements CollectionDataSource, CollectionDelegate {

    /**
     * Gap reported by itemSpacing for every section.
     */
    public final float spacing;
    /**
     * Filled from the parsed info's b list. bindCell reads it by item index.
     */
    public ArrayList<WatermarkTemplate> watermarks;
    /**
     * Held weakly so the panel does not keep its listener alive.
     */
    public WeakReference<PanelListener> delegateRef;
    public UICollectionView collectionView;

    public final void setCollectionView(UICollectionView uICollectionView) {
        this.collectionView = uICollectionView;
    }

    public WatermarkPanel(Context context) {
        super(context);
        this.spacing = 8.0f;
        // Any failure that escapes the inner catches, such as an asset that cannot be opened or
        // info that will not parse, leaves the constructor through sneakyThrow with its original
        // type.
        try {
            ViewExtensions.ensureViewId(this);
            File localResourceDir = ResourcePaths.localResourceDir;
            // mkdir creates only the last folder level, so its parent must already exist.
            if (!localResourceDir.exists()) {
                localResourceDir.mkdir();
            }
            File file = ResourcePaths.watermarksDir;
            // Assets are copied only when the folder is absent. An existing folder, even an empty
            // one, is left as it is.
            if (!file.exists()) {
                file.mkdir();
                Closer.copyAssetDirectory(file, Closer.resourcePath(ResourcePaths.watermarksDirName));
            }
            String resolvePath = Closer.resourcePath(ResourcePaths.fontsDirName);
            String[] list = AppContext.get().getAssets().list(resolvePath);
            // Each font is cached under its file name with stripExtension applied. A font that
            // fails to load is skipped without stopping the others.
            if (list != null) {
                for (String str : list) {
                    ResourceCatalog sharedInfo = ResourcePaths.filterInfo;
                    String str2 = resolvePath + "/" + str;
                    try {
                        TypefaceCache.cache.put(Localizer.stripExtension(new java.io.File(str2).getName()), Typeface.createFromAsset(AppContext.get().getAssets(), str2));
                    } catch (Throwable unused) {
                    }
                }
            }
            FileInputStream fileInputStream = null;
            try {
                // If the local info file is missing or cannot be opened, the error is only logged.
                // parseInfo then stays null, which forces the refresh below.
                fileInputStream = new FileInputStream(ResourcePaths.watermarkInfoFile);
            } catch (Throwable error) {
                ResourceCatalog sharedInfo = ResourcePaths.filterInfo;
                CommonUtilKt.logDebug("PVPhotoEditorResourceManager", CommonUtilKt.describeThrowable(error));
            }
            ResourceCatalog parseInfo = fileInputStream != null ? ListUtils.parseWatermarkInfo(fileInputStream) : null;
            String infoAssetPath = Closer.resourcePath(ResourcePaths.watermarkInfoAssetName);
            String thumbnailsAssetPath = Closer.resourcePath(ResourcePaths.watermarkThumbnailsAssetName);
            String imagesAssetPath = Closer.resourcePath(ResourcePaths.watermarkImagesAssetName);
            InputStream open = AppContext.get().getAssets().open(infoAssetPath);
            ResourceCatalog parseInfo2 = ListUtils.parseWatermarkInfo(open);
            // The bundled info must parse. A null result throws here and escapes the constructor.
            Objects.requireNonNull(parseInfo2);
            // Replace the local copy when the bundled asset info is newer
            if (parseInfo == null || parseInfo2.a > parseInfo.a) {
                // Old info, thumbnails and images are deleted before copying so files from two
                // versions never mix. Any failure here is swallowed, and the reread below sees
                // whatever is left on disk.
                try {
                    File file2 = ResourcePaths.watermarkInfoFile;
                    if (file2.exists()) {
                        FileUtils.delete(file2);
                    }
                    File file3 = ResourcePaths.watermarkThumbnailsDir;
                    if (file3.exists()) {
                        FileUtils.delete(file3);
                    }
                    File file4 = ResourcePaths.watermarkImagesDir;
                    if (file4.exists()) {
                        FileUtils.delete(file4);
                    }
                    InputStream open2 = AppContext.get().getAssets().open(infoAssetPath);
                    FileOutputStream fileOutputStream = new FileOutputStream(file2);
                    // The info is copied in 102400-byte chunks until read returns -1. Only then
                    // are the thumbnail and image folders copied.
                    byte[] bArr = new byte[102400];
                    while (true) {
                        int read = open2.read(bArr);
                        if (read != -1) {
                            fileOutputStream.write(bArr, 0, read);
                        } else {
                            Closer.copyAssetDirectory(file3, thumbnailsAssetPath);
                            Closer.copyAssetDirectory(file4, imagesAssetPath);
                            break;
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
            // The local file is always reread, so after a refresh the parsed data comes from the
            // freshly copied asset.
            FileInputStream fileInputStream2 = new FileInputStream(ResourcePaths.watermarkInfoFile);
            ResourceCatalog parseInfo3 = ListUtils.parseWatermarkInfo(fileInputStream2);
            Objects.requireNonNull(parseInfo3);
            // The result is published in a static field on ResourcePaths.
            ResourcePaths.watermarkInfo = parseInfo3;
            // This is an unchecked cast: b's elements are later read as WatermarkTemplate.
            setWatermarks((ArrayList<WatermarkTemplate>) ResourcePaths.watermarkInfo.b);
            // The first template starts selected. An empty list leaves nothing selected.
            WatermarkTemplate watermarkTemplate = (WatermarkTemplate) CommonUtilKt.firstOrNullSafe(getWatermarks());
            if (watermarkTemplate != null) {
                watermarkTemplate.selected = true;
            }
            UICollectionLinearLayoutManager uICollectionGridLayoutManager = new UICollectionViewFlowLayout();
            // The horizontal orientation makes the thumbnails scroll sideways in one row.
            uICollectionGridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            setCollectionView(new UICollectionView(context, ScrollBarType.none));
            getCollectionView().setLayoutManager(uICollectionGridLayoutManager);
            ViewExtensions.addViewDetached(this, getCollectionView());
            d_2.x(getCollectionView()).z((kotlin.jvm.functions.Function1) new ConstraintActionHandler(13, this));
            getCollectionView().setDelegate(this);
            getCollectionView().setDataSource(this);
            // Registers ColorCellViewHolder under the identifier the cells use, and bindCell casts
            // every holder to that class.
            getCollectionView().A0("PVPhotoEditorWatermarkCell", CellType.Normal, ColorCellViewHolder.class);
            getCollectionView().setContentInset(new Insets2(0, ThemeDefaults.defaultPaddingTop, 0, ThemeDefaults.defaultPaddingStart));
            ViewExtensions.setBackgroundTint(getCollectionView(), UiColor.transparent);
            // The view gets a single section holding a copy of the list. Later edits to watermarks
            // do not reach that section through this call.
            getCollectionView().J0(kotlin.collections.CollectionsKt.listOf(new ArrayList<>(getWatermarks())), null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final UICollectionView getCollectionView() {
        return this.collectionView;
    }

    /**
     * Returns null when no delegate was set or when the listener has been collected.
     */
    public final PanelListener getDelegate() {
        WeakReference<PanelListener> weakReference = this.delegateRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public final ArrayList<WatermarkTemplate> getWatermarks() {
        return this.watermarks;
    }

    public final void setWatermarks(ArrayList<WatermarkTemplate> arrayList) {
        this.watermarks = arrayList;
    }

    /**
     * Passing null clears the reference instead of wrapping null.
     */
    public final void setDelegate(PanelListener panelListener) {
        if (panelListener != null) {
            this.delegateRef = new WeakReference<>(panelListener);
        } else {
            this.delegateRef = null;
        }
    }

    public final WeakReference<PanelListener> get_delegate() {
        return this.delegateRef;
    }

    /**
     * Unlike setDelegate, stores the caller's reference as given, including one that is already
     * cleared.
     */
    public final void set_delegate(WeakReference<PanelListener> weakReference) {
        this.delegateRef = weakReference;
    }

    @Override
    public final boolean canDropOn(Object source, Object target, UICollectionView uICollectionView) {
        return StringUtils.canDropOn(source, target, uICollectionView);
    }

    @Override
    public final boolean canMoveItem(Object source, Object target, UICollectionView collectionView) {
        return StringUtils.canMoveItem(source, target, collectionView);
    }

    @Override
    public LifecycleOwner getObserverOwner() {
        return null;
    }

    @Override
    public final String footerTitle(UICollectionView collectionView, GridIndexPath indexPath, List enumIds) {
        // Here and in the callbacks below, StringUtils is called and its result discarded, with a
        // fixed value returned instead.
        StringUtils.footerTitle(collectionView, indexPath, enumIds);
        return "";
    }

    @Override
    public final Insets2 itemInsets(UICollectionView uICollectionView, int i) {
        // The same Insets2(9, 0, 0, 0) is returned for every section, whatever its index.
        return new Insets2(9, 0, 0, 0);
    }

    @Override
    public final float itemSpacing(UICollectionView uICollectionView, int i) {
        return this.spacing;
    }

    @Override
    public final float sectionHeaderHeight(UICollectionView uICollectionView, int i) {
        return 0.0f;
    }

    public final FloatOffset footerLayout(UICollectionView collectionView, GridIndexPath indexPath, int sectionIndex, List enumIds) {
        StringUtils.footerLayout(collectionView, indexPath, enumIds);
        return null;
    }

    public final FloatOffset supplementaryLayout(UICollectionView collectionView, GridIndexPath indexPath, int sectionIndex, List enumIds) {
        StringUtils.supplementaryLayout(collectionView, indexPath, enumIds);
        return null;
    }

    @Override
    public final void onSupplementaryBind(UICollectionView uICollectionView, String str, GridIndexPath gridIndexPath, List list, CellHolder cellHolder) {
        StringUtils.onSupplementaryBind(uICollectionView, str, gridIndexPath, list, cellHolder);
    }

    @Override
    public final String headerTitle(UICollectionView collectionView, String type, GridIndexPath indexPath, List enumIds) {
        StringUtils.headerTitle(collectionView, type, indexPath, enumIds);
        return "";
    }

    public final FloatOffset decorationLayout(UICollectionView collectionView, GridIndexPath indexPath, GridIndexPath enumIds, List indexPaths) {
        StringUtils.decorationLayout(collectionView, indexPath, enumIds, indexPaths);
        return null;
    }

    @Override
    public final void bindCell(UICollectionView collectionView, GridIndexPath indexPath, List items, CellHolder cellHolder) {
        try {
            ColorCellViewHolder colorCellViewHolder = (ColorCellViewHolder) cellHolder;
            View itemView = colorCellViewHolder.itemView;
            // An item index outside the list throws, and the exception is rethrown unchanged at
            // the end.
            WatermarkTemplate watermarkTemplate = getWatermarks().get(indexPath.item);
            File file = ResourcePaths.watermarkThumbnailsDir;
            String str = watermarkTemplate.thumbnailName;
            File file2 = new File(file, str);
            // The thumbnail is decoded from watermarkThumbnailsDir on every bind. A missing file
            // throws FileNotFoundException, and a null decode fails at requireNonNull.
            CroppedBitmap decodeBitmap = ViewExtensions.decodeBitmap(new FileInputStream(file2));
            Objects.requireNonNull(decodeBitmap);
            colorCellViewHolder.imageView.setImage(decodeBitmap);
            // The caption is shown only for the selected template. Others pass true to
            // setInvisible.
            if (watermarkTemplate.selected) {
                ViewExtensions.setInvisible(colorCellViewHolder.captionLayout, false);
            } else {
                ViewExtensions.setInvisible(colorCellViewHolder.captionLayout, true);
            }
            // Each side works out to 2 * 2 + 90 - 2 = 92, making the cell square.
            ViewExtensions.setSize(itemView, new FloatOffset(2 * 2.0f + 90.0f - 2, 2 * 2.0f + 90.0f - 2));
            // Each bind replaces the listener, so a recycled view always carries its current index
            // path.
            itemView.setOnClickListener(new ToolClickListener(this, indexPath, collectionView, 10));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onCellDidEndDisplay(UICollectionView collectionView, GridIndexPath indexPath, CellHolder cellHolder) {
        StringUtils.onCellDidEndDisplay(collectionView, indexPath, cellHolder);
    }

    @Override
    public final void onCellRecycled(CellHolder cellHolder) {
        StringUtils.onCellRecycled(cellHolder);
    }

    @Override
    public final void onCellWillDisplay(UICollectionView collectionView, GridIndexPath indexPath, CellHolder cellHolder) {
        StringUtils.onCellWillDisplay(collectionView, indexPath, cellHolder);
    }

    public final Float cellHeight(UICollectionView collectionView, GridIndexPath indexPath, int sectionIndex) {
        StringUtils.cellHeight(collectionView, indexPath);
        return null;
    }

    public final Float cellWidth(UICollectionView collectionView, GridIndexPath indexPath, int sectionIndex) {
        StringUtils.cellWidth(collectionView, indexPath);
        return null;
    }

    public final Insets2 sectionInsets(UICollectionView collectionView, GridIndexPath indexPath, int sectionIndex) {
        StringUtils.sectionInsets(collectionView, indexPath);
        return null;
    }

    @Override
    public final boolean shouldDeselect(UICollectionView collectionView, int sectionIdx, List itemIds) {
        StringUtils.shouldDeselect(collectionView, itemIds);
        // Deselection, highlight and selection are all refused by returning false, whatever
        // StringUtils decides.
        return false;
    }

    @Override
    public final boolean shouldHighlight(UICollectionView collectionView, int sectionIndex, ArrayList unscrambledIndices) {
        StringUtils.shouldHighlight(collectionView, unscrambledIndices);
        return false;
    }

    @Override
    public final boolean shouldSelect(UICollectionView collectionView, int sectionIdx, ArrayList itemIds) {
        StringUtils.shouldSelect(collectionView, itemIds);
        return false;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets a checked Throwable be thrown without a throws clause. The method
        // never returns normally, and its return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

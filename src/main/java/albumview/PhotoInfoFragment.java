/*
 * Shows a pager over the duplicate-removal grid, one vault asset per page. Each page has a check
 * box that mirrors the asset's selection in the host grid, and an info label with the file name,
 * album name, creation and import dates, pixel size and file size. A tap on the page toggles that
 * selection in the host's collection view and then redraws the page info. setAssetSections
 * flattens the grouped assets into the shared page list and records where each section starts.
 * findSectionPosition and currentIndex use those offsets to map between pager positions and grid
 * index paths. hostRef must be set by the caller after construction; while it is null or cleared,
 * the selection features do nothing.
 */
package albumview;

import kotlin.LazyKt;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.collections.CollectionsKt;
import app.util.MathUtils;
import collection.adapter.GridIndexPath;
import app.media.TaggedDelegate;
import app.text.StringFormatter;
import app.prefs.AppPrefs;
import app.ui.AssetLargeViewFragment;
import app.ui.StorageDirs;
import app.ui2.GradientView;
import app.ui2.VaultAssetPageViewController;
import app.ui3.AppScope;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.StorageType;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.vault.VaultBloc;
import app.vault.crypto.EncryptedFileInputStream;
import app.vault.crypto.EncryptedMediaDataSource;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public final class PhotoInfoFragment extends VaultAssetPageViewController {
    public static final int DEFAULT_INDEX2 = 0;
    /**
     * Weak reference to the grid screen; the referent is cast both to SelectionHost and to
     * DuplicateRemoveSettingVc, so it must be both.
     */
    public WeakReference hostRef;
    /**
     * Assigned in onViewCreated; reading it earlier through getTempView throws.
     */
    public View tempView;
    /** The current page's media view (setCurrentItem2): the temp view sits above its inset (RefreshAction 2). */
    public TaggedDelegate tagged;
    /**
     * The check view, check image and info label are each built by FragmentViewFactory on first
     * access (indexes 0, 1 and 2).
     */
    public final kotlin.Lazy checkView$delegate;
    public final kotlin.Lazy checkImage$delegate;
    public final kotlin.Lazy infoLabel$delegate;
    /** The pager's sections: the base's page items, the same list (filled in place by setAssetSections). */
    public final java.util.ArrayList assetSections = getPageItems();

    public PhotoInfoFragment() {
        this.showsFullToolbar = false;
        this.isTrashMode = false;
        this.checkView$delegate = LazyKt.lazy(new FragmentViewFactory(this, 0));
        this.checkImage$delegate = LazyKt.lazy(new FragmentViewFactory(this, 1));
        this.infoLabel$delegate = LazyKt.lazy(new FragmentViewFactory(this, 2));
    }

    /**
     * Repurposed: a tap on the page (the base class calls chromeVisibilityDidChange for it) toggles
     * the current asset's selection in the host grid instead of switching to full screen.
     */
    @Override // app.ui2.VaultAssetPageViewController
    public final void chromeVisibilityDidChange() {
        SelectionHost host;
        // A missing or collected host makes the tap do nothing at all, not even a page refresh.
        WeakReference ref = this.hostRef;
        if (ref != null) {
            host = (SelectionHost) ref.get();
        } else {
            host = null;
        }
        if (host != null) {
            // Converts the flat pager position into the grid's section and item, using the offsets
            // built in setAssetSections.
            final GridIndexPath indexPathAtCurrent = findSectionPosition(this.currentIndex);
            DuplicateRemoveSettingVc cv = (DuplicateRemoveSettingVc) host;
            if (cv.getCollectionView().indexPathsForSelectedItems.contains(indexPathAtCurrent)) {
                cv.getCollectionView().deselectItem(indexPathAtCurrent);
            } else {
                cv.getCollectionView().selectItem(indexPathAtCurrent);
                // The grid scrolls only when the asset becomes selected; deselecting leaves the
                // scroll position alone.
                cv.getCollectionView().scrollToItem(indexPathAtCurrent, null);
            }
            // Only the one affected cell is redrawn, then the host is told the selection changed
            // and this page redraws its check box.
            cv.getCollectionView().refreshVisibleIndexes(CollectionsKt.listOf(indexPathAtCurrent));
            cv.onSelectionChanged();
            refreshPageInfo();
        }
    }

    @Override // app.ui2.VaultAssetPageViewController
    public final void setAssetSections(List sections, GridIndexPath indexPath) {
        ArrayList assetSections = this.assetSections;
        // Cleared in place rather than replaced, because the list is the base class's page item
        // list and both must stay the same object.
        CommonUtilKt.clearList(assetSections);
        CommonUtilKt.clearList(this.sectionOffsets);
        ArrayList mutableList = new ArrayList();
        int count = 0;
        int sectionIndex = 0;
        // Each group is copied into a new inner list, and the running count before the group is
        // its start offset.
        for (List iter : (List<List>) sections) {
            assetSections.add(new ArrayList());
            for (VaultAsset asset : (List<VaultAsset>) iter) {
                Object section = assetSections.get(sectionIndex);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(section, "get(...)");
                ((List) section).add(asset);
            }
            // Example: groups of sizes 3, 0 and 2 give offsets [0, 3, 3, 5], the final entry being
            // the total added after the loop.
            mutableList.add(Integer.valueOf(count));
            Object section = assetSections.get(sectionIndex);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(section, "get(...)");
            count += ((List) section).size();
            sectionIndex++;
        }
        mutableList.add(Integer.valueOf(count));
        this.sectionOffsets = mutableList;
        // With those offsets, section 2 item 1 gives currentIndex 3 + 1 = 4; a section number
        // greater than the group count throws IndexOutOfBoundsException.
        this.currentIndex = ((Number) mutableList.get(indexPath.section)).intValue() + indexPath.item;
    }

    @Override // app.ui2.VaultAssetPageViewController
    public final void refreshPageInfo() {
        SelectionHost host;
        String albumName;
        String title;

        // The base refresh runs first, and this method then overwrites the check box and label on
        // top of it.
        super.refreshPageInfo();
        final GridIndexPath indexPathAtCurrent = findSectionPosition(this.currentIndex);
        WeakReference ref = this.hostRef;
        com.drew.metadata.Metadata metadata = null;
        if (ref != null) {
            host = (SelectionHost) ref.get();
        } else {
            host = null;
        }
        // The check box is only updated while a host exists; without one it keeps its previous
        // state.
        if (host != null) {
            if (((DuplicateRemoveSettingVc) host).getCollectionView().indexPathsForSelectedItems.contains(indexPathAtCurrent)) {
                // Selected: the rounded backing view is shown and the checked image is tinted with
                // the accent color.
                getCheckImage().setImage(new CroppedBitmap(R.drawable.rectchecked));
                ViewExtensions.setHidden(getCheckView(), false);
                UIImageView checkImage = getCheckImage();
                UiColor defaultColor = UiColor.defaultColor;
                checkImage.setTintColor(Localizer.color(R.color.colorAccent));
            } else {
                // Unselected: the backing view is hidden and the unchecked image takes the primary
                // text color.
                getCheckImage().setImage(new CroppedBitmap(R.drawable.rectunchecked));
                ViewExtensions.setHidden(getCheckView(), true);
                getCheckImage().setTintColor(UiColor.primaryText);
            }
        }
        VaultAsset obj = getAssetAt(this.currentIndex);
        // A page with no asset keeps its old label text; only the bottom bar hiding below still
        // happens.
        if (obj != null) {
            String assetTitle = obj.fileName;
            VaultAlbum album = obj.getAlbum();
            // Falls back to an empty album line when the asset has no album or the album has no
            // name.
            if (album != null && (albumName = album.getName()) != null) {
                title = albumName;
            } else {
                title = "";
            }
            SharedPreferences prefs = AppPrefs.prefs;
            // Style 2 is DateFormat.MEDIUM, localized to the app's chosen locale; the same
            // formatter is used for both dates.
            DateFormat formatter = DateFormat.getDateInstance(2, app.prefs.AppPrefs.currentLocale());
            String createdAt = formatter.format(obj.createDate);
            String importedAt = formatter.format(obj.importDate);
            // The asset file is looked up by name inside the vault directory and read through
            // decrypting streams below.
            File fileNew = new File(StorageDirs.vaultDir, obj.fileName);
            FloatOffset size;
            if (obj.isVideo()) {
                // This decrypting source is closed after the size lookup, whichever path the
                // lookup took.
                final EncryptedMediaDataSource dataSource = new EncryptedMediaDataSource(fileNew);
                int height = 0;
                int width = 0;
                // Any exception while opening or querying the retriever breaks out of this block,
                // skipping the fallback and leaving the dimensions as already assigned, otherwise
                // 0.
                readSize:
                {
                    String heightStr;
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(dataSource);
                        // keys 18 and 19 are the video width and height
                        String widthStr = retriever.extractMetadata(18);
                        heightStr = retriever.extractMetadata(19);
                        Integer parsedWidth;
                        // Missing or non-numeric values become 0, which triggers the fallback scan
                        // below.
                        if (widthStr != null) {
                            try {
                                parsedWidth = Integer.parseInt(widthStr);
                            } catch (Throwable th) {
                                parsedWidth = null;
                            }
                        } else {
                            parsedWidth = null;
                        }
                        if (parsedWidth != null) {
                            width = parsedWidth;
                        } else {
                            width = 0;
                        }
                    } catch (Throwable th) {
                        break readSize;
                    }
                    Integer parsedHeight = null;
                    if (heightStr != null) {
                        try {
                            parsedHeight = Integer.parseInt(heightStr);
                        } catch (Throwable th) {
                            parsedHeight = null;
                        }
                    }
                    if (parsedHeight != null) {
                        height = parsedHeight;
                    } else {
                        height = 0;
                    }
                    // Fallback when either dimension is 0: the container metadata is read from a
                    // fresh decrypting stream and scanned for video directories.
                    if (width == 0 || height == 0) {
                        EncryptedFileInputStream stream = null;
                        try {
                            stream = new EncryptedFileInputStream(fileNew);
                        } catch (Throwable th) {
                        }
                        if (stream != null) {
                            try {
                                // Read failures are swallowed, leaving metadata null, and the
                                // stream is closed either way.
                                metadata = com.drew.imaging.ImageMetadataReader.readMetadata(stream);
                            } catch (Throwable th) {
                            }
                            try {
                                stream.close();
                            } catch (Throwable th) {
                            }
                        }
                        if (metadata != null) {
                            try {
                                // Later matching directories overwrite earlier values; an
                                // exception stops the scan, keeping whatever was read so far.
                                for (com.drew.metadata.Directory directory : (ArrayList<com.drew.metadata.Directory>) metadata.getDirectories()) {
                                    if (directory instanceof com.drew.metadata.mp4.Mp4Directory) {
                                        if (directory instanceof com.drew.metadata.mp4.media.Mp4VideoDirectory) {
                                            if (((com.drew.metadata.mp4.media.Mp4VideoDirectory) directory).containsTag(204)) {
                                                width = ((com.drew.metadata.mp4.media.Mp4VideoDirectory) directory).getInt(204);
                                            }
                                            if (((com.drew.metadata.mp4.media.Mp4VideoDirectory) directory).containsTag(205)) {
                                                height = ((com.drew.metadata.mp4.media.Mp4VideoDirectory) directory).getInt(205);
                                            }
                                        }
                                        // An MP4 directory is never also tested as a QuickTime
                                        // directory.
                                        continue;
                                    }
                                    if (directory instanceof com.drew.metadata.mov.QuickTimeDirectory && directory instanceof com.drew.metadata.mov.media.QuickTimeVideoDirectory) {
                                        if (((com.drew.metadata.mov.media.QuickTimeVideoDirectory) directory).containsTag(4)) {
                                            width = ((com.drew.metadata.mov.media.QuickTimeVideoDirectory) directory).getInt(4);
                                        }
                                        if (((com.drew.metadata.mov.media.QuickTimeVideoDirectory) directory).containsTag(5)) {
                                            height = ((com.drew.metadata.mov.media.QuickTimeVideoDirectory) directory).getInt(5);
                                        }
                                    }
                                }
                            } catch (Throwable th) {
                            }
                        }
                    }
                }
                dataSource.close();
                Object companion = FloatOffset.Companion;
                // Both dimensions stay 0 when every source failed, giving a "0 X 0" size line.
                size = new FloatOffset(width, height);
            } else {
                EncryptedFileInputStream stream = null;
                // If opening fails, stream stays null; the null check on the next lines then
                // throws, which is caught, so exifReader stays null and the metadata-extractor
                // path is taken.
                try {
                    stream = new EncryptedFileInputStream(fileNew);
                } catch (Throwable th) {
                }
                androidx.exifinterface.media.ExifInterface exifReader = null;
                try {
                    boolean exifFlag = android.util.Log.isLoggable("ExifInterface", android.util.Log.DEBUG);
                    kotlin.jvm.internal.Intrinsics.checkNotNull(stream);
                    exifReader = new androidx.exifinterface.media.ExifInterface(stream);
                } catch (Throwable th) {
                }
                // The stream is closed right after the EXIF reader is built; only the reader's
                // attributes are used afterwards.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Throwable th) {
                    }
                }
                int width;
                int height;
                if (exifReader != null) {
                    // Missing EXIF tags default to 0, which sends the lookup to the bounds-only
                    // decode.
                    width = exifReader.getAttributeInt("ImageWidth", 0);
                    height = exifReader.getAttributeInt("ImageLength", 0);
                    if (width == 0 || height == 0) {
                        EncryptedFileInputStream boundsStream = null;
                        try {
                            boundsStream = new EncryptedFileInputStream(fileNew);
                        } catch (Throwable th) {
                        }
                        if (boundsStream != null) {
                            try {
                                // With inJustDecodeBounds set, BitmapFactory reads only the header
                                // dimensions into options and allocates no pixel bitmap.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeStream(boundsStream, null, options);
                                width = options.outWidth;
                                height = options.outHeight;
                            } catch (Throwable th) {
                            }
                            try {
                                boundsStream.close();
                            } catch (Throwable th) {
                            }
                        }
                    }
                } else {
                    EncryptedFileInputStream metadataStream = null;
                    try {
                        metadataStream = new EncryptedFileInputStream(fileNew);
                    } catch (Throwable th) {
                    }
                    if (metadataStream != null) {
                        try {
                            metadata = com.drew.imaging.ImageMetadataReader.readMetadata(metadataStream);
                        } catch (Throwable th) {
                        }
                        try {
                            metadataStream.close();
                        } catch (Throwable th) {
                        }
                    }
                    // Reached only when the EXIF reader could not be built; each dimension starts
                    // at 0 and is set only by directories that contain its tag.
                    if (metadata != null) {
                        width = 0;
                        height = 0;
                        // tags 256 and 257 are the image width and length
                        for (com.drew.metadata.Directory dir2 : (ArrayList<com.drew.metadata.Directory>) metadata.getDirectories()) {
                            // Width and height are read independently; later directories may
                            // overwrite either value.
                            if (dir2.containsTag(256)) {
                                Number value = dir2.getInteger(256);
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "getInteger(...)");
                                width = value.intValue();
                            }
                            if (dir2.containsTag(257)) {
                                Number value = dir2.getInteger(257);
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "getInteger(...)");
                                height = value.intValue();
                            }
                        }
                    } else {
                        width = 0;
                        height = 0;
                    }
                }
                Object companion = FloatOffset.Companion;
                size = new FloatOffset(width, height);
            }
            AppScope.scope.getClass();
            long totalSize = VaultBloc.fileSize(obj);
            // The float size is truncated to ints, so a 4032 by 3024 photo yields "4032 X 3024, "
            // followed by the formatted file size.
            String sizeStr = Float.valueOf(size.width).intValue() + " X " +
                    Float.valueOf(size.height).intValue() + ", " +
                    CommonUtilKt.formatFileSize(totalSize, StorageType.file);
            StringBuilder sb = new StringBuilder();
            sb.append(assetTitle);
            sb.append("\n");
            sb.append(title);
            sb.append("\n");
            sb.append(createdAt);
            // The label holds five lines in order: file name, album name, creation date, import
            // date and the size line.
            getInfoLabel().setText(StringFormatter.concat(sb, "\n", importedAt, "\n", sizeStr));
            // Extra line spacing of 6dp is added, with a spacing multiplier of 1.
            getInfoLabel().setLineSpacing(MathUtils.toFloat(MathUtils.dpToPx(6)), 1.0f);
            getInfoLabel().setNumberOfLines(0);
        }
        // Runs on every refresh, even when there is no asset, so the base's bottom bar never shows
        // on this page.
        ViewExtensions.setHidden(getBottomBar(), true);
    }

    /** The base's bottom bar (this page keeps it hidden). */
    public final View getBottomBar() {
        return getBottomBarContainer();
    }

    public final View getCheckView() {
        return (View) this.checkView$delegate.getValue();
    }

    public final UIImageView getCheckImage() {
        return (UIImageView) this.checkImage$delegate.getValue();
    }

    public final UILabel getInfoLabel() {
        return (UILabel) this.infoLabel$delegate.getValue();
    }

    /**
     * Throws Kotlin's uninitialized-property exception if called before onViewCreated has assigned
     * the view.
     */
    public final View getTempView() {
        View requireNonNull = this.tempView;
        if (requireNonNull != null) {
            return requireNonNull;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tempView");
        throw null;
    }

    @Override // app.ui2.VaultAssetPageViewController
    public final void setCurrentItem2(TaggedDelegate mediaView) {
        super.setCurrentItem2(mediaView);
        // Stored before the constraints are remade, because the temp view's layout (RefreshAction
        // 2) depends on the new page's media view.
        this.tagged = mediaView;
        com.bumptech.glide.d_2.x(getTempView()).remakeConstraints(new RefreshAction(this, 2));
    }

    @Override // app.ui2.VaultAssetPageViewController
    public final AssetLargeViewFragment getPage(int position) {
        VaultAsset assetAt = getAssetAt(position);
        // Each page is a new detail fragment given a RefreshAction 1 callback.
        AlbumDetailFragment detailFragment = new AlbumDetailFragment(assetAt, new RefreshAction(this, 1));
        // The cache holds the page only weakly, so a page that is no longer used can be collected;
        // the entry is replaced whenever the same position is built again.
        pageCache.put(Integer.valueOf(position), new WeakReference<>(detailFragment));
        return detailFragment;
    }

    public final void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");

        super.onViewCreated(view, savedInstanceState);
        UiColor shade = UiColor.shade;
        // The root view is later cast to ConstraintLayout and ViewGroup, so it must be a
        // ConstraintLayout.
        ViewExtensions.setBackgroundColor(view, shade);
        Context context = requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        Integer zero = 0;
        // The gradient runs from fully transparent shade at the top to 70 percent shade at the
        // bottom, with stops at 0 and 1.
        List colors = kotlin.collections.CollectionsKt.listOf(new UiColor[]{shade.withAlpha(zero), shade.withAlpha(0.7d)});
        List locations = kotlin.collections.CollectionsKt.listOf(new Integer[]{zero, 1});
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orientation, "orientation");
        GradientView gradientView = new GradientView(context);
        gradientView.colors = colors;
        gradientView.locations = locations;
        ViewExtensions.prepareForLayout(gradientView);
        List list = gradientView.colors;
        Iterable iterable = gradientView.locations;
        // The stop positions are converted to floats before setGradient is called.
        ArrayList collection = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Number number : (Iterable<Number>) iterable) {
            collection.add(Float.valueOf(number.floatValue()));
        }
        ViewExtensions.setGradient(gradientView, list, collection, orientation);
        // Non-interactive, so taps pass through the gradient to the page beneath.
        ViewExtensions.setUserInteractionEnabled(gradientView, false);
        ViewExtensions.addSubview((ConstraintLayout) view, gradientView);
        Context context2a = requireContext();
        View plainView = new View(context2a);
        ViewExtensions.prepareForLayout(plainView);
        // tempView must be assigned and added before its constraints are made, because getTempView
        // throws until then.
        this.tempView = plainView;
        ViewGroup group = (ViewGroup) view;
        ViewExtensions.addSubview(group, getTempView());
        com.bumptech.glide.d_2.x(getTempView()).makeConstraints(new RefreshAction(this, 2));
        com.bumptech.glide.d_2.x(gradientView).makeConstraints(new RefreshAction(this, 3));
        // Subviews are added in order gradient, temp view, info label, check view, check image, so
        // later views draw above earlier ones and the check image sits over its backing view.
        ViewExtensions.addSubview(group, getInfoLabel());
        com.bumptech.glide.d_2.x(getInfoLabel()).makeConstraints(new RefreshAction(this, 4));
        getInfoLabel().setFont(new WeightedLabel(Integer.valueOf(MathUtils.dpToPx(13)).floatValue(), FontWeight.REGULAR));
        UiColor primaryText = UiColor.primaryText;
        getInfoLabel().setTextColor(primaryText);
        ViewExtensions.addSubview(group, getCheckView());
        ViewExtensions.addSubview(group, getCheckImage());
        com.bumptech.glide.d_2.x(getCheckImage()).makeConstraints(new RefreshAction(this, 5));
        getCheckImage().setContentMode(Level2.LARGE);
        // Starts unchecked with the secondary tint; refreshPageInfo later switches to the primary
        // text color or the accent.
        getCheckImage().setImage(new CroppedBitmap(R.drawable.rectunchecked));
        getCheckImage().setTintColor(UiColor.secondaryTint);
        com.bumptech.glide.d_2.x(getCheckView()).makeConstraints(new RefreshAction(this, 6));
        // The check view is an 8.5dp-rounded backing behind the check image, shown only while the
        // asset is selected.
        ViewExtensions.layer(getCheckView()).setCornerRadius(MathUtils.dpToPxDouble(8.5d));
        ViewExtensions.setBackgroundColor(getCheckView(), primaryText);
        // Clears the toolbar items, so the page shows no toolbar actions.
        setToolbarItems(kotlin.collections.EmptyList.INSTANCE);
    }
}

/*
 * A single global-layout listener class that runs one of eight actions chosen by tag, with target
 * and source holding the objects that action needs. Tags 0 to 4 do one-time work after layout and
 * then unregister themselves from a view tree observer. Tags 5, 6 and the default branch stay
 * registered and act only when a measured size or frame differs from the one remembered, so their
 * relayout runs once per change. Each case casts target and source to fixed types, so callers must
 * pair every tag with matching objects.
 */
package app.album;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.UICollectionView;

import app.albumlist.AlbumListFragment;
import app.editor.tools.ColorPickerView;
import app.editor.undo.ImageOverlayView;
import app.editor2.AlbumFragment;
import app.editor2.StickerPickerFragment;
import app.grid.PhotoGridFragment;
import app.sticker.StickerCatalog;
import app.sticker.StickerGroup;
import app.sticker.ui.ActionHandler;
import app.sticker.ui.PhotoEditorStickerView;
import app.ui2.ViewHolderRecord;
import app.ui3.FloatOffset;
import app.ui3.ViewExtensions;
import app.watermark.WatermarkTemplate;

import beautify.BeautifyView;
import beautify.ConstraintAction;

import com.bumptech.glide.d_2;
import com.bumptech.glide.ConstraintViewDsl;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Values 0 to 6 pick their own case, and any other value falls to the photo-grid default. The
     * convenience constructors use 1, 5 and 7.
     */
    public final int tag;
    /**
     * Not final, because case 5 and the default branch replace it with the latest measured size.
     */
    public Object target;
    public final Object source;

    public DeferredLayoutListener(int tag, Object target, Object source) {
        this.tag = tag;
        this.target = target;
        this.source = source;
    }

    @Override
    public final void onGlobalLayout() {
        int tag = this.tag;
        Object source = this.source;
        switch (tag) {
            case 0:
                {
                    ((ViewHolderRecord) this.target).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    AlbumsLayoutFragment albumsLayoutFragment = (AlbumsLayoutFragment) source;
                    UICollectionView collectionView = albumsLayoutFragment.getCollectionView();
                    List albumCellSections = albumsLayoutFragment.albumCellSections;
                    int index = UICollectionView.C1;
                    collectionView.J0(albumCellSections, null);
                    return;
                }
            case 1:
                {
                    StickerPickerFragment stickerPicker = (StickerPickerFragment) source;
                    StickerCatalog catalog = StickerCatalog.instance;
                    // Index 0 of the catalog is always the "Recently Used" group, so index 1 is
                    // the first group loaded from StickersInfo.json. If that file failed to load,
                    // the list has one entry and get(1) throws IndexOutOfBoundsException.
                    Object stickerGroup = StickerCatalog.instance.groups.get(1);
                    Intrinsics.checkNotNullExpressionValue(stickerGroup, "get(...)");
                    stickerPicker.selectGroup((StickerGroup) stickerGroup);
                    ((ViewHolderRecord) this.target).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
            case 2:
                {
                    AlbumFragment albumFragment = (AlbumFragment) this.target;
                    ImageOverlayView imageOverlay = albumFragment.imageOverlay;
                    // The overlay must already exist when layout finishes. checkNotNull throws if
                    // it is still null.
                    Intrinsics.checkNotNull(imageOverlay);
                    imageOverlay.addClientView((PhotoEditorStickerView) source);
                    View imageOverlay2 = albumFragment.imageOverlay;
                    Intrinsics.checkNotNull(imageOverlay2);
                    imageOverlay2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
            case 3:
                {
                    AlbumFragment albumFragment = (AlbumFragment) this.target;
                    albumFragment.applyWatermark((WatermarkTemplate) source);
                    albumFragment.getEditorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
            case 4:
                {
                    BeautifyView beautifyView = (BeautifyView) this.target;
                    // The toolbar's total width is known only after layout, which is why this
                    // constraint is applied in this listener.
                    float totalWidth = beautifyView.getBeautifyToolsBar().getTotalWidth();
                    ConstraintViewDsl chain = d_2.x(beautifyView.getBeautifyToolsBar());
                    BeautifyView sourceView = (BeautifyView) source;
                    chain.B(new ConstraintAction(beautifyView, totalWidth, sourceView, 0));
                    beautifyView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
            case 5:
                {
                    // Re-layout only when the collection view size changed
                    FloatOffset viewRect = (FloatOffset) this.target;
                    AlbumListFragment albumListFragment = (AlbumListFragment) source;
                    // The remembered size starts as FloatOffset.ZERO. For example, when the grid
                    // first measures 1080x1920, the sizes differ, the fragment relays out and
                    // 1080x1920 is stored. A later pass at the same size does nothing.
                    if (!Intrinsics.areEqual(viewRect, ViewExtensions.getBoundsRect(albumListFragment.getCollectionView2()).getSize())) {
                        albumListFragment.onCollectionFrameChanged();
                        this.target = ViewExtensions.getBoundsRect(albumListFragment.getCollectionView2()).getSize();
                    }
                    return;
                }
            case 6:
                {
                    ColorPickerView colorPickerView = (ColorPickerView) this.target;
                    // Here the picker keeps its own last frame, and the whole bounds rect is
                    // compared rather than only its size.
                    if (!Intrinsics.areEqual(colorPickerView.getLastFrame(), ViewExtensions.getBoundsRect(colorPickerView))) {
                        colorPickerView.setLastFrame(ViewExtensions.getBoundsRect(colorPickerView));
                        ConstraintViewDsl constraints1 = d_2.x(colorPickerView.getColorPickerBar());
                        ColorPickerView sourceView = (ColorPickerView) source;
                        constraints1.B(new ActionHandler(8, colorPickerView, sourceView));
                        // The bar is refreshed only after the new constraints have been applied.
                        colorPickerView.getColorPickerBar().refresh();
                    }
                    return;
                }
            default:
                {
                    FloatOffset viewRect = (FloatOffset) this.target;
                    PhotoGridFragment photoGridFragment = (PhotoGridFragment) source;
                    if (!Intrinsics.areEqual(viewRect, ViewExtensions.getBoundsRect(photoGridFragment.getCollectionViewInstance()).getSize())) {
                        photoGridFragment.onCollectionFrameChanged();
                        this.target = ViewExtensions.getBoundsRect(photoGridFragment.getCollectionViewInstance()).getSize();
                    }
                    return;
                }
        }
    }

    /**
     * Uses tag 1. Case 1 unregisters the listener from the tool view's observer, which is why the
     * tool view is kept as target.
     */
    public DeferredLayoutListener(StickerPickerFragment stickerPicker, ViewHolderRecord toolView) {
        this.tag = 1;
        this.source = stickerPicker;
        this.target = toolView;
    }

    /**
     * Tag 7 has no case of its own, so it reaches the default branch. The stored size starts at
     * zero, so the first nonzero measurement triggers a relayout.
     */
    public DeferredLayoutListener(PhotoGridFragment photoGridFragment) {
        this.tag = 7;
        this.source = photoGridFragment;
        this.target = FloatOffset.ZERO;
    }

    /**
     * Uses tag 5. The size starts at zero, so the first nonzero measurement of the grid triggers
     * onCollectionFrameChanged.
     */
    public DeferredLayoutListener(AlbumListFragment albumListFragment) {
        this.tag = 5;
        this.source = albumListFragment;
        this.target = FloatOffset.ZERO;
    }
}

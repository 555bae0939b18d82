/*
 * Shows one album asset full-size. If the asset's album has a visible ancestor, the base image
 * view is hidden and a tappable cover holding a folder-with-lock thumbnail is shown; otherwise the
 * image is shown and the cover hidden. The constructor packs the asset into the fragment arguments
 * and keeps the RefreshAction it is given. onViewCreated builds an overlay layout, the cover and a
 * static placeholder bitmap, then calls updateVisibility. updateVisibility can run again later to
 * re-sync the two views and rebind the cover's click listener; RefreshAction kind 0 does this for
 * every cached page.
 */
package albumview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui3.ActionButton;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.Level2;
import app.ui3.ThemeMode;
import app.ui3.ViewExtensions;

import app.ui.AssetLargeViewFragment;

import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import renralix.EditorClickListener;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;

import com.bumptech.glide.d_2;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumDetailFragment extends AssetLargeViewFragment {

    /**
     * Read only through getOnAlbumSelected; the fragment's own methods never invoke it directly.
     */
    public final RefreshAction listener;
    /**
     * Null until onViewCreated creates it, so updateVisibility returns early if called before
     * then.
     */
    public ActionButton coverView;
    /**
     * Static, so one composed bitmap is shared by every instance for as long as the class stays
     * loaded; only the first onViewCreated builds it.
     */
    public static CroppedBitmap placeholderImage;

    /**
     * Writes the asset and a true only-show-image flag into the arguments bundle, and also assigns
     * the inherited asset and assetName fields; a null asset leaves assetName null.
     */
    public AlbumDetailFragment(VaultAsset asset, RefreshAction listener) {
        this.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_PARAM_ASSET", asset);
        bundle.putBoolean("ARG_PARAM_ONLY_SHOW_IMAGE", true);
        setArguments(bundle);
        this.asset = asset;
        assetName = (asset != null ? asset.fileName : null);
    }

    /** What a tap on the locked cover does with the album (EditorClickListener 14). */
    public final RefreshAction getOnAlbumSelected() {
        return listener;
    }

    /**
     * Keeps the cover and the base image view mutually exclusive. shouldShowCover is true only
     * when the asset has an album and that album's hasVisibleAncestor() returns true. For example,
     * an asset with no album gets a hidden cover and a visible image.
     */
    public final void updateVisibility() {
        VaultAsset ast = this.asset;
        View cover = this.coverView;
        if (ast == null) return; // ast == null || cover == null
        if (cover == null) return; // ast == null || cover == null
        VaultAlbum album = ast.getAlbum();
        boolean shouldShowCover = false;
        if (album != null) {
            shouldShowCover = album.hasVisibleAncestor();
        }
        ViewExtensions.setInvisible(cover, !shouldShowCover);
        ViewExtensions.setInvisible(this.getImageView(), shouldShowCover);
        boolean showTransition = true;
        // On every call, whichever view is showing, the transition mask is hidden and the
        // transition image made fully transparent.
        ViewExtensions.setInvisible(this.getTransitionMask(), showTransition);
        View transitionImageView = this.transitionImageView;
        if (transitionImageView != null) {
            transitionImageView.setAlpha(0.0f);
        }
        // The album is read again and the click listener is built anew on each call; on an Android
        // View, setting a click listener replaces the earlier one.
        album = ast.getAlbum();
        cover.setOnClickListener(new EditorClickListener(album, this, 14));
    }

    /**
     * Order matters here: coverView must be assigned before the closing updateVisibility call,
     * which otherwise does nothing.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Context context = this.requireContext();
        ConstraintLayout layout = new ConstraintLayout(context);
        ViewExtensions.generateId(layout);
        // The fragment's root view must be a ViewGroup, or this cast throws ClassCastException.
        ViewExtensions.addSubview((ViewGroup) view, layout);
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, used here for both width and height.
        final int size = -1;
        ViewExtensions.setLayoutSize(layout, size, size);

        Context context1 = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context1, "requireContext(...)");
        ThemeMode mode = ThemeMode.custom;
        coverView = new ActionButton(context1, mode);
        ViewExtensions.addSubview(layout, coverView);

        Intrinsics.checkNotNull(coverView);
        // MakerStyler kind 0 connects all four sides of the cover to its parent, the full-size
        // layout.
        d_2.x(coverView).apply(new MakerStyler(0));
        Context context2 = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context2, "requireContext(...)");
        Context context3 = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context3, "requireContext(...)");
        // folder image with a lock drawn over its top-left third, built once and shared
        if (placeholderImage == null) {
            Bitmap folderImage = BitmapFactory.decodeResource(context3.getResources(), R.drawable.emptyfolder);
            Bitmap lockImage = BitmapFactory.decodeResource(context3.getResources(), R.drawable.album_locked);
            FloatOffset size1 = new FloatOffset(folderImage.getWidth(), folderImage.getHeight());
            Bitmap result = Bitmap.createBitmap((int)size1.x, (int)size1.y, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(result, "createBitmap(...)");
            Canvas canvas = new Canvas(result);

            int thumbWidth = (int)size1.x;
            int thumbHeight = (int)size1.y;
            // Source and destination rectangles are both the whole folder size, so the folder is
            // copied unscaled.
            canvas.drawBitmap(folderImage, new Rect(0, 0, thumbWidth, thumbHeight), new Rect(0, 0, (int)size1.x, (int)size1.y), null);
            // The lock is squeezed into the box from the origin to a third of each side, truncated
            // by the int casts. For a 300x240 folder it fills 0,0 to 100,80; for a width of 301
            // the right edge is (int)100.33, which is 100.
            canvas.drawBitmap(lockImage, new Rect(0, 0, lockImage.getWidth(), lockImage.getHeight()), new Rect(0, 0, (int)(size1.x / 3.0), (int)(size1.y / 3.0)), null);

            placeholderImage = new CroppedBitmap(result);
        }

        UIImageView thumbView = new UIImageView(context2, placeholderImage);
        thumbView.setContentMode(Level2.scaleAspectFill);
        thumbView.setClipsToBounds(true);
        Intrinsics.checkNotNull(coverView);
        ViewExtensions.addSubview(coverView, thumbView);
        // MakerStyler kind 1 repeats kind 0's four-sides-to-parent rule, so the thumbnail fills
        // the cover.
        d_2.x(thumbView).apply(new MakerStyler(1));
        // Runs last because it needs the coverView assigned above.
        updateVisibility();
    }
}

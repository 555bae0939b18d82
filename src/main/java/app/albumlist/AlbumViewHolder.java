/*
 * Binds a VaultAlbum to an album cell and keeps the cell current through observers. bind first
 * detaches what the previous album left behind (the count observer and the cover LiveData
 * observer) and records the new album in currentAlbum. It then sets visibility, the more button
 * and the title for the kind of album: the create-album placeholder, the recently deleted folder,
 * the built-in album, or a regular album. Only a regular album gets a cover observer and an
 * event-bus subscription. updateCover later picks the lock badge and cover from the album's
 * password and hidden state, itemCount and thumbnailBitmap, and updateCount shows the asset count.
 */
package app.albumlist;

import app.prefs.AppPrefs;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import app.prirezo.ObserverWrapper;

import cn.evnemex.pv.DBObserver.PrireZoCountObserver;
import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import com.google.android.gms.internal.measurement.t_2;


import app.cloud.drive.DualModeCallback;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;

import app.ui2.LiveDataObserver;

import app.vault2.AlbumType;
import app.vault2.AlbumType2;
import app.vault2.VaultAlbum;

import app.ui3.CroppedBitmap;
import app.ui3.EventBus;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import pinch.ThumbPickerFragment;

import app.jobs.ConstraintActionHandler;

import app.sticker.ui.ActionHandler;

public class AlbumViewHolder extends AlbumViewHolder2 {
    /** Read by its callbacks only to load the class. */
    public static final int DEFAULT_POSITION = 0;
    public static final int DEFAULT_VALUE;
    /**
     * Event-bus subscription under ThumbPickerFragment.TAG; a regular-album bind removes it before
     * subscribing again.
     */
    public Observer cloudSubscription;
    /**
     * Cover source read by updateCover; while it is null the cell shows the empty-folder images
     * instead.
     */
    public Bitmap thumbnailBitmap;
    /**
     * Reset to null on every bind, and updateCover reads null as 0, which selects the empty-folder
     * badge for a hidden album with a password.
     */
    public Integer itemCount;
    /**
     * Count observer for the bound album, disposed at the start of the next bind.
     */
    public PrireZoCountObserver prireZoObserver;
    /**
     * Copied from album.isHidden() each time updateCover runs.
     */
    public boolean locked;
    public VaultAlbum currentAlbum;
    /**
     * Observer on the bound album's cover LiveData; bind removes it from currentAlbum's cover
     * LiveData before currentAlbum is replaced.
     */
    public LiveDataObserver albumObserver;
    /**
     * When false, bind, the title logic and updateCover treat recently deleted and built-in albums
     * like any regular album.
     */
    public boolean specialAlbumsEnabled = true;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Subscribes to VaultAlbum.hiddenAlbumsLiveData once per holder rather than once per bind;
     * because the lifecycle owner is passed, LiveData drops the observer when that owner is
     * destroyed.
     */
    public AlbumViewHolder(ViewGroup parent, LifecycleOwner lifecycleOwner) {
        super(parent, lifecycleOwner);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        LiveData hiddenAlbumsLiveData = VaultAlbum.hiddenAlbumsLiveData;
        ConstraintActionHandler constraintActionHandler = new ConstraintActionHandler(7, this);
        hiddenAlbumsLiveData.observe(lifecycleOwner, new ObserverWrapper(constraintActionHandler, 5));
    }

    /**
     * The album cell's size for a cell style: as many columns as the style fits in the container
     * width, the padding on both sides and the spacing between cells taken off the width.
     */
    public static app.ui3.FloatOffset itemSize(app.ui3.ControlSize style, float containerWidth, float width, float padding, float spacing) {
        return style.computeLayout(containerWidth, width, padding, spacing, style.columnCount(containerWidth));
    }

    /** The name the album screens and the search results bind an album by. */
    public void bindAlbum(VaultAlbum album) {
        bind(album);
    }

    /** The album list's name for bind. */
    public final void configure(VaultAlbum album) {
        bind(album);
    }

    /**
     * Teardown comes before currentAlbum is reassigned: the old cover observer can only be found
     * through the old album's getCoverLiveData, so swapping the album first would leave it
     * attached.
     */
    public void bind(VaultAlbum assetsAlbum) {
        Intrinsics.checkNotNullParameter(assetsAlbum, "assetsAlbum");
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // The callback reaches the item view only through a weak reference, so it does not keep
        // the view reachable on its own.
        WeakReference weakReference = new WeakReference<>(view);
        PrireZoCountObserver prireZoCountObserver = this.prireZoObserver;
        if (prireZoCountObserver != null) {
            prireZoCountObserver.dispose();
        }
        if (this.albumObserver != null) {
            VaultAlbum vaultAlbum = this.currentAlbum;
            if (vaultAlbum != null) {
                LiveData coverLiveData = vaultAlbum.getCoverLiveData();
                if (coverLiveData != null) {
                    LiveDataObserver liveDataObserver = this.albumObserver;
                    Intrinsics.checkNotNull(liveDataObserver);
                    coverLiveData.removeObserver(liveDataObserver);
                }
            }
        }
        this.currentAlbum = assetsAlbum;
        // Clears the count left from the previous album so updateCover does not pick badges from a
        // stale number.
        this.itemCount = null;
        // The create-album placeholder hides all four count views, while other albums only re-show
        // subtitleLabel and countIcon; countLabel and albumCountIcon are left to updateCount and
        // showAlbumCount.
        boolean isCreateAlbum = Intrinsics.areEqual(assetsAlbum.name, AlbumType2.CreateAlbum.getAlbumName());
        UIImageView countIcon = this.countIcon;
        UILabel subtitleLabel = this.subtitleLabel;
        if (isCreateAlbum) {
            ViewExtensions.setInvisible(this.countLabel, true);
            ViewExtensions.setInvisible(subtitleLabel, true);
            ViewExtensions.setInvisible(this.albumCountIcon, true);
            ViewExtensions.setInvisible(countIcon, true);
        } else {
            ViewExtensions.setInvisible(subtitleLabel, false);
            ViewExtensions.setInvisible(countIcon, false);
        }
        // booleanRef starts false and is handed to the callback. It is checked right after the
        // observer is built, so only a change made during that construction prevents the "0"
        // fallback below.
        BooleanRef booleanRef = new BooleanRef();
        DualModeCallback dualModeCallback = new DualModeCallback(assetsAlbum, this, booleanRef, weakReference);
        LifecycleOwner owner = this.lifecycleOwner;
        this.prireZoObserver = new PrireZoCountObserver(assetsAlbum, owner, dualModeCallback);
        if (!booleanRef.element) {
            subtitleLabel.setText("0");
            updateCount(0);
        }
        View moreIcon = this.moreIcon;
        View moreButton = this.moreButton;
        // The more button is hidden only for the built-in album; in the other branches it is
        // shown, and moreIcon copies its visibility each time.
        if (this.specialAlbumsEnabled && assetsAlbum.isRecentlyDeleted()) {
            // The recently deleted folder shows no album cover: coverImage and iconLeft are
            // cleared and tinted with folderRecentDeleted, and folderrecentdeleted is passed to
            // t_2.q with shadowImage and with iconRight.
            UIImageView coverImage = this.coverImage;
            coverImage.setImage(null);
            UIImageView iconLeft = this.iconLeft;
            iconLeft.setImage(null);
            t_2.q(R.drawable.folderrecentdeleted, this.shadowImage);
            t_2.q(R.drawable.folderrecentdeleted, this.iconRight);
            UiColor uiColor = UiColor.INSTANCE;
            ViewExtensions.setBackgroundTint(coverImage, Localizer.getColor(R.color.folderRecentDeleted));
            ViewExtensions.setBackgroundTint(iconLeft, Localizer.getColor(R.color.folderRecentDeleted));
            subtitleLabel.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
            moreIcon.setVisibility(moreButton.getVisibility());
        } else if (this.specialAlbumsEnabled && Intrinsics.areEqual(assetsAlbum.name, AlbumType.BUILT_IN.albumName)) {
            moreButton.setVisibility(View.GONE);
            moreIcon.setVisibility(moreButton.getVisibility());
        } else {
            moreButton.setVisibility(View.VISIBLE);
            moreIcon.setVisibility(moreButton.getVisibility());
            // The field is replaced even when the album has no cover LiveData, but the observer is
            // registered only when one exists.
            this.albumObserver = new LiveDataObserver(1, assetsAlbum, this);
            LiveData coverLiveData2 = assetsAlbum.getCoverLiveData();
            if (coverLiveData2 != null) {
                LiveDataObserver liveDataObserver2 = this.albumObserver;
                Intrinsics.checkNotNull(liveDataObserver2);
                coverLiveData2.observe(owner, liveDataObserver2);
            }
            // Any earlier subscription is removed first, so this branch never leaves two
            // subscriptions held through the field.
            Observer subscription = this.cloudSubscription;
            if (subscription != null) {
                EventBus.INSTANCE.removeObserver(ThumbPickerFragment.TAG, subscription);
                this.cloudSubscription = null;
            }
            this.cloudSubscription = EventBus.INSTANCE.observe(owner, new ActionHandler(1, assetsAlbum, this), ThumbPickerFragment.TAG);
        }
        TextView titleLabel = this.titleLabel;
        // Only a top-level album whose name equals the built-in or excluded album name gets a
        // localized title; a sub-album with the same name keeps its raw name.
        if (this.specialAlbumsEnabled && assetsAlbum.getParentAlbumId() == null
                && (Intrinsics.areEqual(assetsAlbum.name, AlbumType.BUILT_IN.albumName) || Intrinsics.areEqual(assetsAlbum.name, AlbumType.EXCLUDED.albumName))) {
            titleLabel.setText(Localizer.localized(assetsAlbum.name));
        } else {
            titleLabel.setText(assetsAlbum.name);
        }
        SharedPreferences preferences = AppPrefs.preferences;
        // The stored cell configuration is applied at the end of every bind, after all visibility
        // changes.
        applyCellConfig(AppPrefs.getAlbumCellConfig());
    }

    /** The cover loader's name for updateCover: draws the cover from thumbnailBitmap (none: the empty folder). */
    public final void bindAlbumIcon(VaultAlbum album) {
        updateCover(album);
    }

    /** The album this cell shows. */
    public final VaultAlbum getAlbum() {
        return currentAlbum;
    }

    /**
     * Builds a new CroppedBitmap on each call, so updateCover's two calls give shadowImage and
     * iconRight separate instances; being non-final, a subclass can supply another image.
     */
    public CroppedBitmap getEmptyFolderImage() {
        return new CroppedBitmap(R.drawable.emptyfolder);
    }

    /**
     * Only the last branch touches the cover images; the ad, create and recently deleted branches
     * change shareIcon alone, and blurView is invalidated in every case. Example: a hidden album
     * with a password, itemCount 0 and a thumbnail gets album_unlocked_empty_folder plus the
     * thumbnail as cover.
     */
    public final void updateCover(VaultAlbum album) {
        Intrinsics.checkNotNullParameter(album, "album");
        this.locked = album.isHidden();
        Integer num = this.itemCount;
        int i = num != null ? num.intValue() : 0;
        boolean isAdAlbum = Intrinsics.areEqual(album.name, AlbumType2.AdAlbum.getAlbumName());
        UIImageView shareIcon = this.shareIcon;
        if (isAdAlbum) {
            ViewExtensions.setInvisible(shareIcon, true);
        } else if (Intrinsics.areEqual(album.name, AlbumType2.CreateAlbum.getAlbumName())) {
            ViewExtensions.setInvisible(shareIcon, true);
        } else if (this.specialAlbumsEnabled && Intrinsics.areEqual(album.name, AlbumType2.RecentlyDeleted.getAlbumName())) {
            // The recently deleted folder shows a badge only when it has a password:
            // recently_deleted_unlocked if hidden, recently_deleted_locked otherwise.
            if (album.hasPassword()) {
                if (album.isHidden()) {
                    t_2.q(R.drawable.recently_deleted_unlocked, shareIcon);
                } else {
                    t_2.q(R.drawable.recently_deleted_locked, shareIcon);
                }
                ViewExtensions.setInvisible(shareIcon, false);
            } else {
                ViewExtensions.setInvisible(shareIcon, true);
            }
        } else {
            CroppedBitmap croppedBitmap;
            if (album.hasPassword()) {
                if (album.isHidden()) {
                    if (i == 0) {
                        t_2.q(R.drawable.album_unlocked_empty_folder, shareIcon);
                    } else {
                        t_2.q(R.drawable.album_unlocked, shareIcon);
                    }
                    Bitmap bitmap = this.thumbnailBitmap;
                    if (bitmap != null) {
                        croppedBitmap = new CroppedBitmap(bitmap);
                    } else {
                        croppedBitmap = null;
                    }
                } else {
                    // A password album that is not hidden shows album_locked and never its
                    // thumbnail, even when thumbnailBitmap is set.
                    t_2.q(R.drawable.album_locked, shareIcon);
                    croppedBitmap = null;
                }
                ViewExtensions.setInvisible(shareIcon, false);
            } else {
                ViewExtensions.setInvisible(shareIcon, true);
                Bitmap bitmap2 = this.thumbnailBitmap;
                if (bitmap2 != null) {
                    croppedBitmap = new CroppedBitmap(bitmap2);
                } else {
                    croppedBitmap = null;
                }
            }
            // With a bitmap, coverImage and iconLeft show it and the folder images are cleared;
            // without one, the empty-folder images and emptyFolder tint take over.
            if (croppedBitmap != null) {
                this.coverImage.setImage(croppedBitmap);
                this.iconLeft.setImage(croppedBitmap);
                this.shadowImage.setImage(null);
                this.iconRight.setImage(null);
            } else {
                this.coverImage.setImage(null);
                this.iconLeft.setImage(null);
                this.shadowImage.setImage(getEmptyFolderImage());
                this.iconRight.setImage(getEmptyFolderImage());
                UiColor uiColor = UiColor.INSTANCE;
                ViewExtensions.setBackgroundTint(this.coverImage, Localizer.getColor(R.color.emptyFolder));
                ViewExtensions.setBackgroundTint(this.iconLeft, Localizer.getColor(R.color.emptyFolder));
            }
        }
        this.blurView.invalidate();
    }

    /**
     * A count of 0 is handed to showAlbumCount, and the label update below is skipped.
     */
    public final void updateCount(int i) {
        if (i == 0) {
            showAlbumCount();
            return;
        }
        UIImageView albumCountIcon = this.albumCountIcon;
        // Count views that are gone are made visible again, and applyConfig runs only on that
        // transition, not on every count.
        boolean isGone = ViewExtensions.isGone(albumCountIcon);
        TextView countLabel = this.countLabel;
        if (isGone) {
            ViewExtensions.setInvisible(albumCountIcon, false);
            ViewExtensions.setInvisible(countLabel, false);
            applyConfig();
        }
        String valueOf = String.valueOf(i);
        // Skips setText when the label already shows the number; for example, a second delivery of
        // 12 leaves the existing "12" untouched.
        if (!Intrinsics.areEqual(countLabel.getText(), valueOf)) {
            countLabel.setText(valueOf);
        }
    }
}

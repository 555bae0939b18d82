/*
 * Shows the background music choices as rows of SelectableItemHolder and saves the tapped name in
 * app preferences. MUSIC_NAMES fixes the row order and gives each row's name by index, and
 * MUSIC_FILES maps each name to its asset file, with "Close" having none. onViewCreated sets up
 * the close button, title and cell type and loads the single section. Each click stores the name
 * and reloads the section, so bindItem redraws the check marks and play or pause icons. The
 * fragment owns a MediaPlayer and releases it in onDestroy.
 */
package app.settings3;

import app.prefs.SyncStatus;
import app.ui.ActionLambda2;
import app.prefs.AppPrefs;
import app.ui2.BaseViewController;
import app.ui2.ItemStyle;
import app.ui2.ViewHolderRecord;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;
import app.ui3.FloatOffset;
import app.editor2.ViewUtils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.recyclerview.widget.UICollectionView;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import checks.StringUtils;
import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.GridIndexPath;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public final class SlideMusicFragment extends BaseViewController {
    /**
     * bindItem compares this with each row's file name: the matching row shows a pause icon and
     * all others show a play icon.
     */
    public String selectedMusic;
    /**
     * Created with the fragment, then stopped and released in onDestroy; it cannot be used after
     * that.
     */
    public final MediaPlayer player;
    // Music name -> bundled asset file; "Close" has no file
    public static final Map<String, String> MUSIC_FILES = MapsKt.mapOf(new Pair("Close", null), new Pair("Background", "Background.mp3"), new Pair("Blue Sky", "Blue Sky.mp3"), new Pair("Cinematic", "Cinematic.mp3"), new Pair("Come With Me", "Come With Me.mp3"), new Pair("Guitar Acoustic", "Guitar Acoustic.mp3"), new Pair("Motivation", "Motivation.mp3"), new Pair("Piano", "Piano.mp3"), new Pair("Technology", "Technology.mp3"));
    /**
     * Row index maps to this list, and each name is looked up in MUSIC_FILES, so both collections
     * must keep the same names.
     */
    public static final List<String> MUSIC_NAMES = CollectionsKt.listOf(new String[]{"Close", "Background", "Blue Sky", "Cinematic", "Come With Me", "Guitar Acoustic", "Motivation", "Piano", "Technology"});



    public SlideMusicFragment() {
        this.selectedMusic = "";
        this.player = new MediaPlayer();
    }

    @Override
    public final boolean isSameItem(Object obj, Object obj2, UICollectionView uICollectionView) {
        // Rows match only when they are the same String object, not merely equal text.
        return obj == obj2;
    }

    @Override
    public final void onItemClick(UICollectionView uICollectionView, GridIndexPath gridIndexPath, CellHolder cellHolder) {
        StringUtils.checkParameters(uICollectionView, gridIndexPath, cellHolder);
        String musicName = MUSIC_NAMES.get(gridIndexPath.index);
        // The display name, not the file name, is stored under this exact key, so readers of the
        // setting must use the same key spelling.
        AppPrefs.prefs.edit().putString("SETTING_SLIDE_MUSIC_DEFAULt", musicName).apply();
        // Passes the same list again so rows are bound anew and bindItem moves the check mark to
        // the new choice.
        getCollectionView().setSections(CollectionsKt.listOf(MUSIC_NAMES), null);
    }

    @Override
    public final void onViewCreated(ViewHolderRecord viewHolderRecord, Context context, Bundle bundle) {
        super.onViewCreated(viewHolderRecord, context, bundle);
        ItemStyle itemStyle = new ItemStyle(Integer.valueOf(R.drawable.ic_close), null, new ActionLambda2(27, this), 2);
        itemStyle.padding = new FloatOffset(16, 16);
        this.navigationBar.setItem(itemStyle);
        getCollectionView().registerCellType(SelectableItemHolder.class.getName(), CellType.Normal, SelectableItemHolder.class);
        ViewExtensions.setBackgroundColor(viewHolderRecord, Localizer.groupedBackgroundColor());
        this.navigationBar.setTitle(Localizer.localized("Background Music"));
        getCollectionView().setSections(CollectionsKt.listOf(MUSIC_NAMES), null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The player is stopped before release; once released it cannot be restarted.
        this.player.stop();
        this.player.release();
    }

    @Override
    public final boolean hasChanged(Object obj, Object obj2, UICollectionView uICollectionView) {
        return false;
    }

    @Override
    public final void bindItem(UICollectionView uICollectionView, GridIndexPath gridIndexPath, List list, collection.CellHolder baseViewHolder) {
        SelectableItemHolder selectableItemHolder = (SelectableItemHolder) baseViewHolder;
        UIImageView uIImageView = selectableItemHolder.checkImage;
        UIButton uIButton = selectableItemHolder.actionButton;
        String musicName = MUSIC_NAMES.get(gridIndexPath.index);
        // The check mark follows the stored setting read through SyncStatus, not selectedMusic.
        String currentMusic = SyncStatus.getSlideMusic();
        selectableItemHolder.label.setText(Localizer.localized(musicName));
        // "Close" maps to null, which is replaced by "" so the comparisons below work on a string,
        // and that row's play button is hidden.
        String fileName = MUSIC_FILES.get(musicName);
        if (fileName == null) {
            fileName = "";
        }
        selectableItemHolder.labelText = fileName;
        ViewExtensions.setInvisible(uIButton, fileName.equals(""));
        // A weak reference lets the row reach this fragment without keeping it in memory.
        selectableItemHolder.parentRef = new WeakReference(this);
        if (musicName.equals(currentMusic)) {
            ViewExtensions.setInvisible(uIImageView, false);
        } else {
            ViewExtensions.setInvisible(uIImageView, true);
        }
        if (Intrinsics.areEqual(selectableItemHolder.labelText, this.selectedMusic)) {
            ViewUtils.setImageFromId(R.drawable.pause, uIButton);
        } else {
            ViewUtils.setImageFromId(R.drawable.play, uIButton);
        }
    }
}

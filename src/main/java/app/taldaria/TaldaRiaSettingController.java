/*
 * Settings screen listing the apps that a face-down gesture can switch to. It shows them as one
 * section under a FaceDownTipHolder header. The chosen app's name is stored in shared preferences,
 * and a null value stands for "Turn Off". Selecting a row writes the new name, then either starts
 * the face-down listener or unregisters the sensor listener. Only the old and new rows are then
 * refreshed, and bindCell reads the stored name again to decide where the checkmark goes.
 */
package app.taldaria;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Bundle;

import androidx.recyclerview.widget.UICollectionView;
import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.GridIndexPath;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;

import kotlin.collections.CollectionsKt;

import app.prefs.AppPrefs;
import common.BoundConstraintBlock;

import app.ui2.BaseViewController;
import app.ui2.ViewHolderRecord;

import collection.adapter.CollectionDelegate;

import java.util.Iterator;
import java.util.List;

import app.firebase.ListUtils;

import kotlin.jvm.internal.Intrinsics;


import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import app.util.MathUtils;

public final class TaldaRiaSettingController extends BaseViewController {
    public static final int DEFAULT_FLAG = 0;
    /**
     * List position is the row index. bindCell and onItemSelected both look entries up with
     * indexPath.item, so reordering this list changes which app each row selects. The label "Turn
     * Off" is the one entry saved as null.
     */
    public final List appList = CollectionsKt.listOf(
            new TaldaRiaInfo("Turn Off", R.drawable.urgentoff),
            new TaldaRiaInfo("Browser", R.drawable.urgentbrowser),
            new TaldaRiaInfo("Contacts", R.drawable.urgentcontacts),
            new TaldaRiaInfo("Mail", R.drawable.urgentmail),
            new TaldaRiaInfo("Phone", R.drawable.urgentphone),
            new TaldaRiaInfo("Settings", R.drawable.urgentsetting),
            new TaldaRiaInfo("SMS", R.drawable.urgentsms)
    );

    @Override
    public final FloatOffset referenceSizeForHeader(
            UICollectionView collectionView,
            androidx.recyclerview.widget.UICollectionViewFlowLayout layout,
            int sectionIndex,
            List items
    ) {
        Intrinsics.checkNotNullParameter(collectionView, "collectionView");
        Intrinsics.checkNotNullParameter(items, "items");
        Object zero = FloatOffset.ZERO;
        Float width = ViewExtensions.getBoundsRect(collectionView).width;
        int headerIndex = FaceDownTipHolder.DEFAULT_INDEX;
        Float height = 150.0F;
        // The header spans the full width of the collection view at a fixed height of 150.
        return new FloatOffset(width, height);
    }

    @Override
    public final boolean areItemsSame(Object oldItem, Object newItem, UICollectionView collectionView) {
        // Compares by reference. This works because the rows are the same TaldaRiaInfo objects
        // from appList every time.
        return oldItem == newItem;
    }

    @Override
    public final String getHeaderReuseId(
            UICollectionView collectionView,
            String elementKind,
            GridIndexPath indexPath,
            List items
    ) {
        Intrinsics.checkNotNullParameter(items, "items");
        // Must match the id registered with FaceDownTipHolder in setupContentView.
        return "TaldaRiaSettingHeaderView";
    }

    @Override
    public final void onItemSelected(
            UICollectionView collectionView,
            GridIndexPath indexPath,
            CellHolder holder
    ) {
        super.onItemSelected(collectionView, indexPath, holder);
        int setSection = indexPath.item;
        String taldaRiaAppName = ((TaldaRiaInfo) this.appList.get(setSection)).appName;
        // "Turn Off" becomes null, so the stored key reads as absent afterwards. Every other label
        // is stored as it is.
        String appName = taldaRiaAppName.equals("Turn Off") ? null : taldaRiaAppName;
        SharedPreferences prefs = AppPrefs.prefs;
        // Read before the write below, so this is the previous selection, used to find the row
        // that has to lose its checkmark.
        String originalAppName = AppPrefs.getTaldaRiaAppName();
        if (originalAppName == null) {
            originalAppName = "Turn Off";
        }
        // Index of the previously selected app, 0 when none matches.
        Iterator iterator = this.appList.iterator();
        int originalSection = 0;
        // Stops on the first name that matches. For example, with "Mail" stored, the loop counts
        // Turn Off, Browser and Contacts without a match and stops at 3. If nothing matches, it
        // resets to 0, which is the Turn Off row.
        while (true) {
            if (!iterator.hasNext()) {
                originalSection = 0;
                break;
            }
            int i = originalSection + 1;
            if (originalAppName.equals(((TaldaRiaInfo) iterator.next()).appName)) {
                break;
            }
            originalSection = i;
        }
        // In SharedPreferences, putString with null removes the key, so choosing Turn Off clears
        // the stored choice. apply() writes to disk asynchronously, but the in-memory value is
        // updated at once, so the bindCell refresh below already sees it.
        AppPrefs.prefs.edit().putString("SETTING_URGENT_SWITCH_APP_NAME", appName).apply();
        if (appName != null) {
            PVApplication application = PVApplication.instance;
            com.bumptech.glide.AppContext.startFaceDownListener();
        } else {
            // The listener is unregistered only when both a sensor and a SensorManager exist. The
            // enabled flag is cleared in either case.
            if (PVApplication.sensor != null) {
                SensorManager lock = PVApplication.sensorManager;
                if (lock != null) {
                    lock.unregisterListener(PVApplication.sensorListener);
                }
            }
            PVApplication.enabled = false;
        }
        // Refreshing the previous row and the new row lets bindCell hide the old checkmark and
        // show the new one without reloading the whole list.
        getCollectionView().refreshVisibleIndexes(CollectionsKt.listOf(
                new GridIndexPath(originalSection, 0),
                new GridIndexPath(setSection, 0)
        ));
    }

    @Override
    public final String getCellReuseId(
            UICollectionView collectionView,
            GridIndexPath indexPath,
            List items
    ) {
        Intrinsics.checkNotNullParameter(items, "items");
        return "TaldaRiaSettingCell";
    }

    @Override
    public final void setupContentView(
            ViewHolderRecord viewHolder,
            Context context,
            Bundle bundle
    ) {
        super.setupContentView(viewHolder, context, bundle);
        UiColor colorInstance = UiColor.INSTANCE;
        getNavigationBar().setBackgroundColor(Localizer.backgroundColor());
        ViewExtensions.setBackgroundTint(viewHolder, Localizer.backgroundColor());
        // The cell class is registered under the same reuse id that getCellReuseId returns. The
        // header class is registered below under the id that getHeaderReuseId returns.
        getCollectionView().A0(
                "TaldaRiaSettingCell",
                CellType.Normal,
                TaldaRiaCell.class
        );
        UICollectionView collectionView = getCollectionView();
        int headerKind = UICollectionView.DEFAULT_INDEX;
        collectionView.registerSupplementaryType(
                FaceDownTipHolder.class,
                "elementKindSectionHeader",
                "TaldaRiaSettingHeaderView"
        );
        String title = Localizer.localized("Urgent Switch");
        navigationItem.setTitle(title);
        com.bumptech.glide.d_2.x(getCollectionView()).B(new BoundConstraintBlock(viewHolder, 10));
        // The whole appList is supplied as a single section.
        getCollectionView().J0(ListUtils.singletonList2(this.appList), null);
    }

    @Override
    public final boolean hasContentChanged(Object oldItem, Object newItem, UICollectionView collectionView) {
        // Returning false means a row is redrawn only when it is refreshed explicitly, as
        // onItemSelected does.
        return false;
    }

    @Override
    public final float getItemHeight(GridIndexPath indexpath) {
        // Each row is 61sp tall, converted to pixels.
        return MathUtils.spToPx(61.0f);
    }

    @Override
    public final void bindCell(
            UICollectionView collectionView,
            GridIndexPath indexPath,
            List items,
            collection.CellHolder baseHolder
    ) {
        Intrinsics.checkNotNullParameter(items, "items");
        TaldaRiaCell cell = (TaldaRiaCell) baseHolder;
        UIImageView checkImage = cell.checkmarkView;
        TaldaRiaInfo info = (TaldaRiaInfo) this.appList.get(indexPath.item);
        cell.titleLabel.setText(Localizer.localized(info.appName));
        SharedPreferences prefs = AppPrefs.prefs;
        String originalAppName = AppPrefs.getTaldaRiaAppName();
        // No stored name is treated as "Turn Off", so that row shows the checkmark by default.
        if (originalAppName == null) {
            originalAppName = "Turn Off";
        }
        // The checkmark is hidden rather than removed, so the cell keeps the same layout on every
        // row.
        if (originalAppName.equals(info.appName)) {
            ViewExtensions.setInvisible(checkImage, false);
        } else {
            ViewExtensions.setInvisible(checkImage, true);
        }
        cell.iconView.setImage(new CroppedBitmap(info.appIconName));
    }
}

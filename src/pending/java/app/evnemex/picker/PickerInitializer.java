/*
 * Runs picker setup for PHPickerMomentsViewController in two steps, chosen by kind. Kind 0
 * schedules a kind 1 instance with the same two controllers to run 200 ms later in a new
 * SelectionScope. Any other kind does the setup: it gives the main collection view a bottom inset
 * of 150, sets up the album list with otherOwner as its data source and delegate, and installs
 * constraint blocks. It then updates the navigation bar buttons and loads the main collection from
 * otherOwner's dataSource asset list. owner provides most of the views, and otherOwner provides
 * the albums, the delegates and the asset source.
 */
package app.evnemex.picker;

import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;

import java.util.ArrayList;

import app.ui2.Mode;

import app.ui3.Insets2;
import app.ui3.CommonUtilKt;
import app.ui3.SelectionScope;
import app.ui3.BlockingDispatcher;

import collectionkit.CellType;

public final class PickerInitializer implements kotlin.jvm.functions.Function0 {
    /**
     * 0 defers the work. Any other value does the setup straight away.
     */
    public final int kind;
    public final PHPickerMomentsViewController owner;
    public final PHPickerMomentsViewController otherOwner;

    public PickerInitializer(PHPickerMomentsViewController pHPickerMomentsViewController, PHPickerMomentsViewController pHPickerMomentsViewController2, int i) {
        this.kind = i;
        this.owner = pHPickerMomentsViewController;
        this.otherOwner = pHPickerMomentsViewController2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        PHPickerMomentsViewController otherPicker = this.otherOwner;
        PHPickerMomentsViewController picker = this.owner;
        switch (i) {
            case 0:
                kotlinx.coroutines.CoroutineScope dispatcher = PHPickerMomentsViewController.sharedDispatcher;
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                // The setup runs after the delay instead of inside this call, so this returns at
                // once.
                CommonUtilKt.launchDelayed(new SelectionScope(), 200L, new PickerInitializer(picker, otherPicker, 1));
                return unit;
            default:
                kotlinx.coroutines.CoroutineScope dispatcher2 = PHPickerMomentsViewController.sharedDispatcher;
                Insets2 contentInset = picker.getCollectionView().getContentInset();
                // Keeps the current top, left and right values and puts 150 in the third slot. For
                // example, (10, 0, 0, 0) becomes (10, 0, 150, 0).
                picker.getCollectionView().setContentInset(new Insets2(contentInset.top, contentInset.left, 150, contentInset.right));

                CommonUtilKt.logDebug("PHPickerMomentsViewController", "PHPickerMomentsViewController viewDidLoad end");
                // The layout manager is set before the cell class, data source and delegate are
                // attached.
                picker.getAlbumCollectionView().setLayoutManager(new UICollectionViewFlowLayout());
                picker.getAlbumCollectionView().A0("PHMomentsAlbumsCell", CellType.Normal, MomentsAlbumCell.class);
                // otherOwner acts as both data source and delegate for the album list.
                picker.getAlbumCollectionView().setDataSource(otherPicker);
                picker.getAlbumCollectionView().setDelegate(otherPicker);
                picker.getAlbumCollectionView().setSeparatorStyle(Mode.NORMAL);
                otherPicker.getAlbumCollectionView().J0(otherPicker.albums, null);

                com.bumptech.glide.d_2.x(otherPicker.getAlbumCollectionView()).B(new MomentsActionHandler(otherPicker, 6));
                com.bumptech.glide.d_2.x(otherPicker.getAlbumsMaskView()).B(new MomentsActionHandler(otherPicker, 7));

                // Passes true to configureAlbumsList once the album view, its data and its
                // constraints are in place.
                picker.configureAlbumsList(true);
                CommonUtilKt.logDebug("PHPickerMomentsViewController", "PHPickerMomentsViewController updateNavigationBarButtonItems begin");
                picker.updateNavigationBarButtonItems();
                CommonUtilKt.logDebug("PHPickerMomentsViewController", "PHPickerMomentsViewController updateNavigationBarButtonItems end");
                UICollectionView collectionView = picker.getCollectionView();
                TaskCallback taskCallback = otherPicker.dataSource;
                // Throws if otherOwner has no dataSource yet, so that must be assigned before this
                // runs.
                kotlin.jvm.internal.Intrinsics.checkNotNull(taskCallback);
                // The dataSource's payload is cast to ArrayList and wrapped as the only element of
                // the list passed to J0, alongside a ViewFactory of kind 7.
                collectionView.J0(kotlin.collections.CollectionsKt.listOf((ArrayList) taskCallback.payload), new ViewFactory(picker, 7));

                return unit;
        }
    }
}

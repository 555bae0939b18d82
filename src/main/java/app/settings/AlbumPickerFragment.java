/*
 * One class plays two roles, picked by constructor. The no-argument constructor builds an album
 * picker that allows multiple selection, adds a floating MOVE button and shows it only while at
 * least one album is selected. The two-argument constructors build Function0 grouping tasks that
 * carry an alert and a ContentLayout, and invoke branches on mode. As a ContentLayout, the picker
 * supplies its album list and container view to these tasks and to ReportTask.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.UICollectionView;

import app.albumlist.AlbumListFragment;
import app.albumlist.PullToRefreshLayout;
import kotlin.jvm.internal.Intrinsics;
import app.ui2.ViewHolderRecord;
import collection.adapter.GridIndexPath;
import app.prefs.AppPrefs;
import app.ui.ClickRouter;
import app.ui3.ThemeMode;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.util.MathUtils;
import app.vault2.AlbumType;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import java.util.List;
import alert2.AlertViewController;
import app.ui.AlbumListTask;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.SelectionScope;
import app.vault.VaultBloc;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AlbumPickerFragment extends AlbumListFragment implements ContentLayout, Function0 {
    public static final int $stable = 0;

    /**
     * Created in setupContentView, so it is null until then. That is why updateNavigationBar and
     * each styling step check it for null.
     */
    public UIButton moveButton;

    /*
     * The album-grouping task (merged from the second AlbumPickerFragment piece): mode 0 groups the
     * root albums with progress reporting and passes a mode 1 instance as the completion; mode 1
     * launches the final album list task.
     */
	public final AlertViewController alert;
	public final ContentLayout layout;
	public final int mode;

	/**
	 * These two constructors differ only in parameter order: (alert, layout) gives mode 1 and
	 * (layout, alert) gives mode 0. Swapping the arguments changes which branch invoke runs.
	 */
	public AlbumPickerFragment(AlertViewController alert, ContentLayout layout) {
		mode = 1;
		this.alert = alert;
		this.layout = layout;
	}

	public AlbumPickerFragment(ContentLayout layout, AlertViewController alert) {
		mode = 0;
		this.layout = layout;
		this.alert = alert;
	}

	@Override
	public final Object invoke() {
		// Any value other than 0 takes the default branch, including the picker's own mode of -1.
		int mode = this.mode;
		Object unit = Unit.INSTANCE;
		switch (mode) {
			case 0: {
				int defaultValue = ContentLayout.DEFAULT_VALUE;
				VaultBloc bloc = AppScope.scope;
				List rootAlbums = layout.getAllRootAlbums();
				AlbumPickerCallback progressCallback = new AlbumPickerCallback(alert, 0);
				// The completion is a mode-1 instance with the same alert and layout, so the album
				// list task is launched once grouping finishes.
				AlbumPickerFragment onDone = new AlbumPickerFragment(alert, layout);
				// Throws if the shared scope is null; groupAlbumsByParent itself is called
				// statically.
				bloc.getClass();
				VaultBloc.groupAlbumsByParent(rootAlbums, progressCallback, onDone);
				return unit;
			}
			default: {
				int defaultValue = ContentLayout.DEFAULT_VALUE;
				ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
				// Uses AlbumListTask case 18 with the same alert and layout.
				SelectionScope.launchInScope(new SelectionScope(), new AlbumListTask(alert, layout, null, 18));
				return unit;
			}
		}
	}

    /** The view the move button floats in (it is added there, and ReportTask keeps it 60dp above its bottom): the album list's container. */
    public final UIView getHeaderView() {
        return getAlbumListView();
    }

    @Override
    public final UIView getContainerView() {
        // Returns the same view as getHeaderView, so the button is constrained against the
        // container it was added to.
        return getAlbumListView();
    }

    /** The albums the picker lists (the view model's album list), which the grouping task moves. */
    @Override
    public final List getAllRootAlbums() {
        List albums = getViewModel().getAlbums().getValue();
        // The LiveData value can be null before the first emission. An empty list is returned
        // then, so grouping never receives null.
        return albums != null ? albums : new java.util.ArrayList();
    }

    public AlbumPickerFragment() {
        // The picker itself is not a grouping task.
        this.alert = null;
        this.layout = null;
        this.mode = -1;
        // These arguments configure the picker: picker flag, three excluded album types, fake
        // mode, a localized title (read back in setupContentView), and the current album sort
        // option.
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_IS_PICKER", true);
        String[] excludedAlbums = {AlbumType.AdAlbum.getValue(), AlbumType.RecentlyDeleted.getValue(), AlbumType.CreateAlbum.getValue()};
        bundle.putStringArray("KEY_EXCLUDED_ALBUMS", excludedAlbums);
        bundle.putBoolean("KEY_IS_FAKE_MODE", true);
        bundle.putString("KEY_TITLE", Localizer.localize("Select Items"));
        // The sort option's value is cast to Number, and its intValue is what gets stored.
        bundle.putInt("KEY_ALBUM_SORT_OPTION", ((Number) AppPrefs.getAlbumsSortOption().value).intValue());
        setArguments(bundle);
    }

    @Override
    public final void updateNavigationBar() {
        super.updateNavigationBar();
        // For example, with 0 albums selected the button is hidden; with 3 selected it is shown.
        // The toolbar is hidden on every call, after the base class has run.
        int selectedItemsCount = getViewModel().selectedAlbums().size();
        if (selectedItemsCount > 0) {
            if (this.moveButton != null) {
                ViewExtensions.setInvisible(this.moveButton, false);
            }
        } else if (this.moveButton != null) {
            ViewExtensions.setInvisible(this.moveButton, true);
        }
        setToolbarHidden(true);
    }

    @Override
    public final FloatOffset referenceSizeForHeader(UICollectionView collectionView, androidx.recyclerview.widget.UICollectionViewFlowLayout layout, int sectionType, List items) {
        Intrinsics.checkNotNullParameter(collectionView, "collectionView");
        Intrinsics.checkNotNullParameter(items, "items");
        // A zero header size means no section headers take up space in the picker grid.
        return FloatOffset.ZERO;
    }

    @Override
    public final void setupContentView(ViewHolderRecord rootView, Context context, Bundle bundle) {
        super.setupContentView(rootView, context, bundle);
        // Multiple selection lets the selected count in updateNavigationBar go above one.
        getCollectionView2().setAllowsMultipleSelection(true);
        // Falls back to "PV" when the saved state has no KEY_TITLE.
        String title = "PV";
        String stringArgument = (String) getViewModel().savedState.get("KEY_TITLE");
        if (stringArgument != null) {
            title = stringArgument;
        }
        this.navigationItem.setTitle(title);
        PullToRefreshLayout refreshLayout = this.dampLayout;
        if (refreshLayout != null) {
            // Pull-to-refresh is kept but cannot trigger a cloud refresh in the picker.
            refreshLayout.setCouldRefreshCloud(false);
        }
        Context buttonContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(buttonContext, "requireContext(...)");
        UIButton newButton = new UIButton(buttonContext, ThemeMode.custom);
        ViewExtensions.ensureViewId(newButton);
        this.moveButton = newButton;
        // dp values are converted to pixels: 250dp and 40dp, plus a 60dp offset. ReportTask
        // receives these as its leading margin, trailing margin and bottom offset, in that order.
        int buttonWidth = MathUtils.dp(250);
        int buttonHeight = MathUtils.dp(40);
        int buttonOffset = MathUtils.dp(60);
        if (this.moveButton != null) {
            UIButton button = this.moveButton;
            button.setTitle(Localizer.localize("MOVE"));
        }
        if (this.moveButton != null) {
            UIButton button = this.moveButton;
            button.setTitleColor(UiColor.WHITE);
        }
        if (this.moveButton != null) {
            UIButton button = this.moveButton;
            button.setOnClickListener(new ClickRouter(8, this));
        }
        if (this.moveButton != null) {
            UIButton button = this.moveButton;
            UILabel titleLabel = button.getTitleLabel();
            if (titleLabel != null) {
                titleLabel.setFont(new WeightedLabel(MathUtils.sp(Float.valueOf(17.0f)), FontWeight.SEMI_BOLD));
            }
        }
        if (this.moveButton != null) {
            UIButton button = this.moveButton;
            // A radius of half the height makes a pill shape, e.g. 20dp for the 40dp height.
            ViewExtensions.wrapInHolder(button).setCornerRadius(buttonHeight / 2);
        }
        if (this.moveButton != null) {
            UIButton button = this.moveButton;
            ViewExtensions.setBackgroundTint(button, Localizer.getColor(R.color.colorAccent));
        }
        if (this.moveButton != null) {
            UIButton button = this.moveButton;
            button.setElevation(MathUtils.dpFloat(2));
        }
        UIView headerView = getHeaderView();
        UIButton addedButton = this.moveButton;
        Intrinsics.checkNotNull(addedButton);
        // The button is added to the container before the constraint block runs, because that
        // block pins the button to its superview.
        ViewExtensions.addViewDetached(headerView, addedButton);
        if (this.moveButton != null) {
            UIButton button = this.moveButton;
            com.bumptech.glide.d_2.x(button).B(new ReportTask(buttonWidth, buttonHeight, this, buttonOffset));
        }
        if (this.moveButton != null) {
            // Starts hidden because nothing is selected yet; the empty-album text is hidden as
            // well.
            ViewExtensions.setInvisible(this.moveButton, true);
        }
        ViewExtensions.setInvisible(getNo_album_text_view(), true);
    }
}

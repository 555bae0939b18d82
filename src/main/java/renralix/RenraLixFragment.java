/*
 * A picker built on the album detail screen: at the top level (album null) it lists albums,
 * leaving out hideAlbums, and inside an album it shows that album's sorted content. Opening a
 * sub-album pushes a new picker that carries the album chain, title, flags and presentation
 * settings; that chain drives the title stack and the pop-back in onAlbumSelected. onDismissed
 * builds and constrains the picker's views, setUpBars loads the data, and refreshBars reloads it.
 * The title, bottom bar, footer and search views are created lazily by PickerFactory variants 0 to
 * 3, on the first call to their getters.
 */
package renralix;

import app.album2.AlbumDataSource;
import app.album2.AlbumDetailFragment;
import app.albumlist.AlbumViewHolder;
import app.grid.AssetCell;
import app.grid.SelectionMode;
import collection.adapter.GridIndexPath;
import app.lists.ListExtensions;
import app.util.MathUtils;
import app.sortoptions.FileSortOrder;
import app.ui.ActionLambda;
import app.prefs.AppPrefs;
import app.ui.ContinuationStep;
import app.ui.EditorActionHandler;
import app.ui.TransitionFragment;
import app.ui2.ItemStyle;
import app.ui2.SearchTextField;
import app.ui2.ToolbarFragment;
import app.ui3.ActionButton;
import app.ui3.AppScope;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.Insets2;
import app.ui3.Localizer;
import app.ui3.ThumbnailUtils;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.util.ListUtils;
import app.vault.VaultBloc;
import app.vault2.AlbumType;
import app.vault2.VaultAlbum;

import android.content.SharedPreferences;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.UICollectionView;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;

import com.bumptech.glide.MiscUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class RenraLixFragment extends AlbumDetailFragment implements AlbumToolbarDelegate, AlbumDelegate {
    public final String title;
    public final boolean allowEmptyAlbum;
    /**
     * Album ids for which the title button is hidden when the picker is inside that album (see the
     * end of onDismissed).
     */
    public final HashSet<Long> disableAlbums;
    /**
     * Passed to the top-level album query in setUpBars and handed unchanged to every child picker.
     */
    public final HashSet<Long> hideAlbums;
    /** The sub-album query's excluded ids (ApplicationStore 3): the hidden albums, as the top-level query. */
    public final HashSet<Long> assetFilter;
    public final Lazy titleView;
    public ItemStyle moreBarButtonItem;
    /**
     * Null until onDismissed assigns it, so getCommonNaviView returns null before then.
     */
    public AlbumStackView commonNaviView;
    public final Lazy bottomBarView;
    public final Lazy footerButtonView;
    /**
     * The chain of albums from the top down to the current one; each picker holds its own copy.
     */
    public final ArrayList parentAlbums;
    public final Lazy searchView;
    /** The transition this picker is presented with (null: the default); a pushed child takes its parent's. */
    public app.ui.TransitionType presentationStyle;
    /**
     * Returns the effective transition: the stored presentationStyle, or the base default when
     * that is null.
     */
    public final app.ui.TransitionType getPresentationStyle() { return getDefaultTransitionStyle(); }
    @Override public app.ui.TransitionType getDefaultTransitionStyle() { return presentationStyle != null ? presentationStyle : super.getDefaultTransitionStyle(); }
    /** The import's choice to delete the originals, carried by the picker (set by ImportFragment). */
    public boolean deleteAfterImport;
    /** Whether the picker shows its option switch; the import turns it off. */
    public boolean optionEnabled = true;
    @Override    public final void onAlbumSelected(VaultAlbum album) {
        ViewExtensions.setInvisible(getFooterButtonView(), true);
        ViewExtensions.setInvisible(getCommonNaviView(), true);
        // Example: parentAlbums [A, B, C] reversed is [C, B, A]; picking A gives backPage 2, while
        // picking C gives 0 and nothing is popped. An album that is not in the chain gives
        // backPage equal to the chain's size.
        var some = CollectionsKt.reversed(parentAlbums);
        var backPage = 0;
        var sizeIter = some.iterator();
        // Count how many levels above the current album the selected one lies.
        while (true){
            if(!sizeIter.hasNext()) break;
            var alb = (VaultAlbum)sizeIter.next();
            if (alb.albumId == album.albumId) {
                break;
            }
            backPage++;
        }

        if (backPage > 0) {
            var parentFM = getParentFragmentManager();
            var fragments = CommonUtilKt.getUserFragments(parentFM);
            var f = fragments.indexOf(this);
            // The target lies backPage entries below this fragment in the manager's list, e.g.
            // index 3 with backPage 2 gives index 1; it is popped to only if it is a
            // ToolbarFragment.
            if(f - backPage >= 0 && f > 0){
                var dest = CommonUtilKt.getUserFragments(getParentFragmentManager()).get(f-backPage);
                if(dest instanceof ToolbarFragment tool){
                    TransitionFragment.popToViewController(this, tool);
                }
            }
        }

    }
    @Override
    public final void onItemDeselected(GridIndexPath indexPath) {
        // Deselections outside the album section are ignored.
        if (indexPath.section == albumSectionIndex) {
            super.onItemDeselected(indexPath);
        }
    }
    @Override
    public final void openAlbumAction(VaultAlbum album, String title) {
        // The child gets this picker's title, not the title argument, and this chain; its
        // constructor copies the chain and appends the album, so this picker's list is left
        // unchanged.
        var fragment = new RenraLixFragment(album, this.title, parentAlbums, allowEmptyAlbum, disableAlbums, hideAlbums);
        // Passes on the effective style, so a null style here still gives the child a concrete
        // transition.
        fragment.presentationStyle = this.getPresentationStyle();
        fragment.pendingPresentation = this.pendingPresentation;
        pushFragment(fragment, true);

    }
    @Override   public final void bindAlbumCell(AlbumViewHolder holder, GridIndexPath index) {
        super.bindAlbumCell(holder, index);
        ViewExtensions.setInvisible(holder.subtitleLabel, true);
        ViewExtensions.setInvisible(holder.badgeView, true);
    }

    // Bits of defaultsMask select default values for the trailing parameters.
    public RenraLixFragment(String vcTitle, boolean allowEmptyAlbum, HashSet disableAlbums, HashSet hideAlbums, int defaultsMask) {
        // Example: mask 6 (bits 2 and 4) gives allowEmptyAlbum false and a new empty
        // disableAlbums, while hideAlbums is kept as passed.
        this(vcTitle, (defaultsMask & 2) != 0 ? false : allowEmptyAlbum, (defaultsMask & 4) != 0 ? new HashSet() : disableAlbums, (defaultsMask & 8) != 0 ? new HashSet() : hideAlbums);
    }
    public RenraLixFragment(String vcTitle, boolean allowEmptyAlbum, HashSet disableAlbums, HashSet hideAlbums ) {
        // Top-level picker: no album and an empty chain.
        this(null, vcTitle, new ArrayList<VaultAlbum>(), allowEmptyAlbum, disableAlbums, hideAlbums);
    }
    public RenraLixFragment(VaultAlbum album, String vcTitle, ArrayList<VaultAlbum> albums, boolean allowEmptyAlbum, HashSet disableAlbums, HashSet hideAlbums){
        super(album);
        title = vcTitle;
        parentAlbums = new ArrayList<VaultAlbum>();
        this.allowEmptyAlbum = allowEmptyAlbum;
        this.disableAlbums = disableAlbums;
        this.hideAlbums = hideAlbums;
        // The same set object as hideAlbums, not a copy.
        this.assetFilter = hideAlbums;
        titleView = LazyKt.lazy(new PickerFactory(this, 0));
        bottomBarView = LazyKt.lazy(new PickerFactory(this, 1));
        footerButtonView = LazyKt.lazy(new PickerFactory(this, 2));
        searchView = LazyKt.lazy(new PickerFactory(this, 3));
        // The new chain is the caller's albums followed by this album, when there is one.
        parentAlbums.addAll(albums);
        if( album != null )
            parentAlbums.add(album);
        allowsEditing = false;
        isFirstLoad = false;
        isPickerMode = true;
    }
    public final ActionButton getFooterButtonView() {
        return (ActionButton)footerButtonView.getValue();
    }
    /** The bottom bar's create-folder row: the album creation (AlbumDetailFragment.presentCreateAlbum). */
    @Override
    public final void onCreateAlbum() {
        presentCreateAlbum();
    }

    public final AlbumToolbar getBottomBarView() {
        return (AlbumToolbar)bottomBarView.getValue();
    }
    /**
     * Left empty, so calls to clearItems on this picker do nothing.
     */
    @Override    public final void clearItems() {
    }

    @Override
    public final void bindCellStyle(UICollectionView collectionView, GridIndexPath index, List list, AssetCell cell) {
        super.bindCellStyle(collectionView, index, list, cell);
        // Asset cells keep their info panel at a quarter of full opacity.
        cell.infoPanel.setAlpha(0.25F);
    }

    public final AlbumStackView getCommonNaviView() {
        var res = this.commonNaviView;
        return res;
    }

    public final ActionButton getTitleView() {
        return (ActionButton)titleView.getValue();
    }

    public final SearchTextField getSearchView() {
        return (SearchTextField)searchView.getValue();
    }

    @Override
    public final void onDismissed() {
        // Background alpha shared by the footer and the search field tints.
        var alpha = 0.1;
        Integer icon = R.drawable.more;
        // Built first, so getBarButtonItems and the setExtraItems call below both return it.
        moreBarButtonItem = new ItemStyle(icon, null, new PickerLayoutAction(this, 5));
        super.onDismissed();
        var context = this.requireContext();
        this.commonNaviView = new AlbumStackView(context, parentAlbums);
        // The navigation title becomes a button named from the chain, and only when the chain is
        // not empty.
        if( parentAlbums.size() > 0 ){
            var naviBar = new AlbumTitleStackView(this.requireContext());
            naviBar.getButton().setTitle(((VaultAlbum)ListExtensions.getFromEnd(1, parentAlbums)).name);
            navigationItem.setView(naviBar);
            naviBar.getButton().setOnClickListener(new PickerClickListener(this, 2));
        }
        // Only the top-level picker tints its content background.
        if( album == null ){
            ViewExtensions.setBackgroundTint(getContentView2(), Localizer.backgroundColor());
        }

        this.configureLayout(null, 0);
        // The picker's own views (title button, search field) sit on its content view beside the list they are
        // constrained to; the grid's getContainerView() is its hidden ad container.
        var tnView = this.getTitleView();
        ViewExtensions.removeFromParent(tnView);
        ViewExtensions.addViewDetached(this.getContentView2(), tnView);
        var edgeGen = MiscUtils.createEdgeAnchors(tnView);
        edgeGen.remakeConstraints(new PickerLayoutAction(this, 6));
        tnView.setTitle(this.title);
        ViewExtensions.wrapInHolder(tnView).setCornerRadius(MathUtils.dp(20.0F));
        tnView.getTitleLabel().setTextColor(UiColor.white);
        ViewExtensions.setBackgroundTint(tnView, Localizer.fromResource(R.color.colorAccent));
        tnView.getTitleLabel().setFont(new WeightedLabel(MathUtils.dp(17.0F), FontWeight.SEMI_BOLD));

        var footer = getFooterButtonView();
        ViewExtensions.addViewDetached((android.view.ViewGroup) getContentView(), footer);
        var bindConstrain = MiscUtils.createEdgeAnchors(footer);
        bindConstrain.makeConstraints(new ActionLambda(21));
        ViewExtensions.setBackgroundTint(footer, UiColor.black.withAlpha(alpha));
        // The footer, bottom bar and album stack all start hidden; sort, style and options changes
        // hide the footer and bottom bar again.
        ViewExtensions.setInvisible(footer, true);
        footer.setOnClickListener(new PickerClickListener(this, 0));

        ViewExtensions.addViewDetached((android.view.ViewGroup) getContentView(), getBottomBarView());
        ViewExtensions.setInvisible(getBottomBarView(), true);
        getBottomBarView().setDelegate(this);

        var stackView = getCommonNaviView();
        ViewExtensions.addViewDetached((android.view.ViewGroup) getContentView(), stackView);
        ViewExtensions.setInvisible(stackView, true);
        stackView.setDelegate(this);

        // The third argument, between left and right, is set to 150; the top, left and right
        // insets are kept.
        this.getCollectionView().setContentInset(new Insets2(this.getCollectionView().getContentInset().top, this.getCollectionView().getContentInset().left,
                150.0F, this.getCollectionView().getContentInset().right));

        var search = getSearchView();
        ViewExtensions.addViewDetached(getContentView2(), search);
        ViewExtensions.wrapInHolder(search).setCornerRadius(MathUtils.dp(15.0F));
        bindConstrain = MiscUtils.createEdgeAnchors(search);
        bindConstrain.makeConstraints(new PickerLayoutAction(this, 0));
        search.getImageView().setImage(new CroppedBitmap(R.drawable.searchicon));
        search.getImageView().setTintColor(Localizer.fromResource(R.color.colorAccent));
        search.setFont(new WeightedLabel(MathUtils.dp(17.0F), FontWeight.SEMI_BOLD));
        search.getTextField().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ViewExtensions.setBackgroundTint(search, Localizer.fromResource(R.color.colorAccent).withAlpha(alpha));
        // The search key is handled by EditorActionHandler variant 1 with this picker as its
        // target.
        search.getTextField().setOnEditorActionListener(new EditorActionHandler(1, this));
        edgeGen = MiscUtils.createEdgeAnchors(this.getCollectionView());
        edgeGen.remakeConstraints(new PickerLayoutAction(this, 1));
        this.navigationItem.setExtraItems(ListUtils.listOf(moreBarButtonItem));

        // Three cases: at the top level without allowEmptyAlbum the title button is hidden; at the
        // top level with it, or inside an album whose id is not in disableAlbums, the button is
        // shown, enabled and clickable; otherwise it is hidden.
        if( album == null && !allowEmptyAlbum ){
            ViewExtensions.setInvisible(getTitleView(), true);
        }
        else if (album == null || !disableAlbums.contains(album.albumId) ){
            ViewExtensions.setInvisible(getTitleView(), false);
            getTitleView().setEnabled(true);
            getTitleView().setTitleColor(UiColor.white);
            ViewExtensions.setBackgroundTint(getTitleView(), Localizer.fromResource(R.color.colorAccent));
            getTitleView().setOnClickListener(new PickerClickListener(this, 1));
        }
        else{
            ViewExtensions.setInvisible(getTitleView(), true);
        }
    }

    @Override
    public final void onCoveredFragmentDisappeared() {
        super.onCoveredFragmentDisappeared();
        var g0Item = navigationItem;
        // Only the top-level picker shows the default bar item; inside an album the item is
        // cleared.
        if( album == null )
            g0Item.setItem(getDefaultBarItem());
        else {
            g0Item.setItem(null);
        }
    }

    @Override
    public final java.lang.String getTitle() {
        var res = this.album;
        // At the top level the picker's own title is shown instead of an album name.
        return ( res == null ? title : super.getTitle() );
    }

    @Override    public final void onSortOptionChanged(FileSortOrder option) {
        super.onSortOptionChanged(option);
        ViewExtensions.setInvisible(getFooterButtonView(), true);
        ViewExtensions.setInvisible(getBottomBarView(), true);
    }
    @Override    public final void onStyleChanged(SelectionMode style) {
        super.onStyleChanged(style);
        ViewExtensions.setInvisible(getFooterButtonView(), true);
        ViewExtensions.setInvisible(getBottomBarView(), true);
    }

    @Override
    public final List getBarButtonItems() {
        return ListUtils.listOf(moreBarButtonItem);
    }

    @Override
    public final void showMenu() {
        // pendingPresentation is cleared before dismissing, which passes a null result and the
        // code 7.
        pendingPresentation = null;
        TransitionFragment.dismissWithResult(this, null, 7);
    }

    public final void onOptionsClosed() {
        ViewExtensions.setInvisible(getFooterButtonView(), true);
        ViewExtensions.setInvisible(getBottomBarView(), true);
        // Hides the action views and then clears the current selection.
        resetSelection();
    }

    @Override
    public final void setUpBars() {
        // Observers on the old data source are removed before it is replaced, so a reload does not
        // leave a second observer on this view lifecycle.
        if(this.isDataLoaded()) {
            getDataSource().removeObservers(this.getViewLifecycleOwner());
        }
        if( album == null ){
            SharedPreferences prefs = AppPrefs.preferences;
            var copySortOption = app.prefs.AppPrefs.getAlbumsSortOption();
            Boolean proOverride = this.isProOverride;
            // When isProOverride is set it takes precedence over PVApplication.flag.
            boolean edit = proOverride != null ? proOverride.booleanValue() : PVApplication.flag;
            // The query covers the shared, vault and deleted album types, excludes the ids in
            // hideAlbums, and sorts by the saved albums sort option.
            var resSet = VaultBloc.searchAssetsWithDefaults(AppScope.scope, edit , null,
                    CollectionsKt.listOf(new String[]{AlbumType.shared.rawValue, AlbumType.vault.rawValue, AlbumType.deleted.rawValue}),
                    this.hideAlbums, copySortOption, 96);
            setDataSource(new AlbumDataSource(resSet, null));
            getDataSource().observe(this.getViewLifecycleOwner(), new PickerLayoutAction(this, 4));
        }
        else {
            // Album content is sorted by sortOption, or by IMPORT_DATE_ASC when none is set; the
            // result goes to ContinuationStep variant 3 for this album.
            ThumbnailUtils.showSortedList(album.albumId,  ( sortOption == null ? FileSortOrder.IMPORT_DATE_ASC : sortOption ), null, this, new ContinuationStep(3, this, album), 12);
        }
    }

    /** The search key was pressed in the picker's search field: the list is loaded again. */
    public final void refreshBars() {
        setUpBars();
    }
}

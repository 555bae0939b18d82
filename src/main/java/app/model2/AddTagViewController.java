/*
 * Keeps three pieces of state in step: assetTagLists, one editable tag list per asset;
 * selectedTags, the names every asset will carry; and existingTags, the offers. The constructor
 * seeds the first two from the assets' related tag albums; setupContentView builds the lazily
 * created views, loads the recent tags into the offers and calls reloadTags, which copies both
 * collections into the two collection views. Cell taps route through bindCell to addTag or
 * removeTag, which change all three together before reloading, and saveAction hands the result to
 * TagSyncTask on the IO dispatcher.
 */
package app.model2;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.UICollectionView;
import app.photo.util.AppFlags;
import app.ui2.ItemStyle;
import app.ui2.SearchTextField;
import app.ui2.ToolbarFragment;
import app.ui2.ViewHolderRecord;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;
import app.util.MathUtils;
import app.vault.TagAlbumLoadTask;
import app.vault2.TagAlbum;
import app.vault2.VaultAsset;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * The add-tag screen for one or more assets: the tags they share are listed as chosen
 * ({@link #selectedTags}, name to tag-album id), the recently used ones as offers
 * ({@link #existingTags}); a name typed in the field is added with the plus button. An asset holds
 * at most three tags, so at most three can be chosen; without premium only one, and a second one
 * offers the upgrade (TagAddAction kind 0). Done saves every asset's tag list in the background
 * (TagSyncTask) under a waiting alert and closes the screen.
 */
public final class AddTagViewController extends ToolbarFragment implements collection.adapter.CollectionDataSource, collection.adapter.CollectionDelegate {
    public static final int INITIAL_SECTION = 0;
    public static final int $stable = 8;
    /** Tags one asset can hold (relatedId1..3). */
    public static final int MAX_TAGS = 3;

    /**
     * Arrays.asList wraps the constructor's array without copying, so the list is fixed-size;
     * getVaultAssets hands out only a read-only view.
     */
    private final List<VaultAsset> vaultAssets;
    /** Per asset, the tags it will be saved with. */
    public final ArrayList<List<NamedKey>> assetTagLists = new ArrayList<>();
    /**
     * A LinkedHashMap keeps the order tags were chosen in, and reloadTags shows its keys in that
     * order; being keyed by name, two tags with one name count once.
     */
    public final LinkedHashMap<String, Long> selectedTags = new LinkedHashMap<>();
    /**
     * Recent tags not yet chosen; removed tags return at the front.
     */
    public final ArrayList<TagItem> existingTags = new ArrayList<>();
    /**
     * 44 dp is the height of the input box under the chosen tags; 10 dp rounds its corners.
     */
    public final float cellSize = MathUtils.dp(44);
    public final float cornerRadius = MathUtils.dp(10);

    /**
     * ViewFactory cases 0 to 7 build each view on its first getValue and return that view
     * afterwards.
     */
    public final Lazy backgroundViewLazy = LazyKt.lazy(new ViewFactory(this, 0));
    public final Lazy tagInputLazy = LazyKt.lazy(new ViewFactory(this, 1));
    public final Lazy selectedTagsViewLazy = LazyKt.lazy(new ViewFactory(this, 2));
    public final Lazy existingTagsViewLazy = LazyKt.lazy(new ViewFactory(this, 3));
    public final Lazy addButtonLazy = LazyKt.lazy(new ViewFactory(this, 4));
    public final Lazy doneButtonLazy = LazyKt.lazy(new ViewFactory(this, 5));
    public final Lazy recentTagsLabelLazy = LazyKt.lazy(new ViewFactory(this, 6));
    public final Lazy separatorLazy = LazyKt.lazy(new ViewFactory(this, 7));

    public AddTagViewController(VaultAsset[] assets) {
        vaultAssets = Arrays.asList(assets);
        for (VaultAsset asset : vaultAssets) {
            ArrayList<NamedKey> tags = new ArrayList<>();
            for (Object tag : asset.getRelatedItems()) {
                TagAlbum album = (TagAlbum) tag;
                tags.add(new NamedKey(album.albumId, album.name));
            }
            // One list per asset, in the same order as vaultAssets.
            assetTagLists.add(tags);
        }
        // The tags every asset already has are the chosen ones.
        if (!assetTagLists.isEmpty()) {
            // A tag shared by every asset must be in the first asset's list, so only those are
            // tested. Example: tags [x, y] and [y, z] leave just y chosen; with no assets nothing
            // is chosen.
            for (NamedKey tag : assetTagLists.get(0)) {
                boolean shared = true;
                for (List<NamedKey> tags : assetTagLists) {
                    // contains relies on NamedKey's equals; the loop keeps going after a miss but
                    // the result stays false.
                    shared &= tags.contains(tag);
                }
                if (shared) {
                    selectedTags.put(tag.name, tag.key);
                }
            }
        }
    }

    public final List<VaultAsset> getVaultAssets() {
        return Collections.unmodifiableList(vaultAssets);
    }

    public final ViewHolderRecord getRootView() {
        return getContentView2();
    }

    public final UIView getBackgroundView() {
        return (UIView) backgroundViewLazy.getValue();
    }

    public final SearchTextField getTagInput() {
        return (SearchTextField) tagInputLazy.getValue();
    }

    public final UICollectionView getSelectedTagsView() {
        return (UICollectionView) selectedTagsViewLazy.getValue();
    }

    public final UICollectionView getExistingTagsView() {
        return (UICollectionView) existingTagsViewLazy.getValue();
    }

    /** The list that the recent-tags row sits above. */
    public final UICollectionView getCollectionView() {
        return getExistingTagsView();
    }

    public final UILabel getRecentTagsLabel() {
        return (UILabel) recentTagsLabelLazy.getValue();
    }

    @Override
    public final void setupContentView(ViewHolderRecord view, Context context, Bundle savedInstanceState) {
        super.setupContentView(view, context, savedInstanceState);
        navigationItem.setTitle(Localizer.localize("Add Tag"));
        navigationItem.setExtraItem(new ItemStyle(null, Localizer.localize("Done"), new ClickHandlerItem(this)));
        // Both lists show tag cells: a chosen tag's tap drops it, a recent one's tap chooses it.
        for (UICollectionView list : new UICollectionView[]{getSelectedTagsView(), getExistingTagsView()}) {
            // Both lists share this controller as data source and delegate, so the callbacks below
            // tell them apart only by what reloadTags put in each list.
            list.A0("TagCell", collectionkit.CellType.Normal, TagCellHolder.class);
            list.setDataSource(this);
            list.setDelegate(this);
        }
        ViewExtensions.addSubview(view, getSelectedTagsView());
        // The rounded box holds the text field and the plus button; the separator, label and
        // recent list are added to the root after it.
        ViewExtensions.addSubview(view, getBackgroundView());
        ViewExtensions.addSubview(getBackgroundView(), getTagInput());
        ViewExtensions.addSubview(getBackgroundView(), (UIButton) addButtonLazy.getValue());
        ViewExtensions.addSubview(view, (UIView) separatorLazy.getValue());
        ViewExtensions.addSubview(view, getRecentTagsLabel());
        ViewExtensions.addSubview(view, getExistingTagsView());
        ViewExtensions.layer(getBackgroundView()).setCornerRadius(cornerRadius);
        getTagInput().getTextField().setHint(Localizer.localize("Tag Name"));
        ((UIButton) addButtonLazy.getValue()).setTitle("+");
        ((UIButton) addButtonLazy.getValue()).setOnClickListener(new ClickHandler(this, 0));
        getRecentTagsLabel().setText(Localizer.localize("Recent Tags"));
        com.bumptech.glide.d_2.x(getSelectedTagsView()).makeConstraints(new LayoutInstaller(this, 0));
        com.bumptech.glide.d_2.x((UIButton) addButtonLazy.getValue()).makeConstraints(new LayoutInstaller(this, 1));
        com.bumptech.glide.d_2.x((UIView) separatorLazy.getValue()).makeConstraints(new LayoutInstaller(this, 2));
        com.bumptech.glide.d_2.x(getTagInput()).makeConstraints(new LayoutInstaller(this, 3));
        com.bumptech.glide.d_2.x(getRecentTagsLabel()).makeConstraints(new LayoutInstaller(this, 4));
        // The box under the chosen tags and the recent tags' list under their label.
        com.bumptech.glide.d_2.x(getBackgroundView()).makeConstraints((kotlin.jvm.functions.Function1<app.ui.ConstraintMaker, kotlin.Unit>) make -> {
            // The box starts right at the chosen row's bottom, is inset 14 dp on each side and is
            // exactly cellSize (44 dp) tall.
            make.top.connectSides(com.bumptech.glide.d_2.x(getSelectedTagsView()).bottom);
            make.start.connectSideToParent().setOffset(MathUtils.dpToPx(14));
            make.end.connectSideToParent().setOffset(-MathUtils.dpToPx(14));
            make.height.setMargin(cellSize);
            return kotlin.Unit.INSTANCE;
        });
        com.bumptech.glide.d_2.x(getExistingTagsView()).makeConstraints((kotlin.jvm.functions.Function1<app.ui.ConstraintMaker, kotlin.Unit>) make -> {
            // The recent list starts 8 dp under its label and runs to the parent's bottom, taking
            // whatever height is left.
            make.top.connectSides(com.bumptech.glide.d_2.x(getRecentTagsLabel()).bottom).setOffset(MathUtils.dpToPx(8));
            make.start.connectSideToParent();
            make.end.connectSideToParent();
            make.bottom.connectSideToParent();
            return kotlin.Unit.INSTANCE;
        });
        // The recently used tags, less the chosen ones, are offered below.
        Ref.ObjectRef recent = new Ref.ObjectRef();
        // invoke runs the load right here and leaves the result in recent.element; a null result
        // leaves the offers empty.
        new TagAlbumLoadTask(recent, PVApplication.flag, 1).invoke();
        if (recent.element != null) {
            for (Object tag : (List) recent.element) {
                TagAlbum album = (TagAlbum) tag;
                // Offers are filtered by name, the same key selectedTags uses, so a chosen tag is
                // not also offered.
                if (!selectedTags.containsKey(album.name)) {
                    existingTags.add(new TagItem(album.name, album.albumId));
                }
            }
        }
        reloadTags();
    }

    @Override
    public final String cellIdentifier(UICollectionView collectionView, collection.adapter.GridIndexPath indexPath, List items) {
        return "TagCell";
    }

    /** A tag cell is as wide as its name (the flow layout's default item size is 0 x 0). */
    @Override
    public final app.ui3.FloatOffset sizeForItem(UICollectionView collectionView, androidx.recyclerview.widget.UICollectionViewFlowLayout layout, collection.adapter.GridIndexPath indexPath, List items) {
        // The chosen list holds name strings and the recent list holds TagItems, as reloadTags
        // fills them; the name alone drives the cell's width.
        Object item = ((List) items.get(indexPath.section)).get(indexPath.item);
        return TagCellHolder.sizeForTitle(item instanceof TagItem ? ((TagItem) item).name : (String) item);
    }

    @Override
    public final void bindCell(UICollectionView collectionView, collection.adapter.GridIndexPath indexPath, List items, collection.CellHolder cell) {
        Object item = ((List) items.get(indexPath.section)).get(indexPath.item);
        String name = item instanceof TagItem ? ((TagItem) item).name : (String) item;
        ((TagCellHolder) cell).labelView.setText(name);
        // The listener is set on every bind, replacing the old one, so a reused cell acts on the
        // item it now shows: a TagItem is chosen with its id, a string is dropped by name.
        cell.itemView.setOnClickListener(v -> {
            if (item instanceof TagItem) addTag(name, ((TagItem) item).data);
            else removeTag(name);
        });
    }

    /** Chooses a tag and shows it; see {@link #addSelectedTag}. */
    public final void addTag(String name, Long data) {
        if (addSelectedTag(name, data)) {
            // Only after a successful choice: the offer is removed through TagItem's equals, the
            // input is cleared and both lists redraw; a refused choice changes no state.
            existingTags.remove(new TagItem(name, data));
            getTagInput().setText("");
            reloadTags();
        }
    }

    /**
     * Chooses a tag for every asset. Returns false when it is already chosen, when three are chosen
     * (an alert says so), or when a second one needs premium (the upgrade alert).
     */
    public final boolean addSelectedTag(String name, Long data) {
        // Null, empty or already chosen names are refused silently, without an alert.
        if (name == null || name.isEmpty() || selectedTags.containsKey(name)) {
            return false;
        }
        // The limit is checked before premium, so with three already chosen even a premium user
        // gets this alert.
        if (selectedTags.size() >= MAX_TAGS) {
            AlertViewController alert = new AlertViewController(Localizer.localize("Add Tag"), Localizer.localize("A photo can have at most 3 tags"));
            alert.addAction(new ButtonConfig(Localizer.localize("OK"), ButtonVariant.CIRCLED, true, null));
            alert.present(this, null);
            return false;
        }
        // A first tag passes this check; without premium a second is refused. Example: premium off
        // and {a} chosen, adding b shows the upgrade alert, whose Upgrade button carries b in
        // TagAddAction.
        if (!selectedTags.isEmpty() && !AppFlags.isPremiumUnlocked()) {
            AlertViewController alert = new AlertViewController(Localizer.localize("Add Tag"), Localizer.localize("Upgrade to add more tags"));
            alert.addAction(new ButtonConfig(Localizer.localize("Upgrade"), ButtonVariant.CIRCLED, true, new TagAddAction(name, this)));
            alert.addAction(new ButtonConfig(Localizer.localize("Cancel"), ButtonVariant.CANCEL, true, null));
            alert.present(this, null);
            return false;
        }
        // data may be null; the map keeps null while the asset lists get id 0 on the next line.
        selectedTags.put(name, data);
        NamedKey tag = new NamedKey(data != null ? data : 0L, name);
        for (List<NamedKey> tags : assetTagLists) {
            // An asset already holding three tags keeps them and skips the new one. Example: an
            // asset with its own p, q and r gets no w even though w is chosen.
            if (!tags.contains(tag) && tags.size() < MAX_TAGS) {
                tags.add(tag);
            }
        }
        return true;
    }

    /** Drops a chosen tag and shows the change. */
    public final void removeTag(String name) {
        // Read before removal so the offer that comes back keeps the tag's id; a name not chosen
        // gives null.
        Long data = selectedTags.get(name);
        removeSelectedTag(name);
        TagItem item = new TagItem(name, data);
        if (!existingTags.contains(item)) {
            // A returned tag goes to the front of the offers unless an equal TagItem is already
            // there.
            existingTags.add(0, item);
        }
        reloadTags();
    }

    /** Drops a chosen tag from every asset. */
    public final void removeSelectedTag(String name) {
        selectedTags.remove(name);
        // The key carries id 0; each list's remove drops its first entry equal under NamedKey's
        // equals and leaves the list as is when none matches.
        NamedKey tag = new NamedKey(0L, name);
        for (List<NamedKey> tags : assetTagLists) {
            tags.remove(tag);
        }
    }

    public final void reloadTags() {
        // Both collections are copied into new lists, each the single section of its view, so
        // later edits show only on the next reload.
        getSelectedTagsView().setSections(Collections.singletonList(new ArrayList<Object>(selectedTags.keySet())), null);
        getExistingTagsView().setSections(Collections.singletonList(new ArrayList<Object>(existingTags)), null);
    }

    /** Saves every asset's tags in the background; the alert waits and closes the screen after. */
    public final Function0 saveAction(AlertViewController alert) {
        // Nothing runs until the returned function is called; the job is launched in GlobalScope
        // on the IO dispatcher, so it is not tied to this screen's lifecycle.
        return () -> {
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new TagSyncTask(this, alert, null));
            return Unit.INSTANCE;
        };
    }

    /** The Done item: the waiting alert and the save (ClickHandler kind 1). */
    private static final class ClickHandlerItem implements kotlin.jvm.functions.Function1 {
        private final AddTagViewController controller;

        ClickHandlerItem(AddTagViewController controller) {
            this.controller = controller;
        }

        @Override
        public Object invoke(Object view) {
            new ClickHandler(controller, 1).onClick((android.view.View) view);
            return Unit.INSTANCE;
        }
    }
}

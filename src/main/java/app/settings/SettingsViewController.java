/*
 * Shows the rows of the shared SettingsStore in a collection view, with a banner ad header for
 * users who have not unlocked premium. registerCellClassesAndReload turns each SettingSection into
 * one list of ActionItems. The collection-view callbacks then find an item by its section and row
 * in SettingsStore.shared.sections. Rows whose item has a non-null alpha get a full-width
 * VipScrollHolder sized by alpha.value; all other rows use CellViewHolder, with section headers
 * and footers drawn by LabelViewHolder and ButtonRowHolder. setupContentView must run before the
 * other callbacks, because it registers the cell classes, sets the store's delegate and loads the
 * sections.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.UICollectionView;

import app.ads.AdManager;
import app.ads.AdPlacement;
import collection.CellHolder;
import collectionkit.CellType;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;
import collection.adapter.GridIndexPath;

import collection.adapter.CollectionDataSource;

import app.photo.util.AppFlags;

import app.util.MathUtils;

import app.passcode.PasscodeCallback;

import app.settings.data.SettingsStore;
import app.settings.data.SettingsStoreDelegate;

import app.settings2.SettingSection;

import app.tasks.ViewCallable;

import app.ui.ActionLambda2;
import app.ui.DispatchTask;
import app.ui.MainActivity;
import app.ui.menu.ActionItem;
import app.ui.menu.FloatValue;

import app.ui2.BaseViewController;
import app.ui2.CellViewHolder;
import app.ui2.LabelViewHolder;
import app.ui2.ToolbarView;
import app.ui2.ViewHolderRecord;

import app.ui3.BlockingDispatcher;
import app.ui3.FontStateFlow;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.EventBus;
import app.ui3.ViewStyleHolder;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.Insets2;
import app.ui3.StringUtils;
import app.ui3.TintedSwitch;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import com.bumptech.glide.MiscUtils;

import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SettingsViewController extends SettingsFragment implements SettingsStoreDelegate, PasscodeCallback {
    /** Read by other classes as a class touch; the value is not used. */
    public static final int ITEM_TYPE = 0;
    /**
     * Read in this class only by updateAdHeader, which uses it as the collection view's top inset
     * and as the scroll offset that triggers a jump to the first row.
     */
    public float contentInsetTop;
    /**
     * Weak reference to the banner view currently in use; it is null until the first
     * updateAdHeader call, and each call replaces it. viewDidAppear requests a new banner only
     * when this reference is empty or its view has been collected.
     */
    public WeakReference adViewRef;
    /**
     * Starts out true and is replaced by each onPasscodeResult call; isLocked() reports it.
     */
    public boolean isLocked = true;
    /** Cleared while a rewarded ad loads for a row (SettingsItem), set again once it is done. */
    public boolean visible = true;
    /**
     * Built on the first getHeaderView call, and that one instance is reused each time the ad
     * header is attached or removed.
     */
    public final Lazy headerView$delegate;
    /**
     * Class names already registered with the collection view, so calling
     * registerCellClassesAndReload again registers VipScrollHolder at most once.
     */
    public final HashSet registeredCellTypes;

    public SettingsViewController() {
        headerView$delegate = LazyKt.lazy(new DispatchTask(9, this));
        registeredCellTypes = new HashSet<>();
    }

    public final UIView getHeaderView() {
        return (UIView) this.headerView$delegate.getValue();
    }

    /**
     * Detaches the ad header and sets the top inset to 0. The left, bottom and right insets keep
     * their current values, since Insets2 takes top, left, bottom, right in that order.
     */
    public final void resetContentInset() {
        ViewExtensions.removeFromParent(getHeaderView());
        getCollectionView().setContentInset(new Insets2(0, getCollectionView().getContentInset().left, getCollectionView().getContentInset().bottom, getCollectionView().getContentInset().right));
    }

    /**
     * Makes two passes over the store. The first links every item back to this controller and
     * registers VipScrollHolder if any item has an alpha. The second hands the sections to the
     * collection view.
     */
    public final void registerCellClassesAndReload() {
        SettingsStore store = SettingsStore.shared;
        Iterator it = SettingsStore.shared.sections.iterator();
        while (it.hasNext()) {
            SettingSection section = (SettingSection) it.next();
            new WeakReference<>(this);
            Iterator it2 = section.items.iterator();
            while (it2.hasNext()) {
                ActionItem item = (ActionItem) it2.next();
                // The link is weak, so items held by the shared store do not keep this controller
                // from being collected.
                item.hostRef = new WeakReference<>(this);
                if (item.alpha != null) {
                    String className = VipScrollHolder.class.getName();
                    HashSet registered = this.registeredCellTypes;
                    if (!registered.contains(className)) {
                        getCollectionView().registerCellType(className, CellType.Normal, VipScrollHolder.class);
                        registered.add(className);
                    }
                }
            }
        }
        UICollectionView icv = getCollectionView();
        SettingsStore store2 = SettingsStore.shared;
        ArrayList sections = SettingsStore.shared.sections;
        // The capacity is the section count, because collectionSizeOrDefault returns a
        // collection's size and uses 10 only for other iterables.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sections, 10));
        for (SettingSection section : (ArrayList<SettingSection>) sections) {
            list.add(section.items);
        }
        int idx = UICollectionView.DEFAULT_INDEX;
        // Each list is passed in store order, so index path (s, r) matches
        // sections.get(s).items.get(r), which every lookup below relies on.
        icv.setSections(list, null);
    }

    /**
     * Reordering is always refused.
     */
    @Override
    public final boolean canMoveItem(Object obj, Object obj2, UICollectionView icv) {
        return false;
    }

    /**
     * Returns alpha.value for items that have an alpha, otherwise 43. For example, an item at
     * section 1, row 2 whose alpha value is 120 gets 120. A path past the last section or row gets
     * 43, and an empty item list has lastIndex -1, so it also falls through to 43.
     */
    @Override
    public final float heightForItem(GridIndexPath path) {
        int row = path.row;
        ArrayList sections = SettingsStore.shared.sections;
        int pathSection = path.section;
        if (pathSection <= CommonUtilKt.lastIndex(sections)) {
            ArrayList list = ((SettingSection) sections.get(pathSection)).items;
            if (row <= CommonUtilKt.lastIndex(list)) {
                FloatValue v_1 = ((ActionItem) list.get(row)).alpha;
                if (v_1 != null) {
                    return v_1.value;
                }
            }
        }
        return 43.0f;
    }

    @Override
    public final boolean isLocked() {
        return this.isLocked;
    }

    @Override
    public final void configureCell(UICollectionView icv, GridIndexPath path, List items, collection.CellHolder cell) {
        int row = path.row;
        ArrayList sections = SettingsStore.shared.sections;
        int pathSection = path.section;
        if (pathSection <= CommonUtilKt.lastIndex(sections)) {
            ArrayList list = ((SettingSection) sections.get(pathSection)).items;
            if (row <= CommonUtilKt.lastIndex(list)) {
                ActionItem item = (ActionItem) list.get(row);
                Function0 callback0 = item.visibleCheck;
                item.reset();
                FloatValue b = item.alpha;
                // An item with an alpha that lands in a VipScrollHolder only gets a weak link to
                // the item. The method returns early, so none of the label, switch or icon setup
                // below runs for it.
                if (b != null) {
                    VipScrollHolder marker;
                    if (cell instanceof VipScrollHolder) {
                        marker = (VipScrollHolder) cell;
                    } else {
                        marker = null;
                    }
                    if (marker != null) {
                        VipScrollHolder cell2 = (VipScrollHolder) marker;
                        cell2.presenterRef = new WeakReference<>(item);
                        return;
                    }
                }
                // Every other row is cast to CellViewHolder, matching the class name that
                // cellClassForItem returns.
                CellViewHolder cvh = (CellViewHolder) cell;
                UILabel badge_label = cvh.badgeLabel;
                UIImageView disclosure_icon = cvh.disclosureIcon;
                TintedSwitch toggle_switch = cvh.toggleSwitch;
                UILabel desc_label = cvh.titleLabel;
                UILabel subtitle_label = cvh.subtitleLabel;
                desc_label.setText(item.getTitle());
                String subtitle = item.subtitle;
                // A non-null subtitle is localized and shown; a null subtitle hides the label.
                if (subtitle != null) {
                    subtitle = StringUtils.localized(subtitle);
                }
                if (subtitle != null) {
                    ViewExtensions.setInvisible(subtitle_label, false);
                    subtitle_label.setText(subtitle);
                } else {
                    ViewExtensions.setInvisible(subtitle_label, true);
                }
                // The switch appears only for items with a toggle callback; the callback's Boolean
                // result sets the switch state, and the row's listener is replaced at the same
                // time.
                if (callback0 == null) {
                    ViewExtensions.setInvisible(toggle_switch, true);
                } else {
                    ViewExtensions.setInvisible(toggle_switch, false);
                    toggle_switch.setOn((Boolean) callback0.invoke());
                    cvh.listener = new ActionLambda2(16, item);
                }
                // The disclosure icon is shown only for dismissible items.
                if (item.dismissible) {
                    ViewExtensions.setInvisible(disclosure_icon, false);
                } else {
                    ViewExtensions.setInvisible(disclosure_icon, true);
                }
                CroppedBitmap renderer = item.renderer;
                UIImageView image_v = cvh.thumbImage;
                // The thumbnail is hidden whenever the item has no renderer.
                ViewExtensions.setInvisible(image_v, renderer == null);
                image_v.setImage(renderer);
                // One isEnabled() value drives the title, the row's clickability, the switch and
                // the subtitle, so all of them change together.
                desc_label.setEnabled(item.isEnabled());
                ViewExtensions.setClickableAndFocusable(cvh.itemView, item.isEnabled()); // the row takes the tap (a clickable title would swallow it)
                ViewExtensions.setClickableAndFocusable(toggle_switch, item.isEnabled());
                desc_label.setNumberOfLines(0);
                subtitle_label.setEnabled(item.isEnabled());
                // The badge label is visible only while the item reports isChecked().
                if (item.isChecked()) {
                    ViewExtensions.setInvisible(badge_label, false);
                } else {
                    ViewExtensions.setInvisible(badge_label, true);
                }
                // Runs after all visibility changes, so the layout sees the final set of shown
                // views.
                cvh.refreshLayout();
            }
        }
    }

    @Override
    public final String cellClassForItem(UICollectionView icv, GridIndexPath path, List items) {
        int row = path.row;
        ArrayList sections = SettingsStore.shared.sections;
        int pathSection = path.section;
        if (pathSection <= CommonUtilKt.lastIndex(sections)) {
            ArrayList list = ((SettingSection) sections.get(pathSection)).items;
            if (row <= CommonUtilKt.lastIndex(list)) {
                ActionItem item = (ActionItem) list.get(row);
                item.reset();
                if (item.alpha != null) {
                    return VipScrollHolder.class.getName();
                }
            }
        }
        return CellViewHolder.class.getName();
    }

    @Override
    public final String cellClassForSupplementary(UICollectionView icv, String kind, GridIndexPath path, List items) {
        ArrayList sections = SettingsStore.shared.sections;
        int pathSection = path.section;
        if (pathSection < sections.size()) {
            SettingSection section = (SettingSection) sections.get(pathSection);
            int idx = UICollectionView.DEFAULT_INDEX;
            if (kind.equals("elementKindSectionHeader")) {
                return LabelViewHolder.class.getName();
            }
            if (kind.equals("elementKindSectionFooter")) {
                return ButtonRowHolder.class.getName();
            }
        }
        super.cellClassForSupplementary(icv, kind, path, items);
        return "";
    }

    @Override
    public final LifecycleOwner getObserverOwner() {
        return getViewLifecycleOwner();
    }

    @Override
    public final Insets2 insetForSection(UICollectionView icv, UICollectionViewFlowLayout layout, int section) {
        Integer zero = 0;
        ArrayList sections = SettingsStore.shared.sections;
        if (section <= CommonUtilKt.lastIndex(sections)) {
            Iterator it = ((SettingSection) sections.get(section)).items.iterator();
            while (it.hasNext()) {
                ActionItem item = (ActionItem) it.next();
                if (item.alpha != null) {
                    return new Insets2(MathUtils.dp(0), zero, zero, zero);
                }
            }
        }
        return new Insets2(MathUtils.dp(0), MathUtils.dp(16), zero, MathUtils.dp(16));
    }

    @Override
    public final void onViewSizeChanged(FloatOffset fmt) {
        Reference reference = MainActivity.activityRef;
        if (reference != null) {
            MainActivity activity = (MainActivity) reference.get();
            if (activity != null && activity.isTablet()) {
                return;
            }
        }
        if (fmt.width > fmt.height) {
            resetContentInset();
            return;
        }
        Reference reference2 = this.adViewRef;
        View adView;
        if (reference2 != null) {
            adView = (View) reference2.get();
        } else {
            adView = null;
        }
        if (adView != null) {
            updateAdHeader(adView, fmt);
        }
    }

    @Override
    public final void onItemSelected(UICollectionView icv, GridIndexPath path, CellHolder cell) {
        int row = path.row;
        ArrayList sections = SettingsStore.shared.sections;
        int pathSection = path.section;
        if (pathSection <= CommonUtilKt.lastIndex(sections)) {
            ArrayList list = ((SettingSection) sections.get(pathSection)).items;
            if (row <= CommonUtilKt.lastIndex(list)) {
                ((ActionItem) list.get(row)).onClick();
            }
        }
    }

    @Override
    public final void onPasscodeResult(boolean z) {
        this.isLocked = z;
    }

    @Override
    public final void viewDidAppear() {
        CommonUtilKt.logDebug("SystemUIFragment", "SettingsTableViewController viewDidAppear");
        FontStateFlow dispatcher = BlockingDispatcher.SYNC_DISPATCHER;
        View vip_v = null;
        FontStateFlow.launchWithStart(dispatcher, new ContentInsetUpdater(this, null, 2));
        if (!AppFlags.isPremiumUnlocked()) {
            Reference reference2 = this.adViewRef;
            if ((reference2 != null ? (View) reference2.get() : vip_v) == null) {
                AdManager.showPlacement(AdPlacement.Banner, new AdViewAdapter(this));
            }
        } else {
            resetContentInset();
        }
        SettingsStore.shared.reload();
        navigationItem.setTitle(StringUtils.localized("Settings"));
    }

    /**
     * Runs StaticAction(15) on the main dispatcher and blocks until it finishes.
     */
    public final void onViewDisappear() {
        CommonUtilKt.runBlockingOnMain(app.ui3.BlockingDispatcher.main, new StaticAction(15));
    }

    @Override
    public final void setupContentView(ViewHolderRecord holder, Context ctx, Bundle bundle) {
        super.setupContentView(holder, ctx, bundle);
        getHeaderView();
        // The observers are tied to the view lifecycle, so receipt updates and settings changes
        // stop once the view is destroyed. A settings change rebuilds the rows.
        EventBus.instance.observe(getViewLifecycleOwner(), new VipPurchaseHandler(this, 0), new ViewStyleHolder("IapReceiptUpdated"));
        EventBus.instance.observe(getViewLifecycleOwner(), it -> { SettingsStore.shared.reload(); return kotlin.Unit.INSTANCE; }, new ViewStyleHolder(app.events.SettingsEvents.NAME));
        getCollectionView().registerCellType(CellViewHolder.class.getName(), CellType.Normal, CellViewHolder.class);
        UICollectionView icv = getCollectionView();
        int idx = UICollectionView.DEFAULT_INDEX;
        icv.registerSupplementaryType(LabelViewHolder.class, "elementKindSectionHeader", LabelViewHolder.class.getName());
        getCollectionView().registerSupplementaryType(ButtonRowHolder.class, "elementKindSectionFooter", ButtonRowHolder.class.getName());
        // Only the bottom inset is changed, to 35 dp; the top, left and right insets keep their
        // current values.
        getCollectionView().setContentInset(new Insets2(getCollectionView().getContentInset().top, getCollectionView().getContentInset().left, MathUtils.dp(35), getCollectionView().getContentInset().right));
        SettingsStore store = SettingsStore.shared;
        // The store holds this controller only weakly as its delegate, so the shared store does
        // not keep it alive.
        store.delegateRef = new WeakReference<>(this);
        // A fixed title is set here, and viewDidAppear replaces it with the localized one.
        navigationItem.setTitle(CommonUtilKt.toSafeString("Settings", "Settings"));
        ToolbarView toolbar = getToolbarView();
        toolbar.setBackgroundColor(app.ui3.Localizer.groupedBackgroundColor());
        registerCellClassesAndReload();
    }

    @Override
    public final FloatOffset sizeForItem(UICollectionView icv, UICollectionViewFlowLayout layout, GridIndexPath path, List items) {
        int row = path.row;
        ArrayList sections = SettingsStore.shared.sections;
        int pathSection = path.section;
        if (pathSection <= CommonUtilKt.lastIndex(sections)) {
            ArrayList list = ((SettingSection) sections.get(pathSection)).items;
            if (row <= CommonUtilKt.lastIndex(list)) {
                if (((ActionItem) list.get(row)).alpha != null) {
                    return new FloatOffset(ViewExtensions.getBoundsRect(icv).width, heightForItem(path));
                }
            }
        }
        return super.sizeForItem(icv, layout, path, items);
    }

    @Override
    public final FloatOffset sizeForFooter(UICollectionView icv, UICollectionViewFlowLayout layout, int section, List footerItems) {
        SettingsStore store = SettingsStore.shared;
        Object obj = SettingsStore.shared.sections.get(section);
        if (((SettingSection) obj).getLabel() != null) {
            return new FloatOffset(ViewExtensions.getBoundsRect(icv).width, MathUtils.dp(37));
        }
        return FloatOffset.ZERO;
    }

    @Override
    public final FloatOffset sizeForHeader(UICollectionView icv, UICollectionViewFlowLayout layout, int section, List headerItems) {
        SettingsStore store = SettingsStore.shared;
        Object obj = SettingsStore.shared.sections.get(section);
        if (((SettingSection) obj).title != null) {
            return new FloatOffset(ViewExtensions.getBoundsRect(icv).width, MathUtils.dp(35));
        }
        return FloatOffset.ZERO;
    }

    /**
     * Places the banner only on a tablet or in a portrait frame; && binds tighter than ||, so the
     * tablet test and width < height are the two alternatives. For example, a 360×640 frame on a
     * phone is laid out, and 640×360 is not. Either way, adViewRef points to this view afterwards,
     * so onViewSizeChanged can place it later.
     */
    public final void updateAdHeader(View a_view, FloatOffset frame) {
        Reference reference = MainActivity.activityRef;
        MainActivity activity;
        if (reference != null && (activity = (MainActivity) reference.get()) != null && activity.isTablet() || frame.width < frame.height) {
            Reference reference2 = this.adViewRef;
            View oldAdView;
            if (reference2 != null) {
                oldAdView = (View) reference2.get();
            } else {
                oldAdView = null;
            }
            // The previous banner, if it is still alive, is detached before the new one goes into
            // the header.
            if (oldAdView != null) {
                ViewExtensions.removeFromParent(oldAdView);
            }
            ViewExtensions.addSubview((ViewGroup) getRootView(), getHeaderView());
            ViewExtensions.setBackgroundColor(getHeaderView(), UiColor.containerBackground);
            ViewExtensions.addSubview(getHeaderView(), a_view);
            MiscUtils.snp(getHeaderView()).makeConstraints(new VipPurchaseHandler(this, 1));
            MiscUtils.snp(a_view).makeConstraints(new VipPurchaseHandler(this, 2));
            float inset = this.contentInsetTop;
            getCollectionView().setContentInset(new Insets2(inset, getCollectionView().getContentInset().left, getCollectionView().getContentInset().bottom, getCollectionView().getContentInset().right));
            // Jumps back to the first row only when the value from ViewCallable equals the inset
            // converted to pixels.
            if (new ViewCallable(15, getCollectionView()).call() == MathUtils.toPx(inset)) {
                getCollectionView().scrollToItem(new GridIndexPath(0, 0), 0);
            }
        }
        this.adViewRef = new WeakReference<>(a_view);
    }

    @Override
    public final void configureSupplementaryView(UICollectionView icv, String kind, GridIndexPath path, List items, CellHolder cell) {
        Double alpha = 0.6;
        super.configureSupplementaryView(icv, kind, path, items, cell);
        ArrayList sections = SettingsStore.shared.sections;
        int pathSection = path.section;
        if (pathSection < sections.size()) {
            SettingSection section = (SettingSection) sections.get(pathSection);
            int idx = UICollectionView.DEFAULT_INDEX;
            if (kind.equals("elementKindSectionHeader")) {
                LabelViewHolder header_cell = (LabelViewHolder) cell;
                UILabel title_label2 = header_cell.label;
                float size = MathUtils.fontSize(13.0f);
                WeightedLabel font = new WeightedLabel(Float.valueOf(size), FontWeight.REGULAR);
                title_label2.setFont(font);
                String sht_title = section.title;
                if (sht_title != null) {
                    sht_title = StringUtils.localized(sht_title);
                }
                if (sht_title == null) {
                    sht_title = "";
                }
                title_label2.setText(sht_title);
                MiscUtils.snp(title_label2).makeConstraints(new StaticAction(16));
                title_label2.setTextColor(new UiColor(new UiColor("#3C3C43").withAlpha(alpha), UiColor.darkLabel.withAlpha(alpha)));
                return;
            }
            if (kind.equals("elementKindSectionFooter")) {
                ButtonRowHolder footer_cell = (ButtonRowHolder) cell;
                String sht_label = section.getLabel();
                if (sht_label != null) {
                    sht_label = StringUtils.localized(sht_label);
                }
                footer_cell.descLabel.setText(sht_label);
                footer_cell.applyLayout();
                String btn_text = section.getSubtitle();
                footer_cell.actionButton.setTitle(btn_text != null ? btn_text : "");
                footer_cell.applyLayout();
                // The footer and the section are linked in both directions through weak
                // references, so neither keeps the other, or this controller, alive.
                footer_cell.ownerRef = new WeakReference<>(section);
                section.viewRef = new WeakReference<>(this);
                new WeakReference<>(this);
                CommonUtilKt.logDebug("SystemUIFragment", "SettingsTableViewController: setup account footer");
            }
        }
    }

}

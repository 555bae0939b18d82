/*
 * Turns one integer index into either a newly built view or an action on the asset page
 * controller, run when invoke is called. View cases (0, 1, 3, 13) build a widget from the
 * controller's context, font and colors and return it. Action cases present a screen, alert or
 * picker over the controller and return Unit, and most of them first look up the asset at the
 * controller's currentIndex. The controller is the state shared by every case: it supplies the
 * context, acts as delegate and data source, and presents what is built. The default branch
 * reloads assets and then either pops the page or shows an interstitial.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import app.constraints.AssetMetadataFragment;

import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;

import app.ui.ClickRouter;
import app.ui.TransitionFragment;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import app.prefs.QuotaCounter;
import app.ads.AdManager;
import app.ads.AdPlacement;
import app.ads.AdShowAction;
import app.ads.RewardAdAlert;
import app.cloud.drive.MultiActionLambda;
import app.settings3.SlideShowFragment;
import app.prirezo.CoroutineTask;
import app.model2.AddTagViewController;
import app.model2.TagCellHolder;
import app.vault2.VaultAsset;
import app.ui3.ThemeMode;
import app.ui3.CommonUtilKt;
import app.ui3.BlockingDispatcher;
import app.ui3.Localizer;
import app.ui3.ThemedEditText;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import pinch.LoadVideoInfoAction;
import pinch.ThumbPickerFragment;
import collectionkit.CellType;
import collection.adapter.GridIndexPath;
import collectionkit.ScrollBarType;
import kotlin.Unit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/* Lazily built views and actions of the vault asset page, chosen by index. */
public final class LazyViewFactory implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the branch taken by invoke; it is fixed at construction, so one instance always
     * gives the same kind of result.
     */
    public final int index;
    public final VaultAssetPageViewController controller;

    public LazyViewFactory(VaultAssetPageViewController controller, int index) {
        this.index = index;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        // Stays 0 unless the default branch finds a stored section offset; no other branch reads
        // it.
        int lastOffset = 0;
        Unit unit = Unit.INSTANCE;
        VaultAssetPageViewController controller = this.controller;
        // Callers get either a view or Unit and must know which index returns which; any index
        // without a case, such as 6, 12 or a negative value, runs the default branch.
        switch (index) {
            case 0: {
                // The tag collection view registers TagCellHolder under the given identifier and
                // uses the controller as both data source and delegate, so the controller has to
                // serve both roles.
                UICollectionViewFlowLayout layout = new UICollectionViewFlowLayout(0);
                Context context = controller.requireContext();
                ScrollBarType none = ScrollBarType.none;
                UICollectionView view = new UICollectionView(context, layout, none);
                ViewExtensions.setBackgroundTint(view, UiColor.clear);
                view.A0("AddTagCollectionView", CellType.Normal, TagCellHolder.class);
                view.setDataSource(controller);
                view.setDelegate(controller);
                return view;
            }
            case 1: {
                Context context = controller.requireContext();
                UILabel label = new UILabel(context);
                label.setFont(controller.textFont);
                ViewExtensions.setBackgroundTint(label, UiColor.clear);
                label.setTextColor(UiColor.lightContent);
                return label;
            }
            // Index 2 builds nothing and performs nothing.
            case 2:
                return unit;
            case 3: {
                Context context = controller.requireContext();
                ThemedEditText editText = new ThemedEditText(context);
                ViewExtensions.setFont(editText, controller.textFont);
                ViewExtensions.setBackgroundTint(editText, UiColor.clear);
                // The edit text shows text in the page font and light color, but the user cannot
                // change it.
                editText.setEditable(false);
                ViewExtensions.setTextColorWithTag(editText, UiColor.lightContent);
                return editText;
            }
            case 4: {
                // When no asset exists at currentIndex nothing is presented, yet Unit is still
                // returned, so the caller cannot tell the two outcomes apart.
                VaultAsset asset = controller.assetAt(controller.currentIndex);
                if (asset != null) {
                    AssetMetadataFragment fragment = new AssetMetadataFragment(0);
                    fragment.vaultAsset = asset;
                    Bundle bundle = new Bundle();
                    // The asset is set on the field and also in the arguments bundle; the bundle
                    // is what Android keeps when it recreates a fragment.
                    bundle.putSerializable("PVMetadataVc_ASSETS_KEY", asset);
                    fragment.setArguments(bundle);
                    fragment.present(controller, null);
                }
                return unit;
            }
            case 5: {
                VaultAsset asset = controller.assetAt(controller.currentIndex);
                if (asset != null) {
                    // The tag editor takes an array, so the single current asset is wrapped in a
                    // one-element array.
                    VaultAsset[] assets = {asset};
                    new AddTagViewController(assets).present(controller, null);
                }
                return unit;
            }
            case 7: {
                VaultAsset asset = controller.assetAt(controller.currentIndex);
                String title = Localizer.localized("Rename");
                // The alert and both buttons are built before the asset check, so with a null
                // asset the rename alert still appears, only without a text field.
                AlertViewController alert = new AlertViewController(title, null, 2);
                String saveTitle = Localizer.localized("Save");
                ButtonVariant primary = ButtonVariant.FILLED;
                MultiActionLambda saveAction = new MultiActionLambda(20, alert, controller);
                ButtonConfig saveButton = new ButtonConfig(saveTitle, primary, false, saveAction);
                ButtonVariant cancel = ButtonVariant.CANCEL;
                app.ui.ActionLambda cancelAction = new app.ui.ActionLambda(18); // nothing to do: the alert closes
                ButtonConfig cancelButton = new ButtonConfig(null, cancel, true, cancelAction);
                if (asset != null) {
                    alert.addTextField(Localizer.displayName(asset.fileName), Localizer.localized("New File Name"), new AlertCallback(alert, saveButton, 0), new CoroutineTask(4, alert, controller));
                }
                alert.addButton(saveButton);
                alert.addButton(cancelButton);
                alert.present(controller, null);
                return unit;
            }
            case 8: {
                // Moving is gated only while ads are shown: then a quota of 0 or below shows the
                // reward prompt, with the controller as its delegate, and stops here. For example,
                // count 0 prompts, count 3 moves at once, and with ads off any count moves.
                if (AdManager.shouldShowAds()) {
                    if (QuotaCounter.count() <= 0) {
                        RewardAdAlert prompt = new RewardAdAlert("move");
                        prompt.setDelegate(controller);
                        prompt.present(controller, null);
                        return unit;
                    }
                }
                controller.moveAssets();
                return unit;
            }
            case 9: {
                CommonUtilKt.logEvent("view_slide", null);
                SlideShowFragment slideShow = new SlideShowFragment();
                // The slideshow reaches the controller only through weak references, and the
                // controller keeps only a weak reference back, so neither link keeps the other
                // object reachable.
                slideShow.delegateRef = new WeakReference<>(controller);
                slideShow.dataSourceRef = new WeakReference<>(controller);
                GridIndexPath startIndexPath = controller.getCurrentPosition();
                // Without a current position the slideshow starts at GridIndexPath(0, 0).
                slideShow.startIndexPath = startIndexPath == null ? new GridIndexPath(0, 0) : startIndexPath;
                controller.slideShowRef = new WeakReference<>(slideShow);
                slideShow.present(controller, null);
                return unit;
            }
            case 10: {
                VaultAsset asset = controller.assetAt(controller.currentIndex);
                if (asset != null) {
                    String title = Localizer.localized("Waiting ...");
                    AlertViewController alert = new AlertViewController(title, null, 2);
                    alert.showSpinner();
                    // A spinner alert is shown, and the task that holds the asset and this alert
                    // is handed to present rather than started here.
                    alert.present(controller, new CoroutineTask(3, asset, alert));
                } else {
                    // With no asset only a log line carrying the current index is written; no
                    // alert appears.
                    com.google.android.gms.internal.measurement.t_2.r(controller.currentIndex,
                            "PageVc: set album cover asset is nil, indexPath = ", "VaultAssetPageViewController");
                }
                return unit;
            }
            case 11: {
                VaultAsset asset = controller.assetAt(controller.currentIndex);
                if (asset != null) {
                    long assetId = asset.sizeBytes;
                    ThumbPickerFragment picker = new ThumbPickerFragment();
                    Bundle bundle = new Bundle();
                    // The same long value goes into the picker's arguments and into the
                    // LoadVideoInfoAction, which is dispatched on the shared blocking dispatcher
                    // before the push.
                    bundle.putLong("ARG_PARAM_ASSET_ID", assetId);
                    picker.setArguments(bundle);
                    CommonUtilKt.dispatch(BlockingDispatcher.shared, new LoadVideoInfoAction(picker, assetId, 1));
                    picker.showToolbar = false;
                    TransitionFragment.pushFragment(controller, picker, null, null, null, 62);
                }
                return unit;
            }
            case 13: {
                Context context = controller.requireContext();
                UIView view = new UIView(context);
                // The overlay view is tinted with the overlay color at 40 percent alpha.
                ViewExtensions.setBackgroundTint(view, UiColor.overlay.withAlpha(0.4));
                return view;
            }
            default: {
                // Assets are reloaded first, and then the last stored section offset decides what
                // follows: no offsets, or a last offset of 0, pops the page, while any other value
                // shows an interstitial. For example, offsets [0, 12, 30] end in 30 and show the
                // ad, while [] pops.
                controller.reloadAssets();
                if (controller.sectionOffsets.size() > 0) {
                    ArrayList sectionOffsets = controller.sectionOffsets;
                    Object last = sectionOffsets.get(CommonUtilKt.sizeOfList(sectionOffsets) - 1);
                    lastOffset = ((Number) last).intValue();
                }
                if (lastOffset == 0) {
                    TransitionFragment.popFragment(controller);
                } else {
                    AdManager.show(AdPlacement.Interstitial, new AdShowAction(5));
                }
                return unit;
            }
        }
    }
}

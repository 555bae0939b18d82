/*
 * Bundles many small callbacks into one Function1 class. The actionId given at construction picks
 * a switch branch, and invoke casts the stored target and the incoming argument to the types that
 * branch expects. Most branches receive a ConstraintMaker, pin a view's edges, size or center
 * against the target or its children, and return Unit. The rest handle events such as matching an
 * observer reference, sampling a waveform level per timer tick, launching an asset delete, popping
 * a toolbar fragment, cancelling a fingerprint dialog or mapping a position. The caller must pair
 * each actionId with a target of the matching type.
 */
package app.cells;

import alert2.ButtonConfig;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.album2.AlbumHeaderView;
import app.album2.AlbumItemViewHolder;
import app.album2.UICollectionItemTouchHelperCallback;
import converters.AlbumConverters;
import app.brabetix.PasswordResult;
import app.brabetix.PasswordResultType;
import app.assets.AssetActionCallback;
import app.blur.BlurEditorView;
import app.blur.BlurToolBar;
import androidx.core.os.BundleKt;
import kotlin.collections.CollectionsKt;
import app.crop.touch.CropToolsBar;
import app.crop.touch.CropView;
import app.belbevel.OptionView;
import app.filter.ui.FilterListView;
import fingerprint.FingerprintDialog;
import app.util.MathUtils;
import app.media.TaggedDelegate;
import app.photoeditor.adjust.AdjustEditorView;
import app.photoeditor.adjust.AdjustToolList;
import app.prirezo.ObserverRef;
import app.text.StringFormatter;
import app.ui.AlbumListTask;
import app.ui.ConstraintAnchorOffset;
import app.ui.ConstraintMaker;
import app.ui.SystemUiFragment;
import app.ui.TransitionFragment;
import app.ui.ViewConstraint;
import app.ui2.AssetPageFragment;
import app.ui2.ItemGroupNode;
import app.ui2.ItemViewHolder;
import app.ui2.LevelSource;
import app.ui2.PickerView;
import app.ui2.ToolbarFragment;
import app.ui2.VaultAssetPageViewController;
import app.ui2.WaveformView;
import app.ui3.AppScope;
import app.ui3.AsyncTask;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.ProgressBarView;
import app.ui3.SelectionListener;
import app.ui3.ViewExtensions;
import app.vault.VaultBloc;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import beautify.BeautifyToolsBar;

import cn.evnemex.pv.DBObserver.PrireZoCountObserver;
import cn.evnemex.pv.utilities.UIView;

import com.bumptech.glide.d_2;

import editor.ToolPanelView;

import java.lang.ref.Reference;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Layout and callback actions, selected by actionId.
public final class FolderActionHandler implements Function1 {
   /**
    * Selects the switch branch in invoke. Ids with no case of their own (5, 16, 22, 27 or any
    * other unlisted value) fall through to the ToolPanelView default.
    */
   public final int actionId;
   /**
    * The object each branch casts and works against; its required type depends on actionId, for
    * example EmptyFolderView for 0 and WaveformView for 12, and a mismatch fails with a
    * ClassCastException in invoke.
    */
   public final Object target;

   public FolderActionHandler(int actionId, Object target) {
      this.actionId = actionId;
      this.target = target;
   }

   /**
    * Each branch first rejects a null argument through Intrinsics.checkNotNullParameter, except
    * branch 17, which casts the argument and passes it straight on. Every branch returns Unit
    * except 3 and 17, which return a computed value.
    */
   @Override
   public final Object invoke(Object arg) {
      int actionId = this.actionId;
      // Used only by branch 3, as its result when the reference is empty or points at the target.
      boolean matches = true;
      Unit unit = Unit.INSTANCE;
      Object target = this.target;
      switch(actionId) {
         case 0: {
            EmptyFolderView emptyFolderView = (EmptyFolderView)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            Intrinsics.checkNotNullParameter(maker, "make");
            // The label's top follows an anchor of the image view with a 4 dp offset, and it is
            // centered across the container.
            maker.top.equalTo((ViewConstraint)d_2.x(emptyFolderView.emptyFolderImageView).g).offset(MathUtils.dp(4));
            maker.centerX.centerInSuperview();
            maker.size.equalToConstant(-2);
            return unit;
         }
         case 1: {
            AdjustToolList toolList = (AdjustToolList)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            Intrinsics.checkNotNullParameter(maker, "maker");
            // Gives the same size and center as the tool list, so the constrained view overlays it
            // exactly; branches 4, 15, 20 and 26 do the same for their own targets.
            maker.width.equalToSizeOf(toolList);
            maker.height.equalToSizeOf(toolList);
            maker.centerX.centerOn(toolList);
            maker.centerY.centerOn(toolList);
            return unit;
         }
         case 2: {
            AdjustEditorView editorView = (AdjustEditorView)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            Intrinsics.checkNotNullParameter(maker, "maker");
            maker.width.equalToSizeOf(editorView);
            // Full width of the editor, bottom edge on its bottom, a fixed height of 40 and
            // centered horizontally, which makes a 40-high strip along the editor's bottom;
            // branches 14 and 19 are built the same way.
            maker.bottom.equalToView(editorView);
            maker.height.equalToConstant(40.0F);
            maker.centerX.centerOn(editorView);
            return unit;
         }
         case 3: {
            PrireZoCountObserver observer = (PrireZoCountObserver)target;
            ObserverRef ref = (ObserverRef)arg;
            Intrinsics.checkNotNullParameter(ref, "it");
            Reference reference = ref.observerRef;
            // Returns true when the weak reference has been cleared or holds this very observer,
            // and false only when it holds a different live object; for example, a cleared
            // reference gives get() == null and so true.
            return reference.get() != null && reference.get() != observer ? false : matches;
         }
         case 4: {
            BeautifyToolsBar toolsBar = (BeautifyToolsBar)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            Intrinsics.checkNotNullParameter(maker, "maker");
            maker.width.equalToSizeOf(toolsBar);
            maker.height.equalToSizeOf(toolsBar);
            maker.centerX.centerOn(toolsBar);
            maker.centerY.centerOn(toolsBar);
            return unit;
         }
         case 6: {
            ItemViewHolder holder = (ItemViewHolder)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            int margin = ItemViewHolder.DEFAULT_MARGIN;
            Intrinsics.checkNotNullParameter(maker, "maker");
            // The left edge starts at an anchor of contentView shifted by the holder's
            // cornerRadius, and the right edge ends at another contentView anchor.
            maker.left.equalTo((ViewConstraint)d_2.x(holder.contentView).e).offsetBy(holder.cornerRadius);
            maker.right.equalTo((ViewConstraint)d_2.x(holder.contentView).f);
            maker.bottom.equalToSuperview();
            // With the bottom on the superview and a height of 1, the result is a thin line along
            // the cell's bottom edge.
            maker.height.equalToConstant(1);
            return unit;
         }
         case 7: {
            SystemUiFragment fragment = (AssetPageFragment)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            int state = AssetPageFragment.DEFAULT_STATE;
            Intrinsics.checkNotNullParameter(maker, "maker");
            // Each edge is pinned to the superview and offset by the matching inset of
            // currentItem, rounded to an int; with no currentItem every offset is 0, so the view
            // fills its parent.
            ConstraintAnchorOffset anchorOffset = maker.top.equalToSuperview();
            TaggedDelegate insets = fragment.currentItem;
            anchorOffset.offset(insets != null ? MathUtils.roundToInt(insets.getTopInset()) : 0);
            anchorOffset = maker.right.equalToSuperview();
            insets = fragment.currentItem;
            anchorOffset.offset(insets != null ? MathUtils.roundToInt(insets.getRightInset()) : 0);
            anchorOffset = maker.left.equalToSuperview();
            insets = fragment.currentItem;
            anchorOffset.offset(insets != null ? MathUtils.roundToInt(insets.getLeftInset()) : 0);
            anchorOffset = maker.bottom.equalToSuperview();
            insets = fragment.currentItem;
            anchorOffset.offset(insets != null ? MathUtils.roundToInt(insets.getBottomInset()) : 0);
            return unit;
         }
         case 8: {
            ItemGroupNode node = (ItemGroupNode)target;
            Intrinsics.checkNotNullParameter((View)arg, "it");
            // Both lookups go through the weak ownerRef, so a cleared owner makes this branch do
            // nothing; the pending presentation is cleared before the fragment is popped.
            TransitionFragment owner = (ToolbarFragment)node.ownerRef.get();
            if(owner != null) {
               owner.pendingPresentation = null;
            }

            ToolbarFragment toolbarFragment = (ToolbarFragment)node.ownerRef.get();
            if(toolbarFragment != null) {
               TransitionFragment.popFragment(toolbarFragment);
            }

            return unit;
         }
         case 9: {
            TextView textView = (TextView)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            Intrinsics.checkNotNullParameter(maker, "maker");
            maker.edges.alignTo(textView);
            maker.size.equalToConstant(-2);
            return unit;
         }
         case 10: {
            PickerView pickerView = (PickerView)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            Intrinsics.checkNotNullParameter(maker, "maker");
            // Uses the picker's bounds height to center the 40-high strip: with a height of 200
            // the top offset is (200 - 40) / 2 = 80. The left and right edges sit 8 in from the
            // superview.
            maker.top.equalToSuperview().offsetBy((ViewExtensions.getBoundsRect(pickerView).height - 40.0F) / 2);
            maker.left.equalToSuperview().offset(8);
            maker.right.equalToSuperview().offset(-8);
            maker.height.equalToConstant(40.0F);
            return unit;
         }
         case 11: {
            VaultAsset asset = (VaultAsset)target;
            ButtonConfig button = (ButtonConfig)arg;
            int index = VaultAssetPageViewController.DEFAULT_INDEX;
            Intrinsics.checkNotNullParameter(button, "it");
            CommonUtilKt.logDebug("VaultAssetPageViewController", "DELETE_ASSET_LOG: onPermanentDeleteButtonTouched");
            VaultBloc vaultBloc = VaultBloc.INSTANCE;
            // The single asset is wrapped in a list and handed to an AlbumListTask launched on
            // AppScope with BlockingDispatcher.DEFAULT; invoke returns right after launching,
            // without waiting for the task.
            List assets = CollectionsKt.listOf(asset);
            AssetActionCallback callback = new AssetActionCallback(4);
            AppScope.launch(BlockingDispatcher.DEFAULT, new AlbumListTask(assets, callback, null, 4));
            return unit;
         }
         case 12: {
            WaveformView waveformView = (WaveformView)target;
            Intrinsics.checkNotNullParameter((AsyncTask)arg, "timer");
            LevelSource delegate = waveformView.getDelegate();
            // A missing delegate counts as level 0.
            float level = delegate != null ? delegate.getLevel() : Integer.valueOf(0).floatValue();
            // One sample is polled from volume before the new level is appended, so a full history
            // keeps its length on each tick instead of growing; invalidate then requests a redraw
            // with the new samples.
            waveformView.volume.poll();
            waveformView.volume.add(Float.valueOf(level));
            waveformView.invalidate();
            return unit;
         }
         case 13: {
            OptionView downloadJob = (OptionView)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            Intrinsics.checkNotNullParameter(maker, "make");
            // Insets are 14 on the left and 18 at the top; the right edge is tied to an anchor of
            // the accessory view with an offset of -8.
            maker.left.equalToSuperview().offset(14);
            maker.right.equalTo((ViewConstraint)d_2.x(downloadJob.accessoryView).e).offset(-8);
            maker.top.equalToSuperview().offset(18);
            // Bottom uses a negative 18 to mirror the top inset; the signs follow the anchor
            // semantics of the constraint library.
            maker.bottom.equalToSuperview().offset(-18);
            maker.height.equalToConstant(-2);
            return unit;
         }
         case 14: {
            BlurEditorView editorView = (BlurEditorView)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            Intrinsics.checkNotNullParameter(maker, "maker");
            maker.width.equalToSizeOf(editorView);
            maker.bottom.equalToView(editorView);
            maker.height.equalToConstant(40.0F);
            maker.centerX.centerOn(editorView);
            return unit;
         }
         case 15: {
            BlurToolBar toolBar = (BlurToolBar)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            Intrinsics.checkNotNullParameter(maker, "maker");
            maker.width.equalToSizeOf(toolBar);
            maker.height.equalToSizeOf(toolBar);
            maker.centerX.centerOn(toolBar);
            maker.centerY.centerOn(toolBar);
            return unit;
         }
         case 17:
            // Forwards the argument, cast to Integer, to the target's mapPosition and returns that
            // result instead of Unit.
            return ((SelectionListener)target).mapPosition((Integer)arg);
         case 18: {
            ProgressBarView progressBarView = (ProgressBarView)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            Intrinsics.checkNotNullParameter(maker, "make");
            maker.left.equalToSuperview();
            maker.top.equalToSuperview();
            maker.bottom.equalToSuperview();
            // Pinned to the left, top and bottom, with a parent-matching width offset by
            // progressBarView.progress, so the width changes with that value.
            maker.width.matchParent().offsetBy(progressBarView.progress);
            return unit;
         }
         case 19: {
            CropView cropView = (CropView)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            Intrinsics.checkNotNullParameter(maker, "maker");
            maker.width.equalToSizeOf(cropView);
            maker.bottom.equalToView(cropView);
            maker.height.equalToConstant(40.0F);
            maker.centerX.centerOn(cropView);
            return unit;
         }
         case 20: {
            CropToolsBar toolsBar = (CropToolsBar)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            Intrinsics.checkNotNullParameter(maker, "maker");
            maker.width.equalToSizeOf(toolsBar);
            maker.height.equalToSizeOf(toolsBar);
            maker.centerX.centerOn(toolsBar);
            maker.centerY.centerOn(toolsBar);
            return unit;
         }
         case 21: {
            UICollectionItemTouchHelperCallback callback = (UICollectionItemTouchHelperCallback)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            Intrinsics.checkNotNullParameter(maker, "make");
            // Fixed at 20 dp tall, with its right and top aligned to the placeholder view, which
            // puts it at the placeholder's top-right corner; branch 24 is identical.
            maker.width.equalToConstant(-2);
            maker.height.equalToConstant(MathUtils.dp(20));
            maker.right.equalToView(callback.placeholderView);
            maker.top.equalToView(callback.placeholderView);
            return unit;
         }
         case 23: {
            AlbumHeaderView headerView = (AlbumHeaderView)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            int viewType = AlbumHeaderView.HEADER_VIEW_TYPE;
            Intrinsics.checkNotNullParameter(maker, "maker");
            // A box of constant size 44, centered vertically, with its right edge on an anchor of
            // the collapse button.
            maker.size.equalToConstant(44);
            maker.right.equalTo((ViewConstraint)d_2.x(headerView.collapseButton).e);
            maker.centerY.centerInSuperview();
            return unit;
         }
         case 24: {
            UICollectionItemTouchHelperCallback callback = (UICollectionItemTouchHelperCallback)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            Intrinsics.checkNotNullParameter(maker, "make");
            maker.width.equalToConstant(-2);
            maker.height.equalToConstant(MathUtils.dp(20));
            maker.right.equalToView(callback.placeholderView);
            maker.top.equalToView(callback.placeholderView);
            return unit;
         }
         case 25: {
            AlbumItemViewHolder cell = (AlbumItemViewHolder)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            AlbumConverters config = AlbumItemViewHolder.EMPTY_CONFIG;
            Intrinsics.checkNotNullParameter(maker, "make");
            maker.left.equalToView(cell.infoPanel);
            // Tied to the info panel on the left, top and bottom, with the width capped by an
            // anchor of the share icon through lessThanOrEqualTo.
            maker.width.lessThanOrEqualTo((ViewConstraint)d_2.x(cell.shareIcon).i);
            ViewConstraint top = maker.top;
            UIView infoPanel = cell.infoPanel;
            top.equalToView(infoPanel);
            maker.bottom.equalToView(infoPanel);
            return unit;
         }
         case 26: {
            FilterListView filterListView = (FilterListView)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            Intrinsics.checkNotNullParameter(maker, "maker");
            maker.width.equalToSizeOf(filterListView);
            maker.height.equalToSizeOf(filterListView);
            maker.centerX.centerOn(filterListView);
            maker.centerY.centerOn(filterListView);
            return unit;
         }
         case 28: {
            FingerprintDialog dialog = (FingerprintDialog)target;
            ButtonConfig button = (ButtonConfig)arg;
            int flags = FingerprintDialog.DEFAULT_FLAGS;
            Intrinsics.checkNotNullParameter(button, "it");
            // Builds a cancellation result with no error string or id, success false and cancelled
            // true, to be posted under FINGERPRINT_DIALOG_REQUEST_KEY.
            Pair errorString = new Pair("FINGERPRINT_DIALOG_RESULT_KEY_ERROR_STRING", null);
            Pair errorId = new Pair("FINGERPRINT_DIALOG_RESULT_KEY_ERROR_ID", null);
            Boolean success = Boolean.FALSE;
            Pair successPair = new Pair("FINGERPRINT_DIALOG_RESULT_KEY_SUCCESS", success);
            Boolean cancelled = Boolean.TRUE;
            Bundle bundle = BundleKt.bundleOf(errorString, errorId, successPair, new Pair("FINGERPRINT_DIALOG_RESULT_KEY_CANCELLED", cancelled));

            // A failure to post the result is only logged with its message, so the dialog is still
            // dismissed below either way.
            try {
               androidx.fragment.app.FragmentKt.setFragmentResult(dialog, "FINGERPRINT_DIALOG_REQUEST_KEY", bundle);
            } catch (Exception e) {
               com.google.android.gms.internal.measurement.t_2.z(6, "FingerprintDialog",
                       StringFormatter.concat("cancelAction, setFragmentResult error = ", e.getMessage()));
            }

            TransitionFragment.dismissWithDefaults(dialog, null, 7);
            return unit;
         }
         default: {
            // Any actionId without its own case ends here and must come with a ToolPanelView
            // target; the view takes the panel's left, right, height and vertical center.
            ToolPanelView toolPanelView = (ToolPanelView)target;
            ConstraintMaker maker = (ConstraintMaker)arg;
            Intrinsics.checkNotNullParameter(maker, "maker");
            maker.left.equalToView(toolPanelView);
            maker.right.equalToView(toolPanelView);
            maker.height.equalToSizeOf(toolPanelView);
            maker.centerY.centerOn(toolPanelView);
            return unit;
         }
      }
   }
}

/*
 * Packs many small callbacks into one Function1. The kind chosen at construction picks a branch,
 * and that branch casts the two captured objects and the invoke argument to the types it expects.
 * Most branches receive a ConstraintMaker and pin a view's edges, size or center against its
 * parent, its siblings or a safe-area guide. Others react to an alert button, a billing connection
 * flag, a product list, an asset list, a task error or fetched assets. They do this by starting
 * tasks or coroutines, dismissing or updating alerts, or wiring data sources. Every branch returns
 * Unit.
 */
package app.ui3;

import android.content.SharedPreferences;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import albumview.DuplicateRemoveSettingVc;
import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonStyle;
import app.album2.AlbumDataSource;
import app.album2.AlbumDetailFragment;
import app.album2.FragmentActionTask;
import app.album2.FragmentViewFactory;
import app.album2.UICollectionItemTouchHelperCallback;
import app.album3.ImportMenuDelegate;
import app.album3.ImportOptionsMenu;
import app.album3.TitledIconButton;
import app.album4.AlbumListCallback;
import app.album4.AlbumOptionsLoader;
import app.album4.CoverPhotoHolder;
import app.album4.CoverPickerFragment;
import app.billing.BillingManager;
import app.cloud.ui.SuspendBlock;
import app.editor3.MosaicEditView;
import app.editor3.StrokeWidthInfo;
import app.feedback.FeedbackEmailFragment;
import app.feedback.FeedbackFragment;
import app.filter.ui.FilterGroupBar;
import app.jobs.ProductPlanView;
import app.jobs.VipBuyFragment;
import app.evnemex.picker.PHPickerMomentsViewController;
import app.evnemex.picker.TaskCallback;
import app.evnemex.picker.PickerButtonAction;
import app.sortoptions.FileSortOrder;
import app.sortoptions.TitleStyle;
import app.ui.ActionDispatcher;
import app.prefs.AppPrefs;
import app.ui.ConstraintMaker;
import app.ui.TransitionFragment;
import app.ui.UiSuspendLambda;
import pinch.ThumbPickerFragment;
import app.ui.ViewConstraint;
import app.ui2.ViewHolderRecord;
import app.vault.NearbyShareCoroutine;
import app.vault.VaultBloc;
import app.vault2.AlbumFetchedResults;
import app.vault2.VaultAlbum;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.pvbloc.AlbumNameError;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;
import kotlin.collections.CollectionsKt;
import com.bumptech.glide.MiscUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import app.billing.ProductInfo;
import tasks.AsyncTaskRunner;
import app.util.MathUtils;

/**
 * One instance keeps a fixed kind for its whole life, so the same object always runs the same
 * branch. Passing an input or captured object of the wrong type for that kind fails with a
 * ClassCastException when invoke runs.
 */
public final class ConstraintBlock implements Function1 {
    /**
     * Selects the branch in invoke. A value with no case of its own, for example 4 or 8, runs the
     * default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ConstraintBlock(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object input) {
        int kind = this.kind;
        // Set only by kind 22, where it records whether any product id matched.
        int found = 0;
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                // The offset object supplies a fixed width and height, and the corner decides
                // which two parent edges the view is pinned to.
                FloatOffset commit = (FloatOffset) first;
                Corner corner = (Corner) second;
                ConstraintMaker maker = (ConstraintMaker) input;
                Intrinsics.checkNotNullParameter(maker, "maker");
                ViewConstraint topM = maker.top;
                ViewConstraint leftM = maker.left;
                ViewConstraint rightM = maker.right;
                ViewConstraint bottomM = maker.bottom;
                maker.width.setMargin(commit.width);
                maker.height.setMargin(commit.height);
                // One vertical edge sits flush with the parent and one horizontal edge is inset by
                // 5. For bottomRight, the bottom is pinned with offset 0 and the right side with
                // offset 5.
                switch (corner) {
                    case topLeft -> {
                        topM.connectSideToParent().offsetBy(0.0f);
                        leftM.connectSideToParent().offsetBy(5.0f);
                    }
                    case topRight -> {
                        topM.connectSideToParent().offsetBy(0.0f);
                        rightM.connectSideToParent().offsetBy(5.0f);
                    }
                    case bottomLeft -> {
                        bottomM.connectSideToParent().offsetBy(0.0f);
                        leftM.connectSideToParent().offsetBy(5.0f);
                    }
                    case bottomRight -> {
                        bottomM.connectSideToParent().offsetBy(0.0f);
                        rightM.connectSideToParent().offsetBy(5.0f);
                    }
                    // Any Corner constant beyond these four stops here with a Kotlin
                    // exhaustiveness error instead of leaving the view unpinned.
                    default -> throw new NoWhenBranchMatchedException();
                };
                return unit;
            }
            case 1: {
                FeedbackFragment feedback = (FeedbackFragment) first;
                ViewHolderRecord holder = (ViewHolderRecord) second;
                ConstraintMaker make = (ConstraintMaker) input;
                int y = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(make, "maker");
                // Centered horizontally and as wide as the parent.
                ViewConstraint viewConstraint = make.centerX;
                viewConstraint.alignToParent();
                ViewConstraint viewConstraint2 = make.width;
                viewConstraint2.connectToParent();
                ViewConstraint viewConstraint3 = make.height;
                int height = feedback.attachSpacing;
                // Height grows with the fragment's attachSpacing: an attachSpacing of 20 gives
                // dp(36) + 20.
                viewConstraint3.setMargin(MathUtils.dp(36) + height);
                // The bottom rests on the holder's safe-area guide rather than on the raw parent
                // edge.
                make.bottom.connectSideTo(holder.getSafeAreaLayoutGuide());
                return unit;
            }
            case 2: {
                ConstraintLayout layout = (ConstraintLayout) first;
                FeedbackFragment feedback = (FeedbackFragment) second;
                ConstraintMaker make = (ConstraintMaker) input;
                int y = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(make, "maker");
                // Fills the space between the layout above and the bottom attach container, inset
                // dp(12) on both sides. The right offset is negative so that it moves inward from
                // the right edge.
                make.left.connectSideToParent().offset(MathUtils.dp(12));
                make.right.connectSideToParent().offset(-MathUtils.dp(12));
                // The top starts dp(12) below the layout's bottom anchor, and the bottom meets the
                // attach container's top with no gap.
                make.top.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(layout).bottom).offset(MathUtils.dp(12));
                make.bottom.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(feedback.getBottomAttachContainer()).top);
                return unit;
            }
            case 3: {
                UILabel label = (UILabel) first;
                FeedbackEmailFragment email = (FeedbackEmailFragment) second;
                ConstraintMaker make = (ConstraintMaker) input;
                int x = FeedbackEmailFragment.initialIndex;
                Intrinsics.checkNotNullParameter(make, "maker");
                // Same span as kind 2, but measured from the label, with a dp(14) gap below it.
                make.left.connectSideToParent().offset(MathUtils.dp(12));
                make.right.connectSideToParent().offset(-MathUtils.dp(12));
                make.top.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(label).bottom).offset(MathUtils.dp(14));
                make.bottom.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(email.getBottomAttachContainer()).top);
                return unit;
            }
            case 5: {
                AlbumDetailFragment album = (AlbumDetailFragment) first;
                List scopeItems = (List) second;
                ButtonConfig action = (ButtonConfig) input;
                Intrinsics.checkNotNullParameter(action, "it");
                // Copies the current selection, so later selection changes do not alter the list
                // handed to the dispatcher.
                List ordered = CollectionsKt.toList(album.selectedItems);
                // Code 20 sets this dispatcher apart from the one kind 9 builds with code 22. It
                // is stored as the runner's callback.
                ActionDispatcher callback = new ActionDispatcher(album, ordered, scopeItems, 20);
                AsyncTaskRunner fragmentTask = new AsyncTaskRunner();
                // Every field is set before start(). The pending queue holds the scope items, the
                // processed set starts empty, and the owner is held only weakly so the running
                // task does not keep the fragment reachable.
                fragmentTask.pending = new ArrayList();
                fragmentTask.processed = new HashSet();
                CommonUtilKt.addAllToList(fragmentTask.pending, scopeItems);
                fragmentTask.ownerRef = new WeakReference(album);
                fragmentTask.callback = callback;
                fragmentTask.start();
                return unit;
            }
            case 6: {
                TransitionFragment dialog = (AlertViewController) first;
                AlbumDetailFragment fragment = (AlbumDetailFragment) second;
                ButtonConfig action = (ButtonConfig) input;
                Intrinsics.checkNotNullParameter(action, "it");
                // The detail fragment is wrapped in a FragmentViewFactory with code 4, which
                // dismiss receives as its third argument.
                FragmentViewFactory factory = new FragmentViewFactory(fragment, 4);
                boolean currentFlag = TransitionFragment.transitionRunning;
                dialog.dismiss(true, null, factory);
                return unit;
            }
            case 7: {
                UICollectionItemTouchHelperCallback scope = (UICollectionItemTouchHelperCallback) first;
                View controller = (View) second;
                ConstraintMaker maker = (ConstraintMaker) input;
                Intrinsics.checkNotNullParameter(maker, "make");
                // A 1-by-1 marker placed relative to the thumbnail. Its left and bottom are
                // shifted by the controller view's bounds x and bottom, each plus dp(10). With
                // bounds x 40 and bottom 120, the offsets are 40 + dp(10) and 120 + dp(10).
                maker.size.setMargin(1);
                maker.left.connectSideTo(scope.getThumbnail()).offsetBy(ViewExtensions.getBoundsRect(controller).x + MathUtils.dp(10));
                maker.bottom.connectSideTo(scope.getThumbnail()).offsetBy(ViewExtensions.getBoundsRect(controller).getBottom() + MathUtils.dp(10));
                return unit;
            }
            case 9: {
                AlbumDetailFragment album2 = (AlbumDetailFragment) first;
                List scopeItems2 = (List) second;
                ButtonConfig action2 = (ButtonConfig) input;
                Intrinsics.checkNotNullParameter(action2, "it");
                List ordered2 = CollectionsKt.toList(album2.selectedItems);
                // Same sequence as kind 5, differing only in dispatcher code 22.
                ActionDispatcher callback2 = new ActionDispatcher(album2, ordered2, scopeItems2, 22);
                AsyncTaskRunner fragmentTask = new AsyncTaskRunner();
                fragmentTask.pending = new ArrayList();
                fragmentTask.processed = new HashSet();
                CommonUtilKt.addAllToList(fragmentTask.pending, scopeItems2);
                fragmentTask.ownerRef = new WeakReference(album2);
                fragmentTask.callback = callback2;
                fragmentTask.start();
                return unit;
            }
            case 10: {
                TransitionFragment transition = (AlertViewController) first;
                AlbumDetailFragment detail = (AlbumDetailFragment) second;
                ButtonConfig action3 = (ButtonConfig) input;
                Intrinsics.checkNotNullParameter(action3, "it");
                // Same dismissal as kind 6, but with a FragmentActionTask of code 0 as the third
                // argument.
                FragmentActionTask task = new FragmentActionTask(detail, 0);
                boolean transitionState = TransitionFragment.transitionRunning;
                transition.dismiss(true, null, task);
                return unit;
            }
            case 11: {
                CgRect flagy = (CgRect) first;
                FilterGroupBar bar = (FilterGroupBar) second;
                ConstraintMaker make = (ConstraintMaker) input;
                Intrinsics.checkNotNullParameter(make, "maker");
                // Places the view at the rect's origin, with the bar's widest label width as its
                // width and the bar's inset as its height. Nothing ties it to the parent's edges.
                make.left.setMargin(flagy.x);
                make.top.setMargin(flagy.y);
                make.width.setMargin(bar.maxLabelWidth);
                make.height.setMargin(bar.barInset);
                return unit;
            }
            case 12: {
                DuplicateRemoveSettingVc dialog2 = (DuplicateRemoveSettingVc) first;
                TransitionFragment fragment2 = (TransitionFragment) second;
                ButtonConfig action4 = (ButtonConfig) input;
                int x2 = DuplicateRemoveSettingVc.SCREEN_ID;
                Intrinsics.checkNotNullParameter(action4, "it");
                // The flag is set before pushFragment, so it already reads true while the push
                // runs.
                dialog2.pushed = true;
                fragment2.pushFragment(dialog2, true);
                return unit;
            }
            case 13: {
                Ref.IntRef vertical = (Ref.IntRef) first;
                Ref.IntRef horizontal = (Ref.IntRef) second;
                ConstraintMaker make = (ConstraintMaker) input;
                Intrinsics.checkNotNullParameter(make, "maker");
                // Pinned to the parent's top-left corner. The ref values are read on each invoke,
                // so a changed ref gives a new size the next time the block runs, converted by
                // MathUtils.px.
                make.top.connectSideToParent();
                make.left.connectSideToParent();
                make.height.setMargin(MathUtils.px(vertical.element));
                make.width.setMargin(MathUtils.px(horizontal.element));
                return unit;
            }
            case 14: {
                ThumbPickerFragment pickerDialog = (ThumbPickerFragment) first;
                ViewHolderRecord holder2 = (ViewHolderRecord) second;
                ConstraintMaker maker = (ConstraintMaker) input;
                Intrinsics.checkNotNullParameter(maker, "maker");
                // Spans the full width, from the safe-area guide at the top down to the collection
                // view's top edge.
                maker.bottom.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(pickerDialog.getCollectionView()).top);
                maker.left.connectSideToParent();
                maker.right.connectSideToParent();
                maker.top.connectSideTo(holder2.getSafeAreaLayoutGuide());
                return unit;
            }
            case 15: {
                ImportOptionsMenu activity = (ImportOptionsMenu) first;
                ImportMenuDelegate menu = (ImportMenuDelegate) second;
                String text = (String) input;
                // A null name does nothing. Otherwise the album is created first, and the menu
                // title changes only if creation did not throw.
                if (text != null) {
                    try {
                        VaultBloc presenter1 = BlocRegistry.vaultBloc;
                        SharedPreferences sharedPreference = AppPrefs.preferences;
                        VaultBloc.createAlbum(presenter1, text, PVApplication.flag, activity.album);
                        menu.setTitle2(text);
                    } catch (Throwable throEx) {
                        // The thrown error is treated as an album-name error, and its message must
                        // be non-null. The message is shown in a short alert on the delegate's
                        // host fragment, dismissed after 1500.
                        AlbumNameError modifyForm = (AlbumNameError) throEx;
                        String errorText = modifyForm.getMessage();
                        Intrinsics.checkNotNull(errorText);
                        ImportMenuDelegate activity2 = activity.getDelegate();
                        // Without a delegate, the error is dropped and no message is shown.
                        if (activity2 != null) {
                            TransitionFragment pinchView = activity2.hostFragment();
                            AlertViewController dialog = new AlertViewController(errorText, null, 2);
                            dialog.present(pinchView, null);
                            AlertViewController.dismissAfter(dialog, 1500, null, 4);
                        }
                    }
                }
                return unit;
            }
            case 16: {
                ImportOptionsMenu dialog3 = (ImportOptionsMenu) first;
                TitledIconButton maxButton = (TitledIconButton) second;
                ConstraintMaker make = (ConstraintMaker) input;
                Intrinsics.checkNotNullParameter(make, "maker");
                // Sits above the safe-area bottom by getBottomMargin.
                make.bottom.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(dialog3.safeAreaGuide).bottom).offsetBy(-dialog3.getBottomMargin());
                make.width.setMargin(-2);
                TitledIconButton maxWidthButton = dialog3.maxWidthButton;
                // Identity check: the widest button is centered with a right offset, and every
                // other button lines up its left edge against that widest one.
                if (maxWidthButton == maxButton) {
                    make.centerX.alignToParent().offset(dialog3.getButtonRightOffset());
                } else {
                    make.left.connectSideTo(maxWidthButton);
                }
                // Height is fixed at buttonHeight for every button.
                make.height.setMargin(dialog3.buttonHeight);
                return unit;
            }
            case 17: {
                BillingManager billingManager = (BillingManager) first;
                Function0 callback3 = (Function0) second;
                boolean connect = ((Boolean) input).booleanValue();
                // A false flag skips all work, so callback3 is never passed on in that case.
                if (connect) {
                    NearbyShareCoroutine innerBlock = new NearbyShareCoroutine(billingManager, callback3, null, 11);
                    CoroutineStart dispatcher = CoroutineStart.DEFAULT;
                    EmptyCoroutineContext initialContext = EmptyCoroutineContext.INSTANCE;
                    CoroutineContext fixedContext = initialContext;
                    CoroutineDispatcher dispatcherContext = Dispatchers.getDefault();
                    // Fall back to the default dispatcher when the context has no interceptor of its own.
                    if (fixedContext != dispatcherContext && fixedContext.get(ContinuationInterceptor.Key) == null) {
                        fixedContext = fixedContext.plus(dispatcherContext);
                    }
                    dispatcher.getClass();
                    // With DEFAULT start this always builds a Job that begins running
                    // immediately.
                    Job runner = BuildersKt.launch(GlobalScope.INSTANCE, fixedContext, CoroutineStart.LAZY, innerBlock);
                    // The coroutine was built with LAZY start, so it only runs after this explicit
                    // start().
                    runner.start();
                }
                return unit;
            }
            case 18: {
                Function1 completion = (Function1) first;
                BillingManager billingManager = (BillingManager) second;
                boolean connected = ((Boolean) input).booleanValue();
                // When connected, the completion is handed to a coroutine built with code 10.
                // Otherwise it is called at once with the cached productList, without any
                // coroutine.
                if (connected) {
                    NearbyShareCoroutine lifecycleAwareBlock = new NearbyShareCoroutine(billingManager, completion, null, 10);
                    BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, lifecycleAwareBlock);
                } else {
                    List products = billingManager.productList;
                    completion.invoke(products);
                }
                return unit;
            }
            case 19: {
                UIView previousView = (UIView) first;
                Ref.IntRef index = (Ref.IntRef) second;
                ConstraintMaker make = (ConstraintMaker) input;
                int screenId = VipBuyFragment.SCREEN_ID;
                Intrinsics.checkNotNullParameter(make, "make");
                ViewConstraint rightEdge = make.right;
                ViewConstraint leftEdge = make.left;
                // The view is centered vertically on previousView, and the index parity picks its
                // side. Index 0 or 2 puts it dp(25) in from the parent's left, with its right edge
                // on previousView. Index 1 or 3 starts it dp(23) right of previousView and runs it
                // to the parent's right edge.
                make.centerY.alignTo(previousView);
                if (index.element % 2 == 0) {
                    leftEdge.connectSideToParent().offset(MathUtils.dp(25));
                    rightEdge.connectSideTo(previousView);
                } else {
                    leftEdge.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(previousView).right).offset(MathUtils.dp(23));
                    rightEdge.connectSideToParent();
                }
                return unit;
            }
            case 20: {
                Ref.FloatRef marginTop = (Ref.FloatRef) first;
                Ref.FloatRef verticalMargin = (Ref.FloatRef) second;
                ConstraintMaker make = (ConstraintMaker) input;
                int screenId = VipBuyFragment.SCREEN_ID;
                Intrinsics.checkNotNullParameter(make, "make");
                // Top offset and height come from the float refs at the time invoke runs. The
                // width is the parent's width scaled by 2.
                make.top.connectSideToParent().offsetBy(marginTop.element);
                make.left.connectSideToParent().offset(0);
                make.height.setMargin(verticalMargin.element);
                make.width.connectToParent().scale(2);
                return unit;
            }
            case 21: {
                VipBuyFragment vipFragment = (VipBuyFragment) first;
                String productIdentifier = (String) second;
                ((Boolean) input).getClass();
                int screenId = VipBuyFragment.SCREEN_ID;
                // The Boolean is only unboxed, so a null input throws, and its value does not
                // change the outcome. Every call launches the same block on a MainScope with the
                // fragment and the product id.
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendBlock(vipFragment, productIdentifier, null, 26));
                return unit;
            }
            case 22: {
                String productId = (String) first;
                ProductPlanView selector = (ProductPlanView) second;
                ArrayList productList = (ArrayList) input;
                Intrinsics.checkNotNullParameter(productList, "products");
                // Every product whose id equals productId launches its own block, code 27, in a
                // fresh SelectionScope. The loop does not stop at the first match, so duplicate
                // ids start one block each. Elements must be ProductDetails or the cast throws.
                Iterator iterator = productList.iterator();
                Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
                while (iterator.hasNext()) {
                    Object productModel = iterator.next();
                    Intrinsics.checkNotNullExpressionValue(productModel, "next(...)");
                    com.android.billingclient.api.ProductDetails product = (com.android.billingclient.api.ProductDetails) productModel;
                    if (Intrinsics.areEqual(product.getProductId(), productId)) {
                        ThreadLocal runBlockingFlag = BlockingDispatcher.inRunBlocking;
                        SelectionScope scope2 = new SelectionScope();
                        SuspendBlock lifecycleAwareBlock = new SuspendBlock(product, selector, null, 27);
                        SelectionScope.launchInScope(scope2, lifecycleAwareBlock);
                        found = 1;
                    }
                }
                // When no id matched, a separate block with code 19 runs for the selector alone.
                if (found == 0) {
                    ThreadLocal runBlockingFlag = BlockingDispatcher.inRunBlocking;
                    SelectionScope scope3 = new SelectionScope();
                    UiSuspendLambda lifecycleAwareBlock2 = new UiSuspendLambda(selector, null, 19);
                    SelectionScope.launchInScope(scope3, lifecycleAwareBlock2);
                }
                return unit;
            }
            case 23: {
                TaskCallback adapter = (TaskCallback) first;
                Function0 reloadView = (Function0) second;
                ArrayList newAssets = (ArrayList) input;
                Intrinsics.checkNotNullParameter(newAssets, "newAssetList");
                // The payload is replaced before reloadView runs, so the reload sees the new asset
                // list.
                adapter.payload = newAssets;
                reloadView.invoke();
                return unit;
            }
            case 24: {
                AlertViewController progressAlert = (AlertViewController) first;
                PHPickerMomentsViewController controller = (PHPickerMomentsViewController) second;
                Throwable errorCode = (Throwable) input;
                app.ui3.BlockingDispatcher childCompletion = PHPickerMomentsViewController.sharedDispatcher;
                // A null throwable means success: the alert shows the success icon and Done,
                // clears the subtitle and sets the progress maximum to 0. Otherwise it shows the
                // error icon, Failed and the throwable's message, and leaves the progress maximum
                // alone.
                if (errorCode != null) {
                    progressAlert.setImageResId(R.drawable.ic_error);
                    progressAlert.setTitle(Localizer.localized("Failed"));
                    progressAlert.setSubtitle(errorCode.getMessage());
                } else {
                    progressAlert.setImageResId(R.drawable.ic_success);
                    progressAlert.setTitle(Localizer.localized("Done"));
                    progressAlert.setSubtitle(null);
                    progressAlert.setProgressMax(0);
                }
                // Both outcomes add the same filled OK button, whose action holds the picker
                // controller with code 8.
                progressAlert.addAction(new ButtonConfig(ButtonStyle.Filled, Localizer.localized("OK"), new PickerButtonAction(controller, 8), 12));
                return unit;
            }
            case 25: {
                UIButton button = (UIButton) first;
                StrokeWidthInfo strokeWidth1 = (StrokeWidthInfo) second;
                ConstraintMaker maker = (ConstraintMaker) input;
                Intrinsics.checkNotNullParameter(maker, "maker");
                // Centered on the button, with a square size equal to the stroke width, so a width
                // of 12 gives a 12 by 12 view.
                maker.center.equalTo(button);
                maker.width.setMargin(strokeWidth1.width);
                maker.height.setMargin(strokeWidth1.width);
                return unit;
            }
            case 26: {
                MosaicEditView mover = (MosaicEditView) first;
                MosaicEditView target = (MosaicEditView) second;
                ConstraintMaker maker = (ConstraintMaker) input;
                Intrinsics.checkNotNullParameter(maker, "maker");
                // A parent-wide strip 95 tall, resting on the top of mover's bottom bar and
                // centered horizontally on target.
                maker.width.connectToParent();
                maker.bottom.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(mover.bottomBar).top);
                maker.height.setMargin(95.0f);
                maker.centerX.alignTo(target);
                return unit;
            }
            case 27: {
                CoverPickerFragment pickerFragment = (CoverPickerFragment) first;
                VaultAlbum albumModel = (VaultAlbum) second;
                AlbumFetchedResults cameraRollAssets = (AlbumFetchedResults) input;
                // TYPE_FIFTH is the fallback, FILE_NAME_ASC maps to TYPE_FIRST and FILE_NAME_DESC
                // maps to TYPE_SECOND. areEqual also copes with a null sortOption, which keeps
                // TYPE_FIFTH.
                TitleStyle titleStyle = TitleStyle.TYPE_FIFTH;
                FileSortOrder fileSort = pickerFragment.sortOption;
                if (Intrinsics.areEqual(fileSort, FileSortOrder.FILE_NAME_ASC)) {
                    titleStyle = TitleStyle.TYPE_FIRST;
                }
                FileSortOrder fileSort2 = pickerFragment.sortOption;
                if (Intrinsics.areEqual(fileSort2, FileSortOrder.FILE_NAME_DESC)) {
                    titleStyle = TitleStyle.TYPE_SECOND;
                }
                VaultBloc presenter2 = BlocRegistry.vaultBloc;
                Object fileSort3 = albumModel.albumId;
                // Folder assets are fetched for the album's id with the chosen title style.
                AlbumFetchedResults folderAssets = VaultBloc.searchAssetsWithDefaults(presenter2, fileSort3, albumModel, null, null, titleStyle, 104);
                AlbumFetchedResults dataSource;
                // At level 2 or deeper, the data source holds only the camera roll assets, with
                // null in place of the folder assets. Lower levels get both.
                if (pickerFragment.level >= 2) {
                    dataSource = new AlbumDataSource(null, cameraRollAssets);
                } else {
                    dataSource = new AlbumDataSource(folderAssets, cameraRollAssets);
                }
                // The data source is set on the fragment before observation starts, and the
                // observer is bound to the fragment's view lifecycle owner.
                pickerFragment.setDataSource(dataSource);
                dataSource.observe(pickerFragment.getViewLifecycleOwner(), new AlbumListCallback(pickerFragment, 1));
                return unit;
            }
            case 28: {
                CoverPhotoHolder folder = (CoverPhotoHolder) first;
                View dragger = (View) second;
                ConstraintMaker maker = (ConstraintMaker) input;
                int x3 = CoverPhotoHolder.ZERO_OFFSET;
                Intrinsics.checkNotNullParameter(maker, "maker");
                // The view spans from the cover image's top-left corner to the dragger's
                // bottom-right corner.
                maker.top.connectSideTo(folder.coverImage);
                maker.left.connectSideTo(folder.coverImage);
                maker.right.connectSideTo(dragger);
                maker.bottom.connectSideTo(dragger);
                return unit;
            }
            default: {
                // Every kind without its own case, such as 4, 8 or any value above 28, lands here
                // and turns the alert into a move-progress display.
                AlertViewController progressAlert2 = (AlertViewController) first;
                AlbumOptionsLoader dragger2 = (AlbumOptionsLoader) second;
                ButtonConfig action5 = (ButtonConfig) input;
                Intrinsics.checkNotNullParameter(action5, "action");
                // The alert is reset before the loader runs: it gets the Moving title and a 0 / 0
                // subtitle, its progress is cleared and set to 0, and its buttons are removed. The
                // loader therefore starts from an empty progress state.
                progressAlert2.setTitle(Localizer.localized("Moving ..."));
                progressAlert2.setSubtitle("0 / 0");
                progressAlert2.resetProgress();
                progressAlert2.setProgressValue(0);
                progressAlert2.clearActions();
                dragger2.invoke();
                return unit;
            }
        }
    }
}

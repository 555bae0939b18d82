/*
 * Packs many small deferred actions into one Function0: kind picks a branch of invoke, and first
 * and second carry that branch's two inputs, cast there to the types it expects. The branches
 * cover the delayed tail of the two-second gate shared with GapBlockLambda, album and asset
 * actions, alert handlers, feedback sending, duplicate-removal screens, player views and position
 * updates, file and bitmap work, and a preference write. The result depends on the branch: Unit
 * for most, Boolean.TRUE from the alert handlers, a built View, a compression flag or a prepared
 * file. Any throwable a branch raises leaves invoke unchanged through sneakyThrow.
 */
package app.prirezo;

import albumview.DuplicateRemoveSettingVc;
import albumview.RefreshDuplicateCoroutine;
import alert2.AlertViewController;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;
import androidx.recyclerview.widget.UICollectionLinearLayoutManager;
import app.album4.AlbumOptionsAdCallback;
import app.album4.AlbumOptionsVc;
import app.albumlist.AlbumListFragment;
import app.albumlist.AnimationSpecLambda;
import app.albumlist.AlbumPickCallback;
import app.ui.MultiActionTask;
import app.ui2.AssetGridFragment;
import app.ui2.ResultListener;
import app.ui2.VaultAssetPageViewController;
import kotlin.jvm.functions.Function0;
import app.cast.VideoCellHolder;
import app.cast.BrightnessProgressView;
import app.cast.VideoPlayerFragment;
import app.constraints.AssetMetadataFragment;
import app.feedback.FeedbackEmailFragment;
import app.feedback.FeedbackFragment;
import app.feedback.FeedbackLambda;
import app.feedback.FragmentActionHandler;
import files.FileUtils;
import app.editor2.ViewFactory;
import app.player.PlayerEventListener;
import app.player.VideoPlayerView;
import app.util.MathUtils;
import app.jobs.ConstraintActionHandler;
import pinch.ThumbImageGenerator;
import app.sticker.StickerItem;
import app.vault.ui.LoadBitmapCoroutine;
import app.prefs.AppPrefs;
import app.ui2.BaseViewController;
import app.ui3.BlockingDispatcher;
import app.ui3.ClearableTextField;
import app.ui3.CommonUtilKt;
import app.ui3.CoroutineLauncher;
import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.WeightedLabel;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.vault.VaultBloc;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.ads.admob.AdmobRewardedInterstitialHolder;
import cn.evnemex.pv.utilities.UILabel;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;

public final class CoroutineTask implements Function0 {
    /**
     * Selects the branch of invoke; a value with no matching case, such as 2 or 5, falls through
     * to the default playback-position update.
     */
    public final int kind;
    /**
     * Inputs of the chosen branch, cast without checks, so a mismatched type fails with
     * ClassCastException when invoke runs rather than at construction.
     */
    public final Object first;
    public final Object second;

    public CoroutineTask(int i10, Object obj, Object obj2) {
        this.kind = i10;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0: {
                    // Kind 0 is the deferred retry that GapBlockLambda kind 0 queues on the gate's
                    // runner queue with asyncAfter. Clearing pendingJob first means a later gate
                    // call finds no retry to cancel, and stamping lastTime makes the next
                    // two-second window count from this run.
                    GapBlockRunner runner = (GapBlockRunner) this.first;
                    Function0 task = (Function0) this.second;
                    runner.pendingJob = null;
                    runner.lastTime = System.currentTimeMillis() / 1000.0;
                    // If a task is still running on the worker, this one is only parked in
                    // pendingCallback, replacing any task parked before it; otherwise scheduled is
                    // set and the task starts on the worker through a kind-1 GapBlockLambda.
                    if (runner.scheduled) {
                        runner.pendingCallback = task;
                    } else {
                        runner.scheduled = true;
                        BuildersKt.launch(runner.worker, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GapBlockLambda(task, runner, null));
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    AssetGridFragment picker = (AssetGridFragment) this.first;
                    VaultAsset asset = (VaultAsset) this.second;
                    Object delegate = null;
                    // The listener is held weakly; if it was never set or has been collected, the
                    // pick is dropped and nothing is dismissed.
                    Reference delegateRef = picker.delegateRef;
                    if (delegateRef != null) {
                        delegate = (ResultListener) delegateRef.get();
                    }
                    if (delegate != null) {
                        // The listener is cast to AlbumOptionsVc without a check; the pick is
                        // dispatched to the main queue as a MultiActionTask before the options
                        // screen is dismissed.
                        AlbumOptionsVc options = (AlbumOptionsVc) delegate;
                        VaultAlbum album = options.album;
                        Intrinsics.checkNotNullParameter(album, "album");
                        CommonUtilKt.dispatch(BlockingDispatcher.main, new MultiActionTask(6, album, asset));
                        options.dismissOptions();
                    }
                    return Unit.INSTANCE;
                }
                case 3: {
                    VaultAsset asset = (VaultAsset) this.first;
                    AlertViewController alert = (AlertViewController) this.second;
                    CoroutineLauncher.launch(BlockingDispatcher.main, new LoadBitmapCoroutine(asset, alert, null, 2));
                    return Unit.INSTANCE;
                }
                case 4: {
                    AlertViewController alert = (AlertViewController) this.first;
                    VaultAssetPageViewController controller = (VaultAssetPageViewController) this.second;
                    // validateName returns an error message or null, and only null dismisses the
                    // alert; with an error the message is toasted and the alert stays open for
                    // another try.
                    ClearableTextField field = alert.textField();
                    if (field != null) {
                        CharSequence text = field.getText();
                        if (text != null) {
                            String value = text.toString();
                            String error = controller.validateName(value);
                            if (error != null) {
                                Toast.makeText(controller.requireContext(), error, Toast.LENGTH_SHORT).show();
                            } else {
                                BaseViewController.dismissWithDefaults(alert, null, 7);
                            }
                        }
                    }
                    // TRUE is returned on every path, including when the field or its text is
                    // missing and nothing else happens.
                    return Boolean.TRUE;
                }
                case 8: {
                    Ref.ObjectRef result = (Ref.ObjectRef) this.first;
                    app.vault2.CloudEntry entry = (app.vault2.CloudEntry) this.second;
                    Long parentId = entry.size;
                    // The entry's size slot holds the asset's id (CloudCompat builds it so); kind 8 runs
                    // only when it is set.
                    Intrinsics.checkNotNull(parentId);
                    long id = parentId;
                    // The lookup result goes back through the shared ObjectRef, so the caller
                    // reads result.element after invoke returns.
                    result.element = VaultBloc.getAssetById(id);
                    return Unit.INSTANCE;
                }
                case 9: {
                    CroppedBitmap cropped = (CroppedBitmap) this.first;
                    FileOutputStream stream = (FileOutputStream) this.second;
                    boolean compressed;
                    // Writes the bitmap as JPEG at quality 100; the finally block closes the
                    // stream even when the bitmap is null or compress throws, and compress's
                    // boolean becomes the boxed return value.
                    try {
                        Bitmap bitmap = cropped.bitmap;
                        Intrinsics.checkNotNull(bitmap);
                        compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    } finally {
                        stream.close();
                    }
                    return compressed;
                }
                case 10: {
                    FeedbackFragment fragment = (FeedbackFragment) this.first;
                    fragment.submit((String) this.second, new FeedbackLambda(13, fragment));
                    return Unit.INSTANCE;
                }
                case 11: {
                    FeedbackEmailFragment fragment = (FeedbackEmailFragment) this.first;
                    fragment.sendEmail((String) this.second, new FragmentActionHandler(fragment, 11));
                    return Unit.INSTANCE;
                }
                case 12: {
                    DuplicateRemoveSettingVc controller = (DuplicateRemoveSettingVc) this.first;
                    AlertViewController alert = (AlertViewController) this.second;
                    CoroutineLauncher.launch(BlockingDispatcher.main, new RefreshDuplicateCoroutine(controller, alert, null, 1));
                    return Unit.INSTANCE;
                }
                case 13:
                    ((BaseViewController) this.first).pushController((DuplicateRemoveSettingVc) this.second, true);
                    return Unit.INSTANCE;
                case 14: {
                    DuplicateRemoveSettingVc controller = (DuplicateRemoveSettingVc) this.first;
                    Function0 completion = (Function0) this.second;
                    // The list is reloaded before the toolbar and selection are refreshed, and the
                    // completion runs only after all three.
                    controller.collectionView().reloadData();
                    controller.updateToolbar();
                    controller.updateSelection();
                    completion.invoke();
                    return Unit.INSTANCE;
                }
                case 15:
                    ((kotlin.jvm.internal.Ref.LongRef) this.first).element = ((com.google.android.exoplayer2.ExoPlayer) ((ThumbImageGenerator) this.second).player()).getDuration();
                    return Unit.INSTANCE;
                case 16: {
                    Context context = (Context) this.first;
                    VideoPlayerView model = (VideoPlayerView) this.second;
                    // Builds a bare video surface: controls hidden and switched off so taps show
                    // no overlay, the model's player attached, and a clear shutter so nothing
                    // opaque covers the area before the first frame.
                    StyledPlayerView view = new StyledPlayerView(context, null);
                    ViewExtensions.prepare(view);
                    view.hideController();
                    view.setUseController(false);
                    view.setPlayer(model.player);
                    view.setShutterBackgroundColor(UiColor.clear.toArgb());
                    return view;
                }
                case 20:
                    ((AlbumOptionsVc) this.first).moveAlbumTo((VaultAlbum) this.second);
                    return Unit.INSTANCE;
                case 21: {
                    AlbumOptionsVc options = (AlbumOptionsVc) this.first;
                    AdmobRewardedInterstitialHolder holder = (AdmobRewardedInterstitialHolder) this.second;
                    // adLoading is cleared before the ad is shown, so the flag is already down
                    // whatever the ad does next.
                    options.adLoading = false;
                    holder.showRewardedInterstitialAd(new AlbumOptionsAdCallback(options));
                    return Unit.INSTANCE;
                }
                case 22: {
                    List list = (List) this.first;
                    UICollectionLinearLayoutManager manager = (UICollectionViewFlowLayout) this.second;
                    // Index of the first selected item, or the list size if none is selected.
                    int index = 0;
                    Iterator iterator = list.iterator();
                    // The next() call in the condition consumes each item; the loop stops on the
                    // first selected one without counting it, so index is that item's position.
                    while (iterator.hasNext() && !((StickerItem) iterator.next()).selected) {
                        index++;
                    }
                    // For example, selected flags [false, false, true] give index 2 and a scroll
                    // to item 2 at a 100 dp offset; with nothing selected, or an empty list, index
                    // equals the size and nothing scrolls.
                    if (index < list.size()) {
                        manager.scrollToPositionWithOffset(index, MathUtils.dp(100));
                    }
                    return Unit.INSTANCE;
                }
                case 23:
                    return FileUtils.prepareFile(new File((File) this.first, (String) this.second));
                case 24: {
                    AlertViewController alert = (AlertViewController) this.first;
                    AlbumListFragment fragment = (AlbumListFragment) this.second;
                    String name = null;
                    ArrayList textFields = alert.textFields;
                    // The name comes only from the first text field; with no fields or an empty
                    // name no album is created, yet TRUE is still returned.
                    if (textFields.size() > 0) {
                        name = String.valueOf(((ClearableTextField) textFields.get(0)).getText());
                    }
                    if (name != null && name.length() > 0) {
                        VaultBloc.createAlbum(name, PVApplication.appContext, new AlbumPickCallback(fragment, alert, 1));
                    }
                    return Boolean.TRUE;
                }
                case 25: {
                    String noticeId = (String) this.first;
                    int version = (Integer) this.second;
                    // Keys are per notice, e.g. noticeId "intro" gives PV_NOTICE_VERSION_intro;
                    // apply() saves in the background, and a null version fails when unboxed.
                    String prefKey = "PV_NOTICE_VERSION_".concat(noticeId);
                    AppPrefs.preferences.edit().putInt(prefKey, version).apply();
                    return Unit.INSTANCE;
                }
                case 26: {
                    Ref.ObjectRef result = (Ref.ObjectRef) this.first;
                    AssetMetadataFragment fragment = (AssetMetadataFragment) this.second;
                    // vaultAsset is a late-initialised property: reading it before it is set
                    // throws UninitializedPropertyAccessException instead of passing null on.
                    VaultAsset vaultAsset = fragment.vaultAsset;
                    if (vaultAsset == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vaultAsset");
                        throw null;
                    }
                    result.element = VaultBloc.assetDetails(vaultAsset.sizeBytes);
                    return Unit.INSTANCE;
                }
                case 27: {
                    Context context = (Context) this.first;
                    BrightnessProgressView thumbnails = (BrightnessProgressView) this.second;
                    // The image view is added before the progress view, so under ViewGroup's
                    // default drawing order the progress view is drawn above it.
                    ConstraintLayout layout = ViewFactory.createLayout(context);
                    ViewExtensions.addSubview(layout, thumbnails.getImageView());
                    ViewExtensions.addSubview(layout, thumbnails.getProgressView());
                    com.bumptech.glide.d_2.x(thumbnails.getImageView()).z(new AnimationSpecLambda(24));
                    com.bumptech.glide.d_2.x(thumbnails.getProgressView()).z(new ConstraintActionHandler(15, thumbnails));
                    return layout;
                }
                case 28: {
                    View view = (ViewGroup) this.first;
                    VideoCellHolder factory = (VideoCellHolder) this.second;
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    UILabel label = new UILabel(context);
                    Float size = 15.0F;
                    FontWeight weight = FontWeight.regular;
                    label.setFont(new WeightedLabel(size, weight));
                    label.setTextColor(factory.textColor);
                    return label;
                }
                default: {
                    VideoPlayerFragment fragment = (VideoPlayerFragment) this.first;
                    PlayerEventListener state = (PlayerEventListener) this.second;
                    // Playback position in seconds, e.g. 30500 ms gives 30.5.
                    double position = ((com.google.android.exoplayer2.ExoPlayer) fragment.player()).getCurrentPosition() / 1000.0;
                    // The UI is touched only when the position moved since the last tick;
                    // lastPosition is updated even while the user drags the seek bar, so after
                    // release the bar updates again only once playback has moved.
                    if (position != state.lastPosition) {
                        if (!fragment.seekBar().tracking) {
                            double duration = fragment.duration();
                            // A zero duration would divide by zero, so nothing is shown until it
                            // is known. Example: 30.5 s of 120.0 s sets the bar to about 0.254 and
                            // the labels from 120 and 30, since intValue truncates.
                            if (duration != 0.0) {
                                fragment.seekBar().setValue(Double.valueOf(position).floatValue() / Double.valueOf(duration).floatValue());
                                fragment.durationLabel().setText(CommonUtilKt.formatDuration(Double.valueOf(duration).intValue()));
                                fragment.positionLabel().setText(CommonUtilKt.formatDuration(Double.valueOf(position).intValue()));
                            }
                        }
                        state.lastPosition = position;
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only closes the catch block for Java's
            // flow rules, and the original throwable, checked or not, reaches the caller
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from closing the stream) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

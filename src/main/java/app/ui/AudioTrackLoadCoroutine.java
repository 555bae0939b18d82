/*
 * Loads a vault asset into AssetLargeViewFragment in coroutine steps chosen by caseId. Step 2
 * looks the asset up again and launches step 1 with the result. Step 1 switches the fragment to
 * its audio views. Step 0 separately fetches a video thumbnail and launches an AlbumOption with
 * it. invoke builds a fresh instance of the same step through create and runs its body once with
 * Unit. The fragment and asset fields are copied into each new instance.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import kotlin.coroutines.Continuation;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CroppedBitmap;
import app.ui3.SelectionScope;
import app.ui3.ThumbnailUtils;
import app.ui3.ViewExtensions;
import app.vault.VaultBloc;
import app.vault2.VaultAsset;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import java.io.File;

/**
 * Coroutine that loads an asset into the large view fragment; caseId selects the step
 * (0: load the asset and its thumbnail, 1: show the audio views, 2: look the asset up again).
 */
public final class AudioTrackLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fixed at construction. It decides both which constructor create uses and which invokeSuspend
     * branch runs.
     */
    public final int caseId;
    public final AssetLargeViewFragment fragment;
    /**
     * In steps 0 and 2 its sizeBytes is the lookup key. In step 1 it is the asset to show, and it
     * may be null.
     */
    public final VaultAsset audio;

    public AudioTrackLoadCoroutine(
            AssetLargeViewFragment fragment,
            VaultAsset audio,
            Continuation completion,
            int caseId
    ) {
        // Arity 2 matches Function2's (scope, continuation) shape.
        super(2, completion);
        this.caseId = caseId;
        this.fragment = fragment;
        this.audio = audio;

    }

    @Override
    public final Object invoke(Object a, Object b) {
        // All three branches are the same. A new instance is created and its invokeSuspend is
        // called directly with Unit, so the body runs on the caller's thread, and the scope
        // argument is discarded.
        switch (caseId) {
            case 0:
                ((AudioTrackLoadCoroutine) create((Continuation) b, (CoroutineScope) a))
                        .invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;

            case 1:
                ((AudioTrackLoadCoroutine) create((Continuation) b, (CoroutineScope) a))
                        .invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;

            case 2:
            default:
                ((AudioTrackLoadCoroutine) create((Continuation) b, (CoroutineScope) a))
                        .invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }


    /** The invoke bodies' argument order. */
    public final Continuation create(Continuation completion, Object value) { return create(value, completion); }

    @Override
    public final Continuation create(Object a, Continuation completion) {
        // The scope argument a is never used. Case 2 goes through the three-argument constructor,
        // which fixes caseId at 2.
        switch (caseId) {
            case 0:
                return new AudioTrackLoadCoroutine(
                        fragment,
                        audio,
                        completion,
                        0
                );
            case 1:
                return new AudioTrackLoadCoroutine(
                        fragment,
                        audio,
                        completion,
                        1
                );

            case 2:
            default:
                return new AudioTrackLoadCoroutine(audio, fragment, completion);
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        int caseId = this.caseId;
        Unit unit = Unit.INSTANCE;
        AssetLargeViewFragment fragment = this.fragment;
        VaultAsset audio = this.audio;
        switch (caseId) {
            case 0: {
                // Rethrows if $result carries a failure, before any fragment state changes.
                ResultKt.throwOnFailure($result);
                VaultBloc bloc = VaultBloc.INSTANCE;
                // The lookup result is stored in fragment.asset before the null test, so a miss
                // leaves fragment.asset null and skips the thumbnail.
                if ((fragment.asset = VaultBloc.getAssetById(audio.sizeBytes)) != null) {
                    File root = StorageDirs.vaultRoot;
                    String name = fragment.assetName;
                    // Throws NullPointerException if assetName is unset, even though the asset was
                    // found.
                    Intrinsics.checkNotNull(name);
                    File file = new File(root, name);
                    VaultAsset e1 = fragment.asset;
                    Intrinsics.checkNotNull(e1);
                    // Builds the thumbnail from the vault file and the asset's duration. A null
                    // result means no AlbumOption is launched.
                    CroppedBitmap x2 = ThumbnailUtils.getVideoThumbnailFromFile(file, null, e1.getDurationSeconds());
                    if (x2 != null) {
                        ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
                        SelectionScope.launchInScope(
                                new SelectionScope(),
                                new AlbumOption(x2, fragment, null, 2)
                        );
                    }
                }
                return unit;
            }
            case 1:
                ResultKt.throwOnFailure($result);
                fragment.asset = audio;
                // With a null or non-audio asset, only fragment.asset changes and every view keeps
                // its state.
                if (audio != null && audio.isAudio()) {
                    ViewExtensions.setInvisible(fragment.getPlayButton(), false);
                    ViewExtensions.setInvisible(fragment.getAudioView(), false);
                    ViewExtensions.setInvisible(fragment.getAudioTextLabel(), false);
                    ViewExtensions.setInvisible(fragment.getAudioImageView(), false);
                    ViewExtensions.setInvisible(fragment.getImageView(), true);
                    fragment.getAudioTextLabel().setText(audio.fileName);
                    TextView durationLabel = fragment.audioDurationTextLabel;
                    // If this label was never initialized, the method throws here, after the other
                    // views have already been switched to the audio layout.
                    if (durationLabel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audioDurationTextLabel");
                        throw null;
                    }
                    durationLabel.setText(audio.getDurationText());
                    // Uses the single-argument ActionLambda, so its ad, item and host fields are
                    // null.
                    com.bumptech.glide.d_2.x(fragment.getPlayButton()).B(new ActionLambda(12));
                    // View.GONE: the loading and player views are removed from the layout,
                    // not just hidden.
                    fragment.getLoadingView().setVisibility(View.GONE);
                    fragment.getPlayerView().setVisibility(View.GONE);
                }
                return unit;

            case 2:
            default: {
                ResultKt.throwOnFailure($result);

                VaultBloc bloc = AppScope.scope;
                long sizeBytes = audio.sizeBytes;
                bloc.getClass();
                // The lookup may return null. Step 1 then only clears fragment.asset.
                VaultAsset asset = VaultBloc.getAssetById(sizeBytes);
                ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
                SelectionScope.launchInScope(
                        new SelectionScope(),
                        new AudioTrackLoadCoroutine(fragment, asset, null, 1));
                return unit;
            }
        }
    }

    /**
     * Constructor for step 2. It takes the same two objects in swapped order and fixes caseId at
     * 2.
     */
    public AudioTrackLoadCoroutine(VaultAsset audio, AssetLargeViewFragment fragment, Continuation completion) {
        super(2, completion);
        this.caseId = 2;
        this.audio = audio;
        this.fragment = fragment;
    }
}

/*
 * Runs the share flow as coroutine steps, with classId choosing the step. Step 1 walks the
 * PhotoSearchFragment's selected assets, exports each one to a file, and appends its URI, MIME
 * type and media kind to the shared lists and flags. An asset whose export throws is skipped and
 * its error is kept. If nothing was collected, step 1 launches a failure coroutine with the dialog
 * and that error; otherwise it launches step 0 on MainScope. Steps 0 and 2 dismiss the dialog and
 * pass ShareIntentFunction to it, for the search and asset-grid hosts respectively.
 */
package app.vault.ui;

import app.media4.FileUtils;
import app.ui.AsyncUtils;
import app.ui.TransitionFragment;
import app.ui2.AssetGridFragment;
import app.ui2.ToolbarFragment;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.SelectionScope;
import app.editor2.ViewUtils;
import app.vault.FileForShare;
import app.vault.VaultRepository;
import app.vault2.VaultAsset;

import alert2.AlertViewController;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlin.Unit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ShareLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 and 2 dismiss the dialog and share (search host, asset-grid host); 1 collects files for
     * the search host. The value also decides which constructor create uses, since classId 1
     * stores its flags from a different parameter order.
     */
    public final int classId;
    public final AlertViewController dialog;
    public final ArrayList shareUris;
    public final HashSet mimeTypeSet;
    // Media kind flags: image, video, audio when sharing (classId 0 and 2); video, audio, image when collecting (classId 1).
    public final BooleanRef firstFlag;
    public final BooleanRef secondFlag;
    public final BooleanRef thirdFlag;
    public final ArrayList mimeTypes;
    public final ToolbarFragment host;

    /**
     * Constructor for classId 0 and 2; the flags arrive in images, videos, audio order.
     */
    public ShareLambda(AlertViewController dialog, ArrayList shareUris, HashSet mimeTypeSet, BooleanRef hasImages, BooleanRef hasVideos, BooleanRef hasAudio, ArrayList mimeTypes, ToolbarFragment host, Continuation continuation, int classId) {
        super(2, continuation);
        this.classId = classId;
        this.dialog = dialog;
        this.shareUris = shareUris;
        this.mimeTypeSet = mimeTypeSet;
        this.firstFlag = hasImages;
        this.secondFlag = hasVideos;
        this.thirdFlag = hasAudio;
        this.mimeTypes = mimeTypes;
        this.host = host;
    }

    /** invoke's order of the arguments (completion first). */
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation, kotlinx.coroutines.CoroutineScope scope) {
        return create((Object) scope, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.classId) {
            case 0:
                PhotoSearchFragment photoSearchFragment = (PhotoSearchFragment) this.host;
                return new ShareLambda(this.dialog, this.shareUris, this.mimeTypeSet, this.firstFlag, this.secondFlag, this.thirdFlag, this.mimeTypes, photoSearchFragment, continuation, 0);
            case 1:
                PhotoSearchFragment photoSearchFragment2 = (PhotoSearchFragment) this.host;
                BooleanRef thirdFlag = this.thirdFlag;
                AlertViewController dialog = this.dialog;
                // Uses the nine-argument constructor, whose flag parameters are positional, so
                // each flag keeps its stored slot.
                return new ShareLambda(photoSearchFragment2, this.shareUris, this.mimeTypeSet, this.mimeTypes, this.firstFlag, this.secondFlag, thirdFlag, dialog, continuation);
            default:
                AssetGridFragment assetGridFragment = (AssetGridFragment) this.host;
                return new ShareLambda(this.dialog, this.shareUris, this.mimeTypeSet, this.firstFlag, this.secondFlag, this.thirdFlag, this.mimeTypes, assetGridFragment, continuation, 2);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every case does the same thing: make a fresh instance and run invokeSuspend once with
        // Unit. No branch suspends, so the body finishes before invoke returns.
        switch (this.classId) {
            case 0:
                ShareLambda shareLambda = (ShareLambda) create((Continuation) obj2, (CoroutineScope) obj);
                Unit unit = Unit.INSTANCE;
                shareLambda.invokeSuspend(unit);
                return unit;
            case 1:
                ShareLambda shareLambda2 = (ShareLambda) create((Continuation) obj2, (CoroutineScope) obj);
                Unit unit2 = Unit.INSTANCE;
                shareLambda2.invokeSuspend(unit2);
                return unit2;
            default:
                ShareLambda shareLambda3 = (ShareLambda) create((Continuation) obj2, (CoroutineScope) obj);
                Unit unit3 = Unit.INSTANCE;
                shareLambda3.invokeSuspend(unit3);
                return unit3;
        }
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        switch (this.classId) {
            case 0:
                // Rethrows if the value this step resumed with carries a failure.
                ResultKt.throwOnFailure(obj);
                PhotoSearchFragment photoSearchFragment = (PhotoSearchFragment) this.host;
                ShareIntentFunction shareIntentFunction = new ShareIntentFunction(this.shareUris, this.mimeTypeSet, this.firstFlag, this.secondFlag, this.thirdFlag, this.mimeTypes, photoSearchFragment, 0);
                boolean z = TransitionFragment.transitionRunning;
                // The share itself runs only when dismissViewController invokes this callback.
                this.dialog.dismissViewController(true, null, shareIntentFunction);
                return Unit.INSTANCE;
            case 1:
                // Receives the throwable of a failed export below; a later failure overwrites an
                // earlier one.
                ObjectRef objectRef = AsyncUtils.toRef(obj);
                PhotoSearchFragment photoSearchFragment2 = (PhotoSearchFragment) this.host;
                Iterator it = ((List) photoSearchFragment2.selectedAssets).iterator();
                while (it.hasNext()) {
                    VaultAsset assetEntry = (VaultAsset) it.next();
                    // Export or URI errors are logged and that asset is left out, so the remaining
                    // selected assets are still shared.
                    try {
                        VaultRepository vaultRepository = VaultRepository.INSTANCE;
                        FileForShare assetExportFile = VaultRepository.getAssetExportFile(assetEntry);
                        File file = assetExportFile.file;
                        String str = assetExportFile.mimeType;
                        this.shareUris.add(FileUtils.getFileUri(file));
                        this.mimeTypeSet.add(str);
                        this.mimeTypes.add(str);
                        if (assetEntry.isVideo()) {
                            this.firstFlag.element = true;
                        } else if (assetEntry.isAudio()) {
                            this.secondFlag.element = true;
                        } else {
                            this.thirdFlag.element = true;
                        }
                    } catch (Throwable th) {
                        objectRef.element = th;
                        ViewUtils.logJoined("onShareButtonTouched ", CommonUtilKt.describeThrowable(th), "SearchVc");
                    }
                }
                // Empty when every export failed or nothing was selected; the failure coroutine
                // then gets the dialog and the last recorded error.
                if (this.shareUris.isEmpty()) {
                    ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                    SelectionScope.launchInScope(new SelectionScope(), new ShowFailureCoroutine(this.dialog, objectRef, null, 0));
                } else {
                    // Reorders the flags from videos, audio, images to the images, videos, audio
                    // order that step 0 and ShareIntentFunction expect. It then starts step 0 on
                    // MainScope with a null completion.
                    BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShareLambda(this.dialog, this.shareUris, this.mimeTypeSet, this.thirdFlag, this.firstFlag, this.secondFlag, this.mimeTypes, photoSearchFragment2, null, 0));
                }
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                AssetGridFragment assetGridFragment = (AssetGridFragment) this.host;
                // classId 1 here makes ShareIntentFunction take its AssetGridFragment branch.
                ShareIntentFunction shareIntentFunction2 = new ShareIntentFunction(this.shareUris, this.mimeTypeSet, this.firstFlag, this.secondFlag, this.thirdFlag, this.mimeTypes, assetGridFragment, 1);
                boolean z2 = TransitionFragment.transitionRunning;
                this.dialog.dismissViewController(true, null, shareIntentFunction2);
                return Unit.INSTANCE;
        }
    }

    /**
     * Constructor for classId 1 only; its flag parameters come in videos, audio, images order and
     * land in first, second and third.
     */
    public ShareLambda(PhotoSearchFragment host, ArrayList shareUris, HashSet mimeTypeSet, ArrayList mimeTypes, BooleanRef hasVideos, BooleanRef hasAudio, BooleanRef hasImages, AlertViewController dialog, Continuation continuation) {
        super(2, continuation);
        this.classId = 1;
        this.host = host;
        this.shareUris = shareUris;
        this.mimeTypeSet = mimeTypeSet;
        this.mimeTypes = mimeTypes;
        this.firstFlag = hasVideos;
        this.secondFlag = hasAudio;
        this.thirdFlag = hasImages;
        this.dialog = dialog;
    }
}

/*
 * Runs as a coroutine body that exports each asset selected in an AssetGridFragment and fills
 * collections owned by the launching code: URIs, assets, names, titles and three type flags.
 * Assets whose export fails are skipped, and the last error is kept. If no URI was produced, it
 * launches a failure coroutine with that error; otherwise it launches a share coroutine on a main
 * scope with everything collected.
 */
package app.ui2;


import android.net.Uri;

import alert2.AlertViewController;

import app.editor2.ViewUtils;
import kotlin.io.ByteStreamsKt;
import app.support.ResultChecks;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.SelectionScope;
import app.vault.FileForShare;
import app.vault.VaultBloc;
import app.vault.ui.ShowFailureCoroutine;
import app.vault.ui.ShareLambda;
import app.vault2.VaultAsset;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ShareSelectionCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.internal.Ref.BooleanRef $audiosSelected;
    public final HashSet $fileNames;
    public final kotlin.jvm.internal.Ref.BooleanRef $imagesSelected;
    public final kotlin.jvm.internal.Ref.BooleanRef $otherSelected;
    public final ArrayList $selectedAssets;
    public final AlertViewController $this_launch;
    public final ArrayList $titles;
    public final ArrayList $uris;
    public final AssetGridFragment this$0;

    public ShareSelectionCollector(AssetGridFragment fragment, ArrayList uris, ArrayList selectedAssets, HashSet fileNames, ArrayList titles, kotlin.jvm.internal.Ref.BooleanRef imagesSelected, kotlin.jvm.internal.Ref.BooleanRef audiosSelected, kotlin.jvm.internal.Ref.BooleanRef otherSelected, AlertViewController alertViewController, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the Function2 contract of a scope plus a continuation.
        super(2, continuation);
        this.this$0 = fragment;
        this.$uris = uris;
        this.$selectedAssets = selectedAssets;
        this.$fileNames = fileNames;
        this.$titles = titles;
        this.$imagesSelected = imagesSelected;
        this.$audiosSelected = audiosSelected;
        this.$otherSelected = otherSelected;
        this.$this_launch = alertViewController;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // The copy reuses the same lists, set and flag references, so writes made while it runs
        // land in the caller's objects.
        return new ShareSelectionCollector(this.this$0, this.$uris, this.$selectedAssets, this.$fileNames, this.$titles, this.$imagesSelected, this.$audiosSelected, this.$otherSelected, this.$this_launch, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ShareSelectionCollector collector = (ShareSelectionCollector) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body's return value is ignored, and invoke returns Unit.
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.jvm.internal.Ref.ObjectRef error = ResultChecks.newErrorRef(result);
        // Export every selected asset; assets that fail are logged and skipped
        Iterator iterator = this.this$0.selectedItems.iterator();
        while (iterator.hasNext()) {
            VaultAsset vaultAsset = (VaultAsset) iterator.next();
            String fileName;
            Uri uri;
            try {
                FileForShare assetExportFile = VaultBloc.INSTANCE.getAssetExportFile(vaultAsset);
                File file = assetExportFile.file;
                // The export's mimeType value is what goes into both fileNames and titles.
                fileName = assetExportFile.mimeType;
                uri = app.media4.FileUtils.getFileUri(file);
            } catch (Throwable th) {
                // Each failure overwrites the holder, so only the last throwable reaches the
                // failure coroutine; the asset is logged under a fixed tag and skipped.
                error.element = th;
                ViewUtils.logMessage("onShareButtonTouched ", CommonUtilKt.describeThrowable(th), "CommonAssetsViewController");
                continue;
            }
            // These adds run only after both the export and the URI lookup succeed, so uris,
            // selectedAssets and titles stay index-aligned; fileNames is a HashSet, so repeated
            // values collapse and it can end up shorter.
            this.$uris.add(uri);
            this.$selectedAssets.add(vaultAsset);
            this.$fileNames.add(fileName);
            this.$titles.add(fileName);
            // Each exported asset sets exactly one flag: a video sets imagesSelected, audio sets
            // audiosSelected, and anything else sets otherSelected.
            if (vaultAsset.isVideo()) {
                this.$imagesSelected.element = true;
            } else if (vaultAsset.isAudio()) {
                this.$audiosSelected.element = true;
            } else {
                this.$otherSelected.element = true;
            }
        }
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // An empty list means either the selection was empty or every export failed.
        if (this.$uris.size() == 0) {
            ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
            SelectionScope.launchInScope(new SelectionScope(), new ShowFailureCoroutine(this.$this_launch, error, null, 1));
            return unit;
        }
        // MainScope runs the share coroutine on the main dispatcher, and this body returns right
        // after launching it without waiting.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShareLambda(this.$this_launch, this.$uris, this.$fileNames, this.$otherSelected, this.$imagesSelected, this.$audiosSelected, this.$titles, this.this$0, null, 2));
        return unit;
    }
}

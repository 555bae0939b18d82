/*
 * A single SuspendLambda class whose kind field chooses the body that invokeSuspend runs. The
 * public constructors fill the fields each kind reads and all lead to the private one. The
 * coroutine machinery calls invoke, which makes a fresh copy through create and runs it. label
 * records whether the main-thread switch has begun, so a resumed call returns Unit instead of
 * repeating the work. Kinds 6 and 12 suspend in withContext on the main dispatcher, kind 17 posts
 * to the main looper instead, and kinds 0 and 1 only call back.
 */
package app.vault;

import app.album5.ImageDecoder;
import app.evnemex.picker.HideSelectedCoroutine;
import app.grid.AssetCell;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * Coroutine bodies launched on the main scope, by case. Cases 0 (TaskContinuation's decoder
 * release, a Divider) and 1 (the gallery import, a CallbackLambda): item index of items is
 * done, reported to the two-argument callback 1-based as (index + 1, count), after the start's
 * (0, count). Case 12 (the photo picker's cell, on its size-load queue): whether the picked asset
 * is a live photo is read off the main thread, then on the main thread the cell shows its badge if
 * it still shows that task. Case 17 (a memory card, on its own queue; target: the cluster's
 * assets, index: the card's request number): each asset's thumbnail is decoded there, then on the
 * main thread the card shows them while it still waits for that request.
 * Case 6 (the cloud list's select-all while loading; target: the selection work, a Function0):
 * scheduled on the sync queue, it runs the work on the main thread.
 * The other cases' call sites (9, 10, 11) are not written yet.
 */
public final class NearbyShareCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Chooses the invokeSuspend branch. Any value without a branch throws
     * UnsupportedOperationException.
     */
    public final int kind;
    public final Object owner;
    public final int index;
    public final Object[] items;
    /** Case 12: the cell that asked. */
    public final Object target;
    /**
     * 0 until the main-thread switch starts, then 1. It lets a resumed call return Unit without
     * running the work again.
     */
    private int label;

    /**
     * Leaves target null, so it fits only the kinds that read owner, index and items.
     */
    public NearbyShareCoroutine(Object owner, int index, Object[] items, Continuation continuation, int kind) {
        this(owner, null, index, items, continuation, kind);
    }

    /** Case 12: (asset, cell, the cell's task id). */
    public NearbyShareCoroutine(Object owner, Object target, int index, Continuation continuation, int kind) {
        this(owner, target, index, null, continuation, kind);
    }

    /** Case 6: (the screen, the block to run). */
    public NearbyShareCoroutine(Object owner, Object target, Continuation continuation, int kind) {
        this(owner, target, 0, null, continuation, kind);
    }

    private NearbyShareCoroutine(Object owner, Object target, int index, Object[] items, Continuation continuation, int kind) {
        // Arity 2 matches invoke(scope, continuation).
        super(2, continuation);
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.index = index;
        this.items = items;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke runs a fresh copy made by create, so label starts at 0 and one instance can
        // be launched more than once.
        return ((NearbyShareCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Copies every field except label and attaches the continuation the caller will resume.
        return new NearbyShareCoroutine(owner, target, index, items, continuation, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when resumed with a failure, before any branch runs.
        ResultKt.throwOnFailure(result);
        switch (kind) {
            case 0:
            case 1:
                ((Function2) owner).invoke(index + 1, items.length);
                return Unit.INSTANCE;
            case 6:
                if (label == 0) {
                    // Set before withContext so that a resume after suspension skips the block.
                    label = 1;
                    Object r = BuildersKt.withContext(Dispatchers.getMain(), (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, c) -> {
                        ((kotlin.jvm.functions.Function0) target).invoke();
                        return Unit.INSTANCE;
                    }, this);
                    // COROUTINE_SUSPENDED hands control back to the caller. The resumed call finds
                    // label 1 and returns Unit.
                    if (r == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return r;
                    }
                }
                return Unit.INSTANCE;
            case 12:
                if (label == 0) {
                    // Read before the switch, so the live-photo check runs on the launching
                    // dispatcher and only the badge update runs on main.
                    boolean live = ((ImageDecoder) owner).isLivePhoto();
                    label = 1;
                    // HideSelectedCoroutine receives the cell, the cell's task id carried in
                    // index, and the live flag.
                    Object r = BuildersKt.withContext(Dispatchers.getMain(), new HideSelectedCoroutine((AssetCell) target, index, live, null), this);
                    if (r == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return r;
                    }
                }
                return Unit.INSTANCE;
            case 17: {
                memories.MemoryCardCell card = (memories.MemoryCardCell) owner;
                java.util.ArrayList thumbnails = new java.util.ArrayList();
                for (Object asset : (java.util.List) target) {
                    // Stops early, showing nothing, as soon as the card has moved on to another
                    // request.
                    if (card.pendingIndex != index) {
                        return Unit.INSTANCE;
                    }
                    Object thumbnail = VaultBloc.getAssetThumbnail((app.vault2.VaultAsset) asset);
                    // Assets without a thumbnail are skipped, so the list can be shorter than the
                    // cluster.
                    if (thumbnail != null) {
                        thumbnails.add(thumbnail);
                    }
                }
                // Posted rather than awaited, so the coroutine completes without suspending. The
                // request number is checked again because it can change before the post runs.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                    if (card.pendingIndex == index) {
                        card.showThumbnails(thumbnails);
                    }
                });
                return Unit.INSTANCE;
            }
            default:
                // Every kind without a branch, including 9, 10 and 11, ends here.
                throw new UnsupportedOperationException("NearbyShareCoroutine case " + kind);
        }
    }
}

/*
 * Saves the tags chosen on the add-tag screen as a coroutine and then closes the screen. Kind 1,
 * from the (fragment, alert) constructor, resolves up to three tag albums per asset and writes
 * changed album ids to each asset. It starts a cloud sync unless PVApplication.flag is set, then
 * runs a kind 0 task on the main dispatcher. Kind 0, from the (alert, fragment) constructor,
 * dismisses the waiting alert and passes a ViewFactory whose default kind dismisses the fragment.
 * create always rebuilds a task of the same kind with the same alert and fragment.
 */
package app.model2;

import alert2.AlertViewController;

import android.content.SharedPreferences;

import app.cloud2.CloudSyncManager;

import app.prefs.AppPrefs;

import app.ui3.CommonUtilKt;

import app.vault.VaultBloc;

import app.vault2.TagAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultAlbum;

import cn.evnemex.pv.PVApplication;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class TagSyncTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final AlertViewController photos;
    public final AddTagViewController fragment;
    /**
     * Per instance, so each task made by create starts with it false.
     */
    private boolean resumed;

    public TagSyncTask(AlertViewController alertViewController, AddTagViewController addTagViewController, Continuation continuation) {
        super(2, continuation);
        this.kind = 0;
        this.photos = alertViewController;
        this.fragment = addTagViewController;
    }

    public TagSyncTask(AddTagViewController addTagViewController, AlertViewController alertViewController, Continuation continuation) {
        super(2, continuation);
        this.kind = 1;
        this.fragment = addTagViewController;
        this.photos = alertViewController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        switch (kind) {
            case 0:
                TagSyncTask tagSyncTask = (TagSyncTask) create((CoroutineScope) obj, continuation);
                Unit unit = Unit.INSTANCE;
                tagSyncTask.invokeSuspend(unit);
                return unit;
            default:
                return ((TagSyncTask) create((CoroutineScope) obj, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (kind) {
            case 0:
                return new TagSyncTask(photos, fragment, continuation);
            default:
                return new TagSyncTask(fragment, photos, continuation);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (kind) {
            case 0:
                ResultKt.throwOnFailure(obj);
                AlertViewController.dismiss$default(photos, 0, new ViewFactory(fragment, 8), 3);
                break;
            default:
                ResultKt.throwOnFailure(obj);
                if (resumed) return Unit.INSTANCE; // back from the main-queue step below: the save is done, not run again
                resumed = true;
                VaultAlbum albumUtil = VaultAlbum.DEFAULT;
                // toList copies the asset list, so the save indexes a snapshot; assetTagLists is
                // read in place.
                List copyOf = CollectionsKt.toList(fragment.getVaultAssets());
                ArrayList<List<NamedKey>> list = fragment.assetTagLists;
                SharedPreferences sharedPreferences = AppPrefs.prefs;
                boolean z = PVApplication.flag;
                albumUtil.getClass();
                Intrinsics.checkNotNullParameter(list, "tags");
                VaultBloc vaultBloc = VaultBloc.INSTANCE;
                HashMap values = new HashMap();
                ArrayList arrayList = new ArrayList();
                // Resolve up to three tag albums per asset, reusing albums already found by name
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    // Each row starts as three nulls, and slot k is filled only when the asset has
                    // more than k tags. An asset with 2 tags keeps slot 2 null, which later clears
                    // its relatedId3.
                    ArrayList arrayListOfInternal = new ArrayList(CollectionsKt.listOf(new Void[]{null, null, null}));
                    for (int i2 = 0; i2 < 3; i2++) {
                        if (CommonUtilKt.sizeOfList(list.get(i)) > i2) {
                            // The name cache is checked first, so a name used on several assets
                            // reaches getOrCreateTag once. Only non-null albums are cached, so a
                            // name that failed is tried again for each later asset.
                            arrayListOfInternal.set(i2, values.get(list.get(i).get(i2).name));
                            if (arrayListOfInternal.get(i2) == null) {
                                TagAlbum tagAlbum = null;
                                try {
                                    tagAlbum = VaultBloc.getOrCreateTag(list.get(i).get(i2).key, list.get(i).get(i2).name, z).second;
                                } catch (Throwable unused) {
                                }
                                arrayListOfInternal.set(i2, tagAlbum);
                                if (tagAlbum != null) {
                                    values.put(list.get(i).get(i2).name, tagAlbum);
                                }
                            }
                        }
                    }
                    arrayList.add(arrayListOfInternal);
                }
                // Store the changed tag album references on each asset
                int size2 = list.size();
                // Assets are indexed by the tag-list index, so tag list i3 belongs to asset i3,
                // and the asset list must be at least as long as the tag lists.
                for (int i3 = 0; i3 < size2; i3++) {
                    VaultAsset vaultAsset2 = (VaultAsset) copyOf.get(i3);
                    Long l = vaultAsset2.relatedId1;
                    TagAlbum tagAlbum = (TagAlbum) ((ArrayList) arrayList.get(i3)).get(0);
                    // Slots are compared by album id, with null meaning no tag. If relatedId1 is 7
                    // and slot 0 holds album 7, nothing changes; if slot 0 is empty, relatedId1
                    // becomes null. Any change sets hidden to true.
                    if (!Intrinsics.areEqual(l, tagAlbum != null ? Long.valueOf(tagAlbum.albumId) : null)) {
                        TagAlbum tagAlbum2 = (TagAlbum) ((ArrayList) arrayList.get(i3)).get(0);
                        vaultAsset2.relatedId1 = tagAlbum2 != null ? Long.valueOf(tagAlbum2.albumId) : null;
                        vaultAsset2.hidden = true;
                    }
                    Long l2 = vaultAsset2.relatedId2;
                    TagAlbum tagAlbum3 = (TagAlbum) ((ArrayList) arrayList.get(i3)).get(1);
                    if (!Intrinsics.areEqual(l2, tagAlbum3 != null ? Long.valueOf(tagAlbum3.albumId) : null)) {
                        TagAlbum tagAlbum4 = (TagAlbum) ((ArrayList) arrayList.get(i3)).get(1);
                        vaultAsset2.relatedId2 = tagAlbum4 != null ? Long.valueOf(tagAlbum4.albumId) : null;
                        vaultAsset2.hidden = true;
                    }
                    Long l3 = vaultAsset2.relatedId3;
                    TagAlbum tagAlbum5 = (TagAlbum) ((ArrayList) arrayList.get(i3)).get(2);
                    if (!Intrinsics.areEqual(l3, tagAlbum5 != null ? Long.valueOf(tagAlbum5.albumId) : null)) {
                        TagAlbum tagAlbum6 = (TagAlbum) ((ArrayList) arrayList.get(i3)).get(2);
                        vaultAsset2.relatedId3 = tagAlbum6 != null ? Long.valueOf(tagAlbum6.albumId) : null;
                        vaultAsset2.hidden = true;
                    }
                    // The update runs for every asset, whether or not any id changed.
                    VaultBloc.dbManager.update(vaultAsset2);
                }
                if (!z) {
                    CloudSyncManager.INSTANCE.startSync();
                }
                // This coroutine passes itself as the continuation, so invokeSuspend is entered
                // again once the main-dispatcher step finishes.
                return BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getMain(), new TagSyncTask(photos, fragment, null), this);
        }
        return Unit.INSTANCE;
    }
}

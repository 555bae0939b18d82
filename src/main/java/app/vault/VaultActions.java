/*
 * Runs one of five vault UI actions chosen by mode, each as a parameterless block. Mode 0 loads a
 * tag album's assets into an ObjectRef by running a ChildAlbumsFragment block on the synchronous
 * dispatcher. Mode 3 wraps that mode-0 load and passes the loaded results to a FragmentCallback.
 * Mode 1 adds a camera file to the controller's album, creating a localized Camera album first
 * when none is set. Mode 2 and any higher mode launch a ProgressCoroutine with the dialog; they
 * differ in the object passed with it and in the last argument.
 */
package app.vault;

import alert2.AlertViewController;
import app.camera.AssetCreatedCallback;
import app.camera.CameraHelper;
import app.gallery2.FragmentCallback;
import app.sortoptions.FileSortOrder;
import app.prefs.AppPrefs;
import app.ui.ChildAlbumsFragment;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.FontStateFlow;
import app.ui3.LoadRequest;
import app.ui3.Localizer;
import app.ui3.ProgressCoroutine;
import app.vault2.AlbumFetchedResults;
import app.vault2.RepositoryHolder;
import app.vault2.TagAlbum;
import app.vault2.VaultAlbum;
import cn.evnemex.pv.PVApplication;
import com.google.android.gms.internal.measurement.t_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import android.content.SharedPreferences;

public final class VaultActions
        implements Function0<Unit> {
    /**
     * 0 loads a tag album, 1 adds a camera asset, 2 shows progress for a LoadRequest, 3 loads a
     * tag album with a callback, and any other value shows progress for another VaultActions;
     * first and second are cast to match this value.
     */
    public final int mode;
    public final long id;
    public final Object first;
    public final Object second;

    public VaultActions(int mode, long id, Object first, Object second) {
        this.mode = mode;
        this.id = id;
        this.first = first;
        this.second = second;
    }

    /**
     * Mode 3 form: the id is a tag album id, and the sort order is passed on to the mode-0 load.
     */
    public VaultActions(FragmentCallback first, long id, FileSortOrder second) {
        this.mode = 3;
        this.first = first;
        this.id = id;
        this.second = second;
    }

    /**
     * Mode 1 form: the id is passed on to asset creation, either directly or through the
     * album-creation callback.
     */
    public VaultActions(CameraHelper gridviewController, AlertViewController questionDialog, long id) {
        this.mode = 1;
        this.first = gridviewController;
        this.second = questionDialog;
        this.id = id;
    }

    @Override
    public final Unit invoke() {
        Object index2;
        switch (mode) {
            case 0: {
                Object value = (ObjectRef) first;
                ObjectRef record = (ObjectRef) value;

                value = second;
                FileSortOrder sortOption = (FileSortOrder) value;

                VaultRepository repo = VaultRepository.INSTANCE;
                long tagId = id;
                TagAlbum tagAlbum = VaultRepository.getTagById(tagId);
                // An unknown tag leaves record unchanged, so mode 3 then sees a null element.
                if (tagAlbum == null) {
                    break;
                }

                DBManager dbManager = VaultRepository.dbManager;
                ObjectRef fetched = new ObjectRef();
                CommonUtilKt.runBlockingOnMain(BlockingDispatcher.SYNC_DISPATCHER, new ChildAlbumsFragment(fetched, dbManager, tagAlbum, sortOption, 8));
                Object body = fetched.element;
                // Throws if the fetch block produced nothing, so record is only ever given a
                // non-null value.
                Intrinsics.checkNotNull(body);

                record.element = (AlbumFetchedResults) body;
                break;
            }

            case 1: {
                Object value = first;
                CameraHelper gridviewController = (CameraHelper) value;

                CameraHelper gridviewController2 = gridviewController;
                value = second;
                AlertViewController questionDialog = (AlertViewController) value;

                t_2.z(3, "AlbumListFragment", "createAssetFromCameraFile, dialog is shown");
                VaultAlbum album = gridviewController2.album;
                // With no album on the controller, a Camera album is created asynchronously with
                // PVApplication.flag as its flag. The controller, dialog and id then go to
                // AssetCreatedCallback instead of to createAsset.
                if (album == null) {
                    VaultRepository repo = VaultRepository.INSTANCE;
                    String albumName = Localizer.localize("Camera");
                    SharedPreferences preferences = AppPrefs.preferences;
                    boolean isHidden = PVApplication.flag;
                    boolean flag = isHidden;
                    long assetId = id;
                    AssetCreatedCallback assetCb = new AssetCreatedCallback(gridviewController2, questionDialog, assetId);
                    VaultRepository.createAlbumAsync(albumName, flag, assetCb);
                }
                else {
                    long localId = id;
                    gridviewController2.createAsset(questionDialog, album, localId);
                }
                break;
            }

            case 2: {
                Object value = first;
                AlertViewController questionDialog = (AlertViewController) value;

                value = second;
                LoadRequest loadRequest = (LoadRequest) value;

                long transactionId = id;
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new ProgressCoroutine(transactionId, questionDialog, loadRequest, null, 0));
                break;
            }

            case 3: {
                Object value = first;
                FragmentCallback albumProgress = (FragmentCallback) value;

                FragmentCallback albumProgress2 = albumProgress;
                value = second;
                FileSortOrder option = (FileSortOrder) value;

                long index = id;
                ObjectRef ref = new ObjectRef();
                // Runs the mode-0 load synchronously into ref before onLoaded is called. The
                // callback gets the finished results, or null when the tag was not found.
                CommonUtilKt.runBlockingOnMain(BlockingDispatcher.SYNC_DISPATCHER, new VaultActions(0, index, ref, option));
                index2 = ref.element;
                albumProgress2.onLoaded((AlbumFetchedResults) index2);
                break;
            }

            default: {
                Object value = first;
                AlertViewController questionDialog = (AlertViewController) value;

                value = second;
                VaultActions actions = (VaultActions) value;

                // Same launch as mode 2, but a VaultActions takes the place of the LoadRequest and
                // 1 is the final argument.
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new ProgressCoroutine(id, questionDialog, actions, null, 1));
                break;
            }
        }

        return Unit.INSTANCE;
    }
}

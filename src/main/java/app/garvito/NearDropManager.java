/*
 * Holds the state of one Nearby Drop session and receives its assets one after another.
 * receiveAsset starts downloading the entry at assetIndex through a CloudOperation on the sync
 * dispatcher. AssetReceiver's callbacks import the file and call tryToReceiveNext, which advances
 * assetIndex while status is RECEIVING and posts DONE after the last entry. Status changes go
 * through updateStatus, which launches a SuspendWork instead of assigning status. Listeners sit in
 * a weak set guarded by lock, and the host, port and current thumbnail are shared with the
 * download tasks through public fields.
 */
package app.garvito;

import app.prefs.AppPrefs;

import android.content.SharedPreferences;
import android.net.Uri;

import app.vault.VaultRepository;

import cn.evnemex.pv.PVApplication;

import app.cloud.drive.CloudOperation;

import app.cloud2.CloudSyncManager;

import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.FontStateFlow;
import app.ui3.TimeoutDefaults;
import app.ui3.ValueKind;

import app.vault.AlbumSaveAction;

import app.vault2.TagAlbum;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import app.ui.AsyncUtils;

import app.media3.PlaybackHelper;

import renralix.SuspendWork;

import okhttp3.Request.Builder;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.RequestBody.Companion;

import okhttp3.Request;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

import logging.AppLogger;

import kotlin.jvm.internal.Intrinsics;

import app.progress.ProgressReporter;

import weakset.WeakHashSet;

import kotlinx.coroutines.BuildersKt;

public final class NearDropManager {
    public static NearDropManager sharedInstance;
    /** The same manager under the name the thumbnail task (MaintenanceTask) reads and sets. */
    public static NearDropManager instance;
    /** The channel whose repository the Nearby Drop screen closes (GarviToFragment). */
    public final channel.ChannelHolder holder = new channel.ChannelHolder();

    /**
     * The sender's port. It is concatenated into the /cancel URL and passed to the download task,
     * so it must be set before cancel or receiveAsset.
     */
    public Integer port;

    public String hostAddress;
    /**
     * Index into assets of the entry being received. Only tryToReceiveNext advances it, and it
     * must be a valid index when receiveAsset runs.
     */
    public int assetIndex;
    /**
     * Thumbnail of the current asset; its bitmap, or null when unset, goes into the vault import.
     */
    public CroppedBitmap thumbnailHolder;

    public double progress;

    public VaultAsset currentAsset;

    /**
     * Message of the latest failure. AssetReceiver sets it and cancel clears it; moving on to the
     * next asset does not clear it.
     */
    public String errorMessage;

    public String pendingName;
    public final int maxParallel = 4;
    public TransferState status = TransferState.NOREADY;
    /**
     * Holds listeners weakly, so a listener that is never removed can still be collected.
     */
    public final WeakHashSet listeners = new WeakHashSet();
    public final ArrayList<BriefAssetInfo> assets = new ArrayList<>();
    public final HashSet receivedAssetIds = new HashSet();
    public final HashSet sendingAssetIds = new HashSet();
    /**
     * The constructor adds this manager to its managers set and also makes it the channel holder's
     * server.
     */
    public final ProgressReporter observers = new ProgressReporter();
    public final Object lock = new Object();

    public NearDropManager() {
        ((WeakHashSet) this.observers.managers).add(this);
        // The channel's web server holder (kind 18, not started): GarviToFragment sends through it and closes it.
        this.holder.repository = new app.vault2.RepositoryHolder(18, false);
        this.holder.server = this.observers;
        // The first manager made is the shared one under both names (sharedInstance, instance),
        // whichever caller's double-checked creation runs first.
        if (sharedInstance == null) {
            sharedInstance = this;
        }
        if (instance == null) {
            instance = this;
        }
    }

    /**
     * Returns the album for an incoming asset. When both cloud ids are given, an album found by
     * them is used only if its fake flag equals PVApplication.flag. Otherwise an album is resolved
     * from arrayList, given the ids if it has no cloudId yet, and touched. Example: ids (7, 3)
     * that match an album with fake true while the flag is false fall through to the list.
     */
    public static final VaultAlbum resolveAsset(NearDropManager nearDropManager, ArrayList arrayList, Long l, Long l2) {
        VaultAlbum albumFindAlbumByCloudId;
        VaultAlbum album = null;
        if (l != null && l2 != null) {
            VaultAlbum vaultAlbum = CloudSyncManager.INSTANCE.findAlbumByCloudId(l, l2);
            if (vaultAlbum != null) {
                boolean flag = vaultAlbum.fake;
                SharedPreferences sharedPreferences = AppPrefs.prefs;
                if (flag != PVApplication.flag) {
                    vaultAlbum = null;
                }
            }
            if (vaultAlbum == null) {
                VaultRepository repository = AppScope.scope;
                SharedPreferences sharedPreferences2 = AppPrefs.prefs;
                vaultAlbum = repository.resolveAlbum(arrayList, PVApplication.flag);
                if ((vaultAlbum != null ? vaultAlbum.cloudId : null) == null) {
                    if (vaultAlbum != null) {
                        vaultAlbum.cloudId = l;
                    }
                    if (vaultAlbum != null) {
                        vaultAlbum.cloudUserId = l2;
                    }
                }
                VaultRepository vaultRepository = VaultRepository.INSTANCE;
                // On the id path the list must yield an album; a null result makes checkNotNull
                // throw a NullPointerException.
                Intrinsics.checkNotNull(vaultAlbum);
                VaultRepository.touchAlbum(vaultAlbum);
            }
            album = vaultAlbum;
        }
        // album is null here only when an id was missing, since the id path either sets an album
        // or throws.
        if (album != null) {
            return album;
        }
        VaultRepository repository2 = AppScope.scope;
        SharedPreferences sharedPreferences = AppPrefs.prefs;
        albumFindAlbumByCloudId = repository2.resolveAlbum(arrayList, PVApplication.flag);
        return albumFindAlbumByCloudId;
    }

    /**
     * Continues only while status is RECEIVING. Example with three entries: at assetIndex 1 the
     * index becomes 2 and receiveAsset runs; at 2 the status is set to DONE. An empty list goes
     * straight to DONE, since 0 is not below -1.
     */
    public static final void tryToReceiveNext(NearDropManager nearDropManager) {
        if (nearDropManager.status != TransferState.RECEIVING) {
            AppLogger.log("NearDropManager", "tryToReceiveNext not receiving return");
        } else if (nearDropManager.assetIndex < nearDropManager.assets.size() - 1) {
            nearDropManager.assetIndex++;
            nearDropManager.receiveAsset();
        } else {
            nearDropManager.updateStatus(TransferState.DONE);
        }
    }

    /**
     * Fills up to three slots. Each is filled only when its String and its last Long are both
     * non-null, and that check also keeps a null Long from being unboxed when resolveTag takes it
     * as a long. Each filled slot gets the albumId of the tag that resolveTag returns.
     */
    public static final void applyAssetIds(NearDropManager nearDropManager, VaultAsset vaultAsset, String str, Long l, Long l2, Long l3, String str2, Long l4, Long l5, Long l6, String str3, Long l7, Long l8, Long l9) {
        if (str != null && l3 != null) {
            vaultAsset.relatedId1 = resolveTag(str, l, l2, l3).albumId;
        }
        if (str2 != null && l6 != null) {
            vaultAsset.relatedId2 = resolveTag(str2, l4, l5, l6).albumId;
        }
        if (str3 != null && l9 != null) {
            vaultAsset.relatedId3 = resolveTag(str3, l7, l8, l9).albumId;
        }
    }

    // Finds the tag by its cloud ids, creating it in the vault when none matches.
    public static TagAlbum resolveTag(String str, Long l, Long l2, long j) {
        TagAlbum tagAlbum = null;
        if (l != null && l2 != null) {
            TagAlbum found = CloudSyncManager.INSTANCE.findTagByCloudId(l, l2);
            // A tag found by cloud ids is kept only when its fake flag matches PVApplication.flag.
            // A mismatch, or no tag found, leads to a new tag being created.
            if (found != null) {
                boolean flag = found.fake;
                SharedPreferences sharedPreferences = AppPrefs.prefs;
                if (flag == PVApplication.flag) {
                    tagAlbum = found;
                }
            } else {
                tagAlbum = found;
            }
            if (tagAlbum == null) {
                VaultRepository vaultRepository = VaultRepository.INSTANCE;
                SharedPreferences sharedPreferences = AppPrefs.prefs;
                tagAlbum = VaultRepository.createTag(j, str, PVApplication.flag).tag;
                // The two cloud ids go into coverAssetId and cloudUserId only when the new tag has
                // no coverAssetId. The tag is then saved through AlbumSaveAction on the sync
                // dispatcher.
                if (tagAlbum.coverAssetId == null) {
                    tagAlbum.coverAssetId = l;
                    tagAlbum.cloudUserId = l2;
                }
                CommonUtilKt.dispatch(BlockingDispatcher.SYNC_DISPATCHER, new AlbumSaveAction(tagAlbum, 0));
            }
        }
        // tagAlbum is null here only when a cloud id was missing. That tag is created without the
        // ids and without the save step above.
        if (tagAlbum == null) {
            VaultRepository vaultRepository = VaultRepository.INSTANCE;
            SharedPreferences sharedPreferences = AppPrefs.prefs;
            return VaultRepository.createTag(j, str, PVApplication.flag).tag;
        }
        return tagAlbum;
    }

    /** The one manager of the app, made on first use (double-checked, as the receive screen does). */
    public static NearDropManager getInstance() {
        if (sharedInstance == null) {
            synchronized (NearDropManager.class) {
                if (sharedInstance == null) {
                    sharedInstance = new NearDropManager();
                }
            }
        }
        return sharedInstance;
    }

    /**
     * Returns the manager held by getInstance, not the instance field, which can differ once other
     * code reassigns it.
     */
    public static NearDropManager instance() {
        return getInstance();
    }

    public static NearDropManager sharedInstance() {
        return getInstance();
    }

    /** The same manager under the name the Nearby Drop screen's close button uses. */
    public static NearDropManager shared() {
        return getInstance();
    }

    /**
     * The sender's side of the link, once the receiver's QR code is read (ScannerFragment): its own server starts
     * (the receiver fetches the files from it), then the hello goes to the receiver (LinkDeviceCallback).
     */
    public final void tryToLinkDevice(String ip, int port, app.ui.CallbackAdapter callback) {
        ((app.vault2.RepositoryHolder) holder.repository).send(32289, new tasks.ChannelTask(5, holder, new LinkDeviceCallback(this, ip, port, callback)));
    }

    /** A screen that goes away stops hearing of status changes. */
    public final void unregister(TransferStatusListener listener) {
        removeListener(listener);
    }

    /**
     * Sends the file list of the given assets to the connected receiver, off the main thread
     * (NearDropTask case 14); the receiver answers with the ids it still needs.
     */
    public final void startSendAssets(java.util.Collection assets) {
        FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new app.cloud.ui.NearDropTask(this, assets, null));
    }

    /**
     * The new listener is told the current state at once, as both arguments, before it joins the
     * set. That call is made outside the lock.
     */
    public final void addListener(TransferStatusListener listener) {
        listener.onStatusChanged(this.status, this.status);
        synchronized (this.lock) {
            this.listeners.add(listener);
        }
    }

    /**
     * Sends an empty POST to the sender's /cancel without waiting for the answer, which
     * PlaybackHelper receives. errorMessage is cleared and NOREADY is posted right away, whatever
     * the answer turns out to be.
     */
    public final void cancel() {
        Builder httpRequestBuilder = new Builder();
        httpRequestBuilder.url("http://" + this.hostAddress + ":" + this.port + "/cancel");
        RequestBody.Companion.getClass();
        httpRequestBuilder.post(okhttp3.RequestBody.create("", null));
        Request httpRequestG = httpRequestBuilder.build();
        OkHttpClient fileStore = TimeoutDefaults.defaults;
        AsyncUtils.newCall(fileStore, fileStore, httpRequestG).enqueue(new PlaybackHelper(4));
        this.errorMessage = null;
        reset();
    }

    /**
     * Needs hostAddress, port and a valid assetIndex. It reads the entry's album names, file name
     * and media type and hands them, with this manager, to a CloudOperation on the sync
     * dispatcher.
     */
    public final void receiveAsset() {
        AppLogger.log("NearDropManager", "receiveAsset");
        String str = this.hostAddress;
        Integer num = this.port;
        int i = this.assetIndex;
        ArrayList arrayList = this.assets;
        ArrayList albumNames = ((BriefAssetInfo) arrayList.get(i)).albumNames;
        String fileName = ((BriefAssetInfo) arrayList.get(this.assetIndex)).fileName;
        ValueKind mediaType = ((BriefAssetInfo) arrayList.get(this.assetIndex)).mediaType;
        // The thumbnail name is only logged here, URL-encoded.
        AppLogger.log("NearDropManager", "receiveAsset thumbnail " + Uri.encode(((BriefAssetInfo) arrayList.get(this.assetIndex)).thumbnailName));
        FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new CloudOperation(mediaType, this, str, num, albumNames, fileName, null));
    }

    public final void removeListener(TransferStatusListener listener) {
        synchronized (this.lock) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Only posts NOREADY and logs; errorMessage, assetIndex and assets are left as they are.
     */
    public final void reset() {
        CommonUtilKt.logInfo("NearDropManager", "clearBack");
        updateStatus(TransferState.NOREADY);
    }

    /**
     * status is not assigned here. The target state goes to a SuspendWork launched on a new
     * MainScope with a weak and a strong reference to this manager, so code reading status right
     * after this call may still see the old value.
     */
    public final void updateStatus(TransferState targetState) {
        Intrinsics.checkNotNullParameter(targetState, "status");
        WeakReference weakReference = new WeakReference(this);
        BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SuspendWork(weakReference, this, targetState, null));
    }

    /** The assets on offer, under the thumbnail task's name. */
    public final ArrayList<BriefAssetInfo> getItems() {
        // Returns the list itself, so a caller's changes reach the manager.
        return assets;
    }

    public final CroppedBitmap getThumbnail() {
        return thumbnailHolder;
    }

    public final void setThumbnail(CroppedBitmap thumbnail) {
        this.thumbnailHolder = thumbnail;
    }

    /**
     * Same as updateStatus, so the new state is applied later, not on return.
     */
    public final void setState(TransferState state) {
        updateStatus(state);
    }

    /** The sender this manager talks to: its address, port and the shared HTTP client. */
    public final Remote getRemote() {
        // Each call builds a new Remote from the hostAddress and port current at that moment.
        return new Remote(hostAddress, port, TimeoutDefaults.defaults);
    }

    /** The send has ended (the closing request failed or was refused; errorMessage says why): the transfer is DONE. */
    public final void onSendFinished() {
        updateStatus(TransferState.DONE);
    }

    /** The Nearby Drop screen is gone: the session goes back to not ready. */
    public final void release() {
        reset();
    }

    /**
     * The fields are typed Object, so readers must cast them back to the String, Integer and
     * OkHttpClient stored.
     */
    public static final class Remote {
        public final Object host, port, client;

        Remote(Object host, Object port, Object client) {
            this.host = host;
            this.port = port;
            this.client = client;
        }
    }
}

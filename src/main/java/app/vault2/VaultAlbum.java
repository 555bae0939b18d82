package app.vault2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import app.editor2.ViewUtils;

import app.sortoptions.FileSortOrder;

import app.prirezo.ObserverWrapper;

import app.vault.AlbumQueryTask;

import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.FontStateFlow;

import livedata.LiveDataUtils;

import app.util.StringUtils;

/**
 * Hidden ids are static and shared by all albums. Every change to them is broadcast through
 * hiddenAlbumsLiveData.
 */
public final class VaultAlbum implements Serializable {
    public static final androidx.lifecycle.MutableLiveData hiddenAlbumsLiveData = new androidx.lifecycle.MutableLiveData();
    public static final HashSet hiddenAlbumIds = new HashSet();
    /** The Kotlin companion the callers touch (TagSyncTask): a plain unsaved album, holding nothing of its own. */
    public static final VaultAlbum DEFAULT = new VaultAlbum(0, "", false);
    public long albumId;
    public String albumPassword;
    public transient androidx.lifecycle.MediatorLiveData coverLiveData;
    public Long coverAssetId;
    public boolean customizedOrderValid;

    public String customOrder;
    public boolean deleted;
    public Long legacyId;
    public Date trashedDate;
    public Date updatedDate;
    public String notes;
    public Date lastUsedDate;
    public Long sourceId;
    public Date syncedDate;
    public boolean favorite;
    public Date lastModified;
    public final boolean fake;
    /** The callers' `synced` (B, D, F read `if (!album.synced) startSync()`): the fake column, final as it is (a fake album skips the sync). */
    public final boolean synced;
    /** The callers' `flag` (B DeferredTask: deleteAlbums(.., album.flag, ..)): the fake column too. */
    public final boolean flag;
    public String name;
    public int order;
    public Long parentAlbumId;
    public boolean pendingSync;
    public boolean shared;
    public SortOrder sortOption;
    // The columns of the VaultAlbum table that the DAO reads and writes under their own names.
    public Long cloudId;
    public boolean nameDirty;
    public boolean passwordDirty;
    public Date updateDate;
    public boolean coverDirty;
    public Date deletedDate;
    public String unlockCode;
    public Date unlockCodeDate;
    public Long cloudUserId;
    public Date editTime;
    public boolean parentDirty;
    public Date createDate;

    public VaultAlbum(boolean z, String name, int i, SortOrder sortOption, Long l, String str, boolean z2) {
        this.fake = z;
        this.synced = z;
        this.flag = z;
        this.name = name;
        this.order = i;
        this.sortOption = sortOption;
        this.coverAssetId = l;
        this.albumPassword = str;
        this.customizedOrderValid = z2;
        this.customOrder = "";
    }

    /**
     * A password counts only when it is exactly 4 characters long. Any other length means the
     * album has none.
     */
    public final boolean hasPassword() {
        String str = this.albumPassword;
        return (str == null || kotlin.jvm.internal.Intrinsics.areEqual(str, "") || this.albumPassword.length() != 4) ? false : true;
    }

    /**
     * Built lazily and cached. The field is transient, so after deserialization it is rebuilt on
     * the next call.
     */
    public final androidx.lifecycle.LiveData getCoverLiveData() {
        if (this.coverLiveData == null) {
            androidx.lifecycle.MediatorLiveData mediator = new androidx.lifecycle.MediatorLiveData();
            kotlin.jvm.internal.Ref.ObjectRef objectRef = new kotlin.jvm.internal.Ref.ObjectRef();
            FontStateFlow fontStateFlow = BlockingDispatcher.SYNC_DISPATCHER;
            CommonUtilKt.runBlockingOnMain(fontStateFlow, new AlbumQueryTask(objectRef, this, 8));
            CountLiveData countLiveData = (CountLiveData) objectRef.element;
            androidx.lifecycle.MediatorLiveData countSource = LiveDataUtils.asMediator(countLiveData);
            AlbumListCallback albumListCallbackOnChanged = new AlbumListCallback(this, mediator, 0);
            mediator.addSource(countSource, new ObserverWrapper(albumListCallbackOnChanged, 1));
            AlbumListCallback albumListCallbackOnChanged2 = new AlbumListCallback(this, mediator, 1);
            mediator.addSource(hiddenAlbumsLiveData, new ObserverWrapper(albumListCallbackOnChanged2, 1));
            kotlin.jvm.internal.Ref.ObjectRef objectRef2 = new kotlin.jvm.internal.Ref.ObjectRef();
            VaultAlbum vaultAlbum = this;
            CommonUtilKt.runBlockingOnMain(fontStateFlow, new AlbumQueryTask(vaultAlbum, objectRef2, 9));
            AlbumFetchedResults fontStateFlow2 = (AlbumFetchedResults) objectRef2.element;
            // The results source is optional. When the query returns null, the cover follows only
            // the count and the hidden ids.
            if (fontStateFlow2 != null) {
                androidx.lifecycle.MediatorLiveData resultsSource = LiveDataUtils.asMediator(fontStateFlow2);
                AlbumListCallback albumListCallbackOnChanged3 = new AlbumListCallback(vaultAlbum, mediator, 2);
                mediator.addSource(resultsSource, new ObserverWrapper(albumListCallbackOnChanged3, 1));
            }
            this.coverLiveData = LiveDataUtils.asMediator(mediator);
        }
        return this.coverLiveData;
    }

    public final VaultAsset getCoverAsset() {
        kotlin.jvm.internal.Ref.ObjectRef objectRef = new kotlin.jvm.internal.Ref.ObjectRef();
        if (this.coverAssetId == null) {
            return null;
        }
        CommonUtilKt.runBlockingOnMain(BlockingDispatcher.SYNC_DISPATCHER, new AlbumQueryTask(objectRef, this, 11));
        return (VaultAsset) objectRef.element;
    }

    /**
     * Returns ancestors ordered root first. The visited set stops the walk on a parent cycle. A
     * missing parent ends the chain.
     */
    public final ArrayList<VaultAlbum> getAncestors() {
        ArrayList arrayList = new ArrayList();
        VaultAlbum parentAlbum = getParentAlbum();
        HashSet hashSet = new HashSet();
        hashSet.add(this.albumId);
        while (parentAlbum != null && !hashSet.contains(parentAlbum.albumId)) {
            hashSet.add(parentAlbum.albumId);
            arrayList.add(0, parentAlbum);
            parentAlbum = parentAlbum.getParentAlbum();
        }
        return arrayList;
    }

    public final ArrayList getPathNames() {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(getAncestors());
        arrayList.add(this);
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            arrayList2.add(((VaultAlbum) next).name);
        }
        return arrayList2;
    }

    /**
     * The list always contains this album, so it is never empty here. The path starts with the
     * root's name.
     */
    public final String getPathString() {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(getAncestors());
        arrayList.add(this);
        if (arrayList.isEmpty()) {
            return "";
        }
        String str = String.valueOf(((VaultAlbum) arrayList.get(0)).name);
        boolean zHasVisibleAncestor = ((VaultAlbum) arrayList.get(0)).hasVisibleAncestor();
        arrayList.remove(0);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            VaultAlbum vaultAlbum = (VaultAlbum) next;
            String strB2 = StringUtils.concat(str, "/");
            // Names following a locked album are masked
            str = zHasVisibleAncestor ? StringUtils.concat(strB2, "***") : StringUtils.concat(strB2, vaultAlbum.name);
            zHasVisibleAncestor = vaultAlbum.hasVisibleAncestor();
        }
        return str;
    }

    /**
     * Compares display fields only. albumId is excluded, so different albums with the same
     * attributes are equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VaultAlbum)) {
            return false;
        }
        VaultAlbum vaultAlbum = (VaultAlbum) other;
        if (this.fake != vaultAlbum.fake || !kotlin.jvm.internal.Intrinsics.areEqual(this.name, vaultAlbum.name) || this.order != vaultAlbum.order || this.sortOption != vaultAlbum.sortOption || !kotlin.jvm.internal.Intrinsics.areEqual(this.coverAssetId, vaultAlbum.coverAssetId) || !kotlin.jvm.internal.Intrinsics.areEqual(this.albumPassword, vaultAlbum.albumPassword) || this.customizedOrderValid != vaultAlbum.customizedOrderValid) {
            return false;
        }
        return true;
    }

    public final String getPassword() {
        if (!hasPassword()) {
            return null;
        }
        return this.albumPassword;
    }

    /**
     * Looked up in ContentHost.albumsById. An id that is not loaded there logs a message and
     * yields null.
     */
    public final VaultAlbum getParentAlbum() {
        Long l = this.parentAlbumId;
        if (l != null) {
            long jLongValue = l.longValue();
            VaultAlbum vaultAlbum = (VaultAlbum) app.vault.VaultBloc.albumsById.get(jLongValue);
            if (vaultAlbum == null) {
                CommonUtilKt.logDebug("VaultAlbum", "parentAlbum null but parentAlbumId:" + jLongValue);
                return null;
            }
            return vaultAlbum;
        }
        return null;
    }

    @Override
    public final int hashCode() {
        int iHashPlus = (ViewUtils.hashPlus((this.fake ? 1231 : 1237) * 31, 31, this.name) + this.order) * 31;
        int iHashCode = (this.sortOption.hashCode() + iHashPlus) * 31;
        int iHashCode2 = (iHashCode + (this.coverAssetId == null ? 0 : this.coverAssetId.hashCode())) * 31;
        String str = this.albumPassword;
        return (iHashCode2 + (str != null ? str.hashCode() : 0)) * 31 + (this.customizedOrderValid ? 1231 : 1237);
    }

    public final boolean isHidden() {
        return hiddenAlbumIds.contains(this.albumId);
    }

    /**
     * Walks up to the root and keeps the last match, so this returns the topmost ancestor that has
     * a password and is not hidden. This album itself is included.
     */
    public final VaultAlbum findVisibleAncestor() {
        HashSet hashSet = new HashSet();
        VaultAlbum vaultAlbum = this;
        VaultAlbum parentAlbum = null;
        while (vaultAlbum != null && !hashSet.contains(vaultAlbum.albumId)) {
            hashSet.add(vaultAlbum.albumId);
            if (vaultAlbum.hasPassword() && !vaultAlbum.isHidden()) {
                parentAlbum = vaultAlbum;
            }
            vaultAlbum = vaultAlbum.getParentAlbum();
        }
        return parentAlbum;
    }

    /**
     * True when this album or any ancestor has a password and is not hidden. Cycle-safe through
     * the visited set.
     */
    public final boolean hasVisibleAncestor() {
        HashSet hashSet = new HashSet();
        VaultAlbum vaultAlbum = this;
        while (vaultAlbum != null && !hashSet.contains(vaultAlbum.albumId)) {
            hashSet.add(vaultAlbum.albumId);
            if (vaultAlbum.hasPassword() && !vaultAlbum.isHidden()) {
                return true;
            }
            vaultAlbum = vaultAlbum.getParentAlbum();
        }
        return false;
    }

    /** Shown blurred (memories): it or an ancestor has a passcode and is not unlocked. */
    public final boolean isBlurred() {
        return hasVisibleAncestor();
    }

    public final long getId() {
        return albumId;
    }

    public final int getSortIndex() {
        return order;
    }

    public final VaultAlbum parentAlbum() {
        return getParentAlbum();
    }

    /** Unlocked for this session: its id is in the unlocked-album set. */
    public final boolean isUnlocked() {
        return isHidden();
    }

    /** Has a passcode and is not unlocked. */
    public final boolean isLocked() {
        return hasPassword() && !isUnlocked();
    }

    public final VaultAlbum parent() {
        return getParentAlbum();
    }

    public final Long getParentId() {
        return parentAlbumId;
    }

    /** The id that names the album in trees and maps. */
    public final long getIdentifier() {
        return albumId;
    }

    /** The time the cloud last changed the album (its updateDate column). */
    public final Date getModifiedDate() {
        return updateDate;
    }

    public final void setModifiedDate(Date date) {
        updateDate = date;
    }

    public final SortOrder getSortOrder() {
        return sortOption;
    }

    public final VaultAsset coverItem() {
        return getCoverAsset();
    }

    public final Long getParentAlbumId() {
        return parentAlbumId;
    }

    public final String getName() {
        return name;
    }

    /** The name shown: a built-in album's localized title, else the album's own name. */
    public final String displayName() {
        AlbumType2 type = AlbumType2.byName().get(name);
        return parentAlbumId == null && type != null ? type.displayName() : name;
    }

    /** The orderKeyStr column. */
    public final void setOrderKeyStr(String key) {
        setCustomOrder(key);
    }

    /** The callers' localOnly: a fake (decoy) album's items stay on this device, so deleting needs no sync (as findAlbum's fake argument). */
    public final boolean isLocalOnly() {
        return this.fake;
    }

    /** A built-in album (a top-level album under one of the reserved names). */
    public final boolean isSystem() {
        return this.parentAlbumId == null && AlbumType2.byName().containsKey(this.name);
    }

    /** The stored name and the sort option under the callers' other names. */
    public final String getAlbumName() {
        return this.name;
    }

    public final SortOrder getSortConfig() {
        return this.sortOption;
    }

    public final boolean isRecentlyDeleted() {
        return this.parentAlbumId == null && kotlin.jvm.internal.Intrinsics.areEqual(this.name, AlbumType2.RecentlyDeleted.getAlbumName());
    }

    public final FileSortOrder getSortKey() {
        return new FileSortOrder(this.sortOption.getValue());
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setCustomOrder(String str) {
        this.customOrder = str;
    }

    public final void setParentAlbum(VaultAlbum vaultAlbum) {
        if (vaultAlbum == null) {
            this.parentAlbumId = null;
            return;
        }
        this.parentAlbumId = vaultAlbum.albumId;
    }

    /**
     * A value that is not exactly 4 characters, including null, clears the password.
     */
    public final void setPassword(String str) {
        this.albumPassword = (str == null || str.length() != 4) ? null : str;
    }

    public final void setHidden(boolean z) {
        // Notifies observers only when membership actually changes.
        if (hiddenAlbumIds.contains(this.albumId) != z) {
            if (z) {
                hiddenAlbumIds.add(this.albumId);
            } else {
                hiddenAlbumIds.remove(this.albumId);
            }
            hiddenAlbumsLiveData.postValue(hiddenAlbumIds);
        }
    }

    @Override
    public final String toString() {
        return "VaultAlbum(fake=" + this.fake + ", name=" + this.name + ", order=" + this.order + ", sortOption=" + this.sortOption + ", coverAssetId=" + this.coverAssetId + ", albumPassword=" + this.albumPassword + ", customizedOrderValid=" + this.customizedOrderValid + ")";
    }

    public VaultAlbum(int order, String name, boolean fake) {
        this(fake, name, order, SortOrder.ImportDateAscending, null, null, false);
    }

    // The names the album list, the album screen and the cloud sync (Kotlin) read, over the
    // fields the DAO fills.
    /** The list's kind of entry: built-in and placeholder entries are told by their stored name (AlbumType.rawValue). */
    public final String getType() { return name; }
    public final String getTypeLabel() { return name; }
    public final int getPosition() { return order; }
    public final Long getCover() { return coverAssetId; }
    public final Date getUpdatedAt() { return updateDate; }
    /** The sync's dirty flag: the local name is to go up to the cloud (nameDirty column). */
    public final boolean getDirty() { return nameDirty; }
    /** A local rename not yet sent (nameDirty), so a cloud-side delete leaves the album alone (as a tag's nameDirty does). */
    public final boolean getUnsynced() { return nameDirty; }
    public final void setDirty(boolean v) { nameDirty = v; }
    public final Date getDeleteDate() { return deletedDate; }
    public final void setDeleteDate(Date v) { deletedDate = v; }
    public final Date getLastEdited() { return editTime; }
    public final void setLastEdited(Date v) { editTime = v; }
    public final boolean getParentChanged() { return parentDirty; }
    public final void setParentChanged(boolean v) { parentDirty = v; }
    /** The cover the cloud names is not in this album, so the local cover goes up (coverDirty column). */
    public final boolean getMissingOnCloud() { return coverDirty; }
    public final void setMissingOnCloud(boolean v) { coverDirty = v; }
    /** The cloud's update time of the album (updateDate column). */
    public final Date getCloudUpdateDate() { return updateDate; }
    public final void setCloudUpdateDate(Date v) { updateDate = v; }
    /** Set while the album is deleted and the cloud not yet told (deletedDate column). */
    public final Date getCloudSyncDate() { return deletedDate; }
    /** A local password change not yet sent to the cloud (passwordDirty column): the cloud's password waits. */
    public final boolean getPasswordSynced() { return passwordDirty; }
    /** Unlocked for this session (the same flag as isHidden/setHidden, under the sync's name). */
    public final boolean getHidden() { return isHidden(); }
    /** Set by the sync while the cloud's parent for this album cannot be applied yet; not stored. */
    public transient boolean invalidParent;

    /** Saves this album's changed fields (the computer's sort choice) and tells the album screens. */
    public final void localUpdateAndSyncJob() {
        app.vault.VaultBloc.setAlbumSortOption(this, sortOption);
    }
}

/*
 * Holds a group of assets under one location key together with the place name and country. The
 * constructor derives a date span from the first and last assets, taking each one's valid create
 * date and falling back to its import date; both dates stay null when the list is empty. id and
 * title repeat clusterId and locationName under other names, and equality and hashing cover the
 * five constructor values but not the derived dates.
 */
package memories;

import app.editor2.ViewUtils;
import app.vault2.VaultAsset;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class MemoryCluster {
    public final long clusterId;
    public final String locationKey;
    public final String locationName;
    public final String country;
    public final List assets;
    public final Date startDate;
    public final Date endDate;
    /** The cluster controller's names: its id and its title (the place name). */
    public final long id;
    public final String title;

    /**
     * locationKey must be non-null, while locationName and country may be null; assets must be
     * non-null, because hashCode reads it directly.
     */
    public MemoryCluster(long clusterId, String locationKey, String locationName, String country, List assets) {
        Intrinsics.checkNotNullParameter(locationKey, "locationKey");
        this.clusterId = clusterId;
        this.locationKey = locationKey;
        this.locationName = locationName;
        this.id = clusterId;
        this.title = locationName;
        this.country = country;
        this.assets = assets;
        // Start is the first asset's date rather than the minimum: assets listed March then June
        // give a start in March, but listed June then March they give a start in June and an end
        // in March.
        VaultAsset vaultAsset = (VaultAsset) CollectionsKt.firstOrNull(assets);
        Date start = null;
        if (vaultAsset != null) {
            start = vaultAsset.getValidCreateDate();
            if (start == null) {
                start = vaultAsset.importDate;
            }
        }
        this.startDate = start;
        VaultAsset vaultAsset2 = (VaultAsset) CollectionsKt.lastOrNull(assets);
        Date end = null;
        if (vaultAsset2 != null) {
            end = vaultAsset2.getValidCreateDate();
            if (end == null) {
                end = vaultAsset2.importDate;
            }
        }
        this.endDate = end;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemoryCluster)) {
            return false;
        }
        MemoryCluster memoryCluster = (MemoryCluster) obj;
        if (this.clusterId == memoryCluster.clusterId && Intrinsics.areEqual(this.locationKey, memoryCluster.locationKey) && Intrinsics.areEqual(this.locationName, memoryCluster.locationName) && Intrinsics.areEqual(this.country, memoryCluster.country) && Intrinsics.areEqual(this.assets, memoryCluster.assets)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.clusterId;
        // The 64-bit id is folded to 32 bits by xoring its high and low halves, then combined with
        // the key and the name through ViewUtils.combineHash; a null country counts as 0.
        int i = ViewUtils.combineHash(ViewUtils.combineHash(((int) (j ^ (j >>> 32))) * 31, 31, this.locationKey), 31, this.locationName);
        String str = this.country;
        return this.assets.hashCode() + ((i + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MemoryCluster(id=");
        sb.append(this.clusterId);
        sb.append(", locationKey=");
        sb.append(this.locationKey);
        sb.append(", locationName=");
        sb.append(this.locationName);
        sb.append(", country=");
        sb.append(this.country);
        sb.append(", assets=");
        sb.append(this.assets);
        sb.append(")");
        return sb.toString();
    }
}

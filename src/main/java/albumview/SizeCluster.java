/*
 * Groups ClusterEntry values by string key under one long fileSize value.
 */
package albumview;

import java.util.HashMap;

public final class SizeCluster {
    public final long fileSize;

    public final HashMap<String, ClusterEntry> entries = new HashMap<>();

    public SizeCluster(long j) {
        this.fileSize = j;
    }
}

/*
 * Sorts in descending order in one of two modes by comparing the second argument against the
 * first. Mode 0 orders AlbumWithOrder by level, and any other mode orders MemoryCluster by end
 * date in milliseconds.
 */
package app.cloud2;

import java.util.Comparator;
import java.util.Date;

import kotlin.collections.CollectionsKt;
import memories.MemoryCluster;

public final class ModifiedTimeComparator implements Comparator {
    public final int mode;

    public ModifiedTimeComparator(int mode) {
        this.mode = mode;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Long first;
        // Also the fallback for a missing end date, so clusters without one sort after every dated
        // cluster.
        Long second = Long.MIN_VALUE;
        switch (this.mode) {
            case 0:
                return kotlin.comparisons.ComparisonsKt.compareValues(((AlbumWithOrder) obj2).level, ((AlbumWithOrder) obj).level);
            default:
                Date date = ((MemoryCluster) obj2).endDate;
                if (date != null) {
                    first = Long.valueOf(date.getTime());
                } else {
                    first = second;
                }
                Date date2 = ((MemoryCluster) obj).endDate;
                if (date2 != null) {
                    second = Long.valueOf(date2.getTime());
                }
                return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
        }
    }
}

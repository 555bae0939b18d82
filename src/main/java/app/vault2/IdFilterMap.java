/*
 * Immutable pair of a query key and an id with value equality, hashing and a readable toString.
 */
package app.vault2;

import app.text.StringUtils;
import app.ui.AsyncUtils;

public final class IdFilterMap {
    public final long id;
    public final long queryKey;

    /**
     * Takes the query key first, then the id, the reverse of the field declaration order.
     */
    public IdFilterMap(long queryKey, long id) {
        this.queryKey = queryKey;
        this.id = id;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IdFilterMap)) {
            return false;
        }
        IdFilterMap idFilterMap = (IdFilterMap) obj;
        if (this.queryKey != idFilterMap.queryKey || this.id != idFilterMap.id) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Example: queryKey 1 and id 7 give 7 + 1 * 31 = 38.
        return Long.hashCode(this.id) + (Long.hashCode(this.queryKey) * 31);
    }

    public String toString() {
        return AsyncUtils.appendAndClose(StringUtils.builderWithLong("IdFilterMap(queryKey=", ", id=", this.queryKey), this.id, ")");
    }
}

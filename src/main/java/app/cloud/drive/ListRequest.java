/*
 * Immutable set of request values: an optional cursor, query, item list and limit, plus a required
 * path.
 */
package app.cloud.drive;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ListRequest {
    public final String cursor;
    public final String query;
    public final List items;
    public final Integer limit;
    public final String path;

    /**
     * Bits of i null out arguments whatever was passed: 1 for cursor, 2 for query, 4 for items, 8
     * for limit. For example, i = 5 keeps only query, limit and path.
     */
    public ListRequest(String str, String str2, ArrayList arrayList, Integer num, String str3, int i) {
        Intrinsics.checkNotNullParameter(str3, "path");
        str = (i & 1) != 0 ? null : str;
        str2 = (i & 2) != 0 ? null : str2;
        arrayList = (i & 4) != 0 ? null : arrayList;
        num = (i & 8) != 0 ? null : num;
        this.cursor = str;
        this.query = str2;
        this.items = arrayList;
        this.limit = num;
        this.path = str3;
    }

    /** A Baidu upload's precreate answer: the indexes of the parts still to upload (its block list). */
    @SuppressWarnings("unchecked")
    public final List<Integer> getPartIndexes() {
        // This is an unchecked cast; element types are checked only when read.
        return (List<Integer>) items;
    }
}

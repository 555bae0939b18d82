package app.vault2;

import java.util.List;

import kotlin.text.StringsKt;

import com.google.android.gms.internal.measurement.t_2;

public final class SqlIdentifier {
    /** The built-in album of deleted items (its name is excluded from searches). */
    public static final AlbumType2 RecentlyDeleted = AlbumType2.RecentlyDeleted;

    public final boolean descending;
    public String escapedIdentifier;
    /** The quoted column path (escapedIdentifier), under the callers' other name. */
    public String quotedPath;

    /**
     * z marks ascending order (RepositoryHolder.toSortKey passes its "ascending"; the SQL builder RawQueryBuilder reads it so). A plain key is wrapped whole in backticks: "name" becomes `name`.
     */
    public SqlIdentifier(String key, boolean z) {
        this.descending = z;
        this.escapedIdentifier = "";
        if (!StringsKt.contains(key, ".", false)) {
            this.escapedIdentifier = t_2.k("`", key, "`");
            this.quotedPath = this.escapedIdentifier;
            return;
        }
        // Only the last path segment is quoted
        List listP = StringsKt.split(key, new String[]{"."}, false, 0);
        int size = listP.size();
        for (int i = 0; i < size; i++) {
            if (i != listP.size() - 1) {
                this.escapedIdentifier = this.escapedIdentifier + listP.get(i) + ".";
            } else {
                this.escapedIdentifier = this.escapedIdentifier + "`" + listP.get(i) + "`";
            }
        }
        this.quotedPath = this.escapedIdentifier;
    }
}

/*
 * Lists one page of a Dropbox folder through the request builder: the limit is applied only when
 * positive, then start sends the request. Later pages need the cursor from the result.
 */
package listing;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.files.DbxUserFilesRequests;
import com.dropbox.core.v2.files.DbxUserListFolderBuilder;
import com.dropbox.core.v2.files.ListFolderResult;

/** The first page of a Dropbox folder ("" is the root), at most limit entries when limit > 0. */
public final class FolderListing {
    private FolderListing() {}

    public static ListFolderResult listFolder(DbxUserFilesRequests files, String path, int limit) throws DbxException {
        DbxUserListFolderBuilder builder = files.listFolderBuilder(path);
        if (limit > 0) builder = builder.withLimit((long) limit);
        return builder.start();
    }
}

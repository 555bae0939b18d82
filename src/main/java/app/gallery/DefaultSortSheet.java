/*
 * A sort-options sheet preset with five entries, each pairing an ascending and a descending order
 * under a label. Custom order has no descending partner, so its second order is null.
 */
package app.gallery;

import app.sortoptions.FileSortOrder;
import app.sortoptions.SortOptionsVc;
import app.sortoptions.TaggedPair;

import kotlin.collections.CollectionsKt;

public final class DefaultSortSheet extends SortOptionsVc {
    public DefaultSortSheet() {
        // The no-argument form opens on import-date ascending, with the ascending flag false and
        // custom order hidden.
        this(FileSortOrder.IMPORT_DATE_ASC, false, false);
    }

    public DefaultSortSheet(FileSortOrder sortOption, boolean isAscending, boolean isCustomOrderVisible) {
        super(sortOption, isAscending, isCustomOrderVisible, CollectionsKt.listOf(new TaggedPair[]{new TaggedPair(FileSortOrder.FILE_NAME_ASC, FileSortOrder.FILE_NAME_DESC, "File Name"), new TaggedPair(FileSortOrder.CREATE_DATE_ASC, FileSortOrder.CREATE_DATE_DESC, "Shooting Date"), new TaggedPair(FileSortOrder.IMPORT_DATE_ASC, FileSortOrder.IMPORT_DATE_DESC, "Import Date"), new TaggedPair(FileSortOrder.FILE_SIZE_ASC, FileSortOrder.FILE_SIZE_DESC, "File Size"), new TaggedPair(FileSortOrder.CUSTOM_ORDER, null, "Customized Order")}));
    }
}

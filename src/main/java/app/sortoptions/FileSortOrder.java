package app.sortoptions;

import app.ui3.ValueWrapper;

/**
 * Wrapped integer sort order; values 0 to 9 map to string keys.
 */
public final class FileSortOrder extends ValueWrapper {
    public static final FileSortOrder IMPORT_DATE_ASC = new FileSortOrder(0);
    public static final FileSortOrder IMPORT_DATE_DESC = new FileSortOrder(1);
    public static final FileSortOrder FILE_NAME_ASC = new FileSortOrder(2);
    public static final FileSortOrder FILE_NAME_DESC = new FileSortOrder(3);
    public static final FileSortOrder CREATE_DATE_ASC = new FileSortOrder(4);
    public static final FileSortOrder CREATE_DATE_DESC = new FileSortOrder(5);
    public static final FileSortOrder CUSTOM_ORDER = new FileSortOrder(6);
    public static final FileSortOrder CUSTOM_ORDER_DESC = new FileSortOrder(7);
    public static final FileSortOrder FILE_SIZE_ASC = new FileSortOrder(8);
    public static final FileSortOrder FILE_SIZE_DESC = new FileSortOrder(9);
    /** The order a grid falls back to when none is set (the import order, as the album screens use). */
    public static final FileSortOrder DEFAULT = IMPORT_DATE_ASC;
    /** The date-taken orders (the create date) and the default under the callers' other names. */
    public static final FileSortOrder dateTakenAscending = CREATE_DATE_ASC, dateTakenDescending = CREATE_DATE_DESC, defaultOrder = DEFAULT;
    /** The name orders under the picker's names (ApplicationStore 3 picks TitleStyle.CREATED/MODIFIED by them). */
    public static final FileSortOrder CREATED = FILE_NAME_ASC, MODIFIED = FILE_NAME_DESC;

    public FileSortOrder(int value) {
        super(value);
    }

    /**
     * The string form is the sort key, so a value outside 0 to 9 prints as empty.
     */
    @Override
    public final String toString() {
        return getSortKey();
    }

    /** The sort key under the Wi-Fi import's name (empty for an unknown value). */
    public final String getLabel() {
        return getSortKey();
    }

    /**
     * Matches by equals against each preset; any other value yields an empty key.
     */
    public final String getSortKey() {
        return equals(FILE_NAME_ASC)
            ? "fileNameAscending"
            : (equals(FILE_NAME_DESC)
            ? "fileNameDescending"
            : (equals(CREATE_DATE_ASC)
            ? "createDateAscending"
            : (equals(CREATE_DATE_DESC)
            ? "createDateDescending"
            : (equals(IMPORT_DATE_ASC)
            ? "importDateAscending"
            : (equals(IMPORT_DATE_DESC)
            ? "importDateDescending"
            : (equals(CUSTOM_ORDER)
            ? "customizedOrder"
            : (equals(CUSTOM_ORDER_DESC)
            ? "customizedOrderDescending"
            : (equals(FILE_SIZE_ASC)
            ? "fileSizeAscending"
            : (equals(FILE_SIZE_DESC)
            ? "fileSizeDescending" : "")))))))));
    }
}

package app.ui3;

import ep.EnumEntries;
import ep.EnumEntriesList;

/**
 * The constant names are lowercase and are matched by name.
 */
public enum HttpMethod {
    options,
    get,
    head,
    post,
    put,
    delete;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());

    HttpMethod() {}
}

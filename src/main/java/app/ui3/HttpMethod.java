/*
 * Lists the HTTP request methods in lower case, along with Kotlin's EnumEntries list built from
 * values().
 */
package app.ui3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HttpMethod {
    options,
    get,
    head,
    post,
    put,
    delete;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    HttpMethod() {}
}

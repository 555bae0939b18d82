/*
 * HTTP request methods a Route is registered for; serve compares them with the converted session
 * method.
 */
package app.server;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HttpMethod {
    GET,
    HEAD,
    POST,
    PUT,
    DELETE,
    CONNECT,
    OPTIONS,
    TRACE,
    PATCH;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}

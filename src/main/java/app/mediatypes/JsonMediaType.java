/*
 * Holds one shared okhttp MediaType built once at class load; the private constructor keeps the
 * class uninstantiable.
 */
package app.mediatypes;

import okhttp3.MediaType;

/**
 * Media types of the JSON request bodies the program posts.
 */
public final class JsonMediaType {
    public static final MediaType APPLICATION_JSON = MediaType.get("application/json; charset=utf-8");

    private JsonMediaType() {
    }
}

/*
 * Holds one shared okhttp MediaType for JSON bodies; the private constructor keeps the class
 * uninstantiable.
 */
package app.json;

import okhttp3.MediaType;

/** The JSON media type of request bodies. */
public final class JsonMediaType {
    public static final MediaType mediaType = MediaType.get("application/json; charset=utf-8");

    private JsonMediaType() {
    }
}

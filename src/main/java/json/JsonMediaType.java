/*
 * Both fields hold the same MediaType, parsed once at class load; naming UTF-8 makes OkHttp encode
 * string bodies with it.
 */
package json;

import okhttp3.MediaType;

/** The media type of JSON request bodies sent to the program's server. */
public final class JsonMediaType {
    public static final MediaType type = MediaType.get("application/json; charset=utf-8");
    public static final MediaType mediaType = type;

    private JsonMediaType() {
    }
}

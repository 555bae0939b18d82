package app.http;

import okhttp3.MediaType;

/** The media type of the JSON bodies posted to the program's server. */
public final class JsonMediaType {
    public static final MediaType mediaType = MediaType.get("application/json; charset=utf-8");
    public static final MediaType JSON = mediaType;
    public static final MediaType MEDIA_TYPE = mediaType;
    public static final MediaType type = mediaType;
    public static final MediaType json = mediaType;

    private JsonMediaType() {}
}

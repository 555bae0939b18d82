/*
 * Builds an OkHttp JSON request body from a map through the shared INSTANCE. Its URL render step
 * adds nothing to the builder.
 */
package app.ui3;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class JsonRequestBody implements ResultRenderer {
    public static final MediaType JSON_MEDIA_TYPE;
    public static final JsonRequestBody INSTANCE = new JsonRequestBody();

    @Override
    public final void render(okhttp3.HttpUrl.Builder builder, Map value) {
    }

    @Override
    public final RequestBody toResult(Map value) {
        MediaType mt = JSON_MEDIA_TYPE;
        // A null map yields the empty object "{}", so a body is produced in every case.
        if (value != null) {
            JsonValue wrapped = new JsonValue(value);
            RequestBody.Companion factory = RequestBody.Companion;
            // The JSON text is the toString of the JsonValue's value.
            String content = wrapped.value.toString();
            factory.getClass();
            return factory.create(content, mt);
        }
        RequestBody.Companion.getClass();
        return RequestBody.Companion.create("{}", mt);
    }

    static {
        final String TYPE = "application/json; charset=utf-8";
        // MediaType.get throws on a malformed type string, which would make this static
        // initialisation fail.
        MediaType parsed = okhttp3.MediaType.get(TYPE);
        Intrinsics.checkNotNull(parsed);
        JSON_MEDIA_TYPE = parsed;
    }
}

package app.device;

import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import androidx.work.impl.WorkDatabase_Impl;
import org.seamless.util.MimeType;
import app.data.HttpRequestBuilder;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.android.gms.internal.ads.dq1;
import okhttp3.RequestBody;
import okhttp3.OkHttpClient;
import okhttp3.Headers;
import okhttp3.RequestBody.Companion;
import okhttp3.MediaType;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.jvm.internal.Intrinsics;
import org.fourthline.cling.model.message.UpnpMessage.BodyType;
import org.fourthline.cling.model.message.UpnpResponse.Status;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.message.UpnpHeaders;
import org.fourthline.cling.model.message.StreamRequestMessage;
import org.fourthline.cling.model.message.UpnpRequest;
import org.fourthline.cling.model.message.StreamResponseMessage;
import okhttp3.Request;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import okhttp3.internal.connection.RealCall;
import org.fourthline.cling.model.message.header.ContentTypeHeader;
import org.fourthline.cling.model.message.header.UpnpHeader;
import org.fourthline.cling.model.message.header.UpnpHeader.Type;
import kotlin.jvm.internal.Ref.BooleanRef;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.ResourceEncoder;
import app.vault2.VaultInsertAdapter;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import u1.PostedTask;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import kotlin.Pair;
import org.fourthline.cling.transport.spi.StreamClientConfiguration;

// The library-internal roles that stood in DeviceLinkClient beside the Nearby Drop hello callback (the only
// one the program creates: new DeviceLinkClient(manager, callback) in LinkDeviceCallback, an okhttp
// Callback): R8 had merged into that one class Cling's OkHttp stream client (parseResponse, executeRequest),
// an ads handler post, WorkManager's preference DAO (loadLongValue, savePreference), Glide's BitmapDrawable
// encoder (getEncodeStrategy, encode) and an OSS completion callback. Nothing in the program creates them.
// The lines stand here as they were, unchanged, in a class of the same name; this file stays out of the build.
final class DeviceLinkClientLibraryCases {
public class DeviceLinkClient
        implements ResourceEncoder, Callback, OSSCompletedCallback<PutObjectRequest, PutObjectResult>
{
    public Object callback;
    public Object holder;

    /**
     * Turns an HTTP response into a UPnP response, or returns null when the status code has no
     * reason phrase. A missing or empty body leaves the response without a body.
     */
    public static StreamResponseMessage parseResponse(Response httpResponse)
            throws UnsupportedEncodingException
    {
        UpnpHeaders headers;
        String contentType;
        byte[] bytes;
        UpnpHeader headerValue;
        String charset;
        int statusCode = httpResponse.statusCode;
        Headers responseHeaders = httpResponse.headers;
        Status byStatusCode = Status.fromCode(statusCode);
        Intrinsics.checkNotNullExpressionValue(byStatusCode, "StreamResponseMessage.Status.getByStatusCode(response.code)");
        String reasonPhrase = byStatusCode.getReasonPhrase();
        if (reasonPhrase == null)
        {
            return null;
        }
        StreamResponseMessage upnpResponse = new StreamResponseMessage(new UpnpResponse(statusCode, reasonPhrase));
        headers = new UpnpHeaders();
        for (Pair pair : responseHeaders)
        {
            headers.add((String) pair.first, (String) pair.second);
        }
        upnpResponse.headers = headers;
        ResponseBody responseBody = httpResponse.body;
        if (responseBody != null)
        {
            bytes = responseBody.bytes();
            if (bytes != null)
            {
                // An empty byte array falls through, so no body type is set.
                if (!(bytes.length == 0))
                {
                    byte[] array = bytes;
                    String contentTypeName = Type.CONTENT_TYPE.getHttpName();
                    Intrinsics.checkNotNullExpressionValue(contentTypeName, "UpnpHeader.Type.CONTENT_TYPE.httpName");
                    contentType = responseHeaders.getHeader(contentTypeName);
                    MimeType contentTypeHeaderValue = ContentTypeHeader.DEFAULT_CONTENT_TYPE;
                    Intrinsics.checkNotNullExpressionValue(contentTypeHeaderValue, "ContentTypeHeader.DEFAULT_CONTENT_TYPE");
                    boolean isDefaultType = Intrinsics.areEqual(contentType, contentTypeHeaderValue.value);
                    // Without a Content-Type header, or with a type other than the default, the
                    // body is kept as raw bytes; only the default type makes it a string.
                    if (contentType == null || !isDefaultType)
                    {
                        upnpResponse.bodyType = BodyType.BYTES;
                        upnpResponse.body = array;
                        return upnpResponse;
                    }
                    BodyType bodyType = BodyType.STRING;
                    headerValue = upnpResponse.getContentType();
                    // A charset parameter in Content-Type wins, otherwise UTF-8 is used. An
                    // unknown charset name throws UnsupportedEncodingException from the String
                    // constructor.
                    if ((headerValue != null ? (String) ((MimeType) headerValue.value).params.get("charset") : null) != null)
                    {
                        headerValue = upnpResponse.getContentType();
                        if (headerValue != null)
                        {
                            charset = (String) ((MimeType) headerValue.value).params.get("charset");
                        } else {
                            charset = null;
                        }
                    } else
                    {
                        charset = "UTF-8";
                    }
                    String bodyString = new String(array, charset);
                    upnpResponse.bodyType = bodyType;
                    upnpResponse.body = bodyString;
                }
            }
        }
        return upnpResponse;
    }

    public void post(final dq1 payload)
    {
        // acquire and release the monitor so the latest state of the payload is visible
        synchronized (payload)
        {
        }
        // A null handler drops the payload silently.
        Handler handler = (Handler) holder;
        if (handler != null)
        {
            // The task gets this instance, so the handler thread can reach the holder and
            // callback.
            PostedTask postedTask = new PostedTask(11, this, payload);
            handler.post(postedTask);
        }
    }

    /**
     * Returns the stored long for the key, or null when no row exists or the column is NULL.
     */
    public Long loadLongValue(String key)
    {
        RoomDatabase workDatabase = (WorkDatabase_Impl) holder;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        statement.bindString(1, key);
        // Room rejects this call inside a suspending transaction, so check before touching the
        // cursor.
        workDatabase.assertNotSuspendingTransaction();
        Cursor rawQuery = DbCursorUtil.rawQuery(workDatabase, statement);
        try
        {
            Long valueOf;
            if (rawQuery.moveToFirst() && !rawQuery.isNull(0))
            {
                valueOf = Long.valueOf(rawQuery.getLong(0));
            } else
            {
                valueOf = null;
            }
            return valueOf;
        }
        finally
        {
            rawQuery.close();
            statement.release();
        }
    }

    /**
     * The insert runs in a transaction. If it throws, endTransaction runs without
     * setTransactionSuccessful and the transaction is rolled back.
     */
    public void savePreference(Preference preference)
    {
        RoomDatabase workDatabase = (WorkDatabase_Impl) holder;
        workDatabase.assertNotSuspendingTransaction();
        workDatabase.beginTransaction();
        try
        {
            ((VaultInsertAdapter) callback).insert(preference);
            workDatabase.setTransactionSuccessful();
        }
        finally
        {
            workDatabase.endTransaction();
        }
    }

    /**
     * Sends a UPnP message over HTTP and parses the reply. Any failure while executing or parsing
     * returns null after printing the stack trace.
     */
    public StreamResponseMessage executeRequest(StreamRequestMessage message)
    {
        Intrinsics.checkNotNullParameter(message, "message");
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder(3);
        UpnpRequest operation = (UpnpRequest) message.operation;
        Intrinsics.checkNotNullExpressionValue(operation, "message.operation");
        String uri = operation.uri.toString();
        Intrinsics.checkNotNullExpressionValue(uri, "message.operation.uri.toString()");
        httpRequestBuilder.setUrl(uri);
        UpnpHeaders headers = message.headers;
        Type type = Type.USER_AGENT;
        // Typed header values are built lazily, so fill them before the lookup.
        if (headers.typedValues == null)
        {
            headers.initTypedValues();
        }
        // A User-Agent is only added when the message does not already carry one. For example,
        // Android release 14 with message version 1 gives "Android/14 UPnP/1.0 Cling/2.0".
        if (!headers.typedValues.containsKey(type))
        {
            String httpName = type.getHttpName();
            Intrinsics.checkNotNullExpressionValue(httpName, "UpnpHeader.Type.USER_AGENT.httpName");
            StreamClientConfiguration configuration = (StreamClientConfiguration) callback;
            int version = message.version;
            configuration.getClass();
            System.getProperty("os.name").replaceAll("[^a-zA-Z0-9\\.\\-_]", "");
            System.getProperty("os.version").replaceAll("[^a-zA-Z0-9\\.\\-_]", "");
            String userAgent = "Android/" + Build.VERSION.RELEASE + " UPnP/" + version + ".0 Cling/2.0";
            Intrinsics.checkNotNullExpressionValue(userAgent, "toString(...)");
            httpRequestBuilder.addHeader(httpName, userAgent);
        }
        // Each value of a multi-valued header is added separately, so repeated headers keep all
        // their values.
        for (Map.Entry entry : (Set<Map.Entry>) headers.values.entrySet())
        {
            String headerName = (String) entry.getKey();
            for (String headerValue : (List<String>) entry.getValue())
            {
                Intrinsics.checkNotNullExpressionValue(headerName, "headerName");
                Intrinsics.checkNotNullExpressionValue(headerValue, "value");
                httpRequestBuilder.addHeader(headerName, headerValue);
            }
        }
        RequestBody requestBody = null;
        if (message.hasBody())
        {
            if (message.bodyType == BodyType.STRING)
            {
                UpnpHeader contentTypeValue = message.getContentType();
                MimeType contentType;
                String contentTypeString;
                // A missing Content-Type leaves the media type null.
                if (contentTypeValue != null && (contentType = (MimeType) contentTypeValue.value) != null)
                {
                    contentTypeString = contentType.toString();
                } else
                {
                    contentTypeString = null;
                }
                String bodyString = message.getBodyString();
                Intrinsics.checkNotNullExpressionValue(bodyString, "message.bodyString");
                MediaType mediaType = null;
                if (contentTypeString != null)
                {
                    mediaType = MediaType.get(contentTypeString);
                }
                requestBody = okhttp3.RequestBody.create(bodyString, mediaType);
                // Content-Length comes from the built body's length, not the string's character
                // count.
                httpRequestBuilder.addHeader("Content-Length", String.valueOf((long) requestBody.length));
                Intrinsics.checkNotNullExpressionValue(operation, "message.operation");
                String methodName = operation.method.getHttpMethodName();
                Intrinsics.checkNotNullExpressionValue(methodName, "message.operation.httpMethodName");
                httpRequestBuilder.setMethod(methodName, requestBody);
            } else
            {
                UpnpHeader contentTypeValue = message.getContentType();
                MimeType contentType;
                String contentTypeString;
                if (contentTypeValue != null && (contentType = (MimeType) contentTypeValue.value) != null)
                {
                    contentTypeString = contentType.toString();
                } else
                {
                    contentTypeString = null;
                }
                byte[] bytes = message.getBytes();
                // When the message has no bytes, the method is set with a null body and no
                // Content-Length.
                if (bytes != null)
                {
                    Companion bodyFactory = RequestBody.Companion;
                    MediaType mediaType = null;
                    if (contentTypeString != null)
                    {
                        mediaType = MediaType.get(contentTypeString);
                    }
                    // The trailing 0 and 6 are passed through to the factory's defaults helper.
                    requestBody = Companion.createWithDefaults$default(bodyFactory, bytes, mediaType, 0, 6);
                }
                if (requestBody != null)
                {
                    httpRequestBuilder.addHeader("Content-Length", String.valueOf((long) requestBody.length));
                }
                Intrinsics.checkNotNullExpressionValue(operation, "message.operation");
                String methodName = operation.method.getHttpMethodName();
                Intrinsics.checkNotNullExpressionValue(methodName, "message.operation.httpMethodName");
                httpRequestBuilder.setMethod(methodName, requestBody);
            }
        }
        Request request = httpRequestBuilder.buildRequest();
        try
        {
            OkHttpClient client = (OkHttpClient) holder;
            client.getClass();
            return parseResponse(new RealCall(client, request).execute());
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Every encode uses the TRANSFORMED strategy, whatever the options.
     */
    @Override
    public EncodeStrategy getEncodeStrategy(Options encodeOptions)
    {
        return EncodeStrategy.TRANSFORMED;
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException)
    {
        // upload failures are ignored
    }

    /**
     * Sets the done flag and wakes threads waiting on the holder. Setting the flag under the same
     * monitor as notifyAll means a waiter that checks the flag before waiting cannot miss the
     * wake-up.
     */
    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result)
    {
        Intrinsics.checkNotNullParameter(result, "result");
        Object lock = holder;
        BooleanRef done = (BooleanRef) callback;
        synchronized (lock)
        {
            done.element = true;
            lock.notifyAll();
        }
    }


    /**
     * Unwraps the drawable's bitmap, wraps it with the bitmap pool, and delegates writing the file
     * to the callback encoder. A drawable that is not a BitmapDrawable throws ClassCastException.
     */
    @Override
    public boolean encode(Object obj, File file, Options encodeOptions)
    {
        Resource resourceRef = (Resource) obj;
        return ((ResourceEncoder) callback)
                .encode(new BitmapResource(((BitmapDrawable) resourceRef.get()).getBitmap(),
                        (BitmapPool) holder),
                        file,
                        encodeOptions);
    }
}
}

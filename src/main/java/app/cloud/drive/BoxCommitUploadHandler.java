/*
 * Builds and sends the request that commits a chunked upload session, then lets a
 * CloudFolderCallback report the outcome to the EventSink passed to invoke. The URL carries
 * uploadId, the Authorization header is read from session at invoke time, and the Digest header is
 * built from digest. The JSON body holds the parts list and, when modifiedAt is set, an attributes
 * map. invoke returns Unit as soon as the request is subscribed, so the result reaches the caller
 * only through the callback.
 */
package app.cloud.drive;

import app.ui.CallbackWrapper;
import app.ui.ObjectHolder;
import app.ui3.EventSink;
import app.ui3.HttpMethod;
import app.ui3.JsonRequestBody;
import app.ui3.ThumbnailUtils;
import app.ui3.TimeoutDefaults;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.vault2.CloudEntry;
import kotlin.Pair;
import kotlin.Unit;
import app.text.StringFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class BoxCommitUploadHandler implements Function1 {

    public final String digest;
    public final boolean forceCommit;

    public final String fileName;
    public final BoxCloudService formatter;

    public final CloudEntry progress;

    public final ArrayList<Object> parts;

    /**
     * May be null, in which case the body carries no attributes map.
     */
    public final Date modifiedAt;
    /**
     * An ObjectRef, so the token in element is read when invoke runs, not when the handler is
     * built.
     */
    public final ObjectRef session;

    public final String uploadId;

    public BoxCommitUploadHandler(String uploadId, ObjectRef session, String digest, ArrayList parts, Date modifiedAt, BoxCloudService formatter, boolean forceCommit, String fileName, CloudEntry progress) {
        this.uploadId = uploadId;
        this.session = session;
        this.digest = digest;
        this.parts = parts;
        this.modifiedAt = modifiedAt;
        this.formatter = formatter;
        this.forceCommit = forceCommit;
        this.fileName = fileName;
        this.progress = progress;
    }

    @Override
    public final Object invoke(Object object) {
        EventSink callback = (EventSink) object;
        Intrinsics.checkNotNullParameter(callback, "continuation");
        String url0 = "https://upload.box.com/api/2.0/files/upload_sessions/" + this.uploadId + "/commit";
        String bearer = "Bearer " + this.session.element;
        Pair digestHeader = new Pair("Authorization", bearer);
        String digest0 = StringFormatter.format("sha=", this.digest);
        Pair pair1 = new Pair("Digest", digest0);
        Map headersMap = kotlin.collections.MapsKt.mapOf(digestHeader, pair1);
        Pair partsPair = new Pair("parts", this.parts);
        Map body0 = kotlin.collections.MapsKt.mapOf(partsPair);
        // Copied into a HashMap so the attributes entry can be added below; until then the body is
        // just the parts entry.
        HashMap attemptMap0 = new HashMap(body0);
        Date date0 = this.modifiedAt;
        if (date0 != null) {
            String modAt = this.formatter.formatDate(date0);
            Pair attrsModifiedPair = new Pair("content_modified_at", modAt);
            // Both timestamps are formatted from the same modifiedAt value.
            String createdAt = this.formatter.formatDate(date0);
            Pair pair4 = new Pair("content_created_at", createdAt);
            Map attrsMap = kotlin.collections.MapsKt.mapOf(attrsModifiedPair, pair4);
            attemptMap0.put("attributes", attrsMap);
        }
        String fileName0 = this.fileName;
        BoxCloudService formatter = this.formatter;
        CloudEntry callbackWrapper = this.progress;
        boolean forceCommit0 = this.forceCommit;
        okhttp3.OkHttpClient defaultTimeout = TimeoutDefaults.defaults;
        ObjectHolder request = ThumbnailUtils.buildRequest(url0, HttpMethod.post, attemptMap0, JsonRequestBody.INSTANCE, headersMap);
        // The callback gets the continuation plus the service, forceCommit, fileName and progress
        // entry, none of which the request itself uses.
        CloudFolderCallback uploadCallback0 = new CloudFolderCallback(callback, formatter, forceCommit0, fileName0, callbackWrapper);
        CallbackWrapper wrapper = new CallbackWrapper(uploadCallback0, 1);
        request.subscribe(null, wrapper);
        return Unit.INSTANCE;
    }
}

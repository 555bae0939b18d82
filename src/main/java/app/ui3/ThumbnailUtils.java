/*
 * Collects four unrelated helpers around video thumbnails, list loading, progress alerts and HTTP
 * requests. A video frame is read first with MediaMetadataRetriever. If that yields no bitmap, an
 * image generator is created and queried through blocking calls on a main-thread scope. Request
 * building takes a ResultRenderer that decides how parameter pairs are encoded: into the URL query
 * for GET, or into a body otherwise. This class is itself the form and query renderer, and an
 * OkHttp callback that stores a country code in preferences. The progress alert is throttled
 * through the shared CommonUtilKt.lastUpdateTime.
 */
package app.ui3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.settings.DeveloperTask;
import app.sortoptions.FileSortOrder;
import app.prirezo.CoroutineTask;
import app.prefs.AppPrefs;
import app.ui.FragmentHostActivity;
import app.ui.ObjectHolder;
import app.ui.StorageDirs;
import app.ui2.AssetGridFragment;
import app.vault.SaveResult;
import app.vault.VaultActions;
import app.vault.VaultBloc;
import app.vault.VaultEmptyCheck;
import app.vault.VaultQueryTask;
import app.vault.crypto.EncryptedMediaDataSource;
import app.vault2.VaultAsset;

import alert2.AlertViewController;

import cn.evnemex.pv.PVApplication;

import c3.HttpRequestBuilder;
import okhttp3.Call;
import okhttp3.Callback;
import fq.FileRequestBody;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl.Builder;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.RequestBody.Companion;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Request;
import logging.Logger2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import logging.AppLogger;
import pinch.ThumbImageGenerator;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves both as a ResultRenderer, encoding pairs as form fields or query parameters, and as an
 * OkHttp Callback for the location lookup response. It holds no state of its own.
 */
public final class ThumbnailUtils implements ResultRenderer, Callback {

    /**
     * The instance buildRequestWithDefaults picks as the encoding when bit 8 of its mask is set.
     */
    public static final ThumbnailUtils INSTANCE = new ThumbnailUtils();

    public ThumbnailUtils() {
    }

    // region preview
    public static void showSortedList(long id, FileSortOrder sortOption, String keyWord, AssetGridFragment fragment, Function1 action, int defaultsMask) {
        // Bit 8 of defaultsMask drops the given keyword and uses an empty one instead. The other
        // bits are not read here.
        String keyWordLocalVar = ((defaultsMask & 8) != 0) ? "" : keyWord;
        LoadRequest loadRequest = new LoadRequest(action, id, sortOption, keyWordLocalVar);

        // Only the two file-size orders take the slower path. Every other order loads at once.
        if (sortOption.equals(FileSortOrder.FILE_SIZE_ASC) || sortOption.equals(FileSortOrder.FILE_SIZE_DESC)){
            // size sorting: unless the check sets the flag, show a waiting alert before loading

            BooleanRef empty = new BooleanRef();
            // Blocks until VaultEmptyCheck, run on the shared sync scope, has set the flag for
            // this id. The flag is read only after that call returns.
            CommonUtilKt.runBlockingOnMain(BlockingDispatcher.SYNC_DISPATCHER, new VaultEmptyCheck(empty, id, 0));
            boolean b_empty = empty.element;
            // While the check leaves the flag false, loading is not started here. The request is
            // handed to the VaultActions callback given to presentOn, and the method returns, so
            // load() below is skipped.
            if (!b_empty) {
                AlertViewController alertVC = new AlertViewController();
                alertVC.showLoadingIfNeeded();
                String localized_title = Localizer.localize("Waiting ...");
                alertVC.setTitle(localized_title);
                alertVC.presentOn(fragment, new VaultActions(2, id, alertVC, loadRequest));
                return;
            }
        }
        // Reached for non-size orders, or when the check set the flag.
        loadRequest.load();
    }
    // endregion

    // region Thumbnail util

    /** getVideoThumbnailFromFile under the audio/video page's name (the frame at second, of the given size or the video's). */
    public static CroppedBitmap createThumbnail(@NonNull File file, @Nullable FloatOffset size, @Nullable Double second) {
        // Takes the file path only, so the frame comes through the encrypted data source and no
        // context is needed.
        return getVideoThumbnailFromFile(file, size, second);
    }

    public static CroppedBitmap getVideoThumbnailFromFile(@NonNull File file, @Nullable FloatOffset size, @Nullable Double second) {
        // Scales the requested size by the screen density. No uri, context or parent is passed,
        // which keeps the first null check in getVideoThumbnail satisfied only by file.
        return getVideoThumbnail(
                file,
                null,
                null,
                size,
                second,
                PVApplication.density,
                null
        );
    }

    public static CroppedBitmap getVideoThumbnailFromUri(@NonNull Uri uri, Context context, FloatOffset size, @Nullable FragmentHostActivity parent, int defaultsMask) {
        float scale = 1;
        // Bit 16 makes the scale the screen density. Otherwise the size is used at one pixel per
        // unit.
        if ((defaultsMask & 16) != 0) {
            scale = PVApplication.density;
        }
        FragmentHostActivity parentVal;
        // Bit 32 drops the parent activity, which is later passed to the image-generator fallback.
        if ((defaultsMask & 32) != 0) {
            parentVal = null;
        } else {
            parentVal = parent;
        }
        float finalScale = scale;
        return getVideoThumbnail(null, uri, context, size, null, finalScale, parentVal);
    }

    public static com.google.android.gms.internal.measurement.d3 getThumbnailPair(Uri uri, Context context, FragmentHostActivity parent){
        // Reads a 250 by 250 frame at scale 2, so the uri's picture is about 500 by 500 pixels.
        FloatOffset microSize = new FloatOffset(250,250);
        CroppedBitmap realPV8 = getVideoThumbnail(null, uri, context, microSize, null, 2.0f, parent);
        Bitmap realBm = (realPV8!=null)?realPV8.bitmap:null;
        // A smaller 160 by 160 copy at scale 2 is made from that frame. When no frame came back,
        // both bitmaps stay null.
        Bitmap microBm = (realBm!=null) ? CommonUtilKt.blurToSize(realBm, new FloatOffset(160, 160), 2.0f) : null;
        com.google.android.gms.internal.measurement.d3 bitmapPair = new com.google.android.gms.internal.measurement.d3(microBm, realBm);
        return bitmapPair;
    }

    public static CroppedBitmap getVideoThumbnail(File file, Uri uri, Context context, FloatOffset size, Double second, float scale, FragmentHostActivity parent) {
        // Checked exceptions raised below, including the two argument checks, leave through
        // sneakyThrow without being declared or wrapped.
        try {
                // check nil
        if ((file == null) && (uri == null))
            throw new Exception("getVideoThumbnail file == null && uri == null");
        // Without a file, the uri path needs a context for setDataSource. Passing only a file
        // needs neither uri nor context.
        if ((file == null) && (context == null))
            throw new Exception("getVideoThumbnail file == null && context == null");

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            if (file != null) {
                // Files are read through EncryptedMediaDataSource rather than by path. Uris are
                // resolved through the context.
                retriever.setDataSource(new EncryptedMediaDataSource(file));
            } else {
                retriever.setDataSource(context, uri);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is a string of milliseconds. When it is missing, the duration
            // is taken as 0, and clampTime then picks second 0.
            int durationMs = (duration != null) ? Integer.parseInt(duration) : 0;

            // For example, a duration of 10000 ms gives 10.0 s. With no second requested,
            // clampTime returns 0.2, so the frame is asked for at 200000 microseconds.
            double secV = durationMs / 1000D;
            secV = clampTime(secV, second);
            long timeInMicrosec = (long)(secV * 1_000_000);
            // OPTION_CLOSEST asks for the frame nearest the time, not only a sync frame.
            bitmap = retriever.getFrameAtTime(timeInMicrosec, MediaMetadataRetriever.OPTION_CLOSEST);

        } catch (Throwable err) {
            Logger2.tag("VideoHelper").get().log(6, "getVideoThumbnail, error", err);
        } finally {
            try {
                // Runs on success and on failure alike. An error from release itself is swallowed,
                // so it cannot hide the bitmap already read.
                retriever.release();
            } catch (Throwable ex) {
            }
        }

        // Reached when the retriever failed or returned no frame. Any retriever error has already
        // been logged and dropped.
        if (bitmap == null) {
            // no frame from the retriever: fall back to the image generator
            ObjectRef imageGenerator = new ObjectRef();

            // The target size is in pixels: size times scale, so 250 by 250 at scale 2 becomes 500
            // by 500. It is null when no size was given.
            Size targetSize = (size != null) ? new Size((int)(size.x * scale), (int)(size.y * scale)) : null;

            DeveloperTask devTask = new DeveloperTask(imageGenerator, parent, targetSize, file, uri, 6);
            // DeveloperTask runs on the main thread, and the calling thread blocks until it
            // returns. Only then is the holder read.
            CommonUtilKt.runBlockingOnMain(new SelectionScope(), devTask);

            Object createdGenerator = imageGenerator.element;
            // An empty holder is reported as an uninitialized "imageGenerator" property.
            if (createdGenerator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imageGenerator");
                throw null;
            }
            ThumbImageGenerator generator = (ThumbImageGenerator) createdGenerator;

            long waitPrepareStartTime = System.currentTimeMillis();
            // wait returns on a notify of the lock or after 5000 ms, whichever comes first. The
            // prepared flag read next tells which case held.
            synchronized (generator.lock) {
                generator.lock.wait(5000L);
            }
            AppLogger.debug("VideoImageGenerator", "duration wait prepare time " + (System.currentTimeMillis()-waitPrepareStartTime) + " prepared:" + generator.prepared);

            long durationTimeMillis;
            // The duration in milliseconds is read on the main thread through CoroutineTask only
            // when preparation finished. Otherwise it is taken as 0, which makes clampTime choose
            // second 0.
            if (generator.prepared) {
                LongRef timeWrapper = new LongRef();
                CommonUtilKt.runBlockingOnMain(new SelectionScope(), new CoroutineTask(15, timeWrapper, generator));
                durationTimeMillis = timeWrapper.element;
            }
            else{
                durationTimeMillis = 0;
            }

            // Same clamping as the retriever path. For instance, 3000 ms with second 5.0 gives
            // 3.0, then 2.9, since 5.0 exceeds 3.0 minus 0.1.
            double secV = durationTimeMillis / 1000.0;
            secV = clampTime(secV, second);
            Object generatorValue = imageGenerator.element;
            if (generatorValue == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imageGenerator");
                throw null;
            }

            // The target size is applied by the generator itself, so this path returns without
            // blurToSize.
            CroppedBitmap crop = ((ThumbImageGenerator) generatorValue).generate(secV, targetSize);
            // Runs after generate, blocking on the main thread with the same holder, before the
            // crop is returned.
            CommonUtilKt.runBlockingOnMain(new SelectionScope(), new VaultQueryTask(imageGenerator, 5));
            return crop;
        } else if (size == null) {
            return new CroppedBitmap(bitmap);
        } else {
            // The frame is fitted to size times scale through blurToSize.
            return new CroppedBitmap(CommonUtilKt.blurToSize(bitmap, size, scale));
        }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public void saveThumbnails(File file, String thumbnailName, String previewName, Double second){

        // An empty name for either output writes neither file.
        if (thumbnailName.isEmpty() || previewName.isEmpty())
            return;

        FloatOffset microSize = new FloatOffset(250,250);
        // Same sizes as getThumbnailPair, but read from the file at the requested second.
        CroppedBitmap realPV8 = getVideoThumbnail(file, null,null, microSize, second, 2,null);

        Bitmap realBm = realPV8!=null?realPV8.bitmap:null;
        Bitmap microBm = realBm!=null ? CommonUtilKt.blurToSize(realBm, new FloatOffset(160, 160), 2.0f) : null;
        com.google.android.gms.internal.measurement.d3 bm = new com.google.android.gms.internal.measurement.d3(microBm, realBm);

        // bm.a is written as the thumbnail at JPEG quality 100, bm.b as the preview at quality 90.
        // Both go into StorageDirs.thumbnailDir, and a null bitmap just skips its file.
        if (bm.a != null) {
            VaultBloc vaultBloc = VaultBloc.INSTANCE;
            Bitmap thumbnailImg = (Bitmap) bm.a;
            Bitmap.CompressFormat jpeg = Bitmap.CompressFormat.JPEG;

            File thumbnailPath = new File(StorageDirs.thumbnailDir, thumbnailName);
            vaultBloc.saveBitmapAsJpeg(thumbnailImg,100, thumbnailPath);
        }

        if (bm.b != null) {
            VaultBloc vaultBloc = VaultBloc.INSTANCE;
            Bitmap previewImg = (Bitmap) bm.b;
            Bitmap.CompressFormat jpeg = Bitmap.CompressFormat.JPEG;

            File previewPath = new File(StorageDirs.thumbnailDir, previewName);
            vaultBloc.saveBitmapAsJpeg(previewImg, 90, previewPath);
        }
    }

    /**
     * Picks a frame time in seconds within a video of the given length. With no request, it
     * returns 0.2 when the video is longer than that, else 0. A request is capped at 0.1 s before
     * the end, and negatives become 0. For example, time 10 with seconds 12 gives 9.9, seconds 3
     * stays 3, and time 0.05 with seconds 1 gives minus 0.05, hence 0.
     */
    public static double clampTime(double time, Double seconds) {
        double res = (seconds == null) ? (time>0.2)?0.2:0 : (seconds > time - 0.1) ? (time - 0.1) : seconds;
        return (res < 0) ? 0 : res;
    }

    // endregion

    // region alert2
    public static void sendAlert(AlertViewController alertVc, int albumDoneCount, int albumAssetCount, int saveDoneCount,int saveAssetCount, SaveResult result, String albumName, VaultAsset asset, Boolean autoClose, Function0 onCanceled){
        // Seconds since the epoch as a double, so the half-second test below works on fractions.
        double nowTime = CommonUtilKt.toEpochSeconds(new Date());
        // update at most every half second, unless the counts match, autoClose forces it or the result is not success
        if (((albumDoneCount == albumAssetCount) && !Intrinsics.areEqual(autoClose, Boolean.FALSE)) ||
                Intrinsics.areEqual(autoClose, Boolean.TRUE) ||
                (result != SaveResult.success) ||
                (nowTime - CommonUtilKt.lastUpdateTime) > 0.5) {
            SelectionScope.launch(new SelectionScope(), new AlertUpdateTask(result, albumAssetCount, alertVc, saveDoneCount, saveAssetCount, albumDoneCount, asset, autoClose, albumName, onCanceled, null));
            // The timestamp moves only when an update is sent, so skipped calls do not push the
            // window forward. For example, with the last send at 100.0, a success with counts 3 of
            // 10 is skipped at 100.3 and sent at 100.6. The save counts never affect this test.
            CommonUtilKt.lastUpdateTime = nowTime;
        }
    }
    // endregion

    // region http client
    @Override
    public RequestBody toResult(Map parameters) {

        // Used as the body for POST, PUT and OPTIONS when this instance is the encoding.
        FormBody.Builder form = new FormBody.Builder();

        // A null map yields an empty form body.
        if (parameters !=null) {
            Iterator entries = parameters.entrySet().iterator();
            while(entries.hasNext()) {
                Map.Entry obj = (Map.Entry) entries.next();
                String name = (String) obj.getKey();
                // Any value type is sent as its toString, and a null value throws
                // NullPointerException. Keys must be Strings, or the cast fails.
                String value = obj.getValue().toString();
                // Names and values are form-encoded (FormBody) as form fields.
                form.add(name, value);
            }
        }
        return form.build();
    }

    @Override
    public void render(@NonNull Builder target, Map parameters) {
        // Used only for GET. A null map leaves the URL unchanged.
        if (parameters !=null) {

            Iterator entries = parameters.entrySet().iterator();
            while(entries.hasNext()) {
                Map.Entry obj = (Map.Entry) entries.next();
                String name = (String) obj.getKey();
                String value = obj.getValue().toString();

                // Each pair is added to the URL's query, encoded by the builder.
                target.addQueryParameter(name, value);
            }
        }
    }

    /**
     * A failed call leaves the stored location data as it was.
     */
    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {

    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        try {
            // A null body throws here and is caught below, so nothing is stored.
            ResponseBody body = response.body();
            Intrinsics.checkNotNull(body);
            String s = body.string();

            JSONObject data = new JSONObject(s);
            JSONObject currentLocationData = new JSONObject();
            // A response without country_code throws JSONException, which is caught, so the stored
            // data is only replaced by a complete record.
            currentLocationData.put("country_code", data.getString("country_code"));
            currentLocationData.put("last_date", CommonUtilKt.toEpochSeconds(new Date()));
            SharedPreferences.Editor editor = AppPrefs.prefs.edit();
            // Stored as JSON under CURRENT_LOCATION_DATA. apply writes it without blocking this
            // callback thread.
            CommonUtilKt.putJson(editor, "CURRENT_LOCATION_DATA", currentLocationData).apply();

        } catch (Throwable e){
            com.google.android.gms.internal.measurement.t_2.u("LocationUtility", e.getLocalizedMessage(), 6, e);
        }
    }
    //endregion

    public static ObjectHolder buildRequest(@NonNull String urlString, @NonNull HttpMethod httpMethod, @Nullable Map bodyPairs, @NonNull ResultRenderer bodyEncoding, @Nullable Map headers) {
        try {
            // A malformed URL string throws IllegalArgumentException, which leaves through the
            // catch below.
            Builder url = okhttp3.HttpUrl.get(urlString).newBuilder();

            // For GET the pairs go into the URL query. For the other methods they become the body
            // further down, and the URL stays as given.
            if (httpMethod== HttpMethod.get) {
                bodyEncoding.render(url, bodyPairs);
            }
            HttpRequestBuilder requestBuilder = new HttpRequestBuilder(3);
            requestBuilder.url = url.build();

            // Without a headers map, the builder keeps its own headers untouched.
            if (headers!=null) {

                List headersBuilder = new ArrayList(20);
                Iterator entries = headers.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry obj = (Map.Entry) entries.next();
                    String name = (String) obj.getKey();
                    // Header values must be Strings, or the cast fails.
                    String value = (String) obj.getValue();

                    // Each is added as a name then a value in the flat array; Headers.of checks and
                    // trims them.
                    headersBuilder.add(name);
                    headersBuilder.add(StringsKt.trim(value).toString());
                }
                // Headers.of throws on names or values with characters a header cannot hold. The
                // whole call then fails.
                requestBuilder.headers = Headers.of((String[]) headersBuilder.toArray(new String[0])).newBuilder();
            }

            if (httpMethod== HttpMethod.get) {
                requestBuilder.get();
            }
            else if (httpMethod== HttpMethod.post) {
                // A null or empty map still gets a zero-length body, since OkHttp requires a body
                // for POST.
                if (bodyPairs == null || bodyPairs.size() == 0) {
                    requestBuilder.setBody(RequestBody.create(new byte[0], null));
                } else {
                    requestBuilder.setBody(bodyEncoding.toResult(bodyPairs));
                }
            }
            else if (httpMethod==HttpMethod.options) {
                // OPTIONS and PUT always pass the pairs to toResult, even when null. With this
                // class as the encoding, that gives an empty form.
                requestBuilder.method("OPTIONS", bodyEncoding.toResult(bodyPairs));
            }
            else if (httpMethod==HttpMethod.delete) {
                HttpRequestBuilder.delete(requestBuilder);
            }
            else if (httpMethod==HttpMethod.put) {
                requestBuilder.method("PUT", bodyEncoding.toResult(bodyPairs));

            } else if(httpMethod==HttpMethod.head) {
                // HEAD carries no body.
                requestBuilder.method("HEAD", null);
            }
            else {
                // Any other method fails here, after the URL and headers were already built.
                throw new Exception("not supported");
            }
            Request request = requestBuilder.build();
            // The built request is returned inside an ObjectHolder of kind 26.
            ObjectHolder httpRequestHolder = new ObjectHolder(26, request);
            return httpRequestHolder;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static ObjectHolder buildRequestWithDefaults(@NonNull String url, @Nullable HttpMethod method, @Nullable Map bodyPairs, @Nullable Map headers, int defaultsMask) {
        ResultRenderer encoding = JsonRequestBody.INSTANCE;
        // Each set bit replaces an argument. Bit 2 forces GET, bit 4 drops the body pairs, bit 8
        // swaps JsonRequestBody for this class's form and query encoding, and bit 16 drops the
        // headers. For example, mask 10 (2 plus 8) sends a GET with the pairs in the query string.
        return buildRequest(url, (defaultsMask & 2) != 0 ? HttpMethod.get : method, (defaultsMask & 4) != 0 ? null : bodyPairs, (defaultsMask & 8) != 0 ? INSTANCE : encoding, (defaultsMask & 16) != 0 ? null : headers);
    }

    /** A plain GET of the url, sent later with a result callback. */
    /** A request with the given method, body pairs and headers; the mask's bits take the defaults (as buildRequestWithDefaults). */
    public static ObjectHolder request(@NonNull String url, @Nullable HttpMethod method, @Nullable Map bodyPairs, @Nullable Map headers, int defaultsMask) {
        return buildRequestWithDefaults(url, method, bodyPairs, headers, defaultsMask);
    }

    /**
     * Uses mask 0, so the encoding stays JsonRequestBody.
     */
    public static ObjectHolder request(@NonNull String url) {
        return buildRequestWithDefaults(url, HttpMethod.get, null, null, 0);
    }

    public static ObjectHolder buildUploadRequest(@NonNull File localFilePath, @NonNull String urlString, @NonNull HttpMethod httpMethod, @NonNull HashMap headers) throws Exception {

        ObjectHolder httpRequestHolder2 = new ObjectHolder(27);

        Builder urlBuilder = new Builder();
        // A null base means urlString must be an absolute URL, or parsing throws.
        urlBuilder.parse$okhttp(null, urlString);
        Builder url = urlBuilder.build().newBuilder();

        HttpRequestBuilder requestBuilder = new HttpRequestBuilder(3);
        requestBuilder.url = url.build();

        List headersBuilder = new ArrayList(20);
        Iterator entries = headers.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry obj = (Map.Entry) entries.next();
            String name = (String) obj.getKey();
            String value = (String) obj.getValue();

            // These builders only check name and value. add throws IllegalArgumentException on
            // characters a header cannot hold, and the builders are then dropped.
            new Headers.Builder().add(name, "");
            new Headers.Builder().add(name, value);
            headersBuilder.add(name);
            headersBuilder.add(StringsKt.trim(value).toString());
        }
        requestBuilder.headers = Headers.of((String[]) headersBuilder.toArray(new String[0])).newBuilder();

        // Only POST is accepted, checked after the URL and headers are built.
        if (httpMethod!= HttpMethod.post) {
            throw new Exception("not supported");
        }
        // The body streams the local file, built with the first holder's createSampleEntry result
        // for the file's length in bytes.
        requestBuilder.setBody(new FileRequestBody(localFilePath,httpRequestHolder2.createSampleEntry(localFilePath.length())));

        Request request = requestBuilder.build();
        ObjectHolder httpRequestHolder = new ObjectHolder(26, request);

        // After the request exists, the first holder gets a link to the returned holder through
        // its primary field. Only the request holder is returned.
        httpRequestHolder2.primary = new BaseAd(1,httpRequestHolder);
        return httpRequestHolder;
    }

    /**
     * Rethrows any Throwable, checked ones included, unchanged and without wrapping. The cast to T
     * is erased, so it never fails. Declaring a RuntimeException return lets callers write throw
     * sneakyThrow(e), so they need no return after it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

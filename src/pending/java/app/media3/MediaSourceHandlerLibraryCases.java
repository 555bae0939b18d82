/*
 * Gathers several library callbacks behind one type field. load records the startup clock's start
 * time once. create, getCueReplacementBehavior and supportsFormat share one list of nine subtitle
 * MIME types and must stay in step. bindExtractor and bindRetriever choose the descriptor kind
 * from type, and encode writes a GIF's bytes to a file. getOaid returns a cached id, or starts a
 * query and watches a content provider; onResponse closes responses.
 */
package app.media3;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import app.ids.DeviceIdProvider;
import app.ids.IdentifierHelper;
import app.ids.IdentifierObserver;
import app.log.LogPrinter;
import com.google.android.exoplayer2.upstream.Loader.Loadable;
import app.storage.FileSizeFilter;
import app.text.StringFormatter;
import app.timing.StartupClock;
import app.video.DataSourceBinder;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import androidx.media3.extractor.text.SubtitleParser.Factory;
import androidx.media3.extractor.text.dvb.DvbParser;

// The roles that stood in MediaSourceHandler beside the program's (the console log printer, kind 5, and
// the log backup size check, kind 10, PVApplication; kind 11, UpnpStartCoroutine, is only made): R8 had
// merged into it the OAID SDK's id provider, the startup clock's loadable, a media retriever binder,
// media3's subtitle parser factory, an okhttp callback that closes the response and Glide's GIF encoder.
// Nothing in the program creates them or calls these members. The lines stand here as they were,
// unchanged, in a class of the same name; this file stays out of the build.
// Added since: the type field and its constructor and the imports of Log, LogPrinter, FileSizeFilter
// and File, as MediaSourceHandler has them. isOversized and printChunked, which FileSizeFilter and
// LogPrinter ask for, stay in MediaSourceHandler.
final class MediaSourceHandlerLibraryCases {
public final class MediaSourceHandler implements DataSourceBinder, DeviceIdProvider, FileSizeFilter, Loadable, Factory, LogPrinter, Callback, ResourceEncoder
{
    /**
     * Selects the descriptor class the binders expect: 1 means AssetFileDescriptor, and any other
     * value means ParcelFileDescriptor.
     */
    public final int type;
    
    public MediaSourceHandler(final int type) {
        this.type = type;
    }
    
    /**
     * The outer lock makes whole loads run one at a time, while stateLock guards initialized and
     * startTime. Only the first load stores a start time; later calls return at the initialized
     * check. The clock is read outside stateLock, so that lock is held only for the check and for
     * the two writes.
     */
    @Override
    public final void load() throws IOException {
        synchronized (StartupClock.lock) {
            final Object stateLock = StartupClock.stateLock;
            synchronized (stateLock) {
                if (StartupClock.initialized) {
                    return;
                }
            }
            final long now = StartupClock.now();
            synchronized (stateLock) {
                StartupClock.startTime = now;
                StartupClock.initialized = true;
            }
        }
    }
    
    /**
     * Returns 2 for dvbsubs, pgs, MP4 WebVTT, tx3g and vobsub, and 1 for WebVTT, SSA, SubRip and
     * TTML. Any other type, including a null one, throws IllegalArgumentException naming the type.
     */
    @Override
    public final int getCueReplacementBehavior(final androidx.media3.common.Format format) {
        final String mimeType = format.sampleMimeType;
        if (mimeType != null) {
            switch (mimeType) {
                case "application/dvbsubs":
                case "application/pgs":
                case "application/x-mp4-vtt":
                    return 2;
                case "text/vtt":
                    return 1;
                case "application/x-quicktime-tx3g":
                    return 2;
                case "text/x-ssa":
                    return 1;
                case "application/vobsub":
                    return 2;
                case "application/x-subrip":
                case "application/ttml+xml":
                    return 1;
                default:
                    break;
            }
        }
        throw new IllegalArgumentException(StringFormatter.concat("Unsupported MIME type: ", mimeType));
    }
    
    /**
     * Type 1 expects an AssetFileDescriptor and passes its start offset and length, so only the
     * asset's range is read. Any other type expects a ParcelFileDescriptor, which is read from its
     * start. A mismatched object throws ClassCastException.
     */
    @Override
    public final void bindExtractor(final MediaExtractor mediaExtractor, final Object o) throws IOException {
        switch (this.type) {
            case 1: {
                final AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor)o;
                mediaExtractor.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                return;
            }
            default: {
                mediaExtractor.setDataSource(((ParcelFileDescriptor)o).getFileDescriptor());
                return;
            }
        }
    }
    
    /**
     * initializationData goes only to the parsers whose constructors take it (DVB, tx3g, SSA and
     * vobsub). Each call builds a new parser, and an unlisted or null type throws like
     * getCueReplacementBehavior.
     */
    @Override
    public final androidx.media3.extractor.text.SubtitleParser create(final androidx.media3.common.Format format) {
        final String mimeType = format.sampleMimeType;
        final List q = format.initializationData;
        if (mimeType != null) {
            switch (mimeType) {
                case "application/dvbsubs":
                    return new DvbParser(q);
                case "application/pgs":
                    return new androidx.media3.extractor.text.pgs.PgsParser();
                case "application/x-mp4-vtt":
                    return new androidx.media3.extractor.text.webvtt.Mp4WebvttParser();
                case "text/vtt":
                    return new androidx.media3.extractor.text.webvtt.WebvttParser();
                case "application/x-quicktime-tx3g":
                    return new androidx.media3.extractor.text.tx3g.Tx3gParser(q);
                case "text/x-ssa":
                    return new androidx.media3.extractor.text.ssa.SsaParser(q);
                case "application/vobsub":
                    return new t4.g_2(q);
                case "application/x-subrip":
                    return new androidx.media3.extractor.text.subrip.SubripParser();
                case "application/ttml+xml":
                    return new androidx.media3.extractor.text.ttml.TtmlParser();
                default:
                    break;
            }
        }
        throw new IllegalArgumentException(StringFormatter.concat("Unsupported MIME type: ", mimeType));
    }
    
    @Override
    public final void cancelLoad() {
    }
    
    /**
     * Chooses the descriptor by type in the same way as bindExtractor.
     */
    @Override
    public final void bindRetriever(final MediaMetadataRetriever mediaMetadataRetriever, final Object o) {
        switch (this.type) {
            case 1: {
                final AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor)o;
                mediaMetadataRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                return;
            }
            default: {
                mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor)o).getFileDescriptor());
                return;
            }
        }
    }
    
    /**
     * SOURCE tells Glide that the stored file holds the original data, which matches what encode
     * writes.
     */
    @Override
    public final com.bumptech.glide.load.EncodeStrategy getEncodeStrategy(final Options options) {
        return com.bumptech.glide.load.EncodeStrategy.SOURCE;
    }
    
    @Override
    public final void onFailure(final Call call, final IOException ex) {
    }
    
    /**
     * Returns null for a null context or when identifiers are unsupported, and returns the cached
     * oaid when there is one. Otherwise it starts queryIds(0). While store is null, it also
     * registers one IdentifierObserver with idType 0 on the OAID provider URI, and the guard keeps
     * repeated calls from adding more. It then returns oaid, which can still be null at that
     * point.
     */
    @Override
    public final String getOaid(final Context context) {
        if (context != null) {
            IdentifierHelper.getInstance(context).getClass();
            if (IdentifierHelper.identifierSupported) {
                IdentifierHelper.getInstance(context).getClass();
                if (IdentifierHelper.identifierSupported) {
                    final String oaid = IdentifierHelper.oaid;
                    if (oaid != null) {
                        return oaid;
                    }
                    IdentifierHelper.queryIds(0);
                    if (IdentifierHelper.store == null) {
                        final Context appContext = IdentifierHelper.appContext;
                        final IdentifierHelper instance = IdentifierHelper.instance;
                        final IdentifierObserver observer = new IdentifierObserver(null);
                        observer.helper = instance;
                        observer.idType = 0;
                        IdentifierHelper.store = observer;
                        appContext.getContentResolver().registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), true, IdentifierHelper.store);
                    }
                    return IdentifierHelper.oaid;
                }
            }
        }
        return null;
    }
    
    /**
     * Accepts exactly the nine types that create handles; Objects.equals makes a null MIME type
     * return false instead of throwing.
     */
    @Override
    public final boolean supportsFormat(final androidx.media3.common.Format format) {
        final String mimeType = format.sampleMimeType;
        return Objects.equals(mimeType, "text/x-ssa") || Objects.equals(mimeType, "text/vtt") || Objects.equals(mimeType, "application/x-mp4-vtt") || Objects.equals(mimeType, "application/x-subrip") || Objects.equals(mimeType, "application/x-quicktime-tx3g") || Objects.equals(mimeType, "application/pgs") || Objects.equals(mimeType, "application/vobsub") || Objects.equals(mimeType, "application/dvbsubs") || Objects.equals(mimeType, "application/ttml+xml");
    }
    
    /**
     * Closes the whole response, which also closes its body.
     */
    @Override
    public final void onResponse(final Call call, final Response response) {
        response.close();
    }
    
    /**
     * The resource must hold a GifDrawable. Its buffer is written through a read-only view with
     * its own position, so the drawable's buffer position is left unchanged.
     */
    @Override
    public final boolean encode(final Object o, final File file, final Options options) {
        final com.bumptech.glide.load.resource.gif.GifDrawable drawable = (com.bumptech.glide.load.resource.gif.GifDrawable)((Resource)o).get();
        try {
            com.bumptech.glide.util.ByteBufferUtil.toFile(drawable.getBuffer().asReadOnlyBuffer(), file);
            return true;
        }
        catch (IOException ex) {
            // On failure it returns false, and it logs a warning only when the GifEncoder tag is
            // loggable at WARN (5).
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", ex);
            }
            return false;
        }
    }
}
}

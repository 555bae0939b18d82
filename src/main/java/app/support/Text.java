/*
 * Gathers static helpers: reflection checks on types, index checks that build descriptive
 * messages, a JPEG segment reader and an XMP date formatter. It also holds video metadata readers
 * built on MediaMetadataRetriever, a JSON-driven copy of SharedPreferences values into a Bundle,
 * and vault query and file work tied to VaultBloc.dbManager. The two metadata readers share
 * parseMetadata for the fields, and use rethrowUnchecked so that checked failures escape without a
 * throws clause. checkIndex, checkFromToIndex and badPositionIndex share one message style, with
 * badPositionIndex building the range messages for checkFromToIndex.
 */
package app.support;

import app.ui.ActionDispatcher;
import app.ui.ActionLambda2;
import app.ui.StorageDirs;

import app.sortoptions.FileSortOrder;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.vault.VaultBloc;

import app.ads2.ExecutorUtils;

import app.cloud.CloudCompat;

import app.cloud.ui.SuspendBlock;

import app.editor2.ViewUtils;

import app.firebase.ListUtils;

import app.ui3.BlockingDispatcher;
import app.ui3.FontStateFlow;
import app.ui3.Localizer;

import app.vault2.AlbumFetchedResults;
import app.vault2.AlbumType2;
import app.vault2.RepositoryHolder;
import app.vault2.SqlIdentifier;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;

import app.coroutines.ContextReducer;

import com.drew.imaging.jpeg.JpegSegmentData;
import com.drew.imaging.jpeg.JpegProcessingException;
import com.google.android.gms.internal.ads.RawQueryBuilder;
import com.google.android.gms.internal.ads.AdsFlag;
import com.google.android.gms.internal.ads.AdsFlags;
import com.google.common.base.Splitter;
import com.google.common.base.CharMatcher;
import com.google.android.gms.internal.measurement.t_2;

import report.DataReportClient;


import gi.AdsSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;

import logging.AppLogger;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import com.drew.imaging.jpeg.JpegSegmentType;

import kotlin.jvm.internal.Intrinsics;

import livephoto.MediaUriDataSource;

import com.drew.lang.SequentialReader;

import com.adobe.internal.xmp.XMPDateTime;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Text {
    public static boolean initialized = false;
    public static CallerClassResolver callerResolver = null;

    /**
     * Reduces a Type to its Class: a Class is returned as is and a ParameterizedType is unwrapped
     * to its raw type, e.g. List<String> gives List. Any other Type, such as a type variable,
     * wildcard or generic array type, ends in IllegalArgumentException.
     */
    public static Class toRawClass(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return toRawClass(((ParameterizedType) type).getRawType());
        }
        throw new IllegalArgumentException("TODO");
    }

    /**
     * Returns true for primitive classes, which by Class.isPrimitive include void.class, and for
     * String, the eight wrapper classes and Void; any other class gives false. z starts true so
     * primitives go straight to the return.
     */
    public static boolean isSimpleType(Class cls) {
        boolean z = true;
        if (!cls.isPrimitive()) {
            if (cls.equals(String.class)) {
                return true;
            }
            if (cls.equals(Integer.class)) {
                return true;
            }
            if (cls.equals(Long.class)) {
                return true;
            }
            if (cls.equals(Double.class)) {
                return true;
            }
            if (cls.equals(Float.class)) {
                return true;
            }
            if (cls.equals(Boolean.class)) {
                return true;
            }
            if (cls.equals(Short.class)) {
                return true;
            }
            if (cls.equals(Character.class)) {
                return true;
            }
            if (cls.equals(Byte.class)) {
                return true;
            }
            if (cls.equals(Void.class)) {
                return true;
            }
            z = false;
        }
        return z;
    }

    /**
     * Lists the vault root; when listFiles returns null, as it does for a path that is not a
     * directory or on an I/O error, callback0 runs at once on the calling thread and nothing is
     * launched. An empty array still takes the launched path. Otherwise the files and both
     * callbacks go into an ActionDispatcher, which is wrapped in an ActionLambda2 and launched
     * with the database manager as a SuspendBlock on the shared blocking dispatcher.
     */
    public static void deleteFilesAsync(Function2 callback, Function0 callback0) {
        File[] listFiles = StorageDirs.vaultRoot.listFiles();
        if (listFiles != null) {
            File[] array = listFiles;
            ActionDispatcher actionDispatcher = new ActionDispatcher(array, callback0, callback, 6);
            app.vault.DBManager dbManager = VaultBloc.dbManager;
            ActionLambda2 action2 = new ActionLambda2(8, actionDispatcher);
            FontStateFlow.launch(BlockingDispatcher.shared, new SuspendBlock(dbManager, action2, null, 5));
            return;
        }
        callback0.invoke();
    }

    /**
     * Only rejects toIndex beyond size; toIndex equal to size passes, e.g. (5, 5), and negative
     * values are not checked here.
     */
    public static final void checkToIndex(int i, int i2) {
        if (i > i2) {
            throw new IndexOutOfBoundsException("toIndex (" + i + ") is greater than size (" + i2 + ").");
        }
    }

    /**
     * Builds and runs a query over VaultAsset joined to its VaultAlbum, keeping video assets whose
     * deletedDate is NULL in albums whose fake flag equals z. When a recently deleted album exists
     * for z, assets in that album are excluded too. The results are refreshed before return, so
     * the caller gets an already loaded AlbumFetchedResults.
     */
    public static final AlbumFetchedResults queryRecentlyDeletedVideos(VaultBloc vaultBloc, boolean z, FileSortOrder fileSortOrder) {
        VaultDao vaultDao = (VaultDao) VaultBloc.dbManager.target;
        SqlIdentifier sqlIdentifier = RepositoryHolder.toSortKey(fileSortOrder);
        VaultAlbum recentlyDeletedAlbum = VaultBloc.findAlbum(AlbumType2.RecentlyDeleted.getValue(), null, z);
        RawQueryBuilder baseQueryBuilder = new RawQueryBuilder("VaultAsset", "VaultAsset, VaultAlbum On VaultAsset.albumId == VaultAlbum.id");
        // The explicit aliases make id, cloudId and the date columns carry VaultAsset's values in
        // the joined row rather than any same-named VaultAlbum column.
        baseQueryBuilder.c = "*, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate";
        String select = "VaultAsset.mimeType LIKE 'video/%' AND VaultAsset.deletedDate is NULL";
        if (recentlyDeletedAlbum != null) {
            String where = t_2.k(select, "", " AND VaultAlbum.fake = ? AND VaultAsset.albumId != ?");
            // Arguments follow the placeholders in order: the fake flag first, then the album id
            // to exclude.
            Object[] objArr2 = {Boolean.valueOf(z), recentlyDeletedAlbum.albumId};
            baseQueryBuilder.l(new DataReportClient(where, objArr2));
        } else {
            String where = t_2.k(select, "", " AND VaultAlbum.fake = ?");
            Object[] objArr3 = {Boolean.valueOf(z)};
            baseQueryBuilder.l(new DataReportClient(where, objArr3));
        }
        // Rows are ordered by album orderKeyStr, then album id, then the key from fileSortOrder,
        // so assets stay grouped by album and the caller's sort applies within each album.
        SqlIdentifier[] objArr4 = {new SqlIdentifier("VaultAlbum.orderKeyStr", true), new SqlIdentifier("VaultAlbum.id", true), sqlIdentifier};
        baseQueryBuilder.m(kotlin.collections.ArraysKt.asList(objArr4));
        AlbumFetchedResults fetchedResults = new AlbumFetchedResults(VaultAsset.class, baseQueryBuilder, vaultDao, new ContextReducer(5));
        fetchedResults.refresh();
        return fetchedResults;
    }

    /**
     * Localizes str and uses the result as a format pattern, filling its placeholder with the
     * localized word Device. A pattern with no placeholder comes back unchanged, and one needing
     * two arguments throws MissingFormatArgumentException.
     */
    public static final String formatWithDevice(String str) {
        String appendPair = Localizer.localize(str);
        Object[] objArr = new Object[1];
        String localize = Localizer.localize("Device");
        objArr[0] = localize;
        return String.format(appendPair, Arrays.copyOf(objArr, 1));
    }

    /**
     * Reads marker segments from the start of a JPEG stream and keeps the payloads of the
     * requested types in a JpegSegmentData. Reading stops at the start-of-scan or end-of-image
     * marker, or quietly when a skipped segment runs past the end of the stream. A wrong first
     * marker or a length below 2 throws JpegProcessingException.
     */
    public static JpegSegmentData readJpegSegments(SequentialReader jpegStream, HashSet hashSet) throws JpegProcessingException, IOException {
        int i = jpegStream.getUInt16();
        if (i != 65496) {
            String hexString = Integer.toHexString(i);
            throw new JpegProcessingException("JPEG data is expected to begin with 0xFFD8 (ÿØ) not 0x" + hexString, null);
        }
        // Segments are matched by marker byte, so the requested enum values are mapped once to a
        // set of bytes; duplicate types collapse.
        HashSet hashSet2 = new HashSet();
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            hashSet2.add(Byte.valueOf(((JpegSegmentType) it.next()).byteValue));
        }
        JpegSegmentData metadata = new JpegSegmentData();
        while (true) {
            // Bytes are signed, so -1 is 0xFF; a 0xFF followed by 0x00 or by another 0xFF is not a
            // marker and is passed over.
            byte previous = jpegStream.getInt8();
            byte current = jpegStream.getInt8();
            byte next;
            // scan forward until a 0xFF marker byte is followed by a real segment type
            for (; previous != -1 || current == -1 || current == 0; previous = current, current = next) {
                next = jpegStream.getInt8();
            }
            // -38 and -39 are the signed bytes 0xDA and 0xD9, the JPEG start-of-scan and
            // end-of-image markers; no segments are read past them.
            if (current == -38 || current == -39) {
                return metadata;
            }
            // The length field counts its own two bytes, so a field of 16 leaves 14 payload bytes;
            // a field of 0 or 1 gives a negative size and is rejected.
            int i2 = jpegStream.getUInt16() - 2;
            if (i2 < 0) {
                throw new JpegProcessingException("JPEG segment size would be less than zero", null);
            }
            if (hashSet2.contains(Byte.valueOf(current))) {
                byte[] bArr = jpegStream.getBytes(i2);
                metadata.addSegment(current, bArr);
            } else {
                long j = (long) i2;
                if (j < 0) {
                    throw new IllegalArgumentException("n must be zero or greater.");
                } else if (!jpegStream.trySkip(j)) {
                    return metadata;
                }
            }
        }
    }

    /**
     * Writes an XMP date as ISO 8601 text, adding each part only while the one before it is
     * present: year, then month if non-zero, day if non-zero, then time if hasTime. A value with
     * only a year gives four digits, e.g. year 42 becomes 0042, and a value without a date gives
     * an empty string.
     */
    public static String formatXmpDate(XMPDateTime dateTimeValue) {
        StringBuffer stringBuffer = new StringBuffer();
        if (dateTimeValue.hasDate()) {
            DecimalFormat decimalFormat = new DecimalFormat("0000", new DecimalFormatSymbols(Locale.ENGLISH));
            stringBuffer.append(decimalFormat.format((long) dateTimeValue.getYear()));
            if (dateTimeValue.getMonth() != 0) {
                // The quoted '-' makes the pattern print a literal dash before two digits, and the
                // same pattern is reused for the day, so month 3 and day 7 append -03-07.
                decimalFormat.applyPattern("'-'00");
                stringBuffer.append(decimalFormat.format((long) dateTimeValue.getMonth()));
                if (dateTimeValue.getDay() != 0) {
                    stringBuffer.append(decimalFormat.format((long) dateTimeValue.getDay()));
                    if (dateTimeValue.hasTime()) {
                        stringBuffer.append('T');
                        decimalFormat.applyPattern("00");
                        stringBuffer.append(decimalFormat.format((long) dateTimeValue.getHour()));
                        stringBuffer.append(':');
                        stringBuffer.append(decimalFormat.format((long) dateTimeValue.getMinute()));
                        int i = dateTimeValue.getSecond();
                        // Seconds are written only when seconds or nanoseconds are non-zero. The
                        // fraction shows up to nine digits with trailing zeros dropped: 5 s and
                        // 500000000 ns give :05.5, and 5 s with 0 ns gives :05 with no decimal
                        // point.
                        if (i != 0 || dateTimeValue.getNanoSecond() != 0) {
                            decimalFormat.applyPattern(":00.#########");
                            stringBuffer.append(decimalFormat.format(((double) i) + (((double) dateTimeValue.getNanoSecond()) / 1.0E9d)));
                        }
                        if (dateTimeValue.hasTimeZone()) {
                            // The offset is taken at the value's own instant, so a zone with
                            // daylight saving yields the offset in force at that time.
                            Calendar calendar = dateTimeValue.getCalendar();
                            long timeInMillis = calendar.getTimeInMillis();
                            TimeZone timeZone2 = dateTimeValue.getTimeZone();
                            int offset = timeZone2.getOffset(timeInMillis);
                            if (offset == 0) {
                                stringBuffer.append('Z');
                            } else {
                                // Integer division truncates toward zero and the minutes are made
                                // positive, so an offset of -5400000 ms gives hours -1 and minutes
                                // 30, written as -01:30 by the +00;-00 and :00 patterns.
                                int i2 = offset / 3600000;
                                int abs = Math.abs((offset % 3600000) / 60000);
                                decimalFormat.applyPattern("+00;-00");
                                stringBuffer.append(decimalFormat.format((long) i2));
                                decimalFormat.applyPattern(":00");
                                stringBuffer.append(decimalFormat.format((long) abs));
                            }
                        }
                    }
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Writes one line to standard error with the SLF4J: prefix, e.g. x becomes SLF4J: x.
     */
    public static final void printSlf4jMessage(String str) {
        PrintStream printStream = System.err;
        printStream.println("SLF4J: " + str);
    }

    /**
     * Reads video metadata through a MediaUriDataSource built from context, uri, j and j2; a j2 of
     * zero is rejected before any retriever is created. On failure the retriever is released and
     * the original throwable is rethrown, with any release failure added as suppressed. On success
     * it is closed through AutoCloseable where the platform class implements it, otherwise by
     * release().
     */
    public static com.google.android.gms.internal.ads.p extractVideoMetadata(Context context, Uri uri, long j, long j2) {
        try {
            if (j2 == 0) {
                // This IOException is caught by the outer handler and rethrown as is, so callers
                // see it although the method declares no exceptions.
                throw new IOException("file length invalid");
            }
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            com.google.android.gms.internal.ads.p metadata;
            try {
                mediaMetadataRetriever.setDataSource(new MediaUriDataSource(context, uri, j, j2));
                metadata = parseMetadata(mediaMetadataRetriever);
            } catch (Throwable e) {
                // release the retriever, keeping a failure while closing as suppressed
                try {
                    if (!(mediaMetadataRetriever instanceof AutoCloseable)) {
                        if (mediaMetadataRetriever instanceof ExecutorService) {
                            throw null;
                        }
                        mediaMetadataRetriever.release();
                    } else {
                        ((AutoCloseable) mediaMetadataRetriever).close();
                    }
                } catch (Throwable e1) {
                    CloudCompat.addSuppressed(e, e1);
                }
                throw e;
            }
            if (mediaMetadataRetriever instanceof AutoCloseable) {
                ((AutoCloseable) mediaMetadataRetriever).close();
                return metadata;
            }
            if (mediaMetadataRetriever instanceof ExecutorService) {
                ExecutorUtils.closeExecutor((ExecutorService) mediaMetadataRetriever);
                return metadata;
            }
            mediaMetadataRetriever.release();
            return metadata;
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns; the throw keyword only tells the compiler this path
            // ends here.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The duration and the MIME type must be present; checkNotNull throws when either is missing.
     */
    public static com.google.android.gms.internal.ads.p parseMetadata(MediaMetadataRetriever mediaMetadataRetriever) {
        // Duration is reported in milliseconds and parsed as a long; a non-numeric value throws
        // NumberFormatException.
        String extractMetadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        Intrinsics.checkNotNull(extractMetadata);
        long parseLong = Long.parseLong(extractMetadata);
        if (!TextUtils.isEmpty(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))) {
            String extractMetadata2 = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            Intrinsics.checkNotNull(extractMetadata2);
            Integer.parseInt(extractMetadata2);
        }
        // The frame count key exists only from Android P (API 28); on older versions, and when the
        // value is empty, the count is 0.
        String extractMetadata3 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT) : null;
        int parseInt = TextUtils.isEmpty(extractMetadata3) ? 0 : Integer.parseInt(extractMetadata3);
        String extractMetadata4 = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        Intrinsics.checkNotNull(extractMetadata4);
        // Arguments are passed in the order frame count, duration, MIME type.
        return new com.google.android.gms.internal.ads.p(parseInt, parseLong, extractMetadata4);
    }

    /**
     * Uses the same release and rethrow handling as extractVideoMetadata, but the retriever reads
     * from the file's descriptor. Try-with-resources closes the FileInputStream right after
     * parsing, before the retriever is closed or released, and also before the catch block runs on
     * failure. A missing file surfaces as FileNotFoundException through rethrowUnchecked.
     */
    public static com.google.android.gms.internal.ads.p extractFileMetadata(File file) {
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            com.google.android.gms.internal.ads.p metadata;
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                mediaMetadataRetriever.setDataSource(fileInputStream.getFD());
                metadata = parseMetadata(mediaMetadataRetriever);
            } catch (Throwable e) {
                // release the retriever, keeping a failure while closing as suppressed
                try {
                    if (!(mediaMetadataRetriever instanceof AutoCloseable)) {
                        if (mediaMetadataRetriever instanceof ExecutorService) {
                            throw null;
                        }
                        mediaMetadataRetriever.release();
                    } else {
                        ((AutoCloseable) mediaMetadataRetriever).close();
                    }
                } catch (Throwable e1) {
                    CloudCompat.addSuppressed(e, e1);
                }
                throw e;
            }
            if (mediaMetadataRetriever instanceof AutoCloseable) {
                ((AutoCloseable) mediaMetadataRetriever).close();
                return metadata;
            }
            if (mediaMetadataRetriever instanceof ExecutorService) {
                ExecutorUtils.closeExecutor((ExecutorService) mediaMetadataRetriever);
                return metadata;
            }
            mediaMetadataRetriever.release();
            return metadata;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Rounds half away from zero by adding 0.5 with the value's sign and letting the int cast
     * truncate toward zero: 2.5 gives 3, -2.5 gives -3, -2.4 gives -2. By the cast rules, values
     * beyond int range saturate at Integer.MAX_VALUE or MIN_VALUE, and NaN gives 0.
     */
    public static int roundToInt(float f) {
        float d;
        if (f < 0.0f) {
            d = -0.5f;
        } else {
            d = 0.5f;
        }
        return (int) (f + d);
    }

    /**
     * An empty array gives 0; the int total wraps on overflow, e.g. Integer.MAX_VALUE plus 1 gives
     * Integer.MIN_VALUE.
     */
    public static int sum(int[] iArr) {
        int i = 0;
        for (int i2 : iArr) {
            i += i2;
        }
        return i;
    }

    /**
     * Expects str to be a JSON array of objects holding bk (bundle key), sk (preference key) and
     * type; each stored preference whose class fits the type is copied into the bundle under bk.
     * An empty str, or one that fails to parse (which is reported), gives Bundle.EMPTY. Entries
     * with an empty key, an unknown type, no stored value or a value of another class are skipped
     * without error.
     */
    public static Bundle readPreferenceBundle(Context context, String str) {
        JSONArray jSONArray;
        if (!TextUtils.isEmpty(str)) {
            try {
                jSONArray = new JSONArray(str);
            } catch (JSONException e) {
                AppLogger.report("JSON parsing error", e);
                jSONArray = null;
            }
        } else {
            jSONArray = null;
        }
        if (jSONArray == null) {
            return Bundle.EMPTY;
        }
        Bundle bundle = new Bundle();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.optJSONObject(i);
            String bundleKey = jSONObject.optString("bk");
            String preferenceKey = jSONObject.optString("sk");
            // A missing type reads as -1 and so maps to unknown; JSON types 0, 1 and 2 map to
            // internal codes 1, 2 and 3.
            int optInt = jSONObject.optInt("type", -1);
            // 1 = string, 2 = number, 3 = boolean, 0 = unknown
            int valueType;
            if (optInt != 0) {
                if (optInt != 1) {
                    if (optInt != 2) {
                        valueType = 0;
                    } else {
                        valueType = 3;
                    }
                } else {
                    valueType = 2;
                }
            } else {
                valueType = 1;
            }
            if (!TextUtils.isEmpty(bundleKey) && !TextUtils.isEmpty(preferenceKey) && valueType != 0) {
                // "key" reads the default preferences, "file/key" a named preferences file
                List keyParts = Splitter.on('/').splitToList(preferenceKey);
                Object obj;
                // A key with more than one slash, e.g. a/b/c, splits into three parts and is
                // treated as having no value.
                if (keyParts.size() <= 2 && !keyParts.isEmpty()) {
                    SharedPreferences sharedPreferences;
                    String key;
                    if (keyParts.size() == 1) {
                        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        key = (String) keyParts.get(0);
                    } else {
                        // Mode 0 is Context.MODE_PRIVATE.
                        sharedPreferences = context.getSharedPreferences((String) keyParts.get(0), 0);
                        key = (String) keyParts.get(1);
                    }
                    // getAll returns each value with its stored class, which the instanceof checks
                    // below depend on; a missing key yields null and the entry is skipped.
                    obj = sharedPreferences.getAll().get(key);
                } else {
                    obj = null;
                }
                if (obj != null) {
                    // The decrement turns codes 1, 2 and 3 into 0 (string), 1 (number) and 2
                    // (boolean). For example, JSON type 1 becomes 2 and then 1, taking the
                    // Integer, Long or Float branch.
                    if (--valueType != 0) {
                        if (valueType != 1) {
                            if (obj instanceof Boolean) {
                                bundle.putBoolean(bundleKey, (Boolean) obj);
                            }
                        } else if (obj instanceof Integer) {
                            bundle.putInt(bundleKey, (Integer) obj);
                        } else if (obj instanceof Long) {
                            bundle.putLong(bundleKey, (Long) obj);
                        } else if (obj instanceof Float) {
                            bundle.putFloat(bundleKey, (Float) obj);
                        }
                    } else if (obj instanceof String) {
                        bundle.putString(bundleKey, (String) obj);
                    }
                }
            }
        }
        return bundle;
    }

    /**
     * Accepts 0 <= i < i2 and otherwise throws IndexOutOfBoundsException, checking for a negative
     * index first, so checkIndex(-1, -2) reports the index rather than the size. A non-negative
     * index with a negative size throws IllegalArgumentException instead, e.g. checkIndex(0, -3).
     */
    public static void checkIndex(int i, int i2) {
        if (i >= 0 && i < i2) {
            return;
        }
        String message;
        if (i >= 0) {
            if (i2 < 0) {
                // The text negative size: has 15 characters, so the capacity fits it plus the
                // digits and sign of i2.
                int length = String.valueOf(i2).length() + 15;
                StringBuilder sb = new StringBuilder(length);
                String appendPair = ViewUtils.appendPair(i2, "negative size: ", sb);
                throw new IllegalArgumentException(appendPair);
            }
            message = ListUtils.lenientFormat("%s (%s) must be less than size (%s)", "index", Integer.valueOf(i), Integer.valueOf(i2));
        } else {
            message = ListUtils.lenientFormat("%s (%s) must not be negative", "index", Integer.valueOf(i));
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Accepts 0 <= i <= i2 <= i3. The message checks the start first, then the end, then their
     * order: (2, 1, 5) passes both range checks and reports end before start, while (6, 7, 5)
     * reports the start.
     */
    public static void checkFromToIndex(int i, int i2, int i3) {
        if (i < 0 || i2 < i || i2 > i3) {
            throw new IndexOutOfBoundsException(i < 0 || i > i3 ? badPositionIndex(i, i3, "start index") : (i2 < 0 || i2 > i3) ? badPositionIndex(i2, i3, "end index") : ListUtils.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i)));
        }
    }

    /**
     * Builds the message for a position outside 0..i2, where a position equal to the size counts
     * as valid, and returns it for the caller to throw. It throws IllegalArgumentException itself
     * only when i is non-negative and i2 is negative.
     */
    public static String badPositionIndex(int i, int i2, String str) {
        if (i >= 0) {
            if (i2 < 0) {
                int length = String.valueOf(i2).length() + 15;
                StringBuilder sb = new StringBuilder(length);
                String appendPair = ViewUtils.appendPair(i2, "negative size: ", sb);
                throw new IllegalArgumentException(appendPair);
            }
            return ListUtils.lenientFormat("%s (%s) must not be greater than size (%s)", str, Integer.valueOf(i), Integer.valueOf(i2));
        }
        return ListUtils.lenientFormat("%s (%s) must not be negative", str, Integer.valueOf(i));
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException occurs; at call sites T
        // is inferred as RuntimeException, which lets a checked throwable pass without a throws
        // clause.
        throw (T) thrown;
    }
}

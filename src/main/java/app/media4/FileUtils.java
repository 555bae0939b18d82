/*
 * Static helpers that read image and video dimensions from files opened through
 * EncryptedFileInputStream and EncryptedMediaDataSource, first trying Android's readers and then a
 * metadata-extractor fallback. Other helpers copy a file into the cache "vault" folder, pick a
 * free file name, build FileProvider URIs, and parse media types and HTTP status lines into okhttp
 * types. The rest are small utilities: class loading with fallbacks, double bit extraction, text
 * measuring, a layout-suppression wrapper and ad request-type mapping. The only mutable shared
 * state is the suppress-layout flag. Checked exceptions are rethrown unchecked through
 * sneakyThrow.
 */
package app.media4;

import app.ui.BoundedPosition;
import app.ui.StorageDirs;

import okhttp3.internal.http.StatusLine;

import android.graphics.drawable.Icon;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Size;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import androidx.exifinterface.media.ExifInterface;

import app.vault.MediaFileUtils;

import cn.evnemex.pv.PVApplication;

import com.drew.metadata.exif.GpsDirectory;
import com.google.android.gms.internal.ads.ScarRequestType;

import app.util.MathUtils;

import app.utils.MetadataReader;

import okhttp3.MediaType;
import okhttp3.Protocol;

import app.support.Text;

import com.drew.metadata.mov.QuickTimeDirectory;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.ProtocolException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.vault.crypto.EncryptedFileInputStream;
import app.vault.crypto.EncryptedMediaDataSource;

import kotlin.jvm.internal.Intrinsics;

import com.drew.metadata.mp4.Mp4Directory;

import app.ui3.CommonUtilKt;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.WeightedLabel;

import kotlin.text.StringsKt;

import com.drew.metadata.heif.HeifDirectory;

/**
 * Declared abstract and holding only static members, so it works as a namespace and cannot be
 * instantiated directly.
 */
public abstract class FileUtils {
    /** okhttp's media type grammar (its own patterns are private): type/subtype, then ; name=value. */
    static final Pattern TYPE_SUBTYPE_PATTERN = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");
    /**
     * Group 1 is the parameter name, group 2 a bare token value and group 3 the contents of a
     * double-quoted value; the whole name=value part is optional, so a lone ";" still matches with
     * group 1 null.
     */
    static final Pattern PARAMETER_PATTERN = Pattern.compile(";\\s*(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)=(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)|\"([^\"]*)\"))?");
    /**
     * Copies until read returns -1 and returns the number of bytes written; neither stream is
     * closed here, so the caller owns both. For example, a 10000-byte input with bufferSize 4096
     * is written as 4096, 4096 and 1808 bytes, and 10000 is returned.
     */
    public static final long copyStream(InputStream inputStream, OutputStream outputStream, int bufferSize) {
        try {
            byte[] buffer = new byte[bufferSize];
            int read = inputStream.read(buffer);
            long total = 0;
            while (read >= 0) {
                outputStream.write(buffer, 0, read);
                total += read;
                read = inputStream.read(buffer);
            }
            return total;
        } catch (Throwable e) {
            // An IOException from either stream propagates unchanged even though the method
            // declares no checked exceptions.
            throw sneakyThrow(e);
        }
    }
    /**
     * Builds the Icon against the context returned by AppContext.get(), so the resource id is
     * resolved in that context's package.
     */
    public static Icon createIconFromResource(int resourceId) {
        PVApplication application = PVApplication.instance;
        Icon icon = Icon.createWithResource(com.bumptech.glide.AppContext.get(), resourceId);
        Intrinsics.checkNotNullExpressionValue(icon, "createWithResource(...)");
        return icon;
    }
    /**
     * Validates the string against the patterns above, throwing IllegalArgumentException with a
     * message naming the bad part, then builds the result with MediaType.get. For "text/plain;
     * charset=utf-8" the type is "text", the subtype "plain" and one parameter pair (charset,
     * utf-8) is collected.
     */
    public static MediaType parseMediaType(String mediaType) {
        Intrinsics.checkNotNullParameter(mediaType, "<this>");
        Matcher typeSubtype = TYPE_SUBTYPE_PATTERN.matcher(mediaType);
        // lookingAt anchors only at the start, so anything after the subtype is left for the
        // parameter loop below.
        if (!typeSubtype.lookingAt()) {
            throw new IllegalArgumentException(("No subtype found for: \"" + mediaType + '\"').toString());
        }
        String type = typeSubtype.group(1);
        Intrinsics.checkNotNullExpressionValue(type, "typeSubtype.group(1)");
        Locale US = Locale.US;
        Intrinsics.checkNotNullExpressionValue(US, "US");
        // Locale.US keeps case mapping independent of the device locale, for example under Turkish
        // dotless-i rules.
        String lowerCaseType = type.toLowerCase(US);
        Intrinsics.checkNotNullExpressionValue(lowerCaseType, "this as java.lang.String).toLowerCase(locale)");
        String subtype = typeSubtype.group(2);
        Intrinsics.checkNotNullExpressionValue(subtype, "typeSubtype.group(2)");
        Intrinsics.checkNotNullExpressionValue(subtype.toLowerCase(US), "this as java.lang.String).toLowerCase(locale)");
        ArrayList parameters = new ArrayList();
        Matcher parameterMatcher = PARAMETER_PATTERN.matcher(mediaType);
        int start = typeSubtype.end();
        // Each pass matches one parameter starting where the previous match ended; every match
        // consumes at least the ";", so start always advances and the loop ends.
        while (start < mediaType.length()) {
            parameterMatcher.region(start, mediaType.length());
            if (!parameterMatcher.lookingAt()) {
                String rest = mediaType.substring(start);
                Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                throw new IllegalArgumentException(("Parameter is not formatted correctly: \"" + rest + "\" for: \"" + mediaType + '\"').toString());
            }
            String name = parameterMatcher.group(1);
            // A bare ";" (for example a trailing one) carries no name and is skipped.
            if (name == null) {
                start = parameterMatcher.end();
            } else {
                String value = parameterMatcher.group(2);
                if (value == null) {
                    value = parameterMatcher.group(3);
                } else if (StringsKt.startsWith(value, "'", false) && StringsKt.endsWith(value, "'", false) && value.length() > 2) {
                    value = value.substring(1, value.length() - 1);
                    Intrinsics.checkNotNullExpressionValue(value, "this as java.lang.String…ing(startIndex, endIndex)");
                }
                parameters.add(name);
                parameters.add(value);
                start = parameterMatcher.end();
            }
        }
        // MediaType.get parses the original string again; the checks above only decide whether the
        // more specific IllegalArgumentException is thrown first.
        return MediaType.get(mediaType);
    }
    /**
     * If the file opens as an EncryptedFileInputStream with a valid header, copies its contents
     * through that stream into a same-named file in the "vault" cache subfolder and returns the
     * new file. In every other case, including any failure while copying, the original file is
     * returned. The stream is closed on both paths.
     */
    public static final File moveToVault(File file) {
        EncryptedFileInputStream encryptedFileInputStream;
        try {
            encryptedFileInputStream = new EncryptedFileInputStream(file);
        } catch (Throwable e) {
            encryptedFileInputStream = null;
        }
        if (encryptedFileInputStream != null && encryptedFileInputStream.reader.headerValid) {
            File vaultFile = new File(StorageDirs.getCacheSubdir("vault"), file.getName());
            try {
                // Deleting first means createNewFile starts from an empty file instead of
                // returning false on an existing one.
                vaultFile.delete();
                vaultFile.createNewFile();
                encryptedFileInputStream.copyTo(vaultFile);
                return vaultFile;
            } catch (Throwable e) {
                return file;
            } finally {
                try {
                    encryptedFileInputStream.close();
                } catch (Throwable e) {
                }
            }
        }
        // Reached when the header is not valid; the stream opened above is still closed.
        if (encryptedFileInputStream != null) {
            try {
                encryptedFileInputStream.close();
            } catch (Throwable e) {
            }
        }
        return file;
    }
    /**
     * The file must lie under a path configured for that authority in the FileProvider setup;
     * otherwise getUriForFile throws IllegalArgumentException.
     */
    public static final Uri getFileUri(File file) {
        PVApplication application = PVApplication.instance;
        Uri uri = FileProvider.getUriForFile(com.bumptech.glide.AppContext.get(), "cn.evnemex.pv.fileprovider", file);
        Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(...)");
        return uri;
    }
    /**
     * Returns the image's width and height, with 0 for any dimension that could not be read.
     * ExifInterface is tried first; only if its constructor fails are the metadata-extractor
     * directories scanned. Failures after the stream is opened are swallowed; only an exception
     * from opening the file escapes.
     */
    public static final BoundedPosition readImageSize(File file) {
        try {
            // Used as the rotation when an orientation tag exists but holds no integer.
            Integer noRotation = 0;
            EncryptedFileInputStream stream = new EncryptedFileInputStream(file);
            int width = 0;
            int height = 0;
            try {
                ExifInterface exifReader;
                try {
                    // ExifInterface consumes the stream while parsing, which is why the finally
                    // block must rewind or reopen it before any later read.
                    exifReader = new ExifInterface(stream);
                } catch (Exception e) {
                    exifReader = null;
                } finally {
                    // rewind for the next reader, reopening the file if that is not possible
                    try {
                        stream.rewind();
                    } catch (Exception e) {
                        try {
                            stream.close();
                        } catch (Throwable ignored) {
                        }
                        stream = new EncryptedFileInputStream(file);
                    }
                }
                if (exifReader != null) {
                    exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    CommonUtilKt.readOrientation(exifReader);
                    width = exifReader.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                    height = exifReader.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                    // Falls back to MediaFileUtils.getImageSize when EXIF lacks either dimension,
                    // replacing both values.
                    if (width == 0 || height == 0) {
                        MediaFileUtils mediaFileUtils = MediaFileUtils.INSTANCE;
                        Size size = MediaFileUtils.getImageSize(file);
                        width = size.getWidth();
                        height = size.getHeight();
                    }
                    double[] latLong = exifReader.getLatLong();
                    if (latLong != null && latLong.length >= 2) {
                        double latitude = latLong[0];
                        double longitude = latLong[1];
                    }
                } else {
                    com.drew.metadata.Metadata metadata;
                    try {
                        metadata = MetadataReader.readMetadata(stream);
                    } catch (Exception e) {
                        metadata = null;
                    } finally {
                        try {
                            stream.rewind();
                        } catch (Exception e) {
                            try {
                                stream.close();
                            } catch (Throwable ignored) {
                            }
                            stream = new EncryptedFileInputStream(file);
                        }
                    }
                    if (metadata != null) {
                        Integer rotation = null;
                        // Every directory is visited, so a later directory holding the width or
                        // height tag overwrites the value from an earlier one.
                        Iterator iterator = metadata.getDirectories().iterator();
                        while (iterator.hasNext()) {
                            com.drew.metadata.Directory directory = (com.drew.metadata.Directory) iterator.next();
                            // Tags 256, 257 and 274 are the TIFF ImageWidth, ImageLength and
                            // Orientation tags. Width and height are read independently, and
                            // orientation only from a directory without ImageLength.
                            if (directory.containsTag(256)) {
                                Number imageWidth = directory.getInteger(256);
                                Intrinsics.checkNotNullExpressionValue(imageWidth, "getInteger(...)");
                                width = imageWidth.intValue();
                            }
                            if (directory.containsTag(257)) {
                                Number imageHeight = directory.getInteger(257);
                                Intrinsics.checkNotNullExpressionValue(imageHeight, "getInteger(...)");
                                height = imageHeight.intValue();
                            } else if (rotation == null && directory.containsTag(274)) {
                                Integer orientation = directory.getInteger(274);
                                if (orientation != null) {
                                    int orientationValue = orientation;
                                    // Orientation 3 gives 180, 6 gives 90, 8 gives 270 and any
                                    // other value gives 0; the first directory that sets rotation
                                    // this way wins.
                                    rotation = orientationValue != 3 ? orientationValue != 6 ? orientationValue != 8 ? 0 : 270 : 90 : 180;
                                } else {
                                    rotation = noRotation;
                                }
                            }
                            if (directory instanceof HeifDirectory) {
                                Integer quarterTurns = ((HeifDirectory) directory).getInteger(6);
                                if (quarterTurns != null) {
                                    // Quarter turns are negated and scaled, so 1 gives -90, which
                                    // the loop below brings to 270; 0 stays 0.
                                    rotation = -quarterTurns.intValue() * 90;
                                    while (rotation < 0) {
                                        rotation += 360;
                                    }
                                }
                                // A HEIF directory skips the GPS check below.
                                continue;
                            }
                            if (directory instanceof GpsDirectory) {
                                ((GpsDirectory) directory).getGeoLocation();
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // keep the size read before the failure
            }
            try {
                stream.close();
            } catch (Throwable e) {
            }
            // The third argument is always 0 here.
            return new BoundedPosition(width, height, 0);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    /**
     * Returns the video's width and height, with 0 for a value that could not be read, using
     * MediaMetadataRetriever over an EncryptedMediaDataSource and metadata-extractor over a
     * separate stream of the same file. Any exception inside the retriever block ends that block
     * early, and only errors from opening the stream escape.
     */
    public static final BoundedPosition readVideoMetadata(File file) {
        try {
            EncryptedFileInputStream stream = new EncryptedFileInputStream(file);
            int width = 0;
            int height = 0;
            try {
                EncryptedMediaDataSource dataSource = new EncryptedMediaDataSource(file);
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(dataSource);
                    String rotation = retriever.extractMetadata(24);
                    if (rotation != null) {
                        // the rotation angle is checked but not used
                        switch (rotation) {
                            case "90":
                            case "180":
                            case "270":
                            default:
                                break;
                        }
                    }
                    // extractMetadata returns null for a key the file does not carry, which is why
                    // each value below is null-checked before parsing.
                    String date = retriever.extractMetadata(5);
                    String widthText = retriever.extractMetadata(18);
                    String heightText = retriever.extractMetadata(19);
                    String duration = retriever.extractMetadata(9);
                    com.drew.metadata.Metadata metadata = null;
                    try {
                        // If readMetadata throws, the rewind is skipped and metadata stays null,
                        // so the directory fallbacks below are not used.
                        metadata = MetadataReader.readMetadata(stream);
                        stream.rewind();
                    } catch (Exception e) {
                    }
                    // The location string holds a signed latitude followed by a signed longitude,
                    // sometimes with a trailing "/". For example, "+37.42-122.08/" becomes
                    // "+37.42-122.08", which splits into "+37.42" and "-122.08".
                    String location = retriever.extractMetadata(23);
                    if (location != null) {
                        if (StringsKt.endsWith(location, "/", false)) {
                            location = StringsKt.dropLast(location, 1);
                        }
                        // The search starts at index 1 so that the latitude's own leading sign is
                        // not taken as the split point.
                        int separator = StringsKt.indexOf(location, '-', 1, false);
                        if (separator == -1) {
                            separator = StringsKt.indexOf(location, '+', 1, false);
                        }
                        // If neither '-' nor '+' is found, separator is -1 and substring throws,
                        // which skips the rest of the block, so width and height are never parsed
                        // and stay 0.
                        String latitude = location.substring(0, separator);
                        Intrinsics.checkNotNullExpressionValue(latitude, "substring(...)");
                        Double.parseDouble(latitude);
                        String longitude = location.substring(separator);
                        Intrinsics.checkNotNullExpressionValue(longitude, "substring(...)");
                        Double.parseDouble(longitude);
                    } else if (metadata != null) {
                        for (com.drew.metadata.Directory directory : (ArrayList<com.drew.metadata.Directory>) metadata.getDirectories()) {
                            if (directory instanceof Mp4Directory) {
                                if (((Mp4Directory) directory).containsTag(8193)) {
                                    ((Mp4Directory) directory).getDouble(8193);
                                }
                                if (((Mp4Directory) directory).containsTag(8194)) {
                                    ((Mp4Directory) directory).getDouble(8194);
                                }
                            }
                        }
                    }
                    // Non-numeric text throws NumberFormatException, which is caught below; a
                    // width assigned here is kept even if the height parse then fails.
                    width = widthText != null ? Integer.parseInt(widthText) : 0;
                    if (heightText != null) {
                        height = Integer.parseInt(heightText);
                    }
                    if (duration != null) {
                        Integer.parseInt(duration);
                    }
                    if (date != null) {
                        // Dates are parsed as compact basic-format timestamps with milliseconds
                        // and a literal Z, interpreted in UTC.
                        DateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss.SSS'Z'");
                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                        try {
                            format.parse(date);
                        } catch (Throwable e) {
                            new Date();
                        }
                    } else if (metadata != null) {
                        for (com.drew.metadata.Directory directory : (ArrayList<com.drew.metadata.Directory>) metadata.getDirectories()) {
                            if (directory instanceof Mp4Directory) {
                                if (((Mp4Directory) directory).containsTag(256)) {
                                    ((Mp4Directory) directory).getDate(256);
                                }
                                continue;
                            }
                            if (directory instanceof QuickTimeDirectory && ((QuickTimeDirectory) directory).containsTag(256)) {
                                ((QuickTimeDirectory) directory).getDate(256);
                            }
                        }
                    }
                } catch (Exception e) {
                    // keep the size read before the failure
                } finally {
                    // Closes the data source whether or not the block above completed.
                    dataSource.close();
                }
            } catch (Throwable e) {
            }
            try {
                stream.close();
            } catch (Throwable e) {
            }
            return new BoundedPosition(width, height, 0);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    /**
     * Math.getExponent returns 1024 only for NaN and the infinities, so this is true for every
     * finite value, including zero and subnormals.
     */
    public static boolean isNormal(double value) {
        return Math.getExponent(value) <= 1023;
    }
    /**
     * Returns the 53-bit significand of a finite double. For example, 1.0 has fraction bits 0 and
     * exponent 0, so the result is 0 with the implicit bit 1L<<52 added, which is
     * 4503599627370496.
     */
    public static long getDoubleMantissaBits(double value) {
        if (isNormal(value)) {
            // The mask keeps the low 52 bits, the IEEE 754 fraction field.
            long bits = Double.doubleToRawLongBits(value) & 4503599627370495L;
            // subnormal values have no implicit leading bit
            return Math.getExponent(value) == -1023 ? bits << 1 : bits | 4503599627370496L;
        }
        // Reached for NaN and both infinities.
        throw new IllegalArgumentException("not a normal value");
    }
    /**
     * Measures the text in regular weight at 12dp, then adds 22dp of width and uses a fixed height
     * of 22dp. If dpToPx(22) returned 44, text measuring 50px would give 94 by 44.
     */
    public static FloatOffset measureText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        Number fontSize = MathUtils.dpToPx(12);
        FloatOffset textSize = CommonUtilKt.measureTextSize(text, new WeightedLabel(Float.valueOf(fontSize.floatValue()), FontWeight.REGULAR), Integer.MAX_VALUE);
        return new FloatOffset(textSize.x + MathUtils.dpToPx(22), MathUtils.dpToPx(22));
    }
    /**
     * Returns the given file if it does not exist; otherwise it tries "name (1).ext", then raises
     * the counter until an unused name is found. For example, if "photo.jpg" and "photo (1).jpg"
     * both exist, the second pass matches " (1)." and produces "photo (2).jpg".
     */
    public static final File getUniqueFile(File file) {
        File candidate = file;
        try {
            while (candidate.exists()) {
                String name = candidate.getName();
                Intrinsics.checkNotNull(name);
                // baseName is everything before the last dot, or the whole name when there is no
                // dot.
                int dot = StringsKt.lastIndexOf(name, ".", StringsKt.getLastIndex(name), false);
                String baseName = dot >= 0 ? name.substring(0, dot) : name;
                Intrinsics.checkNotNullExpressionValue(baseName, "substring(...)");
                String extension = Localizer.getExtension(name);
                if (extension == null) {
                    extension = "";
                }
                // Matches a space, a parenthesised number and the following dot, so a counter is
                // recognised only when a dot comes after it.
                Pattern pattern = Pattern.compile("( \\(\\d+\\))\\.");
                Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                Matcher matcher = pattern.matcher(name);
                Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
                String counter;
                if (matcher.find()) {
                    // The counter and anything after it are cut from the base name, so "photo
                    // (1).jpg" yields the base "photo".
                    baseName = baseName.substring(0, matcher.start(0));
                    Intrinsics.checkNotNullExpressionValue(baseName, "substring(...)");
                    counter = matcher.group(0);
                    if (counter != null) {
                        counter = counter.substring(StringsKt.indexOf(counter, "(", 0, false) + 1, StringsKt.lastIndexOf(counter, ")", StringsKt.getLastIndex(counter), false));
                        Intrinsics.checkNotNullExpressionValue(counter, "substring(...)");
                    }
                    if (counter != null) {
                        // Only digits reach parseInt, but a number beyond the int range throws
                        // NumberFormatException, which the catch of Error below does not
                        // intercept.
                        counter = String.valueOf(Integer.parseInt(counter) + 1);
                    }
                } else {
                    // The first duplicate of a name without a counter gets 1.
                    counter = "1";
                }
                String parent = candidate.getParent();
                // Without a parent the new file is built from an empty parent path.
                candidate = new File(parent != null ? parent : "", baseName + " (" + counter + ")." + extension);
            }
            return candidate;
        } catch (Error e) {
            return file;
        }
    }

    /**
     * Tries the thread's context class loader, then the owner's class loader, then Class.forName,
     * returning the first class found. If all fail, the first ClassNotFoundException recorded is
     * thrown unchecked. A null loader (no context loader, or a bootstrap-loaded owner) is skipped.
     */
    public static Class loadClassWithFallback(Class owner, String className) {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            Class loaded = null;
            ClassNotFoundException firstError = null;
            if (contextClassLoader != null) {
                try {
                    loaded = contextClassLoader.loadClass(className);
                } catch (ClassNotFoundException e) {
                    firstError = e;
                }
            }
            ClassLoader classLoader = owner.getClassLoader();
            if (loaded == null && classLoader != null) {
                try {
                    loaded = classLoader.loadClass(className);
                } catch (ClassNotFoundException e) {
                    if (firstError == null) {
                        firstError = e;
                    }
                }
            }
            if (loaded == null) {
                try {
                    // Class.forName resolves through the class loader of this class.
                    loaded = Class.forName(className);
                } catch (ClassNotFoundException e) {
                    if (firstError == null) {
                        firstError = e;
                    }
                }
            }
            if (loaded == null) {
                // When loaded is still null, Class.forName has just failed and recorded an error
                // if none was recorded before, so firstError is never null here.
                throw firstError;
            }
            return loaded;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    /**
     * Accepts "HTTP/1.0", "HTTP/1.1" and "ICY" status lines. For example, "HTTP/1.1 404 Not Found"
     * gives HTTP_1_1, 404 and "Not Found"; "ICY 200 OK" gives HTTP_1_0, 200 and "OK". Anything
     * else throws ProtocolException with the whole line in the message.
     */
    public static StatusLine parseStatusLine(String statusLine) throws ProtocolException {
        Protocol protocol;
        int codeStart;
        String message;
        Intrinsics.checkNotNullParameter(statusLine, "statusLine");
        if (StringsKt.startsWith(statusLine, "HTTP/1.", false)) {
            // Requires "HTTP/1.x" followed by a space at index 8, so the code begins at index 9.
            if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            // The minor-version digit sits at index 7; only 0 and 1 are accepted.
            int minorVersion = statusLine.charAt(7) - '0';
            if (minorVersion == 0) {
                protocol = Protocol.HTTP_1_0;
            } else {
                if (minorVersion != 1) {
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                }
                protocol = Protocol.HTTP_1_1;
            }
            codeStart = 9;
        } else {
            // ICY responses are treated as HTTP/1.0, with the code starting right after "ICY ".
            if (!StringsKt.startsWith(statusLine, "ICY ", false)) {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            protocol = Protocol.HTTP_1_0;
            codeStart = 4;
        }
        // Exactly three characters after codeStart are taken as the status code.
        if (statusLine.length() < codeStart + 3) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        try {
            int codeEnd = codeStart + 3;
            String codeText = statusLine.substring(codeStart, codeEnd);
            Intrinsics.checkNotNullExpressionValue(codeText, "this as java.lang.String…ing(startIndex, endIndex)");
            int code = Integer.parseInt(codeText);
            // A line ending right after the code, such as "HTTP/1.1 204", gets an empty message;
            // otherwise a space must separate the code from the message, so "HTTP/1.1 2000" is
            // rejected.
            if (statusLine.length() <= codeEnd) {
                message = "";
            } else if (statusLine.charAt(codeEnd) == ' ') {
                message = statusLine.substring(codeStart + 4);
                Intrinsics.checkNotNullExpressionValue(message, "this as java.lang.String).substring(startIndex)");
            } else {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            return new StatusLine(protocol, code, message);
        } catch (NumberFormatException e) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
    }
    /**
     * Same parsing as parseMediaType, but any malformed input gives null instead of an exception.
     */
    public static MediaType parseMediaTypeOrNull(String mediaType) {
        Intrinsics.checkNotNullParameter(mediaType, "<this>");
        try {
            return parseMediaType(mediaType);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
    /**
     * Cleared after the first NoSuchMethodError so that later calls on older releases skip the
     * attempt.
     */
    public static boolean suppressLayoutAvailable = true;
    public static Method suppressLayoutMethod;
    public static boolean methodResolved;
    /**
     * From Android Q on, suppressLayout is called directly. Before Q, the call is tried while the
     * flag is still set, and a NoSuchMethodError turns later calls into no-ops.
     */
    public static void setSuppressLayout(ViewGroup viewGroup, boolean suppress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewGroup.suppressLayout(suppress);
        } else {
            if (suppressLayoutAvailable) {
                try {
                    viewGroup.suppressLayout(suppress);
                    return;
                } catch (NoSuchMethodError e) {
                    suppressLayoutAvailable = false;
                    return;
                }
            }
        }
    }
    /**
     * Strips "requester_type_N" to "N" for N from 0 to 8. Null or empty input, which
     * TextUtils.isEmpty catches before the switch, gives "unspecified"; any other string is
     * returned unchanged.
     */
    public static String mapRequesterType(String requesterType) {
        if (TextUtils.isEmpty(requesterType)) {
            return "unspecified";
        }
        switch (requesterType) {
            case "requester_type_0":
                return "0";
            case "requester_type_1":
                return "1";
            case "requester_type_2":
                return "2";
            case "requester_type_3":
                return "3";
            case "requester_type_4":
                return "4";
            case "requester_type_5":
                return "5";
            case "requester_type_6":
                return "6";
            case "requester_type_7":
                return "7";
            case "requester_type_8":
                return "8";
            default:
                return requesterType;
        }
    }
    /**
     * Reads "query_info_type" and maps "requester_type_0" to "requester_type_8" to the matching
     * ScarRequestType; a missing, empty or unknown value gives SCAR_REQUEST_TYPE_UNSPECIFIED.
     */
    public static ScarRequestType getScarRequestType(Bundle bundle) {
        // When the bundle nests the AdMob adapter extras under this key, the type is read from
        // that inner bundle instead of the outer one.
        Bundle adMobExtras = bundle.getBundle("com.google.ads.mediation.admob.AdMobAdapter");
        if (adMobExtras != null) {
            bundle = adMobExtras;
        }
        String queryInfoType = bundle.getString("query_info_type");
        if (TextUtils.isEmpty(queryInfoType)) {
            return ScarRequestType.SCAR_REQUEST_TYPE_UNSPECIFIED;
        }
        switch (queryInfoType) {
            case "requester_type_0":
                return ScarRequestType.SCAR_REQUEST_TYPE_ADMOB;
            case "requester_type_1":
                return ScarRequestType.SCAR_REQUEST_TYPE_INBOUND_MEDIATION;
            case "requester_type_2":
                return ScarRequestType.SCAR_REQUEST_TYPE_GBID;
            case "requester_type_3":
                return ScarRequestType.SCAR_REQUEST_TYPE_GOLDENEYE;
            case "requester_type_4":
                return ScarRequestType.SCAR_REQUEST_TYPE_YAVIN;
            case "requester_type_5":
                return ScarRequestType.SCAR_REQUEST_TYPE_UNITY;
            case "requester_type_6":
                return ScarRequestType.SCAR_REQUEST_TYPE_PAW;
            case "requester_type_7":
                return ScarRequestType.SCAR_REQUEST_TYPE_GUILDER;
            case "requester_type_8":
                return ScarRequestType.SCAR_REQUEST_TYPE_GAM_S2S;
            default:
                return ScarRequestType.SCAR_REQUEST_TYPE_UNSPECIFIED;
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure turns the cast to T into a no-op, so the original throwable is thrown as
        // is. The RuntimeException return type lets callers write "throw sneakyThrow(e)" and
        // satisfy the compiler, even though the method never returns normally.
        throw (T) thrown;
    }
}

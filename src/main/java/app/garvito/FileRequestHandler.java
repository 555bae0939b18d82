/*
 * Streams a file from the vault folder to a peer. Usually it sends the stored file through
 * EncryptedFileInputStream. When the request asks for jpg and the path names a HEIC or HEIF file,
 * it instead reads the whole file into memory, re-encodes it into a temporary cache file and
 * copies selected EXIF tags onto the result. Both paths end in the same CountingInputStream, so
 * progress and completion are reported through the shared ProgressReporter with the requested
 * path. Errors become plain-text responses, and unexpected exceptions are rethrown unchanged.
 * Every response carries permissive CORS headers.
 */
package app.garvito;

import app.cloud.drive.TransferCallbackHandler;
import app.progress.ProgressReporter;
import logging.AppLogger;
import app.server.CountingInputStream;
import app.server.HttpMethod;
import app.server.ResponseStatus;
import app.server.Route;
import kotlin.text.StringsKt;
import app.ui.StorageDirs;
import app.ui.VaultTaskContinuation;
import app.vault.crypto.EncryptedFileInputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.exifinterface.media.ExifInterface;

import com.google.android.gms.internal.ads.ServerResponse;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class FileRequestHandler extends Route {
    /**
     * Set to each request's converted temporary file, replacing any earlier value.
     */
    public File cachedFile;
    public final ProgressReporter server;

    public FileRequestHandler(ProgressReporter server, HttpMethod method) {
        super(method, "/file/");
        this.server = server;
    }

    @Override // app.server.Route
    public final ServerResponse respond(String path, Map header, HashMap params, String body, Map extra) {
        try {
            FileInputStream fileInputStream;
            long contentLength;
            Intrinsics.checkNotNullParameter(header, "header");
            // The path is checked against vaultRoot using canonical paths before anything is
            // opened. For example, ../x escapes the root and gets a 404 with no body.
            if (!isInside(StorageDirs.vaultRoot, new File(StorageDirs.vaultRoot, path))) {
                ResponseStatus notFoundStatus = ResponseStatus.NOT_FOUND;
                Intrinsics.checkNotNullParameter(notFoundStatus, "status");
                ServerResponse notFound = new ServerResponse(notFoundStatus, "text/plain", null, 0L);
                ((HashMap) notFound.headers).put("Access-Control-Allow-Origin", "*");
                ((HashMap) notFound.headers).put("Access-Control-Allow-Credentials", "true");
                return notFound;
            }
            // expectedFileType is optional. When it is absent, lowerCase stays null and the stored
            // file is served unchanged.
            String expectedType = (String) params.get("expectedFileType");
            String lowerCase;
            if (expectedType != null) {
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                // This lowercasing uses the default locale, while the cache file name below uses
                // Locale.ROOT.
                lowerCase = expectedType.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            } else {
                lowerCase = null;
            }
            // Conversion needs both conditions: the request asks for jpg in any letter case, and
            // heic or heif appears anywhere in the path, in any case. For example,
            // expectedFileType=JPG with path a/IMG.HEIC converts, while expectedFileType=png
            // serves the stored file.
            if (Intrinsics.areEqual(lowerCase, "jpg") && (StringsKt.contains(path, "heic", true) || StringsKt.contains(path, "heif", true))) {
                AppLogger.log("GarviToServer", "handle get file convert to jpg");
                File file = StorageDirs.vaultRoot;
                EncryptedFileInputStream encryptedFileInputStream = new EncryptedFileInputStream(new File(file, path));
                // The whole stream is read into memory in 512 KiB reads, into a buffer that starts
                // at 2 MiB, because both BitmapFactory and the EXIF reader below take the full
                // bytes.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(2097152);
                byte[] buffer = new byte[524288];
                // Seeded with a positive value only so the loop runs at least once. The loop ends
                // when read returns 0 or -1.
                int i = 524288;
                int matched = 0;
                while (i > 0) {
                    i = encryptedFileInputStream.read(buffer);
                    if (i > 0) {
                        byteArrayOutputStream.write(buffer, 0, i);
                    }
                }
                encryptedFileInputStream.close();
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();
                Intrinsics.checkNotNull(byteArray);
                // decodeByteArray returns null when the bytes cannot be decoded, which becomes a
                // 500 with a plain-text reason.
                Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                if (bitmap == null) {
                    AppLogger.log("GarviToServer", "handle get file convert to jpg fail");
                    ResponseStatus responseStatus = ResponseStatus.INTERNAL_ERROR;
                    Intrinsics.checkNotNullParameter(responseStatus, "status");
                    byte[] bytes = "Failed to decode original file".getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
                    long length = bytes.length;
                    ServerResponse errorResponse = new ServerResponse(responseStatus, "text/plain", byteArrayInputStream, length);
                    ((HashMap) errorResponse.headers).put("Access-Control-Allow-Origin", "*");
                    ((HashMap) errorResponse.headers).put("Access-Control-Allow-Credentials", "true");
                    return errorResponse;
                }
                Intrinsics.checkNotNull(lowerCase);
                Locale locale2 = Locale.ROOT;
                Intrinsics.checkNotNullExpressionValue(locale2, "ROOT");
                String lowerCase2 = lowerCase.toLowerCase(locale2);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                // A random UUID gives each request its own name, for example
                // nearby_drop_<uuid>.jpg, so concurrent conversions never write the same file.
                String cachedName = "nearby_drop_" + UUID.randomUUID() + "." + lowerCase2;
                File file2 = new File(StorageDirs.getCacheSubdir("vault"), cachedName);
                this.cachedFile = file2;
                Intrinsics.checkNotNull(file2);
                // Opened before the format is checked, so the unsupported branch below has to
                // close it as well.
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                // The case labels are the String.hashCode values of the names tested inside; for
                // example, "jpg" hashes to 105441. The equals check rejects other strings that
                // share a hash.
                switch (lowerCase.hashCode()) {
                    case 105441:
                        if (lowerCase.equals("jpg")) {
                            matched = 5;
                            // matched records that an encoder ran. JPEG and WEBP are written at
                            // quality 90, PNG at 100.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                            break;
                        }
                        break;
                    case 111145:
                        if (lowerCase.equals("png")) {
                            matched = 5;
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            break;
                        }
                        break;
                    case 3271912:
                        if (lowerCase.equals("jpeg")) {
                            matched = 5;
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                            break;
                        }
                        break;
                    case 3356560:
                        if (lowerCase.equals("webp")) {
                            matched = 5;
                            bitmap.compress(Bitmap.CompressFormat.WEBP, 90, fileOutputStream);
                            break;
                        }
                        break;
                }
                if (matched == 0) {
                    fileOutputStream.close();
                    ResponseStatus responseStatus2 = ResponseStatus.BAD_REQUEST;
                    Intrinsics.checkNotNullParameter(responseStatus2, "status");
                    byte[] bytes2 = "unsupported file format conversion".getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes2, "getBytes(...)");
                    ByteArrayInputStream byteArrayInputStream2 = new ByteArrayInputStream(bytes2);
                    long length2 = bytes2.length;
                    ServerResponse unsupportedResponse = new ServerResponse(responseStatus2, "text/plain", byteArrayInputStream2, length2);
                    ((HashMap) unsupportedResponse.headers).put("Access-Control-Allow-Origin", "*");
                    ((HashMap) unsupportedResponse.headers).put("Access-Control-Allow-Credentials", "true");
                    return unsupportedResponse;
                }
                fileOutputStream.close();
                // Tags are read from the original bytes and written onto the re-encoded file. Only
                // non-null values are copied, so tags absent from the source stay as the encoder
                // left them.
                ByteArrayInputStream byteArrayInputStream3 = new ByteArrayInputStream(byteArray);
                File file3 = file2;
                Intrinsics.checkNotNull(file3);
                String[] tags = {"DateTime", "DateTimeDigitized", "ExposureTime", "Flash", "FocalLength", "GPSAltitude", "GPSAltitudeRef", "GPSDateStamp", "GPSLatitude", "GPSLatitudeRef", "GPSLongitude", "GPSLongitudeRef", "GPSProcessingMethod", "GPSTimeStamp", "Make", "Model", "Orientation", "SubSecTime", "WhiteBalance"};
                ExifInterface exifReader = new ExifInterface(byteArrayInputStream3);
                ExifInterface exifReader2 = new ExifInterface(file3);
                // copy the original EXIF tags onto the converted file
                for (int i3 = 0; i3 < 19; i3++) {
                    String tag = tags[i3];
                    String value = exifReader.getAttribute(tag);
                    if (value != null) {
                        exifReader2.setAttribute(tag, value);
                    }
                }
                // saveAttributes rewrites the file, so its length is read only afterwards to match
                // the bytes that will be streamed.
                exifReader2.saveAttributes();
                File file4 = file2;
                Intrinsics.checkNotNull(file4);
                contentLength = file4.length();
                File file5 = file2;
                Intrinsics.checkNotNull(file5);
                fileInputStream = new FileInputStream(file5);
                // Each request has its own file; the open stream still reads it once it is removed.
                file5.delete();
            } else {
                File file6 = StorageDirs.vaultRoot;
                EncryptedFileInputStream encryptedFileInputStream2 = new EncryptedFileInputStream(new File(file6, path));
                // Unconverted files are served through EncryptedFileInputStream, with the length
                // taken from its reader. That stream is assignable to FileInputStream, so one
                // variable covers both branches.
                contentLength = encryptedFileInputStream2.reader.plainLength;
                fileInputStream = encryptedFileInputStream2;
            }
            ProgressReporter server = this.server;
            // Same reporting setup as the live route, with 2 and 26 in place of 3 and 27. The
            // content length is either the converted file's size or the reader's length.
            CountingInputStream countingStream = new CountingInputStream(fileInputStream, new TransferCallbackHandler(contentLength, server, this, path, 2), new VaultTaskContinuation(26, server, this, path, false));
            ResponseStatus responseStatus3 = ResponseStatus.OK;
            Intrinsics.checkNotNullParameter(responseStatus3, "status");
            ServerResponse response = new ServerResponse(responseStatus3, "", countingStream, contentLength);
            ((HashMap) response.headers).put("Access-Control-Allow-Origin", "*");
            ((HashMap) response.headers).put("Access-Control-Allow-Credentials", "true");
            return response;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // true when the file resolves to a location within the base folder
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = (base != null ? base : new File("")).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Appending the separator keeps a sibling folder such as vault2 from passing as inside
        // vault.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns; the erased cast lets checked exceptions leave respond without a throws
        // clause.
        throw (T) thrown;
    }
}

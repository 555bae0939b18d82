/*
 * Keeps preference values in encrypted form and provides a few independent input and media
 * helpers. getEncryptionKey builds a 24-character key once and caches it in a static field.
 * getEncryptedString and putEncryptedString both fetch that key, pass it together with the
 * preference name to TripleDes, and keep the Base64 text in the default SharedPreferences. The
 * other methods share no state: argument checks that throw on bad ranges or null elements, and
 * small routines for WebP downsampling, stream reading, string interleaving, transport stream
 * clock references and subtitle styles.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import analytics.Tracker;
import encoding.Base64Codec;
import app.util.StringUtils;
import com.google.android.exoplayer2.util.ParsableByteArray;
import subtitles.SubtitleStyle;
import support.ErrorReporter;
import support.Helpers;
import support.TripleDes;

/**
 * ImageUtils's static members that nothing in the program calls, moved here verbatim (stays out of the build,
 * see the README): library code merged in by the minifier (ExoPlayer's TS clock reference and subtitle style
 * resolution, range and null checks, a WebP sample size, a string interleave, a stream reader) and the
 * uncalled encrypted-preference helpers with their key.
 */
public final class ImageUtilsUncalledCases {
    /**
     * Cache for getEncryptionKey. It is public and not final, so anything that sets it to a
     * non-empty value changes the key that every later encrypt and decrypt uses.
     */
    public static String encryptionKey;
    /** Builds a 24 character key from the package name, padded with zeros. */
    public static String getEncryptionKey(Context context) {
        // The key is computed once and cached in a static field for the life of the process.
        if (TextUtils.isEmpty(encryptionKey)) {
            // Nothing synchronizes this method, so concurrent first calls may each build the key;
            // for the same package name they store equal strings.
            String packageName;
            try {
                packageName = context.getApplicationContext().getPackageName();
            } catch (Throwable e) {
                // Throwable is caught, so even an Error here is reported and the method still
                // returns a key.
                ErrorReporter.report(e);
                packageName = "";
            }
            // The 28 zeros guarantee at least 24 characters before the cut. An 11-character
            // package name gets 13 zeros; names longer than 24 characters are truncated.
            encryptionKey = (packageName + "0000000000000000000000000000").substring(0, 24);
        }
        return encryptionKey;
    }
    /**
     * Returns null when nothing is stored, when the stored text is empty, or when decoding or
     * decryption fails. The preference key is also passed to the cipher, so a value only decrypts
     * under the key it was stored with.
     */
    public static synchronized String getEncryptedString(Context context, Tracker tracker, String key, String defaultValue) {
        // Both accessors are static synchronized, so they share the class lock and a read never
        // runs alongside a write made through these methods.
        String result = null;
        try {
            // When the key is absent, getString returns defaultValue, and it then goes through the
            // same decode and decrypt as stored text; a default is treated as ciphertext, not
            // returned as is.
            String stored = PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
            if (!TextUtils.isEmpty(stored)) {
                String cipherKey = getEncryptionKey(context);
                try {
                    // The Base64 text is decoded first and then decrypted with both the
                    // 24-character key and the preference name, the reverse of the encode order in
                    // putEncryptedString.
                    byte[] decrypted = TripleDes.decrypt(cipherKey, key, Base64Codec.decode(stored));
                    // new String uses the platform default charset, the same one value.getBytes()
                    // uses when storing; on Android both are UTF-8.
                    result = new String(decrypted);
                } catch (Exception ignored) {}
            }
            // Logs an event only when there was stored data that could not be turned back into
            // text.
            if (!TextUtils.isEmpty(stored) && TextUtils.isEmpty(result)) {
                Helpers.logEvent(tracker, "cp", "TriDesEncryptError", key);
            }
        } catch (Exception e) {
            // The outer catch covers the preference read itself, for example the
            // ClassCastException getString throws when the key holds a non-string value.
            ErrorReporter.report(e);
        }
        return result;
    }
    /**
     * A null value throws inside the outer try; the error is reported and nothing is written.
     */
    public static synchronized void putEncryptedString(Context context, Tracker tracker, String key, String value) {
        // The write at the end uses apply(), which updates the in-memory preferences at once and
        // saves to disk in the background, so a getEncryptedString right after sees the new value.
        try {
            String cipherKey = getEncryptionKey(context);
            String encrypted = null;
            try {
                // A null value makes getBytes throw here, inside the inner try. encrypted stays
                // null, no event is logged because the value is empty, and the null written below
                // removes the key.
                encrypted = Base64Codec.encode(TripleDes.encrypt(cipherKey, key, value.getBytes()));
            } catch (Exception ignored) {}
            // Logs only when there was text to encrypt and no ciphertext came out; an empty value
            // never logs.
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(encrypted)) {
                Helpers.logEvent(tracker, "cp", "TriDesDecryptError", key);
            }
            // If encryption failed, null is stored. Under SharedPreferences this removes the key,
            // so a later read falls back to the default.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, encrypted).apply();
        } catch (Throwable e) {
            // Throwable is caught, so even an Error from the preference write is reported rather
            // than propagated.
            ErrorReporter.report(e);
        }
    }
    /**
     * Empty ranges pass: fromIndex == toIndex is accepted, as is (0, 0, 0). (2, 5, 4) throws
     * IndexOutOfBoundsException because toIndex exceeds size; (3, 2, 5) throws
     * IllegalArgumentException.
     */
    public static void checkRange(int fromIndex, int toIndex, int size) {
        // Bounds are checked before ordering, so a negative fromIndex reports IndexOutOfBounds
        // even when fromIndex > toIndex.
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException(StringUtils.builderOf("fromIndex: ", fromIndex, ", toIndex: ", toIndex, ", size: ")
                    .append(size).toString());
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException(StringUtils.joinInts(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
        }
    }
    /**
     * Uses the smaller of the two integer ratios and rounds it down to a power of two, so neither
     * decoded side drops below its target. An image smaller than the target in either dimension
     * gives ratio 0 and sample size 1.
     */
    public static int webpSampleSize(int actualWidth, int actualHeight, int targetWidth, int targetHeight) {
        // The target dimensions must be nonzero, or the integer division throws
        // ArithmeticException.
        int min = Math.min(actualHeight / targetHeight, actualWidth / targetWidth);
        // Rounds down to a power of two, at least 1. For 4000x3000 into 1000x1000, min(3, 4) = 3
        // gives sample size 2.
        int sampleSize = Math.max(1, min == 0 ? 0 : Integer.highestOneBit(min));
        // Log level 2 is VERBOSE.
        if (Log.isLoggable("Utils", 2) && sampleSize > 1) {
            // The message is built only when verbose logging is on and the image is actually
            // downsampled, so the usual path does no string work.
            StringBuilder builder = StringUtils.builderOf("Downsampling WEBP, sampleSize: ", sampleSize, ", target dimens: [",
                    targetWidth, "x");
            StringUtils.appendTwoInts(builder, targetHeight, "], actual dimens: [", actualWidth, "x");
            Log.v("Utils", builder.append(actualHeight).append("]").toString());
        }
        return sampleSize;
    }
    /**
     * Returns null on a read error and does not close the stream; the caller owns it.
     */
    public static byte[] readBytes(InputStream stream) {
        // Both the output's initial capacity and the read buffer are 16384 bytes; the output grows
        // past that as needed.
        ByteArrayOutputStream output = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            while (true) {
                // Blocks until data arrives or the stream ends; the loop ends only on -1 or an
                // IOException.
                int read = stream.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            // flush does nothing for a ByteArrayOutputStream.
            output.flush();
        } catch (IOException e) {
            // Log level 5 is WARN.
            if (Log.isLoggable("Utils", 5)) {
                Log.w("Utils", "Error reading data from stream", e);
            }
            // Bytes already read before the error are dropped along with the partial output.
            return null;
        }
        // An empty stream gives an empty array, not null.
        return output.toByteArray();
    }
    /** Merges two strings character by character; the first may be one character longer. */
    public static String interleave(String first, String second) {
        // Lengths must be equal or first one longer. ("abc", "de") gives "adbec", ("ab", "cd")
        // gives "acbd", and ("a", "bc") throws. A null argument throws NullPointerException here.
        int difference = first.length() - second.length();
        if (difference < 0 || difference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        int length = first.length();
        // The capacity is exactly the output length, so the builder never grows.
        int capacity = second.length() + length;
        StringBuilder builder = new StringBuilder(capacity);
        for (int index = 0; index < first.length(); index++) {
            builder.append(first.charAt(index));
            // This is false only on the last step when first is the longer string.
            if (second.length() > index) {
                builder.append(second.charAt(index));
            }
        }
        return builder.toString();
    }
    /** Reads the program clock reference from a transport stream packet, if present. */
    public static long readPcr(ParsableByteArray buffer, int startOfPacket, int pcrPid) {
        // Returns Long.MIN_VALUE + 1 whenever no PCR can be read: too few bytes, error flag set,
        // another PID, or no PCR in the adaptation field.
        buffer.setPosition(startOfPacket);
        // Five bytes are needed: four for the header and one for the adaptation field length read
        // below.
        if (buffer.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        // Reads the 4-byte transport packet header, sync byte included. 0x800000 is the transport
        // error indicator, bits 8 to 20 are the 13-bit PID, and 0x20 flags an adaptation field.
        int header = buffer.readInt();
        if ((0x800000 & header) != 0) {
            return -9223372036854775807L;
        }
        // Example: header 0x47410030 has no error bit, PID (0x010000 >> 8) = 256, and 0x20 set, so
        // an adaptation field follows.
        if ((0x1fff00 & header) >> 8 != pcrPid) {
            return -9223372036854775807L;
        }
        // The order of these checks matters: each readUnsignedByte consumes a byte. The first is
        // the adaptation field length, which must be at least 7 to hold flags plus a PCR. The
        // second is the flags byte, where 0x10 is the PCR flag.
        if ((header & 0x20) != 0 && buffer.readUnsignedByte() >= 7 && buffer.bytesLeft() >= 7
                && (buffer.readUnsignedByte() & 0x10) == 16) {
            byte[] pcrBytes = new byte[6];
            buffer.readBytes(pcrBytes, 0, 6);
            // Assembles the 33-bit PCR base: 32 bits from bytes 0 to 3, plus the top bit of byte
            // 4. The 9-bit extension that follows is ignored.
            return (pcrBytes[0] & 0xffL) << 25 | (pcrBytes[1] & 0xffL) << 17 | (pcrBytes[2] & 0xffL) << 9
                    | (pcrBytes[3] & 0xffL) << 1 | (0xffL & pcrBytes[4]) >> 7;
        }
        // Every return leaves the buffer's position past whatever was read so far, so callers must
        // reposition before reading the packet again.
        return -9223372036854775807L;
    }
    /**
     * With no base style, a single id returns the shared style object from the map itself, and
     * several ids are chained into a new style. With a base style, the referenced styles are
     * chained into it in place. A null style with an empty id array returns null.
     */
    public static SubtitleStyle resolveStyle(SubtitleStyle style, String[] styleIds, Map globalStyles) {
        // index is shared by the two loops below; only one of them runs per call.
        int index = 0;
        if (style == null) {
            if (styleIds == null) {
                return null;
            }
            if (styleIds.length == 1) {
                // An id missing from globalStyles gives null here.
                return (SubtitleStyle) globalStyles.get(styleIds[0]);
            }
            if (styleIds.length > 1) {
                SubtitleStyle chained = new SubtitleStyle();
                int length = styleIds.length;
                for (; index < length; index++) {
                    // Styles are chained onto the new object in array order; an id missing from
                    // the map passes null to chain.
                    chained.chain((SubtitleStyle) globalStyles.get(styleIds[index]));
                }
                return chained;
            }
        } else {
            // With a base style and null or empty ids, neither branch runs and the base style
            // comes back unchanged.
            if (styleIds != null && styleIds.length == 1) {
                style.chain((SubtitleStyle) globalStyles.get(styleIds[0]));
                return style;
            }
            if (styleIds != null && styleIds.length > 1) {
                int length = styleIds.length;
                for (; index < length; index++) {
                    style.chain((SubtitleStyle) globalStyles.get(styleIds[index]));
                }
            }
        }
        return style;
    }
    /**
     * count must not exceed elements.length, or indexing throws ArrayIndexOutOfBoundsException.
     * The loop stops at the first null: {a, null, null} with count 3 throws for index 1, and with
     * count 1 it passes.
     */
    public static void checkElementsNotNull(int count, Object[] elements) {
        for (int index = 0; index < count; index++) {
            if (elements[index] == null) {
                // Capacity 9 is the length of "at index ", plus the digits of the index.
                int capacity = String.valueOf(index).length() + 9;
                String message = StringUtils.withInt(index, "at index ", new StringBuilder(capacity));
                throw new NullPointerException(message);
            }
        }
    }
}

// AppFlags' library internals, which the minifier merged into it and which nothing in the program
// calls: androidx.core's PathParser (parsePathData = createNodesFromPathData, deepCopyPath =
// deepCopyNodes, isSamePathShape = canMorph, copyFloatArray = copyOfRange; PathDataNode's no-arg
// constructor and type/params fields are the library's private ones), the consent SDK's
// recordConsent and an ad SDK's persistAndSync/statSubscription/getNetworkType. Moved here unchanged from
// AppFlags.java with the imports only they used; this file stays out of the build (see the README).
package app.photo.util;

import app.prefs.SyncTask;
import java.util.ArrayList;
import androidx.core.graphics.PathParser.PathDataNode;
import config.ConfigManager;
import stats.StatRequest;
import android.content.Context;
import android.text.TextUtils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import androidx.core.content.ContextCompat;
import java.lang.reflect.Method;

/**
 * Independent static helpers: a network-type code, consent storage followed by a background sync,
 * subscription reporting, and parsing, comparing and copying path-data nodes. They share no
 * fields; recordConsent and persistAndSync share the class lock.
 */
class AppFlagsLibraryCases {
    // "0": no active network or other type, "1": type 0, "2"/"3": type 1 (with "3" when mobile data can be used)
    public static String getNetworkType(Context context) {
        if (context != null) {
            // The ConnectivityManager fetched here is also the receiver of the reflective call
            // further down.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                // Type 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI.
                int type = activeNetworkInfo.getType();
                if (type == 0) {
                    return "1";
                }
                if (type == 1) {
                    // Only the type-1 branch touches the SIM state, the permission and reflection;
                    // type 0 returns before any of them.
                    try {
                        // SIM state 1 is TelephonyManager.SIM_STATE_ABSENT, and permission result
                        // 0 is PERMISSION_GRANTED.
                        boolean simPresent = 1 != ((TelephonyManager) context.getSystemService("phone")).getSimState();
                        boolean canChangeNetwork = ContextCompat.checkSelfPermission(context, "android.permission.CHANGE_NETWORK_STATE") == 0;
                        // The method is reached through reflection. A missing method or a null
                        // result, which fails on unboxing, lands in the catch and yields "2".
                        Method declaredMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled", new Class[0]);
                        declaredMethod.setAccessible(true);
                        Boolean mobileDataEnabled = (Boolean) declaredMethod.invoke(connectivityManager, new Object[0]);
                        // && short-circuits, so the Boolean is unboxed only when a SIM is present
                        // and the permission is granted. Example: SIM present, permission granted
                        // and mobile data off gives "2".
                        if (simPresent && canChangeNetwork && mobileDataEnabled.booleanValue()) {
                            return "3";
                        }
                    } catch (Throwable throwable) {
                        // Any failure among the SIM, permission and reflection steps is logged and
                        // falls through to "2", never to "0".
                        ContentHost.logThrowable(throwable);
                    }
                    return "2";
                }
            }
        }
        // Reached for a null context, no active network, or a network type other than 0 and 1.
        return "0";
    }

    /**
     * Does nothing when context, consentInfo or key is null. The key passed on is
     * consentInfo.i(key), not key itself.
     */
    public static synchronized void recordConsent(Context context, com.google.android.gms.internal.consent_sdk.ConsentComponent consentInfo, String key, String value) { if (context != null && consentInfo != null && key != null) {
            // Storing happens under the class lock; the sync thread started inside runs outside
            // it.
            persistAndSync(context, consentInfo.i(key), value);
        }
    }

    /**
     * Synchronized on the class, the same lock recordConsent holds, so the nested call re-enters
     * it. An empty or null key skips storing, but a sync thread is still started on every call
     * with a non-null context.
     */
    public static synchronized void persistAndSync(Context context, String key, String value) { if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(key)) {
            // The value is stored on the calling thread before the sync thread starts, so the task
            // begins after the write has returned.
            ContentHost.storeValue(context, key, value);
        }
        // A new thread per call; the task gets the key even when it was empty or null and nothing
        // was stored.
        new Thread(new SyncTask(13, key, context)).start();
    }

    /**
     * Returns true only when send gives a non-null result and the subscription was marked
     * reported. Any throwable is logged and gives false.
     */
    public static boolean statSubscription(Context context, String subscription) {
        // Logged before the try, so the message appears even when sending fails.
        ContentHost.logDebug("mspl", "stat sub " + subscription);
        // The request variant follows ConfigManager's primaryMode at call time; both are used
        // through the AdListener type.
        AdListener adListener = ConfigManager.getInstance().primaryMode ? new StatRequest(3) : new StatRequest(4);
        try {
            if (adListener.send(null, context, subscription) == null) {
                return false;
            }
            // If markReported throws, the catch logs it and false is returned although send
            // already succeeded.
            ContentHost.markReported(context, subscription);
            return true;
        } catch (Throwable throwable) {
            ContentHost.logThrowable(throwable);
            return false;
        }
    }

    /**
     * Compares command letters and parameter counts only, not parameter values. A null on either
     * side, even both, gives false.
     */
    public static boolean isSamePathShape(PathDataNode[] first, PathDataNode[] second) {
        if (first == null || second == null) {
            return false;
        }
        if (first.length != second.length) {
            return false;
        }
        for (int i = 0; i < first.length; i++) {
            // Example: M [1, 2] and M [5, 6] match; M [1, 2] and L [1, 2] do not, nor do M [1, 2]
            // and M [1].
            if (first[i].mType != second[i].mType || first[i].mParams.length != second[i].mParams.length) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies like Arrays.copyOf. For example, newLength 5 with a source of length 3 copies three
     * values and pads with two 0.0f. A shorter newLength truncates. A negative newLength throws
     * IllegalArgumentException.
     */
    public static float[] copyFloatArray(int newLength, float[] source) {
        int maxLength;
        if (newLength >= 0) {
            if (source.length >= 0) {
                // A null source throws NullPointerException at source.length. With newLength 0 the
                // result is an empty array and nothing is copied.
                maxLength = Math.min(newLength, source.length);
                float[] copy = new float[newLength];
                System.arraycopy(source, 0, copy, 0, maxLength);
                return copy;
            }
            throw new ArrayIndexOutOfBoundsException();
        }
        throw new IllegalArgumentException();
    }

    /**
     * Splits path data into segments, each starting at a command letter and holding the numbers
     * after it. For example, "M10,20L30-5" gives M [10, 20] and L [30, -5]. The first character
     * always starts a segment, because the scan begins at index 1. A null path gives null, and an
     * empty path gives an empty array.
     */
    public static PathDataNode[] parsePathData(String path) {
        float[] values;
        if (path == null) {
            return null;
        }
        // start is the first character of the current segment and end scans for the next command
        // letter; after each segment start jumps to that letter and end steps past it.
        int start = 0;
        ArrayList arrayList = new ArrayList();
        int end = 1;
        // Each pass of this loop emits at most one node, for the slice between start and the
        // command letter found at end.
        while (end < path.length()) {
            // a segment ends at the next command letter (exponent markers excluded)
            while (end < path.length()) {
                char charAt = path.charAt(end);
                // The product test is true exactly when charAt lies within 'a'..'z' or 'A'..'Z'.
                // 'e' and 'E' are excluded so an exponent such as "1e-3" stays inside its number.
                if (((charAt - 'a') * (charAt - 'z') <= 0 || (charAt - 'A') * (charAt - 'Z') <= 0) && charAt != 'e' && charAt != 'E') {
                    break;
                }
                end++;
            }
            // Whitespace around the slice is trimmed, so a blank slice adds no node; for example
            // "M1 2 L3 4" yields the segments "M1 2" and "L3 4".
            String trim = path.substring(start, end).trim();
            if (trim.length() > 0) {
                if (!(trim.charAt(0) == 'z' || trim.charAt(0) == 'Z')) {
                    try {
                        // Sized to the segment length because a segment cannot hold more numbers
                        // than characters. The array is trimmed to count afterwards.
                        float[] parsed = new float[trim.length()];
                        int count = 0;
                        // Index 0 is the command letter, so number scanning starts at 1.
                        int numberStart = 1;
                        int length = trim.length();
                        while (numberStart < length) {
                            int numberEnd = numberStart;
                            boolean afterExponent = false;
                            boolean seenDot = false;
                            boolean endOfNumber = false;
                            // the separator character already begins the next number
                            boolean nextStartsHere = false;
                            // A number ends at a space, a comma, a '-' that is neither leading nor
                            // after 'e' or 'E', or a second '.'; any other character extends it.
                            while (numberEnd < trim.length()) {
                                char current = trim.charAt(numberEnd);
                                // A space or comma ends the current number and is skipped. A '-'
                                // that is not at the number's start and not right after an
                                // exponent ends it too, and the '-' becomes the sign of the next
                                // number, as in "30-5".
                                if (current != ' ') {
                                    if (current != 'E' && current != 'e') {
                                        switch (current) {
                                            case ',':
                                                afterExponent = false;
                                                endOfNumber = true;
                                                break;
                                            case '-':
                                                // numberEnd equal to numberStart means the '-' is
                                                // the leading sign of this number, so scanning
                                                // continues.
                                                if (numberEnd != numberStart && !afterExponent) {
                                                    afterExponent = false;
                                                    endOfNumber = true;
                                                    nextStartsHere = true;
                                                    break;
                                                }
                                                afterExponent = false;
                                                break;
                                            case '.':
                                                // A second '.' starts a new number at that dot, so
                                                // "0.5.5" reads as 0.5 and .5.
                                                if (!seenDot) {
                                                    afterExponent = false;
                                                    seenDot = true;
                                                    break;
                                                }
                                                afterExponent = false;
                                                endOfNumber = true;
                                                nextStartsHere = true;
                                                break;
                                            default:
                                                afterExponent = false;
                                                break;
                                        }
                                    } else {
                                        // Marks that the next character follows an exponent, so a
                                        // following '-' is read as the exponent's sign.
                                        afterExponent = true;
                                    }
                                } else {
                                    afterExponent = false;
                                    endOfNumber = true;
                                }
                                if (endOfNumber) {
                                    break;
                                }
                                numberEnd++;
                            }
                            // Adjacent separators such as ", " produce an empty span that is
                            // skipped rather than parsed.
                            if (numberStart < numberEnd) {
                                // A lone "-" or "." throws NumberFormatException, handled below;
                                // for example "M-,1" fails on "-".
                                parsed[count] = Float.parseFloat(trim.substring(numberStart, numberEnd));
                                count++;
                            }
                            if (nextStartsHere) {
                                numberStart = numberEnd;
                            } else {
                                // Skips the space or comma that ended the number. When the number
                                // ended on '-' or a second '.', numberStart stays on that
                                // character so it opens the next number.
                                numberStart = numberEnd + 1;
                            }
                        }
                        // Trims the oversized buffer to the count actually parsed; "M10,20" gives
                        // count 2 from a six-slot buffer.
                        values = copyFloatArray(count, parsed);
                    } catch (NumberFormatException e) {
                        // Rethrown unchecked, keeping the NumberFormatException as its cause.
                        throw new RuntimeException(com.google.android.gms.internal.measurement.t_2.k("error in parsing \"", trim, "\""), e);
                    }
                } else {
                    // 'z' and 'Z' segments are not parsed and always get empty params.
                    values = new float[0];
                }
                char command = trim.charAt(0);
                PathDataNode pathSegment = new PathDataNode();
                pathSegment.type = command;
                pathSegment.params = values;
                arrayList.add(pathSegment);
            }
            // The command letter at end becomes the next segment's start; end moves one past it so
            // the inner scan does not stop on that same letter.
            start = end;
            end++;
        }
        // Picks up a one-letter command at the very end that the loop exits before handling. For
        // example, "M1 2Z" ends with start at 'Z' and end one past it, so Z is added with no
        // params.
        if (end - start == 1 && start < path.length()) {
            char command = path.charAt(start);
            float[] emptyValues = new float[0];
            PathDataNode lastSegment = new PathDataNode();
            lastSegment.type = command;
            lastSegment.params = emptyValues;
            arrayList.add(lastSegment);
        }
        // Nodes come out in the order their command letters appear in the path.
        return (PathDataNode[]) arrayList.toArray(new PathDataNode[arrayList.size()]);
    }

    /**
     * Each segment gets a fresh params array, so editing the copy never changes source. A null
     * array gives null, and a null element throws.
     */
    public static PathDataNode[] deepCopyPath(PathDataNode[] source) {
        if (source == null) {
            return null;
        }
        // The outer array is new as well, so replacing an element in the copy leaves source
        // unchanged.
        PathDataNode[] copy = new PathDataNode[source.length];
        for (int i = 0; i < source.length; i++) {
            // The command character is copied by value into a fresh node, so copy and source nodes
            // share no object.
            PathDataNode pathSegment = new PathDataNode();
            pathSegment.type = source[i].type;
            // Copying with the source's own length gives an exact copy; a node whose params is
            // null throws NullPointerException here.
            pathSegment.params = copyFloatArray(source[i].params.length, source[i].params);
            copy[i] = pathSegment;
        }
        return copy;
    }
}

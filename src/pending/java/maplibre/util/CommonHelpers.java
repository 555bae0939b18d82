/*
 * A grab-bag of static helpers: strict-mode error gating, string and integer utilities, Fragment
 * and back-stack lookups, lazy creation of the shared NearDropManager, GIF metadata parsing over a
 * SequentialReader, and View alpha and flag access. The three GIF readers each expect the stream
 * to sit at the start of their structure: readGifHeader at the file signature, readImageDescriptor
 * at the image descriptor fields, and readGifExtension at the extension type byte. Each leaves the
 * stream just past what it consumed. The static flags are shared by every caller and every
 * subclass instance, so a fallback chosen once applies process-wide.
 */
package maplibre.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager.BackStackEntry;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function0;

import app.cloud.CloudCompat;

import com.drew.metadata.StringValue;

import app.ui3.CommonUtilKt;

import corner.CornerShape;

import descriptors.LoopDescriptor;

import com.drew.metadata.gif.GifHeaderDirectory;
import com.drew.metadata.gif.GifImageDirectory;
import gif.GifDescriptor;
import com.drew.metadata.gif.GifAnimationDirectory;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.garvito.NearDropManager;

import org.maplibre.android.MapStrictModeException;

import com.drew.lang.ByteArrayReader;
import com.drew.lang.Charsets;
import com.drew.lang.SequentialReader;

import shapes.Point;
import shapes.Segment;
import shapes.ShapeState;

import app.ui.DelayedLaunchCoroutine;
import app.ui.FragmentHostActivity;
import app.ui.SystemUiFragment;

import kotlin.collections.CollectionsKt;

public abstract class CommonHelpers {
    /**
     * Read by throwStrictError and throwStrictException; while false both return without throwing.
     * It is volatile so a change made on one thread is seen by calls on others.
     */
    public static volatile boolean strictMode = false;
    /**
     * Starts true and is set to false the first time the transition-alpha methods are missing,
     * after which both alpha helpers go straight to the plain alpha property.
     */
    public static boolean transitionAlphaSupported = true;
    /**
     * Set true after the first reflective lookup attempt, whether or not it succeeded, so the
     * lookup runs at most once per true-setting. mViewFlagsField stays null if the lookup failed,
     * which turns setViewFlagsInternal into a no-op.
     */
    public static boolean viewFlagsFieldFetched = false;
    public static Field mViewFlagsField;

    /**
     * Throws only in strict mode, otherwise returns silently. The cause is folded into the message
     * text through its toString and is not chained, so a null cause gives a message such as "msg -
     * null".
     */
    public static void throwStrictError(String errorMessage, Throwable cause) {
        if (strictMode) {
            throw new MapStrictModeException(String.format("%s - %s", errorMessage, cause));
        }
    }

    /**
     * Wraps the key in double quotes and percent-encodes newline, carriage return and double
     * quote, copying every other character as is. For example a"b becomes "a%22b", and an empty
     * key appends just two quotes.
     */
    public static void appendEscapedKey(StringBuilder buf, String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        buf.append('\"');
        int j = key.length();
        int k = 0;
        while (k < j) {
            char c = key.charAt(k);
            switch (c) {
                case '\n':
                    buf.append("%0A");
                    break;

                case '\r':
                    buf.append("%0D");
                    break;

                case '\"':
                    buf.append("%22");
                    break;

                default:
                    buf.append(c);
            }

            ++k;
        }

        buf.append('\"');
    }

    /**
     * Asks CommonUtilKt for the permissions that are not granted, using the fragment's context.
     * requireContext throws if the fragment is not attached, so call this only while it is.
     */
    public static final ArrayList filterPermissions(Fragment $this$filterPermissions, String[] permissions) {
        Intrinsics.checkNotNullParameter($this$filterPermissions, "<this>");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Context context = $this$filterPermissions.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        return CommonUtilKt.getDeniedPermissions(context, permissions);
    }

    /**
     * Adds in long arithmetic and checks that narrowing back to int loses nothing. For
     * Integer.MAX_VALUE + 1 the long sum is 2147483648, which narrows to -2147483648, so the
     * values differ and ArithmeticException is thrown.
     */
    public static int checkedAdd2(int a, int b) {
        long sum = (long)a + b;
        int result = (int)sum;

        if (sum == (long)result) {
            return result;
        } else {
            throw new ArithmeticException("overflow: checkedAdd(" + a + ", " + b + ")");
        }
    }

    /**
     * The lower bound is tested first, so if minimumValue exceeds maximumValue a value below the
     * minimum yields the minimum and any other yields the maximum. For example clamp(7, 0, 5)
     * returns 5.
     */
    public static int clamp(int $this$clamp, int minimumValue, int maximumValue) {
        if ($this$clamp < minimumValue) {
            return minimumValue;
        } else {
            return $this$clamp > maximumValue ? maximumValue : $this$clamp;
        }
    }

    /**
     * With no pending cause, a failure from close propagates as is. With a pending cause, a close
     * failure is attached to it as a suppressed exception so the original error stays primary. A
     * null closeable does nothing.
     */
    public static final void closeWithSuppressed(Closeable $this$closeWithSuppressed, Throwable cause1) {
        try {
            if ($this$closeWithSuppressed != null) {
                if (cause1 == null) {
                    $this$closeWithSuppressed.close();
                } else {
                    try {
                        $this$closeWithSuppressed.close();
                    } catch (Throwable closeError) {
                        CloudCompat.addSuppressedException(cause1, closeError);
                    }

                }
            }
        } catch (Throwable thrown) {
            // close() may throw a checked exception that this method does not declare
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Starts the task on GlobalScope with an empty context and default start, so it is not bound
     * to any lifecycle. The Job returned by launch is discarded, leaving callers no handle to
     * cancel it.
     */
    public static final void launchInScope(long delayMillis, Function0 task) {
        DelayedLaunchCoroutine delayedLaunchCoroutine = new DelayedLaunchCoroutine(delayMillis, task, null);
        BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, delayedLaunchCoroutine);
    }

    /**
     * Returns the runtime class's binary name, so a subclass or nested fragment gives its own name
     * (with $ for nested classes), not the declared type.
     */
    public static final String getFragmentClassName(Fragment $this$fragmentClassName) {
        Intrinsics.checkNotNullParameter($this$fragmentClassName, "<this>");
        Class fragmentClass = $this$fragmentClassName.getClass();
        String className = fragmentClass.getName();
        return className;
    }

    /**
     * Double-checked creation: the unlocked check avoids taking the lock once the instance exists,
     * and the second check under the lock keeps two racing threads from each creating one.
     */
    public static NearDropManager getInstance() {
        if (NearDropManager.sharedInstance == null) {
            synchronized(NearDropManager.class){
                if (NearDropManager.sharedInstance == null) {
                    NearDropManager.sharedInstance = new NearDropManager();
                }
            }
        }

        NearDropManager mgr = NearDropManager.sharedInstance;
        Intrinsics.checkNotNull(mgr);
        return mgr;
    }

    /**
     * Collects the names of the back-stack entries in index order. Entries whose i is null are
     * skipped, so the list can be shorter than the loop count, and an empty back stack gives an
     * empty list.
     */
    public static final ArrayList getBackStackNames(FragmentManager $this$backStackNames) {
        ArrayList result = new ArrayList();
        int entryCount = $this$backStackNames.z();

        for(int index = 0; index < entryCount; ++index) {
            BackStackEntry entry = (BackStackEntry) $this$backStackNames.d.get(index);
            Intrinsics.checkNotNullExpressionValue(entry, "getBackStackEntryAt(...)");
            String name = entry.i;
            if (name != null) {
                result.add(name);
            }
        }

        return result;
    }

    /**
     * Looks at foreground, then background, then hidden fragments and returns the last element of
     * the first non-empty list. Returns null only when all three lists are empty.
     */
    public static final Fragment getLastFragment(FragmentHostActivity $this$lastFragment) {
        ArrayList hiddenFragmentList = $this$lastFragment.hiddenFragments;
        ArrayList backgroundFragmentList = $this$lastFragment.backgroundFragments;
        ArrayList foregroundFragmentList = $this$lastFragment.foregroundFragments;
        if (!foregroundFragmentList.isEmpty()) {
            return (Fragment)CollectionsKt.last(foregroundFragmentList);
        } else if (!backgroundFragmentList.isEmpty()) {
            return (Fragment)CollectionsKt.last(backgroundFragmentList);
        } else {
            return !hiddenFragmentList.isEmpty() ? (Fragment)CollectionsKt.last(hiddenFragmentList) : null;
        }
    }

    /**
     * Returns null when the fragment's activity is null or not a FragmentHostActivity, since
     * instanceof is false in both cases.
     */
    public static final Fragment getCurrentFragment(SystemUiFragment $this$currentFragment) {
        FragmentActivity activity = $this$currentFragment.getActivity();
        FragmentHostActivity hostActivity;
        if (activity instanceof FragmentHostActivity) {
            hostActivity = (FragmentHostActivity)activity;
        } else {
            hostActivity = null;
        }

        return hostActivity != null ? getLastFragment(hostActivity) : null;
    }

    /**
     * True only for a non-null URI whose scheme is exactly "content" and authority exactly
     * "media"; the comparisons are case-sensitive.
     */
    public static boolean isMediaContentUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Java's % keeps the sign of the dividend, so negative remainders are shifted up by 65536. For
     * example -1 gives 65535 and 70000 gives 4464.
     */
    public static int toUnsigned16(int i) {
        int result = i % 65536;
        return result >= 0 ? result : result + 65536;
    }

    /**
     * Dispatches on the GIF extension label: 1 plain text, 249 graphic control, 254 comment and
     * 255 application. The byte casts are needed because readByte is signed, so 249 compares as
     * -7. Built directories and errors are passed to directory.a.
     */
    public static void readGifExtension(SequentialReader stream, com.drew.metadata.Metadata directory) throws IOException {
        byte extType = stream.readByte();
        short controlSize = stream.readShort();
        // Records where the first data block should end so the stream can be moved there after
        // parsing.
        long extEnd = stream.position + (long)controlSize;
        com.drew.metadata.ErrorDirectory err = null;
        switch (extType) {
            case (byte) 1:
                // A plain-text block is accepted only with its fixed 12-byte header, which is
                // skipped before its sub-blocks are passed over. Any other size records an error
                // and reads nothing more here.
                if (controlSize == 12) {
                    stream.skip(12L);

                    while(true) {
                        short blockSize = stream.readShort();
                        if (blockSize == 0) {
                            break;
                        }

                        stream.skip((long)blockSize);
                    }
                } else {
                    err = new com.drew.metadata.ErrorDirectory(String.format("Invalid GIF plain text block size. Expected %d, got %d.", 12, controlSize));
                }

                if (err != null) {
                    directory.a(err);
                }
                break;
            case (byte) 249:
                com.drew.metadata.Directory gcDirectory = new com.drew.metadata.gif.GifControlDirectory();
                gcDirectory.setDescriptor(new GifDescriptor(gcDirectory, 1));
                int pkt = stream.readShort();
                com.drew.metadata.gif.GifControlDirectory.DisposalMethod disposalMethod;
                // The disposal method sits in bits 2 to 4 of the packed byte. For example a packed
                // value of 0x09 gives (9 >> 2) & 7 = 2, restore to background colour; values 4 to
                // 7 map to TO_BE_DEFINED.
                switch (pkt >> 2 & 7) {
                    case 0:
                        disposalMethod = com.drew.metadata.gif.GifControlDirectory.DisposalMethod.NOT_SPECIFIED;
                        break;
                    case 1:
                        disposalMethod = com.drew.metadata.gif.GifControlDirectory.DisposalMethod.DO_NOT_DISPOSE;
                        break;
                    case 2:
                        disposalMethod = com.drew.metadata.gif.GifControlDirectory.DisposalMethod.RESTORE_TO_BACKGROUND_COLOR;
                        break;
                    case 3:
                        disposalMethod = com.drew.metadata.gif.GifControlDirectory.DisposalMethod.RESTORE_TO_PREVIOUS;
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        disposalMethod = com.drew.metadata.gif.GifControlDirectory.DisposalMethod.TO_BE_DEFINED;
                        break;
                    default:
                        disposalMethod = com.drew.metadata.gif.GifControlDirectory.DisposalMethod.INVALID;
                }

                gcDirectory.setObject(2, disposalMethod);
                // Bit 1 of the packed byte is the user-input flag and bit 0 the transparent-colour
                // flag in the GIF format.
                gcDirectory.setBoolean(3, (pkt & 2) >> 1 == 1);
                gcDirectory.setBoolean(4, (pkt & 1) == 1);
                gcDirectory.setInt(1, stream.readUnsignedShort());
                gcDirectory.setInt(5, stream.readShort());
                // Consumes the zero-length block terminator that ends the graphic control
                // extension.
                stream.skip(1L);
                directory.a(gcDirectory);
                break;
            case (byte) 254:
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                // The size already read is the first block's length; each following length byte is
                // masked to 0..255 and reading stops at a zero-length block.
                for(int blockLength = controlSize; blockLength > 0; blockLength = stream.readByte() & 255) {
                    baos.write(stream.readBytes(blockLength), 0, blockLength);
                }

                byte[] commentBytes = baos.toByteArray();
                Object commentDirectoryState = com.drew.metadata.gif.GifCommentDirectory.a;
                StringValue comment = new StringValue(commentBytes, Charsets.SECONDARY);
                com.drew.metadata.Directory commentDirectory = new com.drew.metadata.gif.GifCommentDirectory();
                commentDirectory.setDescriptor(new GifDescriptor(commentDirectory, 0));
                commentDirectory.setStringValue(1, comment);
                directory.a(commentDirectory);
                break;
            case (byte) 255:
                // Application extensions are parsed only when the identifier block is 11 bytes,
                // the eight-character application identifier plus three-byte code. Any other size
                // records an error.
                if (controlSize == 11) {
                    byte[] appIdBytes = stream.readBytes(controlSize);
                    String appId = new String(appIdBytes, Charsets.PRIMARY);
                    // XMP is stored with each length byte kept in the stream, so the loop writes
                    // the length byte and its data together to rebuild the raw packet.
                    if (appId.equals("XMP DataXMP")) {
                        ByteArrayOutputStream xmpStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[257];

                        while(true) {
                            byte blockLength = stream.readByte();
                            if (blockLength == 0) {
                                byte[] xmpBytes = xmpStream.toByteArray();
                                // the collected data ends with a 257-byte trailer that is not passed on
                                if (xmpBytes.length - 257 > 0) {
                                    Object xmpReaderState = com.drew.metadata.xmp.XmpReader.a;
                                    com.drew.metadata.xmp.XmpReader.a(xmpBytes, 0, xmpBytes.length - 257, directory, null);
                                }
                                break;
                            }

                            int length = blockLength & 255;
                            buffer[0] = blockLength;
                            stream.read(buffer, 1, length);
                            xmpStream.write(buffer, 0, length + 1);
                        }
                    } else if (appId.equals("ICCRGBG1012")) {
                        // The ICC profile is spread over sub-blocks that are concatenated; an
                        // empty result is not passed on.
                        int blockLength = stream.readByte() & 255;
                        ByteArrayOutputStream iccStream = new ByteArrayOutputStream();

                        for(; blockLength > 0; blockLength = stream.readByte() & 255) {
                            iccStream.write(stream.readBytes(blockLength), 0, blockLength);
                        }

                        byte[] iccBytes = iccStream.toByteArray();
                        if (iccBytes.length != 0) {
                            com.drew.metadata.icc.IccReader.b(new ByteArrayReader(iccBytes, 0), directory, null);
                        }
                    } else if (appId.equals("NETSCAPE2.0")) {
                        // Skips the sub-block length and sub-block id, reads the loop count, then
                        // skips the terminator.
                        stream.skip(2L);
                        int loopCount = stream.readUnsignedShort();
                        stream.skip(1L);
                        com.drew.metadata.Directory loopingDirectory = new GifAnimationDirectory();
                        loopingDirectory.setDescriptor(new LoopDescriptor(loopingDirectory, 29));
                        loopingDirectory.setInt(1, loopCount);
                        directory.a(loopingDirectory);
                    } else {
                        // skip the sub-blocks of an unrecognised application extension
                        while(true) {
                            short subBlockSize = stream.readShort();
                            if (subBlockSize == 0) {
                                break;
                            }

                            stream.skip((long)subBlockSize);
                        }
                    }
                } else {
                    err = new com.drew.metadata.ErrorDirectory(String.format("Invalid GIF application extension block size. Expected %d, got %d.", 11, controlSize));
                    directory.a(err);
                }
                break;
            default:
                err = new com.drew.metadata.ErrorDirectory(String.format("Unsupported GIF extension block with type 0x%02X.", extType));
                directory.a(err);
        }

        // Only moves forward: when parsing already went past extEnd, as multi-block extensions do,
        // remaining is not positive and nothing is skipped.
        long remaining = extEnd - stream.position;
        if (remaining > 0L) {
            stream.skip(remaining);
        }
    }

    /**
     * Validation stops early: a bad signature or a version other than 87a or 89a records an error
     * and returns the directory with only what was set before that point.
     */
    public static GifHeaderDirectory readGifHeader(SequentialReader stream) throws IOException {
        GifHeaderDirectory header = new GifHeaderDirectory();
        header.setDescriptor(new GifDescriptor(header, 2));
        String signature = stream.readString(3);
        if (!signature.equals("GIF")) {
            header.addError("Invalid GIF file signature");
            return header;
        } else {
            String version = stream.readString(3);
            if (!version.equals("87a") && !version.equals("89a")) {
                header.addError("Unexpected GIF version");
                return header;
            } else {
                header.setString(1, version);
                header.setInt(2, stream.readUnsignedShort());
                header.setInt(3, stream.readUnsignedShort());
                // The packed logical screen descriptor byte: bit 7 global colour table flag, bits
                // 4 to 6 colour resolution, bit 3 sort flag, bits 0 to 2 table size.
                short b = stream.readShort();
                boolean globalColorTable = (b >> 7) != 0;
                // Shift binds looser than +, so this is 1 << ((b & 7) + 1). For example size bits
                // 7 give 256 colours, and colour-resolution bits 0x70 give a depth of 8.
                int colorTableSize = 1 << (b & 7) + 1;
                int colorDepth = ((b & 112) >> 4) + 1;
                header.setInt(4, colorTableSize);
                // The sort flag is stored only for 89a files.
                if (version.equals("89a")) {
                    header.setBoolean(5, (b & 8) != 0);
                }

                header.setInt(6, colorDepth);
                header.setBoolean(7, globalColorTable);
                header.setInt(8, stream.readShort());
                b = stream.readShort();
                if (b != 0) {
                    // A zero byte means no ratio is given; otherwise the ratio is (b + 15) / 64,
                    // so a byte of 49 gives 1.0.
                    float pixelAspectRatio = (float)(((double)b + (double)15.0F) / (double)64.0F);
                    header.setFloat(9, pixelAspectRatio);
                }

                return header;
            }
        }
    }

    /**
     * Reads the four unsigned position and size fields, then the packed byte, stepping over any
     * local colour table without keeping its entries.
     */
    public static GifImageDirectory readImageDescriptor(SequentialReader stream) throws IOException {
        GifImageDirectory descriptor = new GifImageDirectory();
        descriptor.setDescriptor(new GifDescriptor(descriptor, 3));
        descriptor.setInt(1, stream.readUnsignedShort());
        descriptor.setInt(2, stream.readUnsignedShort());
        descriptor.setInt(3, stream.readUnsignedShort());
        descriptor.setInt(4, stream.readUnsignedShort());
        short packed = stream.readByte();
        boolean hasLocalColorTable = (packed >> 7) != 0;
        boolean interlaced = (packed & 64) != 0;
        descriptor.setBoolean(5, hasLocalColorTable);
        descriptor.setBoolean(6, interlaced);
        if (hasLocalColorTable) {
            boolean colorTableIsSorted = (packed & 32) != 0;
            int sizeBits = packed & 7;
            descriptor.setBoolean(7, colorTableIsSorted);
            descriptor.setInt(8, sizeBits + 1);
            // A table of 2^(n+1) RGB entries takes three bytes each. For example size bits 2 give
            // 2 << 2 = 8 entries and 24 bytes skipped.
            int bytesToSkip = (2 << (packed & 7)) * 3;
            stream.skip((long)bytesToSkip);
        }

        // Consumes the byte after the descriptor and colour table, the LZW minimum code size in
        // the GIF format, so the stream is left at the image data.
        stream.readByte();
        return descriptor;
    }

    /**
     * Like throwStrictError but with the cause alone as the message text; it is a no-op outside
     * strict mode.
     */
    public static void throwStrictException(Exception cause) {
        if (strictMode) {
            throw new MapStrictModeException(String.format("%s", cause));
        }
    }

    /**
     * CommonHelpers is abstract, so these are supplied by subclasses, while the static helpers
     * need no instance.
     */
    public abstract boolean matchesPrimary(ShapeState shape, Point expected, Point update);

    public abstract boolean matchesObject(ShapeState shape, Object expected, Object update);

    public abstract boolean matchesFile(ShapeState shape, Segment expected, Segment update);

    public abstract void swapElements(Segment segment, Segment next);

    public abstract void onScaleChanged(CornerShape shape, float first, float second);

    public abstract void onThreadAssigned(Segment segment, Thread thread);

    /**
     * Prefers transition alpha and falls back to plain alpha once the method is found to be
     * missing, remembering that in the shared flag.
     */
    public float getViewAlpha(View view) {
        if (transitionAlphaSupported) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError error) {
                transitionAlphaSupported = false;
            }
        }
        return view.getAlpha();
    }

    /**
     * Mirrors getViewAlpha: after the first NoSuchMethodError every later call writes plain alpha
     * directly.
     */
    public void setViewAlpha(View view, float alpha) {
        if (transitionAlphaSupported) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError error) {
                transitionAlphaSupported = false;
            }
        }
        view.setAlpha(alpha);
    }

    /**
     * Writes the private mViewFlags field by reflection after a one-time lookup. If the field is
     * absent or access fails, the view is left unchanged and no error reaches the caller.
     */
    public void setViewFlagsInternal(View object, int viewFlags) {
        if (!viewFlagsFieldFetched) {
            try {
                mViewFlagsField = View.class.getDeclaredField("mViewFlags");
                mViewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFieldFetched = true;
        }
        if (mViewFlagsField != null) {
            try {
                final int mask = 0xC;
                int oldViewFlags = mViewFlagsField.getInt(object);
                // Clears bits 2 and 3 of the old flags and ORs in viewFlags, which is not masked.
                // For example old 0x1F with viewFlags 0x4 gives (0x1F & ~0xC) | 0x4 = 0x17.
                int newViewFlags = viewFlags | (oldViewFlags & ~mask);
                mViewFlagsField.setInt(object, newViewFlags);
            } catch (IllegalAccessException exception) {
            }
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so a checked throwable is rethrown
     * without being declared. The method never returns normally; the RuntimeException return type
     * lets callers write throw so the call is seen as ending the path.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * readObjectEnd reads the object header and returns the end position. A caller then reads each
 * field header and passes it to the matching reader or to skipField, and ensureEnd checks that
 * reading stopped exactly at that end. Every reader takes a header that was already read and works
 * out the field size through readSize.
 */
package parcelutil;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads the tagged parcel layout of the sign-in and connection results: an object starts with a
 * header int whose low 16 bits are 0x4F45 and is followed by fields, each a header int (low 16 bits
 * the field id, high 16 bits the size, or 0xFFFF and the size in the next int) and its data.
 */
public final class ResultUtils {
    private static final int OBJECT_HEADER = 0x4F45;

    private ResultUtils() {
    }

    /** The size of the field whose header is given; the data follows. */
    public static int readSize(Parcel parcel, int header) {
        // Header 0x00100003 gives field 3 with size 16, while 0xFFFF0003 takes the size from the
        // next int. The & 0xFFFF after the shift drops the sign bits that >> copies in.
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            return (header >> 16) & 0xFFFF;
        }
        return parcel.readInt();
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int readObjectEnd(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        // end < start catches a size so large that start + size overflows int; an end past
        // dataSize means the object claims more bytes than the parcel holds.
        if (end < start || end > parcel.dataSize()) {
            throw new IllegalArgumentException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    /** Checks that the object was read up to its end. */
    public static void ensureEnd(Parcel parcel, int end) {
        // Stopping short of the end fails here, just as reading past it does.
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }

    /** Checks that the field has the given size. */
    public static void ensureSize(Parcel parcel, int header, int required) {
        int size = readSize(parcel, header);
        // readInt and readBoolean need exactly 4 and readLong exactly 8, so a header giving size 8
        // for an int field fails here.
        if (size != required) {
            throw new IllegalArgumentException("Expected size " + required + " got " + size + " (0x" + Integer.toHexString(size) + ")");
        }
    }

    /** Skips a field that this reader does not know. */
    public static void skipField(Parcel parcel, int header) {
        // readSize has already consumed the extended size int if there is one, so the jump starts
        // at the data.
        parcel.setDataPosition(parcel.dataPosition() + readSize(parcel, header));
    }

    public static int readInt(Parcel parcel, int header) {
        ensureSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        ensureSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        ensureSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static String readString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        // Size 0 means an absent value: null is returned and nothing is read, leaving the position
        // at the next field header.
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        // Jumping to position + size, rather than to where readString stopped, skips any padding
        // inside the field, so the next header is read in the right place. readBinder, readBundle,
        // readParcelable and readTypedList follow the same steps.
        parcel.setDataPosition(position + size);
        return value;
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder binder = parcel.readStrongBinder();
        parcel.setDataPosition(position + size);
        return binder;
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle bundle = parcel.readBundle();
        parcel.setDataPosition(position + size);
        return bundle;
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(position + size);
        return value;
    }

    public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<T> list = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(position + size);
        return list;
    }
}

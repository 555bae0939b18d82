package app.ui;

import static parcelutil.ResultUtils.ensureEnd;
import static parcelutil.ResultUtils.readBoolean;
import static parcelutil.ResultUtils.readInt;
import static parcelutil.ResultUtils.readLong;
import static parcelutil.ResultUtils.readObjectEnd;
import static parcelutil.ResultUtils.readString;
import static parcelutil.ResultUtils.readTypedList;
import static parcelutil.ResultUtils.skipField;

import android.os.Parcel;
import android.os.Parcelable;


import app.result.StatusParcel;
import items.ItemList;
import items.ItemParcel;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * One creator serves many Parcelable types; kind picks which type createFromParcel builds and
 * which array newArray allocates. Each kind must map to the same type in both switches, and any
 * value above 28 falls to the default ItemList branch.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every case must read fields in exactly the order and width the matching writeToParcel
        // wrote them; reading one field too few or too many shifts every later read in the parcel.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The two strings come before the three ints here, but the constructor takes the
                // ints first, so argument order differs from wire order.
                String readString = parcel.readString();
                String readString2 = parcel.readString();
                int firstInt = parcel.readInt();
                int secondInt = parcel.readInt();
                int thirdInt = parcel.readInt();
                return new TitleParcel(firstInt, secondInt, thirdInt, readString, readString2);
            case 1:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The count is used directly as list capacity, so a negative count would make the
                // ArrayList constructor throw.
                int readInt = parcel.readInt();
                ArrayList arrayList = new ArrayList(readInt);
                // The loop uses != rather than <, so it only ends when the count is reached
                // exactly.
                for (int i = 0; i != readInt; i++) {
                    arrayList.add(TitleParcel.CREATOR.createFromParcel(parcel));
                }
                int readInt2 = parcel.readInt();
                ArrayList arrayList2 = new ArrayList(readInt2);
                for (int i2 = 0; i2 != readInt2; i2++) {
                    // valueOf throws on a name that is not a StepType constant and on a null
                    // string, so the writer must store enum names exactly.
                    arrayList2.add(OnboardingStep.valueOf(parcel.readString()));
                }
                // The flag is stored as an int; any nonzero value reads as true.
                return new OnboardingState(arrayList, arrayList2, parcel.readInt() != 0);
            case 20:
                int end6 = readObjectEnd(parcel);
                int i8 = 0;
                int i9 = 0;
                // The long field 5 defaults to -1 when absent.
                long j2 = -1;
                boolean z2 = false;
                String str4 = null;
                while (parcel.dataPosition() < end6) {
                    int readInt8 = parcel.readInt();
                    char c6 = (char) readInt8;
                    if (c6 == 1) {
                        z2 = readBoolean(parcel, readInt8);
                    } else if (c6 == 2) {
                        str4 = readString(parcel, readInt8);
                    } else if (c6 == 3) {
                        i8 = readInt(parcel, readInt8);
                    } else if (c6 == 4) {
                        i9 = readInt(parcel, readInt8);
                    } else if (c6 != 5) {
                        skipField(parcel, readInt8);
                    } else {
                        j2 = readLong(parcel, readInt8);
                    }
                }
                ensureEnd(parcel, end6);
                return new StatusParcel(z2, str4, i8, i9, j2);
            default:
                // Every kind not listed above, including negatives, decodes as an ItemList. Field
                // 2 is a typed list of ItemParcel and field 1 an int, and the list stays null when
                // field 2 is absent.
                int end11 = readObjectEnd(parcel);
                int i14 = 0;
                ArrayList arrayList3 = null;
                while (parcel.dataPosition() < end11) {
                    int readInt13 = parcel.readInt();
                    char c10 = (char) readInt13;
                    if (c10 == 1) {
                        i14 = readInt(parcel, readInt13);
                    } else if (c10 != 2) {
                        skipField(parcel, readInt13);
                    } else {
                        arrayList3 = readTypedList(parcel, readInt13, ItemParcel.CREATOR);
                    }
                }
                ensureEnd(parcel, end11);
                return new ItemList(arrayList3, i14);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new TitleParcel[i];
            case 1:
                return new OnboardingState[i];
            case 20:
                return new StatusParcel[i];
            default:
                return new ItemList[i];
        }
    }
}

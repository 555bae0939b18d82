/*
 * One Parcelable.Creator serves two parcel types, chosen by the kind given to the constructor: 0
 * reads a TitleParcel and any other value reads an OnboardingState. The OnboardingState format
 * embeds TitleParcel records, so its reads must follow the write order of both classes exactly.
 */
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


import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ParcelableCreator implements Parcelable.Creator {
    /**
     * Selects the record type; any value other than 0 behaves as 1.
     */
    public final int kind;

    public ParcelableCreator(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Read in write order, two strings then three ints, although the constructor takes
                // the ints first.
                String readString = parcel.readString();
                String readString2 = parcel.readString();
                int firstInt = parcel.readInt();
                int secondInt = parcel.readInt();
                int thirdInt = parcel.readInt();
                return new TitleParcel(firstInt, secondInt, thirdInt, readString, readString2);
            default: // kind 1
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // A count-prefixed list of TitleParcel records, each read through
                // TitleParcel.CREATOR; a count of 0 gives an empty list, and a negative count
                // makes the ArrayList constructor throw.
                int readInt = parcel.readInt();
                ArrayList arrayList = new ArrayList(readInt);
                for (int i = 0; i != readInt; i++) {
                    arrayList.add(TitleParcel.CREATOR.createFromParcel(parcel));
                }
                int readInt2 = parcel.readInt();
                ArrayList arrayList2 = new ArrayList(readInt2);
                for (int i2 = 0; i2 != readInt2; i2++) {
                    // Steps travel as enum names; valueOf throws if a name matches no
                    // OnboardingStep constant.
                    arrayList2.add(OnboardingStep.valueOf(parcel.readString()));
                }
                // The trailing int is a flag, and any nonzero value reads as true.
                return new OnboardingState(arrayList, arrayList2, parcel.readInt() != 0);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new TitleParcel[i];
            default: // kind 1
                return new OnboardingState[i];
        }
    }
}

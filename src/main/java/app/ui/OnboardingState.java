/*
 * Parcelable snapshot of an onboarding flow: its entries, its ordered step types and a saved flag.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingState implements Parcelable {

    /**
     * CREATOR must read back in the order writeToParcel writes: the entry count and entries, then
     * the step count and step names, then saved as 0 or 1.
     */
    public static final Parcelable.Creator<OnboardingState> CREATOR = new ParcelableCreator(1);
    public final ArrayList entries;
    public final ArrayList stepTypes;
    public final boolean saved;

    public OnboardingState(ArrayList<Object> arrayList, ArrayList<Object> arrayList2, boolean z) {
        this.entries = arrayList;
        this.stepTypes = arrayList2;
        this.saved = z;
    }

    /** Whether the flow runs after the passcode was set (the data education shown later). */
    public final boolean isPostPassword() {
        return saved;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        ArrayList arrayList = this.entries;
        parcel.writeInt(arrayList.size());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((TitleParcel) it.next()).writeToParcel(parcel, i);
        }
        ArrayList arrayList2 = this.stepTypes;
        parcel.writeInt(arrayList2.size());
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            // Steps are written by enum name, so renaming an OnboardingStep constant breaks
            // reading parcels written before the rename.
            parcel.writeString(((OnboardingStep) it2.next()).name());
        }
        parcel.writeInt(this.saved ? 1 : 0);
    }
}

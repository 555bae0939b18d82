/*
 * A parcelable pair of text and count, written as field 1 and field 2 inside an object header;
 * CREATOR is the shared IndexedParcelCreator built with 19.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.IndexedParcelCreator;
import app.model.ParcelableBase;
import app.parcel.Closer;

public final class ParcelableValue extends ParcelableBase {
  public static final Parcelable.Creator<ParcelableValue> CREATOR = new IndexedParcelCreator(19);
  public final int count;
  public final String text;

  public ParcelableValue(String str, int i) {
    // Null text is stored as an empty string, so writeToParcel never writes null.
    this.text = str == null ? "" : str;
    this.count = i;
  }

  @Override // android.os.Parcelable
  public final void writeToParcel(Parcel parcel, int i) {
    // The start position is kept so finishObjectHeader can write the total length back.
    int start = Closer.beginObjectHeader(parcel, 20293);
    Closer.writeString(parcel, 1, this.text);
    // Field 2 gets a header for a 4-byte payload, matching the single writeInt that follows.
    Closer.writeHeader(parcel, 2, 4);
    parcel.writeInt(this.count);
    Closer.finishObjectHeader(parcel, start);
  }
}

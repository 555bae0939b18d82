/*
 * Holds an immutable record of a flag, a label, two integer codes and a timestamp, and serializes
 * it with SafeParcelWriter as fields 1 to 5 inside one object header. CREATOR supplies the way to
 * read it back.
 */
package app.result;

import app.ui.ParcelableCreator;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusParcel extends fj.a_2 {
	public static final Parcelable.Creator<StatusParcel> CREATOR = new ParcelableCreator(20);

	public final boolean secure;
	public final String label;
	public final int kind;
	public final int mode;
	public final long timestamp;

	public StatusParcel(
			boolean secure,
			String label,
			int kind,
			int mode,
			long timestamp) {
		super();
		this.secure = secure;
		this.label = label;
		// The stored codes are the results of ba.a_2.s and e4.q_2.Y minus one.
		this.kind = ba.a_2.s(kind) - 1;
		this.mode = e4.q_2.Y(mode) - 1;
		this.timestamp = timestamp;
	}

	public final void writeToParcel(Parcel dest, int flags) {
		int start = SafeParcelWriter.z(dest, 20293);
		int size;
		size = 4;
		// The boolean is written as a 4-byte int, 1 or 0, after a size-4 header; the ints use the
		// same header size and the long uses 8.
		SafeParcelWriter.y(dest, 1, size);
		dest.writeInt(this.secure ? 1 : 0);
		SafeParcelWriter.s(dest, 2, this.label);
		SafeParcelWriter.y(dest, 3, size);
		dest.writeInt(this.kind);
		SafeParcelWriter.y(dest, 4, size);
		dest.writeInt(this.mode);
		SafeParcelWriter.y(dest, 5, 8);
		dest.writeLong(this.timestamp);
		// Closing the header completes the object, and it must follow every field written after z.
		SafeParcelWriter.finishObjectHeader(dest, start);
	}
}

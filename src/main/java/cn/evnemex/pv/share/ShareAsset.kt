/*
 * Carries a content Uri, a boolean flag and an extension string between Android components as a
 * Parcelable, writing and reading the three fields in the same fixed order.
 */
package cn.evnemex.pv.share

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class ShareAsset: Parcelable {
    val uri:Uri
    val flag:Boolean
    val ext:String

    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Uri::class.java.classLoader)!!,
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!
    )

    constructor(uri:Uri, flag:Boolean, ext:String) {
        this.uri = uri
        this.flag = flag
        this.ext = ext
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        // The boolean travels as one byte, 1 or 0, and the parcel constructor treats any nonzero
        // byte as true.
        parcel.writeByte(if (flag) 1 else 0)
        parcel.writeString(ext)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShareAsset> {
        override fun createFromParcel(parcel: Parcel): ShareAsset {
            return ShareAsset(parcel)
        }

        override fun newArray(size: Int): Array<ShareAsset?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Defines the sort orders for a vault's asset list, each paired with an integer code. When
 * parceled, a value is stored by its constant name and not by that code, so renaming a constant
 * stops older parcels from being read back.
 */
package cn.evnemex.pv.database

import android.os.Parcel
import android.os.Parcelable

enum class VaultAssetsSortOption(val code: Int): Parcelable {
    ImportDateAscending(0), // 按照导入日期升序
    ImportDateDescending(1), // 按照导入日期降序
    FileNameAscending(2), // 按照文件名字母顺序升序
    FileNameDescending(3), // 按照文件名字母顺序降序
    CreateDateAscending(4), // 按照创建日期升序
    CreateDateDescending(5), // 按照创建日期降序
    CustomizedOrderAscending(6), // 按照自定义顺序升序
    CustomizedOrderDescending(7), // 按照自定义顺序降序
    fileSizeAscending(8), // 按照文件大小升序
    fileSizeDescending(9), // 按照文件大小降序
    ;

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the name, which createFromParcel turns back into a constant through valueOf; valueOf
     * throws IllegalArgumentException for a name that no longer exists.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VaultAssetsSortOption> {

            override fun createFromParcel(parcel: Parcel) =
                VaultAssetsSortOption.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<VaultAssetsSortOption>(size)

        }
    }
}

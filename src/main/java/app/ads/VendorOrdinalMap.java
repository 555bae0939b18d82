/*
 * Lookup from AdVendor ordinal to a case number: Admob 1, Gdt 2, Huawei 3, and PV left at 0. Each
 * store sits in its own try, so a constant missing at run time is skipped.
 */
package app.ads;

public abstract class VendorOrdinalMap {
    public static final int[] $SwitchMap$ads$AdVendor;

    static {
        int[] iArr = new int[AdVendor.values().length];
        try {
            iArr[AdVendor.Admob.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[AdVendor.Gdt.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[AdVendor.Huawei.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$ads$AdVendor = iArr;
    }
}

/*
 * Describes a product by its id, unit, integer price and display price string, with value equality
 * over all four fields. hashCode folds the fields together with multiplier 31, and toString prints
 * them in declaration order.
 */
package app.billing;

import app.editor2.ViewUtils;
import app.ui.AsyncUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ProductInfo {

    public final String productId;

    public final String unit;
    public final int price;
    public final String priceStr;

    /**
     * The price string comes before the integer price here, unlike the field order. Because the
     * two types differ, a call site that swaps them will not compile.
     */
    public ProductInfo(String mproductId, String munit, String mpriceStr, int mprice) {
        this.productId = mproductId;
        this.unit = munit;
        this.price = mprice;
        this.priceStr = mpriceStr;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProductInfo)) {
            return false;
        }
        ProductInfo mail = (ProductInfo) other;
        if (!Intrinsics.areEqual(this.productId, mail.productId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unit, mail.unit)) {
            return false;
        }
        if (this.price != mail.price) {
            return false;
        }
        if (!Intrinsics.areEqual(this.priceStr, mail.priceStr)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // productId and priceStr are dereferenced directly, so hashing needs them non-null, while
        // equals accepts null in every field.
        return this.priceStr.hashCode() + ((ViewUtils.hashPlus(this.productId.hashCode() * 31, 31, this.unit) + this.price) * 31);
    }

    @Override
    public final String toString() {
        return AsyncUtils.concatStrings("AliWeiProductInfo(productId=", this.productId, ", unit=", this.unit, ", price=").append(this.price).append(", priceStr=").append(this.priceStr).append(")").toString();
    }
}

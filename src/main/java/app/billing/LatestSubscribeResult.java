/*
 * Pairs a MembershipProduct with a Date and compares by value. Two results are equal when their
 * products (compared by raw id) and their dates are equal, and hashCode is built from the same two
 * fields.
 */
package app.billing;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class LatestSubscribeResult {

    public final MembershipProduct product;
    public final Date date;

    public LatestSubscribeResult(MembershipProduct product2, Date date2) {
        this.product = product2;
        this.date = date2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LatestSubscribeResult)) {
            return false;
        }
        LatestSubscribeResult getLatestSubscribeResult = (LatestSubscribeResult) other;
        if (!Intrinsics.areEqual(this.product, getLatestSubscribeResult.product)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.date, getLatestSubscribeResult.date)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Adds the date hash to 31 times the hash of the product's raw id. Both fields are
        // dereferenced here, so hashing needs a non-null product and date, whereas equals accepts
        // nulls.
        return this.date.hashCode() + (this.product.rawValue.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "GetLatestSubscribeResult(product=" + this.product + ", date=" + this.date + ")";
    }
}

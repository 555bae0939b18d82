/*
 * Value pair of a product id and a plan date, with equality and hashing based on both.
 */
package app.cloud2;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionPlan {
    public final Date expireDate;
    public final String productId;
    /** The plan's date under the name the account screens read. */
    public final Date expiresAt;

    public SubscriptionPlan(String productId, Date expireDate) {
        this.productId = productId;
        this.expireDate = expireDate;
        // expiresAt is the same Date object as expireDate, which is why equals and hashCode leave
        // it out.
        this.expiresAt = expireDate;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SubscriptionPlan)) {
            return false;
        } else {
            SubscriptionPlan plan = (SubscriptionPlan) other;
            if (!Intrinsics.areEqual(this.productId, plan.productId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.expireDate, plan.expireDate);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Neither field is null-checked, so a null product id or date throws here; getPlanData
        // passes neither as null.
        return this.expireDate.hashCode() + this.productId.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "PlanData(productId=" + this.productId + ", expireDate=" + this.expireDate + ")";
    }
}

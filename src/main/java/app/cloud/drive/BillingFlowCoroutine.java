/*
 * A coroutine body written in Java. It holds the billing manager, product, activity and completion
 * until the coroutine runs. It then hands them, with the continuation of that run, to a new
 * CloudTaskSession's runPurchase, and returns whatever runPurchase returns.
 */
package app.cloud.drive;

import android.app.Activity;
import app.billing.BillingManager;
import app.billing.MembershipProduct;
import app.ui3.ConstraintBlock;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The purchase started once the store's billing client is connected (DispatchLambda 9, the AliWei store):
 * CloudTaskSession.runPurchase launches the billing flow for the product; [completion] gets the outcome.
 */
public final class BillingFlowCoroutine implements Function2 {
    private final BillingManager billingManager;
    private final MembershipProduct product;
    private final Activity activity;
    private final ConstraintBlock completion;

    public BillingFlowCoroutine(BillingManager billingManager, MembershipProduct product, Activity activity, ConstraintBlock completion, Continuation continuation) {
        this.billingManager = billingManager;
        this.product = product;
        this.activity = activity;
        this.completion = completion;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // A fresh CloudTaskSession for each run; the continuation given to invoke is the one
        // passed on.
        return new CloudTaskSession().runPurchase(billingManager, product, activity, completion, (Continuation) continuation);
    }
}

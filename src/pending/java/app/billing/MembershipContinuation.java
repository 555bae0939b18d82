/*
 * Holds the suspended state of BillingManager.queryProductsStep. Each resume stores the result,
 * marks the state and calls queryProductsStep again with this object, which carries items and
 * cursor across the suspension.
 */
package app.billing;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MembershipContinuation extends ContinuationImpl {
    public ArrayList items;
    public ObjectRef cursor;
    public Object result;
    public int state;
    public final BillingManager owner;

    public MembershipContinuation(BillingManager billingManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = billingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit follows the Kotlin coroutine convention of flagging a resumed call
        // rather than a fresh one; the lower bits keep the stored label.
        this.state |= Integer.MIN_VALUE;
        return this.owner.queryProductsStep(this);
    }
}

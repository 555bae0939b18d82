// Stand-in for Google Play Billing's BillingClient. There is no Play Store here: the connection
// comes up at once, product queries return the asked-for products, nothing can be bought
// (launchBillingFlow answers BILLING_UNAVAILABLE), and the owned purchases are empty, i.e. "not
// purchased", unless a test sets them with setTestPurchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0, USER_CANCELED = 1, SERVICE_UNAVAILABLE = 2, BILLING_UNAVAILABLE = 3,
                ITEM_UNAVAILABLE = 4, DEVELOPER_ERROR = 5, ERROR = 6, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp", SUBS = "subs";
    }

    static final List<Purchase> ownedPurchases = new ArrayList<>();

    /** For tests only: the purchases the store reports as owned from now on. */
    public static synchronized void setTestPurchases(List<Purchase> purchases) {
        ownedPurchases.clear();
        ownedPurchases.addAll(purchases);
    }

    final PurchasesUpdatedListener listener;
    /** True once the connection is up (read directly by the program's code). */
    public boolean connected;

    BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    public static Builder newBuilder(Context context) { return new Builder(); }

    public boolean isReady() { return connected; }

    public boolean isConnected() { return connected; }

    public void startConnection(BillingClientStateListener stateListener) {
        // The listener is called here, before startConnection returns, whereas Play Billing
        // reports setup later and asynchronously.
        connected = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    /**
     * Runs the pair's callback (a: a Function1 taking whether the store is connected) once the
     * connection is up, connecting first when it is not.
     */
    public void runWhenConnected(com.google.android.gms.internal.measurement.d3 action) {
        connected = true;
        ((kotlin.jvm.functions.Function1<Object, Object>) action.a).invoke(Boolean.TRUE);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "No Play Store on this device");
    }

    static BillingResult ok() { return new BillingResult(BillingResponseCode.OK, ""); }

    public static synchronized List<Purchase> owned() { return new ArrayList<>(ownedPurchases); }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }
        public Builder enablePendingPurchases(PendingPurchasesParams params) { return this; }
        public Builder enableAutoServiceReconnection() { return this; }
        /**
         * Builds even with no listener and no pending purchases enabled, whereas Play Billing's
         * build() throws in either case.
         */
        public BillingClient build() { return new BillingClient(listener); }
    }
}

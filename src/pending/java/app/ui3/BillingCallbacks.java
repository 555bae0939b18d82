package app.ui3;

import java.util.List;

import app.billing.ProductInfo;
import app.cloud.ui.SuspendBlock;
import app.jobs.ProductPlanView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The AliWei price list's callbacks. 18: the answer of BillingManager.fetchProducts/loadProducts
 * (products, error): the list goes on to the next callback, an error is logged. 22: a plan's price
 * (product id, ProductPlanView): the matching product's price is shown on the main thread, as
 * CallbackLambda 9 does for the other store.
 */
public final class BillingCallbacks implements Function1<Object, Unit>, Function2<Object, Object, Unit> {
    public final int kind;
    public final Object first;
    public final Object second;

    public BillingCallbacks(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Unit invoke(Object products, Object error) {
        if (error != null) {
            logging.AppLogger.log("IapProductManager", "fetch products error " + error);
        } else {
            ((Function1) first).invoke(products);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Unit invoke(Object products) {
        for (Object item : (List) products) {
            if (item instanceof ProductInfo && ((ProductInfo) item).productId.equals(first)) {
                SelectionScope.launchInScope(new SelectionScope(), new SuspendBlock((ProductPlanView) second, (ProductInfo) item, null, 28));
            }
        }
        return Unit.INSTANCE;
    }
}

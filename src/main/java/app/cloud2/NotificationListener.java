/*
 * Adapts an event-bus notification into a call to the account status manager's refreshStatus.
 */
package app.cloud2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.ui3.ViewStyleBinding;

public final class NotificationListener implements Function1 {
    /**
     * Records which subscription the listener was registered for; the manager uses 0 and 1, but
     * both branches behave the same.
     */
    public final int index;
    public final AccountStatusManager manager;

    public NotificationListener(AccountStatusManager manager, int index) {
        this.index = index;
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = this.index;
        ViewStyleBinding notification = (ViewStyleBinding) obj;
        // Every observed notification triggers the same status refresh.
        switch (index) {
            case 0:
                // A null notification throws before the refresh runs.
                Intrinsics.checkNotNullParameter(notification, "notification");
                manager.refreshStatus();
                break;
            default:
                Intrinsics.checkNotNullParameter(notification, "notification");
                manager.refreshStatus();
                break;
        }
        return Unit.INSTANCE;
    }
}

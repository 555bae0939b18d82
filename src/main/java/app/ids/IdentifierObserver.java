/*
 * Re-runs IdentifierHelper.queryIds for the stored idType on every change notification.
 */
package app.ids;

import android.database.ContentObserver;
import android.os.Handler;

/** Watches the vendor identifier provider; when it changes, the id of idType is queried again. */
public final class IdentifierObserver extends ContentObserver {
    public IdentifierHelper helper;
    public int idType;

    public IdentifierObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        // Delivered on the given Handler's thread; idType should be set before registration.
        IdentifierHelper.queryIds(idType);
    }
}

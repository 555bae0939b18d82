/*
 * A PlayerSeeker task that sends a request for operationId through a RequestSender built from the
 * resolved key. When a TaggedWrapper is given, its value is passed to f7_2 along with the sender,
 * and that object takes the id instead.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.f7_2;
import com.google.android.gms.internal.ads.sv;

import adclient.RequestConfig;
import adclient.RequestSender;
import adcore.AdContext;
import background.PlayerSeeker;

public final class SignalLoaderTask extends PlayerSeeker {
    public final RequestSender store;
    public final String operationId;
    public final TaggedWrapper signalGenerator;

    public SignalLoaderTask(Context context, String key, String operationId, TaggedWrapper signalGenerator) {
        super(6);
        // The key is resolved before the sender is built, so the sender gets the resolved value.
        String resolved = AdContext.INSTANCE.utils.resolveValue(context, key);
        this.store = new RequestSender(context, resolved);
        this.operationId = operationId;
        this.signalGenerator = signalGenerator;
    }

    @Override
    public final void runTask() {
        String id = this.operationId;
        TaggedWrapper taggedWrapper = this.signalGenerator;
        // With no wrapper, the id is sent directly with a null second argument. Otherwise a
        // non-RequestConfig value throws ClassCastException.
        if (taggedWrapper != null) {
            new f7_2((RequestConfig) taggedWrapper.value, this.store, sv.e, null, null, 9).d(id);
        } else {
            this.store.send(id, null);
        }
    }
}

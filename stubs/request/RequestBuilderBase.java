// Stand-in for Google Mobile Ads' AdRequest.Builder (the name the program imports): state keeps the
// network extras the request carries (e.g. "npa" = "1" without ad consent).
package request;

import adclient.RequestState;
import android.os.Bundle;

public class RequestBuilderBase {
    public final Object state = new RequestState();

    public RequestBuilderBase addExtras(Bundle extras) {
        ((RequestState) state).extras.putAll(extras);
        return this;
    }
}

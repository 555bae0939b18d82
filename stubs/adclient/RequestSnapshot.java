// Stand-in for Google Mobile Ads' built ad request (the name the program's native ad loader
// imports): a copy of the builder's extras.
package adclient;

import android.os.Bundle;

public final class RequestSnapshot {
    public final Bundle extras;

    public RequestSnapshot(RequestState state) {
        this.extras = new Bundle(state.extras);
    }
}

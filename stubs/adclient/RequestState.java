// Stand-in for Google Mobile Ads' ad request builder state (the name the program's native ad loader
// imports): the network extras a request carries (e.g. "npa" = "1" without ad consent).
package adclient;

import android.os.Bundle;

public final class RequestState {
    public final Bundle extras = new Bundle();
}

// Stand-in for Google Mobile Ads' AdRequest (the name the program imports): the built request's extras.
package adkit;

import android.os.Bundle;

public final class LoadRequest {
    public final Bundle extras;

    public LoadRequest(request.RequestBuilderBase builder) {
        this.extras = new Bundle(((adclient.RequestState) builder.state).extras);
    }
}

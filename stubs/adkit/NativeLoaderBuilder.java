// Stand-in for Google Mobile Ads' AdLoader.Builder (the name the program's native ad loader imports):
// the service takes the native listener and options before build().
package adkit;

import adclient.LoaderService;
import android.content.Context;

public final class NativeLoaderBuilder {
    public final Context context;
    public final String unitId;
    public final LoaderService service = new LoaderService();
    private AdEvents listener;

    public NativeLoaderBuilder(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public NativeLoaderBuilder withListener(AdEvents listener) {
        this.listener = listener;
        return this;
    }

    public NativeLoader build() {
        return new NativeLoader(context, service, listener);
    }
}

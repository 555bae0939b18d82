// Stand-in for Google Mobile Ads' AdLoader (the name the program's native ad loader imports): the
// context and the loader service the builder set up.
package adkit;

import adclient.LoaderService;
import android.content.Context;

public final class NativeLoader {
    public final Context context;
    public final LoaderService service;
    public final AdEvents listener;

    NativeLoader(Context context, LoaderService service, AdEvents listener) {
        this.context = context;
        this.service = service;
        this.listener = listener;
    }
}

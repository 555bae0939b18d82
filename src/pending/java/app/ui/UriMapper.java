/*
 * Adapts a ContentHost to java.util.function.Function, passing each input to host.invoke and
 * casting the result to Uri.
 */
package app.ui;

import android.net.Uri;

import java.util.function.Function;

public final class UriMapper implements Function {
    public final ContentHost host;

    public UriMapper(ContentHost contentHost) {
        this.host = contentHost;
    }

    @Override
    public final Object apply(Object input) {
        return (Uri) this.host.invoke(input);
    }
}

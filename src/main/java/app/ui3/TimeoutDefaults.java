package app.ui3;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a single configuration object built once, with all four duration values set to zero
 * minutes.
 */
public abstract class TimeoutDefaults {

    public static final okhttp3.OkHttpClient defaults;

    static {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();

        TimeUnit m = TimeUnit.MINUTES;

        // Every builder call receives the same zero value in minutes.
        builder.callTimeout(0L, m);

        Intrinsics.checkNotNullParameter(m, "unit");
        builder.connectTimeout(0L, m);

        builder.readTimeout(0L, m);

        builder.writeTimeout(0L, m);

        // The cloud drives' requests go to the replacement server when the setting names one (DriveHostRedirect).
        builder.addInterceptor(new app.cloud.drive.DriveHostRedirect());
        defaults = new okhttp3.OkHttpClient(builder);
    }

    /** The same client under the names the cloud and feedback code read it by. */
    public static final okhttp3.OkHttpClient client = defaults, store = defaults;
}

package app.ui3;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a single configuration object built once, with all four duration values set to zero
 * minutes.
 */
public abstract class TimeoutDefaults {

    public static final fq.w_2 defaults;

    static {
        fq.v_2 builder = new fq.v_2();

        TimeUnit m = TimeUnit.MINUTES;

        // Every builder call receives the same zero value in minutes.
        builder.a(0L, m);

        Intrinsics.checkNotNullParameter(m, "unit");
        builder.w = gq.b_2.b(0L, m);

        builder.c(0L, m);

        builder.d(0L, m);

        defaults = new fq.w_2(builder);
    }
}

// Stand-in for Google Mobile Ads' background executor (the name the program's native ad loader
// imports): one background thread.
package adutil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdExecutors {
    public static final Executor background = Executors.newSingleThreadExecutor();
}

/*
 * A plain holder of an immutable queue name set once at construction.
 */
package app.log;

/** A named queue of LogEntry work (MathUtils.logTrace). */
public class BaseAd {
    public final String name;

    public BaseAd(String name) {
        this.name = name;
    }
}

/*
 * Boxed minimum, maximum and step for a state variable's allowed numeric range.
 */
package app.upnp.descriptor;

public final class ValueRange {
    public Long min;
    public Long max;
    public Long step;
}

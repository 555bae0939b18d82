/*
 * Function1 that returns true exactly when its argument is an Inet4Address. numKey is stored but
 * invoke never reads it, so both constants give the same answers.
 */
package app.ui3;

import java.net.Inet4Address;
import kotlin.jvm.functions.Function1;

public final class Ipv4Predicate implements Function1 {
    public static final Ipv4Predicate IPV4_CHECK = new Ipv4Predicate(0);
    public static final Ipv4Predicate IPV4_CHECK_ALT = new Ipv4Predicate(1);
    public final int numKey;

    public Ipv4Predicate(int kind) {
        this.numKey = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        return (obj instanceof Inet4Address);
    }
}

// Stand-in for seamless-util's Exceptions (Cling's helper library, not served): unwrap, the
// innermost cause of an exception.
package org.seamless.util;

public class Exceptions {
    public static Throwable unwrap(Throwable throwable) {
        if (throwable == null) throw new IllegalArgumentException("Cannot unwrap null throwable");
        Throwable cause = throwable;
        while (cause.getCause() != null) cause = cause.getCause();
        return cause;
    }
}

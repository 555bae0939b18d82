/*
 * Holds one shared static set of messages already logged, read and filled by LottieLog.
 */
package animation.util;

import java.util.HashSet;

public final class LoggedMessages {

   public static final HashSet loggedMessages = new HashSet<>();
}

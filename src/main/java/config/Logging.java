/*
 * Holds one shared java.util.logging Logger named "upnp", created when the class loads. The class
 * has no instances.
 */
package config;

import java.util.logging.Logger;

/** The java.util.logging logger of the UPnP service. */
public final class Logging {
    public static final Logger logger = Logger.getLogger("upnp");

    private Logging() {
    }
}

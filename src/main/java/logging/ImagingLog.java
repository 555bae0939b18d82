/*
 * Creates the logger once, at class load, and every reader shares it.
 */
package logging;

import java.util.logging.Logger;

/** The java.util.logging logger of the image readers. */
public final class ImagingLog {
    public static final Logger LOGGER = Logger.getLogger("imaging");

    private ImagingLog() {
    }
}

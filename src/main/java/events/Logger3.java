/*
 * A single-method sink for a named event with a map of parameters.
 */
package events;

import java.util.Map;

/** Where analytics events go (logging.EventLogger), under the name the ad code uses. */
public interface Logger3 {
    void logEvent(String name, Map<String, ?> params);
}

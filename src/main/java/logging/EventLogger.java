/*
 * Implementers supply logEvent with a name and a parameter map, plus Logger2's getName, log and
 * logEvent(Long).
 */
package logging;

import java.util.Map;

/** Where analytics events go: an event name with its parameters; also a named Logger2 (callers hold it as one). */
public interface EventLogger extends events.Logger3, Logger2 {
    @Override
    void logEvent(String name, Map<String, ?> params);
}

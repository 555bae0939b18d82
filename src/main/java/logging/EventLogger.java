package logging;

import java.util.Map;

/** Where analytics events go: an event name with its parameters. */
public interface EventLogger extends events.Logger3 {
    @Override
    void logEvent(String name, Map<String, ?> params);
}

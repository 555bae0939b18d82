/*
 * Wraps the name in a ViewStyleHolder, which serves as the event key, and publishes value on the
 * given bus.
 */
package s1;

import app.ui3.EventBus;
import app.ui3.ViewStyleHolder;

/** Posts a named notification with its value on an event bus. */
public final class NotificationCenter {
    private NotificationCenter() {
    }

    public static void post(String name, EventBus bus, Object value) {
        bus.publish(new ViewStyleHolder(name), value);
    }
}

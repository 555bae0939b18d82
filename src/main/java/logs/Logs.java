/*
 * getLogger builds a new Log on every call, so one name gives distinct objects; properties starts
 * empty.
 */
package logs;

import java.util.Properties;

/**
 * Hands out the named loggers (Log); properties holds the logging settings.
 */
public final class Logs {
    public static final Properties properties = new Properties();

    private Logs() {
    }

    public static Log getLogger(String name) {
        return new Log(name);
    }
}

/*
 * An immutable value holding a name, an id, a long version and a flag.
 */
package app.result;

/**
 * A telemetry type: the declared ones (TelemetryTypes) carry an id and a name; those read from a
 * parcel carry a name, a version, a long version and a flag.
 */
public final class TelemetryType {
    public final String name;
    public final int id;
    public final long longVersion;
    public final boolean flag;

    /**
     * Reuses id as the long version and sets flag to false: (3, "x") gives id 3 and longVersion 3.
     */
    public TelemetryType(int id, String name) {
        this(name, id, id, false);
    }

    public TelemetryType(String name, int id, long longVersion, boolean flag) {
        this.name = name;
        this.id = id;
        this.longVersion = longVersion;
        this.flag = flag;
    }
}

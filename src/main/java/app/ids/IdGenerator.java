/*
 * Returns a new random version 4 UUID string on every call; nothing is stored between calls.
 */
package app.ids;

import java.util.UUID;

/** Identifiers unique in this process and across runs (random UUIDs). */
public final class IdGenerator {
    private IdGenerator() {
    }

    public static String nextId() {
        return UUID.randomUUID().toString();
    }
}

/*
 * Wraps an int raw value in ValueWrapper; file is the shared instance for raw value 0.
 */
package app.vault2;

import app.ui3.ValueWrapper;

/** The kind of a cloud entry, compared by its raw value (0: a file). */
public final class EntryType extends ValueWrapper {
    public static final EntryType file = new EntryType(0);

    public EntryType(int rawValue) {
        super(rawValue);
    }
}

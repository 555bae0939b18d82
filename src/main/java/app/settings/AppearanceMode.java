/*
 * Offers three appearance choices with fixed stored ints 0, 1 and 2. getValue gives the int
 * written to preferences, and getEntries gives an immutable list of all modes in declaration
 * order.
 */
package app.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Light, dark or following the system; value is stored under SETTING_APPEARANCE_MODE. */
public enum AppearanceMode {
    system(0),
    light(1),
    dark(2);

    private static final EnumEntries<AppearanceMode> entries = EnumEntriesKt.enumEntries(values());
    private final int value;

    AppearanceMode(int value) { this.value = value; }

    public final int getValue() { return value; }

    public static EnumEntries<AppearanceMode> getEntries() { return entries; }
}

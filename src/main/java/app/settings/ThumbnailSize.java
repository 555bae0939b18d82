/*
 * Thumbnail size choices with fixed integer raw values (compact 0, normal 1, mini 2), separate
 * from declaration order. getEntries returns all three in declaration order.
 */
package app.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ThumbnailSize {
	compact(0),
	normal(1),
	mini(2);

	public static final CloudMainViewController Companion = new CloudMainViewController();
	private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
	private final int rawValue;

	ThumbnailSize(int rawValue) {
		this.rawValue = rawValue;
	}

	public static EnumEntries getEntries() {
		return $ENTRIES;
	}

	public final int getRawValue() {
		return rawValue;
	}
}

/*
 * Saved position of sub-albums relative to an album's own items. rawValue is the integer kept in
 * preferences: 0 for assetsFirst, 1 for childAlbumsFirst.
 */
package app.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AlbumSectionOrder {
	assetsFirst(0),
	childAlbumsFirst(1);

	public static final CloudTask Companion = new CloudTask();
	private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
	private final int rawValue;

	AlbumSectionOrder(int rawValue) {
		this.rawValue = rawValue;
	}

	public final int getRawValue() {
		return rawValue;
	}
}

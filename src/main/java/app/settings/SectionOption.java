/*
 * An immutable pair of an untranslated row title, localized when shown, and the non-null
 * AlbumSectionOrder that the row selects.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;

public final class SectionOption {
	public final String title;
	public final AlbumSectionOrder order;

	public SectionOption(String title, AlbumSectionOrder order) {
		Intrinsics.checkNotNullParameter(order, "order");
		this.title = title;
		this.order = order;
	}
}

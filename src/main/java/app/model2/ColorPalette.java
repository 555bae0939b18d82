/*
 * Holds the fixed list of 21 tag colours as ARGB longs. ColorGridCell reads it by swatch position,
 * and stored tag colours are compared against these values.
 */
package app.model2;

import java.util.List;

public final class ColorPalette {
    public static final ColorPalette INSTANCE;
    /**
     * Order matters: swatch i in ColorGridCell shows colors.get(i) and carries i as its tag.
     */
    public static List<Long> colors;

    static {
        ColorPalette palette = new ColorPalette();
        // Tag colors as ARGB values
        palette.colors = kotlin.collections.CollectionsKt.listOf(new Long[]{4294336858L, 4294353742L, 4294364754L, 4283223911L, 4282552055L, 4289884884L,
                4293943231L, 4287795858L, 4290624308L, 4286115271L, 4288071014L, 4294901835L, 4278194687L, 4278190080L,
                4288086787L, 4284497948L, 4287066152L, 4280503843L, 4279381083L, 4282589277L, 4285603672L});
        INSTANCE = palette;
    }
}

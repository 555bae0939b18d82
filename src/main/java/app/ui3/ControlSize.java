/*
 * Fixed cell-size presets for a grid, chosen by an integer kind. The constructor fills every field
 * from a table keyed by kind, and the static constants create kinds 0 to 9 once each.
 * computeLayout turns a screen width, padding, spacing and cell count into a cell width and
 * height. columnCountFor turns a width into a column count. Both pick their formula by comparing
 * this preset with those constants, which works because equals and hashCode look only at kind.
 */
package app.ui3;

import app.util.MathUtils;
import app.utils.MetadataReader;

public final class ControlSize {
    /**
     * Kinds 1 to 4 get compact 1, weight 1 and inset 0. Kinds 5 to 9 get compact 0 with a
     * fractional weight and an inset. Any other kind, including 0, takes the final branch, which
     * matches kind 2 except for maxWidth 200 and the label. Kinds 1 and 4 share every number, as
     * do kinds 6 and 9; each pair differs only in kind and label.
     */
    public ControlSize(int kind){
        this.kind = kind;
        if (kind == 1){
            maxWidth = 200.0f;
            textSize = 13.0f;
            padding = 10.0f;
            scale = 0.32352942f;
            label="Mini";
            weight = 1.0f;
            inset = 0.0f;
            compact=1;
        }else if (kind == 2){
            maxWidth = 133.0f;
            textSize = 15.0f;
            padding = 11.0f;
            scale = 1.0882353f;
            label="Small";
            weight = 1.0f;
            inset = 0.0f;
            compact=1;
        }else if (kind == 3){
            maxWidth = 400.0f;
            textSize = 15.0f;
            padding = 11.0f;
            scale = 0.5270655f ;
            label="Large";
            weight = 1.0f;
            inset = 0.0f;
            compact=1;
        }else if (kind == 4){
            maxWidth = 200.0f;
            textSize = 13.0f;
            padding = 10.0f;
            scale = 0.32352942f;
            label="Bar";
            weight = 1.0f;
            inset = 0.0f;
            compact=1;
        }else if (kind == 5){
            maxWidth = 200.0f;
            textSize = 15.0f;
            padding = 14.0f;
            scale = 0.9058823529411765f ;
            label="Standard";
            weight = 0.36470588235294116f;
            inset = 60.0f;
            compact=0;
        }else if (kind == 6){
            maxWidth = 200.0f;
            textSize = 12.0f;
            padding = 12.0f;
            scale = 0.29411764705882354f ;
            label="Mini";
            weight = 0.35294117647058826f;
            inset = 120.0f;
            compact=0;
        }else if (kind == 7){
            maxWidth = 133.0f;
            textSize = 12.0f;
            padding = 11.0f;
            scale = 0.9058823529411765f ;
            label="Small";
            weight = 0.36470588235294116f;
            inset = 38.0f;
            compact=0;
        }else if (kind == 8){
            maxWidth = 400.0f;
            textSize = 15.0f;
            padding = 13.0f;
            scale = 0.4375f ;
            label="Large";
            weight = 0.17613636363636365f;
            inset = 60.0f;
            compact=0;
        }else if (kind == 9){
            maxWidth = 200.0f;
            textSize = 12.0f;
            padding = 12.0f;
            scale = 0.29411764705882354f ;
            label="Bar";
            weight = 0.35294117647058826f;
            inset = 120.0f;
            compact=0;
        }else {
            maxWidth = 200.0f;
            textSize = 15.0f;
            padding = 11.0f;
            scale = 1.0882353f;
            label="Standard";
            weight = 1.0f;
            inset = 0.0f ;
            compact=1;
        }
    }

    /**
     * This is the only field that equals and hashCode read, so two instances with the same kind
     * behave alike in every equals-based branch.
     */
    public final int kind;

    public final String label;
    public final float weight;
    public final float inset;
    public final float maxWidth;
    public final float textSize;
    public final float padding;
    public final float scale;


    public static final ControlSize DEFAULT = new ControlSize(0);
    /** The album list's starting cell style. */
    public static final ControlSize standard = DEFAULT;

    public static final ControlSize MINI_TALL = new ControlSize(1);
    /**
     * A value of 1 selects the compact height rules in computeLayout; 0 selects the rules that may
     * also use weight or inset.
     */
    public final int compact;
    public static final ControlSize SMALL_TALL = new ControlSize(2);
    public static final ControlSize LARGE_TALL = new ControlSize(3);
    public static final ControlSize BAR_TALL = new ControlSize(4);
    public static final ControlSize STANDARD_SHORT = new ControlSize(5);
    public static final ControlSize MINI_SHORT = new ControlSize(6);
    public static final ControlSize SMALL_SHORT = new ControlSize(7);
    public static final ControlSize LARGE_SHORT = new ControlSize(8);
    public static final ControlSize BAR_SHORT = new ControlSize(9);
    /** The compact presets (kinds 1-4) under the album list's names; compact layouts show twice the columns. */
    public static final ControlSize COMPACT_SMALL = MINI_TALL, COMPACT_MEDIUM = SMALL_TALL, COMPACT_LARGE = LARGE_TALL,
            COMPACT_EXTRA_LARGE = BAR_TALL;


    /**
     * Example for DEFAULT with screenWidth 1080, padding 16, spacing 8 and 3 cells: the usable
     * width is 1048, and 2 gaps leave 1032. That gives a cell width of 344, and the compact rule
     * gives a height of 344 × 1.0882353 ≈ 374.4. Only the bar presets read containerWidth.
     */
    public FloatOffset computeLayout(float containerWidth,float screenWidth,float padding,float spacing,int cellCount){
        float usableWidth = screenWidth - padding * 2;
        int gapCount = cellCount - 1;
        float contentWidth = usableWidth - gapCount * spacing;
        // The int cast drops the fraction, so the width is whole pixels. With cellCount 0 and a
        // positive content width, the division is infinite and the cast clamps it to
        // Integer.MAX_VALUE.
        float cell = (int) (contentWidth / cellCount);
        int compact = this.compact;
        float maxWidth = this.maxWidth;
        float scale = this.scale;
        int fallbackCount = 1;
        if (compact == 1) {
            // A width of zero or less, as when padding and gaps exceed the screen width, yields
            // FloatOffset.ZERO instead of a size.
            if (cell > 0.0f) {
                float cellHeight;
                if (equals(BAR_TALL)) {
                    // The bar height ignores cellCount. It divides the content width by
                    // ceilToInt(containerWidth / maxWidth) columns, using 1 when that result is 0,
                    // and then applies scale.
                    int columns = MetadataReader.ceilToInt(containerWidth / maxWidth);
                    cellHeight = contentWidth / (columns != 0 ? columns : fallbackCount) * scale;
                } else {
                    cellHeight = cell * scale;
                }
                return new FloatOffset(cell, cellHeight);
            }
            return FloatOffset.ZERO;
        }
        if (cell > 0.0f) {
            float cellHeight;
            if (equals(MINI_SHORT)) {
                cellHeight = scale * cell;
            } else if (equals(BAR_SHORT)) {
                // usableWidth - gapCount * spacing equals contentWidth above, so BAR_SHORT follows
                // the BAR_TALL rule with its own maxWidth and scale.
                int columns = Float.valueOf(MetadataReader.ceilToInt(containerWidth / maxWidth)).intValue();
                int rowCount = columns != 0 ? columns : fallbackCount;
                cellHeight = scale * ((usableWidth - Integer.valueOf(gapCount).floatValue() * spacing)
                        / Integer.valueOf(rowCount).floatValue());
            } else {
                // SMALL_SHORT adds weight to scale, so a 344-pixel cell gets (0.9058823529411765 +
                // 0.36470588235294116) × 344 ≈ 437.1. STANDARD_SHORT and LARGE_SHORT take the
                // other arm: scale × cell plus MathUtils.insetValue of their inset of 60.
                cellHeight = equals(SMALL_SHORT)
                        ? (scale + weight) * cell
                        : scale * cell + MathUtils.insetValue(inset);
            }
            return new FloatOffset(cell, cellHeight);
        }
        return FloatOffset.ZERO;
    }

    /** The album list's name for columnCountFor. */
    public final int columnCount(float width) { return columnCountFor(width); }

    /**
     * Bar presets always return 1. Other presets divide the width by maxWidth through ceilToInt
     * and turn 0 into 1, and the two small presets never go below 3 columns.
     */
    public final int columnCountFor(float width){
        int columns = 1;
        if (!equals(ControlSize.BAR_TALL) && !equals(ControlSize.BAR_SHORT)) {
            columns = MetadataReader.ceilToInt(width / this.maxWidth);
            if (columns == 0) {
                columns = 1;
            }

            if (equals(ControlSize.SMALL_TALL) || equals(ControlSize.SMALL_SHORT)) {

                if (columns < 3) {
                    columns = 3;
                }
            }
        }

        return columns;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object ins) {
        // Only an instance of exactly ControlSize can be equal; null and subclasses give false.
        if (ins != null && !ins.getClass().equals(ControlSize.class))
            return false;
        else if(ins!=null) return kind == ((ControlSize)ins).kind;
        else return false;
    }

    @java.lang.Override
    public int hashCode() {
        return kind;
    }
}

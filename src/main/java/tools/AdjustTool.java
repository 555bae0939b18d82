/*
 * Holds one adjustment's slider settings and current value, and turns that value into a filter
 * parameter; selected and value are the only mutable fields.
 */
package tools;

/**
 * One adjustment (brightness, contrast, ...): the slider's range and value, and how the slider
 * value maps onto the filter's parameter: base + value / divisor.
 */
public final class AdjustTool {
    public final String name;
    public final int iconRes;
    public final String title;
    public final float minValue;
    public final float maxValue;
    public final float divisor;
    public final float base;
    public boolean selected;
    public float value;

    public AdjustTool(String name, int iconRes, boolean selected, String title, float minValue,
                      float maxValue, float divisor, float base) {
        this.name = name;
        this.iconRes = iconRes;
        this.selected = selected;
        this.title = title;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.divisor = divisor;
        this.base = base;
    }

    /** The filter parameter for the current slider value. */
    public float filterValue() {
        // Example: base 1, divisor 100 and value 50 give 1 + 0.5 = 1.5. Nothing here clamps value
        // to the minValue..maxValue range.
        return base + value / divisor;
    }

    /** True once the slider left its neutral position. */
    public boolean isChanged() {
        // value starts at Java's default of 0, so a new tool reports unchanged; the test is exact
        // equality with 0.
        return value != 0.0f;
    }
}

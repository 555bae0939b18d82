/*
 * Mutable settings for one blur shape: selected, the strength and the sharp-area geometry can
 * change after construction, while identifier, title and label stay fixed.
 */
package app.blurtool;

/**
 * A blur shape of the blur tool (circle or parallel) and its strength: the strength slider's value,
 * 0..100 (the tool setup sets the slider's range to 0..100 and starts it at this value).
 */
public final class BlurTool {
    public final String identifier;
    public final String title;
    /** The title under the name the tool bar's cells read. */
    public final String label;
    public boolean selected;
    public float value = 50f;
    /** Centre of the sharp area, as fractions of the width and height. */
    public float centerX = 0.5f;
    public float centerY = 0.5f;
    /** Radius (circle) or half height (parallel) of the sharp area, as a fraction of the shorter side. */
    public float size = 0.25f;

    public BlurTool(String identifier, String title, boolean selected) {
        this.identifier = identifier;
        this.title = title;
        this.label = title;
        this.selected = selected;
    }

    public float getStrength() {
        return value;
    }

    public boolean isCircle() {
        // Calling equals on the literal makes a null identifier count as not a circle; every other
        // identifier is not a circle either.
        return "circle".equals(identifier);
    }
}

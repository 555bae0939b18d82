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
        return "circle".equals(identifier);
    }
}

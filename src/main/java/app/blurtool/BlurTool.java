package app.blurtool;

/** A blur shape of the blur tool (circle or parallel) and its strength (slider value 0..1). */
public final class BlurTool {
    public final String identifier;
    public final String title;
    /** The title under the name the tool bar's cells read. */
    public final String label;
    public boolean selected;
    public float value = 0.5f;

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

/*
 * Base class for settings sections. It holds a fixed title, a changeable label and the items list
 * that each subclass's load() rebuilds. The int-mask constructor always starts with a null label.
 */
package app.settings2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class SettingSection {
    public ArrayList items = new ArrayList<>();
    public String label;
    public final String title;
    public WeakReference viewRef;

    // Bit 0 of the mask selects the default (null) title.
    public SettingSection(String str, int i) {
        // For example, mask 2 keeps the given title, while mask 3 stores null.
        this((i & 1) != 0 ? null : str, null);
    }

    public SettingSection(String str, String label) {
        this.title = str;
        setLabel(label);
    }

    public String getLabel() {
        return this.label;
    }

    public String getSubtitle() {
        return null;
    }

    public abstract void load();

    public void reset() {
    }

    public void setLabel(String str) {
        this.label = str;
    }
}

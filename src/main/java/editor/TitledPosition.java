/*
 * An immutable holder of three values, set once in the constructor and read through public final
 * fields.
 */
package editor;

/** One tool of the editor's tool list: its name (the branch it opens), title and icon. */
public final class TitledPosition {
    public final String name;
    public final String title;
    public final int image;

    public TitledPosition(String name, String title, int image) {
        this.name = name;
        this.title = title;
        this.image = image;
    }
}

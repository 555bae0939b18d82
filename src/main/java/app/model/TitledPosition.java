/*
 * Holds a title, a subtitle and an integer position in final public fields that the constructor
 * sets once.
 */
package app.model;

public final class TitledPosition {
    public final String title;
    public final String subtitle;
    public final int position;

    public TitledPosition(
        String title,
        String subtitle,
        int position
    ) {
        this.title = title;
        this.subtitle = subtitle;
        this.position = position;
    }
}

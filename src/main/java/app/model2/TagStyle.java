/*
 * Three ways to draw a tag. TagCellHolder gives FILL tags white label text and uses the tag colour
 * for the other two styles.
 */
package app.model2;

public enum TagStyle {
    FILL,
    DOT,
    STROKE;

    TagStyle() {
    }
}

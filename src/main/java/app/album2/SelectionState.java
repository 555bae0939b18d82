/*
 * How much of a section is selected; AlbumHeaderHolder shows one icon per value.
 */
package app.album2;

public enum SelectionState {
    noneSelected,
    partiallySelected,
    allSelected
}

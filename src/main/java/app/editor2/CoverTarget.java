package app.editor2;

/** The screen that opened the editor (the viewer): shows a photo saved as new. */
public interface CoverTarget {
}

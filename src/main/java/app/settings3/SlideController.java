package app.settings3;

/** The viewer the slideshow moves to the last shown asset when it closes. */
public interface SlideController {
}

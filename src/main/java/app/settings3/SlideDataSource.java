package app.settings3;

/** What the slideshow reads its sections and assets from (the photo viewer that opened it). */
public interface SlideDataSource {
}

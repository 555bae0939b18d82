package app.gallery;

/** The owner of an AlbumAccessView (the photo picker that shows the limited-access bar). */
public interface AlbumAccessViewDelegate {
}

package app.album3;

import app.ui.TransitionFragment;

public interface ImportMenuDelegate {
    TransitionFragment hostFragment();
    void setInteractive(boolean interactive);
    void setTitle2(String title);

    /** The album list's name for setTitle2 (a new album was created from the menu under this name). */
    default void onAlbumNameEntered(String albumName) {}
}

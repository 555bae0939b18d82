package app.cast;

import app.ui3.ValueWrapper;

/**
 * Shared values first (0) and second (1); other ints can still be wrapped.
 */
public final class EditMode extends ValueWrapper {
    public static final EditMode first = new EditMode(0);
    public static final EditMode second = new EditMode(1);
    /** The player while it plays (VideoPlayerFragment.editMode; EditorSlider compares with it). */
    public static final EditMode PLAYING = first, playing = first;
    /** The last item has played to its end (PlayerEventListener); the player shows it as paused. */
    public static final EditMode finished = new EditMode(2);

    public EditMode(int i) {
        super(i);
    }
}

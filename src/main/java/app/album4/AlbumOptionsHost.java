package app.album4;

/** The screen that owns the album option cells (held weakly by the passcode switch cell). */
public interface AlbumOptionsHost {
}

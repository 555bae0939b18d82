package app.player;

/** The owner of an inline video view (its setDelegate); the view holds it weakly. */
public interface PlayerDelegate {
}

package app.playback;

/** One of the roles the shared app.media2.MediaPlayerHost takes (a player/asset-loader factory); nothing calls it through this type. */
public interface PlayerFactory {
}

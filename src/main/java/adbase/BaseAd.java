package adbase;

/** One of the roles the shared app.media.TaggedDelegate takes (the ad SDK's adapter registry); nothing calls it through this type. */
public interface BaseAd {
}

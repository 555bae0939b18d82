package adbase;

/** One of the roles the shared app.media.TaggedDelegate takes (the ad SDK's adapter registry); nothing calls it through this type. */
public interface BaseAd {
    /** The adapters the registry serves, by class name (a new map on each call). */
    java.util.Map createServiceMap();
}

package app.ads;

/**
 * Receives the ads handed out by an AdLoader.
 */
public interface AdListener {

    /**
     * Whether the listener can accept an ad now; when false, the loader retries later.
     */
    boolean hasAd();

    void onAdLoaded(LoadedAd ad);

    /** Whether this host shows ads; a host that keeps no such switch always does. */
    default boolean isAdEnabled() {
        return true;
    }

    /** Turns this host's ads on or off; only a host that keeps the switch (the album list) stores it. */
    default void setAdEnabled(boolean enabled) {
    }

    /** Told when the host's ad state changed; hosts that don't redraw for it ignore it. */
    default void onAdStateChanged(boolean changed) {
    }
}

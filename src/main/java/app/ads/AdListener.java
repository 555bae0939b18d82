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
}

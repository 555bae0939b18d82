package app.ads;

public interface AdCallback {

    /**
     * Reports when loading starts or stops.
     */
    void onLoadingChanged(boolean loading);

    void onErrorMessage(String message);
}

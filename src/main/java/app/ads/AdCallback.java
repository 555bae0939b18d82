package app.ads;

public interface AdCallback {

    /**
     * Reports when loading starts or stops.
     */
    void onLoadingChanged(boolean loading);

    void onErrorMessage(String message);

    /** The reward alert's listener (reward.RewardListener) as the shown ad's callback: the dismissal's earned flag and the show failure. */
    static AdCallback of(reward.RewardListener listener) {
        return new AdCallback() {
            @Override
            public void onLoadingChanged(boolean earned) {
                listener.onRewardResult(earned);
            }

            @Override
            public void onErrorMessage(String message) {
                listener.onShowFailed(message);
            }
        };
    }
}

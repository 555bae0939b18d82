// Stand-in for Google Mobile Ads' RewardItem: what a rewarded ad grants (the placeholder grants 1 "reward").
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
    private final int amount;
    private final String type;

    public RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() { return amount; }

    public String getType() { return type; }
}

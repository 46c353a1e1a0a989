package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener, which no reachable registry serves: the callbacks
 * that the app overrides and the one that InterstitialAd reports.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}

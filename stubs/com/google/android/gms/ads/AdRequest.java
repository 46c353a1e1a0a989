package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest, which no reachable registry serves: what a load
 * takes. It carries no targeting.
 */
public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

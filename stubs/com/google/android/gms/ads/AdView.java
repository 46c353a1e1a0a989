package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner view, which no reachable registry serves. No ad network
 * is here, so a load leaves the banner empty.
 */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike Google's AdView, no listener ever hears how this load ended.
     */
    public void loadAd(AdRequest request) {
        Log.i("AdView", "No ad network: the banner stays empty");
    }
}

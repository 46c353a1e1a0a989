/*
 * Static helpers with no state of their own. The ad methods consult InAppBiller.isAdFree each time
 * they run, so a purchase refreshed there takes effect on the next banner or interstitial request.
 */
package com.rensara.timestables.utils;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Analytics events and ads for the activities. A user who owns ad removal gets no ads loaded.
 */
public class Helper {

    /**
     * Sends a select-content event carrying the given id, name and content type.
     */
    public static void logFirebaseEvent(FirebaseAnalytics firebaseAnalytics, String id, String name, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void generateBannerAd(Activity activity, int viewId) {
        // For an ad-free user the banner view is left with no request made.
        if (!InAppBiller.isAdFree()) {
            ((AdView) activity.findViewById(viewId)).loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * The listener hears of the load after this returns, so a caller may keep the ad first.
     */
    public static InterstitialAd generateInterstitialAd(Activity activity, AdListener adListener) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdListener(adListener);
        // The interstitial is still built and returned for an ad-free user, so callers always get
        // an object, just one with no load requested.
        if (!InAppBiller.isAdFree()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
        return interstitialAd;
    }
}

/*
 * Robolectric tests start the app through AppStart.launch again and again, as new process starts.
 * They check when the rating prompt appears and what its buttons do, and that ad loads stop once
 * billing reports ad removal owned. The rater's shared preferences persist across relaunches
 * within a test, so launch counts add up, and threeDaysPass rewrites the stored first launch so
 * that days seem to have passed.
 */
package com.rensara.timestables;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.format.DateUtils;

import com.android.vending.billing.InAppBillingService;
import com.google.android.gms.ads.AdListener;
import com.rensara.timestables.activities.MainActivity;
import com.rensara.timestables.activities.QuizResult;
import com.rensara.timestables.utils.Helper;
import com.rensara.timestables.utils.InAppBiller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /** Starts the app as a new process would, and returns the rating prompt it showed, if any. */
    static AlertDialog relaunch() throws Exception {
        // Clearing the shadow's record makes a null result mean that this launch showed no dialog,
        // rather than returning one left from an earlier launch.
        ShadowAlertDialog.reset();
        ((MyApplication) RuntimeEnvironment.getApplication()).launched = false;
        AppStart.launch();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(AlertDialog prompt, int button) {
        prompt.getButton(button).performClick();
        // Idling runs what the click posted, such as an activity start, before the caller checks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the first launch, kept in the rater's preferences, three days back. */
    static void threeDaysPass() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // commit writes synchronously, so the next relaunch already sees a stored time T as T
        // minus 259,200,000 ms.
        prefs.edit().putLong("first_launch", prefs.getLong("first_launch", 0) - 3 * DateUtils.DAY_IN_MILLIS).commit();
    }

    @Test
    public void ratingPromptWaitsForLaunchesAndDays() throws Exception {
        // Seven launches within the first three days show nothing; once the days pass, the eighth
        // launch prompts.
        for (int launch = 1; launch <= 7; launch++) assertNull(relaunch());
        threeDaysPass();
        // The neutral button only postpones: the very next launch prompts again.
        click(relaunch(), DialogInterface.BUTTON_NEUTRAL);
        AlertDialog prompt = relaunch();
        click(prompt, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.rensara.timestables",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertNull(relaunch());
    }

    @Test
    public void ratingPromptNeverAgain() throws Exception {
        assertNull(relaunch());
        threeDaysPass();
        // With the days already passed, launches 2 to 6 stay silent and the seventh prompts.
        for (int launch = 2; launch <= 6; launch++) assertNull(relaunch());
        click(relaunch(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(relaunch());
    }

    /**
     * A one-element array lets the anonymous listener count, since captured locals must be
     * effectively final; idling delivers the one no-fill failure that the InterstitialAd stub
     * posts per load.
     */
    static int[] interstitialLoads(Activity activity) {
        final int[] failed = {0};
        Helper.generateInterstitialAd(activity, new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                failed[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return failed;
    }

    @Test
    public void adsLoadUntilBillingSaysAdRemovalIsOwned() throws Exception {
        MainActivity main = AppStart.launch();
        assertFalse(InAppBiller.isAdFree());
        // No ad network here: the load is asked for and reports no fill.
        assertEquals(1, interstitialLoads(main)[0]);
        // A result that is not billing's goes on to the activity.
        assertTrue(InAppBiller.onResult(1, Activity.RESULT_OK, null));
        // The stub's owned list is static and outlives this test, so finally clears the purchase
        // even after a failed assertion.
        try {
            InAppBillingService.setOwned(InAppBiller.SKU_REMOVE_ADS, true);
            assertFalse(InAppBiller.onResult(InAppBiller.PURCHASE_REQUEST, Activity.RESULT_OK, null));
            assertTrue(InAppBiller.isAdFree());
            assertEquals(0, interstitialLoads(main)[0]);
            // A result screen with its banner and interstitial opens with ads removed too.
            Robolectric.buildActivity(QuizResult.class, new android.content.Intent()
                    .putExtra("quiz_length", 20).putExtra("time", "9.5").putExtra("correct", 20)).setup();
        } finally {
            InAppBillingService.setOwned(InAppBiller.SKU_REMOVE_ADS, false);
        }
        // Once the purchase is cleared, a fresh launch reports ads again, so the ad-free state
        // follows billing at launch.
        relaunch();
        assertFalse(InAppBiller.isAdFree());
    }
}

/*
 * Keeps a launch count and the first launch time in its own preferences file. Each call to
 * app_launched raises the count and may show a dialog whose buttons write the stop flag. Once the
 * flag is set, the method returns before counting, so the count stops changing.
 */
package com.rensara.timestables.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.rensara.timestables.activities.MainActivity;

/**
 * Counts launches and, once there have been enough of them over enough days, asks the user to
 * rate the app. "Later" asks again at the next launch; "No, thanks" and "Rate" never ask again.
 */
public class AppRater {
    private final static int LAUNCHES_UNTIL_PROMPT = 7;
    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static String PREFS = "apprater";

    public static void app_launched(MainActivity context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean("dont_show_again", false)) {
            return;
        }
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        // On the first launch the default, which is now, is read and then written, so later
        // launches keep measuring from that moment.
        long firstLaunch = prefs.getLong("first_launch", System.currentTimeMillis());
        prefs.edit().putLong("launch_count", launchCount).putLong("first_launch", firstLaunch).apply();
        // Both thresholds must hold. The seventh launch on the first day does not ask, nor does
        // the fifth launch on the fourth day; the first launch at or past the seventh that falls
        // three or more days after the first launch does ask. DAYS_UNTIL_PROMPT * DAY_IN_MILLIS is
        // a long worth three days in milliseconds.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * DateUtils.DAY_IN_MILLIS) {
            showRateDialog(context, prefs);
        }
    }

    private static void showRateDialog(final MainActivity context, final SharedPreferences prefs) {
        new AlertDialog.Builder(context)
                .setTitle("Rate Times Tables")
                .setMessage("If you enjoy the app, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("dont_show_again", true).apply();
                        context.openPlayStoreIntent(context);
                    }
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("dont_show_again", true).apply();
                    }
                })
                .show();
    }
}

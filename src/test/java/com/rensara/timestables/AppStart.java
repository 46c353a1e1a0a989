/*
 * Test helpers that mirror how the system starts activities and moves between them. launch asks
 * the package manager for the launcher intent rather than naming MainActivity, so the test fails
 * if the manifest's launcher changes. follow takes the intent an activity last started and builds
 * the target with that same intent, so its extras reach the new screen.
 */
package com.rensara.timestables;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.rensara.timestables.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does, and follows it from screen to screen. */
final class AppStart {

    /** The launcher activity that the manifest names, started with the launcher's intent. */
    static MainActivity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.rensara.timestables");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through creation, start and resume, as a real start would.
        return (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Taps an entry of one of the main screen's drawer lists and opens the screen it starts. */
    static <T extends Activity> T drawer(MainActivity main, int listId, int position, Class<T> target) {
        ((ListView) main.findViewById(listId)).performItemClick(null, position, position);
        return follow(main, target);
    }

    /** Opens the activity that the given one started last, after checking which it is. */
    static <T extends Activity> T follow(Activity from, Class<T> target) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(target, next).setup().get();
    }
}

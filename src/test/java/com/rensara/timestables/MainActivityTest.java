package com.rensara.timestables;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.rensara.timestables.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The start: Android's launcher intent for the package, resolved from the manifest. */
    @Test
    public void launchSeedsDatabaseAndAsksAQuestion() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.rensara.timestables");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity main = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        String question = ((TextView) main.findViewById(R.id.question)).getText().toString();
        System.out.println("MainActivity asks: " + question);
        MyApplication app = (MyApplication) main.getApplication();
        assertEquals(30, app.numbers.size());
    }
}

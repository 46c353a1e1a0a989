/*
 * Robolectric tests of the main screen: its seeded selection and first question, how it scores
 * right, wrong and empty answers, the drawer's six entries and back handling, and the rate and
 * share menu items. The helpers read the shown question, work out its answer from the text alone,
 * type it, and call check directly.
 */
package com.rensara.timestables;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensara.timestables.activities.MainActivity;
import com.rensara.timestables.activities.Preference;
import com.rensara.timestables.activities.Quiz;
import com.rensara.timestables.activities.SelectNumbers;
import com.rensara.timestables.activities.Squares;
import com.rensara.timestables.activities.Statistics;
import com.rensara.timestables.activities.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static String question(MainActivity main) {
        return ((TextView) main.findViewById(R.id.question)).getText().toString();
    }

    /** The answer to a shown question: "a x b", "a / b", or a square "a2" or cube "a3". */
    static int answer(String question) {
        // A three-part question is a product or a quotient. Otherwise the last character is the
        // power, so "122" is 12 squared, 144, and "73" is 7 cubed, 343.
        String[] parts = question.split(" ");
        if (parts.length == 3) {
            int a = Integer.parseInt(parts[0]), b = Integer.parseInt(parts[2]);
            return parts[1].equals("x") ? a * b : a / b;
        }
        int n = Integer.parseInt(question.substring(0, question.length() - 1));
        return question.endsWith("2") ? n * n : n * n * n;
    }

    static void type(MainActivity main, String text) {
        ((EditText) main.findViewById(R.id.editText)).setText(text);
        main.check(null);
    }

    static int image(MainActivity main) {
        // Images are compared by the resource they were created from, for example R.drawable.sad.
        return shadowOf(((ImageView) main.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchSeedsDatabaseAndAsksAQuestion() throws Exception {
        MainActivity main = AppStart.launch();
        System.out.println("MainActivity asks: " + question(main));
        MyApplication app = (MyApplication) main.getApplication();
        // A first launch selects exactly 1 to 30, so the left number of the first question lies in
        // that range.
        assertEquals(30, app.numbers.size());
        for (int n = 1; n <= 30; n++) assertTrue(app.numbers.contains(n));
        int n1 = Integer.parseInt(question(main).split(" ")[0]);
        assertTrue(n1 >= 1 && n1 <= 30);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("generate_number"));
    }

    @Test
    public void rightWrongAndEmptyAnswers() throws Exception {
        MainActivity main = AppStart.launch();
        EditText field = (EditText) main.findViewById(R.id.editText);
        String asked = question(main);
        type(main, Integer.toString(answer(asked) + 1));
        // A wrong answer keeps the same question, writes the correct answer into the field and
        // shows the sad face.
        assertEquals(Integer.toString(answer(asked)), field.getText().toString());
        assertEquals(R.drawable.sad, image(main));
        assertEquals(asked, question(main));

        // An empty answer is scored the same way as a wrong one.
        type(main, "");
        assertEquals(Integer.toString(answer(asked)), field.getText().toString());
        assertEquals(R.drawable.sad, image(main));

        ((MyApplication) main.getApplication()).choices = new ArrayList<>(Arrays.asList(3));
        // With choices set to code 3 only, the next question is a division. The right answer to
        // the current question clears the field and shows the happy face.
        type(main, Integer.toString(answer(asked)));
        assertEquals(R.drawable.happy, image(main));
        assertEquals("", field.getText().toString());
        // Division is built backwards, so it always comes out whole.
        String division = question(main);
        assertTrue(division, division.contains(" / "));
        int[] parts = {Integer.parseInt(division.split(" ")[0]), Integer.parseInt(division.split(" ")[2])};
        // A zero remainder, as in "56 / 7", shows the quotient is whole.
        assertEquals(0, parts[0] % parts[1]);

        main.findViewById(R.id.imageView).performClick();
        // Tapping the image switches it to the third face.
        assertEquals(R.drawable.happyhappy, image(main));
    }

    @Test
    public void drawerOpensEachScreenAndBackTwiceExits() throws Exception {
        Object[][] targets = {
                {R.id.quiz_listview, 0, Quiz.class}, {R.id.quiz_listview, 1, Statistics.class},
                {R.id.learn_listview, 0, Tables.class}, {R.id.learn_listview, 1, Squares.class},
                {R.id.preferences_listview, 0, SelectNumbers.class}, {R.id.preferences_listview, 1, Preference.class}};
        // Each entry needs a fresh launch, since opening any screen finishes the main one.
        for (Object[] target : targets) {
            MainActivity main = AppStart.launch();
            @SuppressWarnings("unchecked") Class<android.app.Activity> screen = (Class<android.app.Activity>) target[2];
            android.app.Activity opened = AppStart.drawer(main, (Integer) target[0], (Integer) target[1], screen);
            assertTrue(main.isFinishing());
            assertNotNull(opened);
        }

        MainActivity main = AppStart.launch();
        // Android reports the focused answer field as the current focus; Robolectric is told.
        shadowOf(main).setCurrentFocus(main.findViewById(R.id.editText));
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // Home starts the drawer sliding, and sixty 16 ms frames, about one second, run its
        // animation to the end before the test checks that it is open.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // After the first back and a four-second pause, one back does not finish the screen, and a
        // second one straight after does.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateOpensTheStoreOrItsWebPageAndShareOffersAChooser() throws Exception {
        MainActivity main = AppStart.launch();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_rate));
        // With no check on whether an activity can take the intent, the first attempt, the store's
        // market-scheme link, is the one started.
        assertEquals("market://details?id=com.rensara.timestables", shadowOf(main).getNextStartedActivity().getDataString());

        // From here only intents that resolve can start. With just the web page registered, rate
        // falls back to it.
        shadowOf(main.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=com.rensara.timestables"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_rate));
        assertEquals(web.getDataString(), shadowOf(main).getNextStartedActivity().getDataString());

        shadowOf(main.getApplication()).checkActivities(false);
        // Share wraps a plain-text send in a chooser, and the text ends with the app's id query.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.rensara.timestables"));
    }
}

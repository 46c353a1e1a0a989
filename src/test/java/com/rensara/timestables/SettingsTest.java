/*
 * Robolectric tests open the number selection and operation preference screens from the main
 * activity's drawer and change them by tapping views. They check both the application's stored
 * selection and that the next quiz's questions follow it; AppStart.follow picks up the main
 * activity that leaving a screen starts.
 */
package com.rensara.timestables;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.Spinner;

import com.rensara.timestables.activities.MainActivity;
import com.rensara.timestables.activities.Preference;
import com.rensara.timestables.activities.SelectNumbers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Numbers start at 1 while adapter positions start at 0, so number 35 is position 34; clicking
     * the freshly built cell fires its click handler.
     */
    static void tapNumber(SelectNumbers select, int number) {
        GridView grid = (GridView) select.findViewById(R.id.selectNumberGrid);
        grid.getAdapter().getView(number - 1, null, grid).performClick();
    }

    /** Answers a few questions right, returning the numbers they were asked on. */
    static ArrayList<String> asked(MainActivity main) {
        ArrayList<String> asked = new ArrayList<>();
        // Each right answer brings up the next question, so the loop collects twelve.
        for (int i = 0; i < 12; i++) {
            String question = MainActivityTest.question(main);
            asked.add(question);
            MainActivityTest.type(main, Integer.toString(MainActivityTest.answer(question)));
        }
        return asked;
    }

    @Test
    public void selectNumbersOneByOneAndByRange() throws Exception {
        MainActivity main = AppStart.launch();
        MyApplication app = (MyApplication) main.getApplication();
        SelectNumbers select = AppStart.drawer(main, R.id.preferences_listview, 0, SelectNumbers.class);
        assertEquals("30 Selected", select.getTitle().toString());
        tapNumber(select, 35);
        assertTrue(app.getNumbersArray().contains(35));
        // Starting from 30 selected, including 3 but not 35, adding 35 and removing 3 leaves the
        // count at 30.
        tapNumber(select, 3);
        assertFalse(app.getNumbersArray().contains(3));
        assertEquals("30 Selected", select.getTitle().toString());

        ((Spinner) select.findViewById(R.id.spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10 Selected", select.getTitle().toString());
        assertEquals(Arrays.asList(11, 12, 13, 14, 15, 16, 17, 18, 19, 20), app.getNumbersArray());

        select.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        for (String question : asked(AppStart.follow(select, MainActivity.class))) {
            int n = Integer.parseInt(question.split(" ")[0]);
            assertTrue(question, n >= 11 && n <= 20);
        }

        // Taps on 11 to 19 remove each of them; with [20] left, the tap on 20 is refused with a
        // toast, so the list never goes empty.
        for (int n = 11; n <= 20; n++) tapNumber(select, n);
        assertEquals(Arrays.asList(20), app.getNumbersArray());
        assertEquals("At least one number must stay selected.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void preferencesChooseTheOperations() throws Exception {
        MainActivity main = AppStart.launch();
        MyApplication app = (MyApplication) main.getApplication();
        assertNull(app.choices);
        Preference preference = AppStart.drawer(main, R.id.preferences_listview, 1, Preference.class);
        assertTrue(((CheckBox) preference.findViewById(R.id.tableCheck)).isChecked());
        preference.findViewById(R.id.squareCheck).performClick();
        preference.findViewById(R.id.tableCheck).performClick();
        // Adding squares and then dropping the times table, which starts checked, leaves choices
        // as [1].
        assertEquals(Arrays.asList(1), app.choices);

        // Unchecking the only chosen operation is refused: the box stays checked and choices stay
        // [1].
        preference.findViewById(R.id.squareCheck).performClick();
        assertTrue(((CheckBox) preference.findViewById(R.id.squareCheck)).isChecked());
        assertEquals(Arrays.asList(1), app.choices);

        preference.onBackPressed();
        for (String question : asked(AppStart.follow(preference, MainActivity.class))) {
            // matches needs the whole string to fit, so every question must be digits ending in 2,
            // with no spaces.
            assertTrue(question, question.matches("\\d+2"));
        }

        // A new process reads the saved choice back at launch.
        app.choices = null;
        app.launched = false;
        AppStart.launch();
        assertEquals(Arrays.asList(1), app.choices);
    }
}

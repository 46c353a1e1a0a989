/*
 * Robolectric tests for the learning screens: the table grid, the grid of squares, cubes and
 * fractions, the single block they open, and the practice screen opened from that block. Each test
 * reaches its screen from a fresh launch through the drawer and grid taps, checks titles and row
 * texts, and ends by checking where back leads.
 */
package com.rensara.timestables;

import static org.junit.Assert.*;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rensara.timestables.activities.MainActivity;
import com.rensara.timestables.activities.Practice;
import com.rensara.timestables.activities.Squares;
import com.rensara.timestables.activities.TableSingleActivity;
import com.rensara.timestables.activities.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LearnTest {

    static String row(TableSingleActivity table, int row) {
        // Rows are every second child of the table layout, so row n is child 2n.
        return ((TextView) ((LinearLayout) table.findViewById(R.id.tablell)).getChildAt(row * 2)).getText().toString();
    }

    static TableSingleActivity tap(android.app.Activity grid, int position) {
        GridView gridView = (GridView) grid.findViewById(R.id.gridview);
        gridView.performItemClick(null, position, position);
        return AppStart.follow(grid, TableSingleActivity.class);
    }

    @Test
    public void tablesOpenOneTableThatSpeaks() throws Exception {
        Tables tables = AppStart.drawer(AppStart.launch(), R.id.learn_listview, 0, Tables.class);
        GridView grid = (GridView) tables.findViewById(R.id.gridview);
        assertEquals(100, grid.getAdapter().getCount());
        assertEquals("100x", grid.getAdapter().getItem(99));
        // Position p is table p+1, as item 99 reading "100x" shows, so position 6 opens the table
        // of 7, whose rows 0 and 9 are its first and tenth lines.
        TableSingleActivity seven = tap(tables, 6);
        assertEquals("Table of 7", seven.getTitle().toString());
        assertEquals("7  x  1  =  7", row(seven, 0));
        assertEquals("7  x  10  =  70", row(seven, 9));

        seven.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_speak));
        String spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
        // The spoken text has one line per row, so it must start with row 0's line and end with
        // row 9's.
        assertTrue(spoken, spoken.startsWith("7 1za 7\n") && spoken.endsWith("7 10za 70\n"));

        // A second activity built from the same intent creates its own speech engine, and taking
        // it through pause, stop and destroy must shut that engine down.
        ActivityController<TableSingleActivity> again = Robolectric.buildActivity(TableSingleActivity.class, seven.getIntent()).setup();
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        again.pause().stop().destroy();
        assertTrue(shadowOf(speech).isShutdown());

        tables.onBackPressed();
        AppStart.follow(tables, MainActivity.class);
    }

    @Test
    public void squaresCubesAndFractionsOfABlock() throws Exception {
        Squares squares = AppStart.drawer(AppStart.launch(), R.id.learn_listview, 1, Squares.class);
        // Position 2 is the block 21 to 30. The power is written straight after the base, so "212
        // = 441" is 21 squared and "302 = 900" is 30 squared.
        TableSingleActivity block = tap(squares, 2);
        assertEquals("Squares of 21 - 30", block.getTitle().toString());
        assertEquals("212 = 441", row(block, 0));
        assertEquals("302 = 900", row(block, 9));

        ((RadioButton) squares.findViewById(R.id.cubesRadio)).setChecked(true);
        // The radio buttons change what the grid opens without reopening it, so the same position
        // now gives cubes, 21 cubed being 9261.
        block = tap(squares, 2);
        assertEquals("Cubes of 21 - 30", block.getTitle().toString());
        assertEquals("213 = 9261", row(block, 0));

        ((RadioButton) squares.findViewById(R.id.fractionsRadio)).setChecked(true);
        // Position 4 is the block 41 to 50. Row 7 is 1/48, which is 100/48 = 2.0833 percent shown
        // to two places as 2.08; 1/50 is exactly 2 and is shown with no decimals.
        block = tap(squares, 4);
        assertEquals("Fractions to % 41 - 50", block.getTitle().toString());
        assertEquals("1/48 = 2.08%", row(block, 7));
        assertEquals("1/50 = 2%", row(block, 9));

        squares.onBackPressed();
        AppStart.follow(squares, MainActivity.class);
    }

    static LinearLayout practiceRow(Practice practice, int row) {
        return (LinearLayout) ((LinearLayout) practice.findViewById(R.id.practice_ll)).getChildAt(row * 2);
    }

    /** Types the row's answer, worked out from the shown "n  x  m  =  ". */
    static void answer(Practice practice, int row, int offset) {
        String[] shown = ((TextView) practiceRow(practice, row).getChildAt(0)).getText().toString().split("  ");
        // With two-space separators, "7  x  3  =  " splits into 7, x, 3 and =, giving 21. An
        // offset of 1 types a wrong answer.
        int answer = Integer.parseInt(shown[0]) * Integer.parseInt(shown[2]) + offset;
        ((EditText) practiceRow(practice, row).getChildAt(1)).setText(Integer.toString(answer));
    }

    @Test
    public void practiceRevealsRowsAsTheyAreAnswered() throws Exception {
        TableSingleActivity seven = tap(AppStart.drawer(AppStart.launch(), R.id.learn_listview, 0, Tables.class), 6);
        seven.openPracticeIntent(null);
        Practice practice = AppStart.follow(seven, Practice.class);
        assertEquals(View.VISIBLE, practiceRow(practice, 0).getVisibility());
        assertEquals(View.INVISIBLE, practiceRow(practice, 1).getVisibility());
        // A wrong answer leaves the next row hidden; only the right answer reveals it.
        answer(practice, 0, 1);
        assertEquals(View.INVISIBLE, practiceRow(practice, 1).getVisibility());
        answer(practice, 0, 0);
        assertEquals(View.VISIBLE, practiceRow(practice, 1).getVisibility());

        // Shuffling starts over and hides row 1 again. Answering all ten rows must then show ten
        // different questions and finish the screen only after the last answer.
        practice.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_shuffle));
        assertEquals(View.INVISIBLE, practiceRow(practice, 1).getVisibility());
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (int row = 0; row < 10; row++) {
            assertFalse(practice.isFinishing());
            shown.add(((TextView) practiceRow(practice, row).getChildAt(0)).getText().toString());
            answer(practice, row, 0);
        }
        assertEquals(10, shown.size());
        assertTrue(practice.isFinishing());
    }

    @Test
    @Config(qualifiers = "de")
    public void practiceTakesAFractionWithAPointInACommaLocale() throws Exception {
        Squares squares = AppStart.drawer(AppStart.launch(), R.id.learn_listview, 1, Squares.class);
        ((RadioButton) squares.findViewById(R.id.fractionsRadio)).setChecked(true);
        TableSingleActivity block = tap(squares, 4);
        block.openPracticeIntent(null);
        Practice practice = AppStart.follow(block, Practice.class);
        assertEquals("1/41 = ", ((TextView) practiceRow(practice, 0).getChildAt(0)).getText().toString());
        ((EditText) practiceRow(practice, 0).getChildAt(1)).getText().append("2.44");
        // In the de locale, which writes decimals with a comma, 1/41 = 2.439 percent rounds to
        // 2.44 and is typed here with a point. Row 1 appearing shows that the answer was accepted.
        assertEquals(View.VISIBLE, practiceRow(practice, 1).getVisibility());
    }
}

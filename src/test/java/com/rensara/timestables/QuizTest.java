/*
 * Plays two full quizzes from the drawer, controlling the elapsed-time clock so that run times are
 * exact. It then checks the result screens, the statistics list, and where back and home lead. run
 * answers every question by parsing it, and the second run shows the best time carried over from
 * the first.
 */
package com.rensara.timestables;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rensara.timestables.activities.MainActivity;
import com.rensara.timestables.activities.Quiz;
import com.rensara.timestables.activities.QuizResult;
import com.rensara.timestables.activities.Statistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Answers every question, one second each; the first `wrong` answers are empty or wrong. */
    static QuizResult run(Quiz quiz, int wrong) {
        for (int i = 0; i < 20; i++) {
            assertEquals("Question " + (i + 1) + " of 20", quiz.getTitle().toString());
            String[] question = text(quiz, R.id.quizQuestion).split(" x ");
            int a = Integer.parseInt(question[0]), b = Integer.parseInt(question[1]);
            // Left numbers come from the seeded 1 to 30, and right numbers stay within 1 to 10.
            assertTrue(a >= 1 && a <= 30 && b >= 1 && b <= 10);
            // With wrong = 2, question 1 gets an empty answer, question 2 gets the product plus
            // one, and the rest are right, giving 18 of 20.
            String answer = i >= wrong ? Integer.toString(a * b) : i == 0 ? "" : Integer.toString(a * b + 1);
            ((EditText) quiz.findViewById(R.id.quizAnswer)).setText(answer);
            // Each second passes between the quiz reading the clock and the answer, so twenty
            // answers make exactly 20.0s.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            quiz.submitAnswer(null);
        }
        assertTrue(quiz.isFinishing());
        return AppStart.follow(quiz, QuizResult.class);
    }

    @Test
    public void quizResultAndStatistics() throws Exception {
        MainActivity main = AppStart.launch();
        QuizResult first = run(AppStart.drawer(main, R.id.quiz_listview, 0, Quiz.class), 2);
        assertEquals("20.0s", text(first, R.id.result));
        assertEquals("Best : 20.0s", text(first, R.id.best));
        assertEquals("You got 18 out of 20 correct!", text(first, R.id.correct));
        assertEquals("Bravo! Just a little more effort.", text(first, R.id.feedback));

        // Dates are kept to the second: the second run must end in a later one.
        Thread.sleep(1100);
        first.startAnotherQuiz(null);
        Quiz again = AppStart.follow(first, Quiz.class);
        // The new quiz has already read its start time during setup, so these ten seconds count:
        // 10 + 20 gives 30.0s, while the best stays 20.0s.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        QuizResult second = run(again, 0);
        assertEquals("30.0s", text(second, R.id.result));
        assertEquals("Best : 20.0s", text(second, R.id.best));
        assertEquals("Well Done! You are a master now.", text(second, R.id.feedback));

        second.openStats(null);
        Statistics statistics = AppStart.follow(second, Statistics.class);
        ListView runs = (ListView) statistics.findViewById(R.id.logList);
        assertEquals(2, runs.getAdapter().getCount());
        // The list puts the newer 30-second run first.
        assertTrue(runs.getAdapter().getItem(0).toString().startsWith("30.0s"));
        assertTrue(runs.getAdapter().getItem(1).toString().startsWith("20.0s"));
        String numbers = ((MyApplication) main.getApplication()).numbers.toString();
        // Each row ends with the selected numbers as the list prints them, for example "[1, 2,
        // ..., 30]".
        assertTrue(runs.getAdapter().getItem(0).toString().endsWith("\n" + numbers));

        statistics.onBackPressed();
        AppStart.follow(statistics, MainActivity.class);
        // From the result screen, home starts a new quiz, and back on that quiz returns to the
        // main screen.
        second.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Quiz fromResult = AppStart.follow(second, Quiz.class);
        fromResult.onBackPressed();
        AppStart.follow(fromResult, MainActivity.class);
    }
}

/*
 * Draws each question from MyApplication's selected numbers and its totalX, keeps the expected
 * product in ans, and counts asked and correct as the user submits. onCreate records the start on
 * the elapsed-time clock and shows the first question. Every submit scores the current question,
 * then either shows the next one or, after the twentieth, passes the length, the seconds and the
 * score to QuizResult and closes itself.
 */
package com.rensara.timestables.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensara.timestables.MyApplication;
import com.rensara.timestables.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * A timed run of QUIZ_LENGTH questions, each a selected number times 1 to totalX. At the end it
 * hands the score and the seconds taken to QuizResult.
 */
public class Quiz extends AppCompatActivity {
    static final int QUIZ_LENGTH = 20;

    ArrayList<Integer> numbers;
    Random generator = new Random();
    TextView question;
    EditText answer;
    int asked, correct, ans;
    long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        numbers = ((MyApplication) getApplication()).getNumbersArray();
        question = (TextView) findViewById(R.id.quizQuestion);
        answer = (EditText) findViewById(R.id.quizAnswer);
        startTime = SystemClock.elapsedRealtime();
        nextQuestion();
    }

    /**
     * numbers must not be empty, since Random.nextInt throws for a bound of zero. n2 runs from 1
     * to totalX, for example 1 to 10 when totalX is 10.
     */
    void nextQuestion() {
        int n1 = numbers.get(generator.nextInt(numbers.size()));
        int n2 = generator.nextInt(((MyApplication) getApplication()).totalX) + 1;
        ans = n1 * n2;
        asked++;
        question.setText(n1 + " x " + n2);
        answer.setText("");
        setTitle("Question " + asked + " of " + QUIZ_LENGTH);
    }

    public void submitAnswer(View v) {
        // An empty or non-numeric answer counts as wrong, as on the main screen.
        try {
            if (Integer.parseInt(answer.getText().toString()) == ans) {
                correct++;
            }
        }
        catch (NumberFormatException e) {
        }
        // asked already includes the question just scored, so when it equals QUIZ_LENGTH the run
        // ends instead of showing a twenty-first question.
        if (asked < QUIZ_LENGTH) {
            nextQuestion();
            return;
        }
        // The elapsed-time clock is rounded to tenths of a second: 20,000 ms gives 200 tenths and
        // "20.0", and 12,449 ms gives 124.49, which rounds to 124 and reads "12.4".
        Intent result = new Intent(this, QuizResult.class);
        result.putExtra("quiz_length", QUIZ_LENGTH);
        // Seconds to a tenth, for example "12.5".
        result.putExtra("time", Double.toString(Math.round((SystemClock.elapsedRealtime() - startTime) / 100.0) / 10.0));
        result.putExtra("correct", correct);
        startActivity(result);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

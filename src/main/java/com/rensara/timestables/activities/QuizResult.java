/*
 * Shows the outcome of a finished quiz: the elapsed time, the best time kept by the application,
 * the score out of the quiz length, and a feedback message chosen by score band. The quiz length,
 * correct count and time arrive as intent extras, and the time is also written to the
 * application's log. From here the user can open statistics or start another quiz, and back or
 * home also opens a new quiz; each of these finishes this screen rather than leaving it stacked. A
 * banner ad is placed, and an interstitial is shown as soon as it loads.
 */
package com.rensara.timestables.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rensara.timestables.MyApplication;
import com.rensara.timestables.R;
import com.rensara.timestables.utils.Helper;

public class QuizResult extends ActionBarActivity {
    TextView result;
    TextView best;
    TextView correct;
    TextView feedback;
    /**
     * Assigned from generateInterstitialAd in onCreate; the load listener reads this field to show
     * the ad.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);
        getSupportActionBar().setElevation(0);
        setTitle("");
        int quiz_length = getIntent().getExtras().getInt("quiz_length");

        // The time extra is a string, so it is parsed to a double; the run is logged before the
        // best time is read below.
        double time = Double.parseDouble(getIntent().getExtras().getString("time"));
        ((MyApplication)getApplication()).insertInLog(time);
        result= (TextView)findViewById(R.id.result);
        result.setText(time+"s");

        best = (TextView)findViewById(R.id.best);
        best.setText("Best : " + ((MyApplication) getApplication()).getBestTime()+"s");

        int crt = getIntent().getExtras().getInt("correct");
        correct = (TextView)findViewById(R.id.correct);
        correct.setText("You got " + crt + " out of " + quiz_length + " correct!");


        feedback = (TextView)findViewById(R.id.feedback);
        // Scores are banded in fifths of the quiz length using integer division: for 20 questions
        // partition is 4, so 0–8 gets the first message, 9–12 the second, 13–16 the third, 17–19
        // the fourth and only a full 20 the last. For 7 questions partition is 1, giving bands
        // 0–2, 3, 4, 5–6 and 7.
        int partition = quiz_length/5;
        if(crt<=partition*2) feedback.setText("Oops! You need to practice more.");
        else if(crt<=partition*3) feedback.setText("Ahh! You can do better.");
        else if(crt<=partition*4) feedback.setText("Great! You are doing well.");
        else if(crt<=quiz_length-1) feedback.setText("Bravo! Just a little more effort.");
        else feedback.setText("Well Done! You are a master now.");



        Helper.generateBannerAd(this,R.id.adView);
        // The ad is shown from the load callback, which runs after this assignment, so the field
        // already holds the returned ad.
        mInterstitialAd = Helper.generateInterstitialAd(this, new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });


    }

    public void openStats(View v){
        startActivity(new Intent(QuizResult.this, Statistics.class));
        // Finishing drops this result screen from the back stack.
        finish();

    }
    public void startAnotherQuiz(View view){
        // Logs the restart with this screen as its source before opening a fresh quiz.
        Helper.logFirebaseEvent(FirebaseAnalytics.getInstance(QuizResult.this),"start_quiz","startQuiz","start_quiz_quiz_result_screen");
        Intent intent = new Intent(QuizResult.this, Quiz.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_quiz_result, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();


        switch(id) {
            case android.R.id.home:
                onBackPressed();
                return true;


        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Back, and the action-bar home button routed here, opens a new quiz instead of returning to
     * the previous screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(QuizResult.this, Quiz.class);
        startActivity(intent);
        finish();

    }

}

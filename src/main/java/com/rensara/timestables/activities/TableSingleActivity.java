/*
 * Displays ten rows for one number n and one type, both taken from intent extras: the times table
 * n x 1 to n x 10, or the squares, cubes or 1/x percentages of n through n+9. Each row is written
 * into an existing TextView of the tablell layout, and the same rows are gathered into one string
 * that the speak menu item reads aloud with text-to-speech. The title names the type and range.
 * The practice button forwards n and type to Practice, and the text-to-speech engine is shut down
 * when the activity is destroyed.
 */
package com.rensara.timestables.activities;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rensara.timestables.R;
import com.rensara.timestables.utils.Helper;

import java.text.DecimalFormat;

public class TableSingleActivity extends AppCompatActivity {
    LinearLayout ll;
    TextView tv;
    /**
     * First number of the table or range, from the num extra.
     */
    int n;
    /**
     * Number of rows written; rows go at child indices 0, 2, up to 18 of the layout, so it needs
     * at least 19 children.
     */
    int max = 10;
    String type;

    TextToSpeech textToSpeech;
    /**
     * Gains one line per row during onCreate; speak reads it whole.
     */
    String toSpeak = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_single);
        Intent inn = getIntent();
        n=inn.getExtras().getInt("num");
        type=inn.getExtras().getString("type");

        ll =(LinearLayout) findViewById(R.id.tablell);




        toSpeak = "";
        // type must be non-null, since a string switch on null throws; an unknown type writes no
        // rows and leaves the title as the layout defines it.
        switch(type){
            case "tables" :
                for(int i=1;i<=max;i++) {
                    int ans = n * i;
                    String line = Integer.toString(n) + "  x  " + Integer.toString(i) + "  =  " + Integer.toString(ans);
                    // Rows sit at even child indices, hence (i-1)*2 here because i starts at 1.
                    tv = (TextView) ll.getChildAt((i - 1) * 2);
                    tv.setText(line);
                    toSpeak += n + " " + i + "za " + ans + "\n";
                }
                this.setTitle("Table of "+ n);
                break;
                //For the case of square and cubes
            case "squares" :
                // Starts at n itself: for n 11 the rows are 11 squared to 20 squared and the title
                // reads "Squares of 11 - 20".
                for(int i = 0; i< max; i++){
                    int x = n+i;
                    int ans = x*x;
                    // Html.fromHtml turns the sup and small tags into a raised exponent.
                    String line = Integer.toString(x)+ "<sup><small>2</small></sup>"+"  =  "+Integer.toString(ans);
                    tv = (TextView) ll.getChildAt((i)*2);
                    tv.setText(Html.fromHtml(line));
                    toSpeak += x + "square" + " = " + ans + "\n";
                }
                this.setTitle("Squares of "+ n + " - "+ (n+max -1) );
                break;

            case "cubes" :
                for(int i = 0; i< max; i++){
                    int x = n+i;
                    int ans = x*x*x;
                    String line = Integer.toString(x)+ "<sup><small>3</small></sup>"+"  =  "+Integer.toString(ans);
                    tv = (TextView) ll.getChildAt((i)*2);
                    tv.setText(Html.fromHtml(line));
                    toSpeak += x + " cube" + " = " + ans + "\n";
                }
                this.setTitle("Cubes of "+ n + " - "+ (n+max -1) );
                break;
            case "fractions" :
                for(int i = 0; i< max; i++){
                    int  x = n+i;

                    // 100 divided by x, to at most two decimals: x 3 gives 33.33%, x 8 gives
                    // 12.5%, x 1 gives 100%.
                    String ans = new DecimalFormat("#.##").format(100/(double)(x)) +"%";



                    String line = "1/"+Integer.toString(x)+" = "+ans;
                    tv = (TextView) ll.getChildAt((i)*2);
                    tv.setText(line);
                    toSpeak += "1 by " + x + " = " + ans + "\n";
                }
                this.setTitle("Fractions to % "+ n + " - "+ (n+max -1) );
                break;
        }
        // The engine is created after the text is built, and the init callback ignores its status.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_table_single, menu);
        return true;
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();


        switch(id) {
            case R.id.menu_item_speak:
                speak();
                return true;

            case android.R.id.home:
                onBackPressed();
                return true;


        }


        return super.onOptionsItemSelected(item);
    }

    public void openPracticeIntent(View view){
        Helper.logFirebaseEvent(FirebaseAnalytics.getInstance(TableSingleActivity.this), "practic_table","practiceTable","practic_table_table_screen");
        Intent inn = new Intent(TableSingleActivity.this, Practice.class);
        inn.putExtra("num",n);
        inn.putExtra("type",type);

        // This screen is not finished, so it stays beneath Practice.
        startActivity(inn);
    }

    private void speak(){
        // QUEUE_FLUSH drops anything still being spoken and starts the whole text over.
        textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    protected void onDestroy() {
        // Releases the text-to-speech engine created in onCreate.
        textToSpeech.shutdown();
        super.onDestroy();
    }


}

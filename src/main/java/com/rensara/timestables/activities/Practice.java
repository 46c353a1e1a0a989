/*
 * Runs a ten-row fill-in drill for the number and type passed in the intent's num and type extras.
 * Rows are revealed one at a time, and each keystroke in the active row is compared with that
 * row's answer. An exact match locks the row, colours it and reveals the next. After the tenth row
 * an interstitial ad is shown if one is loaded, and closing it finishes the screen; otherwise back
 * is pressed. The shuffle menu item reorders the multipliers and restarts from the first row.
 */
package com.rensara.timestables.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.rensara.timestables.R;
import com.rensara.timestables.utils.Helper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class Practice extends AppCompatActivity{

    /**
     * Multipliers 1 to 10 in the order rows use them; shuffle reorders the list.
     */
    ArrayList<Integer> sequence;
    int n;
    String type;
    /**
     * Expected text of the active row; ll_child, textView and editText likewise point at the row
     * that addRow last set up.
     */
    String ans;
    LinearLayout ll, ll_child;
    TextView textView;
    EditText editText;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the num and type extras from the starting intent.
        n = getIntent().getExtras().getInt("num");
        type = getIntent().getExtras().getString("type");
        setTitle("Practice");
        sequence = new ArrayList<>();
        for(int i=1;i<=10;i++) {
            sequence.add(i);
        }
        initialize();
        // Created after the first row is set up. Only addRow(ll, 11) reads the ad, and the check
        // there also handles null.
        mInterstitialAd = Helper.generateInterstitialAd(this,
                new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }
                });
    }

    private void initialize() {
        // Re-inflating the layout replaces every row view and drops earlier answers, colours and
        // listeners; shuffle restarts the drill this way.
        setContentView(R.layout.activity_practice);
        ll = (LinearLayout) findViewById(R.id.practice_ll);
        for(int i=1;i<=10;i++) {
            // Rows sit at even child indexes 0, 2 and so on up to 18. All start hidden, and addRow
            // reveals them in turn.
            ll.getChildAt((i-1)*2).setVisibility(View.INVISIBLE);
        }
        addRow(ll,1);
    }

    void addRow(final LinearLayout ll, final int i) {
        // 11 means all ten rows are answered.
        if(i==11) {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            else {
                onBackPressed();
            }
        }
        else {
            ll_child = (LinearLayout) ll.getChildAt((i - 1) * 2);
            ll_child.setVisibility(View.VISIBLE);
            textView = (TextView) ll_child.getChildAt(0);
            editText = (EditText) ll_child.getChildAt(1);
            Integer multiplier = sequence.get(i - 1);
            switch(type) {
                case "tables":
                    textView.setText(Integer.toString(n) + "  x  " + Integer.toString(multiplier) + "  =  ");
                    ans = Integer.toString(n * multiplier);
                    break;
                case "squares":
                    // Squares, cubes and fractions step from n instead of multiplying. Multiplier
                    // 1 gives n itself, so n 11 covers 11 to 20, and multiplier 3 shows 13 squared
                    // = 169.
                    int x = n+multiplier-1;
                    textView.setText(Html.fromHtml(Integer.toString(x) + "<sup><small>2</small></sup>  =  "));
                    ans = Integer.toString(x*x);
                    break;
                case "cubes":
                    x = n+multiplier-1;
                    textView.setText(Html.fromHtml(Integer.toString(x) + "<sup><small>3</small></sup>  =  "));
                    ans = Integer.toString(x*x*x);
                    break;
                case "fractions":
                    x = n+multiplier-1;
                    textView.setText("1/" + Integer.toString(x) + " = ");
                    // The answer is a percentage rounded to two places with trailing zeros
                    // dropped, with the point that the decimal field accepts in any locale. For
                    // example, x 3 gives "33.33" and x 4 gives "25".
                    double ans_db = 100.0 / x;
                    ans = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(ans_db);
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
            }
            InputFilter[] FilterArray = new InputFilter[1];
            // The field is capped at the answer's length, so input can never run longer than the
            // expected text.
            FilterArray[0] = new InputFilter.LengthFilter(ans.length());
            editText.setFilters(FilterArray);
            editText.requestFocus();
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Order matters here. The fields still point at this row while it is locked
                    // and coloured, and only then does addRow move them to row i+1. Removing the
                    // key listener stops the finished row from being edited again.
                    if(s.toString().equals(ans)) {
                        editText.setKeyListener(null);
                        ll_child.setBackgroundColor(getResources().getColor(R.color.quad));
                        addRow(ll, i+1);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pracice, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled=true;
        int id = item.getItemId();
        switch(id) {
            case R.id.menu_item_shuffle:
                shuffle();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Progress is lost, because the new order applies from row 1 on a freshly inflated layout.
     */
    private void shuffle() {
        Collections.shuffle(sequence);
        initialize();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

/*
 * Runs the home screen drill: it draws a random picked number and an operation, shows a question,
 * and checks the typed answer when the check button calls check. The picked numbers come from
 * MyApplication once in onCreate. generate sets the shared fields n1, n2 and ans that check reads,
 * so check compares against the last generated question. A navigation drawer holds three lists
 * whose taps open another screen (Quiz, Statistics, Tables, Squares, SelectNumbers or Preference)
 * and finish this one. The menu offers rating and sharing, and back must be pressed twice within
 * three seconds to leave.
 */
package com.rensara.timestables.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rensara.timestables.MyApplication;
import com.rensara.timestables.R;
import com.rensara.timestables.utils.AppRater;
import com.rensara.timestables.utils.Helper;
import com.rensara.timestables.utils.InAppBiller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    /**
     * Operands and expected answer of the current question, set by generate and read by check.
     */
    int n1, n2, n2_old, ans;
    EditText et;
    TextView question;
    ImageView img;
    /**
     * Second operands not yet dealt in the current round; getN2 refills the list when it is empty.
     */
    List<Integer> n2List = new ArrayList<>();
    ArrayList<Integer> numbers;
    Random generator;

    private TextView mTextView;
    private ShareActionProvider mShareActionProvider;

    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private String[] mListTitles;
    /**
     * True for three seconds after the first back press.
     */
    private Boolean exit = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        img = (ImageView)findViewById(R.id.imageView);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.happyhappy));
            }
        });
        // numbers must not be empty, since generate indexes into it with a random bound equal to
        // its size.
        numbers = ((MyApplication) getApplication()).getNumbersArray();
        generator = new Random();
        // launched lives on the application object, so the rating, global-data and billing startup
        // calls run once per process, not each time this screen is recreated.
        if(!((MyApplication) getApplication()).launched) {
            AppRater.app_launched(this);
            Preference.updateGlobalData(this);
            InAppBiller.app_launched(this);
        }
        generate();
        create_drawer();
        Log.i("", numbers.toString());
        ((MyApplication) getApplication()).launched = true;
    }

    /**
     * Wires each list to selectItem with its own list number. mDrawerList is reused for all three
     * lists, so afterwards it refers to the preferences list, which is the one that onDrawerClosed
     * and selectItem clear and check.
     */
    void create_drawer() {
        /*Quiz list*/
        mListTitles = getResources().getStringArray(R.array.quiz_array);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.quiz_listview);
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, mListTitles));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position,1);
            }
        });
        /*Learn list*/
        mListTitles = getResources().getStringArray(R.array.learn_array);
        mDrawerList = (ListView) findViewById(R.id.learn_listview);
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, mListTitles));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position,2);
            }
        });
        /*preference list*/
        mListTitles = getResources().getStringArray(R.array.preference_array);
        mDrawerList = (ListView) findViewById(R.id.preferences_listview);
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, mListTitles));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position,3);
            }
        });

        mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
                mDrawerLayout, /* DrawerLayout object */
                R.string.drawer_open, /* "open drawer" description */
                R.string.drawer_close /* "close drawer" description */
                ) {

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                mDrawerList.clearChoices();
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                InputMethodManager imm = (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard that the answer field may have opened, using the window
                // token of the focused view.
                imm.hideSoftInputFromWindow(MainActivity.this.getCurrentFocus().getWindowToken(), 0);
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Shows the home button, which the toggle handles in onOptionsItemSelected to open and
        // close the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * listNumber 1 is the quiz list, 2 the learn list and 3 the preferences list. Positions other
     * than 0 and 1 start nothing. Each started screen replaces this one through finish, and some
     * of them receive this class in the CALLING_ACTIVITY extra.
     */
    private void selectItem(int position, int listNumber) {
        if(listNumber == 1) {
            switch(position) {
                case 0:
                    Intent quizIntent = new Intent(this, Quiz.class);
                    startActivity(quizIntent);
                    finish();
                    break;
                case 1:
                    Intent statistics = new Intent(this, Statistics.class);
                    statistics.putExtra("CALLING_ACTIVITY",getClass());
                    startActivity(statistics);
                    finish();
                    break;
            }
        }
        if(listNumber == 2) {
            switch (position) {
                case 0:
                    Intent tablesIntent = new Intent(this, Tables.class);
                    startActivity(tablesIntent);
                    finish();
                    break;
                case 1:
                    Intent squaresIntent = new Intent(this, Squares.class);
                    squaresIntent.putExtra("CALLING_ACTIVITY",getClass());
                    startActivity(squaresIntent);
                    finish();
                    break;
            }
        }
        if(listNumber == 3) {
            switch (position) {
                case 0:
                    Intent selectNumbers = new Intent(this, SelectNumbers.class);
                    selectNumbers.putExtra("CALLING_ACTIVITY",getClass());
                    startActivity(selectNumbers);
                    finish();
                    break;
                case 1:
                    Intent preferences = new Intent(this, Preference.class);
                    preferences.putExtra("CALLING_ACTIVITY",getClass());
                    startActivity(preferences);
                    finish();
                    break;
            }
        }
        mDrawerList.setItemChecked(position, true);
        mDrawerLayout.closeDrawers();
    }

    /**
     * Reports whether the text parses as an int; empty text, decimals and values beyond the int
     * range, such as 3000000000, give false.
     */
    public boolean isNumber(String str) {
        boolean isNum = false;
        try
        {
            Integer.parseInt( str );
            isNum = true;
        }
        catch( Exception e ) {
        }
        return isNum;
    }
    /**
     * Draws one code from choices uniformly by position, so a code listed twice is twice as
     * likely. Codes 0 to 3 map to table, square, cube and division; null choices and any other
     * code give table. A non-null list must not be empty, because nextInt needs a positive bound.
     */
    private String getOperation() {
        String operation;
        ArrayList<Integer> choices = ((MyApplication) getApplication()).choices;
        int choice=0;
        if(choices != null) {
            choice = choices.get(generator.nextInt(choices.size()));
        }
        switch(choice) {
            case 0: operation = "TABLE";
                break;
            case 1: operation = "SQUARE";
                break;
            case 2: operation = "CUBE";
                break;
            case 3: operation = "DIVISION";
                break;
            default: operation = "TABLE";
                break;
        }
        return operation;
    }

    /**
     * Deals second operands without repeats until a round is used up, then builds and shuffles a
     * new round. With totalX 10 the loop runs i from 1 to 9, skips 1 and adds i+1, so a round
     * holds 3 to 10, eight values. Values are taken from the end of the list.
     */
    int getN2() {
        if(n2List.isEmpty()) {
            for(int i=1;i<((MyApplication) getApplication()).totalX;i++) {
                if(i==1 || i==10) {
                    continue;
                }
                n2List.add(i+1);
            }
            Collections.shuffle(n2List);
        }
        return n2List.remove(n2List.size()-1);
    }

    void generate() {
        Helper.logFirebaseEvent(FirebaseAnalytics.getInstance(this), "generate_number", "generateNumbers", "number_generate_main_screen");
        n1 = numbers.get(generator.nextInt(numbers.size()));
        String queString="";
        switch (getOperation()) {
            case "TABLE":
                n2 = getN2();
                ans = n1 * n2;
                queString = Integer.toString(n1) + " x " + Integer.toString(n2);
                break;
            case "SQUARE":
                ans = n1 * n1;
                queString = Integer.toString(n1) + "<sup><small>2</small></sup>";
                break;
            case "CUBE":
                ans = n1 * n1 * n1;
                queString = Integer.toString(n1) + "<sup><small>3</small></sup>";
                break;
            // The dividend is built from the quotient, so the answer is whole. For example, n1 7
            // with a dealt 4 sets ans 4, n2 7 and n1 28, and shows 28 / 7.
            case "DIVISION":
                ans = getN2();
                n2 = n1;
                n1 *= ans;
                queString = Integer.toString(n1) + " / " + Integer.toString(n2);
                break;
        }
        question = (TextView)findViewById(R.id.question);
        et = (EditText)findViewById(R.id.editText);
        InputFilter[] FilterArray = new InputFilter[1];
        // The answer field accepts no more characters than the answer has digits, e.g. 3 for 7
        // cubed, 343.
        FilterArray[0] = new InputFilter.LengthFilter(("" + ans).length());
        et.setFilters(FilterArray);
        // Parsed as HTML so the sup tags render squares and cubes as raised exponents.
        question.setText(Html.fromHtml(queString));
        Log.i("N1", Integer.toString(n1));
        Log.i("N2", Integer.toString(n2));
        n2_old = n2;
    }

    /**
     * Called with the check button's view. A right answer deals a new question and clears the
     * field. A wrong or non-numeric answer puts the correct answer in the field, so pressing check
     * again counts as right and moves on.
     */
    public void check(View v) {
        et = (EditText)findViewById(R.id.editText);
        if(isNumber(et.getText().toString())) {
            int user_ans = Integer.parseInt(et.getText().toString());
            if(user_ans == ans) {
                generate();
                img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.happy));
                et.setText("");
            }
            else {
                et.setText(Integer.toString(ans));
                img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sad));
            }
        }
        else {
            et.setText(Integer.toString(ans));
            img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sad));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        // The drawer toggle handles the home button first. Rate and share run their action and
        // still pass the item to the superclass, whose return value becomes the result.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        else {
            if(id == R.id.menu_item_rate) {
                openPlayStoreIntent(getApplicationContext());
            }
            else if(id == R.id.menu_item_share) {
                share();
            }
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Sends plain text with the app's store link through the system chooser.
     */
    void share() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Learn Times Tables, Practice and Take Quizzes.\nhttp://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName();
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Times Tables");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Tries the store app through the market scheme, and falls back to the store's web page when
     * no installed app handles that scheme.
     */
    public void openPlayStoreIntent(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        }
        catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The first press only warns and arms exit, and a handler clears it 3000 ms later, so only
        // a second press within three seconds finishes.
        if(exit) {
            finish();
        }
        else {
            Toast.makeText(this, "Press Back again to Exit.",
                    Toast.LENGTH_SHORT).show();
            exit = true;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing results go to InAppBiller first; the superclass sees the result only when
        // onResult returns true.
        if(InAppBiller.onResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

/*
 * Keeps one check box per operation, MyApplication.choices and the saved string set in step.
 * onCreate ticks the boxes from choices. Each tap rebuilds the whole set of codes from every box,
 * saves it, then calls updateGlobalData so that choices matches what was saved. updateGlobalData
 * is static, so other screens can load choices from storage the same way.
 */
package com.rensara.timestables.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.rensara.timestables.MyApplication;
import com.rensara.timestables.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Chooses which operations the main screen asks. The choice is saved as the codes that
 * MainActivity.getOperation reads: 0 TABLE, 1 SQUARE, 2 CUBE, 3 DIVISION.
 */
public class Preference extends AppCompatActivity {
    private static final String PREFS = "preferences";
    private static final String KEY_CHOICES = "choices";
    /**
     * A check box's index here is its operation's code.
     */
    private static final int[] CHECK_BOXES = {R.id.tableCheck, R.id.squareCheck, R.id.cubeCheck, R.id.divisionCheck};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference);
        setTitle("Preferences");
        ArrayList<Integer> choices = ((MyApplication) getApplication()).choices;
        for (int code = 0; code < CHECK_BOXES.length; code++) {
            // With nothing saved the main screen asks tables only.
            ((CheckBox) findViewById(CHECK_BOXES[code])).setChecked(choices == null ? code == 0 : choices.contains(code));
        }
    }

    /**
     * Reads every box rather than only the tapped one, so the saved set always mirrors the screen.
     * The codes go in as strings because a string set is what is stored.
     */
    public void toggleOperation(View view) {
        Set<String> codes = new HashSet<>();
        for (int code = 0; code < CHECK_BOXES.length; code++) {
            if (((CheckBox) findViewById(CHECK_BOXES[code])).isChecked()) {
                codes.add(Integer.toString(code));
            }
        }
        // Unticking the last box leaves an empty set, so the tapped box is ticked back and nothing
        // is saved; a set saved by a tap is therefore never empty.
        if (codes.isEmpty()) {
            ((CheckBox) view).setChecked(true);
            Toast.makeText(this, "At least one operation must stay on.", Toast.LENGTH_SHORT).show();
            return;
        }
        // apply updates the in-memory preferences at once, so updateGlobalData on the next line
        // already reads the new set.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putStringSet(KEY_CHOICES, codes).apply();
        updateGlobalData(this);
    }

    /**
     * Puts the saved codes into MyApplication.choices, or null when nothing was ever saved.
     */
    public static void updateGlobalData(Context context) {
        Set<String> codes = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(KEY_CHOICES, null);
        ArrayList<Integer> choices = null;
        // A set keeps no order, so choices may hold the codes in any order, for example [2, 0].
        if (codes != null) {
            choices = new ArrayList<>();
            for (String code : codes) {
                choices.add(Integer.parseInt(code));
            }
        }
        ((MyApplication) context.getApplicationContext()).choices = choices;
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
        startActivity(new Intent(this, (Class) getIntent().getSerializableExtra("CALLING_ACTIVITY")));
        finish();
    }
}

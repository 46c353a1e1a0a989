/*
 * Builds one text row per logged run, in the order getLogData returns them, and shows the rows in
 * a list that uses the same item layout as the number grid. The rows are built only in onCreate,
 * so a run logged while this screen is open appears only when it is opened again.
 */
package com.rensara.timestables.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rensara.timestables.LogModel;
import com.rensara.timestables.MyApplication;
import com.rensara.timestables.R;

import java.util.ArrayList;

/**
 * The logged quiz runs, newest first: time, date and the numbers of each run.
 */
public class Statistics extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        setTitle("Statistics");
        ArrayList<String> rows = new ArrayList<>();
        for (LogModel log : ((MyApplication) getApplication()).getLogData()) {
            // time is a double, so a 20-second run reads "20.0s", followed by three spaces and the
            // date, with the numbers on a second line.
            rows.add(log.getTime() + "s   " + log.getDate() + "\n" + log.getTables());
        }
        ((ListView) findViewById(R.id.logList)).setAdapter(new ArrayAdapter<>(this, R.layout.table_item, rows));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Goes to the caller's CALLING_ACTIVITY, or to the main screen when the caller sent none.
     */
    @Override
    public void onBackPressed() {
        Class caller = (Class) getIntent().getSerializableExtra("CALLING_ACTIVITY");
        startActivity(new Intent(this, caller != null ? caller : MainActivity.class));
        finish();
    }
}

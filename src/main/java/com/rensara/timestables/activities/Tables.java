/*
 * Lists the times tables 1x to 100x in a grid; tapping one opens TableSingleActivity with that
 * number and the tables type. A banner ad is added on creation, and back or home returns to
 * MainActivity and finishes this screen.
 */
package com.rensara.timestables.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.rensara.timestables.R;
import com.rensara.timestables.utils.Helper;

public class Tables extends AppCompatActivity {

    GridView gridview;
    ArrayAdapter<String> arrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tables);
        fillgrid();

        Helper.generateBannerAd(this, R.id.adView);



    }


    void fillgrid(){
        // Labels run from "1x" at index 0 to "100x" at index 99, so a clicked position plus one is
        // the table's number.
        String[] mListTitles = new String[100];
        for(int i=0;i<mListTitles.length;i++)
            mListTitles[i]= ((i+1))+"x";

        gridview = (GridView) findViewById(R.id.gridview);
        arrayAdapter = new ArrayAdapter<String>(this,R.layout.table_item,mListTitles);

        gridview.setAdapter(arrayAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


                Intent i  = new Intent(getApplicationContext(), TableSingleActivity.class);
                // Position 6, labelled "7x", opens the table of 7.
                i.putExtra("num",position+1);
                i.putExtra("type","tables");
                startActivity(i);

            }
        });






    }






    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tables, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        switch(id){
            case android.R.id.home:
                onBackPressed();
                return  true;



        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Goes to MainActivity explicitly and finishes, in place of the default back behaviour.
        Intent intent = new Intent(Tables.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}

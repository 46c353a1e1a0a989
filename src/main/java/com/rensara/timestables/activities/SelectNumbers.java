/*
 * Lets the user choose which numbers to include, shown as a grid driven by a NumberAdapter. A
 * spinner offers preset ranges, and picking one tells the adapter to select that range. The title
 * shows how many numbers the application holds as selected. Back and the home button return to
 * whichever activity class the caller passed in the CALLING_ACTIVITY extra, and this screen
 * finishes. Banner and interstitial ads are set up on creation, the interstitial shown once
 * loaded.
 */
package com.rensara.timestables.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.rensara.timestables.MyApplication;
import com.rensara.timestables.R;
import com.rensara.timestables.adapters.NumberAdapter;
import com.rensara.timestables.utils.Helper;

public class SelectNumbers extends AppCompatActivity {
    Spinner spinner;
    NumberAdapter numberAdapter;
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_numbers);

        // The adapter is built before the spinner listener is attached, because that listener
        // calls into numberAdapter.
        fillGrid();
        attachSpinner();

        Helper.generateBannerAd(this, R.id.adView);
        mInterstitialAd = Helper.generateInterstitialAd(this, new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });

    }




    void fillGrid(){
        GridView numgrid = (GridView)findViewById(R.id.selectNumberGrid);
        numberAdapter = new NumberAdapter(SelectNumbers.this);
        numgrid.setAdapter(numberAdapter);
        // The count comes from the application's shared numbers collection and is read once here,
        // so the title reflects the selection as it stood when the screen opened.
        setTitle(Integer.toString(((MyApplication) this.getApplication()).numbers.size()) + " Selected");
    }

    void attachSpinner(){
        spinner = (Spinner)findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Ranges are chosen by matching the item's display text exactly, so the spinner's
                // labels must equal these strings; any other label makes no call on the adapter.
                // "Select All" passes the bounds 1 and 50.
                String text = parent.getItemAtPosition(position).toString();
                Log.i("TAG", text);
                if(text.equals("Select 1-10"))
                    numberAdapter.select(1, 10);
                else if(text.equals("Select 11-20"))
                    numberAdapter.select(11, 20);
                else if(text.equals("Select 21-30"))
                    numberAdapter.select(21, 30);
                else if(text.equals("Select 31-40"))
                    numberAdapter.select(31, 40);
                else if(text.equals("Select 41-50"))
                    numberAdapter.select(41, 50);
                else if(text.equals("Select All"))
                    numberAdapter.select(1, 50);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.i("TAG", "Nothing selected");
            }
        } );


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_select_numbers, menu);
        return true;
    }
    @Override
    public void onBackPressed() {
        // Requires the launching screen to put a Class under CALLING_ACTIVITY; the extra is cast
        // and used directly as the target of the new intent.
        startActivity(new Intent(SelectNumbers.this, (Class) getIntent().getExtras().get("CALLING_ACTIVITY")));
        finish();
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        switch(id){
            case android.R.id.home:
                // Home reuses the back logic so both lead to the calling screen.
                onBackPressed();
                return  true;



        }
        return super.onOptionsItemSelected(item);
    }




}

/*
 * Offers five ranges of ten numbers, covering 1 to 50, in a grid together with radio buttons for
 * squares, cubes or fractions. An incoming type extra pre-checks the matching radio button.
 * Tapping a range opens TableSingleActivity with the range's first number and the type of
 * whichever button is checked at that moment. Back and home lead to MainActivity, finishing this
 * screen.
 */
package com.rensara.timestables.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rensara.timestables.R;
import com.rensara.timestables.utils.Helper;

public class Squares extends AppCompatActivity {
    GridView gridview;
    ArrayAdapter<String> arrayAdapter;
    RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_squares);

        // Both the extras and the type string may be absent; then, or for an unrecognised type,
        // the layout's own checked state stays.
        if(getIntent().getExtras()!=null && getIntent().getExtras().getString("type")!=null){
            if(getIntent().getExtras().getString("type").equals("squares" )){
                RadioButton radioButton = (RadioButton)findViewById(R.id.squareRadio);
                radioButton.setChecked(true);
            }
            else if(getIntent().getExtras().getString("type").equals("cubes" )){
                RadioButton radioButton = (RadioButton)findViewById(R.id.cubesRadio);
                radioButton.setChecked(true);
            }
            else if(getIntent().getExtras().getString("type").equals("fractions" )){
                RadioButton radioButton = (RadioButton)findViewById(R.id.fractionsRadio);
                radioButton.setChecked(true);
            }
        }
        fillgrid();
        Helper.generateBannerAd(this, R.id.adView);
        this.setTitle("Learn More");
    }

    void fillgrid(){
        String[] mListTitles;
        // Five labels, one per block of ten; the click handler maps each position back to the
        // first number of its block.
        mListTitles = new String[]{"1 - 10","11 - 20","21 - 30","31 - 40","41 - 50",};

        gridview = (GridView) findViewById(R.id.gridview);
        radioGroup = (RadioGroup) findViewById(R.id.radioSquareCube);
        arrayAdapter = new ArrayAdapter<String>(this,R.layout.table_item,mListTitles);
        gridview.setAdapter(arrayAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                Intent i  = new Intent(getApplicationContext(), TableSingleActivity.class);
                // With five items position/5 is always 0, so this yields position*10+1: position 0
                // gives 1, position 2 gives 21, position 4 gives 41, matching the labels.
                i.putExtra("num",(position%5)*10+(position/5)+1 );


                // Read at click time, so changing the radio selection after the screen opens
                // changes what is launched; if no case matches, no type extra is added.
                switch(radioGroup.getCheckedRadioButtonId()){
                    case R.id.squareRadio:
                        i.putExtra("type","squares");
                        break;
                    case R.id.cubesRadio:
                        i.putExtra("type","cubes");
                        break;
                    case R.id.fractionsRadio:
                        i.putExtra("type","fractions");
                        break;
                }



                startActivity(i);



            }
        });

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
        // Always goes to MainActivity and finishes, rather than popping back to whichever screen
        // opened this one.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();


    }
}

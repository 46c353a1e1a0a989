/*
 * Backs a grid whose positions 0 to totalNumbers-1 show the numbers 1 to totalNumbers, reading the
 * selection from MyApplication.numbers. Each tap or range selection goes through MyApplication to
 * change the stored state. refresh then rebinds every cell and resets the title, so the cell
 * colours and the count always follow the same list.
 */
package com.rensara.timestables.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.rensara.timestables.MyApplication;
import com.rensara.timestables.R;

/**
 * Grid of the numbers 1 to totalNumbers, each coloured by whether it is selected. A tap turns a
 * number on or off in the database, and the activity's title counts the selected numbers.
 */
public class NumberAdapter extends BaseAdapter {
    private final Activity activity;
    private final MyApplication app;

    public NumberAdapter(Context context) {
        activity = (Activity) context;
        app = (MyApplication) activity.getApplication();
        // Loads numbers before the grid first asks for a view, since getView and refresh both read
        // it.
        app.updateNumbersArray();
    }

    @Override
    public int getCount() {
        return app.totalNumbers;
    }

    @Override
    public Object getItem(int position) {
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        return position + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.table_item, parent, false));
        final int num = position + 1;
        // selected is fixed when the cell is bound. The listener set below replaces the recycled
        // view's old one, so a tap always acts on this position's number and on its state as last
        // drawn.
        final boolean selected = app.numbers.contains(num);
        view.setText(Integer.toString(num));
        view.setTextColor(selected ? Color.WHITE : Color.BLACK);
        view.setBackgroundColor(ContextCompat.getColor(activity, selected ? R.color.selected : R.color.unselected));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main screen draws its questions from the selection, so it never goes empty.
                if (selected && app.numbers.size() == 1) {
                    Toast.makeText(activity, "At least one number must stay selected.", Toast.LENGTH_SHORT).show();
                    return;
                }
                app.changeNumState(!selected, num);
                // Rebinding here redraws the cell in its new state and gives the new listener a
                // fresh selected value.
                refresh();
            }
        });
        return view;
    }

    /**
     * Leaves exactly start..end selected.
     */
    public void select(int start, int end) {
        app.changeSelectedNumbersState(start, end);
        refresh();
    }

    private void refresh() {
        notifyDataSetChanged();
        activity.setTitle(app.numbers.size() + " Selected");
    }
}

/*
 * Holds app-wide state that outlives any single activity: the cached picked numbers, the operation
 * choices, the first-launch flag and one DBHelper behind them. Each state change writes to the
 * database first and then reloads the cache.
 */
package com.rensara.timestables;

import android.app.Application;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyApplication extends Application {

    /**
     * Operation codes 0 to 3 that MainActivity draws from; null there means tables only.
     */
    public ArrayList<Integer> choices;
    public boolean launched = false;
    public int totalNumbers = 50;
    public int totalX = 10;

    public DBHelper mydb = new DBHelper(this);
    public ArrayList<Integer> numbers;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public ArrayList<Integer> getNumbersArray() {
        numbers = mydb.getSelectedNumbers();
        return numbers;
    }

    public void updateNumbersArray() {
        numbers = mydb.getSelectedNumbers();
    }

    public int changeNumState(boolean state, int num) {
        int result = mydb.changeState(state, num);
        updateNumbersArray();
        return result;
    }

    public int changeSelectedNumbersState (int start_index, int end_index) {
        mydb.updateSelectedRows(start_index, end_index, totalNumbers);
        updateNumbersArray();
        return 1;
    }

    public void insertInLog(double time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date());
        // The run is keyed by the list's string form, e.g. [2, 3, 5]. numbers must therefore be
        // loaded first, and getBestTime only compares runs over the same set in the same order.
        mydb.insertLogRow(date, time, numbers.toString());
    }

    public ArrayList<LogModel> getLogData() {
        return mydb.getLogData();
    }

    public double getBestTime() {
        return mydb.getMinTime(numbers.toString());
    }
}

/*
 * Keeps two SQLite tables for the app: one row per number 1 to 50 with an on/off flag saying
 * whether that number is picked, and a log of timed runs holding the date, the time and the picked
 * set as text. onCreate builds both tables and seeds the flags, while onUpgrade rebuilds and
 * reseeds only the flag table. The read methods turn query results into lists: picked numbers for
 * question generation and log rows for statistics. getMinTime gives the best time logged for one
 * exact set string.
 */
package com.rensara.timestables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * The number is the primary key, so each of 1 to 50 has exactly one flag row, and a second
     * insert of the same number is rejected.
     */
    private final String CREATE_TABLE = "CREATE TABLE " + TABLE_INFO + "(" + INFO_NUMBER + " SMALLINT PRIMARY KEY,"
            + INFO_STATE + " BOOLEAN)";
    /**
     * The tables column is free text; writers store a list's string form, and getMinTime matches
     * on it exactly.
     */
    private final String CREATE_LOG_TABLE = "CREATE TABLE " + TABLE_LOG + "(" + LOG_DATE + " DATETIME,"
            + LOG_TIME + " DOUBLE," + LOG_TABLES +" VARCHAR(100))";
    public static final String DATABASE_NAME = "timestable";
    public static final String TABLE_INFO = "info";
    public static final String INFO_STATE = "state";
    public static final String INFO_NUMBER = "number";
    public static final String TABLE_LOG = "log";
    public static final String LOG_DATE = "date";
    public static final String LOG_TIME = "time";
    public static final String LOG_TABLES = "tables";

    public DBHelper(Context context) {
        // Version 3: opening a database created at an older version runs onUpgrade.
        super(context, DATABASE_NAME, null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("TAG", "Table created");
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_LOG_TABLE);
        populateDB(db);
    }

    public void populateDB(SQLiteDatabase db) {
        // Seeds numbers 1 to 30 as picked and 31 to 50 as not picked.
        for (int i = 1; i <= 50; i++) {
            ContentValues values = new ContentValues();
            values.put(INFO_NUMBER, i);
            if(i <= 30) {
                values.put(INFO_STATE, 1);
            }
            else {
                values.put(INFO_STATE, 0);
            }
            db.insert(TABLE_INFO, null, values);
        }
    }

    public ArrayList<Integer> getSelectedNumbers() {
        ArrayList<Integer> numbers = new ArrayList<>();
        // Flags written as true by changeState and updateSelectedRows are stored as 1, which is
        // the value this filter matches.
        String selectQuery = "SELECT " + INFO_NUMBER + " from " + TABLE_INFO + " WHERE " + INFO_STATE + "=1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,null);
        // moveToFirst is false on an empty result, so having no picked numbers returns an empty
        // list instead of reading a row.
        if(cursor.moveToFirst()) {
            do {
                numbers.add(cursor.getInt(cursor.getColumnIndex(INFO_NUMBER)));
            } while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return numbers;
    }

    public int changeState(boolean state, int num) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(INFO_STATE, state);
        // Returns the count of changed rows: 1 for a number from 1 to 50, 0 for any other.
        return db.update(TABLE_INFO, values, INFO_NUMBER + " = ?", new String[] {Integer.toString(num)});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the flag table is dropped and reseeded, so every pick resets to the default 1 to 30
        // while the log rows stay.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_INFO);
        Log.i("TAG", "Table created");
        db.execSQL(CREATE_TABLE);
        populateDB(db);
    }

    /**
     * Picks exactly start_index through end_index, both inclusive, in three updates: clear below
     * start, clear from end+1 up to total_numbers, then set the range. For example, 5, 12, 50
     * leaves 5 to 12 picked and clears 1 to 4 and 13 to 50. The return value is always 1, not a
     * row count.
     */
    public int updateSelectedRows (int start_index, int end_index, int total_numbers) {
        SQLiteDatabase db = this.getWritableDatabase();
        String where = INFO_NUMBER + "<" + Integer.toString(start_index);
        ContentValues values = new ContentValues();
        values.put(DBHelper.INFO_STATE, false);
        db.update(DBHelper.TABLE_INFO, values, where, null);

        where = INFO_NUMBER + ">=" + Integer.toString(end_index+1) + " AND " + INFO_NUMBER + "<=" + Integer.toString(total_numbers);
        ContentValues values2 = new ContentValues();
        values2.put(DBHelper.INFO_STATE, false);
        db.update(DBHelper.TABLE_INFO, values2, where, null);

        where = INFO_NUMBER + ">=" + Integer.toString(start_index) + " AND " + INFO_NUMBER + "<=" + Integer.toString(end_index);
        ContentValues values3 = new ContentValues();
        values3.put(DBHelper.INFO_STATE, true);
        db.update(DBHelper.TABLE_INFO, values3, where, null);
        return 1;
    }

    public void insertLogRow(String date, double time, String tables) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBHelper.LOG_DATE, date);
        values.put(DBHelper.LOG_TIME, time);
        values.put(DBHelper.LOG_TABLES, tables);
        db.insert(TABLE_LOG, null, values);
    }

    public ArrayList<LogModel> getLogData() {
        // Dates are written as yyyy-MM-dd HH:mm:ss text, so descending text order puts the newest
        // run first.
        String selectQuery = "SELECT * from " + TABLE_LOG + " ORDER BY " + LOG_DATE + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,null);
        LogModel logModel;
        ArrayList<LogModel> arrayList = new ArrayList<>();
        if(cursor.moveToFirst()) {
            do {
                logModel = new LogModel(cursor.getDouble(cursor.getColumnIndex(LOG_TIME)), cursor.getString(cursor.getColumnIndex(LOG_DATE)), cursor.getString(cursor.getColumnIndex(LOG_TABLES)));
                arrayList.add(logModel);
            } while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arrayList;
    }

    public double getMinTime(String tables) {
        String selectQuery = "SELECT MIN(" + LOG_TIME + ") from " + TABLE_LOG + " WHERE " + LOG_TABLES + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,new String[]{tables});
        // An aggregate query returns one row even when no run matches the set; in that case MIN is
        // NULL.
        cursor.moveToFirst();
        double minTime = cursor.getDouble(0);
        cursor.close();
        return minTime;
    }

}

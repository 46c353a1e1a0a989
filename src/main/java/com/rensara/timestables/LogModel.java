/*
 * Holds one logged run as three values fixed by the constructor and only read back through the
 * getters; Statistics turns each one into a list row.
 */
package com.rensara.timestables;

/**
 * One logged quiz run: the seconds it took, when it ended (yyyy-MM-dd HH:mm:ss) and the selected
 * numbers it was run on.
 */
public class LogModel {
    private final double time;
    private final String date;
    private final String tables;

    public LogModel(double time, String date, String tables) {
        this.time = time;
        this.date = date;
        this.tables = tables;
    }

    public double getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getTables() {
        return tables;
    }
}

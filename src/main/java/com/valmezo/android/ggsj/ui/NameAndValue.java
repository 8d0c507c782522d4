/*
 * Plain holder for one named metric, stored entirely as strings. It keeps this week's and last
 * week's values, a time label for each week and a history value, with one getter and setter per
 * field and no checks.
 */
package com.valmezo.android.ggsj.ui;

public class NameAndValue {
    private String name;
    /**
     * Values stay as strings, so any parsing or number formatting is left to the caller.
     */
    private String thisWeekValue;
    private String lastWeekValue;
    private String lastweekTime;
    private String thisweekTime;
    private String historyValue;

    public String getHistoryValue() {
        return historyValue;
    }

    public void setHistoryValue(String historyValue) {
        this.historyValue = historyValue;
    }

    public String getLastweekTime() {
        return lastweekTime;
    }

    public void setLastweekTime(String lastweekTime) {
        this.lastweekTime = lastweekTime;
    }

    public String getThisweekTime() {
        return thisweekTime;
    }

    public void setThisweekTime(String thisweekTime) {
        this.thisweekTime = thisweekTime;
    }

    public String getThisWeekValue() {
        return thisWeekValue;
    }

    public void setThisWeekValue(String thisWeekValue) {
        this.thisWeekValue = thisWeekValue;
    }

    public String getLastWeekValue() {
        return lastWeekValue;
    }

    public void setLastWeekValue(String lastWeekValue) {
        this.lastWeekValue = lastWeekValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

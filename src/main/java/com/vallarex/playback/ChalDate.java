/*
 * Records one replay day: a week number, a week label and a date string, and is Serializable so it
 * can be passed whole. dataOk accepts an entry only when the date is non-empty; weekId and week
 * are not checked.
 */
package com.vallarex.playback;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 回看日期
 */

public class ChalDate implements Serializable
{
    private int weekId;
    private String week;
    private String date;

    public boolean dataOk(){
        return !TextUtils.isEmpty(this.date);
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public int getWeekId() {
        return weekId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setWeekId(int weekId) {
        this.weekId = weekId;
    }

    @Override
    public String toString() {
        return "ChalDate{" +
                "weekId=" + weekId +
                ", week='" + week + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}

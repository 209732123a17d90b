/*
 * Carries three strings, zh, en and ms, as a Parcelable with plain getters and setters. Android
 * rebuilds an instance through CREATOR, which calls the Parcel constructor. That constructor reads
 * the strings in the order writeToParcel writes them. A field that is never set stays null, and a
 * null string is written to and read back from the Parcel as null.
 */
package com.vallarex.NewVod.datas;

import android.os.Parcel;
import android.os.Parcelable;

public class Class_all implements Parcelable {
    private String zh;
    private String en;
    private String ms;

    /**
     * Reads in the order zh, en, ms, which must stay in step with writeToParcel; reordering either
     * side silently swaps the values.
     */
    public Class_all(Parcel in) {
        zh = in.readString();
        en = in.readString();
        ms = in.readString();
    }

    public Class_all(String zh, String en, String ms) {
        this.zh = zh;
        this.en = en;
        this.ms = ms;
    }

    public static final Creator<Class_all> CREATOR = new Creator<Class_all>() {
        @Override
        public Class_all createFromParcel(Parcel in) {
            return new Class_all(in);
        }

        @Override
        public Class_all[] newArray(int size) {
            return new Class_all[size];
        }
    };

    public String getEn() {
        return en;
    }
    public String getMs() {
        return ms;
    }
    public String getZh() {
        return zh;
    }
    public void setEn(String en) {
        this.en = en;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }
    public void setZh(String zh) {
        this.zh = zh;
    }

    @Override
    public String toString() {
        return "Class_all{" +
                "zh='" + zh + '\'' +
                ", en='" + en + '\'' +
                ", ms='" + ms + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The strings are written positionally, so a new field has to go in at the same place here and
     * in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(zh);
        dest.writeString(en);
        dest.writeString(ms);
    }

    public Class_all() {

    }
}

/*
 * Holds three strings, zh, en and ms, and lets Android pass them between components as a
 * Parcelable. The Parcel constructor, which CREATOR calls, reads the strings back in the same
 * order that writeToParcel writes them. The setters and the no-arg constructor leave any field
 * null until it is assigned, and null strings survive a round trip through a Parcel.
 */
package com.vallarex.NewVod.datas;

import android.os.Parcel;
import android.os.Parcelable;

public class Area_all implements Parcelable {

    private String zh;
    private String en;
    private String ms;

    /**
     * The read order zh, en, ms must match writeToParcel exactly, because a Parcel stores values
     * by position and not by name.
     */
    public Area_all(Parcel in) {
        zh = in.readString();
        en = in.readString();
        ms = in.readString();
    }

    public Area_all(String zh, String en, String ms) {
        this.zh = zh;
        this.en = en;
        this.ms = ms;
    }

    public static final Creator<Area_all> CREATOR = new Creator<Area_all>() {
        @Override
        public Area_all createFromParcel(Parcel in) {
            return new Area_all(in);
        }

        @Override
        public Area_all[] newArray(int size) {
            return new Area_all[size];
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
        return "Area_all{" +
                "zh='" + zh + '\'' +
                ", en='" + en + '\'' +
                ", ms='" + ms + '\'' +
                '}';
    }

    public Area_all() {

    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(zh);
        dest.writeString(en);
        dest.writeString(ms);
    }

}

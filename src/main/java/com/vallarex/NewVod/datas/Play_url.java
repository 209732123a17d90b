/*
 * Carries three strings, setOrder, title and play_url, as a Parcelable with a getter and setter
 * for each. CREATOR rebuilds an instance through the Parcel constructor. That constructor reads
 * the strings in the same order that writeToParcel writes them. Fields that are never set stay
 * null and are written and read back as null.
 */
package com.vallarex.NewVod.datas;

import android.os.Parcel;
import android.os.Parcelable;

public class Play_url implements Parcelable {
    /**
     * The field name itself begins with "set", so its accessors are getSetOrder and setSetOrder.
     */
    private String setOrder;
    private String title;
    private String play_url;

    /**
     * The read order setOrder, title, play_url must match writeToParcel. Swapping either side
     * exchanges the values with no error, since all three are strings.
     */
    public Play_url(Parcel in){
        setOrder = in.readString();
        title = in.readString();
        play_url = in.readString();
    }

    public static final Creator<Play_url> CREATOR = new Creator<Play_url>() {
        @Override
        public Play_url createFromParcel(Parcel in) {
            return new Play_url(in);
        }

        @Override
        public Play_url[] newArray(int size) {
            return new Play_url[size];
        }
    };

    public String getPlay_url() {
        return play_url;
    }

    public String getSetOrder() {
        return setOrder;
    }

    public String getTitle() {
        return title;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setSetOrder(String setOrder) {
        this.setOrder = setOrder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "Play_url{" +
                "setOrder='" + setOrder + '\'' +
                ", title='" + title + '\'' +
                ", play_url='" + play_url + '\'' +
                '}';
    }
    /**
     * Leaves all three strings null until the setters are called.
     */
    public Play_url(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(setOrder);
        dest.writeString(title);
        dest.writeString(play_url);
    }
}

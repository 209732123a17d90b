/*
 * Describes one program in the guide: its title, the start and end timestamps, and start and end
 * times as shown to the user. It travels between components as a Parcelable, and the Parcel
 * constructor reads the five strings in the order writeToParcel writes them: title, showPlayTime,
 * showEndTime, playTimestamp, endTimestamp. isDataOk requires the title and both timestamps; the
 * shown times are not checked.
 */
package com.vallarex.playback;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 节目
 */

public class EpgObj implements Parcelable
{
    private String title;
    private String endTimestamp;
    private String playTimestamp;
    private String showPlayTime;
    private String showEndTime;

    public static final Creator<EpgObj> CREATOR = new Creator<EpgObj>(){

        @Override
        public EpgObj createFromParcel(Parcel source) {
            return new EpgObj(source);
        }

        @Override
        public EpgObj[] newArray(int size) {
            return new EpgObj[size];
        }
    };

    public EpgObj(){}

    /**
     * Must stay in step with writeToParcel; reading in another order assigns values to the wrong
     * fields without any error.
     */
    public EpgObj(Parcel in){
        this.title = in.readString();
        this.showPlayTime = in.readString();
        this.showEndTime = in.readString();
        this.playTimestamp = in.readString();
        this.endTimestamp = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public String getPlayTimestamp() {
        return playTimestamp;
    }

    public String getShowEndTime() {
        return showEndTime;
    }

    public String getShowPlayTime() {
        return showPlayTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDataOk(){
        // An entry passing this check can still have unset show times, and EpgAdapter then appends
        // "null" into the row text.
        return !TextUtils.isEmpty(this.title) && !TextUtils.isEmpty(this.playTimestamp) && !TextUtils.isEmpty(this.endTimestamp);
    }

    public void setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setPlayTimestamp(String playTimestamp) {
        this.playTimestamp = playTimestamp;
    }

    public void setShowEndTime(String showEndTime) {
        this.showEndTime = showEndTime;
    }

    public void setShowPlayTime(String showPlayTime) {
        this.showPlayTime = showPlayTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor.
        dest.writeString(this.title);
        dest.writeString(this.showPlayTime);
        dest.writeString(this.showEndTime);
        dest.writeString(this.playTimestamp);
        dest.writeString(this.endTimestamp);
    }
}

/*
 * Holds one channel's id, name, display name, channel code and stream url, and carries them
 * between Android components as a Parcelable. The Parcel constructor must read the five strings in
 * the same order writeToParcel writes them: id, name, showName, channelId, url. Two completeness
 * checks exist: dataOk needs name and channelId, while isDataOK also needs url.
 */
package com.vallarex.playback;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 频道数据结构
 */

public class Chal implements Parcelable
{
    private String channelId;
    private String id;
    private String name;
    private String url;
    private String showName;

    public static final Creator<Chal> CREATOR = new Creator<Chal>(){

        @Override
        public Chal createFromParcel(Parcel source) {
            return new Chal(source);
        }

        @Override
        public Chal[] newArray(int size) {
            return new Chal[size];
        }
    };

    public Chal(){}

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing only one side
     * silently swaps values between fields.
     */
    public Chal(Parcel in){
        id = in.readString();
        name = in.readString();
        showName = in.readString();
        channelId = in.readString();
        url  =in.readString();
    }

    /**
     * 数据是否完整
     * @return true=是
     */
    public boolean dataOk(){
        // The url is not checked here, so an entry with no stream still passes; isDataOK is the
        // stricter check.
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(channelId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShowName() {
        return showName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDataOK(){
        // Requires all three of name, channelId and url; id and showName may be empty.
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(url);
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setId(int id) {
        // Stores the number zero-padded to at least three digits, e.g. 7 becomes "007" and 1234
        // stays "1234"; ChalAdapter shows this string as the row's order number.
        this.id = String.format("%03d" , id);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(showName);
        dest.writeString(channelId);
        dest.writeString(url);
    }
}

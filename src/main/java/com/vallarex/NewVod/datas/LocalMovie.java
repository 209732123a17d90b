/*
 * Holds one video entry as a Parcelable: a nullable Long id, a URL index, a play progress, two
 * boolean flags and three strings. Each flag has two getter and setter pairs (getIsFav/isFav,
 * setFav/setIsFav, and the same for isHis) that read and write the same field, so they can be used
 * interchangeably. writeToParcel and the Parcel constructor share a fixed positional layout: a
 * presence byte for vod_id, then the long if it is present, two ints, and one byte per flag.
 */
package com.vallarex.NewVod.datas;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMovie implements Parcelable {
    /**
     * A boxed Long, so null is a valid value; the Parcel layout records it with a separate
     * presence byte.
     */
    private Long vod_id;
    private int urlIndex;
    private int playProgress;
    private boolean isFav;
    private boolean isHis;
    private String playUrl;
    private String name;
    private String vod_pic;



    /**
     * The arguments are assigned in declaration order with no checks, so negative indexes or
     * progress values are stored as given.
     */
    public LocalMovie(Long vod_id, int urlIndex, int playProgress, boolean isFav, boolean isHis, String playUrl, String name, String vod_pic) {
        this.vod_id = vod_id;
        this.urlIndex = urlIndex;
        this.playProgress = playProgress;
        this.isFav = isFav;
        this.isHis = isHis;
        this.playUrl = playUrl;
        this.name = name;
        this.vod_pic = vod_pic;
    }


    /**
     * Leaves vod_id and every string null, the ints at 0 and both flags false.
     */
    public LocalMovie() {
    }

    public LocalMovie(Parcel in) {
        // A leading 0 byte means vod_id was null and no long follows. Any other byte means a long
        // comes next.
        if (in.readByte() == 0) {
            vod_id = null;
        } else {
            vod_id = in.readLong();
        }
        urlIndex = in.readInt();
        playProgress = in.readInt();
        // Flags are stored as single bytes, and any nonzero byte reads back as true.
        isFav = in.readByte() != 0;
        isHis = in.readByte() != 0;
    }

    public static final Creator<LocalMovie> CREATOR = new Creator<LocalMovie>() {
        @Override
        public LocalMovie createFromParcel(Parcel in) {
            return new LocalMovie(in);
        }

        @Override
        public LocalMovie[] newArray(int size) {
            return new LocalMovie[size];
        }
    };

    /**
     * Returns the same field as isFav().
     */
    public boolean getIsFav() {
        return isFav;
    }

    public boolean getIsHis() {
        return isHis;
    }

    public String getName() {
        return name;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getUrlIndex() {
        return urlIndex;
    }

    public Long getVod_id() {
        return vod_id;
    }

    public String getVod_pic() {
        return vod_pic;
    }

    public boolean isFav() {
        return isFav;
    }

    public boolean isHis() {
        return isHis;
    }

    /**
     * Writes the same field as setIsFav, so the two setters overwrite each other.
     */
    public void setFav(boolean fav) {
        isFav = fav;
    }

    public void setHis(boolean his) {
        isHis = his;
    }

    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
    }

    public void setIsHis(boolean isHis) {
        this.isHis = isHis;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setUrlIndex(int urlIndex) {
        this.urlIndex = urlIndex;
    }

    public void setVod_id(Long vod_id) {
        this.vod_id = vod_id;
    }

    public void setVod_pic(String vod_pic) {
        this.vod_pic = vod_pic;
    }

    @Override
    public String toString() {
        return "LocalMovie{" +
                "vod_id=" + vod_id +
                ", urlIndex=" + urlIndex +
                ", playProgress=" + playProgress +
                ", isFav=" + isFav +
                ", isHis=" + isHis +
                ", playUrl='" + playUrl + '\'' +
                ", name='" + name + '\'' +
                ", vod_pic='" + vod_pic + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example layout: vod_id 42, urlIndex 3, playProgress 1200, isFav true, isHis false are
        // written as byte 1, long 42, int 3, int 1200, byte 1, byte 0. With vod_id null, the long
        // is skipped and the first byte is 0.
        if (vod_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(vod_id);
        }
        dest.writeInt(urlIndex);
        dest.writeInt(playProgress);
        dest.writeByte((byte) (isFav ? 1 : 0));
        dest.writeByte((byte) (isHis ? 1 : 0));
    }
}

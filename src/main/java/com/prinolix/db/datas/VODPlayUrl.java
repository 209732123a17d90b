/*
 * Carries one playback URL with its titles, image URL, index, progress counters, owning vodId and
 * order, and passes it between components as a Parcel. writeToParcel and the Parcel constructor
 * must write and read the same fields in the same order, with a flag byte ahead of the nullable
 * id.
 */
package com.prinolix.db.datas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class VODPlayUrl implements Parcelable {

    /**
     * Boxed so it can be null; the parcel marks a null id with a leading zero byte.
     */
    public Long playUrlId;
    public String url;
    public String subtitle;
    public String title;
    public String imgUrl;
    public int urlIndex;
    public int playProgress;
    public int playTotalProgress;
    public int vodId;
    public int order;

    /**
     * Used by the platform to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<VODPlayUrl> CREATOR = new Creator<VODPlayUrl>() {
        @Override
        public VODPlayUrl createFromParcel(Parcel in) {
            return new VODPlayUrl(in);
        }

        @Override
        public VODPlayUrl[] newArray(int size) {
            return new VODPlayUrl[size];
        }
    };

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof VODPlayUrl) {
            VODPlayUrl vodPlayUrl = (VODPlayUrl) obj;
            // Two entries match when vodId is equal and this url is non-empty and equal to the
            // other's, so an entry with a null or empty url never equals anything, not even
            // itself. Example: vodId 5 and url "a" on both gives true, while url "" gives false.
            if (this.vodId == vodPlayUrl.vodId && !TextUtils.isEmpty(this.url)) {
                return this.url.equals(vodPlayUrl.url);
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        return "VODPlayUrl{" +
                "id=" + playUrlId +
                ", url='" + url + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", title='" + title + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", urlIndex=" + urlIndex +
                ", playProgress=" + playProgress +
                ", playTotalProgress=" + playTotalProgress +
                ", vodId=" + vodId +
                ", order=" + order +
                ", playOver=false" +
                '}';
    }

    public VODPlayUrl() {
    }

    public VODPlayUrl(Long playUrlId, String url, String subtitle, String title,
                      String imgUrl, int urlIndex, int playProgress, int playTotalProgress, int vodId, int order) {
        this.playUrlId = playUrlId;
        this.url = url;
        this.subtitle = subtitle;
        this.title = title;
        this.imgUrl = imgUrl;
        this.urlIndex = urlIndex;
        this.playProgress = playProgress;
        this.playTotalProgress = playTotalProgress;
        this.vodId = vodId;
        this.order = order;
    }

    public VODPlayUrl(Parcel in) {
        // A zero flag byte means the writer had a null id; any other value means a long follows.
        if (in.readByte() == 0) {
            playUrlId = null;
        } else {
            playUrlId = in.readLong();
        }
        url = in.readString();
        subtitle = in.readString();
        title = in.readString();
        imgUrl = in.readString();
        urlIndex = in.readInt();
        playProgress = in.readInt();
        playTotalProgress = in.readInt();
        vodId = in.readInt();
        order = in.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The flag byte goes first so the reader knows whether a long follows, and the field order
        // below must match the Parcel constructor.
        if (playUrlId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(playUrlId);
        }
        dest.writeString(url);
        dest.writeString(subtitle);
        dest.writeString(title);
        dest.writeString(imgUrl);
        dest.writeInt(urlIndex);
        dest.writeInt(playProgress);
        dest.writeInt(playTotalProgress);
        dest.writeInt(vodId);
        dest.writeInt(order);
    }
}

/*
 * URL record holding an index, a mid and two progress counters, made Parcelable. The Parcel
 * constructor reads fields in the order writeToParcel writes them, and the nullable id is preceded
 * by a presence byte so that null survives the round trip.
 */
package com.models.belvidor.datas;

import android.os.Parcel;
import android.os.Parcelable;

public class BELVIDORMovieUrl implements Parcelable {
    public Long id;


    public String url;
    public int urlIndex;
    public int mid;
    public int playProgress;
    public int playTotalProgress;

    public BELVIDORMovieUrl(Long id, String url, int urlIndex, int mid,
                         int playProgress, int playTotalProgress) {
        this.id = id;
        this.url = url;
        this.urlIndex = urlIndex;
        this.mid = mid;
        this.playProgress = playProgress;
        this.playTotalProgress = playTotalProgress;
    }

    public BELVIDORMovieUrl() {
    }


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        // The id is left out of this text, so two rows with different ids can print the same.
        return String.format("[VODMovieUrl: urlIndex=%d url=%s, mid=%d, playProgress=%d, playTotalProgress=%d]"
                , urlIndex, url, mid, playProgress, playTotalProgress);
    }

    public BELVIDORMovieUrl(Parcel in) {
        // A 0 byte means the id was null and no long follows; otherwise the next eight bytes are
        // the id.
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.url = in.readString();
        this.urlIndex = in.readInt();
        this.mid = in.readInt();
        this.playProgress = in.readInt();
        this.playTotalProgress = in.readInt();
    }

    public static final Parcelable.Creator<BELVIDORMovieUrl> CREATOR = new Parcelable.Creator<BELVIDORMovieUrl>() {
        @Override
        public BELVIDORMovieUrl createFromParcel(Parcel source) {
            return new BELVIDORMovieUrl(source);
        }

        @Override
        public BELVIDORMovieUrl[] newArray(int size) {
            return new BELVIDORMovieUrl[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // This field order must stay in step with the Parcel constructor above; changing one
        // without the other misreads every later field.
        dest.writeString(this.url);
        dest.writeInt(this.urlIndex);
        dest.writeInt(this.mid);
        dest.writeInt(this.playProgress);
        dest.writeInt(this.playTotalProgress);
    }
}

/*
 * Movie record that extends Movie_list and travels between components as a Parcelable.
 * writeToParcel and the Parcel constructor walk the fields in the same order, with the nullable id
 * preceded by a presence byte and booleans written as single bytes. CREATOR hooks the Parcel
 * constructor into the framework. The field constructor fills every field except noCache, which
 * stays false.
 */
package com.models.belvidor.datas;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallarex.NewVod.datas.Movie_list;

public class BELVIDORMovie extends Movie_list {
    /**
     * Boxed so that it can be null; a null id is carried through parcels by a 0 marker byte.
     */
    public Long id;
    public int mid;

    public int kid;
    public int pid;
    public int playPos;

    public String title;
    public String img;
    public String subtitles;
    public boolean fav;
    public boolean history;
    public long lastVisitTime;
    public boolean noCache;


    @Override
    public final Long getId() {
        return id;
    }

    @Override
    public final void setId(Long id) {
        this.id = id;
    }

    @Override
    public final String toString() {
        // The label still reads VODMovie and the flags print as isFav, isHistory and
        // lastVisitTimeStamp, so log searches must use these names.
        return "VODMovie{" +
                "id=" + id +
                ", mid=" + mid +
                ", kid=" + kid +
                ", pid=" + pid +
                ", playPos=" + playPos +
                ", title='" + title + '\'' +
                ", img='" + img + '\'' +
                ", subtitles='" + subtitles + '\'' +
                ", isFav=" + fav +
                ", isHistory=" + history +
                ", lastVisitTimeStamp=" + lastVisitTime +
                ", noCache=" + noCache +
                '}';
    }


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for a null id, or 1 followed by the long, and the reader checks that byte
        // before reading. For example, id 42 is written as byte 1 and then long 42.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // The order here must match the Parcel constructor exactly; reordering or adding a field
        // on one side only shifts every later read.
        dest.writeInt(this.mid);
        dest.writeInt(this.kid);
        dest.writeInt(this.pid);
        dest.writeInt(this.playPos);
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.subtitles);
        dest.writeByte(this.fav ? (byte) 1 : (byte) 0);
        dest.writeByte(this.history ? (byte) 1 : (byte) 0);
        dest.writeLong(this.lastVisitTime);
        dest.writeByte(this.noCache ? (byte) 1 : (byte) 0);
    }

    public BELVIDORMovie(Parcel in) {
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.mid = in.readInt();
        this.kid = in.readInt();
        this.pid = in.readInt();
        this.playPos = in.readInt();
        this.title = in.readString();
        this.img = in.readString();
        this.subtitles = in.readString();
        // Any nonzero byte reads back as true, matching the 1 written for true.
        this.fav = in.readByte() != 0;
        this.history = in.readByte() != 0;
        this.lastVisitTime = in.readLong();
        this.noCache = in.readByte() != 0;
    }

    public static final Parcelable.Creator<BELVIDORMovie> CREATOR = new Parcelable.Creator<BELVIDORMovie>() {
        @Override
        public BELVIDORMovie createFromParcel(Parcel source) {
            return new BELVIDORMovie(source);
        }

        @Override
        public BELVIDORMovie[] newArray(int size) {
            return new BELVIDORMovie[size];
        }
    };

    /**
     * noCache is not a parameter here and keeps its default of false.
     */
    public BELVIDORMovie(Long id, int mid, int kid, int pid, int playPos, String title,
                      String img, String subtitles, boolean fav, boolean history,
                      long lastVisitTime) {
        this.id = id;
        this.mid = mid;
        this.kid = kid;
        this.pid = pid;
        this.playPos = playPos;
        this.title = title;
        this.img = img;
        this.subtitles = subtitles;
        this.fav = fav;
        this.history = history;
        this.lastVisitTime = lastVisitTime;
    }

    /**
     * Leaves all fields at their defaults: id null, numbers 0, strings null and flags false.
     */
    public BELVIDORMovie() {
    }

}

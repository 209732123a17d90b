/*
 * Holds one VodSub record: its ids, sort position, owning vodId, a default flag, and name, lang
 * and url strings, and passes it between components as a Parcel. No equals is defined, so two
 * instances are equal only when they are the same object.
 */
package com.prinolix.db.datas;

import android.os.Parcel;
import android.os.Parcelable;

public class VodSub implements Parcelable {
    /**
     * Nullable; the parcel writes a flag byte before it, 0 for null and 1 when a long follows.
     */
    public Long subId;
    public int associatedNo;
    public int sort;
    public int vodId;
    /**
     * Parceled as a single byte: written as 1 for true and 0 for false, and read back as true for
     * any non-zero byte.
     */
    public boolean isDef;
    public String name;
    public String lang;
    public String url;

    /**
     * Lets the platform rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<VodSub> CREATOR = new Creator<VodSub>() {
        @Override
        public VodSub createFromParcel(Parcel in) {
            return new VodSub(in);
        }

        @Override
        public VodSub[] newArray(int size) {
            return new VodSub[size];
        }
    };

    @Override
    public final String toString() {
        return "VodSub{" +
                "id=" + subId +
                ", associatedNo=" + associatedNo +
                ", sort=" + sort +
                ", vodId=" + vodId +
                ", isDef=" + isDef +
                ", name='" + name + '\'' +
                ", lang='" + lang + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public VodSub() {
    }

    public VodSub(Long subId, int associatedNo, int sort, int vodId, boolean isDef,
                  String name, String lang, String url) {
        this.subId = subId;
        this.associatedNo = associatedNo;
        this.sort = sort;
        this.vodId = vodId;
        this.isDef = isDef;
        this.name = name;
        this.lang = lang;
        this.url = url;
    }

    /**
     * The field order must match writeToParcel exactly, or later values will be read from the
     * wrong positions.
     */
    public VodSub(Parcel in) {
        if (in.readByte() == 0) {
            subId = null;
        } else {
            subId = in.readLong();
        }
        associatedNo = in.readInt();
        sort = in.readInt();
        vodId = in.readInt();
        isDef = in.readByte() != 0;
        name = in.readString();
        lang = in.readString();
        url = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        if (subId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(subId);
        }
        dest.writeInt(associatedNo);
        dest.writeInt(sort);
        dest.writeInt(vodId);
        dest.writeByte((byte) (isDef ? 1 : 0));
        dest.writeString(name);
        dest.writeString(lang);
        dest.writeString(url);
    }
}

/*
 * Carries one catalogue category between components as a Parcelable. id goes through a presence
 * byte, so a null Long survives the round trip. The twelve-argument constructor sets the stored
 * fields only and leaves pageNum, serverPage and serverTotalPage at 0.
 */
package com.models.belvidor.datas;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One category of the CR catalogue as stored in table CRVODKIND (BELVIDORKindDao): pid is the
 * parent category id, kid the category id; the page counters keep how far the list was cached.
 * The last fields are the server paging state VodDataManager keeps at run time; they are not
 * stored. The Parcel constructor reads in the order writeToParcel writes.
 */
public class BELVIDORKind implements Parcelable {

    public Long id;
    public int pid;
    public int kid;
    public int uiPageTotalNum;
    public int cachePageTotalNum;
    public int uiPageIndex;
    public int cachePageIndex;
    public int totalMovieNum;
    public int cachePageMod;
    public int sort;
    public int hotNum;
    public String name;

    /**
     * Written to and read from the Parcel after name, so these survive passing between components
     * even though the table does not keep them.
     */
    public int pageNum;
    public int serverPage;
    public int serverTotalPage;

    public BELVIDORKind() {
    }

    public BELVIDORKind(Long id, int pid, int kid, int uiPageTotalNum, int cachePageTotalNum,
                        int uiPageIndex, int cachePageIndex, int totalMovieNum, int cachePageMod,
                        int sort, int hotNum, String name) {
        this.id = id;
        this.pid = pid;
        this.kid = kid;
        this.uiPageTotalNum = uiPageTotalNum;
        this.cachePageTotalNum = cachePageTotalNum;
        this.uiPageIndex = uiPageIndex;
        this.cachePageIndex = cachePageIndex;
        this.totalMovieNum = totalMovieNum;
        this.cachePageMod = cachePageMod;
        this.sort = sort;
        this.hotNum = hotNum;
        this.name = name;
    }

    protected BELVIDORKind(Parcel in) {
        // A 0 byte means id was null. Any other byte means a long follows, matching the 0 or 1
        // that writeToParcel puts first.
        id = in.readByte() == 0 ? null : in.readLong();
        pid = in.readInt();
        kid = in.readInt();
        uiPageTotalNum = in.readInt();
        cachePageTotalNum = in.readInt();
        uiPageIndex = in.readInt();
        cachePageIndex = in.readInt();
        totalMovieNum = in.readInt();
        cachePageMod = in.readInt();
        sort = in.readInt();
        hotNum = in.readInt();
        name = in.readString();
        pageNum = in.readInt();
        serverPage = in.readInt();
        serverTotalPage = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Without the flag byte a null id could not be told apart, and writeLong on a null Long
        // would throw while unboxing.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(pid);
        dest.writeInt(kid);
        dest.writeInt(uiPageTotalNum);
        dest.writeInt(cachePageTotalNum);
        dest.writeInt(uiPageIndex);
        dest.writeInt(cachePageIndex);
        dest.writeInt(totalMovieNum);
        dest.writeInt(cachePageMod);
        dest.writeInt(sort);
        dest.writeInt(hotNum);
        // writeString accepts null and readString gives it back, so a missing name round-trips as
        // null.
        dest.writeString(name);
        // A new field must be written here and read at the same place in the Parcel constructor;
        // any mismatch shifts every later value.
        dest.writeInt(pageNum);
        dest.writeInt(serverPage);
        dest.writeInt(serverTotalPage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BELVIDORKind> CREATOR = new Creator<BELVIDORKind>() {
        @Override
        public BELVIDORKind createFromParcel(Parcel in) {
            return new BELVIDORKind(in);
        }

        @Override
        public BELVIDORKind[] newArray(int size) {
            return new BELVIDORKind[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out the cache counters, sort, hotNum and the paging state, so two kinds that
        // print alike can still differ.
        return "BELVIDORKind{id=" + id + ", pid=" + pid + ", kid=" + kid + ", name='" + name
                + "', uiPageIndex=" + uiPageIndex + ", uiPageTotalNum=" + uiPageTotalNum
                + ", totalMovieNum=" + totalMovieNum + "}";
    }
}

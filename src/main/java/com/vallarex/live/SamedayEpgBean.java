/*
 * Groups EPG entries under one day value, with a type code and description, for a typed list. It
 * can be passed through a Parcel, and equality depends on the day value alone.
 */
package com.vallarex.live;

import entity.TypedItem;

public class SamedayEpgBean implements android.os.Parcelable, TypedItem{
    private String sameDay;
    private int itemType = 0;
    private String desc;
    private java.util.List<EpgObj> epgList;
    
    public SamedayEpgBean() {
    }
    
    /**
     * Reads fields in the same order writeToParcel writes them: sameDay, itemType, desc. The entry
     * list is not carried through the parcel, so a bean read back has a null list until getEpgList
     * or setEpgList is called.
     */
    public SamedayEpgBean(android.os.Parcel in) {
        sameDay = in.readString();
        itemType = in.readInt();
        desc = in.readString();
    }

    /**
     * Appends one entry, creating the list on first use, unlike the list overload which replaces
     * it.
     */
    public void setEpgList(EpgObj obj) {
        if (this.epgList == null) this.epgList = new java.util.ArrayList<>();
        this.epgList.add(obj);
    }

    public void setEpgList(java.util.List<EpgObj> epgList) {
        this.epgList = epgList;
    }

    public java.util.List<EpgObj> getEpgList() {
        // Creates an empty list on demand, so callers never get null and can add to the returned
        // list.
        if (this.epgList == null) this.epgList = new java.util.ArrayList<>();
        return epgList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(sameDay);
        dest.writeInt(itemType);
        dest.writeString(desc);
    }

    public static final Creator<SamedayEpgBean> CREATOR = new Creator<SamedayEpgBean>() {
        @Override
        public SamedayEpgBean createFromParcel(android.os.Parcel in) {
            return new SamedayEpgBean(in);
        }

        @Override
        public SamedayEpgBean[] newArray(int size) {
            return new SamedayEpgBean[size];
        }
    };

    public void setSameDay(String sameDay) {
        this.sameDay = sameDay;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        SamedayEpgBean that = (SamedayEpgBean) obj;
        // Two beans with the same sameDay are equal whatever their itemType, desc or entries;
        // sameDay must be non-null on the receiving bean.
        return this.sameDay.equals(that.sameDay);
    }

    public String getSameDay() {
        return sameDay;
    }

    @Override
    public String toString() {
        return "SamedayEpgBean{" +
                "sameDay='" + sameDay + '\'' +
                ", itemType=" + itemType +
                ", desc='" + desc + '\'' +
                '}';
    }

    @Override
    public int getItemType() {
        return itemType;
    }
    
    public void setItemType(int itemType) { this.itemType = itemType; }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}

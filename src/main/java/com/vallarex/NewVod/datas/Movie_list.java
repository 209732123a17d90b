/*
 * Holds one video item as a Parcelable with 22 fields: a nullable Long id, several ints and many
 * strings. The full constructor, the Parcel constructor and writeToParcel all follow the field
 * declaration order, so the three must be changed together. getVVersions is the only method that
 * computes anything, splitting vod_version on slashes. Everything else is a getter, a setter or
 * toString.
 */
package com.vallarex.NewVod.datas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

//影片
public class Movie_list implements Parcelable {
    /**
     * A boxed Long separate from the int vod_id; it may be null, which the Parcel layout records
     * with a presence byte.
     */
    private Long id;
    /**
     * Held as an int, so it cannot be null; an unset value reads as 0.
     */
    private int vod_id;
    private int type_id_1;
    private String name;
    private int vod_status;
    private String vod_class;
    private String vod_lang;
    private String vod_area;
    private String vod_pic;
    private String vod_pic_thumb;
    private String vod_actor;
    private String vod_director;
    private int vod_total;
    private int vod_serial;
    private String vod_remarks;
    private String vod_year;
    private String vod_version;
    private String vod_state;
    /**
     * Kept as a String, so no numeric parsing or range check happens here.
     */
    private String vod_score;

    private int vod_time;
    private String vod_rel_vod;
    private int vod_time_add;



    /**
     * Reads fields strictly in the order writeToParcel writes them, because Parcel data is
     * positional. Inserting, removing or reordering a read without the matching write shifts every
     * later value into the wrong field.
     */
    public Movie_list(Parcel in) {
        // A 0 byte marks a null id and means no long follows. Any other value means the next eight
        // bytes are the id.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        vod_id = in.readInt();
        type_id_1 = in.readInt();
        name = in.readString();
        vod_status = in.readInt();
        vod_class = in.readString();
        vod_lang = in.readString();
        vod_area = in.readString();
        vod_pic = in.readString();
        vod_pic_thumb = in.readString();
        vod_actor = in.readString();
        vod_director = in.readString();
        vod_total = in.readInt();
        vod_serial = in.readInt();
        vod_remarks = in.readString();
        vod_year = in.readString();
        vod_version = in.readString();
        vod_state = in.readString();
        vod_score = in.readString();
        vod_time = in.readInt();
        vod_rel_vod = in.readString();
        vod_time_add = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild an item from the layout that writeToParcel
     * produces, and newArray to size arrays of items.
     */
    public static final Creator<Movie_list> CREATOR = new Creator<Movie_list>() {
        @Override
        public Movie_list createFromParcel(Parcel in) {
            return new Movie_list(in);
        }

        @Override
        public Movie_list[] newArray(int size) {
            return new Movie_list[size];
        }
    };

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getType_id_1() {
        return this.type_id_1;
    }

    /**
     * Returns null, not an empty array, when vod_version is null or empty, so callers must check
     * for null before indexing.
     */
    public String[] getVVersions(){
        if(!TextUtils.isEmpty(this.vod_version)){
            // Example: "HD/TS/1080P" gives ["HD", "TS", "1080P"]. String.split drops trailing
            // empty strings, so "HD/" gives ["HD"], while "/HD" gives ["", "HD"].
            return this.vod_version.split("/");
        }
        return null;
    }

    public String getVod_actor() {
        return this.vod_actor;
    }

    public String getVod_area() {
        return this.vod_area;
    }

    public String getVod_class() {
        return this.vod_class;
    }

    public String getVod_director() {
        return this.vod_director;
    }

    public int getVod_id() {
        return this.vod_id;
    }

    public String getVod_lang() {
        return this.vod_lang;
    }

    public String getVod_pic() {
        return this.vod_pic;
    }

    public String getVod_pic_thumb() {
        return this.vod_pic_thumb;
    }

    public String getVod_rel_vod() {
        return this.vod_rel_vod;
    }

    public String getVod_remarks() {
        return this.vod_remarks;
    }

    public String getVod_score() {
        return this.vod_score;
    }

    public int getVod_serial() {
        return this.vod_serial;
    }

    public String getVod_state() {
        return this.vod_state;
    }

    public int getVod_status() {
        return this.vod_status;
    }

    public int getVod_time() {
        return this.vod_time;
    }

    public int getVod_time_add() {
        return this.vod_time_add;
    }

    public int getVod_total() {
        return this.vod_total;
    }

    /**
     * Returns the raw string; getVVersions gives the slash-separated parts.
     */
    public String getVod_version() {
        return this.vod_version;
    }

    public String getVod_year() {
        return this.vod_year;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType_id_1(int type_id_1) {
        this.type_id_1 = type_id_1;
    }

    public void setVod_actor(String vod_actor) {
        this.vod_actor = vod_actor;
    }

    public void setVod_area(String vod_area) {
        this.vod_area = vod_area;
    }

    public void setVod_class(String vod_class) {
        this.vod_class = vod_class;
    }

    public void setVod_director(String vod_director) {
        this.vod_director = vod_director;
    }

    public void setVod_id(int vod_id) {
        this.vod_id = vod_id;
    }

    public void setVod_lang(String vod_lang) {
        this.vod_lang = vod_lang;
    }

    public void setVod_pic(String vod_pic) {
        this.vod_pic = vod_pic;
    }

    public void setVod_pic_thumb(String vod_pic_thumb) {
        this.vod_pic_thumb = vod_pic_thumb;
    }

    public void setVod_rel_vod(String vod_rel_vod) {
        this.vod_rel_vod = vod_rel_vod;
    }

    public void setVod_remarks(String vod_remarks) {
        this.vod_remarks = vod_remarks;
    }

    public void setVod_score(String vod_score) {
        this.vod_score = vod_score;
    }

    public void setVod_serial(int vod_serial) {
        this.vod_serial = vod_serial;
    }

    public void setVod_state(String vod_state) {
        this.vod_state = vod_state;
    }

    public void setVod_status(int vod_status) {
        this.vod_status = vod_status;
    }

    public void setVod_time(int vod_time) {
        this.vod_time = vod_time;
    }

    public void setVod_time_add(int vod_time_add) {
        this.vod_time_add = vod_time_add;
    }

    public void setVod_total(int vod_total) {
        this.vod_total = vod_total;
    }

    public void setVod_version(String vod_version) {
        this.vod_version = vod_version;
    }

    public void setVod_year(String vod_year) {
        this.vod_year = vod_year;
    }

    /**
     * Prints every field, quoting strings, and a null string prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "Movie_list{" +
                "id=" + id +
                ", vod_id=" + vod_id +
                ", type_id_1=" + type_id_1 +
                ", name='" + name + '\'' +
                ", vod_status=" + vod_status +
                ", vod_class='" + vod_class + '\'' +
                ", vod_lang='" + vod_lang + '\'' +
                ", vod_area='" + vod_area + '\'' +
                ", vod_pic='" + vod_pic + '\'' +
                ", vod_pic_thumb='" + vod_pic_thumb + '\'' +
                ", vod_actor='" + vod_actor + '\'' +
                ", vod_director='" + vod_director + '\'' +
                ", vod_total=" + vod_total +
                ", vod_serial=" + vod_serial +
                ", vod_remarks='" + vod_remarks + '\'' +
                ", vod_year='" + vod_year + '\'' +
                ", vod_version='" + vod_version + '\'' +
                ", vod_state='" + vod_state + '\'' +
                ", vod_score='" + vod_score + '\'' +
                ", vod_time=" + vod_time +
                ", vod_rel_vod='" + vod_rel_vod + '\'' +
                ", vod_time_add=" + vod_time_add +
                '}';
    }

    /**
     * Leaves id and every string null and every int 0; the setters fill the fields in later.
     */
    public Movie_list(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here, which is the id presence byte, then the ints and strings in declaration
     * order, is the contract the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing byte 0 with no long for a null id keeps the layout readable; the reader uses
        // this byte to decide whether to read a long.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // Example: id null, vod_id 7, type_id_1 2, name "A" begin the data as byte 0, int 7, int
        // 2, string "A", with no long between the first byte and vod_id.
        dest.writeInt(vod_id);
        dest.writeInt(type_id_1);
        dest.writeString(name);
        dest.writeInt(vod_status);
        dest.writeString(vod_class);
        dest.writeString(vod_lang);
        dest.writeString(vod_area);
        dest.writeString(vod_pic);
        dest.writeString(vod_pic_thumb);
        dest.writeString(vod_actor);
        dest.writeString(vod_director);
        dest.writeInt(vod_total);
        dest.writeInt(vod_serial);
        dest.writeString(vod_remarks);
        dest.writeString(vod_year);
        dest.writeString(vod_version);
        dest.writeString(vod_state);
        dest.writeString(vod_score);
        dest.writeInt(vod_time);
        dest.writeString(vod_rel_vod);
        dest.writeInt(vod_time_add);
    }

    /**
     * Takes all 22 values in field declaration order; several String parameters sit next to each
     * other, so a swapped argument compiles without error and lands in the wrong field.
     */
    public Movie_list(Long id, int vod_id, int type_id_1, String name, int vod_status, String vod_class, String vod_lang, String vod_area, String vod_pic, String vod_pic_thumb, String vod_actor, String vod_director, int vod_total, int vod_serial, String vod_remarks, String vod_year, String vod_version, String vod_state, String vod_score, int vod_time, String vod_rel_vod, int vod_time_add) {
        this.id = id;
        this.vod_id = vod_id;
        this.type_id_1 = type_id_1;
        this.name = name;
        this.vod_status = vod_status;
        this.vod_class = vod_class;
        this.vod_lang = vod_lang;
        this.vod_area = vod_area;
        this.vod_pic = vod_pic;
        this.vod_pic_thumb = vod_pic_thumb;
        this.vod_actor = vod_actor;
        this.vod_director = vod_director;
        this.vod_total = vod_total;
        this.vod_serial = vod_serial;
        this.vod_remarks = vod_remarks;
        this.vod_year = vod_year;
        this.vod_version = vod_version;
        this.vod_state = vod_state;
        this.vod_score = vod_score;
        this.vod_time = vod_time;
        this.vod_rel_vod = vod_rel_vod;
        this.vod_time_add = vod_time_add;
    }
}

/*
 * Carries the fields of one video record (ids, status, text fields such as cast, description and
 * scores, and counts) as getters and setters, and flattens them into a Parcel and back for passing
 * between Android components. writeToParcel and the Parcel constructor keep one fixed field order
 * that both must share, and CREATOR rebuilds an instance through that constructor. Apart from the
 * Parcel code, getVVersions is the only method with logic, splitting vod_version into its parts.
 */
package com.vallarex.NewVod.datas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Search_list implements Parcelable{
        /**
         * Boxed Long so it can be null; the Parcel code writes a presence byte before it.
         */
        private Long id;
        private int vod_id;     						//影片id
        private int type_id_1;                  			//影片分类
        private int type_id;
        private String vod_appid;
        private String vod_sub ;						//影片子标题
        private int vod_status; 						//影片状态
        private String vod_class;						//影片类型
        private String vod_pic; 						//影片大图
        private String vod_pic_thumb;					//影片小图
        private String vod_actor	;					//影片演员
        private String vod_director	;				//影片导演
        private String vod_remarks	;				//影片备注
        private String vod_pubdate	;				//发布时间
        private int vod_total; 						//影片集数
        private String vod_serial	;				//最近更新集数
        private String vod_area;                        //影片地区
        private String vod_lang;                        //影片语言
        private String vod_year;                        //影片年代
        private String vod_version;                     //清晰度，多个'/'分割
        private String vod_state;                       //完结情况
        private String vod_duration;                    //时长
        private String vod_score	;					//评分
        private int vod_time; 						    	//最后更新
        private String vod_rel_vod;						//推荐视频
        private String vod_sub_letter;					//子标题首字母
        private String vod_en;							//英文名称
        private String name;							//资源名称
        private String content	;						//影片简介
        /**
         * Kept on its own: setName leaves it unchanged, so it holds whatever setName_length or a
         * constructor gave it.
         */
        private int name_length;                         //名称长度
        private String name_letter;                         //名称首字母

    /**
     * 0 tells Android the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getVod_id() {
        return vod_id;
    }
    public void setVod_id(int vod_id) {
        this.vod_id = vod_id;
    }
    public int getType_id_1() {
        return type_id_1;
    }
    public void setType_id_1(int type_id_1) {
        this.type_id_1 = type_id_1;
    }
    public int getType_id() {
        return type_id;
    }
    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
    public String getVod_appid() {
        return vod_appid;
    }
    public void setVod_appid(String vod_appid) {
        this.vod_appid = vod_appid;
    }
    public String getVod_sub() {
        return vod_sub;
    }
    public void setVod_sub(String vod_sub) {
        this.vod_sub = vod_sub;
    }
    public int getVod_status() {
        return vod_status;
    }
    public void setVod_status(int vod_status) {
        this.vod_status = vod_status;
    }
    public String getVod_class() {
        return vod_class;
    }
    public void setVod_class(String vod_class) {
        this.vod_class = vod_class;
    }
    public String getVod_pic() {
        return vod_pic;
    }
    public void setVod_pic(String vod_pic) {
        this.vod_pic = vod_pic;
    }
    public String getVod_pic_thumb() {
        return vod_pic_thumb;
    }
    public void setVod_pic_thumb(String vod_pic_thumb) {
        this.vod_pic_thumb = vod_pic_thumb;
    }
    public String getVod_actor() {
        return vod_actor;
    }
    public void setVod_actor(String vod_actor) {
        this.vod_actor = vod_actor;
    }
    public String getVod_director() {
        return vod_director;
    }
    public void setVod_director(String vod_director) {
        this.vod_director = vod_director;
    }
    public String getVod_remarks() {
        return vod_remarks;
    }
    public void setVod_remarks(String vod_remarks) {
        this.vod_remarks = vod_remarks;
    }
    public String getVod_pubdate() {
        return vod_pubdate;
    }
    public void setVod_pubdate(String vod_pubdate) {
        this.vod_pubdate = vod_pubdate;
    }
    public int getVod_total() {
        return vod_total;
    }
    public void setVod_total(int vod_total) {
        this.vod_total = vod_total;
    }
    public String getVod_serial() {
        return vod_serial;
    }
    public String getVod_area() {
        return vod_area;
    }

    public String getVod_lang() {
        return vod_lang;
    }

    public String getVod_year() {
        return vod_year;
    }

    public String getVod_version() {
        return vod_version;
    }

    public String getVod_state() {
        return vod_state;
    }

    public String getVod_duration() {
        return vod_duration;
    }

    public void setVod_duration(String vod_duration) {
        this.vod_duration = vod_duration;
    }

    public void setVod_area(String vod_area) {
        this.vod_area = vod_area;
    }

    public void setVod_lang(String vod_lang) {
        this.vod_lang = vod_lang;
    }

    public void setVod_year(String vod_year) {
        this.vod_year = vod_year;
    }

    public void setVod_version(String vod_version) {
        this.vod_version = vod_version;
    }

    public void setVod_state(String vod_state) {
        this.vod_state = vod_state;
    }

    /**
     * Returns null, not an empty array, when vod_version is null or "", so callers must check for
     * null. Example: "HD/SD" gives {"HD", "SD"}; split drops trailing empty parts, so "HD/" gives
     * {"HD"}, while "/HD" gives {"", "HD"}.
     */
    public String[] getVVersions(){
        if (!TextUtils.isEmpty(vod_version))
        return  vod_version.split("/");
        return null;
    }

    public void setVod_serial(String vod_serial) {
        this.vod_serial = vod_serial;
    }
    public String getVod_score() {
        return vod_score;
    }
    public void setVod_score(String vod_score) {
        this.vod_score = vod_score;
    }
    public int getVod_time() {
        return vod_time;
    }
    public void setVod_time(int vod_time) {
        this.vod_time = vod_time;
    }
    public String getVod_rel_vod() {
        return vod_rel_vod;
    }
    public void setVod_rel_vod(String vod_rel_vod) {
        this.vod_rel_vod = vod_rel_vod;
    }
    public String getVod_sub_letter() {
        return vod_sub_letter;
    }
    public void setVod_sub_letter(String vod_sub_letter) {
        this.vod_sub_letter = vod_sub_letter;
    }
    public String getVod_en() {
        return vod_en;
    }
    public void setVod_en(String vod_en) {
        this.vod_en = vod_en;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }

    public int getName_length() {
        return name_length;
    }

    public void setName_length(int name_length) {
        this.name_length = name_length;
    }

    public String getName_letter() {
        return name_letter;
    }

    public void setName_letter(String name_letter) {
        this.name_letter = name_letter;
    }

    /**
     * The write order is the format itself: it must match Search_list(Parcel) field by field and
     * call by call, writeInt with readInt and writeString with readString; any mismatch makes
     * every later field read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same flag scheme as the reader: 0 means null and no long follows, 1 means the id follows
        // as a long.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        // Primitive ints cannot be null, so they are written directly without a flag.
        dest.writeInt(this.vod_id);
        dest.writeInt(this.type_id_1);
        dest.writeInt(this.type_id);
        // writeString accepts null and readString returns it as null, so the String fields need no
        // flag byte.
        dest.writeString(this.vod_appid);
        dest.writeString(this.vod_sub);
        dest.writeInt(this.vod_status);
        dest.writeString(this.vod_class);
        dest.writeString(this.vod_pic);
        dest.writeString(this.vod_pic_thumb);
        dest.writeString(this.vod_actor);
        dest.writeString(this.vod_director);
        dest.writeString(this.vod_remarks);
        dest.writeString(this.vod_pubdate);
        dest.writeInt(this.vod_total);
        dest.writeString(this.vod_serial);
        dest.writeString(this.vod_area);
        dest.writeString(this.vod_lang);
        dest.writeString(this.vod_year);
        dest.writeString(this.vod_version);
        dest.writeString(this.vod_state);
        dest.writeString(this.vod_duration);
        dest.writeString(this.vod_score);
        dest.writeInt(this.vod_time);
        dest.writeString(this.vod_rel_vod);
        dest.writeString(this.vod_sub_letter);
        dest.writeString(this.vod_en);
        dest.writeString(this.name);
        dest.writeString(this.content);
        // name_length sits between content and name_letter here; the reader must keep that exact
        // position.
        dest.writeInt(this.name_length);
        dest.writeString(this.name_letter);
    }

    /**
     * Leaves every int at 0 and every String and id null; fields are then filled through the
     * setters.
     */
    public Search_list() {
    }
    /**
     * Takes every field in declaration order, which is also the Parcel order. Neighbouring
     * parameters often share a type (three ints, then runs of Strings), so the compiler will not
     * catch two swapped arguments.
     */
    public Search_list(Long id, int vod_id, int type_id_1, int type_id,
            String vod_appid, String vod_sub, int vod_status, String vod_class,
            String vod_pic, String vod_pic_thumb, String vod_actor,
            String vod_director, String vod_remarks, String vod_pubdate,
            int vod_total, String vod_serial, String vod_area, String vod_lang,
            String vod_year, String vod_version, String vod_state,
            String vod_duration, String vod_score, int vod_time,
            String vod_rel_vod, String vod_sub_letter, String vod_en, String name,
            String content, int name_length, String name_letter) {
        this.id = id;
        this.vod_id = vod_id;
        this.type_id_1 = type_id_1;
        this.type_id = type_id;
        this.vod_appid = vod_appid;
        this.vod_sub = vod_sub;
        this.vod_status = vod_status;
        this.vod_class = vod_class;
        this.vod_pic = vod_pic;
        this.vod_pic_thumb = vod_pic_thumb;
        this.vod_actor = vod_actor;
        this.vod_director = vod_director;
        this.vod_remarks = vod_remarks;
        this.vod_pubdate = vod_pubdate;
        this.vod_total = vod_total;
        this.vod_serial = vod_serial;
        this.vod_area = vod_area;
        this.vod_lang = vod_lang;
        this.vod_year = vod_year;
        this.vod_version = vod_version;
        this.vod_state = vod_state;
        this.vod_duration = vod_duration;
        this.vod_score = vod_score;
        this.vod_time = vod_time;
        this.vod_rel_vod = vod_rel_vod;
        this.vod_sub_letter = vod_sub_letter;
        this.vod_en = vod_en;
        this.name = name;
        this.content = content;
        this.name_length = name_length;
        this.name_letter = name_letter;
    }

    /**
     * Mirror of writeToParcel. The ternary reads the flag byte first and calls readLong only when
     * it is non-zero, so a null id consumes only the flag; the long result is boxed into the Long
     * field.
     */
    public Search_list(Parcel in) {
        this.id = in.readByte() == 0 ? null : in.readLong();
        this.vod_id = in.readInt();
        this.type_id_1 = in.readInt();
        this.type_id = in.readInt();
        this.vod_appid = in.readString();
        this.vod_sub = in.readString();
        this.vod_status = in.readInt();
        this.vod_class = in.readString();
        this.vod_pic = in.readString();
        this.vod_pic_thumb = in.readString();
        this.vod_actor = in.readString();
        this.vod_director = in.readString();
        this.vod_remarks = in.readString();
        this.vod_pubdate = in.readString();
        // vod_total is read here, between vod_pubdate and vod_serial, matching its write position.
        this.vod_total = in.readInt();
        this.vod_serial = in.readString();
        this.vod_area = in.readString();
        this.vod_lang = in.readString();
        this.vod_year = in.readString();
        this.vod_version = in.readString();
        this.vod_state = in.readString();
        this.vod_duration = in.readString();
        this.vod_score = in.readString();
        this.vod_time = in.readInt();
        this.vod_rel_vod = in.readString();
        this.vod_sub_letter = in.readString();
        this.vod_en = in.readString();
        this.name = in.readString();
        this.content = in.readString();
        this.name_length = in.readInt();
        this.name_letter = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances; newArray only
     * allocates an array whose slots are all null.
     */
    public static final Creator<Search_list> CREATOR = new Creator<Search_list>() {
        @Override
        public Search_list createFromParcel(Parcel source) {
            return new Search_list(source);
        }

        @Override
        public Search_list[] newArray(int size) {
            return new Search_list[size];
        }
    };
}

/*
 * Holds one VOD title's stored columns plus run-time display fields, and carries the whole object
 * between screens through an Android Parcel. Only the 28-argument constructor fills the columns,
 * splits desc into descParts and copies vodId, title, content and img into their alias fields; the
 * no-argument constructor leaves every field null or zero. writeToParcel and the Parcel
 * constructor must keep the same sequence, because a Parcel holds no field names and one shifted
 * call misreads every later value. getTags and getQualityTags both return the descParts array
 * itself.
 */
package com.prinolix.db.datas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One VOD title as stored in table VOD_MOVIE (see VodMovieDao) and passed between screens as a
 * Parcelable. The first block of fields are the table columns, in column order; queryKey is the
 * request JSON a row was listed under. The second block is filled at run time only and is not
 * stored. The Parcel constructor reads in the order writeToParcel writes.
 */
public class VodMovie implements Parcelable {

    /**
     * Boxed so it can be null; in a parcel, null is sent as a single 0 byte, and a value as a 1
     * byte followed by the long.
     */
    public Long id;
    public int vodId;
    public int playPos;
    public int videoNum;
    public int videoTotal;
    public int playProgress;
    public String queryKey;
    public String typeId;
    public String title;
    public String srcTitle;
    public String img;
    public String pckName;
    public String year;
    public String content;
    public String director;
    public String actor;
    public String desc;
    public String exDesc;
    public String code;
    public String bgImg;
    public String hfImg;
    public String score;
    public String vClass;
    public String lang;
    public String area;
    public String vVersion;
    public ArrayList<String> reMarks;
    public long insertTs;

    /** desc split on "/" (the tags shown as labels); set by VodMovieDao.readEntity. */
    public transient String[] descParts;

    /**
     * The column constructor sets coverUrl, imageUrl, imgUrl and posterUrl all from img; this
     * class never sets dataUrl, rating or mapJson.
     */
    public String coverUrl;
    public String dataUrl;
    public String imageUrl;
    public String imgUrl;
    public String posterUrl;
    public String name;
    public String description;
    public String rating;
    public String mapJson;
    /**
     * The column constructor copies vodId here; the episode counts and the two times stay 0 unless
     * a caller assigns them.
     */
    public int movieId;
    public int currentEpisode;
    public int episodeCount;
    public int totalEpisodes;
    public int updateEpisode;
    public int updatedEpisodes;
    public int updatedCount;
    public int totalCount;
    public long favTime;
    public long lastPlayTime;

    public static final Creator<VodMovie> CREATOR = new Creator<VodMovie>() {
        @Override
        public VodMovie createFromParcel(Parcel in) {
            return new VodMovie(in);
        }

        @Override
        public VodMovie[] newArray(int size) {
            return new VodMovie[size];
        }
    };

    public VodMovie() {
    }

    /**
     * The arguments follow the column order of the first field block. For example, desc "4k/蓝光"
     * gives descParts {"4k", "蓝光"}.
     */
    public VodMovie(Long id, int vodId, int playPos, int videoNum, int videoTotal, int playProgress, String queryKey, String typeId, String title, String srcTitle, String img, String pckName, String year, String content, String director, String actor, String desc, String exDesc, String code, String bgImg, String hfImg, String score, String vClass, String lang, String area, String vVersion, ArrayList<String> reMarks, long insertTs) {
        this.id = id;
        this.vodId = vodId;
        this.playPos = playPos;
        this.videoNum = videoNum;
        this.videoTotal = videoTotal;
        this.playProgress = playProgress;
        this.queryKey = queryKey;
        this.typeId = typeId;
        this.title = title;
        this.srcTitle = srcTitle;
        this.img = img;
        this.pckName = pckName;
        this.year = year;
        this.content = content;
        this.director = director;
        this.actor = actor;
        this.desc = desc;
        this.exDesc = exDesc;
        this.code = code;
        this.bgImg = bgImg;
        this.hfImg = hfImg;
        this.score = score;
        this.vClass = vClass;
        this.lang = lang;
        this.area = area;
        this.vVersion = vVersion;
        this.reMarks = reMarks;
        this.insertTs = insertTs;
        // The check matters because "".split("/") yields a one-element array holding an empty tag;
        // with it, an empty or null desc leaves descParts null, and getTags returns null.
        if (desc != null && !desc.isEmpty()) {
            this.descParts = desc.split("/");
        }
        // The names the list screens and the launcher channel read for the stored id, title, plot and poster.
        this.movieId = vodId;
        this.description = content;
        this.name = title;
        // A chained assignment, so all four alias fields point to the same String as img.
        this.coverUrl = this.imageUrl = this.imgUrl = this.posterUrl = img;
    }

    protected VodMovie(Parcel in) {
        // The leading byte decides whether a long follows: 0 leaves id null and reads nothing more
        // for it.
        id = in.readByte() == 0 ? null : in.readLong();
        vodId = in.readInt();
        playPos = in.readInt();
        videoNum = in.readInt();
        videoTotal = in.readInt();
        playProgress = in.readInt();
        queryKey = in.readString();
        typeId = in.readString();
        title = in.readString();
        srcTitle = in.readString();
        img = in.readString();
        pckName = in.readString();
        year = in.readString();
        content = in.readString();
        director = in.readString();
        actor = in.readString();
        desc = in.readString();
        exDesc = in.readString();
        code = in.readString();
        bgImg = in.readString();
        hfImg = in.readString();
        score = in.readString();
        vClass = in.readString();
        lang = in.readString();
        area = in.readString();
        vVersion = in.readString();
        reMarks = in.createStringArrayList();
        insertTs = in.readLong();
        // descParts is taken from the parcel, not split again from desc, so the receiver gets
        // exactly the array the sender held.
        descParts = in.createStringArray();
        coverUrl = in.readString();
        dataUrl = in.readString();
        imageUrl = in.readString();
        imgUrl = in.readString();
        posterUrl = in.readString();
        name = in.readString();
        description = in.readString();
        rating = in.readString();
        mapJson = in.readString();
        movieId = in.readInt();
        currentEpisode = in.readInt();
        episodeCount = in.readInt();
        totalEpisodes = in.readInt();
        updateEpisode = in.readInt();
        updatedEpisodes = in.readInt();
        updatedCount = in.readInt();
        totalCount = in.readInt();
        favTime = in.readLong();
        lastPlayTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This 0/1 byte is the marker that the Parcel constructor reads first to restore a null
        // id.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(vodId);
        dest.writeInt(playPos);
        dest.writeInt(videoNum);
        dest.writeInt(videoTotal);
        dest.writeInt(playProgress);
        dest.writeString(queryKey);
        dest.writeString(typeId);
        dest.writeString(title);
        dest.writeString(srcTitle);
        dest.writeString(img);
        dest.writeString(pckName);
        dest.writeString(year);
        dest.writeString(content);
        dest.writeString(director);
        dest.writeString(actor);
        dest.writeString(desc);
        dest.writeString(exDesc);
        dest.writeString(code);
        dest.writeString(bgImg);
        dest.writeString(hfImg);
        dest.writeString(score);
        dest.writeString(vClass);
        dest.writeString(lang);
        dest.writeString(area);
        dest.writeString(vVersion);
        dest.writeStringList(reMarks);
        dest.writeLong(insertTs);
        // The transient modifier only affects Java serialization; this explicit write is what
        // carries the tags across.
        dest.writeStringArray(descParts);
        dest.writeString(coverUrl);
        dest.writeString(dataUrl);
        dest.writeString(imageUrl);
        dest.writeString(imgUrl);
        dest.writeString(posterUrl);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(rating);
        dest.writeString(mapJson);
        dest.writeInt(movieId);
        dest.writeInt(currentEpisode);
        dest.writeInt(episodeCount);
        dest.writeInt(totalEpisodes);
        dest.writeInt(updateEpisode);
        dest.writeInt(updatedEpisodes);
        dest.writeInt(updatedCount);
        dest.writeInt(totalCount);
        dest.writeLong(favTime);
        dest.writeLong(lastPlayTime);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptor is written into the parcel.
        return 0;
    }

    /** The tags of desc ("4k", "1080p", "蓝光", "字幕", ...), or null when desc is empty. */
    public String[] getTags() {
        // Returns the stored array, not a copy, so changing an element also changes what
        // getQualityTags returns.
        return descParts;
    }

    /** The same tags, read by the list cards for the quality, audio and subtitle labels. */
    public String[] getQualityTags() {
        return descParts;
    }

    @Override
    public String toString() {
        // Lists only the identifying and position fields, which is enough to tell rows apart in
        // logs.
        return "VodMovie{id=" + id + ", vodId=" + vodId + ", title='" + title + "', typeId='" + typeId
                + "', queryKey='" + queryKey + "', playPos=" + playPos + "}";
    }
}

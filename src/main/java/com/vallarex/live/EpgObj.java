/*
 * Holds one programme guide entry: start and end timestamps, a programme id, a title, and
 * ready-made strings for showing the start and end times. Equality and hashing use only the two
 * timestamps, the id and the title, so entries that differ only in their display strings count as
 * the same. isDataOk tells whether an entry carries the minimum needed to be used.
 */
package com.vallarex.live;

import android.text.TextUtils;

import java.util.Objects;

/**
 * Describe: 一个节目单条目
 */
public class EpgObj {
    /**
     * 节目播放时间戳
     */
    private Long playTimestamp;
    /**
     * 节目结束时间戳
     */
    private Long endTimestamp;
    /**
     * 节目Id
     */
    private String foreId;
    /**
     * 节目名
     */
    private String title;
    /**
     * 播放时间显示
     */
    private String showPlayTime;
    /**
     * 结束时间显示
     */
    private String showEndTime;


    /**
     * Stores the values as given with no checks; isDataOk is where completeness is tested.
     */
    public EpgObj(Long playTimestamp, Long endTimestamp, String foreId, String title, String showPlayTime, String showEndTime) {
        this.playTimestamp = playTimestamp;
        this.endTimestamp = endTimestamp;
        this.foreId = foreId;
        this.title = title;
        this.showPlayTime = showPlayTime;
        this.showEndTime = showEndTime;
    }
    /**
     * Leaves every field null, so isDataOk is false until the title and both timestamps are set.
     */
    public EpgObj(){}

    public Long getEndTimestamp() {
        return endTimestamp;
    }

    public String getForeId() {
        return foreId;
    }

    public Long getPlayTimestamp() {
        return playTimestamp;
    }

    public String getShowEndTime() {
        return showEndTime;
    }

    public String getShowPlayTime() {
        return showPlayTime;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal entries always give equal
        // hash codes.
        return Objects.hash(playTimestamp, endTimestamp, foreId, title);
    }

    /**
     * An entry is usable when its title is non-empty and both timestamps are set. foreId and the
     * display strings are not required, and the end is not compared with the start.
     */
    public boolean isDataOk() {
        return !TextUtils.isEmpty(title) && playTimestamp != null && endTimestamp != null;
    }

    public void setEndTimestamp(Long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setForeId(String foreId) {
        this.foreId = foreId;
    }

    public void setPlayTimestamp(Long playTimestamp) {
        this.playTimestamp = playTimestamp;
    }

    public void setShowEndTime(String showEndTime) {
        this.showEndTime = showEndTime;
    }

    public void setShowPlayTime(String showPlayTime) {
        this.showPlayTime = showPlayTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public boolean equals(Object o) {
        // Requires exactly the same class, so a subclass instance never equals an EpgObj.
        // Objects.equals compares the Long timestamps by value and treats two nulls as equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EpgObj epgObj = (EpgObj) o;
        return Objects.equals(playTimestamp, epgObj.playTimestamp) && Objects.equals(endTimestamp, epgObj.endTimestamp) && Objects.equals(foreId, epgObj.foreId) && Objects.equals(title, epgObj.title);
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("EpgObj{");
        sb.append("playTimestamp=").append(playTimestamp);
        sb.append(", endTimestamp=").append(endTimestamp);
        sb.append(", foreId='").append(foreId).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", showPlayTime='").append(showPlayTime).append('\'');
        sb.append(", showEndTime='").append(showEndTime).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

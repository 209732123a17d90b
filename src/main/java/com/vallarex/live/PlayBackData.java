/*
 * Plain holder pairing an EPG entry's id with the address its recording plays from;
 * PlayBackDataDao builds it with the three-argument constructor when reading rows and writes the
 * generated key back through setId after an insert.
 */
package com.vallarex.live;

/**
 * The catch-up address of one programme: foreId is the EPG entry's id (EpgObj.foreId), url the
 * address its recording plays from. Stored in table PLAY_BACK_DATA by PlayBackDataDao.
 */
public class PlayBackData {
    /**
     * Stays null until the object is stored, which is how PlayBackDataDao.hasKey tells an unsaved
     * object apart.
     */
    private Long id;
    private String foreId;
    private String url;

    public PlayBackData(Long id, String foreId, String url) {
        this.id = id;
        this.foreId = foreId;
        this.url = url;
    }

    public PlayBackData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getForeId() {
        return foreId;
    }

    public void setForeId(String foreId) {
        this.foreId = foreId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

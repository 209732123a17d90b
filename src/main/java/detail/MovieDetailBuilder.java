/*
 * A plain holder of one title's detail fields, all public and mutable. It is either built empty
 * and filled field by field, or built all at once through the full constructor.
 */
package detail;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of one CR catalogue title as stored in table CRVODMOVIE_DETAIL
 * (BELVIDORMovieDetailDao): pageTitles are the names of the episode pages, playUrlNum the number of
 * play URLs.
 */
public class MovieDetailBuilder {

    public Long id;
    public String title;
    public String area;
    public String language;
    public String year;
    public String duration;
    public String director;
    public String actor;
    public String content;
    public String imgUrl;
    /**
     * Kept apart from the lists; nothing in this class derives it from them.
     */
    public int playUrlNum;
    public ArrayList<String> pageTitles;
    public List<String> subtitles;

    public MovieDetailBuilder() {
    }

    public MovieDetailBuilder(Long id, String title, String area, String language, String year,
                              String duration, String director, String actor, String content,
                              String imgUrl, int playUrlNum, ArrayList<String> pageTitles,
                              List<String> subtitles) {
        // Arguments come in field order, and the two lists are stored by reference, so later
        // changes to them show here.
        this.id = id;
        this.title = title;
        this.area = area;
        this.language = language;
        this.year = year;
        this.duration = duration;
        this.director = director;
        this.actor = actor;
        this.content = content;
        this.imgUrl = imgUrl;
        this.playUrlNum = playUrlNum;
        this.pageTitles = pageTitles;
        this.subtitles = subtitles;
    }
}

/*
 * A data holder with public fields that VodDetailLoader fills; episodeCount is a separate field
 * that the class does not derive from playUrls.
 */
package detail;

import com.prinolix.db.datas.VODPlayUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of one VOD title as VodDetailLoader builds them from the detail answer: texts
 * shown on the details page, the play URLs (episodes) with their count, the subtitle list and the
 * episode page ranges ("1-20", "21-40", ...).
 */
public class MovieDetailInfo {

    public String title;
    public String titleExtra;
    public String actors;
    public String director;
    public String intro;
    public String duration;
    public String language;
    public String year;
    public String imageUrl;
    public String coverUrl;

    public int episodeCount;

    public List<VODPlayUrl> playUrls;
    public List<String> subtitles;
    public ArrayList<String> episodeRanges;

    @Override
    public String toString() {
        // Prints only the title and the episode count, keeping the lists out of logs.
        return "MovieDetailInfo{title='" + title + "', episodeCount=" + episodeCount + "}";
    }
}

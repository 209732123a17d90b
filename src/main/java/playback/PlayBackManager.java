/*
 * A singleton pass-through that fetches a programme's catch-up data from the local database by its
 * id.
 */
package playback;

import com.vallarex.live.PlayBackData;

import database.DbManager;

/**
 * Looks up the catch-up data of a live programme for the time-shift view.
 */
public class PlayBackManager {

    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static final PlayBackManager INSTANCE = new PlayBackManager();

    public static PlayBackManager getInstance() {
        return INSTANCE;
    }

    public PlayBackData getPlayBackData(String foreId) {
        return DbManager.getInstance().getPlayBackData(foreId);
    }
}

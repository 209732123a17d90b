/*
 * Holds the shared subtitle state that SubtitleTickHandler and SubtitleLoadCallback read and write
 * directly: player, handler, loaded list, cache, listeners and the reused change task. This class
 * itself only stores the two listeners.
 */
package subtitle;

import android.os.Handler;
import android.os.HandlerThread;

import app.transcode.ValueHolder;

import java.util.List;

import subtitle2.Subtitle;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class SubtitleController implements SubtitleProvider {
    public IMediaPlayer player;
    public HandlerThread handlerThread;
    public Subtitle currentSubtitle;

    public Handler handler;

    /**
     * Its value is used as a HashMap from the md5 of a load key to a copied subtitle list.
     */
    public final ValueHolder cache = new ValueHolder();

    public OnSubtitleChangeListener changeListener;
    public OnSubtitlePreparedListener preparedListener;
    /**
     * Created lazily by the tick handler and reused on every tick.
     */
    public SubtitleChangeTask changeTask;

    public SubtitleController() {
    }

    @Override
    public void setOnSubtitleChangeListener(OnSubtitleChangeListener listener) {
        this.changeListener = listener;
    }

    @Override
    public void setOnSubtitlePreparedListener(OnSubtitlePreparedListener listener) {
        this.preparedListener = listener;
    }

    /**
     * Replaced as a whole on each load; the tick handler binary-searches it, so entries must be
     * ordered by time.
     */
    public List<Subtitle> subtitles;
}

/*
 * Receives a parsed subtitle list. It stores a copy as the controller's subtitles, restarts the
 * subtitle tick on the view's controller when a player is attached, and caches another copy under
 * the md5 of the load key. A null list changes nothing.
 */
package subtitle;

import android.os.Handler;

import app.transcode.ValueHolder;

import com.widget.subtitle.widget.SimpleSubtitleView;

import subtitle2.Subtitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SubtitleLoadCallback implements SubtitleParser.Callback {

    public final SubtitleController controller;
    public final String key;

    public SubtitleLoadCallback(SubtitleController subtitleController, String key) {
        this.controller = subtitleController;
        this.key = key;
    }

    public final void onLoaded(List<Subtitle> list) {
        if (list != null) {
            SubtitleController subtitleController = controller;
            subtitleController.subtitles = new ArrayList(list);
            SubtitleProvider.OnSubtitlePreparedListener onSubtitlePreparedListener = subtitleController.preparedListener;
            if (onSubtitlePreparedListener != null) {
                List<Subtitle> list2 = subtitleController.subtitles;
                // The prepared listener must be a SimpleSubtitleView, or this cast throws; its own
                // controller, which can differ from this one, gets the restarted tick.
                SubtitleController viewController = ((SimpleSubtitleView) onSubtitlePreparedListener).subtitleHelper;
                list2.size();
                if (viewController.player != null) {
                    // Restart the view's subtitle tick.
                    Handler handler = viewController.handler;
                    if (handler != null) {
                        // Clearing pending 2184 messages before sending one keeps a single tick
                        // queued; the first lookup then runs 100 ms later.
                        handler.removeMessages(2184);
                        viewController.handler.sendEmptyMessageDelayed(2184, 100);
                    }
                }
            }
            ValueHolder cache = controller.cache;
            ArrayList arrayList = new ArrayList(list);
            // Cache writes lock the holder; a null md5 result skips caching.
            synchronized (cache){
                String str = ValueHolder.md5(key);
                if( str != null) {
                    ((HashMap)cache.value).put(str,arrayList);
                }
            }

        }
    }
}

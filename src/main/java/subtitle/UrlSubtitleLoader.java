/*
 * Downloads and parses a subtitle from a URL on the calling thread, then saves the cues under key
 * and language and posts them to the callback with code 1. The URL's path, without host or query,
 * is passed to the parser with the charset. Failures are printed and wrapped in an ErrorNotifier,
 * whose run takes no action.
 */
package subtitle;

import java.net.URL;
import java.util.ArrayList;
import java.util.TreeMap;

import app.dispatch.DispatchRunnable;
import app.executor.TaskExecutor;

public final class UrlSubtitleLoader implements Runnable {
    public final String url;
    public final String charsetName;
    public final SubtitleParser.Callback callback;
    public final String key;
    public final String language;

    public UrlSubtitleLoader(String url, String charsetName, String key, String language,
                             SubtitleLoadCallback callback) {
        this.url = url;
        this.charsetName = charsetName;
        this.key = key;
        this.language = language;
        this.callback = callback;
    }

    @Override
    public final void run() {
        SubtitleParser.Callback callback = this.callback;
        String language = this.language;
        String key = this.key;
        String charsetName = this.charsetName;
        String url = this.url;
        try {
            // A malformed URL throws here and is handled like any other failure below.
            URL url2 = new URL(url);
            TreeMap map = SubtitleParser.parse(url2.openStream(), url2.getPath(), charsetName).cues;
            ArrayList list = null;
            if (map != null) {
                // TreeMap values keep the parser's ascending key order; a null map leaves the list
                // null.
                list = new ArrayList(map.values());
            }
            SubtitleParser.save(key, language, list);
            if (callback != null) {
                TaskExecutor.getInstance().post(new DispatchRunnable(callback, list, 1));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            if (callback != null) {
                TaskExecutor.getInstance().post(new ErrorNotifier(callback, exception));
            }
        }
    }
}

/*
 * Reads and parses a subtitle file on whichever thread runs it, passing the file path and charset
 * to SubtitleParser. The parsed cues are saved under key and language, then posted to the callback
 * through TaskExecutor. If the cue map is null, null is saved and delivered instead. Any failure,
 * including a missing file, prints the stack trace and posts the exception.
 */
package subtitle;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.TreeMap;

import app.executor.TaskExecutor;
import app.handlers.ActionRunnable;
import app.dispatch.DispatchRunnable;

public final class FileSubtitleLoader implements Runnable {
    public final String path;
    public final String charsetName;
    public final SubtitleParser.Callback callback;
    public final String key;
    public final String language;

    public FileSubtitleLoader(String path, String charsetName, String key,
                              String language, SubtitleLoadCallback callback) {
        this.path = path;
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
        String path = this.path;
        try {
            File file = new File(path);
            TreeMap map = SubtitleParser.parse(new FileInputStream(file), file.getPath(), charsetName).cues;
            ArrayList typeItem = null;
            if (map != null) {
                // TreeMap values come out in ascending key order, so the list keeps the parser's
                // cue ordering.
                typeItem = new ArrayList(map.values());
            }
            // Saving happens before any callback and also runs when the list is null.
            SubtitleParser.save(key, language, typeItem);
            if (callback != null) {
                // Success is posted with code 1 through DispatchRunnable, and failure with code 2
                // through ActionRunnable.
                TaskExecutor.getInstance().post(new DispatchRunnable(callback, typeItem, 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                TaskExecutor.getInstance().post(new ActionRunnable(callback, e, 2));
            }
        }
    }
}

/*
 * Stores parsed subtitle cues keyed by an integer in ascending order, a table of styles keyed by
 * id and a text of non fatal errors that starts with a header. removeDuplicateStyles rebuilds the
 * style table from the cues.
 */
package subtitle2;

import java.util.Hashtable;
import java.util.TreeMap;

/**
 * Holds parsed subtitle cues, their styles and non fatal parsing errors.
 */
public final class SubtitleParser  {

    public final java.util.TreeMap<Integer, Subtitle>  cues  = new TreeMap<>();
    public java.util.Hashtable<String, SubtitleStyle> styles = new Hashtable<>();
    public String errors;

    public SubtitleParser() {
        this.errors  = "List of non fatal errors produced during parsing:\n\n";
    }
    /**
     * Replaces styles with one entry per style id found on a cue, so styles no cue uses are
     * dropped. Cues are read in ascending key order and the first style seen for an id is kept. A
     * style with a null id makes Hashtable throw NullPointerException.
     */
    public final void removeDuplicateStyles() {
        Hashtable<String, SubtitleStyle> duplicates = new Hashtable();
        for (Subtitle s : cues.values()) {
            SubtitleStyle style = s.style;
            if (style != null) {
                String affiliatedSubtitlingID = style.id;
                if (!duplicates.containsKey(affiliatedSubtitlingID)) {
                    duplicates.put(affiliatedSubtitlingID, s.style);
                }
            }
        }

        this.styles = duplicates;
    }
}

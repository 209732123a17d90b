/*
 * Lets a subtitle source accept one listener for single-subtitle changes and one for a prepared
 * list; SubtitleController implements it by storing each.
 */
package subtitle;

import java.util.List;

import subtitle2.Subtitle;

public interface SubtitleProvider {
    void setOnSubtitleChangeListener(OnSubtitleChangeListener listener);
    void setOnSubtitlePreparedListener(OnSubtitlePreparedListener listener);

    interface OnSubtitleChangeListener {
        void onSubtitleChange(Subtitle subtitle);
    }

    interface OnSubtitlePreparedListener {
        void onSubtitlePrepared(List<Subtitle> subtitles);
    }
}

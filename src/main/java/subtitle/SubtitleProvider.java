package subtitle;

/**
 * Lets a view register for subtitle change and prepared events.
 */
public interface SubtitleProvider {
    void setOnSubtitleChangeListener(OnSubtitleChangeListener listener);
    void setOnSubtitlePreparedListener(OnSubtitlePreparedListener listener);

    interface OnSubtitleChangeListener {
    }

    interface OnSubtitlePreparedListener {
    }
}

/*
 * A Runnable that delivers whichever cue is stored in subtitle to a change listener.
 */
package subtitle;

import subtitle2.Subtitle;

/**
 * Posted on the main thread by the tick handler: tells the listener which subtitle is shown now (null
 * when none).
 */
public final class SubtitleChangeTask implements Runnable {
    public final SubtitleProvider.OnSubtitleChangeListener listener;
    /**
     * Whatever is stored here when run executes is what the listener gets; a null listener makes
     * run do nothing.
     */
    public Subtitle subtitle;

    public SubtitleChangeTask(SubtitleProvider.OnSubtitleChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onSubtitleChange(subtitle);
        }
    }
}

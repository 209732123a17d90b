/*
 * A Runnable that performs one deferred focus move chosen by kind, casting target to the type that
 * kind needs; any other kind does nothing.
 */
package tasks;

import com.models.vod.fragments.DetailsPageEx;

/**
 * Posted focus moves of the details page's episode panel. kind 2: from the episode grid down to the seek
 * bar.
 */
public final class FocusTask implements Runnable {
    public final int kind;
    public final Object target;

    public FocusTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // The cast is unchecked, so a target of another type throws ClassCastException when
            // the task runs, not when it is posted.
            case 2:
                ((DetailsPageEx.EpisodeItemListener) target).page.seekBar.requestFocus();
                break;
            default:
                break;
        }
    }
}

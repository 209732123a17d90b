/*
 * A deferred focus step: kind 2 casts target to an OptionItemListener and focuses its page's seek
 * bar, and any other kind does nothing.
 */
package tasks;

import com.models.vod.fragments.DetailsPageEx;

/**
 * Posted focus moves of the details page's option row. kind 2: from the option row down to the seek bar.
 */
public final class RequestFocusTask implements Runnable {
    public final int kind;
    public final Object target;

    public RequestFocusTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // A target of another type fails with ClassCastException when the task runs.
            case 2:
                ((DetailsPageEx.OptionItemListener) target).page.seekBar.requestFocus();
                break;
            default:
                break;
        }
    }
}

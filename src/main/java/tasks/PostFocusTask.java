/*
 * A Runnable whose kind picks both the focus move and the type target is cast to: a DetailsPageEx
 * for 2 and a View for 3. Any other kind does nothing.
 */
package tasks;

import android.view.View;

import com.models.vod.fragments.DetailsPageEx;
import com.rendara.utils.Utils;

/**
 * Focus moves posted after a focusability change. kind 2: into the details page's audio track row, at the
 * remembered item; kind 3: onto the given view.
 */
public final class PostFocusTask implements Runnable {
    public final int kind;
    public final Object target;

    public PostFocusTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                DetailsPageEx page = (DetailsPageEx) target;
                int position = page.audioTrackAdapter.focusPosition;
                // A negative remembered position, such as -1, is clamped to 0, so the row's first
                // item is selected.
                page.audioTrackGrid.setSelectedPosition(Math.max(position, 0));
                // The position is selected before focus is given, so focus lands on that item.
                Utils.changeViewFocus(page.audioTrackGrid, true, true);
                break;
            }
            case 3:
                Utils.changeViewFocus((View) target, true, true);
                break;
            default:
                break;
        }
    }
}

/*
 * Moves focus after the player area is resized, to the video view in full screen and to the play
 * button otherwise. It is posted so that focus lands on views that already have their new layout.
 */
package app.dalretix;

import com.rendara.utils.Utils;

/**
 * Posted after the player area is resized: in full screen the video view takes focus (its key
 * listener handles back and the controls), otherwise focus returns to the play button.
 */
public final class FullScreenLayoutTask implements Runnable {
    public final VodDetailFragment fragment;
    /**
     * Read only in run; it chooses between videoView and playButton.
     */
    public final boolean fullscreen;

    public FullScreenLayoutTask(VodDetailFragment fragment, boolean fullscreen) {
        this.fragment = fragment;
        this.fullscreen = fullscreen;
    }

    @Override
    public final void run() {
        if (fullscreen) {
            Utils.changeViewFocus(fragment.videoView, true, true);
        } else {
            Utils.changeViewFocus(fragment.playButton, true, true);
        }
    }
}

/*
 * Deferred highlight of the playing episode in an episode tab, run after layout so that the
 * adapter's cells exist.
 */
package adapter;

import app.vod.EpisodeAdapter;

/**
 * Posted after an episode tab is filled: once its cells are laid out, highlights the playing
 * episode when it falls inside the tab (position -1 means it does not). Focus is not moved.
 */
public final class EpisodeFocusTask implements Runnable {
    public final EpisodeAdapter adapter;
    public final int position;

    public EpisodeFocusTask(EpisodeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void run() {
        // -1 marks a playing episode outside this tab, and the current highlight is then left as
        // it is.
        if (position != -1) {
            adapter.setCurrentPosition(position);
        }
    }
}

/*
 * Runnable that, when run, calls setSelection on the stored EpisodeAdapter with the stored
 * position; the only constructor sets the final enabled field to true.
 */
package app.vod;

public final class DeferredSelectTask implements Runnable {
    public final EpisodeAdapter owner;

    public final boolean enabled;

    public final int position;

    public DeferredSelectTask(EpisodeAdapter adapter, int index) {
        this.owner = adapter;
        this.enabled = true;
        this.position = index;
    }

    @Override
    public final void run() {
        if(this.enabled) {
            this.owner.setSelection(this.position);
        }

    }
}

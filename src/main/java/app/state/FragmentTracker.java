/*
 * Keeps one process-wide list of live fragments, created lazily under a class lock, with count
 * tracking the list size.
 */
package app.state;

import com.renbevia.BaseFragment;

import java.util.ArrayList;

public final class FragmentTracker {
    public static FragmentTracker instance;
    public ArrayList<BaseFragment> fragments = new ArrayList<>();
    public int count;

    public static FragmentTracker getInstance() {
        if (instance == null) {
            synchronized (FragmentTracker.class) {
                if (instance == null) {
                    instance = new FragmentTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Null and already registered fragments are ignored, so count equals fragments.size() as long
     * as only these two methods change the list.
     */
    public final void register(BaseFragment f) {
        if (f != null && !fragments.contains(f)) {
            fragments.add(f);
            count++;
        }
    }

    public final void unregister(BaseFragment f) {
        if (f != null && fragments.contains(f)) {
            fragments.remove(f);
            count--;
        }
    }
}

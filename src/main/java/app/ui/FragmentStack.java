/*
 * Holds one shared instance, created lazily with double-checked locking, with the list of shown
 * fragments and a depth counter. remove lowers depth only when the fragment really was in the
 * list, so removing an unknown or already removed fragment leaves depth as it is.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Back stack of the CR VOD pages: the activity adds each page it shows and raises depth, a page
 * removes itself when it is destroyed.
 */
public final class FragmentStack {
    public static FragmentStack instance;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public int depth;

    public static FragmentStack getInstance() {
        if (instance == null) {
            synchronized (FragmentStack.class) {
                if (instance == null) {
                    instance = new FragmentStack();
                }
            }
        }
        return instance;
    }

    public void remove(Fragment fragment) {
        if (fragments != null && fragments.remove(fragment)) {
            depth--;
        }
    }
}

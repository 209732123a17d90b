/*
 * A lazily created holder of the default SharedPreferences. init must be called with a context
 * before anyone reads prefs, or they get null.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the app's default SharedPreferences (the subtitle language "SUB_LANG" and the like).
 * prefs is null until init.
 */
public final class PreferenceStore {
    public static PreferenceStore instance;

    public Context context;
    public SharedPreferences prefs;

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    /**
     * Calling init again swaps in the new context and its preferences handle.
     */
    public void init(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
}

/*
 * Opens the app-private SharedPreferences file "vod_pref" at construction and keeps it with the
 * context.
 */
package app.state;

import android.content.Context;
import android.content.SharedPreferences;

public final class VodPreferences {
    public final SharedPreferences prefs;
    public Context context;

    public VodPreferences(Context ctx) {
        this.context = ctx;
        this.prefs = ctx.getSharedPreferences("vod_pref", 0);
    }
}

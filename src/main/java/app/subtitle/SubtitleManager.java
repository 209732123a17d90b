/*
 * getInstance returns one shared manager. LoadTask fills its prefs and config from storage and
 * then notifies listener, after which the setters read and update that config. In every setter,
 * nothing is applied when both the argument and the stored value are empty. Values stay strings
 * until they are applied, so a malformed number or colour throws from parseFloat, parseInt or
 * parseColor.
 */
package app.subtitle;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.widget.subtitle.widget.SimpleSubtitleView;
import com.widget.subtitle.widget.utils.SubConfig;

import java.util.concurrent.Future;

/**
 * Holds the subtitle style (SubConfig) and applies it to a SimpleSubtitleView. An empty value applies the
 * stored one; with persist the value is stored in the config, and save() writes the config to the
 * "sub_config" preferences.
 */
public final class SubtitleManager {
    public static SubtitleManager instance;
    public SubConfig config;
    public OnConfigLoadedListener listener;
    public Future loadFuture;
    public SharedPreferences prefs;

    public interface OnConfigLoadedListener {
        void onConfigLoaded(SubConfig config);
    }

    /**
     * synchronized so that two threads racing on first use still get one instance.
     */
    public static synchronized SubtitleManager getInstance() {
        if (instance == null) {
            instance = new SubtitleManager();
        }
        return instance;
    }

    /**
     * Serialises the whole config to JSON under the key SUB_CONFIG, and apply writes it
     * asynchronously. Nothing is written until LoadTask has set prefs.
     */
    public final void save() {
        if (prefs != null && config != null) {
            prefs.edit().putString("SUB_CONFIG", new Gson().toJson(config)).apply();
        }
    }

    /**
     * Creates a default SubConfig on first use, so the setters work before LoadTask runs. LoadTask
     * later replaces it with the loaded config.
     */
    private SubConfig config() {
        if (config == null) {
            config = new SubConfig();
        }
        return config;
    }

    /** Font size in sp. */
    public final void setFontSize(SimpleSubtitleView view, String size, boolean persist) {
        if (TextUtils.isEmpty(size)) {
            size = config().fontSize;
        } else if (persist) {
            config().fontSize = size;
        }
        if (!TextUtils.isEmpty(size)) {
            // The string is parsed as a float, so "24.5" gives 24.5 sp.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(size));
        }
    }

    /** Font colour, such as "#FFFFFF". */
    public final void setFontColor(SimpleSubtitleView view, String color, boolean persist) {
        if (TextUtils.isEmpty(color)) {
            color = config().fontColor;
        } else if (persist) {
            config().fontColor = color;
        }
        if (!TextUtils.isEmpty(color)) {
            view.setTextColor(Color.parseColor(color));
        }
    }

    /** Width in percent of the screen width. */
    public final void setWidth(SimpleSubtitleView view, String widthType, boolean persist) {
        if (TextUtils.isEmpty(widthType)) {
            widthType = config().widthType;
        } else if (persist) {
            config().widthType = widthType;
        }
        if (!TextUtils.isEmpty(widthType)) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A view without layout params is left unchanged.
            if (params != null) {
                // Multiplication comes before the integer division. With 1920 px and "80", the
                // width is 1920*80/100 = 1536 px.
                params.width = view.getResources().getDisplayMetrics().widthPixels * Integer.parseInt(widthType) / 100;
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Background colour with a transparency in percent (100 is clear). With backupOnly the background is
     * only kept for the next subtitle shown; otherwise it is shown now as well.
     */
    public final void setBackground(SimpleSubtitleView view, String color, String transparency, boolean persist,
                                    boolean backupOnly) {
        if (TextUtils.isEmpty(color)) {
            color = config().backgroundColor;
        } else if (persist) {
            config().backgroundColor = color;
        }
        if (TextUtils.isEmpty(transparency)) {
            transparency = config().backgroundTransparency;
        } else if (persist) {
            config().backgroundTransparency = transparency;
        }
        if (TextUtils.isEmpty(color)) {
            return;
        }
        // Transparency becomes alpha: "25" gives 255*75/100 = 191, "100" gives 0 and "0" gives
        // 255. An empty value means fully opaque.
        int alpha = TextUtils.isEmpty(transparency) ? 255 : 255 * (100 - Integer.parseInt(transparency)) / 100;
        // Any alpha in the parsed colour is dropped; only red, green and blue are kept.
        int rgb = Color.parseColor(color);
        ColorDrawable drawable = new ColorDrawable(Color.argb(alpha, Color.red(rgb), Color.green(rgb), Color.blue(rgb)));
        view.setBackupBackground(drawable);
        if (!backupOnly) {
            view.setBackground(drawable);
        }
    }

    /**
     * Vertical position: margin in px from the top when gravity is "true", else from the bottom.
     */
    public final void setPosition(SimpleSubtitleView view, String margin, String gravity, boolean persist) {
        if (TextUtils.isEmpty(margin)) {
            margin = config().margin;
        } else if (persist) {
            config().margin = margin;
        }
        if (TextUtils.isEmpty(gravity)) {
            gravity = config().gravity;
        } else if (persist) {
            config().gravity = gravity;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Needs a margin value and params that support margins. An empty gravity reaches
        // parseBoolean as null and reads as false, so the margin is taken from the bottom.
        if (TextUtils.isEmpty(margin) || !(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        // Only "true", in any letter case, means top. For example, margin "40" with "true" sets
        // topMargin to 40.
        boolean top = Boolean.parseBoolean(gravity);
        if (top) {
            marginParams.topMargin = Integer.parseInt(margin);
        } else {
            marginParams.bottomMargin = Integer.parseInt(margin);
        }
        // Gravity is set only when the params are FrameLayout params. Other parents get the margin
        // alone.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL | (top ? Gravity.TOP : Gravity.BOTTOM);
        }
        view.setLayoutParams(params);
    }

    /**
     * Loads the saved config (or the defaults) and hands it to the listener.
     */
    public static final class LoadTask implements Runnable {
        public final SubtitleManager manager;
        public final Context context;

        public LoadTask(SubtitleManager manager, Context context) {
            this.manager = manager;
            this.context = context;
        }

        @Override
        public final void run() {
            // Uses the private sub_config file, the same prefs that save later writes through.
            SharedPreferences prefs = context.getSharedPreferences("sub_config", Context.MODE_PRIVATE);
            String json = prefs.getString("SUB_CONFIG", null);
            SubConfig config = null;
            if (!TextUtils.isEmpty(json)) {
                try {
                    // Malformed JSON makes Gson throw a RuntimeException, and the config falls
                    // back to defaults.
                    config = new Gson().fromJson(json, SubConfig.class);
                } catch (RuntimeException e) {
                    config = null;
                }
            }
            if (config == null) {
                config = new SubConfig();
            }
            config.applyDefaults(context);
            // prefs is set before config and before the callback, so save already works from
            // inside onConfigLoaded.
            manager.prefs = prefs;
            manager.config = config;
            OnConfigLoadedListener l = manager.listener;
            // The callback runs on the thread that calls run, so UI work inside it may need
            // posting to the main thread.
            if (l != null) {
                l.onConfigLoaded(config);
            }
        }
    }
}

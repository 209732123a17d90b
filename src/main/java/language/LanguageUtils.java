/*
 * Resolves which UI language to use and applies it to resources or contexts, plus small shared
 * helpers for EPG cache checks, time formatting and view focus. getLanguage is the source the
 * other language lookups delegate to. applyLanguage changes existing Resources in place, while
 * wrap builds a separate context and leaves the base untouched.
 */
package language;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.luckyhk.tv.R;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.Utils;
import com.utils.AppMain;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app language ("zh-CN", "zh-TW" or "en", the tags of the language buttons, stored under
 * app_language), locale wrapping, and a few shared helpers.
 */
public final class LanguageUtils {
    private LanguageUtils() {
    }

    /**
     * The chosen app language; with none chosen, the context's locale as "zh-CN", "zh-TW"
     * (Traditional script or TW/HK/MO) or its plain language code.
     */
    public static String getLanguage(Context context) {
        // The preference key itself comes from a string resource; an empty or missing stored value
        // falls through to the locale.
        String lang = AppAdapter.getInstance().getStr(context.getString(R.string.app_language));
        if (!TextUtils.isEmpty(lang)) {
            return lang;
        }
        // Examples: zh_HK and a zh-Hant locale give zh-TW, zh_SG gives zh-CN, and de_DE gives de.
        Locale locale = context.getResources().getConfiguration().locale;
        if ("zh".equals(locale.getLanguage())) {
            String country = locale.getCountry();
            boolean traditional = "Hant".equals(locale.getScript()) || "TW".equals(country)
                    || "HK".equals(country) || "MO".equals(country);
            return traditional ? "zh-TW" : "zh-CN";
        }
        return locale.getLanguage();
    }

    /** The language code titles are translated into. */
    public static String getLanguageCode(Context context) {
        return getLanguage(context);
    }

    /** The target language of the CR catalogue's translations. */
    public static String getDstLang(Context context) {
        return getLanguage(context);
    }

    private static Locale toLocale(String lang) {
        // An empty tag means the device default; forLanguageTag reads zh-TW as language zh, region
        // TW.
        return TextUtils.isEmpty(lang) ? Locale.getDefault() : Locale.forLanguageTag(lang);
    }

    /**
     * Switches the app's and the activity's resources to lang (the system language when empty);
     * the caller recreates the screen.
     */
    @SuppressWarnings("deprecation")
    public static void applyLanguage(Activity activity, String lang) {
        Locale locale = toLocale(lang);
        // The application's and the activity's Resources are updated one after the other, so both
        // return strings in the new locale.
        for (Resources res : new Resources[]{activity.getApplicationContext().getResources(),
                activity.getResources()}) {
            Configuration config = res.getConfiguration();
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    /** base with its configuration set to lang; base itself when lang is empty. */
    public static Context wrap(Context base, String lang) {
        if (TextUtils.isEmpty(lang)) {
            return base;
        }
        // Working on a copy leaves base's configuration unchanged; createConfigurationContext
        // returns a new context that uses the copy.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(toLocale(lang));
        return base.createConfigurationContext(config);
    }

    /**
     * Whether the preferences file fileName (a channel's "&lt;name&gt;_list.txt") holds today's
     * programme data: its "time" is today as "yyyy.MM.dd", the date the live screen asks for,
     * and "datas" is not empty.
     */
    public static boolean isCached(String fileName) {
        SharedPreferences sp = AppMain.ctx().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Locale.US keeps the date digits ASCII whatever the device locale.
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date());
        // A file never written returns null for both keys, so it counts as not cached.
        return today.equals(sp.getString("time", null)) && !TextUtils.isEmpty(sp.getString("datas", null));
    }

    /** Seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String formatTime(int sec) {
        // Example: 3725 gives 1 h, 2 m, 5 s, shown as "01:02:05"; 125 gives "02:05". Hours are not
        // capped at 99.
        int h = sec / 3600;
        int m = sec % 3600 / 60;
        int s = sec % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * This and the next two methods are identical pass-throughs to Utils.changeViewFocus.
     */
    public static void changeFocus(View v, boolean focusable, boolean requestFocus) {
        Utils.changeViewFocus(v, focusable, requestFocus);
    }

    public static void changeViewFocus(View v, boolean focusable, boolean requestFocus) {
        Utils.changeViewFocus(v, focusable, requestFocus);
    }

    public static void setViewState(View v, boolean focusable, boolean requestFocus) {
        Utils.changeViewFocus(v, focusable, requestFocus);
    }
}

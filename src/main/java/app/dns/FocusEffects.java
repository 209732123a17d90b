/*
 * Groups unrelated static helpers. adapt rewrites the display's xdpi so pt sizes follow a design
 * height. JSON getters delegate to JsonHelper. request and fetchVoiceSearch build one VOD API URL
 * from filter params plus extra entries and send it with session headers. isNetworkChanged keeps
 * the last network identity in a static field and reports a change once.
 */
package app.dns;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luckyhk.tv.R;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.HostUtil;
import com.rendara.utils.JsonHelper;
import com.rendara.utils.OKHttpUtils;
import com.utils.AppMain;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

import app.api.VodApi;
import app.state.VodFilterParams;
import app.auth.AuthSession;
import okhttp3.ResponseBody;

/**
 * Static helpers of several kinds: screen density adaptation and sizes, the focus zoom, JSON
 * access, the VOD API requests and the network identity the DNS cache follows.
 */
public final class FocusEffects {
    /**
     * One shared Gson turns the extra map values into JSON trees in buildUrl.
     */
    private static final Gson GSON = new Gson();
    /**
     * Only read and written inside the synchronized isNetworkChanged.
     */
    private static String lastNetworkId;

    public FocusEffects() {
    }

    // ------------------------------------------------------------------ screen

    /** Scales the pt unit so that designSize pt span the screen height (a 1080 or 720 design). */
    public static void adapt(Resources resources, int designSize) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        // TypedValue turns pt into px as value × xdpi / 72. On a 1920×1080 screen with designSize
        // 1080, xdpi becomes 72, so 1 pt = 1 px. On 1280×720 it becomes 48, so 1 pt ≈ 0.67 px.
        // Only these Resources' metrics change.
        dm.xdpi = (Math.min(dm.widthPixels, dm.heightPixels) * 72f) / designSize;
    }

    public static void adjust(Resources resources, int designSize) {
        adapt(resources, designSize);
    }

    public static int dpToPx(float dp) {
        // Uses the system density, not the app's resources. Adding 0.5 before the cast rounds
        // positive values: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** A text size in sp, in pixels. */
    public static float scaleSize(int sp) {
        // Uses the system metrics, so the device font scale applies.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    // ------------------------------------------------------------------ focus

    /** Zooms a focused item to 110 % and back. */
    public static void applyFocus(View v, boolean hasFocus) {
        float scale = hasFocus ? 1.1f : 1.0f;
        // Each call starts a new 150 ms animation from the current scale, so a quick focus change
        // reverses mid-way.
        v.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
    }

    public static void applyFocusEffect(View v, boolean hasFocus) {
        applyFocus(v, hasFocus);
    }

    // ------------------------------------------------------------------ JSON

    public static String getString(JsonObject obj, String key) {
        return JsonHelper.getAsString(obj, key);
    }

    public static int getInt(JsonObject obj, String key, int def) {
        return JsonHelper.getAsInt(obj, key, def);
    }

    public static JsonObject getObject(JsonObject obj, String key) {
        return JsonHelper.getAsObject(obj, key);
    }

    public static JsonArray getArray(JsonObject obj, String key) {
        return JsonHelper.getAsArray(obj, key);
    }

    /** The name in lang (zh, en or ms), else the English one, else the Chinese one. */
    public static String translatedName(JsonObject names, String lang) {
        // An empty value counts as missing, so the lookup falls through. If all three are empty,
        // the result of the "zh" lookup is returned as is.
        String name = JsonHelper.getAsString(names, lang);
        if (TextUtils.isEmpty(name)) {
            name = JsonHelper.getAsString(names, "en");
        }
        if (TextUtils.isEmpty(name)) {
            name = JsonHelper.getAsString(names, "zh");
        }
        return name;
    }

    /** The translation key of the app language (pref app_language, else the device's): zh, ms or en. */
    public static String getLanguage(Context context) {
        String lang = AppAdapter.getInstance().getStr(context.getString(R.string.app_language));
        if (TextUtils.isEmpty(lang)) {
            // Falls back to the device locale when the preference is unset or empty.
            lang = Locale.getDefault().getLanguage();
        }
        if (lang.startsWith("zh")) {
            return "zh";
        }
        // Anything that does not start with zh or ms maps to en, for example "fr" or "ms_MY" →
        // "ms".
        return lang.startsWith("ms") ? "ms" : "en";
    }

    /**
     * The CR tag answer {data:{category, area, language, year}}: each list is stored (as JSON)
     * under its load_filter_*_datas key.
     */
    public static void parseTags(Context context, String body) {
        // A body with no data object changes nothing stored.
        JsonObject data = JsonHelper.getAsObject(JsonHelper.getAsObject(body), "data");
        if (data == null) {
            return;
        }
        AppAdapter adapter = AppAdapter.getInstance();
        saveTag(adapter, context.getString(R.string.load_filter_category_datas), JsonHelper.getAsArray(data, "category"));
        saveTag(adapter, context.getString(R.string.load_filter_area_datas), JsonHelper.getAsArray(data, "area"));
        saveTag(adapter, context.getString(R.string.load_filter_language_datas), JsonHelper.getAsArray(data, "language"));
        saveTag(adapter, context.getString(R.string.load_filter_year_datas), JsonHelper.getAsArray(data, "year"));
    }

    private static void saveTag(AppAdapter adapter, String key, JsonArray values) {
        // A missing list leaves the stored value untouched; an empty array is stored as "[]".
        if (values != null) {
            adapter.saveStr(key, values.toString());
        }
    }

    // ------------------------------------------------------------------ VOD API

    /**
     * GET {api host}/vod/{action}?data={json} with the session headers; json is the params'
     * request JSON with the entries of map added. The answer text, or null on failure.
     */
    public static String request(Context context, VodFilterParams params, Map<String, Object> map, String action) {
        // Same URL as fetchVoiceSearch, but the answer is read as text.
        return OKHttpUtils.getIns().getUrlStr(buildUrl(context, params, map, action),
                AuthSession.sessionHeaders(context));
    }

    public static String fetchDefaultList(Context context, VodFilterParams params) {
        return VodApi.getVodList(context, params);
    }

    public static String fetchVideoSearch(Context context, VodFilterParams params, Map<String, Object> map, String action) {
        return request(context, params, map, action);
    }

    /** As request, but the open body is handed to the caller. */
    public static ResponseBody fetchVoiceSearch(Context context, VodFilterParams params, Map<String, Object> map, String action) {
        // The caller must close the returned body to free the connection.
        return OKHttpUtils.getIns().getResponseBody(buildUrl(context, params, map, action),
                AuthSession.sessionHeaders(context));
    }

    private static String buildUrl(Context context, VodFilterParams params, Map<String, Object> map, String action) {
        // A saved lastJson is reused; otherwise the params build a fresh one.
        String json = params.lastJson == null ? params.buildRequestJson() : params.lastJson;
        JsonObject req = JsonHelper.getAsObject(json);
        // Unparseable JSON starts from an empty object, so only the map's entries are sent.
        if (req == null) {
            req = new JsonObject();
        }
        // map must not be null. An entry whose key is already in the JSON replaces that value.
        for (Map.Entry<String, Object> e : map.entrySet()) {
            req.add(e.getKey(), GSON.toJsonTree(e.getValue()));
        }
        String url = context.getString(R.string.vod_api_url_fmt, HostUtil.Ins().getCurApiHost(), action);
        try {
            return url + "?data=" + URLEncoder.encode(req.toString(), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is a charset every JVM must support, so this only satisfies the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ network

    /** Identifies the active network (type and extra info); "none" without one. */
    public static String getNetworkId() {
        Context ctx = AppMain.ctx();
        // Without a context or a ConnectivityManager the result is "none".
        ConnectivityManager cm = ctx == null ? null : (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return "none";
        }
        // The type number and extra info joined by "-"; a network without extra info gives for
        // example "1-null".
        return info.getType() + "-" + info.getExtraInfo();
    }

    /** True once after the active network changed since the last call. */
    public static synchronized boolean isNetworkChanged() {
        String id = getNetworkId();
        // The first call always returns false, since nothing is stored yet. The ids "A", "A", "B",
        // "B" give false, false, true, false.
        boolean changed = lastNetworkId != null && !lastNetworkId.equals(id);
        lastNetworkId = id;
        return changed;
    }
}

/*
 * A process-wide singleton over one private SharedPreferences file. It offers typed getters and
 * setters, keeps string lists as Gson JSON, and keeps Serializable objects as Base64 text. init
 * must run first to open the file, and release closes access again. Every write goes through
 * edit(), which gives null while no file is open. Every write uses apply, so readers see a new
 * value at once while the disk write finishes in the background.
 */
package com.rendara.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luckyhk.tv.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's key/value store (one SharedPreferences file). Keys are mostly resource strings.
 * Before init, and after release, reads give the defaults and writes are dropped.
 */
public final class AppAdapter {
    private static final String TAG = "AppAdapter";
    private static final String PREFS_NAME = "app_adapter";
    /**
     * Created lazily by getInstance, with prefs left null until init.
     */
    private static AppAdapter instance;

    /**
     * Null before init and after release, and every accessor checks it.
     */
    private SharedPreferences prefs;

    private AppAdapter() {
    }

    public static AppAdapter getInstance() {
        if (instance == null) {
            synchronized (AppAdapter.class) {
                if (instance == null) {
                    instance = new AppAdapter();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void release() {
        prefs = null;
    }

    /**
     * The shared guard for the save methods: a null editor makes them return without writing.
     */
    private SharedPreferences.Editor edit() {
        return prefs == null ? null : prefs.edit();
    }

    /** "" when the key is not stored. */
    public String getStr(String key) {
        return getStr(key, "");
    }

    public String getStr(String key, String def) {
        return prefs == null ? def : prefs.getString(key, def);
    }

    public void saveStr(String key, String val) {
        SharedPreferences.Editor e = edit();
        if (e != null) {
            e.putString(key, val).apply();
        }
    }

    /** -1 when the key is not stored, so a stored count of 0 and "never stored" differ. */
    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int def) {
        return prefs == null ? def : prefs.getInt(key, def);
    }

    public void saveInt(String key, int val) {
        SharedPreferences.Editor e = edit();
        if (e != null) {
            e.putInt(key, val).apply();
        }
    }

    /**
     * Gives 0 when the key is not stored, so an unset long and a stored 0 look alike.
     */
    public long getLong(String key) {
        return prefs == null ? 0L : prefs.getLong(key, 0L);
    }

    public void saveLong(String key, long val) {
        SharedPreferences.Editor e = edit();
        if (e != null) {
            e.putLong(key, val).apply();
        }
    }

    /**
     * Gives false when the key is absent or before init.
     */
    public boolean getB(String key) {
        return prefs != null && prefs.getBoolean(key, false);
    }

    public void saveB(String key, boolean val) {
        SharedPreferences.Editor e = edit();
        if (e != null) {
            e.putBoolean(key, val).apply();
        }
    }

    /**
     * A Serializable value stored with Java serialization (Base64 text); null when absent or
     * unreadable.
     */
    public Object getObj(String key) {
        // Uses a null default, so an absent key and a stored empty string both end here with null.
        String s = getStr(key, null);
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        // DEFAULT decoding also accepts the single-line NO_WRAP text written by saveObj. Bad
        // Base64, a class that no longer matches, or truncated data all land in the catch.
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(s, Base64.DEFAULT)))) {
            return in.readObject();
        } catch (Exception e) {
            MLog.e(TAG, "getObj " + key + ": " + e.getMessage());
        }
        return null;
    }

    public void saveObj(String key, Object obj) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The object stream must be closed before bos is read, so that its buffered bytes
            // reach bos.
            try (ObjectOutputStream out = new ObjectOutputStream(bos)) {
                out.writeObject(obj);
            }
            // NO_WRAP keeps the Base64 on one line. A value that is not Serializable throws inside
            // the try, so nothing is stored.
            saveStr(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            MLog.e(TAG, "saveObj " + key + ": " + e.getMessage());
        }
    }

    public void remove(String key) {
        SharedPreferences.Editor e = edit();
        if (e != null) {
            e.remove(key).apply();
        }
    }

    /** The banner image URLs of the last login, in order; empty when none are cached. */
    public List<String> getSysImgUrls(Context context) {
        // Uses the same key as cacheSysImgUrls. Missing or empty text gives a fresh list the
        // caller may change.
        String json = getStr(context.getString(R.string.cache_img_urls));
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // The TypeToken tells Gson to rebuild the list with String elements.
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public void cacheSysImgUrls(Context context, ArrayList<String> urls) {
        // Stored as a JSON array such as ["u1","u2"] and read back in the same order.
        saveStr(context.getString(R.string.cache_img_urls), new Gson().toJson(urls));
    }
}

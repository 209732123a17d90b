/*
 * Holds four host lists behind a singleton. When created, the singleton refills them from JSON
 * cached in AppAdapter, so AppAdapter must be initialised first for cached hosts to appear.
 * handleServerHosts replaces lists from each login answer and writes them back to the cache. The
 * getters pick the current entry of each list, and the data host follows an index that only
 * handleServerHosts and switchNextDataHost change. The instance methods synchronise on the
 * instance, so a switch and a refresh never interleave.
 */
package com.rendara.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.luckyhk.tv.R;
import com.rendara.data.Dev;
import com.utils.AppMain;

import java.util.ArrayList;
import java.util.List;

/**
 * The server hosts handed out at login ("api_hosts", "data_hosts", "vod_hosts",
 * "spec_api_hosts" in the login data), cached in AppAdapter so they survive a restart. Each list
 * has a current entry; switchNextDataHost moves the data host on after a failure.
 */
public final class HostUtil {
    private static final String TAG = "HostUtil";
    private static HostUtil ins;

    private final ArrayList<String> apiHosts = new ArrayList<>();
    private final ArrayList<String> dataHosts = new ArrayList<>();
    private final ArrayList<String> vodHosts = new ArrayList<>();
    private final ArrayList<String> specApiHosts = new ArrayList<>();
    /**
     * The position of the current data host. It is not cached, so it starts at 0 after each
     * restart.
     */
    private int dataIndex;

    public static HostUtil Ins() {
        if (ins == null) {
            synchronized (HostUtil.class) {
                if (ins == null) {
                    ins = new HostUtil();
                }
            }
        }
        return ins;
    }

    private HostUtil() {
        // Without an application context, nothing is loaded and all lists stay empty until a login
        // answer arrives.
        Context ctx = AppMain.ctx();
        if (ctx != null) {
            load(ctx, R.string.cache_api_hosts, apiHosts);
            load(ctx, R.string.cache_data_hosts, dataHosts);
            load(ctx, R.string.cache_vod_hosts, vodHosts);
            load(ctx, R.string.cache_spec_api_hosts, specApiHosts);
        }
    }

    private static void load(Context ctx, int keyRes, ArrayList<String> out) {
        // Each list is stored as a JSON array string under its resource key. An absent key reads
        // as "".
        String json = AppAdapter.getInstance().getStr(ctx.getString(keyRes));
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            List<String> list = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
            // Cached entries are appended as stored, without removing duplicates. A syntax error
            // leaves the list empty and is only logged.
            out.addAll(list);
        } catch (Exception e) {
            MLog.e(TAG, "load hosts: " + e.getMessage());
        }
    }

    /**
     * Takes the host lists of a login answer. A list that is missing or empty leaves the known
     * one in place; a new list is cached, and the data host stays the current one when the new
     * list still has it.
     */
    public synchronized void handleServerHosts(Context context, JsonObject data) {
        update(context, data, "api_hosts", R.string.cache_api_hosts, apiHosts);
        // Read before the data list is replaced, so the index can follow the same host into the
        // new list.
        String curData = getCurDataHost();
        if (update(context, data, "data_hosts", R.string.cache_data_hosts, dataHosts)) {
            // indexOf gives -1 when the old host is gone, or when there was none (""), and max
            // turns that into the first entry. Example: old [A, B, C] at index 1 is B; a new [C,
            // B] gives index 1, still B; a new [D, E] gives index 0, which is D.
            dataIndex = Math.max(0, dataHosts.indexOf(curData));
        }
        update(context, data, "vod_hosts", R.string.cache_vod_hosts, vodHosts);
        update(context, data, "spec_api_hosts", R.string.cache_spec_api_hosts, specApiHosts);
    }

    private static boolean update(Context context, JsonObject data, String key, int keyRes,
                                  ArrayList<String> out) {
        JsonArray arr = JsonHelper.getAsArray(data, key);
        ArrayList<String> hosts = new ArrayList<>();
        if (arr != null) {
            for (JsonElement e : arr) {
                // Only non-empty primitive values are taken, each once, in first-seen order.
                // Objects, arrays and JSON null are skipped.
                String s = e.isJsonPrimitive() ? e.getAsString() : null;
                if (!TextUtils.isEmpty(s) && !hosts.contains(s)) {
                    hosts.add(s);
                }
            }
        }
        // With nothing usable, the current list and its cache stay as they are. The false result
        // tells handleServerHosts not to re-pick the data index.
        if (hosts.isEmpty()) {
            return false;
        }
        out.clear();
        out.addAll(hosts);
        // The cleaned list is cached rather than the raw array, so load later reads the same
        // entries.
        AppAdapter.getInstance().saveStr(context.getString(keyRes), new Gson().toJson(hosts));
        MLog.d(TAG, key + "=" + hosts);
        return true;
    }

    /** The API host from login, else the inner host the app was configured with. */
    public synchronized String getCurApiHost() {
        // Always uses the first API host, since this list has no rotation.
        return apiHosts.isEmpty() ? Dev.Ins().getInnerHost() : apiHosts.get(0);
    }

    /** "" until a login has given data hosts. */
    public synchronized String getCurDataHost() {
        // The modulo keeps any index inside the list.
        return dataHosts.isEmpty() ? "" : dataHosts.get(dataIndex % dataHosts.size());
    }

    /** The VOD play host; the data host when login gave none. */
    public synchronized String getCurVodHost() {
        return vodHosts.isEmpty() ? getCurDataHost() : vodHosts.get(0);
    }

    /** Moves to the next data host, round the list. */
    public synchronized void switchNextDataHost() {
        if (!dataHosts.isEmpty()) {
            // Wraps to 0 after the last entry: with three hosts the index runs 0, 1, 2, 0.
            dataIndex = (dataIndex + 1) % dataHosts.size();
            MLog.d(TAG, "data host -> " + getCurDataHost());
        }
    }

    /** Forgets the instance; the next Ins() reads the cached lists again. */
    public void release() {
        // Locks the class rather than the instance, matching the lock Ins uses for creation.
        synchronized (HostUtil.class) {
            ins = null;
        }
    }
}

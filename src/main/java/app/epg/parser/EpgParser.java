/*
 * Call parse with a channel's response. Results build up in epgs across calls: each call adds or
 * overwrites entries and never clears the ones already there.
 */
package app.epg.parser;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendara.utils.JsonHelper;
import com.vallarex.live.EpgObj;

/**
 * Parses one channel's live EPG ({"list":[{title, playtime, playtimes, endtime, endtimes}]}, the
 * timestamps in epoch seconds) into epgs, keyed by start time. Every entry gets the channel's EPG
 * id (foreId); entries missing a field are dropped.
 */
public final class EpgParser {

    public final String name;
    public final SparseArray<EpgObj> epgs = new SparseArray<>();

    public EpgParser(String name) {
        this.name = name;
    }

    public void parse(String data) {
        JsonArray jsonArr = JsonHelper.getAsArray(JsonHelper.getAsObject(data), "list");
        // A missing or unreadable list gives a length of 0, so parse adds nothing.
        int ln = jsonArr == null ? 0 : jsonArr.size();
        for (int i = 0; i < ln; i++) {
            JsonObject item = jsonArr.get(i).getAsJsonObject();
            String title = JsonHelper.getAsString(item, "title");
            String st = JsonHelper.getAsString(item, "playtime");
            String stt = JsonHelper.getAsString(item, "playtimes");
            String et = JsonHelper.getAsString(item, "endtime");
            String ett = JsonHelper.getAsString(item, "endtimes");
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(st) || TextUtils.isEmpty(stt)
                || TextUtils.isEmpty(et) || TextUtils.isEmpty(ett)) continue;
            // The numeric playtimes and endtimes fields give the times, and playtime and endtime
            // are kept as text. A non-numeric value makes Long.parseLong throw
            // NumberFormatException out of parse, and the entries already added are kept.
            long start = Long.parseLong(stt);
            EpgObj epgObj = new EpgObj(start, Long.parseLong(ett), name, title, st, et);
            // The key is the start cast to int, which keeps epoch seconds up to Integer.MAX_VALUE
            // unchanged. Two entries with the same start keep only the later one.
            epgs.put((int) start, epgObj);
        }
    }
}

/*
 * Rebuilds the live channel data from two cached session answers. Each usable "1-1-6" entry
 * becomes a Chal added to the all list, to the favourites if its name is in FAV-LIST, and to a
 * list per category. Each kind's count is taken from the map, and the catch-up table in the
 * database is replaced. Only then are the new map and kind list assigned to ForeshowLoader's
 * static fields, and true or false is emitted on whether any channel was kept.
 */
package app.epg;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luckyhk.tv.R;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.JsonHelper;
import com.vallarex.live.Chal;
import com.vallarex.live.Kind;
import com.vallarex.live.PlayBackData;

import java.util.ArrayList;
import java.util.List;

import app.vod.sync.AppSession;
import database.DbManager;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Loads the live channel list of the session ("1-1-6": data[] of id (the channel number), name,
 * url, category, logo, foreshow (the EPG id)) into ForeshowLoader: kind 0 holds every channel, kind
 * 1 the favourites (prefs "FAV-LIST", named sc_tv), then one kind per category in the order first
 * seen. The catch-up list ("1-1-8": data[] of channelid (the EPG id), url) becomes the catch-up
 * records (PlayBackData), which the screen clips per programme. Emits whether any channel was
 * loaded. With force false, a list already loaded is kept.
 */
public final class ChannelFetch implements ObservableOnSubscribe<Boolean> {

    public final Context context;
    public final boolean force;

    public ChannelFetch(Context context, boolean force) {
        this.context = context;
        this.force = force;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        // Both static fields must be set for the cached data to count; otherwise the lists are
        // rebuilt even without force.
        if (!force && ForeshowLoader.kinds != null && ForeshowLoader.chalCache != null) {
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
            return;
        }
        String data = AppSession.getInstance().getData("1-1-6");
        JsonArray jsonArray = JsonHelper.getAsArray(JsonHelper.getAsObject(data), "data");
        int ln = jsonArray == null ? 0 : jsonArray.size();
        // Missing FAV-LIST means no channel is marked as favourite.
        List favNames = (List) AppAdapter.getInstance().getObj("FAV-LIST");

        ArrayList<Kind> kinds = new ArrayList<>();
        ArrayMap<String, ArrayList<Chal>> chalCache = new ArrayMap<>();
        ArrayList<Chal> all = new ArrayList<>(ln);
        ArrayList<Chal> favs = new ArrayList<>();
        // The all and favourites kinds are always at index 0 and 1, before any category, even when
        // empty.
        kinds.add(newKind(context.getString(R.string.live_kind_all)));
        chalCache.put(kinds.get(0).getName(), all);
        kinds.add(newKind(context.getString(R.string.sc_tv)));
        chalCache.put(kinds.get(1).getName(), favs);

        // A disposed emitter stops the channel loop early.
        for (int i = 0; i < ln && !emitter.isDisposed(); i++) {
            JsonObject obj = jsonArray.get(i).getAsJsonObject();
            String name = JsonHelper.getAsString(obj, "name");
            String url = JsonHelper.getAsString(obj, "url");
            // An entry without a name or url is skipped entirely: not in all, favourites or any
            // category.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) continue;
            Chal chal = new Chal();
            chal.setId(JsonHelper.getAsInt(obj, "id"));
            chal.setName(name);
            chal.setShowName(name);
            chal.setSearchName(name);
            chal.setUrl(url);
            chal.setCategory(JsonHelper.getAsString(obj, "category"));
            chal.setLogoUrl(JsonHelper.getAsString(obj, "logo"));
            chal.setForeshow(JsonHelper.getAsString(obj, "foreshow"));
            // Matching is by exact channel name, so a renamed channel loses its favourite mark.
            chal.setIsFav(favNames != null && favNames.contains(name));
            all.add(chal);
            if (chal.getIsFav()) favs.add(chal);
            String category = chal.getCategory();
            if (!TextUtils.isEmpty(category)) {
                // Categories are keyed by name in the same map as the two built-in kinds, so a
                // category named like one of them adds to that list without a new kind.
                ArrayList<Chal> chals = chalCache.get(category);
                if (chals == null) {
                    kinds.add(newKind(category));
                    chals = new ArrayList<>();
                    chalCache.put(category, chals);
                }
                chals.add(chal);
            }
        }
        // Counts come from each kind's list. For channels A (News), B (Sports) and C (News) with B
        // a favourite, the kinds are all, favourites, News and Sports with counts 3, 1, 2 and 1.
        for (Kind kind : kinds) {
            kind.setChalNum(chalCache.get(kind.getName()).size());
        }

        JsonArray playBackArray = JsonHelper.getAsArray(JsonHelper.getAsObject(
            AppSession.getInstance().getData("1-1-8")), "data");
        int playBackLn = playBackArray == null ? 0 : playBackArray.size();
        ArrayList<PlayBackData> playBacks = new ArrayList<>(playBackLn);
        for (int i = 0; i < playBackLn; i++) {
            JsonObject obj = playBackArray.get(i).getAsJsonObject();
            String foreId = JsonHelper.getAsString(obj, "channelid");
            String url = JsonHelper.getAsString(obj, "url");
            // Records without a channelid or url are dropped.
            if (TextUtils.isEmpty(foreId) || TextUtils.isEmpty(url)) continue;
            playBacks.add(new PlayBackData(null, foreId, url));
        }
        DbManager dbm = DbManager.getInstance();
        // Replaces the whole table: old records are deleted and the new ones inserted in one
        // transaction.
        dbm.session.getPlayBackDataDao().deleteAll();
        dbm.session.getPlayBackDataDao().insertInTx(playBacks);

        // The new lists are published only after they are fully built.
        ForeshowLoader.chalCache = chalCache;
        ForeshowLoader.kinds = kinds;
        ForeshowLoader.selectedIndex = kinds.size();
        if (!emitter.isDisposed()) {
            // An empty or missing channel list emits false, even though the catch-up table was
            // already rewritten.
            emitter.onNext(!all.isEmpty());
            emitter.onComplete();
        }
    }

    private static Kind newKind(String name) {
        Kind kind = new Kind();
        kind.setName(name);
        kind.setShowName(name);
        return kind;
    }
}

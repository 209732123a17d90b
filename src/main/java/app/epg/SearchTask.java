/*
 * Runs as an Observable source over the cached session JSON: it reads the data array and builds
 * new Chal objects, leaving the session data unchanged.
 */
package app.epg;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renbevia.MainActivity;
import com.rendara.utils.JsonHelper;
import com.vallarex.live.Chal;

import java.util.ArrayList;

import app.vod.sync.AppSession;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Finds the live channels whose name contains the spoken text, in the session's live channel list
 * ("1-1-6", as the live screen loads it), with their channel numbers (id), by which the live
 * screen plays the first. Emits the (possibly empty) list.
 */
public final class SearchTask implements ObservableOnSubscribe {
    public final MainActivity activity;
    public final String text;

    public SearchTask(MainActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        // The list is emitted even when the session holds nothing or the text is empty, so a
        // subscriber always gets exactly one list.
        ArrayList<Chal> chals = new ArrayList<>();
        String data = AppSession.getInstance().getData("1-1-6");
        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(text)) {
            JsonArray array = JsonHelper.getAsArray(JsonHelper.getAsObject(data), "data");
            int size = array == null ? 0 : array.size();
            // Both sides are lowercased, so the match ignores case: "news" finds "World News 24".
            String key = text.toLowerCase();
            for (int i = 0; i < size; i++) {
                JsonObject obj = array.get(i).getAsJsonObject();
                String name = JsonHelper.getAsString(obj, "name");
                String url = JsonHelper.getAsString(obj, "url");
                // An entry without a name or url is never returned, whatever its name.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url) || !name.toLowerCase().contains(key)) {
                    continue;
                }
                Chal chal = new Chal();
                chal.setId(JsonHelper.getAsInt(obj, "id"));
                chal.setName(name);
                // name and showName both get the JSON name.
                chal.setShowName(name);
                chal.setUrl(url);
                chals.add(chal);
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onNext(chals);
            emitter.onComplete();
        }
    }
}

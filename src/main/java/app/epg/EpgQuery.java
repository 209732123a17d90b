/*
 * Runs as an Observable source that turns a stored or given channel into kind and channel indexes
 * in the loaded ForeshowLoader.kinds and chalCache, writes them into ForeshowLoader's shared
 * static fields and saves the kind name. Both kinds and chalCache must already hold the loaded
 * data when this is subscribed.
 */
package app.epg;

import android.text.TextUtils;

import com.rendara.utils.AppAdapter;
import com.vallarex.live.Chal;
import com.vallarex.live.Kind;

import java.util.ArrayList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * kind 0: picks the channel the live screen starts on, once the channel list is loaded: the
 * channel named by the launching intent (a Google TV channel) in the first kind, else the kind and
 * channel played last (prefs "CUR-KIND", "CUR-CHAL"), else the first channel. Emits true.
 */
public final class EpgQuery implements ObservableOnSubscribe<Boolean> {

    public final int kind;
    public final String chalName;

    public EpgQuery(int kind, String chalName) {
        this.kind = kind;
        this.chalName = chalName;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        AppAdapter ad = AppAdapter.getInstance();
        // A channel name passed in bypasses both stored preferences, so kindName stays null and
        // the search runs in the first kind only.
        String kindName = TextUtils.isEmpty(chalName) ? ad.getStr("CUR-KIND") : null;
        String name = TextUtils.isEmpty(chalName) ? ad.getStr("CUR-CHAL") : chalName;
        int kindIndex = 0;
        if (!TextUtils.isEmpty(kindName)) {
            Kind tmpKind = new Kind();
            tmpKind.setName(kindName);
            // A probe Kind holding only the name is looked up, so the match rests on Kind.equals.
            // An unknown stored kind gives -1, which Math.max turns into 0, the first kind.
            kindIndex = Math.max(0, ForeshowLoader.kinds.indexOf(tmpKind));
        }
        ArrayList<Chal> chals = ForeshowLoader.chalCache.getOrDefault(ForeshowLoader.kinds.get(kindIndex).getName(), null);
        int chalIndex = -1;
        if (!TextUtils.isEmpty(name)) {
            Chal tmpChal = new Chal();
            tmpChal.setName(name);
            chalIndex = chals.indexOf(tmpChal);
        }
        // A channel not found in its kind starts the first kind from its first channel.
        if (chalIndex < 0) {
            kindIndex = 0;
            chalIndex = 0;
            chals = ForeshowLoader.chalCache.getOrDefault(ForeshowLoader.kinds.get(0).getName(), null);
        }
        // Example: kind 2 and channel 7 in a list of 40 set pageCount and pageIndex to 2,
        // currentDay and currentWeek to 7, and currentPage to 40.
        ForeshowLoader.pageCount = kindIndex;
        ForeshowLoader.pageIndex = kindIndex;
        ForeshowLoader.currentDay = chalIndex;
        ForeshowLoader.currentWeek = chalIndex;
        ForeshowLoader.currentPage = chals.size();
        if (!chals.isEmpty()) {
            ForeshowLoader.currentChal = chals.get(chalIndex);
        }
        // The kind actually chosen is saved, so a fallback to the first kind also replaces the
        // stored name.
        ad.saveStr("CUR-KIND", ForeshowLoader.kinds.get(kindIndex).getName());
        if (!emitter.isDisposed()) {
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
        }
    }
}

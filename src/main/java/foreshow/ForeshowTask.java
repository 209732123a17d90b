/*
 * Backs an Rx source that asks the EPG loader to fetch today's programme list for the current
 * channel again. The loader reports back through LiveAct's handler, so the emitter only signals
 * completion.
 */
package foreshow;

import com.renbevia.live.LiveAct;
import com.utils.AppMain;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.epg.ForeshowLoader;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * kind 0: loads today's EPG of the playing channel again (the time-shift view found no catch-up
 * record for a programme).
 */
public final class ForeshowTask implements ObservableOnSubscribe<Object> {

    public final int kind;

    public ForeshowTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        // The date is formatted in the default locale, and the loader's reply goes to the handler,
        // never to this emitter.
        ForeshowLoader.Holder.INSTANCE.loadForeshow(AppMain.ctx(), ForeshowLoader.currentChal.getForeshow(),
            new SimpleDateFormat("yyyy.MM.dd").format(Calendar.getInstance().getTime()), LiveAct.mHandler);
        emitter.onComplete();
    }
}

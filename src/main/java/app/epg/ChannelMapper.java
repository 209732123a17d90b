/*
 * Serves as an Observable source and as an error consumer; kind tells callers which role an
 * instance is built for. As a source it always rebuilds the live channel data.
 */
package app.epg;

import com.utils.AppMain;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

/**
 * kind 0: reloads the live channel list and its catch-up records (after a programme had no
 * catch-up record). kind 1: the error path of the home screen's preload, which only logs.
 */
public final class ChannelMapper implements ObservableOnSubscribe<Boolean>, Consumer<Throwable> {

    public final int kind;

    public ChannelMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        // force true, so any loaded list is rebuilt; it runs on the subscribing thread and emits
        // through the same emitter.
        new ChannelFetch(AppMain.ctx(), true).subscribe(emitter);
    }

    @Override
    public final void accept(Throwable error) {
        // The error is only printed; nothing is retried or shown to the user.
        error.printStackTrace();
    }
}

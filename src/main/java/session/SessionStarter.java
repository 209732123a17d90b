/*
 * Backs an Rx source that initialises the shared AppSession with the main activity unless it
 * already is. It then emits the session's initialised flag and completes.
 */
package session;

import com.renbevia.MainActivity;

import app.vod.sync.AppSession;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Starts the shared session at startup, once; emits whether the session is initialised.
 */
public final class SessionStarter implements ObservableOnSubscribe {
    public final MainActivity activity;
    public final int kind;

    public SessionStarter(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        AppSession session = AppSession.getInstance();
        // The check makes repeat subscriptions skip init; the emitted flag is read again
        // afterwards rather than assumed true.
        if (!session.isInitialized()) {
            session.init(activity, false);
        }
        if (!emitter.isDisposed()) {
            emitter.onNext(session.isInitialized());
            emitter.onComplete();
        }
    }
}

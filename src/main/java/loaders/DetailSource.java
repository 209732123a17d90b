/*
 * Backs an Rx source whose work is chosen by kind. Kind 1 hands the emitter to the details page's
 * static loader, which then does all emitting and completing.
 */
package loaders;

import com.models.vod.fragments.DetailsPageEx;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * kind 1: rebuilds the details page's request state from its movie and emits whether the detail is
 * already loaded (DetailsPageEx.loadMovieDetail).
 */
public final class DetailSource implements ObservableOnSubscribe {
    public final int kind;
    public final Object target;

    public DetailSource(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        switch (kind) {
            case 1:
                DetailsPageEx.loadMovieDetail((DetailsPageEx) target, emitter);
                break;
            // Other kinds leave the emitter untouched, so subscribers see neither a value nor
            // completion.
            default:
                break;
        }
    }
}

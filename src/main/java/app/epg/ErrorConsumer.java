/*
 * One Consumer type serves several error paths, chosen by kind. The type of target depends on
 * kind, and any kind other than 3 does nothing.
 */
package app.epg;

import android.view.View;

import app.handlers.MoviesKindFragment;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Error path of a list load. kind 3 is MoviesKindFragment's movie load: the spinner hides and
 * pendingRequest is cleared, so the next page or filter load can start.
 */
public final class ErrorConsumer implements Consumer {

    public final int kind;
    public final Object target;

    public ErrorConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // RxJava hands the failure in as Object, so this consumer can only be passed as an error
        // callback.
        Throwable error = (Throwable) value;
        switch (this.kind) {
            case 3: {
                MoviesKindFragment fragment = (MoviesKindFragment) this.target;
                error.printStackTrace();
                if (fragment.loadingBar != null) {
                    fragment.loadingBar.setVisibility(View.GONE);
                }
                // The request is disposed before the field is cleared, so the old load delivers
                // nothing more and a new load finds no pending request.
                Disposable request = fragment.pendingRequest;
                if (request != null) {
                    request.dispose();
                    fragment.pendingRequest = null;
                }
                break;
            }
            default:
                break;
        }
    }
}

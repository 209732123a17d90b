/*
 * Wraps one of two VOD pages and acts either as an Rx source or as an Rx error consumer. As a
 * source it reads the position recorded in the favourites page's dataAdapter, fetches that movie
 * from itemAdapter and asks DbManager for a favourite with its vodId; only a null lookup leads to
 * an emission. As a consumer it receives the failure of the voice result page's load and resets
 * that page's spinner and subscription state.
 */
package epg;

import android.view.View;

import com.models.vod.fragments.DalreTixMoviesPageEx;
import com.models.vod.fragments.VoiceResultPage;
import com.prinolix.db.datas.VodMovie;

import database.DbManager;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Two roles chosen by kind. As a source (kind 2, a DalreTixMoviesPageEx) it checks, when the
 * favourites page comes back, whether the last opened movie is still a favourite, and emits that
 * movie only when it no longer is, so the page drops it. As a consumer (kind 4, a VoiceResultPage)
 * it takes the load error: the spinner hides and the subscription is cleared, so a later page load
 * can start.
 */
public final class EpgTask implements ObservableOnSubscribe, Consumer {

    public final int kind;
    public final Object page;

    public EpgTask(int kind, Object page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // The cast fails unless this instance was built with the favourites page; the accept path
        // expects a VoiceResultPage instead.
        DalreTixMoviesPageEx favPage = (DalreTixMoviesPageEx) this.page;
        int position = favPage.dataAdapter.position;
        // -1 means no movie was opened from this page yet.
        if (position >= 0 && position < favPage.itemAdapter.size()) {
            VodMovie movie = (VodMovie) favPage.itemAdapter.get(position);
            // A movie still in favourites leads to no emission; the stream only completes.
            if (DbManager.getInstance().findFavorite(movie.vodId) == null && !emitter.isDisposed()) {
                emitter.onNext(movie);
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    @Override
    public final void accept(Object value) {
        VoiceResultPage voicePage = (VoiceResultPage) this.page;
        Throwable error = (Throwable) value;
        error.printStackTrace();
        if (voicePage.loadingBar != null) {
            voicePage.loadingBar.setVisibility(View.GONE);
        }
        Disposable sub = voicePage.loadSubscription;
        if (sub != null) {
            sub.dispose();
            voicePage.loadSubscription = null;
        }
    }
}

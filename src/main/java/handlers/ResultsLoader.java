/*
 * Backs an Rx source that prepares the voice search request of a VoiceResultPage before the movie
 * list is fetched. It writes into the page's shared VodFilterParams, so the stage that runs next
 * reads the query and the changed flag from there rather than from the emitted value.
 */
package handlers;

import com.models.vod.fragments.VoiceResultPage;

import app.state.VodFilterParams;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

/**
 * First step of a voice result load. A fresh load (append false) puts the page's current query in
 * the voice settings as both the title and the director/actor search, and marks the request
 * changed so the list is fetched again from the first page. A next-page load leaves the request as
 * the caller set it. An empty list is emitted either way; the movies are loaded by the next step.
 */
public final class ResultsLoader implements ObservableOnSubscribe {

    public final VoiceResultPage page;
    public final boolean append;

    public ResultsLoader(VoiceResultPage page, boolean append) {
        this.page = page;
        this.append = append;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        if (!append) {
            VodFilterParams params = page.pageConfig;
            // The query is read as it stands at subscribe time, not when the loader was built.
            String query = page.query.get();
            params.voiceConfig.searchName = query;
            params.voiceConfig.searchNameDirectorActor = query;
            // Setting changed makes the later fetch start over instead of continuing.
            params.changed = true;
        }
        emitter.onNext(new ArrayList());
        emitter.onComplete();
    }
}

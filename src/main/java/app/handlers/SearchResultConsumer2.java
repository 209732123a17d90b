/*
 * Handles a failed movie search started by loadMovies. It hides the progress bar, then disposes
 * and clears pendingRequest, so the paging path and the retry button can start another load. When
 * the flag is false, it first empties the poster grid.
 */
package app.handlers;

import android.view.View;
import android.widget.ProgressBar;

import app.movies.PosterPresenter;

public final class SearchResultConsumer2 implements io.reactivex.functions.Consumer {
    public final SearchPageFragment fragment;
    public final boolean isRefresh;

    public SearchResultConsumer2(SearchPageFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void accept(Object value) {
        Throwable error = (Throwable) value;

        SearchPageFragment fragment = this.fragment;
        PosterPresenter source = fragment.movieSource;
        // isRefresh is the hideKeyboard flag from loadMovies. A failed fresh load clears the grid
        // first, so the no-data view and button show (0) for an empty grid.
        if (source != null && !this.isRefresh) {
            fragment.movieAdapter.clear();
            androidx.leanback.widget.ItemBridgeAdapter bridge = fragment.movieBridge;
            int count = bridge.getItemCount();
            int visibility = count > 0 ? 8 : 0;

            fragment.noDataView.setVisibility(visibility);
            fragment.noDataButton.setVisibility(visibility);
        }

        // The progress bar is hidden on every failure, whatever the flag.
        ProgressBar progressBar = fragment.loadingProgress;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        io.reactivex.disposables.Disposable disposable = fragment.pendingRequest;
        if (disposable != null) {
            disposable.dispose();
            fragment.pendingRequest = null;
        }
    }
}

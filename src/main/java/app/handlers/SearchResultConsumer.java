/*
 * Applies one delivery of search results to a SearchPageFragment: appending to or replacing the
 * movie list, toggling the no-data views, recomputing pageCount and ending the loading state.
 */
package app.handlers;

import android.view.View;

import java.util.List;

public final class SearchResultConsumer implements io.reactivex.functions.Consumer {
    public final SearchPageFragment fragment;
    public final boolean append;

    public SearchResultConsumer(SearchPageFragment fragment, boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public void accept(Object obj) {
        List results = (List) obj;
        SearchPageFragment host = this.fragment;

        // Results are applied only while movieSource is set; a replace also re-attaches
        // movieBridge and shows the no-data views only for an empty list.
        if (host.movieSource != null) {
            if (append) {
                androidx.leanback.widget.ArrayObjectAdapter adapter = host.movieAdapter;
                int count = adapter.size();
                adapter.addAll(count, results);
            } else {
                host.movieAdapter.clear();
                androidx.leanback.widget.ArrayObjectAdapter adapter = host.movieAdapter;
                adapter.addAll(0, results);
                host.moviesGrid.setAdapter(host.movieBridge);

                int visibility = results.isEmpty() ? View.VISIBLE : View.GONE;
                host.noDataView.setVisibility(visibility);
                host.noDataButton.setVisibility(visibility);
            }
        }

        int total = host.searchRequest.scanCount;
        // pageCount is scanCount minus its remainder by 5, or minus 5 when it divides evenly: 12
        // gives 10, 10 gives 5.
        int mod = total % 5;
        int pageCount = total - (mod == 0 ? 5 : mod);
        host.pageCount = pageCount;

        View loading = host.loadingProgress;
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }

        // The finished request is disposed and cleared from the fragment.
        io.reactivex.disposables.Disposable subscription = host.pendingRequest;
        if (subscription != null) {
            subscription.dispose();
            host.pendingRequest = null;
        }
    }
}

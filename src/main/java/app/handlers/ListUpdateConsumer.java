/*
 * Applies a loaded page of movies to one of two grid fragments: type 0 is a movies-kind fragment
 * with rows of 7, and any other type is a voice result page with rows of 6. With append, the list
 * goes after the adapter's current items. Otherwise the adapter is cleared, refilled and
 * reattached, and a focus task is posted if the list is non-empty. Both branches then store a
 * row-aligned index taken from params.scanCount, hide the loading bar, set a title with the page
 * number, and dispose and clear the pending request.
 */
package app.handlers;

import android.view.View;
import android.widget.TextView;

import com.luckyhk.tv.R;
import com.models.vod.fragments.VoiceResultPage;
import com.renbevia.BaseFragment;

import io.reactivex.disposables.Disposable;
import app.state.VodFilterParams;

import java.util.List;

public final class ListUpdateConsumer implements io.reactivex.functions.Consumer {
    public final int type;
    public final BaseFragment fragment;
    public final boolean append;

    public ListUpdateConsumer(BaseFragment fragment, boolean append, int i) {
        this.type = i;
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public final void accept(Object value) {
        switch (type) {
            case 0: {
                MoviesKindFragment frag = (MoviesKindFragment) fragment;
                List list = (List) value;
                androidx.leanback.widget.ArrayObjectAdapter adapter = frag.movieArrayAdapter;
                // With no adapter, the list is dropped and the row index is not recomputed, but
                // the loading bar, title and request cleanup below still run.
                if (adapter != null) {
                    if (append) {
                        int totalListSize = adapter.size();
                        adapter.addAll(totalListSize, list);
                    } else {
                        adapter.clear();
                        frag.movieArrayAdapter.addAll(0, list);
                        frag.movieGrid.setAdapter(frag.gridAdapter);
                        if (!list.isEmpty()) {
                            frag.movieGrid.post(new app.dalretix.DeferredFocusTask5(3, frag));
                        }
                        frag.updatePageInfo(0);
                    }
                    // Round down to the start of the last full row of 7
                    VodFilterParams params = frag.queryParams;
                    int scanCount = params.scanCount;
                    // For example, scanCount 23 gives remainder 2 and loadedCount 21. scanCount 21
                    // gives remainder 0, which counts as 7, so loadedCount is 14, one whole row
                    // back.
                    int remainder = scanCount % 7;
                    if (remainder == 0) remainder = 7;
                    frag.loadedCount = scanCount - remainder;
                }
                View loading = frag.loadingBar;
                if (loading != null) {
                    // 8 is View.GONE, so the loading bar is hidden and takes no layout space.
                    loading.setVisibility(8);
                }
                TextView text = frag.movieInfoText;
                if (text != null) {
                    String title = frag.buildFilterTitle();
                    int pageNum = frag.queryParams.pageNum;
                    // The title is built fresh on every result from the current filter title and
                    // queryParams.pageNum.
                    String formattedText = frag.getString(R.string.movies_page_ex_title_fmt, title, pageNum);
                    text.setText(formattedText);
                }
                // The request is disposed after its result has been applied, and the field is
                // nulled so that a later request can be tracked in it.
                Disposable request = frag.pendingRequest;
                if (request != null) {
                    request.dispose();
                    frag.pendingRequest = null;
                }
                break;
            }
            default: {
                VoiceResultPage frag = (VoiceResultPage) fragment;
                List list = (List) value;
                frag.getClass();
                list.size();
                androidx.leanback.widget.ArrayObjectAdapter adapter = frag.itemAdapter;
                VodFilterParams params = frag.pageConfig;
                if (adapter != null) {
                    if (append) {
                        int b = adapter.size();
                        adapter.addAll(b, list);
                    } else {
                        adapter.clear();
                        frag.itemAdapter.addAll(0, list);
                        frag.gridView.setAdapter(frag.gridBridge);
                        if (!list.isEmpty()) {
                            frag.gridView.post(new app.dalretix.DeferredFocusTask5(7, frag));
                        }
                    }
                    // Round down to the start of the last full row of 6
                    int scanCount = params.scanCount;
                    // scanCount 20 gives remainder 2 and pendingIndex 18, and scanCount 18 gives
                    // remainder 0, taken as 6, so pendingIndex is 12.
                    int remainder = scanCount % 6;
                    if (remainder == 0) remainder = 6;
                    frag.pendingIndex = scanCount - remainder;
                }
                View loadingView = frag.loadingBar;
                if (loadingView != null) {
                    loadingView.setVisibility(8);
                }
                TextView title = frag.tipsView;
                if (title != null) {
                    // query is read through get() when the result arrives and is formatted
                    // together with pageConfig's pageNum.
                    Object query = frag.query.get();
                    int pageNum = params.pageNum;
                    String formatted = frag.getString(R.string.voice_result_title_fmt, query, pageNum);
                    title.setText(formatted);
                }
                Disposable sub = frag.loadSubscription;
                if (sub != null) {
                    sub.dispose();
                    frag.loadSubscription = null;
                }
                break;
            }
        }
    }
}

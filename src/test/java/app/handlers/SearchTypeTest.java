/*
 * Two Robolectric tests that run SearchAuthTask on a SearchPageFragment that is never attached to
 * an activity, and read the searchType the task writes into the request.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.movies.SearchInputAdapter;
import app.state.VodFilterParams;
import io.reactivex.Observable;

/** The search page sends Chinese text as searchType 1 and any other text as searchType 2. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchTypeTest {

    private static int searchTypeFor(String text) {
        Application app = RuntimeEnvironment.getApplication();
        // Only the fields the task reads are set, by hand, because without an activity no
        // lifecycle callback fills them.
        SearchPageFragment page = new SearchPageFragment();
        page.searchInput = new EditText(app);
        page.searchInput.setText(text);
        page.inputAdapter = new SearchInputAdapter(app);
        page.searchRequest = new VodFilterParams();
        // blockingFirst waits for the task's first emission, so searchType has been written before
        // it is read below.
        Observable.create(new SearchAuthTask(page, false)).blockingFirst();
        return page.searchRequest.searchType;
    }

    @Test
    public void chineseTextIsType1() {
        assertEquals(1, searchTypeFor("功夫"));
    }

    @Test
    public void otherTextIsType2() {
        assertEquals(2, searchTypeFor("kungfu"));
    }
}

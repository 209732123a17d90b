/*
 * Drives the VOD app from the loaded home screen, through the first category card and its search
 * button, to the search page. There it types "HAR" on the on-screen keys and checks the input, the
 * request (type 2, lower-cased value) and the grid. It then switches kind filters through the kind
 * list's listener. Last it stops the stub server and checks that a search that gets no answer
 * empties the grid and shows the no-data view. The key helper finds a key by its label and returns
 * that key's item view.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.luckyhk.tv.R;
import com.models.vod.activities.MainActivity;
import com.models.vod.activities.VodBrowseTest;
import com.models.vod.fragments.HomePage;
import com.prinolix.db.datas.VodMovie;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import launch.AppStart;
import stubserver.StubServer;

/** VOD search from a category's search button: the on-screen keys type the text, the grid shows the matches. */
@RunWith(RobolectricTestRunner.class)
public class VodSearchPageTest {
    @After
    public void tearDown() {
        // Runs after every test, including this one, which has already stopped the server before
        // its last search.
        StubServer.stop();
    }

    @Test
    public void keysTypeTheTextAndTheGridShowsTheMatches() throws Exception {
        Activity home = VodBrowseTest.loadedHome();
        // The tile click only asks for an activity; VodBrowseTest.open starts the requested intent
        // and checks that it targets MainActivity.
        home.findViewById(R.id.activity_main_func_vod_v).performClick();
        MainActivity vod = VodBrowseTest.open(home, MainActivity.class);
        ((HomePage) vod.getLastFragment()).cards[0].performClick();
        AppStart.run(30);
        ((MoviesKindFragment) vod.getLastFragment()).searchText.performClick();
        AppStart.run(30);
        SearchPageFragment search = (SearchPageFragment) vod.getLastFragment();
        // One click per letter, H then A then R, each on its own key view, with a short run after
        // each.
        for (char c : "HAR".toCharArray()) {
            key(search, String.valueOf(c)).performClick();
            AppStart.run(10);
        }
        AppStart.run(20);
        assertEquals("HAR", search.searchInput.getText().toString());
        // The input shows "HAR" but the request carries "har", so the text is sent lower-cased.
        assertEquals(2, search.searchRequest.searchType);
        assertEquals("har", search.searchRequest.searchValue);
        // Only the category's (type 1) match: "Harbour Lights" is a series.
        assertEquals(1, search.movieAdapter.size());
        assertEquals("Harbour Run", ((VodMovie) search.movieAdapter.get(0)).name);

        // The language kind (Cantonese, last), then the series kind: each drops the other's filter.
        search.kindItemListener.onItemClick(null, search.kindAdapter.size() - 1);
        AppStart.run(20);
        search.kindItemListener.onItemClick(null, 2);
        AppStart.run(20);
        assertEquals(1, search.movieAdapter.size());
        assertEquals("Harbour Lights", ((VodMovie) search.movieAdapter.get(0)).name);

        // A search that the server doesn't answer empties the grid and says there is nothing.
        StubServer.stop();
        // With the server stopped, this key press starts a search that cannot be answered, and the
        // longer run of 110 comes before the empty grid is checked.
        key(search, "B").performClick();
        AppStart.run(110);
        assertEquals(0, search.movieAdapter.size());
        assertEquals(View.VISIBLE, search.noDataView.getVisibility());
    }

    private static View key(SearchPageFragment search, String name) throws Exception {
        String[] names = search.inputAdapter.names;
        for (int i = 0; i < names.length; i++) {
            if (name.equals(names[i])) {
                // RecyclerView only has view holders for laid-out positions, and
                // findViewHolderForAdapterPosition returns null for the rest, so the key is
                // scrolled into place first.
                search.inputList.scrollToPosition(i);
                AppStart.run(2);
                return search.inputList.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // A label that is not among the adapter's names fails the test and lists every name.
        throw new AssertionError("no key " + name + " in " + java.util.Arrays.toString(names));
    }
}

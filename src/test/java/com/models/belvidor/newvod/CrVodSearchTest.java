/*
 * Checks CR VOD search. Before any input, the search page shows a hot list of ten titles, and
 * letters typed on the on-screen keypad narrow it. The full keypad types one letter per key; a T9
 * key holds a group of letters and opens a popup to pick one. openCrVod presets the disclaimer
 * flag so the menu goes straight to VodMainFragment. press and shows find a key by its visible
 * text, searching nested views, and CrVodDetailTest uses them too.
 */
package com.models.belvidor.newvod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luckyhk.tv.R;
import com.rendara.utils.AppAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dalretix.SearchFragment;
import app.dalretix.VodMainFragment;
import app.dialog.MainEntryDialogTest;
import launch.AppStart;
import stubserver.StubServer;

/** CR VOD search from the guarded menu: the hot list first, then a letter search on the full and T9 keypads. */
@RunWith(RobolectricTestRunner.class)
public class CrVodSearchTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** A user already agreed to the disclaimer; opens CR VOD from home. */
    static MainActivity openCrVod(Activity home) throws Exception {
        // Saving the flag first skips the disclaimer countdown that CrVodBrowseTest walks through.
        AppAdapter.getInstance().saveB(home.getString(R.string.cr_vod_relief_flag), true);
        MainActivity vod = MainEntryDialogTest.openChoice(home, home.getString(R.string.cr_vod), MainActivity.class);
        AppStart.run(20);
        assertTrue(CrVodBrowseTest.top() instanceof VodMainFragment);
        return vod;
    }

    /** Focuses the key that shows text, then presses OK on it. */
    static void press(ViewGroup keys, String text) throws Exception {
        for (int i = 0; i < keys.getChildCount(); i++) {
            View key = keys.getChildAt(i);
            if (shows(key, text)) {
                key.requestFocus();
                key.performClick();
                AppStart.run(10);
                return;
            }
        }
        // Reached only when no child shows the text, so a wrong label fails the test here instead
        // of later.
        throw new AssertionError("no key " + text);
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            // contentEquals compares against the CharSequence itself, so a styled or spanned label
            // still matches plain text.
            return text.contentEquals(((TextView) view).getText());
        }
        // Key layouts may wrap the label in containers, so the search descends depth-first until
        // any TextView matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void lettersOnTheFullAndT9KeypadsFindTheTitle() throws Exception {
        Activity home = AppStart.paidHome();
        openCrVod(home);
        AppStart.click(home.getString(R.string.cr_vod_search));
        AppStart.run(20);
        SearchFragment search = (SearchFragment) CrVodBrowseTest.top();
        assertEquals(10, search.movieAdapter.itemCount);

        press(search.keyRecycler, "R");
        press(search.keyRecycler, "A");
        assertEquals("RA", search.inputEdit.getText().toString());
        assertEquals(1, search.movieAdapter.itemCount);
        assertTrue(AppStart.texts().contains("Red Alley"));

        search.t9KeyView.performClick();
        AppStart.run(2);
        press(search.keyRecycler, "PQRS");
        assertTrue(search.popup.popupWindow.isShowing());
        // Index 2 of the PQRS popup is R. The input then reads only R, so the earlier RA did not
        // survive the switch to the T9 keypad.
        search.popup.keyViews[2].performClick();
        AppStart.run(10);
        assertEquals("R", search.inputEdit.getText().toString());
        assertEquals(1, search.movieAdapter.itemCount);
    }
}

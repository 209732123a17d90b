/*
 * Opens CR live through home's guarded entry dialog with MainEntryDialogTest.openChoice, then
 * checks CRLiveAct's state through its fields. The kinds are the sc_tv favourites kind, then
 * General, four in all. DPAD_CENTER shows the list and the first channel plays. MENU toggles that
 * channel's favourite both in the favourites cache and in AppAdapter under FAV_KEY.
 */
package com.renbevia.crlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.luckyhk.tv.R;
import com.rendara.utils.AppAdapter;
import com.vallarex.live.Chal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.dialog.MainEntryDialogTest;
import launch.AppStart;
import stubserver.StubServer;

/** CR live from the guarded menu: the CR channel list, a channel that plays, a favourite that toggles. */
@RunWith(RobolectricTestRunner.class)
public class CRLiveActTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void crLiveChoiceShowsTheCrChannelsPlaysOneAndTogglesItsFavourite() throws Exception {
        Activity home = AppStart.paidHome();
        CRLiveAct live = MainEntryDialogTest.openChoice(home, home.getString(R.string.cr_live), CRLiveAct.class);

        assertEquals(home.getString(R.string.sc_tv), live.kinds.get(0).getName());
        assertEquals("General", live.kinds.get(1).getName());
        assertEquals(4, live.kinds.size());
        // DPAD_CENTER opens the channel list, whose first row reads "1.CR One".
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        AppStart.run(5);
        assertTrue(AppStart.texts().toString(), AppStart.texts().contains("1.CR One"));

        AppStart.run(10);
        // A further wait comes before isPlaying is read.
        assertTrue("the first channel plays", live.videoView.isPlaying());
        assertEquals("CR One", live.playList.get(live.playIndex).getName());

        // MENU on the playing channel adds it to the sc_tv list and to the stored favourite names.
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        AppStart.run(5);
        Chal chal = live.playList.get(live.playIndex);
        List<Chal> favs = live.chalCache.get(home.getString(R.string.sc_tv));
        assertTrue(chal.getIsFav() && favs.contains(chal));
        assertTrue(((List) AppAdapter.getInstance().getObj(CRLiveAct.FAV_KEY)).contains("CR One"));

        // A second MENU removes it again. The same Chal object and list are checked, so the toggle
        // must change them in place.
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        AppStart.run(5);
        assertFalse(chal.getIsFav() || favs.contains(chal));
    }
}

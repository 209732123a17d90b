/*
 * Drives home's remote-key features. menu() sends MENU down and up, then waits. The test reads the
 * panel's device info, picks the software decoder and checks the stored choice in AppAdapter and
 * the vod_pref preferences, and types 1818 to raise the SelectDialog. It then picks a language and
 * follows the activity's recreation to the new bottom window. The language step must come last, as
 * home is replaced afterwards.
 */
package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.luckyhk.tv.R;
import com.rendara.data.UsrInfo;
import com.rendara.utils.AppAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.SelectDialog;

import launch.AppStart;
import stubserver.StubServer;

/** Home keys: MENU shows the user panel (decoder and language choices are kept); the digits 1818 the select dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeUserPanelTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static void menu(Activity home) throws InterruptedException {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        AppStart.run(3);
    }

    @Test
    public void menuShowsTheDeviceAndKeepsDecoderAndLanguage() throws Exception {
        Activity home = AppStart.paidHome();
        View panel = home.findViewById(R.id.activity_main_user_root_v);
        assertFalse(panel.isShown());
        menu(home);
        assertTrue(panel.isShown());
        String info = ((TextView) home.findViewById(R.id.activity_main_user_info_v)).getText().toString();
        // The info text must start with the ID label, contain the MAC from UsrInfo and the
        // granted-code label, and end with the version.
        assertTrue(info, info.startsWith("ID: ") && info.contains("Mac: " + UsrInfo.Ins().getUsrMAC())
                && info.contains("Granted Code: ") && info.endsWith("Version: 1.0"));

        AppStart.click(home.getString(R.string.main_user_decode_sf));
        assertFalse(panel.isShown());
        // The default 1 differs from the expected 2, so this passes only if the choice was stored.
        assertEquals(2, AppAdapter.getInstance().getInt(home.getString(R.string.global_dec), 1));
        SharedPreferences vod = home.getSharedPreferences("vod_pref", 0);
        // Defaults of true make both false values proof that the decoder choice wrote these keys.
        assertFalse(vod.getBoolean(home.getString(R.string.pref_key_using_media_codec), true));
        assertFalse(vod.getBoolean(home.getString(R.string.pref_key_using_media_codec_auto_rotate), true));

        // The digits 1818 open the two-choice dialog.
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_8}) {
            // Only key-down events are sent, so the dialog must open on key-downs alone.
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof SelectDialog && ShadowDialog.getLatestDialog().isShowing());
        // The dialog is dismissed so the next MENU reaches home.
        ShadowDialog.getLatestDialog().dismiss();

        menu(home);
        AppStart.click(home.getString(R.string.main_user_lang_jtzw));
        AppStart.run(20);
        assertEquals("zh-CN", AppAdapter.getInstance().getStr(home.getString(R.string.app_language)));
        // Window 0 is the bottom one, the recreated home's screen; the old activity's decor view
        // must differ from it.
        View screen = AppStart.windows().get(0);
        assertNotSame(home.getWindow().getDecorView(), screen); // recreated
        TextView date = screen.findViewById(R.id.activity_main_date_v);
        // The date line must carry a text from the zh-CN setting, which only a recreation in the
        // new language shows.
        assertTrue(date.getText().toString(), date.getText().toString().contains("星期"));
    }
}

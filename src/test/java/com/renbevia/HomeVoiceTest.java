/*
 * Tests voice commands on home. speak() presses SEARCH and expects the VoiceDialog. It then feeds
 * the latest shadow SpeechRecognizer either one result or a no-match error, and returns the
 * activity start that followed, if any. A recognition service is registered first so a recognizer
 * exists. A channel word must start Live with the matching channels, a title VOD with the search
 * text, and another word PlayBackAct, while an error starts nothing. Each speak call takes its own
 * start, so the calls must stay in this order.
 */
package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;

import com.luckyhk.tv.R;
import com.renbevia.live.LiveAct;
import com.renbevia.playback.PlayBackAct;
import com.vallarex.live.Chal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import app.voice.VoiceDialog;

import java.util.ArrayList;
import java.util.Arrays;

import launch.AppStart;
import stubserver.StubServer;

/** Voice on home: SEARCH opens the voice dialog; the recognised text goes through CmdDatas to Live, VOD or catch-up. */
@RunWith(RobolectricTestRunner.class)
public class HomeVoiceTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** SEARCH, then the device's recognizer hears the given text (or fails, with null). */
    private static Intent speak(Activity home, String heard) throws InterruptedException {
        // Only key-down is sent, so home must open the dialog on it alone.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        AppStart.run(3);
        Dialog voice = ShadowDialog.getLatestDialog();
        assertTrue(voice instanceof VoiceDialog && voice.isShowing());
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // A null text takes the error path, where ERROR_NO_MATCH reaches the recognizer's listener
        // instead of results.
        if (heard == null) {
            shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        } else {
            Bundle results = new Bundle();
            results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(heard)));
            shadowOf(recognizer).triggerOnResults(results);
        }
        AppStart.run(20);
        // In both paths the dialog must be closed, so the next call finds a fresh VoiceDialog as
        // the latest.
        assertFalse(voice.isShowing());
        // A null return means the recognised text started no screen.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void spokenWordsOpenTheMatchingScreen() throws Exception {
        // The device offers speech recognition (a recognition service is installed).
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName service = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        Activity home = AppStart.paidHome();

        Intent live = speak(home, "sport");
        assertEquals(LiveAct.class.getName(), live.getComponent().getClassName());
        // The Live start carries the matched channels as a parcelable list, and Sport One must be
        // first.
        ArrayList<Chal> found = live.getParcelableArrayListExtra(home.getString(R.string.extra_search_datas));
        assertEquals("Sport One", found.get(0).getName());

        Intent vod = speak(home, "Laugh Lines");
        assertEquals(com.models.vod.activities.MainActivity.class.getName(), vod.getComponent().getClassName());
        // VOD gets the whole recognised text as its search extra, not a channel list.
        assertEquals("Laugh Lines", vod.getStringExtra(home.getString(R.string.extra_search_text)));

        // A third recognised word routes to the catch-up screen.
        assertEquals(PlayBackAct.class.getName(), speak(home, "回看").getComponent().getClassName());
        assertEquals(null, speak(home, null)); // a recognizer error only closes the dialog
    }
}

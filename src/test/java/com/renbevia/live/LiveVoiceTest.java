/*
 * Drives voice control of Live: a recognition service is registered so the device reports speech
 * recognition, the paid home screen takes SEARCH and a heard phrase, and the Live activity it
 * starts is then steered by more phrases. say and hear hand results to whichever SpeechRecognizer
 * the app created last, so each phrase must follow a SEARCH press that made the app listen. The
 * player's volume, read through the activity's binding, shows the mute while listening and its end
 * once a result arrives.
 */
package com.renbevia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import launch.AppStart;
import stubserver.StubServer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Voice into and in Live: a channel name spoken at home opens Live on the first channel found with the
 * others in the popup; in Live, SEARCH mutes the channel while listening, and "下一台" (next), "上一台"
 * (previous) and a channel's name change it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVoiceTest {
    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        StubServer.stop();
    }

    private static float volume(LiveAct live) {
        // The cast ties this to an IjkMediaPlayer; any other player class in the view makes it
        // throw ClassCastException.
        return ((IjkMediaPlayer) LiveAct.getBinding(live).ijkVideoView.mediaPlayer).getVolume();
    }

    /** SEARCH, then the device's recognizer hears the text. */
    private static void say(LiveAct live, String heard) throws Exception {
        LiveStart.press(KeyEvent.KEYCODE_SEARCH);
        // Checked between the key and the result: the channel must already be silent while the
        // recognizer listens.
        assertEquals(0f, volume(live), 0f);
        hear(heard);
    }

    /** The device's recognizer hears the text. */
    private static void hear(String heard) throws Exception {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(heard)));
        // Results go to the most recently created recognizer, so the app must have created one on
        // SEARCH; the single candidate in the list is the whole heard text.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        // 2.5 s of real and looper time for the app to act on the result.
        AppStart.run(25);
    }

    @Test
    public void spokenNamesAndCommandsChangeTheChannel() throws Exception {
        // The device offers speech recognition (a recognition service is installed).
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName service = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        Activity home = LiveStart.paidHome();
        // Only the key-down is dispatched; no key-up follows.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        AppStart.run(3);
        hear("news"); // at home: Live with the matching channels
        // Builds and runs the activity home asked to start; getNextStartedActivity consumes that
        // intent.
        LiveAct live = LiveStart.start(shadowOf(home).getNextStartedActivity());
        assertTrue(LiveStart.playing(live, "World News")); // the first found plays, all show in the popup
        assertTrue(AppStart.texts().containsAll(Arrays.asList("World News", "City News")));
        LiveStart.press(KeyEvent.KEYCODE_BACK); // closes the popup

        // Next from World News must land on City News, and previous from there back on World News,
        // so these steps must stay in this order.
        say(live, "下一台");
        assertTrue(LiveStart.playing(live, "City News"));
        // Full volume again once the result is handled.
        assertEquals(1f, volume(live), 0f);
        say(live, "上一台");
        assertTrue(LiveStart.playing(live, "World News"));
        say(live, "Sport One");
        assertTrue(LiveStart.playing(live, "Sport One"));
    }
}

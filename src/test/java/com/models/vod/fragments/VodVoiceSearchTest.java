/*
 * Drives VOD voice search end to end under Robolectric. A recognition service is registered so the
 * device reports speech recognition, and home opens VOD through its tile. SEARCH is then pressed
 * and the shadow recognizer is fed one result. The test reads the VOD activity's last fragment to
 * check the query and the adapter contents, and tearDown stops the StubServer after each test so
 * no server outlives it.
 */
package com.models.vod.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;

import com.luckyhk.tv.R;
import com.models.vod.activities.MainActivity;
import com.models.vod.activities.VodBrowseTest;
import com.prinolix.db.datas.VodMovie;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

import launch.AppStart;
import stubserver.StubServer;

/** In VOD, SEARCH opens the voice dialog; the recognised text shows the stand-in's voiceSearch results. */
@RunWith(RobolectricTestRunner.class)
public class VodVoiceSearchTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void recognisedTextShowsTheVoiceResultPage() throws Exception {
        // The device offers speech recognition (a recognition service is installed).
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName service = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        pm.addServiceIfNotPresent(service);
        // The service is registered with the RecognitionService interface filter, so a
        // package-manager query for recognition services finds one.
        pm.addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        Activity home = VodBrowseTest.loadedHome();
        home.findViewById(R.id.activity_main_func_vod_v).performClick();
        MainActivity vod = VodBrowseTest.open(home, MainActivity.class);
        // Both DOWN and UP are sent, so a handler reacting to either edge of the key sees the
        // press.
        vod.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        vod.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
        AppStart.run(2);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("Harbour")));
        // getLatestSpeechRecognizer returns the most recently created recognizer, so this only
        // reaches the app's one after the SEARCH press made it. The bundle carries a single
        // candidate under RESULTS_RECOGNITION.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        AppStart.run(30);
        // The cast throws ClassCastException if the last fragment is not a VoiceResultPage, which
        // also fails the test.
        VoiceResultPage page = (VoiceResultPage) vod.getLastFragment();
        assertEquals("Harbour", page.query.get());
        // "Harbour Run" (a film) and "Harbour Lights" (a series).
        assertEquals(2, page.itemAdapter.size());
        // Index 0 being the film fixes the order: the film comes before the series.
        assertEquals("Harbour Run", ((VodMovie) page.itemAdapter.get(0)).name);
    }
}

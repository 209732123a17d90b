/*
 * Checks that catch-up asked for before sign-in gives up and hands control back to home: the
 * action sent to home starts PlayBackAct, which, on a start that never got past the pay gate,
 * finishes with a result instead of listing channels. The result is then delivered to home by
 * hand, and home must show its tips dialog.
 */
package com.renbevia.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.action.ActionLauncher;
import launch.AppStart;
import stubserver.StubServer;

/** Catch-up asked for (the voice command's action) while the start waits at the pay gate. */
@RunWith(RobolectricTestRunner.class)
public class PlayBackGateTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void notActivatedFinishesWithTheMessageForHome() throws Exception {
        // The unpaid start, so the session stays at the gate.
        Activity home = AppStart.home();
        ActionLauncher.sendAction(home, "action.op.playback");
        AppStart.run(5);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayBackAct.class.getName(), intent.getComponent().getClassName());
        PlayBackAct act = Robolectric.buildActivity(PlayBackAct.class, intent).setup().get();
        AppStart.run(20);
        assertTrue(act.isFinishing());
        // No kind rows were ever added before it finished.
        assertEquals(0, PlayBackAct.getKindListV(act).getChildCount());
        ShadowActivity shadow = shadowOf(act);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().hasExtra("INFO_KEY"));
        // Back on home, still not logged in: the tips dialog, whose only button ends the app.
        shadowOf(home).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
        AppStart.run(5);
        List<String> texts = AppStart.texts();
        // The last text of the topmost window; the full list is the failure message.
        assertEquals(texts.toString(), "Exit", texts.get(texts.size() - 1));
    }
}

/*
 * Covers two start paths of home. With no paid account the start ends on the pay dialog,
 * recognised by its OK and DEL keys, and the session stays signed out; paidHome ends signed in.
 * The texts list is the assertion message, so a failure shows the screen.
 */
package com.renbevia;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.vod.sync.AppSession;
import launch.AppStart;
import stubserver.StubServer;

/** The start: the launcher's home screen stops at the gate for an unpaid device; a paid card passes it. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void unpaidStartStopsAtThePayDialog() throws Exception {
        AppStart.home();
        List<String> texts = AppStart.texts();
        assertTrue(texts.toString(), texts.contains("OK") && texts.contains("DEL"));
        assertTrue(!AppSession.getInstance().isLoggedIn());
    }

    @Test
    public void paidCardEnteredOnThePayDialogSignsIn() throws Exception {
        AppStart.paidHome();
        assertTrue(AppStart.texts().toString(), AppSession.getInstance().isLoggedIn());
    }
}

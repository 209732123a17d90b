package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.LoginTipsDialog;
import app.dialog.PayDialog;
import app.vod.sync.AppSession;
import launch.AppStart;
import stubserver.StubServer;

/** The gate's other branch: a sign-in refused for a wrong password (no payment asked) shows the tips dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeGateTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static void enter(String text) throws InterruptedException {
        for (char c : text.toCharArray()) {
            AppStart.click(String.valueOf(c));
        }
        AppStart.click("OK");
        AppStart.run(30);
    }

    @Test
    public void wrongPasswordShowsTheTipsDialog() throws Exception {
        AppStart.home();
        assertEquals(1, AppStart.windows().size() - 1); // one start signs in once: one pay dialog over home
        enter(AppStart.CARD + AppStart.PASSWORD); // an unpaid account: the pay dialog again
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
        enter(AppStart.CARD + "000000");
        // The refused sign-in shows the tips; the failed pay result puts the pay dialog over it.
        boolean tips = false;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            tips |= shown instanceof LoginTipsDialog && shown.isShowing();
        }
        assertTrue(ShadowDialog.getShownDialogs().toString(), tips);
        assertFalse(AppSession.getInstance().isLoggedIn());
    }
}

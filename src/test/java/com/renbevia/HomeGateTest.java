/*
 * Exercises the pay dialog on home. enter() types a code key by key on the dialog's on-screen
 * buttons, presses OK and waits for the sign-in's toast. A wrong password for the device's own
 * account must leave the pay dialog as the only window over home. A paid account is then
 * registered on the StubServer and entered, which must fill the recommended row and close every
 * dialog. Window counts subtract one for home's own window.
 */
package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.leanback.widget.HorizontalGridView;

import com.luckyhk.tv.R;
import com.rendara.data.UsrInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.PayDialog;
import app.vod.sync.AppSession;
import launch.AppStart;
import stubserver.StubServer;

/** The pay dialog's sign-in is answered once: a refusal shows the pay dialog alone, and a later success leaves none. */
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
        // The toast count before OK is the baseline; the sign-in's answer is recognised by the
        // count growing past it.
        int toasts = ShadowToast.shownToastCount();
        AppStart.click("OK");
        // The sign-in runs on the session's executor behind the start's own requests: wait for its toast.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) {
            AppStart.run(1);
        }
        // A further wait after the toast comes before the caller counts windows.
        AppStart.run(10);
    }

    @Test
    public void refusedThenPaidCardOnTheSamePayDialogEndsOnTheBareHome() throws Exception {
        Activity home = AppStart.home();
        assertEquals(1, AppStart.windows().size() - 1); // one start signs in once: one pay dialog over home
        enter(UsrInfo.Ins().getUsrID() + "121212"); // the device's own account, a wrong password
        assertEquals(1, AppStart.windows().size() - 1); // the pay dialog again, and no tips dialog
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
        assertFalse(AppSession.getInstance().isLoggedIn());

        // payAccount makes the StubServer accept this account; the code typed next is that account
        // followed by six more digits.
        StubServer.payAccount("24681357");
        enter("24681357343434");
        HorizontalGridView row = home.findViewById(R.id.activity_main_rv);
        // The row is polled for up to 200 steps until its adapter exists and has items, as the
        // content arrives only after the sign-in.
        for (int i = 0; i < 200 && (row.getAdapter() == null || row.getAdapter().getItemCount() == 0); i++) {
            AppStart.run(1);
        }
        assertTrue(AppSession.getInstance().isLoggedIn());
        // The screen's texts are the failure message, so a failure shows which dialog is left.
        assertEquals(AppStart.texts().toString(), 0, AppStart.windows().size() - 1);
        assertEquals(5, row.getAdapter().getItemCount());
    }
}

/*
 * Robolectric tests of the pay dialog that an unpaid start leaves on the home screen. type presses
 * each digit key and then OK, and gives the app 30 run passes. Each test then reads the on-screen
 * texts and the UsrInfo singleton to see whether the dialog took the entry.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.luckyhk.tv.R;
import com.rendara.data.UsrInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.vod.sync.AppSession;
import launch.AppStart;
import stubserver.StubServer;

/** The gate's pay dialog of an unpaid start: its own length check, and a wrong password. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static void type(String digits) throws Exception {
        for (char c : digits.toCharArray()) {
            AppStart.click(String.valueOf(c));
        }
        AppStart.click("OK");
        AppStart.run(30);
    }

    @Test
    public void entryOfThirteenDigitsIsRefusedByTheDialog() throws Exception {
        AppStart.home();
        // Paid and new: the stand-in would take any password of 5 digits on a first login.
        StubServer.payAccount(AppStart.CARD);
        // The card plus the five digits 65432 gives the thirteen digits named by the test. The OK
        // and DEL keys stay on screen, so the dialog is still open.
        type(AppStart.CARD + "65432");
        List<String> texts = AppStart.texts();
        assertTrue(texts.toString(), texts.contains("OK") && texts.contains("DEL"));
        assertFalse(AppSession.getInstance().isLoggedIn());
        assertTrue(UsrInfo.Ins().isNeedPay());
    }

    @Test
    public void wrongPasswordWipesTheStoredUserAndReopensTheDialog() throws Exception {
        AppStart.home();
        // The device's own account, registered by the gate's login, with a password it cannot have.
        String id = UsrInfo.Ins().getUsrID();
        assertEquals(8, id.length());
        // Eight id digits plus six zeros make the entry, with a password this account does not
        // have.
        type(id + "000000");
        // The login runs on the session's executor behind the start's own requests: wait for its answer.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            AppStart.run(1);
        }
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("Authorization failed", toast.getText().toString());
        assertTrue(UsrInfo.Ins().isNeedPS());
        UsrInfo.Ins().readUserInfo(RuntimeEnvironment.getApplication());
        // Reloading from storage shows that the refused login erased the saved user id.
        assertEquals("", UsrInfo.Ins().getUsrID());
        List<String> texts = AppStart.texts();
        // The keypad is back, with OK as the last text on screen.
        assertTrue(texts.toString(), texts.get(texts.size() - 1).equals("OK"));
    }
}

/*
 * Robolectric tests of the guarded menu that the TV key opens on the home screen. type and enter
 * drive the on-screen keypad through AppStart clicks. openChoice is public and static for other
 * tests: it saves a known entry password, opens a menu choice and builds the activity that the
 * choice starts. The main test tries a wrong password, the right one, a password change, and then
 * the old and new passwords.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.luckyhk.tv.R;
import com.rendara.utils.AppAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import launch.AppStart;
import stubserver.StubServer;

/** The guarded menu: the TV key on home asks the entry password; only the saved one opens the entry choices. */
@RunWith(RobolectricTestRunner.class)
public class MainEntryDialogTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    static void type(String digits) throws Exception {
        // Clicks each digit key by its label, then OK; AppStart.run(2) lets the dialog react
        // before the caller checks the result.
        for (char c : digits.toCharArray()) {
            AppStart.click(String.valueOf(c));
        }
        AppStart.click("OK");
        AppStart.run(2);
    }

    /** The TV key on home, then the password typed on the keypad it shows. */
    static Dialog enter(Activity home, String password) throws Exception {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TV));
        AppStart.run(2);
        // The password keypad must be showing before any digit is typed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MainEntryDialog);
        type(password);
        // Returns the newest dialog, so the caller can see whether the password kept the gate or
        // opened the entry choices.
        return ShadowDialog.getLatestDialog();
    }

    /** The screen the last openChoice started. */
    public static ActivityController<? extends Activity> last;

    /** The guarded menu's choice, with the test's own entry password; builds the screen the home screen starts. */
    public static <T extends Activity> T openChoice(Activity home, String choice, Class<T> cls) throws Exception {
        // Saving the password first makes the test independent of any password stored earlier.
        AppAdapter.getInstance().saveStr(home.getString(R.string.key_cr_main_entry_ps), "2468");
        assertTrue(enter(home, "2468") instanceof EntryDialog);
        AppStart.click(choice);
        AppStart.run(2);
        // The choice only asks for an activity to be started. Robolectric records the intent,
        // which is checked here and then built by hand.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, next);
        shadowOf(controller.get()).setIsTaskRoot(false);
        // Kept so that callers can drive the screen's lifecycle after this method returns.
        last = controller;
        // setup takes the screen through creation until it is resumed and visible.
        T act = controller.setup().get();
        AppStart.run(20);
        return act;
    }

    @Test
    public void theSavedPasswordOpensTheEntryChoicesAndAChangedOneIsAskedNext() throws Exception {
        Activity home = AppStart.paidHome();
        AppAdapter.getInstance().saveStr(home.getString(R.string.key_cr_main_entry_ps), "2468");

        // A wrong password keeps the gate open, with the typed digits still in its field, and
        // shows the retry toast.
        Dialog gate = enter(home, "1357");
        assertTrue(gate instanceof MainEntryDialog && gate.isShowing());
        assertEquals("1357", ((MainEntryDialog) gate).passwordEdit.getText().toString());
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(home.getString(R.string.cr_vod_input_error_please_again), tip.getText().toString());
        gate.dismiss();

        // The saved password replaces the gate with the entry choices.
        Dialog entry = enter(home, "2468");
        assertTrue(entry instanceof EntryDialog && entry.isShowing());
        assertFalse(gate.isShowing());

        // Changing the password opens its own keypad, and that dialog closes after 97531 and OK.
        AppStart.click(home.getString(R.string.cr_entry_change_ps));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PasswordChangeDialog);
        type("97531");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // After the change the old password is refused, while the new one opens the entry choices.
        gate = enter(home, "2468");
        assertTrue(gate instanceof MainEntryDialog && gate.isShowing());
        gate.dismiss();
        assertTrue(enter(home, "97531") instanceof EntryDialog);
    }
}

package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.luckyhk.tv.R;
import com.rendara.utils.AppAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The password gate of the hidden CR menu (TV key on home): only the right password opens EntryDialog. */
@RunWith(RobolectricTestRunner.class)
public class MainEntryDialogTest {
    private Activity activity;
    private MainEntryDialog dialog;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppAdapter.getInstance().init(activity);
        dialog = new MainEntryDialog(activity);
        dialog.show();
        ShadowLooper.idleMainLooper();
    }

    private void type(String digits) {
        TextView[] keys = {dialog.digit0View, dialog.digit1View, dialog.digit2View, dialog.digit3View,
                dialog.digit4View, dialog.digit5View, dialog.digit6View, dialog.digit7View, dialog.digit8View,
                dialog.digit9View};
        for (char c : digits.toCharArray()) {
            keys[c - '0'].performClick();
        }
    }

    @Test
    public void wrongPasswordKeepsTheDialogAndTheInput() {
        type("1234");
        dialog.okView.performClick();
        assertTrue(dialog.isShowing());
        assertEquals("1234", dialog.passwordEdit.getText().toString());
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void defaultPasswordOpensTheEntryMenu() {
        type(activity.getString(R.string.cr_main_entry_def_ps));
        dialog.okView.performClick();
        assertFalse(dialog.isShowing());
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof EntryDialog);
        assertTrue(latest.isShowing());
    }

    @Test
    public void aChangedPasswordReplacesTheDefault() {
        AppAdapter.getInstance().saveStr(activity.getString(R.string.key_cr_main_entry_ps), "2468");
        type(activity.getString(R.string.cr_main_entry_def_ps));
        dialog.okView.performClick();
        assertTrue(dialog.isShowing());

        dialog.passwordEdit.setText("");
        type("24689");
        dialog.deleteView.performClick();
        dialog.okView.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof EntryDialog);
    }
}

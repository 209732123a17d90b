/*
 * Numeric keypad dialog for setting a new entry password. Digit keys append their label text to
 * the edit field, delete drops the last character, and tapping the field requests the soft
 * keyboard. OK saves any non-empty text under the resource-named key that MainEntryDialog reads,
 * shows a success toast and dismisses. An empty field leaves the dialog open with no message. The
 * activity and the listener's dialog link are weak references and are cleared in onStop.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.vallarex.live.ScrollFocusRunnable;
import com.rendara.utils.AppAdapter;
import com.luckyhk.tv.R;
import com.utils.AppMain;

import java.lang.ref.WeakReference;

public final class PasswordChangeDialog extends Dialog {

    public final WeakReference<Activity> activityRef;

    public EditText passwordEdit;
    public TextView digit1View;
    public TextView digit2View;
    public TextView digit3View;
    public TextView digit4View;
    public TextView digit5View;
    public TextView digit6View;
    public TextView digit7View;
    public TextView digit8View;
    public TextView digit9View;
    public TextView digit0View;
    public TextView deleteView;
    public TextView okView;

    public PasswordKeyClickListener keyClickListener;

    public PasswordChangeDialog(Activity activity) {
        super(activity, R.style.Dialog);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cr_change_ps_dialog_layout);

        passwordEdit = findViewById(R.id.cr_change_ps_dialog_new_edit_v);
        digit1View = findViewById(R.id.cr_change_ps_dialog_num1_v);
        digit2View = findViewById(R.id.cr_change_ps_dialog_num2_v);
        digit3View = findViewById(R.id.cr_change_ps_dialog_num3_v);
        digit4View = findViewById(R.id.cr_change_ps_dialog_num4_v);
        digit5View = findViewById(R.id.cr_change_ps_dialog_num5_v);
        digit6View = findViewById(R.id.cr_change_ps_dialog_num6_v);
        digit7View = findViewById(R.id.cr_change_ps_dialog_num7_v);
        digit8View = findViewById(R.id.cr_change_ps_dialog_num8_v);
        digit9View = findViewById(R.id.cr_change_ps_dialog_num9_v);
        digit0View = findViewById(R.id.cr_change_ps_dialog_num0_v);
        deleteView = findViewById(R.id.cr_change_ps_dialog_del_v);
        okView = findViewById(R.id.cr_change_ps_dialog_ok_v);

        keyClickListener = new PasswordKeyClickListener(this);
        // Unlike the entry keypad, the edit field also gets the listener, so tapping it can raise
        // the soft keyboard.
        passwordEdit.setOnClickListener(keyClickListener);
        digit1View.setOnClickListener(keyClickListener);
        digit2View.setOnClickListener(keyClickListener);
        digit3View.setOnClickListener(keyClickListener);
        digit4View.setOnClickListener(keyClickListener);
        digit5View.setOnClickListener(keyClickListener);
        digit6View.setOnClickListener(keyClickListener);
        digit7View.setOnClickListener(keyClickListener);
        digit8View.setOnClickListener(keyClickListener);
        digit9View.setOnClickListener(keyClickListener);
        digit0View.setOnClickListener(keyClickListener);
        deleteView.setOnClickListener(keyClickListener);
        okView.setOnClickListener(keyClickListener);

        // Queued on the first key's message queue, so it runs once onCreate has returned.
        digit1View.post(new ScrollFocusRunnable(7, this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != activityRef) {
            activityRef.clear();
        }

        // Clearing the weak reference turns later clicks into no-ops, since onClick returns when
        // the dialog is gone.
        if (null != keyClickListener) {
            keyClickListener.dialogRef.clear();
            keyClickListener = null;
        }
    }

    public static final class PasswordKeyClickListener implements View.OnClickListener {

        public final WeakReference<PasswordChangeDialog> dialogRef;

        public PasswordKeyClickListener(PasswordChangeDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onClick(View v) {
            var dialog = dialogRef.get();
            if (dialog == null) return;

            // Branches compare by identity; the edit-field check comes first because the field is
            // itself a TextView and would otherwise fall into the append branch.
            var passwordEdit1 = dialog.passwordEdit;
            if (passwordEdit1 == v) {
                v.hasFocus();
                v.isFocused();
                ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 1);
            } else if (dialog.deleteView == v) {
                int len = passwordEdit1.getText().length();
                if (len > 0) {
                    dialog.passwordEdit.getText().delete(len - 1, len);
                }
            } else if (dialog.okView == v) {
                var context = v.getContext();
                String passwordStr = dialog.passwordEdit.getText().toString();
                // Nothing is saved for an empty field, so this path never stores an empty
                // password.
                if (!TextUtils.isEmpty(passwordStr)) {
                    AppMain.showToast(context.getString(R.string.password_change_success));

                    String keyPs = context.getString(R.string.key_cr_main_entry_ps);
                    // Saved after the toast is shown; MainEntryDialog compares against this value
                    // on its next OK.
                    AppAdapter.getInstance().saveStr(keyPs, passwordStr);

                    dialog.dismiss();
                }
            } else {
                // Any other clicked view is a digit key; its label is appended, e.g. "4" after
                // "12" yields "124".
                passwordEdit1.append(((TextView) v).getText());
            }
        }
    }
}

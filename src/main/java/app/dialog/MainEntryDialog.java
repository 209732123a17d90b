/*
 * Numeric keypad dialog that gates access to the entry menu with a password. Digit keys append
 * their own label text to the edit field, and delete removes the last character. OK compares the
 * field with the password stored under a resource-named key in the AppAdapter store, falling back
 * to a bundled default when none is saved. On a match it opens EntryDialog, sized from dimension
 * resources, and dismisses itself; otherwise it shows a retry toast and keeps the input.
 * PasswordChangeDialog writes the stored password under the same key.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.dalretix.DeferredFocusTask5;
import com.rendara.utils.AppAdapter;
import com.luckyhk.tv.R;
import com.utils.AppMain;

import java.lang.ref.WeakReference;

public final class MainEntryDialog extends Dialog {

    /**
     * Weak so the dialog does not pin the activity; it is cleared in onStop.
     */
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

    public MainEntryClickListener keyClickListener;

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException at
     * construction.
     */
    public MainEntryDialog(Context context) {
        super(context, R.style.Dialog);
        activityRef = new WeakReference<>((Activity) context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cr_main_entry_dialog_layout);

        passwordEdit = findViewById(R.id.cr_main_entry_dialog_edit_v);
        digit1View = findViewById(R.id.cr_main_entry_dialog_num1_v);
        digit2View = findViewById(R.id.cr_main_entry_dialog_num2_v);
        digit3View = findViewById(R.id.cr_main_entry_dialog_num3_v);
        digit4View = findViewById(R.id.cr_main_entry_dialog_num4_v);
        digit5View = findViewById(R.id.cr_main_entry_dialog_num5_v);
        digit6View = findViewById(R.id.cr_main_entry_dialog_num6_v);
        digit7View = findViewById(R.id.cr_main_entry_dialog_num7_v);
        digit8View = findViewById(R.id.cr_main_entry_dialog_num8_v);
        digit9View = findViewById(R.id.cr_main_entry_dialog_num9_v);
        digit0View = findViewById(R.id.cr_main_entry_dialog_num0_v);
        deleteView = findViewById(R.id.cr_main_entry_dialog_del_v);
        okView = findViewById(R.id.cr_main_entry_dialog_ok_v);

        // One listener serves all twelve keys and tells them apart by identity; the edit field
        // itself gets no listener.
        keyClickListener = new MainEntryClickListener(this);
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

        // Queued on the first key's message queue, so it runs after onCreate returns.
        digit1View.post(new DeferredFocusTask5(8, this));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != activityRef) {
            activityRef.clear();
        }

        // With the weak reference cleared, later key clicks find null and do nothing.
        if (null != keyClickListener) {
            keyClickListener.dialogRef.clear();
            keyClickListener = null;
        }
    }

    public static final class MainEntryClickListener implements View.OnClickListener {

        public final WeakReference<MainEntryDialog> dialogRef;

        public MainEntryClickListener(MainEntryDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onClick(View v) {
            var dialog = dialogRef.get();
            if (null == dialog) return;

            TextView num;
            // Example: with "123" typed, len is 3 and delete(2, 3) leaves "12"; an empty field is
            // left as it is.
            if (dialog.deleteView == v) {
                int len = dialog.passwordEdit.getText().length();
                if (len > 0) {
                    dialog.passwordEdit.getText().delete(len - 1, len);
                }
            } else if (dialog.okView == v) {
                var context = v.getContext();
                String keyPs = context.getString(R.string.key_cr_main_entry_ps);
                String testPs = AppAdapter.getInstance().getStr(keyPs);

                String defPs;
                // A null or empty stored value counts as unset, so the bundled default applies
                // until a non-empty password is saved.
                if (TextUtils.isEmpty(testPs)) {
                    defPs = context.getString(R.string.cr_main_entry_def_ps);
                } else {
                    defPs = testPs;
                }

                String curPs = dialog.passwordEdit.getText().toString();
                // The whole field must equal the resolved password exactly; there is no trimming
                // or partial match.
                if (curPs.equals(defPs)) {
                    var activityRef1 = dialog.activityRef;
                    if (null != activityRef1) {
                        var activity = activityRef1.get();
                        if (null != activity) {
                            int defaultFlag = EntryDialog.defaultFlag;
                            var res = activity.getResources();
                            var dialog1 = new EntryDialog(activity);
                            dialog1.show();
                            // Sized after show() from dimension resources, truncated to whole
                            // pixels by the int casts.
                            dialog1.getWindow().setLayout((int) res.getDimension(R.dimen.cr_entry_dialog_width),
                                    (int) res.getDimension(R.dimen.cr_entry_dialog_height));
                        }
                    }
                    // Dismissed on a match even when the activity is gone and no entry menu
                    // opened.
                    dialog.dismiss();
                } else {
                    String tip = context.getString(R.string.cr_vod_input_error_please_again);
                    AppMain.showToast(tip);
                }
            } else {
                // Any other clicked view is one of the digit keys, so the cast holds; its label
                // text is appended, e.g. tapping "7" after "12" gives "127".
                num = (TextView) v;
                dialog.passwordEdit.append(num.getText());
            }
        }
    }
}

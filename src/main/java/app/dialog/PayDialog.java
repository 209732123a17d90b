/*
 * Shows an on-screen numeric keypad for entering a code and starts a login with that code.
 * onCreate binds the ten digit keys, delete and OK to one PayClickListener. It also fills the info
 * line with the device serial, the MAC and the user ID. On OK the code is split into an ID and a
 * password, and any login already queued on the shared AppSession is cancelled. A new
 * AccountClient.LoginTask is then submitted to the session's executor and the dialog closes.
 * Pressing back while payment is still required finishes the host activity.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import account.AccountClient;
import app.dalretix.ActionRunnable;
import app.vod.sync.AppSession;

import com.rendara.data.UsrInfo;
import com.rendara.utils.DevUtils;
import com.luckyhk.tv.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

public final class PayDialog extends Dialog {


    public TextView infoView;

    public TextView num1Text;
    public TextView num2Text;
    public TextView num3Text;
    public TextView num4Text;
    public TextView num5Text;
    public TextView num6Text;
    public TextView num7Text;
    public TextView num8Text;
    public TextView num9Text;
    public TextView num0Text;
    public TextView deleteView;
    public TextView okView;

    public EditText inputView;

    public final WeakReference<Activity> activityRef;

    public PayClickListener clickListener;

    public PayDialog(@NonNull Context context) {
        super(context, R.style.Dialog);

        // The Context must be an Activity or this cast throws ClassCastException; the weak
        // reference lets onKeyDown finish it without keeping it alive.
        activityRef = new WeakReference<>((Activity) context);
    }

    public static void showPayDialog(Activity activity) {
        Dialog dialog = new PayDialog(activity);
        dialog.show();
        // The window is adjusted only after show(), once onCreate has run.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(-1, -1);//使其布满屏幕
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pay_dialog_layout);

        inputView = this.findViewById(R.id.pay_dialog_edit_v);

        num1Text = this.findViewById(R.id.pay_dialog_num1_v);
        num2Text = this.findViewById(R.id.pay_dialog_num2_v);
        num3Text = this.findViewById(R.id.pay_dialog_num3_v);

        num4Text = this.findViewById(R.id.pay_dialog_num4_v);
        num5Text = this.findViewById(R.id.pay_dialog_num5_v);
        num6Text = this.findViewById(R.id.pay_dialog_num6_v);

        num7Text = this.findViewById(R.id.pay_dialog_num7_v);
        num8Text = this.findViewById(R.id.pay_dialog_num8_v);
        num9Text = this.findViewById(R.id.pay_dialog_num9_v);

        num0Text = this.findViewById(R.id.pay_dialog_num0_v);

        deleteView = this.findViewById(R.id.pay_dialog_del_v);
        okView = this.findViewById(R.id.pay_dialog_ok_v);

        infoView = this.findViewById(R.id.pay_dialog_info_v);

        clickListener = new PayClickListener(this);
        num1Text.setOnClickListener(clickListener);
        num2Text.setOnClickListener(clickListener);
        num3Text.setOnClickListener(clickListener);
        num4Text.setOnClickListener(clickListener);
        num5Text.setOnClickListener(clickListener);

        num6Text.setOnClickListener(clickListener);
        num7Text.setOnClickListener(clickListener);
        num8Text.setOnClickListener(clickListener);
        num9Text.setOnClickListener(clickListener);
        num0Text.setOnClickListener(clickListener);

        deleteView.setOnClickListener(clickListener);
        okView.setOnClickListener(clickListener);

        Context context = this.getContext();
        UsrInfo usrInfo = UsrInfo.Ins();
        String mac = usrInfo.getUsrMAC();
        // A MAC longer than 17 characters is cut to 17, the length of a colon-separated six-byte
        // address such as AA:BB:CC:DD:EE:FF; a shorter string is shown as it is.
        infoView.setText(context.getString(R.string.pay_dialog_info_fmt, DevUtils.getSerialNumber(), mac.length() > 17 ? mac.substring(0, 17) : mac, usrInfo.getUsrID()));

        num1Text.post(new ActionRunnable(10, this));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. When payment is still needed, the host activity is finished
        // too, and the key still goes on to the default handling.
        if (4 == keyCode && UsrInfo.Ins().isNeedPay()) {
            Activity activity = (activityRef == null ? null : activityRef.get());
            if (activity != null)
                activity.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Once both references are cleared, a later click finds no dialog and returns early, and
        // onKeyDown can no longer finish the activity.
        if (activityRef != null) {
            activityRef.clear();
        }

        if (null != clickListener) {
            clickListener.dialogRef.clear();
            clickListener = null;
        }
    }


    public static final class PayClickListener implements View.OnClickListener {

        public final WeakReference<PayDialog> dialogRef;

        public PayClickListener(PayDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onClick(View v) {
            PayDialog dialog = dialogRef.get();
            if (dialog == null)
                return;

            if (dialog.deleteView == v) {

                // Removes only the last character; with empty input nothing happens.
                int length = dialog.inputView.getText().length();
                if (length > 0)
                    dialog.inputView.getText().delete(length - 1, length);

            } else if (dialog.okView == v) {

                String str = dialog.inputView.getText().toString().trim();

                if (TextUtils.isEmpty(str))
                    return;

                // Inner whitespace is removed as well, so it never counts toward the length.
                str = str.replaceAll("\\s", "");

                int length = str.length();
                // At least 14 characters are needed. For example, 12345678901234 gives the ID
                // 12345678 and the password 901234, while a 13-character entry is ignored with no
                // feedback.
                if (length < 14)
                    return;

                // first 8 characters are the id, the rest is the password
                String id = str.substring(0, 8);
                String ps = str.substring(8);
                Context context = v.getContext();
                AppSession session = AppSession.getInstance();
                // The old future and task are torn down and the new ones installed inside one
                // block on the session's monitor. Code that synchronizes on the same session never
                // sees a half-replaced pair.
                synchronized (session) {
                    Future loginFuture = session.loginFuture;
                    if (loginFuture != null) {
                        // cancel(true) may interrupt a task that is already running. stop() is
                        // also called on the task object, and both fields are nulled before
                        // replacement.
                        loginFuture.cancel(true);
                        session.loginFuture = null;
                    }
                    AccountClient.LoginTask loginTask = session.loginTask;
                    if (loginTask != null) {
                        loginTask.stop();
                        session.loginTask = null;
                    }
                    AccountClient.LoginTask task = session.loginTask = new AccountClient.LoginTask(id, ps, session, context);
                    // The task is kept in session.loginTask and its Future in session.loginFuture,
                    // so the next OK press can cancel them.
                    session.loginFuture = session.executor.submit(task);
                }
                dialog.dismiss();

            } else {
                // Any other clicked view is treated as a digit key and its label is appended, so
                // only TextViews may be registered with this listener.
                dialog.inputView.append(((TextView) v).getText());
            }
        }
    }
}

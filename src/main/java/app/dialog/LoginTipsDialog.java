/*
 * Shows a message with a single confirm button that ends the process. The message field must be
 * set before the dialog is first shown, because onCreate copies it into the view only then. The
 * click listener reaches the dialog through a weak reference. onStop clears that reference and the
 * activity reference, after which clicks are ignored.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallarex.live.FocusRunnable;
import com.luckyhk.tv.R;

import java.lang.ref.WeakReference;

public final class LoginTipsDialog extends Dialog {

    public final WeakReference<Activity> activityRef;
    public Button confirmButton;
    public TextView infoView;

    public String message;

    public LoginTipsClickListener clickListener;

    public LoginTipsDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        // The cast requires an Activity; any other Context throws ClassCastException here.
        activityRef = new WeakReference<>((Activity) context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login_tips_dialog_layout);

        infoView = this.findViewById(R.id.login_tips_dialog_info_v);
        confirmButton = this.findViewById(R.id.login_tips_dialog_btn_v);

        clickListener = new LoginTipsClickListener(this);
        confirmButton.setOnClickListener(clickListener);
        confirmButton.post(new FocusRunnable(11, this));

        // An empty or null message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message))
            infoView.setText(message);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (activityRef != null) {
            activityRef.clear();
        }
        if (null != clickListener) {
            clickListener.dialogRef.clear();
            clickListener = null;
        }
    }


    public static final class LoginTipsClickListener implements View.OnClickListener {

        public final WeakReference<LoginTipsDialog> dialogRef;

        public LoginTipsClickListener(LoginTipsDialog dialog) {
            dialogRef = new WeakReference<LoginTipsDialog>(dialog);
        }

        @Override
        public void onClick(View v) {
            LoginTipsDialog dialog = dialogRef.get();
            if (dialog == null)
                return;
            if (dialog.confirmButton == v) {
                // Exits the whole VM with status 0, not just this dialog.
                System.exit(0);
            }
        }
    }


}

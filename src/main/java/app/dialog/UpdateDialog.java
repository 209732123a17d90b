/*
 * Offers to install a downloaded update or to quit. The caller must set tipsText before the first
 * show, since onCreate reads it once, and apkFile before Install is pressed. Install hands that
 * file to Utils.installAPKF through the app's file provider, and Cancel dismisses the dialog and
 * ends the process. onStop clears the listener's weak reference, after which button clicks are
 * ignored.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.utils.AppMain;

import java.io.File;
import java.lang.ref.WeakReference;

public final class UpdateDialog extends FocusFixDialog {

    public UpdateClickListener clickListener;

    public Button installButton;
    public Button cancelButton;

    public String tipsText;
    public File apkFile;


    public UpdateDialog(@NonNull FragmentActivity context) {
        super(context, R.style.Dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.download_update_view);

        clickListener = new UpdateClickListener(this);

        // Without tips text the layout's default text stays in place.
        if (!TextUtils.isEmpty(tipsText)) {
            TextView tipsTextView = this.findViewById(R.id.download_update_tips);
            tipsTextView.setText(tipsText);
        }

        installButton = this.findViewById(R.id.download_update_install);
        cancelButton = this.findViewById(R.id.download_update_cancel);
        installButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != clickListener) {
            clickListener.dialogRef.clear();
            clickListener = null;
        }
    }


    public static final class UpdateClickListener implements View.OnClickListener {

        public final WeakReference<UpdateDialog> dialogRef;

        public UpdateClickListener(UpdateDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onClick(View v) {
            UpdateDialog dialog = dialogRef.get();
            if (dialog == null)
                return;
            int id = v.getId();
            switch (id) {
                case R.id.download_update_install:
                    // Uses the application context from AppMain rather than the dialog's context.
                    // The authority string must match the FileProvider declared for the app.
                    Utils.installAPKF(AppMain.ctx(), "com.luckyhk.tv.fileprovider", dialog.apkFile);
                    break;
                case R.id.download_update_cancel:
                    dialog.dismiss();
                    // Cancel ends the process instead of returning to the app.
                    System.exit(0);
                    break;
            }
        }
    }


}

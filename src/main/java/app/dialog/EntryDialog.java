/*
 * Shows a three-button menu dialog (live, vod, change password) whose buttons share one click
 * listener and one focus listener. onCreate binds the views, attaches both listeners and posts a
 * deferred task on the change-password view. Clicking live or vod launches its action string.
 * Clicking change-password opens a full-screen PasswordChangeDialog on the remembered activity.
 * Every click then dismisses this dialog. The activity and both listeners' dialog links are weak
 * references, and onStop clears them so later callbacks return early.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.action.ActionLauncher;
import app.dalretix.DeferredFocusTask4;
import com.coorchice.library.SuperTextView;
import com.luckyhk.tv.R;

import java.lang.ref.WeakReference;

public final class EntryDialog extends Dialog {

    public static final int defaultFlag = 0;

    /**
     * Weak so the dialog does not keep the activity alive; it is cleared in onStop.
     */
    public final WeakReference<Activity> activityRef;

    public SuperTextView liveView;
    public SuperTextView vodView;
    public SuperTextView changePsView;

    public EntryFocusListener focusListener;
    public EntryClickListener clickListener;

    public EntryDialog(Activity activity) {
        super(activity, R.style.Dialog);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cr_entry_dialog_layout);

        liveView = findViewById(R.id.cr_entry_dialog_live_v);
        vodView = findViewById(R.id.cr_entry_dialog_vod_v);
        changePsView = findViewById(R.id.cr_entry_dialog_change_ps_v);

        clickListener = new EntryClickListener(this);
        focusListener = new EntryFocusListener(this);
        liveView.setOnClickListener(clickListener);
        vodView.setOnClickListener(clickListener);
        changePsView.setOnClickListener(clickListener);
        liveView.setOnFocusChangeListener(focusListener);
        vodView.setOnFocusChangeListener(focusListener);
        changePsView.setOnFocusChangeListener(focusListener);

        // post queues the task on the view's message queue, so it runs later, after this onCreate
        // has returned.
        changePsView.post(new DeferredFocusTask4(9, this));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != activityRef) {
            activityRef.clear();
        }

        // The views still hold the listener objects; clearing their weak references makes their
        // callbacks see null and return, while only this dialog's fields are nulled.
        if (null != clickListener) {
            clickListener.dialogRef.clear();
            clickListener = null;
        }

        if (null != focusListener) {
            focusListener.dialogRef.clear();
            focusListener = null;
        }
    }

    public static final class EntryFocusListener implements View.OnFocusChangeListener {

        public final WeakReference<EntryDialog> dialogRef;

        public EntryFocusListener(EntryDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The cast is unconditional, so this listener may only be attached to these text
            // views; the two show-state flags are always set to opposite values.
            var superTextView = (SuperTextView) v;
            superTextView.setShowState(hasFocus);
            superTextView.setShowState2(!hasFocus);
        }
    }

    public static final class EntryClickListener implements View.OnClickListener {

        public final WeakReference<EntryDialog> dialogRef;

        public EntryClickListener(EntryDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onClick(View v) {
            var dialog = dialogRef.get();
            // The reference is null after onStop has cleared it; the click is then ignored and
            // nothing is dismissed.
            if (null == dialog) return;

            if (dialog.liveView == v) {
                ActionLauncher.startAction(v.getContext(), "action.op.live.cr");
            } else if (dialog.vodView == v) {
                ActionLauncher.startAction(v.getContext(), "action.op.vod.cr");
            } else if (dialog.changePsView == v) {
                // If the activity has been collected or the reference cleared, no password dialog
                // opens, but this dialog is still dismissed below.
                var activityRef1 = dialog.activityRef;
                Activity activity = null == activityRef1 ? null : activityRef1.get();
                if (null != activity) {
                    var dialog1 = new PasswordChangeDialog(activity);
                    dialog1.show();
                    // The window is configured after show(), which has already run the new
                    // dialog's onCreate: the keyboard is shown on entry and the layout fills the
                    // screen in both dimensions.
                    Window window = dialog1.getWindow();
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    int flag1 = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setLayout(flag1, flag1);
                }
            }

            // Reached for every view, including one that matches no branch.
            dialog.dismiss();
        }
    }
}

/*
 * Two-panel chooser dialog built on FocusFixDialog for the main activity. Focus on either root
 * panel shows that panel's logo, and losing focus hides it. Clicking a panel hands the clicked
 * view to the activity's jumpToOthPage and then dismisses the dialog. A global focus listener on
 * the view tree only logs focus moves. The listeners hold the dialog strongly, and onStop nulls
 * their references so later callbacks return early.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rendara.utils.MLog;
import com.luckyhk.tv.R;
import com.renbevia.MainActivity;

public final class SelectDialog extends FocusFixDialog {

    public static final int defaultFlag = 0;

    public final MainActivity activity;

    public FrameLayout leftRootView;
    public FrameLayout rightRootView;
    public ImageView leftLogoView;
    public ImageView rightLogoView;

    public SelectFocusListener focusListener;
    public SelectClickListener clickListener;

    /**
     * The context must be the main activity; any other context makes the cast throw
     * ClassCastException.
     */
    public SelectDialog(Context context) {
        super(context, R.style.Dialog);
        activity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cr_sel_dialog_layout);

        leftRootView = findViewById(R.id.cr_sel_root_v);
        rightRootView = findViewById(R.id.cr_sel_root_v1);
        leftLogoView = findViewById(R.id.cr_sel_logo_v);
        rightLogoView = findViewById(R.id.cr_sel_logo_v1);

        clickListener = new SelectClickListener(this);
        focusListener = new SelectFocusListener(this);
        leftRootView.setOnClickListener(clickListener);
        rightRootView.setOnClickListener(clickListener);
        leftRootView.setOnFocusChangeListener(focusListener);
        rightRootView.setOnFocusChangeListener(focusListener);
        // Logs every focus move within the dialog's view tree and changes no state.
        var listener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                int defaultFlag = SelectDialog.defaultFlag;
                MLog.d("e", String.format("onGlobalFocusChanged" +
                        " oldFocus=%s\nnewFocus=%s", oldFocus, newFocus));
            }
        };
        leftRootView.getViewTreeObserver()
                .addOnGlobalFocusChangeListener(listener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Nulling the listeners' dialog fields breaks their links to this dialog; their callbacks
        // then see null and return.
        if (null != clickListener) {
            clickListener.dialogRef = null;
            clickListener = null;
        }

        if (null != focusListener) {
            focusListener.dialogRef = null;
            focusListener = null;
        }
    }

    public static final class SelectFocusListener
            implements View.OnFocusChangeListener {

        public SelectDialog dialogRef;

        public SelectFocusListener(
                SelectDialog selectDialog) {
            dialogRef = selectDialog;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            var dialog = dialogRef;
            // Guarded because onStop may already have nulled the dialog reference.
            if (null != dialog && null != dialog.activity) {
                int defaultFlag = SelectDialog.defaultFlag;
                MLog.d("e", "onFocusChange " + v + " " + hasFocus);
                int visibility;
                // Example: focus arriving on the left root gives VISIBLE for the left logo, and
                // focus leaving it gives GONE, so each logo follows its panel's focus.
                if (hasFocus) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
                int id = v.getId();
                // Views with other ids fall through the switch unchanged.
                switch (id) {
                    case R.id.cr_sel_root_v:
                        dialog.leftLogoView.setVisibility(visibility);
                        break;
                    case R.id.cr_sel_root_v1:
                        dialog.rightLogoView.setVisibility(visibility);
                        break;
                }
            }
        }
    }

    public static final class SelectClickListener implements View.OnClickListener {

        public SelectDialog dialogRef;

        public SelectClickListener(
                SelectDialog selectDialog) {
            dialogRef = selectDialog;
        }

        @Override
        public void onClick(View v) {
            var dialog = dialogRef;
            if (null == dialog || null == dialog.activity) return;

            // The activity decides what to open from the clicked view; the dialog is dismissed
            // only afterwards.
            dialog.activity.jumpToOthPage(v);
            dialogRef.dismiss();
        }
    }
}

/*
 * Dialog fragment that hosts the subtitle settings pages as child fragments. It holds the player's
 * SimpleSubtitleView, which each page reads through getParentFragment to apply changes. It shows
 * the menu page when started and stacks each page opened through showPage on the child back stack.
 * A back-key listener walks that stack back to the menu page before letting Back close the dialog,
 * and dismissal calls SubtitleManager.save.
 */
package app.subtitle.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dns.FocusEffects;
import app.subtitle.SubtitleManager;

import com.luckyhk.tv.R;
import com.widget.subtitle.widget.SimpleSubtitleView;

import java.util.List;

public final class SubtitleSettingsDialog extends DialogFragment {
    public SimpleSubtitleView subtitleView;
    public DialogBackKeyListener keyListener;

    public SubtitleSettingsDialog(SimpleSubtitleView simpleSubtitleView) {
        // Kept as a field so pages can reach it. onDestroy clears it, after which pages skip their
        // updates.
        subtitleView = simpleSubtitleView;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyListener = new DialogBackKeyListener(this);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Window features must be requested before the dialog receives its content view, which
            // happens after onCreateView returns.
            dialog.requestWindowFeature(1);
            dialog.setOnKeyListener(keyListener);
        }

        View contentView = inflater.inflate(R.layout.sub_set_page_layout, container, false);
        return contentView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        subtitleView = null;
        if (keyListener != null) {
            keyListener.dialog = null;
            keyListener = null;
        }
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Saving runs on every dismissal, once for all the changes made while the dialog was open.
        SubtitleManager.getInstance().save();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = null;
        // Without a window, the method returns before any page is shown.
        window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }

        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a0000000")));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = FocusEffects.dpToPx(500.0f);
        // Height -1 is MATCH_PARENT, so the panel spans the full height while its width is fixed
        // at 500 dp.
        params.height = -1;
        params.gravity = 5;
        params.dimAmount = 0.0f;
        params.flags |= 2;
        window.setAttributes(params);

        // This runs on each onStart, so a stop followed by a restart pushes another menu page onto
        // the back stack.
        showPage(new SubtitleMenuPage(getResources().getString(R.string.subtitle_set)));
    }

    public final void showPage(SubtitleOptionPage fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.getClass();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every page, including the first menu page, goes on the back stack so Back can pop to the
        // previous page.
        transaction.addToBackStack(null);
        // replace removes the current page from the container, and popping the back stack entry
        // restores it.
        transaction.replace(R.id.sub_set_page_root_v, fragment);
        transaction.commit();
    }

    public static final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
        public SubtitleSettingsDialog dialog;

        public DialogBackKeyListener(SubtitleSettingsDialog subtitleSettingsDialog) {
            this.dialog = subtitleSettingsDialog;
        }

        @Override
        public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        List<Fragment> fragments = dialog.getChildFragmentManager().getFragments();
                        if (fragments != null && !fragments.isEmpty()) {
                            // pop back to the menu page unless it is already shown
                            if (!(fragments.get(fragments.size() - 1) instanceof SubtitleMenuPage)) {
                                FragmentManager fragmentManager = dialog.getChildFragmentManager();
                                // popBackStack is queued rather than immediate. Returning true
                                // consumes the key, so the dialog stays open.
                                fragmentManager.popBackStack();
                                return true;
                            }
                        }
                        break;
                }
            }
            return false;
        }
    }

}

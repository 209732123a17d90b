/*
 * Handles the confirm button of a dialog that empties a saved movie list. It dismisses the dialog,
 * shows a blocking progress dialog, and submits a FavoriteToggleTask for the kind selected in the
 * fragment's left list. The fragment's messageHandler gets the task's answer and closes the
 * progress dialog.
 */
package app.dalretix;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import app.vod.sync.AppSession;
import app.vod2.VodDataManager;

/**
 * Positive button of the "clear this list" dialog: clears the favourites or the history (the kind
 * selected on the left) with a null movie, and shows a progress dialog until the reloaded page
 * arrives (message 30 dismisses it).
 */
public final class EmptyMovieDialogListener implements DialogInterface.OnClickListener {
    /**
     * Public and not final. When null, onClick only closes the dialog.
     */
    public DalreTixFragment fragment;

    public EmptyMovieDialogListener(DalreTixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first, whatever happens next.
        dialog.dismiss();
        DalreTixFragment fragment = this.fragment;
        if (fragment == null) {
            return;
        }
        // Indeterminate and not cancelable, so the user cannot dismiss it; only the code holding
        // progressDialog can close it.
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), null, null, true, false);
        VodDataManager manager = VodDataManager.getInstance();
        // Runs off the calling thread through AppSession; the selected kind is read now, at click
        // time.
        AppSession.getInstance().submit(new VodDataManager.FavoriteToggleTask(manager, fragment.getContext(),
                fragment.kindLeftAdapter.getSelectedKind(), null, false, false, fragment.messageHandler));
    }
}

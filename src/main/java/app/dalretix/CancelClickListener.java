/*
 * Dialog button handler that dismisses the dialog and nothing more, whatever button index is
 * passed.
 */
package app.dalretix;

import android.content.DialogInterface;

/**
 * Negative button of the "clear this list" dialog: only closes the dialog.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

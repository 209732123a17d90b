/*
 * Clears the account dialog's psInput field on click, then toggles the soft keyboard through the
 * dialog's shared input method manager.
 */
package app.dialog;

import android.view.View;

public final class ClearSecondClickListener implements View.OnClickListener {

    public final ChangeAccountDialog owner;

    public ClearSecondClickListener(
        ChangeAccountDialog changeAccountDialog) {
        this.owner = changeAccountDialog;
    }

    @Override
    public void onClick(View v) {
        var dialog = owner;
        dialog.psInput.setText("");
        dialog.inputMethodManager.toggleSoftInput(0, 2);
    }
}

/*
 * Click handler that dismisses its owning account dialog on every tap, whichever view was clicked.
 */
package app.dialog;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    public final ChangeAccountDialog owner;

    public CancelClickListener(
        ChangeAccountDialog changeAccountDialog) {
        this.owner = changeAccountDialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}

/*
 * Dismisses the owning account dialog on click, the same as the cancel handler, ignoring which
 * view was tapped.
 */
package app.dialog;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

    public final ChangeAccountDialog owner;

    public CloseClickListener(
        ChangeAccountDialog changeAccountDialog) {
        this.owner = changeAccountDialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}

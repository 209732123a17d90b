/*
 * Dismiss handler for IntroPopup that dismisses the window and drops the popup's window and
 * content references. It then passes the mask view to LanguageUtils.setViewState with both flags
 * true.
 */
package app.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.coorchice.library.SuperTextView;

import language.LanguageUtils;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final IntroPopup introPopup;
    public final View view;

    public PopupDismissListener(IntroPopup introPopup, SuperTextView view) {
        this.introPopup = introPopup;
        this.view = view;
    }

    @Override
    public final void onDismiss() {
        if (introPopup.popupWindow != null) {
            introPopup.popupWindow.dismiss();
        }
        // Once both fields are null, a later onDismiss skips the dismiss call above.
        introPopup.popupWindow = null;
        introPopup.contentView = null;
        if (view != null) {
            LanguageUtils.setViewState(view, true, true);
        }
    }
}

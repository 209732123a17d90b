/*
 * Builds a full-screen popup showing an intro text from an inflated layout, without showing it.
 * When the popup is dismissed, PopupDismissListener clears this object's fields and restores the
 * mask view passed in.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.luckyhk.tv.R;

public final class IntroPopup {
    public PopupWindow popupWindow;
    public View contentView;

    public IntroPopup(Context context, SuperTextView mask, String text) {
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.movies_details_intro_layout, null);

        TextView textView = contentView.findViewById(R.id.movies_details_intro_text_v);
        textView.setText(text);

        // Width and height -1 are MATCH_PARENT, so the popup covers the whole window.
        popupWindow = new PopupWindow(contentView, -1, -1);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setTouchable(true);
        // An empty bitmap drawable as background, together with outsideTouchable and focusable,
        // lets touches outside the content and the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        popupWindow.setOnDismissListener(new PopupDismissListener(this, mask));
    }
}

/*
 * Builds a popup holding one horizontal row of five focusable square keys, each 56dp and without
 * text at first. All keys share one click listener. A click dismisses the popup, looks the
 * letter's index up in the fragment's pinyin keys and then its zhuyin keys, and passes the letter
 * and index to onKeyInput. xOffset and yOffset are kept for whoever shows the popup.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.dalretix.SearchFragment;

/**
 * The T9 letter popup of the CR search keypad: a row of five keys over the pressed T9 key. A
 * click types the letter through SearchFragment.onKeyInput and closes the popup.
 */
public final class T9Popup {
    public PopupWindow popupWindow;
    public View contentView;
    public TextView[] keyViews;
    public SearchFragment fragment;
    public KeyClickListener listener;
    public int xOffset;
    public int yOffset;

    public T9Popup(SearchFragment fragment) {
        this.fragment = fragment;
        Context context = fragment.getContext();
        int keySize = (int) (56 * context.getResources().getDisplayMetrics().density);
        listener = new KeyClickListener(this);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        keyViews = new TextView[5];
        for (int i = 0; i < keyViews.length; i++) {
            TextView key = new TextView(context);
            key.setGravity(Gravity.CENTER);
            key.setTextColor(Color.WHITE);
            key.setTextSize(22);
            key.setFocusable(true);
            key.setOnClickListener(listener);
            row.addView(key, new LinearLayout.LayoutParams(keySize, keySize));
            keyViews[i] = key;
        }
        contentView = row;
        // The width is exactly five keys: at density 2 each key is 112 pixels and the window 560
        // by 112. The last argument makes the window focusable so the keys can take focus.
        popupWindow = new PopupWindow(row, keySize * keyViews.length, keySize, true);
        // The row is centred on the pressed key.
        xOffset = keySize * 2;
        yOffset = 0;
    }

    public static final class KeyClickListener implements View.OnClickListener {
        public T9Popup owner;

        public KeyClickListener(T9Popup owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            T9Popup popup = owner;
            // With no owner or fragment the click is ignored and the popup stays open.
            if (null == popup || null == popup.fragment) return;
            String letter = ((TextView) v).getText().toString();
            // Dismissed before the empty check, so a key without text still closes the popup but
            // types nothing.
            popup.popupWindow.dismiss();
            if (TextUtils.isEmpty(letter)) return;
            // The position is the letter's index in the full keypad, as a full-keypad click gives.
            SearchFragment fragment = popup.fragment;
            int position = indexOf(fragment.pinyinKeys, letter);
            // Pinyin keys win when a letter is in both; a letter in neither closes the popup with
            // no input.
            if (position < 0) position = indexOf(fragment.zhuyinKeys, letter);
            if (position < 0) return;
            fragment.onKeyInput(v, letter, position);
        }

        private static int indexOf(String[] keys, String letter) {
            if (null == keys) return -1;
            for (int i = 0; i < keys.length; i++) {
                // Case is ignored, so a key showing "a" matches "A" in the keypad.
                if (letter.equalsIgnoreCase(keys[i])) return i;
            }
            return -1;
        }
    }
}

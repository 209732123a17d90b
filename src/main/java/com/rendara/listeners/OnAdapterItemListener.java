/*
 * The callback contract list adapters use to report clicks, long clicks, selection changes and key
 * presses on an item. Each event carries the item's adapter position.
 */
package com.rendara.listeners;

import android.view.KeyEvent;
import android.view.View;

/**
 * Item events of the app's list adapters.
 */
public interface OnAdapterItemListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);

    void onItemSelected(View view, int position);

    void onItemKeyCode(View view, int keyCode, KeyEvent event, int position);
}

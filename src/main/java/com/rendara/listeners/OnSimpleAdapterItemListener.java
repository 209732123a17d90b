/*
 * Ignores every OnAdapterItemListener event by default. A subclass overrides only the events it
 * needs, for example just onItemClick for a plain list, and the rest stay silent.
 */
package com.rendara.listeners;

import android.view.KeyEvent;
import android.view.View;

/**
 * OnAdapterItemListener with empty bodies, for listeners that need only some events.
 */
public abstract class OnSimpleAdapterItemListener implements OnAdapterItemListener {
    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onItemSelected(View view, int position) {
    }

    @Override
    public void onItemKeyCode(View view, int keyCode, KeyEvent event, int position) {
    }
}

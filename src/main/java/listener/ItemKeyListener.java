/*
 * Called by list adapters for key events on a row, with its position.
 */
package listener;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key events of a list row, reported by the live list adapters (app.focus) with the row position.
 */
public interface ItemKeyListener {

    void onItemKey(View view, int position, KeyEvent event, int keyCode);
}

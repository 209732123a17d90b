/*
 * Called by list adapters when a row gains or loses focus, with its position.
 */
package listener;

import android.view.View;

/**
 * Focus changes of a list row, reported by the live list adapters (app.focus) with the row position.
 */
public interface ItemFocusListener {

    void onFocusChange(View view, int position, boolean hasFocus);
}

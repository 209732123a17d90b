/*
 * A Runnable whose kind picks the move; kind 4 needs a JsWindowEx as target, and any other kind is
 * ignored.
 */
package tasks;

import app.ui.JsWindowEx;

/**
 * Posted moves inside the episode side panel. kind 4: from the page tabs down into the episode grid, at
 * the current episode of the page (its first item when the episode is on another page).
 */
public final class ScrollTask implements Runnable {
    public final int kind;
    public final Object target;

    public ScrollTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                JsWindowEx window = (JsWindowEx) target;
                // focusOffset is read when the task runs, not when it is posted, so it must
                // already hold the item's index. Selecting it before requestFocus makes focus land
                // on that item.
                window.itemsView.setSelectedPosition(window.focusOffset);
                window.itemsView.requestFocus();
                break;
            }
            default:
                break;
        }
    }
}

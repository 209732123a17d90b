/*
 * Each kind maps to one static LiveAct step run on the given activity, and any other kind does
 * nothing, so one runnable type can be posted for both steps.
 */
package app.live.ui;

import com.renbevia.live.LiveAct;

/**
 * Posted to a list of the live channel popup. kind 0 makes the EPG list focusable (the first-open
 * EPG step of showListWindow); kind 1 moves focus to the first channel row.
 */
public final class FocusRunnable implements Runnable {

    public final LiveAct activity;
    public final int kind;

    public FocusRunnable(LiveAct activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LiveAct.focusEpgList(activity);
                break;
            case 1:
                LiveAct.selectFirstChal(activity);
                break;
            default:
                break;
        }
    }
}

/*
 * Carries an activation verdict from a background listener onto the UI thread of MainActivity. A
 * lost activation ends the activity with RESULT_OK and asId as the INFO_KEY extra. A live one
 * posts message 50 to the activity's second handler.
 */
package actions;

import android.app.Activity;
import android.content.Intent;

import com.models.belvidor.newvod.MainActivity;
import com.rendara.utils.Utils;

/**
 * The activation result of the CR catalogue, on the UI thread: a lost activation closes the screen
 * and hands its message to home under INFO_KEY (as the other screens do), a live one re-checks
 * the start screen (message 50).
 */
public final class ActRunnable implements Runnable {
    public final MainActivity.MainActListener listener;
    public final boolean isPg;
    public final String asId;

    public ActRunnable(MainActivity.MainActListener listener, boolean isPg, String asId) {
        this.listener = listener;
        this.isPg = isPg;
        this.asId = asId;
    }

    @Override
    public void run() {
        MainActivity activity = listener.activity;
        // A null activity means there is no screen left to close or notify, so the verdict is
        // dropped.
        if (activity == null) {
            return;
        }
        if (!isPg) {
            Intent intent = new Intent();
            intent.putExtra("INFO_KEY", asId);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Utils.sendMsg(MainActivity.getHandler2(activity), 50);
        }
    }
}

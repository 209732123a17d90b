/*
 * Key events go straight to LiveAct.onKindKey with the activity, position and keyCode; the
 * KeyEvent itself is not passed on.
 */
package app.live.ui;

import android.view.KeyEvent;
import android.view.View;

import com.renbevia.live.LiveAct;

import io.reactivex.functions.Consumer;
import listener.ItemKeyListener;

/**
 * Keys on the kind column of the live channel popup, and the error path of a number zap, which
 * clears the typed digits.
 */
public final class ListKeyListener implements ItemKeyListener, Consumer<Throwable> {

    public final LiveAct activity;

    public ListKeyListener(LiveAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemKey(View view, int position, KeyEvent event, int keyCode) {
        LiveAct.onKindKey(activity, position, keyCode);
    }

    @Override
    public final void accept(Throwable error) {
        error.printStackTrace();
        // Clearing the typed digits after a failure lets the next key press start a new number.
        LiveAct.clearKeyBuffer(activity);
    }
}

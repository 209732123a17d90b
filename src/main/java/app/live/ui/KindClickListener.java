/*
 * One object serves both columns: clicks and keys go straight to static LiveAct handlers with the
 * activity and position, while position changes and selections are not acted on.
 */
package app.live.ui;

import android.view.KeyEvent;
import android.view.View;

import com.renbevia.live.LiveAct;

import app.listener.ItemClickListener;
import listener.ItemKeyListener;

/**
 * Clicks on the kind column and keys on the EPG column of the live channel popup.
 */
public final class KindClickListener implements ItemClickListener, ItemKeyListener {

    public final LiveAct activity;

    public KindClickListener(LiveAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View selview, int position) {
        LiveAct.onKindClick(activity, position);
    }

    @Override
    public final void onPositionChanged(int id, int position) {
    }

    @Override
    public final void onPositionSelected(int position) {
    }

    @Override
    public final void onItemKey(View view, int position, KeyEvent event, int keyCode) {
        // The KeyEvent itself is not passed on; only the position and keyCode reach
        // LiveAct.onEpgKey.
        LiveAct.onEpgKey(activity, position, keyCode);
    }
}

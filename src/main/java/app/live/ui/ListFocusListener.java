/*
 * One instance also serves as the Rx map step and the subscriber of a search: apply passes the
 * result through unchanged and accept acts on it.
 */
package app.live.ui;

import android.view.View;

import com.rendara.utils.AppAdapter;
import com.rendara.utils.Utils;
import com.renbevia.live.LiveAct;
import com.melmeria.datas.CmdDatas;

import app.epg.ForeshowLoader;
import app.listener.ItemClickListener;
import app.vod.sync.VodLoadOrKeyTask;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import listener.ItemFocusListener;

/**
 * Focus changes on the channel column and clicks on the EPG column of the live channel popup, and
 * the end of a channel search: a number search gives the index of the channel in the first kind
 * (-1 when there is none), a voice search a command (CmdDatas).
 */
public final class ListFocusListener implements ItemFocusListener, ItemClickListener, Function<Object, Object>,
    Consumer<Object> {

    public final LiveAct activity;

    public ListFocusListener(LiveAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, int position, boolean hasFocus) {
        LiveAct.onChalFocusChange(activity, view, position, hasFocus);
    }

    @Override
    public final void onItemClick(View selview, int position) {
        LiveAct.playBackEpg(activity, position);
    }

    @Override
    public final void onPositionChanged(int id, int position) {
    }

    @Override
    public final void onPositionSelected(int position) {
    }

    /**
     * The result goes on unchanged to the main thread, where accept acts on it.
     */
    @Override
    public final Object apply(Object result) {
        return result;
    }

    /**
     * A voice command (UP, DOWN, SWITCH name) runs on the screen. A number search clears the typed
     * digits; a found channel becomes the playing channel of the first kind and plays.
     */
    @Override
    public final void accept(Object result) {
        if (result instanceof CmdDatas) {
            // The command task is subscribed with no observer, so its outcome is not looked at
            // here.
            Observable.create(new VodLoadOrKeyTask(activity, result, 0)).subscribe();
            return;
        }
        // The digits are cleared before the -1 check, so a failed number search also empties the
        // buffer.
        LiveAct.clearKeyBuffer(activity);
        int index = (Integer) result;
        if (index < 0) {
            return;
        }
        AppAdapter ad = AppAdapter.getInstance();
        // The current kind is copied to PREV-KIND before anything changes, so the kind shown
        // before the jump is kept.
        ad.saveStr("PREV-KIND", ad.getStr("CUR-KIND"));
        // The first kind is stored only when pageCount shows another kind was current, but
        // pageIndex and currentDay are always set. Example: index 5 found while kind 2 is shown
        // sets pageCount and pageIndex to 0 and currentDay to 5, then JUMP_CHAL is sent.
        if (ForeshowLoader.pageCount != 0) {
            ForeshowLoader.pageCount = 0;
            ad.saveStr("CUR-KIND", ForeshowLoader.kinds.get(0).getName());
        }
        ForeshowLoader.pageIndex = 0;
        ForeshowLoader.currentDay = index;
        Utils.sendMsg(LiveAct.mHandler, LiveAct.MessageHandler.JUMP_CHAL);
    }
}

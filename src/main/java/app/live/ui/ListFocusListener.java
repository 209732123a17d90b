package app.live.ui;

import android.view.View;

import com.rendara.utils.AppAdapter;
import com.rendara.utils.Utils;
import com.renbevia.live.LiveAct;
import com.vallarex.live.Chal;

import java.util.List;

import app.epg.ForeshowLoader;
import app.listener.ItemClickListener;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import listener.ItemFocusListener;

/**
 * Focus changes on the channel column and clicks on the EPG column of the live channel popup, and
 * the two steps of a channel search (number keys or voice): apply turns a result into the index of
 * the channel in the first kind (-1 when there is none), accept plays that channel.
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
     * An Integer is already an index. A Chal or a channel name is looked up in the first kind.
     */
    @Override
    public final Object apply(Object result) {
        if (result instanceof Integer) {
            return result;
        }
        List<Chal> chals = ForeshowLoader.chalCache.getOrDefault(ForeshowLoader.kinds.get(0).getName(), null);
        if (result instanceof Chal) {
            return chals.indexOf(result);
        }
        String name = String.valueOf(result);
        for (int i = 0; i < chals.size(); i++) {
            Chal chal = chals.get(i);
            if (name.equals(chal.getName()) || name.equals(chal.getShowName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The typed digits are cleared; a found channel becomes the playing channel of the first kind
     * and plays.
     */
    @Override
    public final void accept(Object result) {
        LiveAct.clearKeyBuffer(activity);
        int index = (Integer) result;
        if (index < 0) {
            return;
        }
        AppAdapter ad = AppAdapter.getInstance();
        ad.saveStr("PREV-KIND", ad.getStr("CUR-KIND"));
        if (ForeshowLoader.pageCount != 0) {
            ForeshowLoader.pageCount = 0;
            ad.saveStr("CUR-KIND", ForeshowLoader.kinds.get(0).getName());
        }
        ForeshowLoader.pageIndex = 0;
        ForeshowLoader.currentDay = index;
        Utils.sendMsg(LiveAct.mHandler, LiveAct.MessageHandler.JUMP_CHAL);
    }
}

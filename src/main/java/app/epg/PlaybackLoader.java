package app.epg;

import android.content.Context;

import com.vallarex.playback.EpgObj;
import com.renbevia.playback.PlayBackAct;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PlaybackLoader {

    public ArrayList chals;

    public ArrayList weekDates;

    public l.b_2<String, l.b_2<String, List<EpgObj>>> epgCache;

    public int dayCount;

    public j8.b_2 pendingTask;
    public j8.b_2 epgTask;

    public AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * 获取指定频道、日期的回看信息
     *
     * @param context    上下文
     * @param channelName    频道标识
     * @param dateKey    日期标识
     * @param listener  操作结果监听
     * @param consumer 完成页面动作的处理
     */
    public void loadEpg(Context context, String channelName, String dateKey, i8.f_2 listener, PlayBackAct.EpgConsumer consumer) {
        // Only one EPG load is held. The previous task gets a() and is dropped before a new one
        // starts.
        final j8.b_2 task = epgTask;
        if (task != null) {
            task.a();
            epgTask = null;
        }

        i8.b_2 observable = new p8.b_2<>(new EpgFetchTask(this, channelName, dateKey, context))
                .o(v8.a_2.b).d(100L, TimeUnit.MILLISECONDS).j(listener);

        // Without a consumer, only the listener is attached.
        if (consumer != null) {
            observable = observable.g(consumer, n8.a_2.d, n8.a_2.c);
        }
        epgTask = observable.k();
    }
}

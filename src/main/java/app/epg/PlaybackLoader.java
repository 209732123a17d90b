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

    public androidx.collection.ArrayMap<String, androidx.collection.ArrayMap<String, List<EpgObj>>> epgCache;

    public int dayCount;

    public io.reactivex.disposables.Disposable loadTask;
    public io.reactivex.disposables.Disposable epgTask;
    public Object currentRequest;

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
    public void loadEpg(Context context, String channelName, String dateKey, io.reactivex.Scheduler listener, PlayBackAct.EpgConsumer consumer) {
        // Only one EPG load is held. The previous task is disposed and dropped before a new one
        // starts.
        final io.reactivex.disposables.Disposable task = epgTask;
        if (task != null) {
            task.dispose();
            epgTask = null;
        }

        io.reactivex.Observable observable = io.reactivex.Observable.create(new EpgFetchTask(this, channelName, dateKey, context))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).delay(100L, TimeUnit.MILLISECONDS).observeOn(listener);

        // Without a consumer, only the listener is attached.
        if (consumer != null) {
            observable = observable.doOnNext(consumer);
        }
        epgTask = observable.subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(),
                io.reactivex.internal.functions.Functions.emptyConsumer());
    }
}

/*
 * Acts as an RxJava source that either replays a voice command as remote key presses on a live
 * screen or refreshes VOD data. It also acts as a Consumer that cancels a load by key. The refresh
 * clears the cached movie table and merges three computation-scheduled loaders: VOD kinds,
 * recommend tags and channels. It then blocks the subscribing thread on a one-slot queue until the
 * queue is signaled, and after that emits TRUE and completes. The error handler fills the queue,
 * and the queue is also handed to the completion action.
 */
package app.vod.sync;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import database.DbManager;

/**
 * The kind passed to subscribe() picks the work: 1 reloads VOD data, and any other value runs a voice
 * command on a LiveAct. accept() ignores kind.
 */
public final class VodLoadOrKeyTask implements io.reactivex.functions.Consumer, io.reactivex.ObservableOnSubscribe {
    public final int kind;
    public final Object target;
    public final Object arg;
    public VodLoadOrKeyTask(final Object target,final Object arg,int kind){
        this.kind=kind;
        this.target=target;
        this.arg=arg;
    }

    @Override
    public final void subscribe(final io.reactivex.ObservableEmitter emitter) {
        switch(kind){
            default:
                final com.renbevia.live.LiveAct _this = (com.renbevia.live.LiveAct)target;
                final com.melmeria.datas.CmdDatas datas = (com.melmeria.datas.CmdDatas)arg;
                // Only the first token picks the action; for SWITCH, the second token is passed on
                // as the number to play.
                final String cmd = datas.cmdTexts[0];
                int action = -1;
                // Each hash case is confirmed with equals, so only the exact strings UP, DOWN and
                // SWITCH match. Any other command leaves action at -1, and no key is sent.
                switch (cmd.hashCode()) {
                    case 2715:
                        if (cmd.equals("UP")) {
                            action = 1;
                            break;
                        }
                        break;
                    case 2104482:
                        if (cmd.equals("DOWN")) {
                            action = 2;
                            break;
                        }
                        break;
                    case -1836143820:
                        if (cmd.equals("SWITCH")) {
                            action = 0;
                            break;
                        }
                        break;
                }
                switch (action) {
                    case 1:{
                        // Each command sends a full press as a down event followed by an up event,
                        // with a null KeyEvent. UP sends keycode 20 (KEYCODE_DPAD_DOWN) and DOWN
                        // sends 19 (KEYCODE_DPAD_UP).
                        _this.onKeyDown(20, null);
                        _this.onKeyUp(20, null);
                        break;
                    }
                    case 2:{
                        _this.onKeyDown(19, null);
                        _this.onKeyUp(19, null);
                        break;
                    }
                    case 0:{
                        _this.startNumPlayTask(datas.cmdTexts[1]);
                        break;
                    }
                }
                // This path emits no item; it only completes, and only if the subscriber is still
                // attached.
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
                break;
            case 1:
                final vod.page.VodListRepository repo = (vod.page.VodListRepository)target;
                final Context context=(Context)arg;
                System.currentTimeMillis();
                // Every movie in the cache database is removed before the loaders run.
                com.vellanex.data.db.VodMovieDao vodMovieDao1 = DbManager.getInstance().cache.daoSession.getVodMovieDao();
                vodMovieDao1.deleteAll();
                final ArrayList list = new ArrayList<>();
                vod.page.VodListRepository vodListRepository = vod.page.VodListRepository.getInstance();
                app.state.VodFilterParams params = new app.state.VodFilterParams();
                params.method = "1-1-33";
                params.uiPage = "VodHelper";
                params.active = true;
                app.loader.VodKindLoader vodKindLoader = new app.loader.VodKindLoader(vodListRepository, AppSession.getInstance(), context, params);
                // The kind loader and the tag loader retry through NetworkState; the channel fetch
                // has no retry.
                io.reactivex.Observable map = io.reactivex.Observable.create(vodKindLoader).retryWhen(new subtitle2.NetworkState());
                io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();
                list.add(map.subscribeOn(scheduler));

                vod.page.RecommendTagLoader recommendTagLoader = new vod.page.RecommendTagLoader(repo, context);
                list.add(io.reactivex.Observable.create(recommendTagLoader).retryWhen(new subtitle2.NetworkState()).subscribeOn(scheduler));

                app.epg.ChannelFetch channelFetch = new app.epg.ChannelFetch(context, false);
                list.add(io.reactivex.Observable.create(channelFetch).subscribeOn(scheduler));

                list.size();

                // A capacity of 1 is enough because a single signal releases the waiting thread.
                final LinkedBlockingQueue queue = new LinkedBlockingQueue<>(1);
                final io.reactivex.functions.Consumer errorConsumer = new app.epg.ChannelMapper(1);
                io.reactivex.Observable.merge(list)
                        .subscribe(new io.reactivex.internal.observers.LambdaObserver<>(new vod.page.ResultConsumer(0), new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                try {
                                    errorConsumer.accept(t);
                                } finally {
                                    queue.offer(Boolean.TRUE);
                                }
                            }
                        }, new vod.page.VoiceResultHandler(queue), io.reactivex.internal.functions.Functions.emptyConsumer()));
                // Wait until the subscriber signals through the queue
                try {
                    // This blocks the subscribing thread. An exception here is swallowed, and the
                    // method goes on to emit TRUE as if loading had finished.
                    queue.take();
                } catch (Exception e) {}


                System.currentTimeMillis();
                if (!emitter.isDisposed()) {
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                }
                break;
            }
    }

    @Override
    public final void accept(final Object error) {
        ((AppSession) target).cancelLoad((String)arg);
    }
}

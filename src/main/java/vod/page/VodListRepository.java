/*
 * Holds a lazily created shared repository whose loadMovies chains a VodDispatchHandler source
 * into VodMovieListMapper on the io scheduler. The nested NetSpeedTask samples the device's
 * received byte count about once a second and posts a formatted speed string to a player handler
 * until stop is called.
 */
package vod.page;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;

import app.loader.UrlResolver;
import app.loader.VodMovieListMapper;
import app.auth.AuthSession;
import app.state.VodFilterParams;
import app.vod.handlers.VodDispatchHandler;
import app.vod.sync.AppSession;

import com.rendara.utils.Utils;
import com.models.vod.fragments.DetailsPageEx;
import com.prinolix.db.datas.VodMovie;

import java.text.DecimalFormat;
import java.util.List;

public final class VodListRepository extends UrlResolver {

    public static VodListRepository instance;

    /**
     * Creates the instance on first use, checking again inside the class lock.
     */
    public static VodListRepository getInstance() {
        if (instance == null) {
            synchronized (VodListRepository.class) {
                if (instance == null) {
                    instance = new VodListRepository();
                }
            }
        }
        return instance;
    }

    /**
     * lifecycle is cast to AppSession, so any other AuthSession type throws when the chain is
     * built.
     */
    public io.reactivex.Observable<List<VodMovie>> loadMovies(AuthSession lifecycle, Context context, VodFilterParams filterParams) {
        return io.reactivex.Observable.create(new VodDispatchHandler(5, filterParams)).flatMap(new VodMovieListMapper(this,
                (AppSession) lifecycle, context, filterParams)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public static final class NetSpeedTask implements Runnable {

        /**
         * Checked at the top of each loop pass, so after stop() the loop ends once the current
         * sleep returns.
         */
        public boolean running;
        public Handler handler;

        public NetSpeedTask(DetailsPageEx.PlayerHandler handler) {
            this.handler = handler;
        }

        public final void stop() {
            this.running = false;
            this.handler = null;
        }

        @Override
        public void run() {
            this.running = true;
            long oldTotals = 0L;
            long oldTime = 0L;
            StringBuilder sb = new StringBuilder();
            try {
                while (this.running) {
                    long newTotals = TrafficStats.getTotalRxBytes();
                    long mewTime = System.currentTimeMillis();
                    long timedelta;
                    // When no new bytes arrived, the builder is not cleared, so the previous speed
                    // text is posted again.
                    if (newTotals - oldTotals != 0L && (timedelta = mewTime - oldTime) != 0L) {
                        sb.setLength(0);
                        // Integer steps, e.g. 2,048,000 bytes in 1000 ms gives 2048 * 1000 / 1024
                        // = 2000 KB/s, which reaches 1000 and becomes 2000 / 1024 = "1.95MB/S".
                        long speed = (newTotals - oldTotals) / timedelta * 1000L / 1024L;
                        if (speed >= 1000L) {
                            DecimalFormat decimalFormat = new DecimalFormat("#.##");
                            double temp = (double) speed / 1024D;
                            sb.append(decimalFormat.format(temp));
                            sb.append("MB/S");
                        } else {
                            sb.append(speed);
                            sb.append("KB/S");
                        }
                    }
                    // The text is posted with code 37, and on the first pass, before any sample,
                    // it is an empty string.
                    Utils.sendMsg(this.handler, sb.toString(), 37);
                    Thread.sleep(1000L);
                    oldTotals = newTotals;
                    oldTime = mewTime;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on normal exit and after any exception, including an interrupt during
                // sleep, and clears the handler so no later posts reach it.
                stop();
            }
        }
    }
}

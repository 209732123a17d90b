/*
 * Keeps one app-wide session on top of AuthSession, created lazily and dropped again by release2,
 * and tracks background downloads by key. startLoad subscribes a DownloadToFileTask on the
 * computation scheduler and stores its handle under the key in pending, while cancelLoad removes
 * and disposes it. Both are synchronized on the instance, so the map sees one change at a time.
 * release2 tears down the inherited caches, tasks, executors and shared helpers and then clears
 * sInstance, so the next getInstance call builds a fresh session.
 */
package app.vod.sync;

import android.content.Context;

import com.rendara.data.RelativeAppHelper;
import com.rendara.data.UsrInfo;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.HostUtil;
import com.rendara.utils.OKHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import app.auth.AuthSession;

public final class AppSession extends AuthSession {
    public static AppSession sInstance;
    public io.reactivex.disposables.Disposable subscription;
    /**
     * Maps a download key to its SerialDisposable; while a key is present, startLoad ignores
     * further requests with that key.
     */
    public final HashMap pending = new HashMap<>();

    /**
     * Double-checked lock, so concurrent first callers share one instance.
     */
    public static AppSession getInstance() {
        if (sInstance == null) {
            synchronized (AppSession.class) {
                if (sInstance == null) {
                    sInstance = new AppSession();
                }
            }
        }
        return sInstance;
    }

    /**
     * Cancels in-flight futures with interruption, and loader tasks, before shutting the executors
     * down, so queued work is stopped rather than left to run against cleared state. initialized
     * is reset and sInstance cleared near the end, so later getInstance calls create a new session
     * instead of returning this torn-down one.
     */
    public final void release2() {
        AuthSession.Cache cache = this.cache;
        if (cache != null) {
            cache.entries.clear();
            cache.owner = null;
            this.cache = null;
        }
        ArrayList arrayList = this.items;
        if (arrayList != null) {
            arrayList.clear();
            this.items = null;
        }
        androidx.collection.ArrayMap hashMapCompat = this.futures;
        if (hashMapCompat != null) {
            Iterator it = hashMapCompat.keySet().iterator();
            while (true) {
                Iterator keyIterator = it;
                if (!keyIterator.hasNext()) {
                    break;
                }
                String str = (String) keyIterator.next();
                Future future = (Future) this.futures.getOrDefault(str, null);
                if (future != null) {
                    future.cancel(true);
                }
            }
            this.futures.clear();
            this.futures = null;
        }
        androidx.collection.ArrayMap hashMapCompat2 = this.loaders;
        if (hashMapCompat2 != null) {
            Iterator it2 = hashMapCompat2.keySet().iterator();
            while (true) {
                Iterator keyIterator2 = it2;
                if (!keyIterator2.hasNext()) {
                    break;
                }
                String str2 = (String) keyIterator2.next();
                AuthSession.LoadTask loadTask = (AuthSession.LoadTask) hashMapCompat2.getOrDefault(str2, null);
                if (loadTask != null) {
                    loadTask.cancel();
                }
            }
            hashMapCompat2.clear();
            this.loaders = null;
        }
        ArrayList arrayList2 = this.items;
        if (arrayList2 != null) {
            arrayList2.clear();
            this.items = null;
        }
        ExecutorService executorService = this.ioExecutor;
        if (executorService != null) {
            executorService.shutdownNow();
            this.ioExecutor = null;
        }
        ExecutorService executorService2 = this.netExecutor;
        if (executorService2 != null) {
            executorService2.shutdownNow();
            this.netExecutor = null;
        }
        stopLoading(true);
        clearListeners();
        UsrInfo usrInfo = this.usrInfo;
        if (usrInfo != null) {
            usrInfo.release();
            this.usrInfo = null;
        }
        HostUtil hostUtil = this.hostUtil;
        if (hostUtil != null) {
            hostUtil.release();
            this.hostUtil = null;
        }
        this.hostConfig = null;
        this.deviceInfo = null;
        this.appSecret = null;
        this.sessionInfo = null;
        ArrayList arrayList3 = this.headers;
        if (arrayList3 != null) {
            arrayList3.clear();
            this.headers = null;
        }
        AppAdapter appAdapter = this.adapter;
        if (appAdapter != null) {
            appAdapter.release();
            this.adapter = null;
        }
        // These shared helper singletons are released too, which affects the whole app, not only
        // this session.
        OKHttpUtils.getIns().release();
        RelativeAppHelper.Ins().release();
        initialized = false;
        io.reactivex.disposables.Disposable disposable = this.subscription;
        if (disposable != null) {
            disposable.dispose();
            this.subscription = null;
        }
        sInstance = null;
    }

    /**
     * The handle is stored in pending before subscribing, so the key is claimed before the
     * download starts, and the SerialDisposable then holds the subscription. Errors and
     * termination go to tasks built with this session and the key. str is the pending key; both
     * str2 and str are passed to DownloadToFileTask.
     */
    public final synchronized void startLoad(Context context, String str, String str2) {
        HashMap hashMap = this.pending;
        if (hashMap == null || hashMap.containsKey(str)) {
            return;
        }
        io.reactivex.Observable observable = io.reactivex.Observable.create(new DownloadToFileTask(context, str2, str)).subscribeOn(io.reactivex.schedulers.Schedulers.computation());
        io.reactivex.disposables.SerialDisposable handle = new io.reactivex.disposables.SerialDisposable();
        hashMap.put(str, handle);
        handle.set(observable.doOnError(new VodLoadOrKeyTask(this, str, 0)).doFinally(new AreaListOrDeleteTask(this, str, 0)).subscribe());
    }

    /**
     * An unknown key, or a null pending map, is a no-op; otherwise the key is freed and its
     * download subscription disposed.
     */
    public final synchronized void cancelLoad(String str) {
        HashMap hashMap = this.pending;
        if (hashMap != null) {
            io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) hashMap.remove(str);
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }
}

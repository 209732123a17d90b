/*
 * Drives the user's session. init and startLogin queue logins on the single-thread executor. login
 * builds the request, hands the answer to LoginParser and passes the results to actListeners,
 * inherited like loggedIn and busy. A successful login schedules the next refresh on netExecutor
 * and downloads any offered updates. loginFuture and refreshFuture change only under this object's
 * lock, and the same netExecutor runs the speed report of showSpinner.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.net.TrafficStats;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.JsonObject;
import com.luckyhk.tv.R;
import com.rendara.data.Dev;
import com.rendara.data.HttpResult;
import com.rendara.data.UpdateApp;
import com.rendara.data.UsrInfo;
import com.rendara.interfaces.OnSpeedListener;
import com.rendara.listeners.OnSimpleActListener;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.HostUtil;
import com.rendara.utils.MLog;
import com.rendara.utils.OKHttpUtils;
import com.rendara.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import account.AccountClient;
import core.SessionBase;
import io.reactivex.disposables.Disposable;
import login.data.LoginParser;

/**
 * The login/session engine. A login POSTs {method, client_id, password, token, sn, mac, app_id,
 * app_key, dev_type} as JSON to the current API host, LoginParser applies the answer to UsrInfo,
 * and the listeners hear onAct, then on success onToken, onImg, onInfo and onUpdate. Before the
 * token runs out (LoginParser's expireDelay) an auto-login session refreshes it with method 1-1-2.
 * The session headers carry the user id, the token and the app key.
 */
public class AuthSession extends SessionBase {
    private static final String TAG = "AuthSession";

    public static final class Cache {
        public final HashMap<String, Object> entries = new HashMap<>();
        public Object owner;
    }

    public static class LoadTask {
        public volatile boolean cancelled;

        public void cancel() {
            cancelled = true;
        }
    }

    public Cache cache = new Cache();
    public ArrayList items = new ArrayList();
    public ArrayMap<String, Future> futures = new ArrayMap<>();
    public ArrayMap<String, LoadTask> loaders = new ArrayMap<>();
    public ExecutorService ioExecutor = Executors.newCachedThreadPool();
    /**
     * Declared as ExecutorService but created as a scheduled one; scheduleRefresh and showSpinner
     * cast it back, so it must stay scheduled.
     */
    public ExecutorService netExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Single thread, so queued logins run strictly one after another.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public UsrInfo usrInfo = UsrInfo.Ins();
    public HostUtil hostUtil = HostUtil.Ins();
    public Object hostConfig;
    public Object deviceInfo;
    public Object appSecret;
    public Object sessionInfo;
    public ArrayList headers = new ArrayList();
    public AppAdapter adapter = AppAdapter.getInstance();
    /**
     * The pending login queued by startLogin, replaced or cancelled only under this object's lock.
     */
    public Future loginFuture;
    /**
     * stopLoading stops and clears it, so a card login that is still running reports no onPay.
     */
    public AccountClient.LoginTask loginTask;
    public Disposable preloadTask;

    /**
     * Copy-on-write, so the speed timer can iterate while listeners are added or removed from
     * other threads.
     */
    public final CopyOnWriteArrayList<OnSpeedListener> speedListeners = new CopyOnWriteArrayList<>();
    private volatile boolean started;
    /**
     * Ensures the stored user is read from disk at most once; reLogin sets it so that startLogin
     * keeps the credentials already in UsrInfo.
     */
    private volatile boolean userRead;
    /**
     * Off until setAutoLogin(true) is called; while it is off, a successful login schedules no
     * refresh.
     */
    private volatile boolean autoLogin;
    private Future refreshFuture;
    private Future speedFuture;

    /**
     * Reads the stored user. The first login is the home screen's (onNetChanged, once the network
     * is up), so that one start answers the gate once; a call with force logs in again.
     */
    public void init(Activity activity, boolean force) {
        // The check and the set happen together under the lock, so two concurrent non-forced calls
        // start only once.
        synchronized (this) {
            if (started && !force) {
                return;
            }
            started = true;
        }
        // A forced init logs in at once, since startLogin reads the user first; an unforced one
        // only loads the stored user.
        if (force) {
            startLogin(activity.getApplicationContext(), true);
        } else {
            readUser(activity.getApplicationContext());
        }
    }

    public boolean isInitialized() {
        return started;
    }

    /** Logged in with a token that has not run out. */
    public boolean isActivated() {
        return isLoggedIn() && !UsrInfo.Ins().tokenExpired();
    }

    /** Activated and no longer starting up. */
    public boolean isReady() {
        return isActivated() && !busy;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    /**
     * Logs in with the stored credentials on the login executor. A running login is kept unless
     * force is set.
     */
    public void startLogin(Context context, boolean force) {
        final Context ctx = context.getApplicationContext();
        // Checking and replacing loginFuture under the lock keeps at most one login from this
        // method queued.
        synchronized (this) {
            if (loginFuture != null && !loginFuture.isDone()) {
                if (!force) {
                    return;
                }
                // cancel(true) interrupts a login already running on the executor, and the new one
                // is queued behind it.
                loginFuture.cancel(true);
            }
            loginFuture = executor.submit(new Runnable() {
                @Override
                public void run() {
                    // readUser does nothing after the first read, so the credentials passed below
                    // are those currently in UsrInfo.
                    readUser(ctx);
                    login(ctx, ctx.getString(R.string.api_method_login), UsrInfo.Ins().getUsrID(), UsrInfo.Ins().getUsrPS());
                }
            });
        }
    }

    /** Drops the current login and logs in again with the credentials now in UsrInfo. */
    public void reLogin(Activity activity, boolean force) {
        // The token is emptied before the login is queued, so the request sends an empty token
        // with the current id and password.
        loggedIn = false;
        // Marking the user as read keeps readUser from overwriting credentials the caller has just
        // put into UsrInfo.
        userRead = true;
        UsrInfo.Ins().setUsrTOKEN("");
        startLogin(activity.getApplicationContext(), force);
    }

    private void readUser(Context ctx) {
        if (!userRead) {
            userRead = true;
            UsrInfo.Ins().readUserInfo(ctx);
        }
    }

    /**
     * One login call with the given method and credentials, answered through the listeners.
     * Returns LoginParser's verdict.
     */
    public boolean login(Context ctx, String method, String id, String ps) {
        return login(ctx, method, id, ps, true);
    }

    /** As login, but a refusal is told through onAct only when actOnRefusal is set. */
    public boolean login(Context ctx, String method, String id, String ps, boolean actOnRefusal) {
        JsonObject req = new JsonObject();
        req.addProperty("method", method);
        req.addProperty("client_id", id == null ? "" : id);
        req.addProperty("password", ps == null ? "" : ps);
        req.addProperty("token", UsrInfo.Ins().getUsrTOKEN());
        req.addProperty("sn", UsrInfo.Ins().getUsrSN());
        req.addProperty("mac", UsrInfo.Ins().getUsrMAC());
        Dev dev = Dev.Ins();
        req.addProperty("app_id", dev.getAppID());
        req.addProperty("app_key", dev.getAppKey());
        req.addProperty("dev_type", dev.getDevType());
        // The result is returned directly, so the calling thread waits for the answer.
        HttpResult result = OKHttpUtils.getIns().getJsonUrlStrNew(HostUtil.Ins().getCurApiHost(), req.toString(), this, ctx);
        LoginParser parser = new LoginParser(ctx, id, ps);
        boolean ok = parser.parseLogin(result.getResult(), method);
        // loggedIn follows every login's verdict, including refreshes, so a refused refresh marks
        // the session as logged out.
        loggedIn = ok;
        String msg = parser.getMsg();
        MLog.d(TAG, "login " + method + " code=" + parser.getCode() + " msg=" + msg);
        for (OnSimpleActListener l : actListeners) {
            // On success every listener hears onAct; on refusal only when actOnRefusal is set,
            // which is how LoginTask leaves the answer to onPay.
            if (ok || actOnRefusal) {
                l.onAct(ok, msg);
            }
        }
        // The order on success is onAct, then onToken, then onImg and onInfo only for what the
        // parser flags as changed, then the refresh reschedule and update downloads, all on the
        // login's thread.
        if (ok) {
            for (OnSimpleActListener l : actListeners) {
                l.onToken();
            }
            if (parser.isImgChanged()) {
                for (OnSimpleActListener l : actListeners) {
                    l.onImg(AppAdapter.getInstance().getSysImgUrls(ctx));
                }
            }
            if (parser.isNoticeChanged()) {
                for (OnSimpleActListener l : actListeners) {
                    l.onInfo(parser.getNotice(), parser.getNoticeTime());
                }
            }
            // Each successful login reschedules the refresh, so refreshes chain: the refresh login
            // itself schedules the next one.
            scheduleRefresh(ctx, parser.getExpireDelay());
            loadUpdates(ctx, parser.getUpdateApps());
        }
        return ok;
    }

    private synchronized void scheduleRefresh(final Context ctx, long delay) {
        // The earlier refresh is cancelled even when no new one is scheduled below, so at most one
        // refresh is ever pending.
        if (refreshFuture != null) {
            refreshFuture.cancel(false);
            refreshFuture = null;
        }
        // delay is in milliseconds; a delay of 0 or less schedules nothing.
        if (!autoLogin || delay <= 0 || netExecutor == null) {
            return;
        }
        // Example: an expireDelay of 3600000 runs one refresh login an hour later, with the
        // api_method_refresh method.
        refreshFuture = ((ScheduledExecutorService) netExecutor).schedule(new Runnable() {
            @Override
            public void run() {
                login(ctx, ctx.getString(R.string.api_method_refresh), UsrInfo.Ins().getUsrID(), UsrInfo.Ins().getUsrPS());
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /** Downloads each offered package into the cache folder and hands it to onUpdate with its tips. */
    private void loadUpdates(Context ctx, ArrayList<UpdateApp> apps) {
        for (UpdateApp app : apps) {
            if (TextUtils.isEmpty(app.getUrl())) {
                continue;
            }
            // The file is named after the package, so a later download of the same package
            // overwrites the earlier file.
            File apk = new File(ctx.getCacheDir(), app.getPackageName() + ".apk");
            // The download sends the session headers; onUpdate is called only when saveNetToDisk
            // reports success, and it runs on the login thread.
            if (Utils.saveNetToDisk(app.getUrl(), apk, getRequestHeaders(ctx, false))) {
                for (OnSimpleActListener l : actListeners) {
                    l.onUpdate(apk, app.getTips());
                }
            }
        }
    }

    /** Cancels the running login and the token refresh, and stops the speed report. */
    public void stopLoading(boolean interrupt) {
        // Uses the same lock as startLogin and the synchronized scheduleRefresh, so no future is
        // replaced while it is being cancelled.
        synchronized (this) {
            if (loginFuture != null) {
                loginFuture.cancel(interrupt);
                loginFuture = null;
            }
            if (loginTask != null) {
                loginTask.stop();
                loginTask = null;
            }
            if (refreshFuture != null) {
                refreshFuture.cancel(interrupt);
                refreshFuture = null;
            }
        }
        hideSpinner();
    }

    public void addSpeedListener(OnSpeedListener listener) {
        // Duplicates are ignored, so one listener is not told the speed twice per tick.
        if (listener != null && !speedListeners.contains(listener)) {
            speedListeners.add(listener);
        }
    }

    public void delSpeedListener(OnSpeedListener listener) {
        speedListeners.remove(listener);
    }

    public void clearListeners() {
        // Afterwards, logins and the speed timer still run but report to no one.
        actListeners.clear();
        speedListeners.clear();
    }

    /** The session headers: user id, token and app key, under the http_headers_* names. */
    public ArrayMap<String, String> getHeaders(Context context, boolean refresh) {
        // context is used only for the header names; refresh is ignored, so all three getters
        // return the same newly built map.
        return sessionHeaders(context);
    }

    public static ArrayMap<String, String> sessionHeaders(Context context) {
        ArrayMap<String, String> map = new ArrayMap<>();
        UsrInfo info = UsrInfo.Ins();
        // Values are read at call time, so a map built before a login carries the old token.
        map.put(context.getString(R.string.http_headers_userid), info.getUsrID());
        map.put(context.getString(R.string.http_headers_usertoken), info.getUsrTOKEN());
        map.put(context.getString(R.string.http_headers_xapikey), Dev.Ins().getAppKey());
        return map;
    }

    public ArrayMap<String, String> getRequestHeaders(Context context, boolean refresh) {
        return getHeaders(context, refresh);
    }

    public ArrayMap<String, String> buildClient(Context context, boolean refresh) {
        return getHeaders(context, refresh);
    }

    /**
     * An API call by method code (e.g. 1-1-8, the catch-up channels) with the user's id and
     * token; the raw answer, or null when the call failed.
     */
    public String getData(String method) {
        JsonObject req = new JsonObject();
        req.addProperty("method", method);
        req.addProperty("client_id", UsrInfo.Ins().getUsrID());
        req.addProperty("token", UsrInfo.Ins().getUsrTOKEN());
        // Uses the same host and request form as login but sends no password or device fields.
        return OKHttpUtils.getIns().getJsonUrlStrNew(HostUtil.Ins().getCurApiHost(), req.toString(), this, null).getResult();
    }

    /** The current token; with refresh set, an expired token starts a new login first. */
    public String obtainToken(Activity activity, boolean refresh) {
        // The new login is queued, not awaited, so this call still returns the expired token and
        // the new one is seen on a later call.
        if (refresh && UsrInfo.Ins().tokenExpired()) {
            startLogin(activity.getApplicationContext(), false);
        }
        return UsrInfo.Ins().getUsrTOKEN();
    }

    /** Starts reporting the download speed to the speed listeners once a second. */
    public synchronized void showSpinner() {
        // A running report is kept, so repeated calls do not stack timers.
        if (speedFuture != null || netExecutor == null) {
            return;
        }
        // A one-element array lets the timer task update the previous byte count, since a captured
        // local must be effectively final.
        final long[] last = {TrafficStats.getTotalRxBytes()};
        // With an initial delay of 0, the first report comes at once and shows about 0KB/s.
        speedFuture = ((ScheduledExecutorService) netExecutor).scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                long now = TrafficStats.getTotalRxBytes();
                // Bytes received since the last tick, floored at 0 in case the counter goes back;
                // e.g. 2,621,440 bytes in a second shows 2560KB/s.
                long kb = Math.max(0, now - last[0]) / 1024;
                last[0] = now;
                String speed = String.format(Locale.ENGLISH, "%dKB/s", kb);
                for (OnSpeedListener l : speedListeners) {
                    l.onSpeed(speed);
                }
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    public synchronized void hideSpinner() {
        if (speedFuture != null) {
            // cancel(false) lets a tick that is in progress finish its listener calls.
            speedFuture.cancel(false);
            speedFuture = null;
        }
    }

    public Future<?> submit(Runnable task) {
        return ioExecutor.submit(task);
    }
}

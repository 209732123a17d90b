/*
 * Runs the home screen of a TV app. onCreate sets up the shared session once, binds the views,
 * wires shared listeners, starts a startup stream and asks for runtime permissions. When
 * permissions are settled, startInitTasks joins the startup and session streams. Session callbacks
 * in ActListener then drive movie loading, the notice marquee, the ad banner and the payment and
 * activation results. Receivers registered in onStart and removed in onStopped open other screens
 * from broadcasts and keep the clock current. Static accessors share private state with the nested
 * listeners and Rx handlers, and each Disposable field holds at most one running task of its kind.
 */
package com.renbevia;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;

import com.coorchice.library.SuperTextView;
import com.googletranslationer.db.GoogleTranslationer;
import com.rendara.data.Dev;
import com.rendara.data.UsrInfo;
import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.listeners.OnSimpleActListener;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.MLog;
import com.rendara.utils.OKHttpUtils;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.models.vod.fragments.DetailsPageEx;
import com.models.vod.fragments.DalreTixMoviesPageEx;
import com.stx.xhb.androidx.XBanner;
import com.renbevia.crlive.CRLiveAct;
import com.renbevia.live.LiveAct;
import com.renbevia.playback.PlayBackAct;
import com.utils.AppMain;
import com.views.MGlideModule;
import com.views.MarqueeView;
import com.prinolix.db.datas.VodMovie;

import core.SessionBase;
import app.dialog.ChangeAccountDialog;
import app.dialog.LoginTipsDialog;
import app.dialog.MainEntryDialog;
import app.dialog.PayDialog;
import app.dialog.SelectDialog;
import app.dns.FocusEffects;
import app.epg.ForeshowLoader;
import app.vod.sync.StartupTask;
import app.dalretix.DeferredFocusTask2;
import app.dalretix.DeferredFocusTask3;
import app.dalretix.DeferredFocusTask4;
import app.handlers.ErrorOrViewConsumer;
import app.handlers.ResultDispatcher;
import app.handlers.SearchAuthTask;
import language.LanguageUtils;
import helpers.ScaleAnimUtils;
import home.BannerItem;
import home.MovieAdapter;
import prefs.PreferenceStore;
import app.vod.sync.ActionDispatcher;
import app.vod.sync.VodLoadOrKeyTask;
import app.vod.sync.AppSession;
import session.SessionStarter;
import speech.SpeechRecognizerManager;
import speech.SpeechResultSource;
import app.subtitle.SubtitleManager;
import vod.page.VodListRepository;
import widgets.MyDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Zero value used for lengths and comparisons, as in setLength(defaultFlag) and the notice
     * duration check in MessageHandler.
     */
    public static final int defaultFlag = 0x00;

    private native void releaseApp();

    /**
     * Native setup call made in onCreate before the session block. Its boolean result is not read.
     */
    private native boolean init();

    static {
        // Runs when the class is first initialized, so the native library is loaded before init()
        // or any other native method can be called.
        System.loadLibrary("cherry");
    }

    /**
     * Returned by getPageName as this screen's name.
     */
    private static final String TAG = "LuckyHK/Main";
    /**
     * False while a permission request is pending. It becomes true when all permissions are held,
     * when the full set is granted, or when a result arrives with an empty permission array.
     */
    private AtomicBoolean isPermissionOK;
    private final static int PERMISSIONS_CODE = 10086, CHANNLE_ID_PERMISSION_REQ_CODE=10010;
    /**
     * Three permissions are asked for together. onPermissionsGranted counts the granted list
     * against this array's length.
     */
    private final static String[] perms = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO};

    /**
     * Restored in onCreate from the saved-state flag, and set back to false by onNetChanged once
     * the network is available.
     */
    private AtomicBoolean isRestarted;
    private Button userPayV;
    private TextView userInfoV;
    private TextView vodV;
    private TextView liveV;
    private TextView playbackV;
    private RelativeLayout userRootV;
    private TextView userV;
    private TextView historyV;
    private TextView collectV;
    private TextView dateV;
    private TextView timeV;
    private HorizontalGridView movieRv;
    private AnimationDrawable loadAnimDrawable;
    private ImageView loadAnimV;
    private LinearLayout loadRootV;
    private LinearLayout funcRootV;
    /**
     * These three strings are copied into the session's network and config holders during the
     * one-time setup in onCreate: keyStr as app key, comIdStr as app id and confStr as config
     * name.
     */
    private String keyStr = "YOUR_APP_KEY";
    private String confStr = "conf";
    private String comIdStr = "YOUR_APP_ID";
    private View timeDateLineV;

    /**
     * Option views in the user panel. Each one shows its selected look through setShowState and
     * its unselected look through setShowState2, which are always set to opposite values.
     */
    private SuperTextView sfV;
    private SuperTextView hwV;
    private SuperTextView jtzwV;
    private SuperTextView ftzwV;
    private SuperTextView enV;
    /**
     * Point at the currently selected decode view and language view. switchDecode and
     * switchLanguage clear the old view's look before they move the pointer.
     */
    private SuperTextView decSelV;
    private SuperTextView langSelV;
    /**
     * Set by markUserContentInit. Once it is true, initUserContent stops building its merged
     * loading task but still runs the subtitle, preference and login steps.
     */
    private boolean initUserContentOver = false;

    /**
     * Time of the last back press that showed the exit tip. A second press within 2000 ms of it
     * finishes the activity.
     */
    private long exitTime = 0;
    private FocusListener mOnFocusChangeListener;
    private ClickListener mOnClickListener;
    private OpReceiver baseOpReceiver;
    /**
     * Each handle holds one running Rx task. The code that replaces a task disposes and nulls the
     * old handle first, so two tasks of the same kind never run from this activity at once.
     */
    private Disposable initUserContentTask, loadAdDatasTask, initTask, reqChannelPermissionsTask,
            scanAdDatasTask, handleActResultTask, initOthTask, handlePayResultTask, initDatasTask;
    private ActListener mOnActListener;
    private MovieAdapter movieItemPresenter;
    private MovieItemListener movieAdapterListener;
    private ArrayObjectAdapter movieArrayObjectAdapter;
    private ItemBridgeAdapter movieItemBridgeAdapter;
    private MessageHandler mHandler;
    private MarqueeView scrollV;
    private FrameLayout scrollRootV;
    private XBanner adV;
    private TimeNetReceiver netReceiver;
    private MyDialog mMyDialog;
    private ScaleAnimUtils scaleAnimUtils;
    /**
     * Set by ActListener callbacks and consumed once by showMovies. The flag is reset before it
     * acts, so one callback leads to one marquee show or one ad load.
     */
    private AtomicBoolean showScrollText = new AtomicBoolean(false);
    private AtomicBoolean showImg = new AtomicBoolean(false);
    private BannerItem adAdapter;
    private SimpleDateFormat dateFormat;
    /**
     * Collects digit key presses for the secret sequence check in onKeyDown. Handler message 52
     * empties it.
     */
    private StringBuilder keyBuilder;
    /**
     * Set by markInitOthOK. onCreate checks it so the second startup task is not started again
     * once it has finished.
     */
    private AtomicBoolean initOthOK = new AtomicBoolean(false);
    private Dialog actDialog;
    /**
     * Set true in onCreate. onActivityResult goes back instead of handling the result when it is
     * false.
     */
    private boolean actIsTaskRoot;

    @Override
    public final String getPageName() {
        return TAG;
    }

    /**
     * Runs UI work on the handler's thread, keyed by msg.what. 5 shows a toast, 7 shows the notice
     * marquee, 6 hides it, 26 opens the change-account dialog and 52 empties the digit buffer. It
     * keeps a strong, final reference to the activity.
     */
    public static final class MessageHandler extends Handler {
        public static final int defaultFlag = 0x00;
        public final MainActivity activity;

        public MessageHandler(MainActivity act) {
            activity = act;
        }

        @Override
        public final void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 5:
                    // A null or empty string shows no toast.
                    String info = (String) msg.obj;
                    if (!TextUtils.isEmpty(info)) {
                        AppMain.showToast(info);
                    }
                    break;

                case 7:
                    // The notice text and its display time both come from AppAdapter, under keys
                    // read from string resources.
                    String text = AppAdapter.getInstance().getStr(activity.getString(R.string.notice_text));
                    long notice_duration = AppAdapter.getInstance().getLong(activity.getString(R.string.notice_duration));
                    getScrollRoot(activity).setVisibility(View.VISIBLE);
                    getScrollView(activity).setContent(text);
                    // Any duration of zero or more schedules message 6, which hides the marquee
                    // after that delay. A negative duration keeps the notice visible until message
                    // 6 is sent some other way.
                    if (notice_duration >= defaultFlag) {
                        //隐藏跑马灯
                        Utils.sendMsg(getHandler(activity), 6, notice_duration);
                    }
                    break;

                case 6:
                    getScrollView(activity).stopScroll();
                    getScrollRoot(activity).setVisibility(View.GONE);
                    break;

                case 26:
                    ChangeAccountDialog wDialog = new ChangeAccountDialog(activity);
                    Window window = wDialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    // Pins the dialog to the top centre. It is then pushed down by the
                    // CardDialog_yOffset dimension through the window attributes' y.
                    window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    Resources res = AppMain.res();
                    wlp.y = (int) res.getDimension(R.dimen.CardDialog_yOffset);
                    window.setAttributes(wlp);
                    // Not cancelable, so the dialog closes only through its own result path. That
                    // path goes to ActionDispatcher with code 5 and this handler.
                    wDialog.setCancelable(false);
                    wDialog.setOnResultListener(new ActionDispatcher(5, this));
                    wDialog.show();
                    break;

                case 52:
                    // The null check covers a message that arrives before onCreate has created the
                    // buffer.
                    if (getKeyBuilder(activity) != null) {
                        getKeyBuilder(activity).setLength(defaultFlag);
                    }
                    break;
            }
        }
    }

    /**
     * Only onItemClick does anything. The key, long-click and select callbacks are left empty.
     */
    public static final class MovieItemListener implements OnAdapterItemListener {
        public MainActivity activity;

        public MovieItemListener(MainActivity act) {
            activity = act;
        }

        @Override
        public final void onItemKeyCode(View v, int position, KeyEvent event, int keyCode) {
        }

        @Override
        public final void onItemLongClick(View v, int position) {
        }

        @Override
        public final void onItemSelected(View v, int position) {
        }

        @Override
        public final void onItemClick(View v, int position) {
            if (activity == null) {
                return;
            }
            // The position indexes movieArrayObjectAdapter, which showMovies fills with VodMovie
            // items.
            VodMovie movie = (VodMovie) getMovieArrayObjectAdapter(activity).get(position);
            // Opens the VOD host activity. It passes the details page class name and the chosen
            // movie as extras, and uses request code 0 so onActivityResult handles the return.
            Intent intent = new Intent(activity, com.models.vod.activities.MainActivity.class);
            intent.putExtra(activity.getString(R.string.extra_cls_name), DetailsPageEx.class.getName());
            intent.putExtra(activity.getString(R.string.extra_cls_params), movie);
            activity.startActivityForResult(intent, 0);
            // Marks this screen stopped right after the launch, the same way jumpToOthPage does.
            activity.markStopped();
        }
    }

    /**
     * One shared instance serves every clickable view. onDestroyed nulls activity, so a late click
     * does nothing.
     */
    public static final class ClickListener implements View.OnClickListener {
        public MainActivity activity;

        public ClickListener(MainActivity act) {
            activity = act;
        }

        @Override
        public final void onClick(View v) {
            if (activity == null) {
                return;
            }
            activity.jumpToOthPage(v);
        }
    }

    /**
     * Scales a view up or down as it gains or loses focus, using the activity's shared
     * ScaleAnimUtils.
     */
    public static final class FocusListener implements View.OnFocusChangeListener {
        public MainActivity activity;

        public FocusListener(MainActivity act) {
            activity = act;
        }

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            if (activity == null) {
                return;
            }
            getScaleAnimUtils(activity).animateFocus(v, hasFocus);
        }
    }

    public static final class OpReceiver extends BroadcastReceiver {
        /**
         * Held weakly, and the reference is cleared in onDestroyed, so a late broadcast finds
         * null and returns.
         */
        public final WeakReference<MainActivity> activityRef;

        public OpReceiver(MainActivity activity) {
            activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Intent toIntent = null;
            // Only five actions are mapped to a screen. The other actions registered in onStart
            // (search, history, fav, back, exit, speech result) leave toIntent null and start
            // nothing here.
            switch (intent.getAction()) {
                case "action.op.vod":
                    toIntent = new Intent(activity, com.models.vod.activities.MainActivity.class);
                    break;
                case "action.op.vod.cr":
                    toIntent = new Intent(activity, com.models.belvidor.newvod.MainActivity.class);
                    break;
                case "action.op.live":
                    toIntent = new Intent(activity, LiveAct.class);
                    break;
                case "action.op.live.cr":
                    toIntent = new Intent(activity, CRLiveAct.class);
                    break;
                case "action.op.playback":
                    toIntent = new Intent(activity, PlayBackAct.class);
                    break;
            }
            if (toIntent != null) {
                // The broadcast's extras are forwarded as they are to the opened screen.
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    toIntent.putExtras(bundle);
                }
                activity.startActivityForResult(toIntent, 0);
            }
        }
    }

    /**
     * Receives session events while registered, which is between onStart and onStopped and also
     * from onCreate. Each callback checks activity first, because onDestroyed nulls it.
     */
    public static final class ActListener extends OnSimpleActListener {
        public MainActivity activity;

        public ActListener(MainActivity act) {
            activity = act;
        }

        /**
         * A new token may allow the movie list to load. initMovieDatas checks login, expiry, an
         * empty list and whether a load is already running.
         */
        @Override
        public final void onToken() {
            if (activity != null) {
                initMovieDatas(activity);
            }
        }

        /**
         * Only raises the showImg flag. showMovies then loads the system ad images, so ads appear
         * after the movie list is shown.
         */
        @Override
        public final void onImg(List<String> adImgUrls) {
            AppSession session = AppSession.getInstance();
            boolean isLogin = session.isLoggedIn();
            if (activity != null) {
                getShowImg(activity).set(true);
            }
        }

        @Override
        public final void onInfo(String info, long delay) {
            if (activity == null) {
                return;
            }
            // An empty message or a zero delay hides the marquee now through message 6. Any other
            // message is left for showMovies to show with message 7.
            if (TextUtils.isEmpty(info) || 0L == delay) {
                Utils.sendMsg(getHandler(activity), 6);
                return;
            }
            getShowScrollText(activity).set(true);
        }

        @Override
        public final void onUpdate(File apk, String md5) {
            // The APK file and its MD5 are passed to the base activity's runFileTask.
            final BaseActivity me = activity;
            if (me == null) {
                return;
            }
            me.runFileTask(apk, md5);
        }

        @Override
        public final void onPay(boolean isSuc, String msg) {
            if (activity != null) {
                refreshPayResult(activity, isSuc);
            }
        }

        @Override
        public final void onAct(boolean isSuc, String msg) {
            if (activity != null) {
                reloadActResult(activity);
            }
        }
    }

    /**
     * Registered for connectivity and time broadcasts. Only the three time actions refresh the
     * clock, so a connectivity broadcast has no effect here.
     */
    public static final class TimeNetReceiver extends BroadcastReceiver {
        public MainActivity activity;

        public TimeNetReceiver(MainActivity act) {
            activity = act;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (activity == null) {
                return;
            }
            int errFlag = defaultFlag;
            if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED) ||
                    intent.getAction().equals(Intent.ACTION_TIME_TICK) ||
                    intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                activity.updateTime();
            }
        }
    }

    /**
     * Gives the banner its item layout and data, then starts auto-play.
     */
    public static void setAdItems(MainActivity act, List ads) {
        act.adV.setBannerData(R.layout.activity_main_ad_item_layout, ads);
        act.adV.startAutoPlay();
    }

    public static void markUserContentInit(MainActivity act) {
        act.initUserContentOver = true;
    }

    public static void reloadActResult(MainActivity act) {
        // Any earlier result handle is disposed and cleared first, so only one activation
        // result chain is kept.
        final Disposable disposable = act.handleActResultTask;
        if (disposable != null) {
            disposable.dispose();
            act.handleActResultTask = null;
        }
        // An empty Observable completes at once on the main thread. doFinally then runs
        // MainIntentHandler there, which moves the result handling onto the UI thread.
        Observable observable = Observable.empty().observeOn(AndroidSchedulers.mainThread())
                .doFinally(new MainIntentHandler(act));
        act.handleActResultTask = observable.subscribe();
    }

    public static void initMovieDatas(MainActivity act) {
        // All four conditions must hold: no load already running, logged in, token not expired,
        // and the movie adapter's size() at zero or below. The handle stays set while the load
        // runs; its end or error calls cancelInitDatas, which clears it.
        if (act.initDatasTask == null && AppSession.getInstance().isLoggedIn() && !UsrInfo.Ins().tokenExpired()
                && act.movieArrayObjectAdapter.size() <= 0) {
            VodListRepository repository = VodListRepository.getInstance();
            // VodLoadOrKeyTask runs on the computation scheduler. Its output is mapped by
            // MainIntentHandler and then by MainRecommendLoader, and is delivered on the main
            // thread.
            Observable vodObs = Observable.create(new VodLoadOrKeyTask(repository, act, 1));
            Scheduler scheduler = Schedulers.computation();
            Observable subscribed = vodObs.subscribeOn(scheduler);
            Observable mapped = subscribed.map(new MainIntentHandler(act));
            vodObs = mapped.map(new MainRecommendLoader(act)).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
            // The observer's slots are MainStepHandler for each item, MainInfoBuilder for an error
            // and MainVoiceInitHandler for completion. The observer itself is kept as the
            // Disposable handle.
            LambdaObserver observer = new LambdaObserver<>(new MainStepHandler(act, 1),
                                          new MainInfoBuilder(act),
                                          new MainVoiceInitHandler(act), Functions.emptyConsumer());
            vodObs.subscribe(observer);
            act.initDatasTask = observer;
        }
    }

    /**
     * Disposes and clears the movie-load handle. The null handle is what lets initMovieDatas start
     * a new load.
     */
    public final void cancelInitDatas() {
        final Disposable task = initDatasTask;
        if (task != null) {
            task.dispose();
            initDatasTask = null;
        }
    }

    /**
     * These static accessors let the nested static listener classes and the outside handlers reach
     * private fields.
     */
    public static FrameLayout getScrollRoot(MainActivity activity) {
        return activity.scrollRootV;
    }

    public static MarqueeView getScrollView(MainActivity activity) {
        return activity.scrollV;
    }

    public static StringBuilder getKeyBuilder(MainActivity activity) {
        return activity.keyBuilder;
    }

    public static MessageHandler getHandler(MainActivity activity) {
        return activity.mHandler;
    }

    public static AtomicBoolean getShowScrollText(MainActivity activity) {
        return activity.showScrollText;
    }

    public static AtomicBoolean getShowImg(MainActivity activity) {
        return activity.showImg;
    }

    /**
     * Follows the same pattern as reloadActResult. Any earlier pay handle is dropped, and
     * SearchAuthTask runs on the main thread with the success flag after an empty Observable
     * completes.
     */
    public static void refreshPayResult(MainActivity act, boolean isSuc) {
        final Disposable disposable = act.handlePayResultTask;
        if (disposable != null) {
            disposable.dispose();
            act.handlePayResultTask = null;
        }
        Observable observable = Observable.empty().observeOn(AndroidSchedulers.mainThread())
                .doFinally(new SearchAuthTask(act, isSuc));
        act.handlePayResultTask = observable.subscribe();
    }

    public static ScaleAnimUtils getScaleAnimUtils(MainActivity activity) {
        return activity.scaleAnimUtils;
    }

    public static ArrayObjectAdapter getMovieArrayObjectAdapter(MainActivity activity) {
        return activity.movieArrayObjectAdapter;
    }

    /**
     * The stored decode value defaults to 1, and only 1 means hardware. For a stored 2, hardware
     * is false, decSelV becomes sfV, states is {false, true} and all three vod_pref codec flags
     * are written as false.
     */
    public static void initDecodeState(MainActivity activity, io.reactivex.ObservableEmitter emitter) {
        boolean[] states = {false, false};
        boolean hardware = 1 == AppAdapter.getInstance().getInt(activity.getString(R.string.global_dec), 1);
        if (hardware) {
            activity.decSelV = activity.hwV;
            states[0] = true;
        } else {
            activity.decSelV = activity.sfV;
            states[1] = true;
        }
        // The same three vod_pref keys are written by switchDecode, so the player prefs always
        // follow the stored decode choice.
        SharedPreferences sp = activity.getSharedPreferences("vod_pref", Context.MODE_PRIVATE);
        String preKey = activity.getString(R.string.pref_key_using_media_codec);
        sp.edit().putBoolean(preKey, hardware).apply();
        preKey = activity.getString(R.string.pref_key_media_codec_handle_resolution_change);
        sp.edit().putBoolean(preKey, hardware).apply();
        preKey = activity.getString(R.string.pref_key_using_media_codec_auto_rotate);
        sp.edit().putBoolean(preKey, hardware).apply();
        // Emits the states array and completes only if the subscriber has not disposed.
        // showDecodeState uses the array.
        if (!emitter.isDisposed()) {
            emitter.onNext(states);
            emitter.onComplete();
        }
    }

    public static void focusUserView(MainActivity activity) {
        Utils.changeViewFocus(activity.userV, true, true);
    }

    public static void focusLiveView(MainActivity activity) {
        LanguageUtils.changeViewFocus(activity.liveV, true, true);
    }

    /**
     * Compares the stored language with each option's tag. The jtzw view wins first, then ftzw,
     * and any other value, an empty one included, selects the en view with states {false, false,
     * true}.
     */
    public static void initLangState(MainActivity activity, io.reactivex.ObservableEmitter emitter) {
        boolean[] states = {false, false, false};
        Context context = AppMain.ctx();
        String lang = AppAdapter.getInstance().getStr(context.getString(R.string.app_language));
        if (activity.jtzwV.getTag().equals(lang)) {
            states[0] = true;
            activity.langSelV = activity.jtzwV;
        } else if (activity.ftzwV.getTag().equals(lang)) {
            states[1] = true;
            activity.langSelV = activity.ftzwV;
        } else {
            states[2] = true;
            activity.langSelV = activity.enV;
        }
        if (!emitter.isDisposed()) {
            emitter.onNext(states);
            emitter.onComplete();
        }
    }

    /**
     * Runs only on a reconnect. Busy is cleared at once, but login work waits until
     * Utils.isNetAvailable agrees.
     */
    public static void onNetChanged(MainActivity activity, Boolean isConnected) {
        if (isConnected) {
            AppSession.getInstance().setBusy(false);
            if (Utils.isNetAvailable(AppMain.ctx())) {
                activity.isRestarted.set(false);
                // A logged-out session gets auto-login enabled and a login started. A logged-in
                // one replays a successful activation through onAct, which calls reloadActResult.
                if (!AppSession.getInstance().isLoggedIn()) {
                    AppSession.getInstance().setAutoLogin(true);
                    AppSession.getInstance().startLogin(AppMain.ctx(), false);
                } else {
                    ActListener listener = activity.mOnActListener;
                    if (listener != null) {
                        listener.onAct(true, "");
                    }
                }
            }
        }
    }

    public static void focusPayView(MainActivity activity) {
        Utils.changeViewFocus(activity.userPayV, true, true);
    }

    /**
     * Applies the array from initLangState to the three option views. It then calls switchLanguage
     * with refresh false, which saves and applies the language but does not recreate the screen.
     */
    public static void showLangState(MainActivity activity, Object result) {
        boolean[] states = (boolean[]) result;
        activity.jtzwV.setShowState(states[0]);
        activity.jtzwV.setShowState2(!states[0]);
        activity.ftzwV.setShowState(states[1]);
        activity.ftzwV.setShowState2(!states[1]);
        activity.enV.setShowState(states[2]);
        activity.enV.setShowState2(!states[2]);
        // langSelV is already the chosen view here, so switchLanguage clears and then sets the
        // same view, and that view ends up selected.
        activity.switchLanguage(activity.langSelV, false);
    }

    public static void showUserInfo(MainActivity activity, Object info) {
        activity.userInfoV.setText(info.toString());
    }

    /**
     * On the first call the loading block is visible, so it is hidden and the clock, date, divider
     * and function row are shown. Later calls skip this because loadRootV is no longer shown.
     */
    public static void showMovies(MainActivity activity, List movies) {
        if (activity.loadRootV.isShown()) {
            activity.loadRootV.setVisibility(View.GONE);
            activity.timeDateLineV.setVisibility(View.VISIBLE);
            activity.timeV.setVisibility(View.VISIBLE);
            activity.dateV.setVisibility(View.VISIBLE);
            activity.funcRootV.setVisibility(View.VISIBLE);
        }
        AppSession session = AppSession.getInstance();
        Context context = AppMain.ctx();
        // At most one preload handle is kept on the session. Any earlier one is disposed and
        // cleared before a new one is stored.
        final Disposable preloadTask = session.preloadTask;
        if (preloadTask != null) {
            preloadTask.dispose();
            session.preloadTask = null;
        }
        // The session's preload stream, ActionDispatcher code 0, runs on the computation scheduler
        // with no result callbacks. Only its handle is kept, so a later call can cancel it.
        Observable source = Observable.create(new ActionDispatcher(0, context));
        Scheduler scheduler = Schedulers.computation();
        session.preloadTask = source.subscribeOn(scheduler).subscribe();
        // The list is replaced, not appended. The bridge adapter is set again each time so the
        // grid rebinds to the new content.
        activity.movieArrayObjectAdapter.clear();
        activity.movieArrayObjectAdapter.addAll(0, movies);
        activity.movieRv.setAdapter(activity.movieItemBridgeAdapter);
        if (activity.showScrollText.get()) {
            activity.showScrollText.set(false);
            Utils.sendMsg(activity.mHandler, 7);
        }
        if (activity.showImg.get()) {
            activity.showImg.set(false);
            // The system ad URLs are loaded by ActionDispatcher code 4 off the main thread.
            // ResultDispatcher code 4 then handles each result on the main thread.
            List<String> sysImgUrls = AppAdapter.getInstance().getSysImgUrls(activity);
            final Disposable loadTask = activity.loadAdDatasTask;
            if (loadTask != null) {
                loadTask.dispose();
                activity.loadAdDatasTask = null;
            }
            activity.loadAdDatasTask = Observable.create(new ActionDispatcher(4, sysImgUrls)).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new ResultDispatcher(4, activity)).subscribe();
        }
    }

    /**
     * Expects the {hardware, software} array from initDecodeState.
     */
    public static void showDecodeState(MainActivity activity, Object result) {
        boolean[] states = (boolean[]) result;
        activity.hwV.setShowState(states[0]);
        activity.hwV.setShowState2(!states[0]);
        activity.sfV.setShowState(states[1]);
        activity.sfV.setShowState2(!states[1]);
    }

    /**
     * The task has finished its work, so its handle is disposed and cleared along with setting the
     * flag.
     */
    public static void markInitOthOK(MainActivity activity) {
        activity.initOthOK.set(true);
        final Disposable task = activity.initOthTask;
        if (task != null) {
            task.dispose();
            activity.initOthTask = null;
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        enableCreateVoice(false);
        super.onCreate(savedInstanceState);
        actIsTaskRoot = true;
        setContentView(R.layout.activity_main);
        isPermissionOK = new AtomicBoolean(false);
        String currentLang = AppAdapter.getInstance().getStr(getString(R.string.app_language));
        // updateTime splits the formatted text at the first space. For a time of 08:30, timeV gets
        // "08:30" and dateV gets the date, a newline and the weekday name. The locale comes from
        // the stored language tag, or from the device default when no tag is stored.
        dateFormat = new SimpleDateFormat("HH:mm yyyy/MM/dd\nEEEE",
                TextUtils.isEmpty(currentLang) ? Locale.getDefault() : Locale.forLanguageTag(currentLang));
        mHandler = new MessageHandler(this);
        scaleAnimUtils = new ScaleAnimUtils();
        SessionBase session = AppSession.getInstance();
        // True only when saved state exists and holds the restart flag as true.
        // onSaveInstanceState writes that flag before a recreate.
        isRestarted = new AtomicBoolean((null != savedInstanceState) && savedInstanceState.getBoolean(getString(R.string.act_restart)));
        init();
        // The session stays busy until onNetChanged sees a connection.
        session.setBusy(true);
        Context app = AppMain.ctx();
        // Copies of the fields are used inside the synchronized block below.
        String comIdStr = this.comIdStr;
        String keyStr = this.keyStr;
        String confStr = this.confStr;
        // one-time setup of the shared session and its network config
        synchronized (session) {
            // initialized is set only after every step has run. Holding the session's lock means a
            // second instance, such as one made by recreate, waits and then skips the block.
            if (!session.initialized) {
                Application application = (Application) app.getApplicationContext();
                application.registerActivityLifecycleCallbacks(session.lifecycleCallbacks);
                OKHttpUtils.getIns().initNetTools(application);
                session.dataStore.init(application);
                session.netConfig.setInnerHost("http://api.tvservice.example/api/endpoint");
                session.netConfig.setDevType(17177179);
                session.netConfig.setAppID(comIdStr);
                session.netConfig.setAppKey(keyStr);
                session.netConfig.setProvider("com.luckyhk.tv.fileprovider");
                session.netConfig.setContentTag("LuckyHK");
                session.netConfig.setShowTips(true);
                session.confHolder.setConfName(confStr);
                MLog.init(application);
                session.initialized = true;
            }
        }
        // The player libraries load once per process. native_profileBegin is paired with
        // native_profileEnd on the exit path of onDestroyed.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        // The listener is kept in mOnActListener so onStart can add it again and onStopped can
        // remove it.
        session.addActListener(mOnActListener = new ActListener(this));
        funcRootV = (LinearLayout) findViewById(R.id.activity_main_func_root_v);
        timeDateLineV = findViewById(R.id.activity_main_line_v);
        loadRootV = (LinearLayout) findViewById(R.id.activity_main_load_root_v);
        loadAnimV = (ImageView) findViewById(R.id.activity_main_load_anim_v);
        // The loading animation runs until onStopped stops it. showMovies hides its container.
        loadAnimDrawable = (AnimationDrawable) loadAnimV.getDrawable();
        loadAnimDrawable.start();
        timeV = (TextView) findViewById(R.id.activity_main_time_v);
        dateV = (TextView) findViewById(R.id.activity_main_date_v);
        liveV = (TextView) findViewById(R.id.activity_main_func_live_v);
        vodV = (TextView) findViewById(R.id.activity_main_func_vod_v);
        playbackV = (TextView) findViewById(R.id.activity_main_func_playback_v);
        userV = (TextView) findViewById(R.id.activity_main_func_user_v);
        historyV = (TextView) findViewById(R.id.activity_main_func_history_v);
        collectV = (TextView) findViewById(R.id.activity_main_func_collect_v);
        movieRv = (HorizontalGridView) findViewById(R.id.activity_main_rv);
        scrollRootV = (FrameLayout) findViewById(R.id.activity_main_scroll_root_v);
        scrollV = (MarqueeView) findViewById(R.id.activity_main_scroll_text_v);
        adV = (XBanner) findViewById(R.id.activity_main_ad_v);
        userRootV = (RelativeLayout) findViewById(R.id.activity_main_user_root_v);
        userInfoV = (TextView) findViewById(R.id.activity_main_user_info_v);
        userPayV = (Button) findViewById(R.id.activity_main_user_pay_v);
        jtzwV = (SuperTextView) findViewById(R.id.activity_main_user_lang_jtzw_v);
        ftzwV = (SuperTextView) findViewById(R.id.activity_main_user_lang_ftzw_v);
        enV = (SuperTextView) findViewById(R.id.activity_main_user_lang_en_v);
        hwV = (SuperTextView) findViewById(R.id.activity_main_user_decode_hw_v);
        sfV = (SuperTextView) findViewById(R.id.activity_main_user_decode_sf_v);
        // The presenter keeps a reference to the grid, which onDestroyed clears. The
        // ArrayObjectAdapter holds the movies, and the ItemBridgeAdapter is attached to the grid
        // in showMovies.
        MovieAdapter adp = movieItemPresenter = new MovieAdapter(this);
        adp.recyclerView = movieRv;
        ArrayObjectAdapter objectAdapter = movieArrayObjectAdapter = new ArrayObjectAdapter(adp);
        movieItemBridgeAdapter = new ItemBridgeAdapter(objectAdapter);
        // Leanback's zoom is turned off for movie items. Focus scaling for the function views
        // comes from FocusListener instead.
        androidx.leanback.widget.FocusHighlightHelper.setupBrowseItemFocusHighlight(movieItemBridgeAdapter, androidx.leanback.widget.FocusHighlight.ZOOM_FACTOR_NONE, false);
        Resources res = getResources();
        movieRv.setHorizontalSpacing((int) res.getDimension(R.dimen.home_movies_rv_hor_space));
        scrollV.setTextColor(Color.WHITE);
        scrollV.setTextSize(res.getDimension(R.dimen.main_scroll_text_size));
        scrollV.setTextSpeed(0.8f);
        // Before any ad data arrives, the banner loader uses the error image for both of its
        // fields.
        adAdapter = new BannerItem();
        adAdapter.index = R.drawable.movie_item_err_img;
        adAdapter.size = R.drawable.movie_item_err_img;
        adV.setPageTransformer(com.stx.xhb.androidx.transformers.Transformer.Flip);
        adV.loadImage(adAdapter);
        // One instance of each listener is shared by all the views below. onDestroyed nulls their
        // activity references.
        mOnFocusChangeListener = new FocusListener(this);
        mOnClickListener = new ClickListener(this);
        movieAdapterListener = new MovieItemListener(this);
        liveV.setOnFocusChangeListener(mOnFocusChangeListener);
        vodV.setOnFocusChangeListener(mOnFocusChangeListener);
        playbackV.setOnFocusChangeListener(mOnFocusChangeListener);
        userV.setOnFocusChangeListener(mOnFocusChangeListener);
        historyV.setOnFocusChangeListener(mOnFocusChangeListener);
        collectV.setOnFocusChangeListener(mOnFocusChangeListener);
        jtzwV.setOnFocusChangeListener(mOnFocusChangeListener);
        ftzwV.setOnFocusChangeListener(mOnFocusChangeListener);
        enV.setOnFocusChangeListener(mOnFocusChangeListener);
        hwV.setOnFocusChangeListener(mOnFocusChangeListener);
        sfV.setOnFocusChangeListener(mOnFocusChangeListener);

        liveV.setOnClickListener(mOnClickListener);
        vodV.setOnClickListener(mOnClickListener);
        playbackV.setOnClickListener(mOnClickListener);
        userV.setOnClickListener(mOnClickListener);
        historyV.setOnClickListener(mOnClickListener);
        collectV.setOnClickListener(mOnClickListener);
        scrollRootV.setOnClickListener(mOnClickListener);
        jtzwV.setOnClickListener(mOnClickListener);
        ftzwV.setOnClickListener(mOnClickListener);
        enV.setOnClickListener(mOnClickListener);
        hwV.setOnClickListener(mOnClickListener);
        sfV.setOnClickListener(mOnClickListener);
        userPayV.setOnClickListener(mOnClickListener);
        keyBuilder = new StringBuilder();
        // Glide's module gets the session and app context through static fields. They are cleared
        // on the exit path of onDestroyed and in switchLanguage.
        MGlideModule.session = session;
        MGlideModule.appContext = getApplicationContext();
        SessionBase glideSession = MGlideModule.session;
        if (glideSession != null) {
            glideSession.addActListener(new MGlideModule.GlideActListener(0));
        }
        // Posted so that focus is placed on the live view after layout has run.
        liveV.post(new DeferredFocusTask3(5, this));
        // Any earlier handle is disposed and cleared before the startup task is stored.
        // markInitOthOK sets the flag and clears the handle.
        if (!initOthOK.get()) {
            final Disposable disposable = initOthTask;
            if (disposable != null) {
                disposable.dispose();
                initOthTask = null;
            }
            // The second startup task runs on the io scheduler. MainCallbackHandler runs when the
            // stream ends, whether it completes, errors or is disposed.
            initOthTask = Observable.create(new StartupTask(this, 1)).subscribeOn(Schedulers.io())
                    .doFinally(new MainCallbackHandler(this)).subscribe();
        }
        // startInitTasks runs once the permissions are held, directly or through the permission
        // callbacks.
        requirePermissions();
    }

    @Override
    public final void onStart() {
        super.onStart();
        MGlideModule.setPaused(false);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.op.search");
        filter.addAction("action.op.live");
        filter.addAction("action.op.playback");
        filter.addAction("action.op.live.cr");
        filter.addAction("action.op.vod");
        filter.addAction("action.op.vod.cr");
        filter.addAction("action.op.history");
        filter.addAction("action.op.fav");
        filter.addAction("action.op.back");
        filter.addAction("action.op.exit");
        filter.addAction("action.op.handle.speech.result");
        // The receiver is built only once per activity, because onDestroyed is the only place that
        // drops it.
        if (null == baseOpReceiver) {
            baseOpReceiver = new OpReceiver(this);
        }
        // Registered on every start and unregistered in onStopped, so the same receiver object is
        // reused across start and stop cycles.
        registerReceiver(baseOpReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        // Re-adds the session listener and the movie item listener that onStopped removed, so
        // clicks and session events only reach the activity while it is started.
        AppSession.getInstance().addActListener(mOnActListener);
        movieItemPresenter.addListener(movieAdapterListener);
        // The clock is refreshed now, because TIME_TICK fires only at the next minute.
        updateTime();
        if (null == netReceiver) {
            // Built once and reused. onDestroyed nulls its activity and drops it.
            netReceiver = new TimeNetReceiver(this);
        }
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter2.addAction(Intent.ACTION_TIME_CHANGED);
        filter2.addAction(Intent.ACTION_TIME_TICK);
        filter2.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // This receiver is also unregistered in onStopped.
        registerReceiver(netReceiver, filter2);
    }

    /**
     * Guarded by initTask, which nothing in this class clears, so the joined startup runs at most
     * once per activity. It can be reached from requirePermissions, onRequestPermissionsResult and
     * onPermissionsDenied.
     */
    public final void startInitTasks() {
        if (null != initTask) {
            return;
        }
        Scheduler ioScheduler = Schedulers.io();
        Observable startupObs = Observable.create(new StartupTask(this, 0)).subscribeOn(ioScheduler);
        Observable sessionObs = Observable.create(new SessionStarter(this, 0)).subscribeOn(ioScheduler);
        // zip waits until both io streams, StartupTask code 0 and SessionStarter code 0, have
        // emitted. It pairs their items with ErrorOrViewConsumer and expands each pair through
        // MainVoiceInitHandler.
        Observable zipped = Observable.zip(startupObs, sessionObs, new ErrorOrViewConsumer(2)).flatMap(new MainVoiceInitHandler(this));
        // Items go to ActionDispatcher code 3. Errors use RxJava's missing-handler consumer, which
        // reports them to RxJavaPlugins instead of to this class.
        LambdaObserver observer = new LambdaObserver<>(new ActionDispatcher(3, this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        zipped.subscribe(observer);
        initTask = observer;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The marquee restarts only if it is still visible. The banner resumes only if it holds
        // real items, so an empty banner stays still.
        boolean isShown = scrollV.isShown();
        if (isShown) {
            scrollV.startScroll();
        }
        int count = adV.getRealCount();
        if (count > 0) {
            adV.startAutoPlay();
        }
    }

    public final void updateTime() {
        SimpleDateFormat dFormat = dateFormat;
        // Returns early if a time broadcast arrives before onCreate has set the format and views.
        if (null == dFormat || timeV == null || dateV == null) {
            return;
        }
        String[] dt_str = dFormat.format(new Date()).split(" ");
        timeV.setText(dt_str[0]);
        dateV.setText(dt_str[1]);
    }

    /**
     * Stops what onStart and onResume started and removes the listeners. The movie load, pay and
     * activation tasks are left running.
     */
    @Override
    public final void onStopped() {
        if (null != loadAnimDrawable) {
            loadAnimDrawable.stop();
        }
        // unregisterReceiver throws if the receiver is not registered, and the empty catch absorbs
        // that.
        try {
            unregisterReceiver(baseOpReceiver);
        } catch (Exception e) {
        }
        // Only the user-content task and the ad-scan task are disposed when the screen stops.
        final Disposable disposable = initUserContentTask;
        if (null != disposable) {
            disposable.dispose();
            initUserContentTask = null;
        }
        final Disposable task = scanAdDatasTask;
        if (null != task) {
            task.dispose();
            scanAdDatasTask = null;
        }
        scrollV.stopScroll();
        XBanner ad = adV;
        ad.stopAutoPlay();
        movieItemPresenter.delListener(movieAdapterListener);
        AppSession.getInstance().delActListener(mOnActListener);
        if (null != netReceiver) {
            unregisterReceiver(netReceiver);
        }
    }

    /**
     * Cuts the links from the receivers, listeners and presenter back to this activity, so
     * anything that still holds them sees null or empty fields.
     */
    @Override
    public final void onDestroyed() {
        if (null != baseOpReceiver) {
            baseOpReceiver.activityRef.clear();
            baseOpReceiver = null;
        }
        if (null != mOnActListener) {
            mOnActListener.activity = null;
            mOnActListener = null;
        }
        if (null != mOnClickListener) {
            mOnClickListener.activity = null;
            mOnClickListener = null;
        }
        if (null != mOnFocusChangeListener) {
            mOnFocusChangeListener.activity = null;
            mOnFocusChangeListener = null;
        }
        if (null != movieItemPresenter) {
            MovieAdapter presenter = movieItemPresenter;
            presenter.inflater = null;
            presenter.recyclerView = null;
            ArrayList listeners = presenter.listeners;
            if (null != listeners) {
                listeners.clear();
                presenter.listeners = null;
            }
            MovieAdapter.ClickListener clickHandler = presenter.clickListener;
            if (null != clickHandler) {
                clickHandler.adapter = null;
                presenter.clickListener = null;
            }
            MovieAdapter.FocusListener focusHandler = presenter.focusListener;
            if (null != focusHandler) {
                focusHandler.adapter = null;
                presenter.focusListener = null;
            }
            MovieAdapter.KeyListener keyHandler = presenter.keyListener;
            if (null != keyHandler) {
                keyHandler.adapter = null;
                presenter.keyListener = null;
            }
            MovieAdapter.LongClickListener selectHandler = presenter.longClickListener;
            if (null != selectHandler) {
                selectHandler.adapter = null;
                presenter.longClickListener = null;
            }
            movieItemPresenter = null;
        }
        if (null != movieAdapterListener) {
            movieAdapterListener.activity = null;
            movieAdapterListener = null;
        }
        if (null != netReceiver) {
            netReceiver.activity = null;
            netReceiver = null;
        }
        // A normal close releases the session, clears Glide's statics, releases the translator,
        // ends player profiling and exits the process. When the activity is being recreated for a
        // language change, all of this is kept for the new instance.
        if (!isActRestarted()) {
            AppSession session = AppSession.getInstance();
            session.release2();
            MGlideModule.appContext = null;
            MGlideModule.session = null;
            MGlideModule.httpClient = null;
            MGlideModule.urlLoader = null;
            GoogleTranslationer.Ins().release();
            IjkMediaPlayer.native_profileEnd();
            System.exit(0);
        }
    }

    /**
     * The stopped and destroyed marks are set before the base class handles back.
     */
    @Override
    public void onBackPressed() {
        markStopped();
        markDestroyed();
        super.onBackPressed();
    }

    /**
     * Chooses an action by the view's id. The pay and user-panel ids act in place, and the
     * language and decode ids update settings. Only the VOD, live, playback, history and collect
     * ids open a screen, with request code 0, after which this screen is marked stopped.
     */
    public void jumpToOthPage(View view) {
        Intent toActivity = null;
        switch (view.getId()) {
            case R.id.activity_main_user_pay_v:
                PayDialog.showPayDialog(this);
                break;

            case R.id.activity_main_func_vod_v:
                toActivity = new Intent(this, com.models.vod.activities.MainActivity.class);
                break;

            case R.id.activity_main_func_live_v:
                toActivity = new Intent(this, LiveAct.class);
                break;

            case R.id.activity_main_func_playback_v:
                toActivity = new Intent(this, PlayBackAct.class);
                break;

            case R.id.activity_main_func_user_v:
                if (userRootV.getVisibility() != View.VISIBLE) {
                    userRootV.setVisibility(View.VISIBLE);
                    userRootV.post(new DeferredFocusTask4(8, this));
                }
                break;

            case R.id.activity_main_func_history_v:
            case R.id.activity_main_func_collect_v:
                toActivity = new Intent(this, com.models.vod.activities.MainActivity.class);
                // History and collect open the same page class. Its boolean parameter is true only
                // for collect.
                boolean isDalreTix = R.id.activity_main_func_collect_v == view.getId();
                toActivity.putExtra(getString(R.string.extra_cls_name), DalreTixMoviesPageEx.class.getName());
                toActivity.putExtra(getString(R.string.extra_cls_params), isDalreTix);
                break;

            case R.id.activity_main_user_lang_jtzw_v:
            case R.id.activity_main_user_lang_ftzw_v:
            case R.id.activity_main_user_lang_en_v:
                switchLanguage((SuperTextView) view, true);
                break;

            case R.id.activity_main_user_decode_hw_v:
                // Decode code 1 means hardware and code 2 means software. switchDecode and
                // initDecodeState both read these codes.
                switchDecode((SuperTextView) view, 1);
                break;
            case R.id.activity_main_user_decode_sf_v:
                switchDecode((SuperTextView) view, 2);
                break;
        }
        if (null != toActivity) {
            startActivityForResult(toActivity, 0);
            markStopped();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled, and every screen opened from here uses it.
        if (0 == requestCode) {
            if (!actIsTaskRoot) {
                onBackPressed();
                return;
            }
            AppSession session = AppSession.getInstance();
            boolean isLogin = session.isLoggedIn();
            // A logged-out return with data shows the INFO_KEY text in a full-screen login tip
            // that cannot be cancelled.
            if (!isLogin && null != data) {
                String info = data.getStringExtra("INFO_KEY");
                LoginTipsDialog lDialog = new LoginTipsDialog(this);
                lDialog.setCancelable(false);
                lDialog.message = info;
                lDialog.show();
                Window wd = lDialog.getWindow();
                wd.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return;
            }
        }
    }

    /**
     * Moves the highlight to newView and stores its tag as the app language. An empty tag removes
     * the stored key, and the language is applied only if the stored value actually changes.
     */
    public final void switchLanguage(SuperTextView newView, boolean refresh) {
        langSelV.setShowState(false);
        langSelV.setShowState2(true);
        newView.setShowState(true);
        newView.setShowState2(false);
        langSelV = newView;
        String newLang = (String) newView.getTag();
        AppAdapter adp = AppAdapter.getInstance();
        final String langKey = getString(R.string.app_language);
        String oldLang = adp.getStr(langKey);
        if (TextUtils.isEmpty(newLang)) {
            if (!TextUtils.isEmpty(oldLang)) {
                adp.remove(langKey);
                LanguageUtils.applyLanguage(this, newLang);
            }
        } else if (TextUtils.isEmpty(oldLang) || !oldLang.equals(newLang)) {
            adp.saveStr(langKey, newLang);
            LanguageUtils.applyLanguage(this, newLang);
        }
        userRootV.setVisibility(View.GONE);
        // On a user choice, the shared loaders, the session, Glide's statics and the speech state
        // are torn down and AppAdapter is re-initialized. The screen is then recreated in the new
        // language.
        if (refresh) {//更新数据界面
            ForeshowLoader loader = ForeshowLoader.Holder.INSTANCE;
            final Disposable loadTask = loader.pendingTask;
            if (null != loadTask) {
                loadTask.dispose();
                loader.pendingTask = null;
            }
            // The static program-guide cache is reset, so the next load starts from page 0.
            ForeshowLoader.pageCount = 0;
            ForeshowLoader.chalCache = null;
            ForeshowLoader.kinds = null;
            ForeshowLoader.currentChal = null;
            AppSession session = AppSession.getInstance();
            session.release2();
            MGlideModule.appContext = null;
            MGlideModule.session = null;
            MGlideModule.httpClient = null;
            MGlideModule.urlLoader = null;
            AppAdapter.getInstance().init(this);
            SpeechRecognizerManager speechManager = SpeechRecognizerManager.getInstance();
            speechManager.listening = false;
            SpeechRecognizer recognizer = speechManager.speechRecognizer;
            // The recognizer is destroyed and its results list is cleared, and the static result
            // listener is dropped, so no speech callback can reach the old activity.
            if (null != recognizer) {
                recognizer.destroy();
                speechManager.speechRecognizer = null;
            }
            ArrayList results = speechManager.results;
            if (null != results) {
                results.clear();
                speechManager.results = null;
            }
            SpeechRecognizerManager.resultListener = null;
            // The flag must be set before recreate(). onSaveInstanceState stores it for the new
            // instance to read at startup, and onDestroyed checks it to decide whether to exit
            // the process.
            setActRestarted(true);
            recreate();
        }
    }

    /**
     * Moves the highlight, stores the decode code, and writes the three vod_pref codec flags. For
     * dec 1 the flag is 1 and the three prefs are true. For dec 2 the flag is 0 and they are
     * false.
     */
    public final void switchDecode(SuperTextView newView, int dec) {
        decSelV.setShowState(false);
        decSelV.setShowState2(true);
        newView.setShowState(true);
        newView.setShowState2(false);
        decSelV = newView;
        AppAdapter adp = AppAdapter.getInstance();
        adp.saveInt(getString(R.string.global_dec), dec);
        int flag = (1 == dec) ? 1 : 0;
        SharedPreferences sp = getSharedPreferences(
                "vod_pref", Context.MODE_PRIVATE);
        String preKey = getString(R.string.pref_key_using_media_codec);
        sp.edit().putBoolean(preKey, 1 == flag).apply();
        preKey = getString(R.string.pref_key_media_codec_handle_resolution_change);
        sp.edit().putBoolean(preKey, 1 == flag).apply();
        preKey = getString(R.string.pref_key_using_media_codec_auto_rotate);
        sp.edit().putBoolean(preKey, 1 == flag).apply();
        // The user panel is closed and focus is posted back to the user view through
        // DeferredFocusTask2.
        userRootV.setVisibility(View.GONE);
        userV.post(new DeferredFocusTask2(7, this));
    }

    /**
     * Until markUserContentInit runs, this merges three loaders and replaces any earlier merged
     * task. It then always re-initializes preferences, restarts the subtitle load and checks
     * login.
     */
    public static void initUserContent(MainActivity activity) {
        SessionBase session = AppSession.getInstance();
        UsrInfo info = UsrInfo.Ins();
        if (!activity.initUserContentOver) {
            final Disposable disposable = activity.initUserContentTask;
            if (null != disposable) {
                disposable.dispose();
                activity.initUserContentTask = null;
            }
            // merge subscribes to all three streams at once. Each stream's doOnNext runs on the
            // main thread, and the merged stream finishes only when all three have finished.
            ArrayList obsList = new ArrayList<>(3);
            Scheduler ioScheduler = Schedulers.io();
            Observable obs = Observable.create(new MainCallbackHandler(activity))
                    .subscribeOn(ioScheduler)
                    .observeOn(AndroidSchedulers.mainThread());
            obsList.add(obs.doOnNext(new MainIntentHandler(activity)));
            obsList.add(Observable.create(new MainRecommendLoader(activity))
                    .subscribeOn(ioScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new MainStepHandler(activity, 3)));
            Scheduler computeScheduler = Schedulers.computation();
            obsList.add(Observable.create(new MainInfoBuilder(activity))
                    .subscribeOn(computeScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new MainVoiceInitHandler(activity)));
            activity.initUserContentTask = Observable.merge(obsList)
                    .subscribeOn(computeScheduler)
                    .doFinally(new MainInfoBuilder(activity))
                    .subscribe();
        }
        PreferenceStore.getInstance().init(activity.getApplicationContext());
        SubtitleManager subtitleManager = SubtitleManager.getInstance();
        Context appContext = activity.getApplicationContext();
        Future loadFuture = subtitleManager.loadFuture;
        // cancel(true) interrupts a subtitle load still running before a new one is submitted to
        // the session's executor.
        if (null != loadFuture) {
            loadFuture.cancel(true);
            subtitleManager.loadFuture = null;
        }
        subtitleManager.loadFuture = AppSession.getInstance()
                .submit(new SubtitleManager.LoadTask(subtitleManager, appContext));
        boolean isLogin = session.isLoggedIn();
        // A logged-out user sees the pay dialog when payment is needed. Otherwise a non-cancelable
        // full-screen tip shows the user id, serial, service code, message, MAC address and
        // hardware name.
        if (!isLogin) {
            boolean needPay = UsrInfo.Ins().isNeedPay();
            if (needPay) {
                PayDialog.showPayDialog(activity);
            } else {
                String info_str = activity.getString(R.string.no_act_tips,
                        info.getUsrID(), info.getUsrSN(),
                        info.getSerCode(), info.getMsgStr(),
                        info.getUsrMAC(), Dev.Ins().getHardware());
                LoginTipsDialog lDialog = new LoginTipsDialog(activity);
                lDialog.setCancelable(false);
                lDialog.message = info_str;
                lDialog.show();
                Window wd = lDialog.getWindow();
                wd.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A voice key opens the page dialog only once the loading block is gone. The key still
        // goes to the base class.
        if (isVoiceKey(keyCode)) {
            boolean isShown = loadRootV.isShown();
            if (!isShown) {
                showPageDialog();
            }
            return super.onKeyDown(keyCode, event);
        }
        if (KeyEvent.KEYCODE_0 <= keyCode && KeyEvent.KEYCODE_9 >= keyCode) {
            // Each digit key adds its value, so KEYCODE_1 adds 1. The presses 1, 8, 1, 8 give
            // "1818". A wrong digit such as 1, 8, 2 gives "182", which cannot match until message
            // 52 empties the buffer.
            keyBuilder.append(keyCode - KeyEvent.KEYCODE_0);
            String seed = keyBuilder.toString();
            // the digit sequence 1818 opens the selection dialog
            if (seed.equals("1818")) {
                keyBuilder.setLength(defaultFlag);
                Resources res = getResources();
                SelectDialog dDialog = new SelectDialog(this);
                dDialog.show();
                Window wd = dDialog.getWindow();
                wd.setLayout((int) res.getDimension(R.dimen.cr_sel_dialog_w),
                        (int) res.getDimension(R.dimen.cr_sel_dialog_h));
            }
            // Digit keys also fall through to the switch and then to the base class.
            Utils.sendMsg(mHandler, 52, 3000L);//3000ms之后无操作，清空keyBuilder
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // The menu key opens the user panel, the same way the user view's click does.
                if (userRootV.getVisibility() != View.VISIBLE) {
                    userRootV.setVisibility(View.VISIBLE);
                    userRootV.post(new DeferredFocusTask4(8, this));
                }
                break;

            case KeyEvent.KEYCODE_BACK:
                // Back closes an open user panel and puts focus on the user view. Otherwise the
                // first press shows the exit tip and the second press finishes. For example, a
                // press 1500 ms after the tip finishes, while one at 2500 ms shows the tip again
                // and restarts the timer.
                boolean isShown = userRootV.getVisibility() == View.VISIBLE;
                if (isShown) {
                    userRootV.setVisibility(View.GONE);
                    Utils.changeViewFocus(userV, true, true);
                } else {
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        AppMain.showToast(this, R.layout.movies_details_page_exit_tips_layout,
                                Gravity.BOTTOM, 0, FocusEffects.dpToPx(30.0f), 0);
                        exitTime = System.currentTimeMillis();
                    } else {
                        finish();
                    }
                }
                return true;

            case KeyEvent.KEYCODE_TV:
                // The TV key opens the entry dialog full-screen and then passes the key on to the
                // base class.
                MainEntryDialog mDialog = new MainEntryDialog(this);
                mDialog.show();
                Window wd = mDialog.getWindow();
                wd.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the restart flag, which onCreate reads back into isRestarted in the new instance.
        outState.putBoolean(getString(R.string.act_restart), isActRestarted());
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array, which Android reports when a request is interrupted, is
        // treated as success and starts startup at once.
        if (permissions.length <= 0) {
            isPermissionOK.set(true);
            startInitTasks();
        }
        // EasyPermissions then sorts the grants and denials into the callbacks below. It also
        // re-runs requirePermissions when every permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * EasyPermissions calls this method again once every permission for PERMISSIONS_CODE is
     * granted. That call takes the else branch and starts startup.
     */
    @AfterPermissionGranted(PERMISSIONS_CODE)
    public void requirePermissions() {
        boolean hasPermission = EasyPermissions.hasPermissions(this, perms);
        if (!hasPermission) {
            isPermissionOK.set(false);
            PermissionHelper rationale = PermissionHelper.newInstance(this);
            String okText = rationale.getContext().getString(android.R.string.ok);
            String cancelText = rationale.getContext().getString(android.R.string.cancel);
            String[] permissionArray = perms.clone();
            // Checked again through the helper's context. If the helper sees all permissions held,
            // an all-granted result is made up and dispatched instead of prompting.
            boolean hasPermission2 = EasyPermissions.hasPermissions(rationale.getContext(), permissionArray.clone());

            if (!hasPermission2) {
                boolean shouldShowRationale = false;
                // A rationale dialog with an empty message is shown when any permission should be
                // explained. Otherwise the request goes straight to the system.
                for (String perm : permissionArray.clone()) {
                    if (rationale.shouldShowRequestPermissionRationale(perm)) {
                        shouldShowRationale = true;
                        break;
                    }
                }

                if (shouldShowRationale) {
                    rationale.showRequestPermissionRationale("", okText, cancelText,
                            -1, PERMISSIONS_CODE, permissionArray);
                } else {
                    rationale.directRequestPermissions(PERMISSIONS_CODE, permissionArray);
                }
            } else {
                // Every slot is PERMISSION_GRANTED, so the dispatch goes down the granted path for
                // the host.
                int[] grantResults = new int[permissionArray.clone().length];
                for (int i = 0; i < permissionArray.clone().length; i++) {
                    grantResults[i] = PackageManager.PERMISSION_GRANTED;
                }
                EasyPermissions.onRequestPermissionsResult(PERMISSIONS_CODE, permissionArray.clone(), grantResults, rationale.getHost());
            }
        } else {
            isPermissionOK.set(true);
            startInitTasks();
        }
    }

    @Override
    public void onResults(List<String> results) {
        // Speech results are processed on the io scheduler by SpeechResultSource and expanded
        // through MainStepHandler code 0 before observation moves to the main thread.
        Observable.create(new SpeechResultSource(results, this)).subscribeOn(Schedulers.io())
                .flatMap(new MainStepHandler(this, 0)).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Marks success only when the granted list has as many entries as perms, which is all
        // three. Startup itself comes from the re-run of requirePermissions.
        if (null != perms && perms.size() == MainActivity.perms.length) {
            isPermissionOK.set(true);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial asks again, so the request repeats until all permissions are granted or the
        // request is interrupted. A permanent denial cannot be asked again, so startup runs.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            startInitTasks();
            return;
        }
        requirePermissions();
    }
}

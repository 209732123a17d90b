/*
 * Shows a TV catch-up guide built from three leanback grids: channels (the kind list), week dates,
 * and programme entries (the EPG list). Once the app session is activated, PlaybackLoader loads
 * the channel list off the main thread, and showLoadedContent fills the channel and date grids
 * from that loader. Choosing a channel or a date asks the loader for that channel's programmes on
 * that date, and EpgConsumer puts the result into the EPG grid. Clicking an entry opens
 * PlayBackVideoAct. The nested listeners and the consumer reach the activity through static
 * accessors and a public activity field; teardown sets that field to null so late callbacks return
 * early.
 */
package com.renbevia.playback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.VerticalGridView;

import app.epg.ChalTask;
import app.epg.PlaybackLoader;
import app.dalretix.ActionRunnable;
import app.dalretix.DeferredFocusTask2;
import app.handlers.CallbackDispatcher;
import app.vod.sync.AppSession;

import com.vallarex.live.DelayedFocusRunnable;
import com.vallarex.playback.Chal;
import com.vallarex.playback.ChalDate;
import com.vallarex.playback.EpgItemPresenter;
import com.vallarex.playback.EpgObj;
import com.vallarex.playback.KindItemPresenter;
import com.vallarex.playback.WeekItemPresenter;
import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.listeners.OnSimpleActListener;
import com.luckyhk.tv.R;
import com.renbevia.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * The activity owns every adapter, presenter and listener, and releases or disconnects each one in
 * onDestroyed.
 */
public class PlayBackAct extends BaseActivity {
    private static final String TAG = "PlayBackAct";
    private static final int DELAY_LOAD_EPG = 100;
    public static final int defaultValue = 0;
    private EpgItemPresenter epgItemPresenter;
    private ArrayObjectAdapter epgArrayObjectAdapter;
    private ItemBridgeAdapter epgItemBridgeAdapter;
    private EpgConsumer epgConsumer;
    private VerticalGridView epgListV;
    private KindItemListener kindAdapterListener;
    private KindItemPresenter kindItemPresenter;
    private ArrayObjectAdapter kindArrayObjectAdapter;
    private ItemBridgeAdapter kindItemBridgeAdapter;
    private VerticalGridView kindListV;
    private WeekItemPresenter weekItemPresenter;
    private ArrayObjectAdapter weekArrayObjectAdapter;
    private ItemBridgeAdapter weekItemBridgeAdapter;
    private HorizontalGridView weekListV;
    /**
     * Overlay holding the load progress bar; showLoadedContent hides it once both grids are
     * filled.
     */
    private ViewGroup loadRootV;
    /**
     * The grid that last reported a selection, set by the three item listeners; EpgConsumer moves
     * focus into the EPG list only when this is the EPG grid.
     */
    private ViewGroup selListV;
    private ProgressBar loadProgressBarV;
    /**
     * Holds the loaded channels, week dates, EPG cache and the two disposables (loadTask, epgTask)
     * that the lifecycle methods dispose.
     */
    private PlaybackLoader playBackHelper;
    private ActListener actListener;
    private WeekItemListener weekAdapterListener;
    private EpgItemListener epgAdapterListener;

    /**
     * The nested static classes hold no outer reference, so they read the activity's private state
     * through static accessors like this one, passing their activity field.
     */
    public static EpgConsumer getEpgConsumer(PlayBackAct act) {
        return act.epgConsumer;
    }

    public static PlaybackLoader getPlayBackHelper(PlayBackAct activity) {
        return activity.playBackHelper;
    }

    public static ArrayObjectAdapter getEpgArrayObjectAdapter(PlayBackAct act) {
        return act.epgArrayObjectAdapter;
    }

    public static VerticalGridView getEpgListV(PlayBackAct act) {
        return act.epgListV;
    }

    /**
     * Marks loading complete and replaces both grids' contents with the loader's chals and
     * weekDates, so it must run before onDestroyed sets those lists to null. Calling clear before
     * addAll(0, ...) makes the insert act as a full replace. The two posted runnables run after
     * the next layout pass, once setAdapter has produced child views.
     */
    public static void showLoadedContent(PlayBackAct act) {
        act.loadProgressBarV.setProgress(100);
        act.loadRootV.setVisibility(View.GONE);
        act.kindArrayObjectAdapter.clear();
        act.kindArrayObjectAdapter.addAll(0, act.playBackHelper.chals);
        act.kindListV.setAdapter(act.kindItemBridgeAdapter);
        act.weekArrayObjectAdapter.clear();
        act.weekArrayObjectAdapter.addAll(0, act.playBackHelper.weekDates);
        act.weekListV.setAdapter(act.weekItemBridgeAdapter);
        act.weekListV.post(new ActionRunnable(9, act));
        act.kindListV.post(new DelayedFocusRunnable(8, act));
    }

    /**
     * Does nothing while the channel grid has no laid-out children, such as before its first
     * layout.
     */
    public static void focusFirstKind(PlayBackAct act) {
        if (act.kindListV.getChildCount() > 0)
            act.kindListV.getChildAt(0).requestFocus();
    }

    /**
     * Clears the old date highlight before moving the selection to the first child, so only one
     * date stays marked.
     */
    public static void selectFirstWeek(PlayBackAct act) {
        if (act.weekListV.getChildCount() > 0) {
            act.weekItemPresenter.unMarkSelView();
            act.weekItemPresenter.setSelView(act.weekListV.getChildAt(0));
            act.weekItemPresenter.markSelView();
        }
    }

    public static WeekItemPresenter getWeekItemPresenter(PlayBackAct act) {
        return act.weekItemPresenter;
    }

    public static KindItemPresenter getKindItemPresenter(PlayBackAct act) {
        return act.kindItemPresenter;
    }

    /**
     * Runs only while the session is activated and the channel grid is still empty; a non-empty
     * grid means the channels already arrived, so repeated onAct calls do not reload. When the
     * session is not activated, msg is handed to runStringTask instead.
     */
    public static void loadEpgOrPrompt(PlayBackAct act, String msg) {
        if (AppSession.getInstance().isActivated()) {
            if (act.kindListV.getChildCount() <= 0) {
                PlaybackLoader playBackHelper = act.playBackHelper;
                Scheduler scheduler = AndroidSchedulers.mainThread();
                CallbackDispatcher callback = new CallbackDispatcher(2, act);
                // Disposes any earlier load before starting a new one, so at most one channel load
                // delivers to this activity.
                if (playBackHelper.loadTask != null) {
                    playBackHelper.loadTask.dispose();
                    playBackHelper.loadTask = null;
                }
                ChalTask task = new ChalTask(playBackHelper, act, 0);
                // Load the channel list in the background and deliver it on the main thread
                playBackHelper.loadTask = Observable.create(task).subscribeOn(Schedulers.io()).observeOn(scheduler)
                        .doOnNext(callback).subscribe();
            }
        } else {
            // Reached whenever the session is not activated, including the onAct call made from
            // onCreate.
            act.runStringTask(msg);
        }
    }

    public static ItemBridgeAdapter getEpgItemBridgeAdapter(PlayBackAct act) {
        return act.epgItemBridgeAdapter;
    }

    public static ViewGroup getSelListV(PlayBackAct act) {
        return act.selListV;
    }

    public static void setSelListV(PlayBackAct act, BaseGridView gridView) {
        act.selListV = gridView;
    }

    public static VerticalGridView getKindListV(PlayBackAct act) {
        return act.kindListV;
    }

    public static ArrayObjectAdapter getWeekArrayObjectAdapter(PlayBackAct act) {
        return act.weekArrayObjectAdapter;
    }

    public static HorizontalGridView getWeekListV(PlayBackAct act) {
        return act.weekListV;
    }

    /**
     * Disconnects every helper from the activity, disposes both background tasks, and empties and
     * drops the loader's lists, so a callback arriving later finds null and returns.
     */
    @Override
    public final void onDestroyed() {
        if (epgConsumer != null) {
            // EpgConsumer may still be held by the loader's EPG pipeline, so its back-reference is
            // cut rather than relying on disposal alone.
            epgConsumer.activity = null;
        }
        if (playBackHelper != null) {
            if (playBackHelper.loadTask != null) {
                playBackHelper.loadTask.dispose();
                playBackHelper.loadTask = null;
            }
            if (playBackHelper.epgTask != null) {
                playBackHelper.epgTask.dispose();
                playBackHelper.epgTask = null;
            }
            if (playBackHelper.chals != null) {
                playBackHelper.chals.clear();
                playBackHelper.chals = null;
            }
            if (playBackHelper.weekDates != null) {
                playBackHelper.weekDates.clear();
                playBackHelper.weekDates = null;
            }
            if (playBackHelper.epgCache != null) {
                playBackHelper.epgCache.clear();
                playBackHelper.epgCache = null;
            }
            // Drops the loader's record of the current request along with the cached data.
            playBackHelper.currentRequest = null;
        }
        if (actListener != null) {
            actListener.activity = null;
            actListener = null;
        }
        if (weekItemPresenter != null) {
            weekItemPresenter.release();
            weekItemPresenter = null;
        }
        if (kindItemPresenter != null) {
            kindItemPresenter.release();
            kindItemPresenter = null;
        }
        if (epgItemPresenter != null) {
            epgItemPresenter.release();
            epgItemPresenter = null;
        }
        if (kindAdapterListener != null) {
            kindAdapterListener.activity = null;
            kindAdapterListener = null;
        }
        if (weekAdapterListener != null) {
            weekAdapterListener.activity = null;
            weekAdapterListener = null;
        }
        if (epgAdapterListener != null) {
            epgAdapterListener.activity = null;
            epgAdapterListener = null;
        }
    }

    /**
     * Unregisters the session listener and disposes unfinished work. The disposables are set to
     * null so onStart can see that the channel load must be restarted.
     */
    @Override
    public final void onStopped() {
        AppSession.getInstance().delActListener(actListener);
        if (playBackHelper != null) {
            if (playBackHelper.loadTask != null) {
                playBackHelper.loadTask.dispose();
                playBackHelper.loadTask = null;
            }
            if (playBackHelper.epgTask != null) {
                playBackHelper.epgTask.dispose();
                playBackHelper.epgTask = null;
            }
        }
    }

    /**
     * Builds each presenter, adapter and bridge before attaching the listeners that read them. The
     * session listener is then registered and immediately called with the current activation
     * state, which either starts the channel load or passes an empty message to runStringTask.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playback_main_act);
        playBackHelper = new PlaybackLoader();
        kindListV = findViewById(R.id.playback_kind_list_v);
        epgListV = findViewById(R.id.playback_epg_list_v);
        weekListV = findViewById(R.id.playback_week_list_v);
        loadRootV = findViewById(R.id.playback_load_root_v);
        loadProgressBarV = findViewById(R.id.playback_load_progress_v);
        // Shows partial progress while the channel list is loading; showLoadedContent sets it to
        // 100.
        loadProgressBarV.setProgress(80);
        kindItemPresenter = new KindItemPresenter(this);
        kindArrayObjectAdapter = new ArrayObjectAdapter(kindItemPresenter);
        kindItemBridgeAdapter = new ItemBridgeAdapter(kindArrayObjectAdapter);
        weekItemPresenter = new WeekItemPresenter(this);
        weekArrayObjectAdapter = new ArrayObjectAdapter(weekItemPresenter);
        weekItemBridgeAdapter = new ItemBridgeAdapter(weekArrayObjectAdapter);
        epgItemPresenter = new EpgItemPresenter(this);
        epgArrayObjectAdapter = new ArrayObjectAdapter(epgItemPresenter);
        epgItemBridgeAdapter = new ItemBridgeAdapter(epgArrayObjectAdapter);
        epgConsumer = new EpgConsumer(this);
        kindAdapterListener = new KindItemListener(this);
        kindItemPresenter.addListener(kindAdapterListener);
        weekAdapterListener = new WeekItemListener(this);
        weekItemPresenter.addListener(weekAdapterListener);
        epgAdapterListener = new EpgItemListener(this);
        epgItemPresenter.addListener(epgAdapterListener);
        AppSession.getInstance().addActListener(actListener = new ActListener(this));
        actListener.onAct(AppSession.getInstance().isActivated(), "");
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registers again after onStopped removed the listener.
        AppSession.getInstance().addActListener(actListener);
        // onStopped disposes an unfinished channel load, so it is started again here.
        if (AppSession.getInstance().isActivated() && playBackHelper.loadTask == null)
            loadEpgOrPrompt(this, "");
    }

    /**
     * Receives one EPG result on the main thread and replaces the EPG grid's contents with it. The
     * value is cast unchecked to List<EpgObj>. Nothing happens once the activity has been
     * destroyed.
     */
    public static final class EpgConsumer implements Consumer {
        public PlayBackAct activity;

        public EpgConsumer(PlayBackAct activity) {
            this.activity = activity;
        }

        @Override
        public final void accept(Object value) {
            List<EpgObj> data = (List<EpgObj>) value;
            PlayBackAct act = activity;
            if (act == null)
                return;
            getEpgArrayObjectAdapter(act).clear();
            getEpgArrayObjectAdapter(act).addAll(0, data);
            getEpgListV(act).setAdapter(getEpgItemBridgeAdapter(act));
            // Focus is moved only when the EPG grid is already the active list, so a load
            // triggered from the channel or date grid does not pull focus away from it.
            View view = getSelListV(act);
            if (view == getEpgListV(act))
                getEpgListV(act).post(new DeferredFocusTask2(11, this));
        }
    }

    /**
     * Bridges session events to the activity. onAct forwards to loadEpgOrPrompt whatever the
     * success flag, and onUpdate forwards the file to runFileTask.
     */
    public static final class ActListener extends OnSimpleActListener {
        public PlayBackAct activity;

        public ActListener(PlayBackAct activity) {
            this.activity = activity;
        }

        @Override
        public final void onAct(boolean success, String msg) {
            PlayBackAct act = activity;
            if (act != null) {
                loadEpgOrPrompt(act, msg);
            }
        }

        @Override
        public final void onUpdate(File file, String msg) {
            PlayBackAct act = activity;
            if (act != null) {
                act.runFileTask(file, msg);
            }
        }
    }

    /**
     * Handles channel grid events; a click is treated the same as a selection.
     */
    public static final class KindItemListener implements OnAdapterItemListener {
        public PlayBackAct activity;

        public KindItemListener(PlayBackAct activity) {
            this.activity = activity;
        }

        @Override
        public final void onItemClick(android.view.View view, int pos) {
            onItemSelected(view, pos);
        }

        /**
         * Records the channel grid as the active list even when the same view is selected again,
         * but returns before reloading in that case. A new channel resets the date to the first
         * entry of the date adapter and loads that channel on that date; for example, with dates
         * [d0, d1, ...], choosing channel C requests C on d0. Assumes the date adapter holds at
         * least one date.
         */
        @Override
        public final void onItemSelected(android.view.View view, int pos) {
            PlayBackAct act = activity;
            if (act == null)
                return;
            setSelListV(act, BaseGridView.class.cast(getKindListV(act)));
            if (getKindItemPresenter(act).getSelView() == view)
                return;
            Chal chal = (Chal) view.getTag();
            getKindItemPresenter(act).setSelView(view);
            ChalDate chalDate = (ChalDate) getWeekArrayObjectAdapter(act).get(0);
            // Clears the old date highlight before marking the first child, so only one date stays
            // marked.
            getWeekItemPresenter(act).unMarkSelView();
            getWeekItemPresenter(act).setSelView(getWeekListV(act).getChildAt(0));
            getWeekItemPresenter(act).markSelView();
            getWeekListV(act).setSelectedPosition(0);
            getPlayBackHelper(act).loadEpg(view.getContext(), chal.getChannelId(), chalDate.getDate(), AndroidSchedulers.mainThread(), getEpgConsumer(act));
        }

        @Override
        public final void onItemLongClick(android.view.View view, int pos) {
        }

        /**
         * The value passed as position is compared with D-pad key codes, and the value passed as
         * keyCode with ACTION_DOWN. Moving up unmarks the date highlight on key down only; moving
         * right marks the current channel for any action, so its highlight remains while focus is
         * outside the channel grid.
         */
        @Override
        public final void onItemKeyCode(android.view.View view, int position, android.view.KeyEvent e, int keyCode) {
            PlayBackAct act = activity;
            if (act == null)
                return;
            if (position == android.view.KeyEvent.KEYCODE_DPAD_UP) {
                if (keyCode == android.view.KeyEvent.ACTION_DOWN)
                    getWeekItemPresenter(act).unMarkSelView();
            } else if (position == android.view.KeyEvent.KEYCODE_DPAD_RIGHT) {
                getKindItemPresenter(act).setSelView(view);
                getKindItemPresenter(act).markSelView();
            }
        }
    }

    public static final class WeekItemListener implements OnAdapterItemListener {
        public PlayBackAct activity;

        public WeekItemListener(PlayBackAct activity) {
            this.activity = activity;
        }

        @Override
        public final void onItemClick(android.view.View view, int pos) {
            onItemSelected(view, pos);
        }

        /**
         * Reloads only when a channel is already selected and the date actually changed. It then
         * requests the selected channel's programmes for this date; the channel comes from the tag
         * of the channel presenter's selected view.
         */
        @Override
        public final void onItemSelected(android.view.View view, int pos) {
            PlayBackAct act = activity;
            if (act == null)
                return;
            setSelListV(act, BaseGridView.class.cast(getWeekListV(act)));
            android.view.View kindViewSel = getKindItemPresenter(act).getSelView();
            if (kindViewSel == null)
                return;
            if (getWeekItemPresenter(act).getSelView() == view)
                return;
            Chal chal = (Chal) kindViewSel.getTag();
            ChalDate chalDate = (ChalDate) view.getTag();
            getWeekItemPresenter(act).setSelView(view);
            getPlayBackHelper(act).loadEpg(view.getContext(), chal.getChannelId(), chalDate.getDate(), AndroidSchedulers.mainThread(), getEpgConsumer(act));
        }

        @Override
        public final void onItemLongClick(android.view.View view, int pos) {
        }

        /**
         * Uses the same argument layout as the channel listener. Moving down marks the current
         * date for any action; moving left unmarks the channel highlight on key down only.
         */
        @Override
        public final void onItemKeyCode(android.view.View view, int position, android.view.KeyEvent e, int keyCode) {
            PlayBackAct act = activity;
            if (act == null)
                return;
            if (position == android.view.KeyEvent.KEYCODE_DPAD_DOWN) {
                getWeekItemPresenter(act).setSelView(view);
                getWeekItemPresenter(act).markSelView();
            } else if (position == android.view.KeyEvent.KEYCODE_DPAD_LEFT) {
                if (keyCode == android.view.KeyEvent.ACTION_DOWN)
                    getKindItemPresenter(act).unMarkSelView();
            }
        }
    }

    public static final class EpgItemListener implements OnAdapterItemListener {
        public PlayBackAct activity;

        public EpgItemListener(PlayBackAct activity) {
            this.activity = activity;
        }

        /**
         * Ignored until a channel is selected. Reads the entry at pos from the EPG adapter and
         * opens playback with both the channel tag, which must be Parcelable, and the entry, using
         * request code 0.
         */
        @Override
        public final void onItemClick(android.view.View view, int pos) {
            PlayBackAct act = activity;
            if (act == null)
                return;
            android.view.View kindViewSel = getKindItemPresenter(act).getSelView();
            if (kindViewSel == null)
                return;
            EpgObj epgObj = (EpgObj) getEpgArrayObjectAdapter(act).get(pos);
            Intent intent = new Intent(act, PlayBackVideoAct.class);
            intent.putExtra("EXTRA_CHAL", (Parcelable) kindViewSel.getTag());
            intent.putExtra("EXTRA_EPG", epgObj);
            act.startActivityForResult(intent, 0);
        }

        @Override
        public final void onItemSelected(android.view.View view, int pos) {
            PlayBackAct act = activity;
            if (act == null)
                return;
            // Marks the EPG grid as the active list, which lets the next EPG result move focus
            // into it.
            setSelListV(act, BaseGridView.class.cast(getEpgListV(act)));
        }

        @Override
        public final void onItemLongClick(android.view.View view, int pos) {
        }

        /**
         * Moving up unmarks the date highlight on key down only; moving left unmarks the channel
         * highlight for any action.
         */
        @Override
        public final void onItemKeyCode(android.view.View view, int position, android.view.KeyEvent e, int keyCode) {
            PlayBackAct act = activity;
            if (act == null)
                return;
            if (position == android.view.KeyEvent.KEYCODE_DPAD_UP) {
                if (keyCode == android.view.KeyEvent.ACTION_DOWN)
                    getWeekItemPresenter(act).unMarkSelView();
            } else if (position == android.view.KeyEvent.KEYCODE_DPAD_LEFT) {
                getKindItemPresenter(act).unMarkSelView();
            }
        }
    }
}

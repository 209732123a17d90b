/*
 * Plays live channels in an ijkplayer view and past programmes as HLS clips in an ExoPlayer view,
 * with a popup list of kinds, channels and today's guide, plus a popup time line for catch-up.
 * Key, gesture, player and session callbacks mostly post codes to the static MessageHandler, whose
 * handleMessage does the view and playback work on the main thread. The playing kind and channel
 * live in static ForeshowLoader fields, which JUMP_CHAL clamps before playing the channel's URL.
 * Playback starts only after channel data has loaded (listOK) and a token is valid, and
 * onDestroyed detaches the activity from the handler and listeners.
 */
package com.renbevia.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallarex.live.Chal;
import com.vallarex.live.DelayedFocusRunnable;
import com.vallarex.live.EpgObj;
import com.vallarex.live.Kind;
import com.vallarex.live.PlayBackData;
import com.vallarex.live.RecomAdapter;
import com.vallarex.live.SamedayEpgBean;
import com.vallarex.live.ScrollFocusRunnable;
import com.vellanex.data.db.EpgObjDao;
import com.rendara.data.UsrInfo;
import com.rendara.interfaces.OnSpeedListener;
import com.rendara.listeners.OnSimpleActListener;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.HostUtil;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.models.vod.views.medias.IjkVideoView;
import com.renbevia.BaseActivity;
import com.renbevia.MainActivity;
import com.utils.AppMain;
import com.views.MGlideModule;
import com.views.TimeShiftView;

import org.greenrobot.greendao.Property;

import app.ui.binding.LiveEpgBindingBase;
import app.ui.binding.LiveMyAnimBinding;
import app.ui.binding.LiveLoadingBindingBase;
import app.ui.binding.TimeLayoutBinding;
import app.ui.binding.VideoPlayerBindingBase;

import app.recom.RecomWindow;
import app.recom.TimeScrollListener;

import app.focus.ChanAdapter;
import app.focus.ChannelAdapter;
import app.focus.KindAdapter;
import app.focus.SamedayEpgAdapter;

import app.dalretix.ActionRunnable;
import app.dalretix.DeferredFocusTask2;
import app.dalretix.DeferredFocusTask3;

import app.movies.DeferredAction;

import app.vod.sync.ActionDispatcher;
import app.vod.sync.AppSession;
import app.vod.handlers.VodDispatchHandler;

import app.handlers.DispatchHandler;
import app.handlers.FocusLogHandler;
import app.handlers.ResultDispatcher;

import vod.page.VoiceResultHandler;

import app.epg.ChannelFetch;
import app.epg.ChannelMapper;
import app.epg.FetchErrorHandler;
import app.epg.ForeshowLoader;
import app.epg.NumPlayTask;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import app.voice.ResultsTask;
import speech.SpeechRecognizerManager;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import com.google.android.exoplayer2.util.Util;

import database.DbManager;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.gesture.GestureHelper;

import app.action.ActionLauncher;

import app.dns.FocusEffects;

import app.res.ResourceHelper;

import app.live.ui.FocusRunnable;
import app.live.ui.KindClickListener;
import app.live.ui.ListDismissListener;
import app.live.ui.ListFocusListener;
import app.live.ui.ListKeyListener;
import app.live.ui.ListRefreshRunnable;

import listener.LiveProgChangeListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Receives touch gestures through GestureHelper, which onTouchEvent feeds; only onFling and
 * onSingleTapConfirmed act, and the other gesture callbacks return false or do nothing. As
 * PlaybackPreparer it is attached to the ExoPlayer view in onResume, with an empty
 * preparePlayback.
 */
public class LiveAct extends BaseActivity implements GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener, PlaybackPreparer {

  /**
   * Binding of the main layout; it holds both player views (ijkVideoView for live, exoPlayerView
   * for catch-up) and the centre buffer and bottom info layouts that the show and hide methods
   * toggle.
   */
  private LiveMyAnimBinding binding;
  private static final String TAG = "LiveAct";
  /**
   * Catch-up stream address taken from PlayBackData when a programme is chosen; startPlayBackVideo
   * prefixes the current data host when it does not start with http and then adds the programme's
   * start and end.
   */
  public String clickCurrentUrl;
  /**
   * Digits typed on the remote, shown in statusText; each digit re-arms NUM_PLAY for 1.5 s, so the
   * string accumulated when the timer finally fires goes to startNumPlayTask. clearKeyBuffer
   * empties it.
   */
  private StringBuilder keyBuilder = new StringBuilder();
  private LiveEpgBindingBase listLayoutBinding;
  /**
   * Full-screen popup with the kind, channel and guide columns; focusable so D-pad keys reach its
   * lists, and closed by HIDE_LIST ten seconds after the last list key or click that re-arms the
   * timer.
   */
  private PopupWindow listWindow;
  /**
   * Full-screen popup holding the catch-up time line; opened by left or right in onKeyDown, and
   * its dismissal runs resetTimeShift.
   */
  public PopupWindow timeWindow;
  private LinearLayoutManager linearLayoutManager;
  /**
   * True while listWindow is closed. Gestures, showBottomInfo and showCenterInfo act only when it
   * is true; showListWindow clears it and hideList sets it.
   */
  private boolean listhide = true;
  /**
   * Formats today's date as year.month.day for the guide request passed to loadForeshow.
   */
  private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
  /**
   * Static so that static helpers and nested classes post to it without an activity reference;
   * onCreate creates it, and onDestroyed detaches the activity and nulls it. Once the activity is
   * detached, every message returns without effect.
   */
  public static MessageHandler mHandler;
  private ChannelAdapter chalAdapter;
  private KindAdapter kindAdapter;
  private SamedayEpgAdapter foldEpgAdapter;
  private ChanAdapter timeAdapter;
  private TimeShiftView.OnProgChangeListener onProgChange;
  /**
   * False while a catch-up clip plays in ExoPlayer; startPlayBackVideo clears it and JUMP_CHAL
   * sets it again. Back, LOAD_PROGRESS, EPG_OK, HIDE_LIST and resetTimeShift branch on it.
   */
  public boolean isLive = true;
  /**
   * Set by ActListener.onGetDataOver when both the kind list and the channel cache exist; until
   * then keys go straight to the superclass, gestures are ignored and no channel is played.
   */
  private boolean listOK;
  /**
   * Makes showListWindow post the guide focus runnable only on the first opening.
   */
  private boolean isShowEpg;
  /**
   * Channel whose guide was last requested from onChalFocusChange; refocusing the same channel
   * skips a reload, and it is cleared when a focused channel has no guide id.
   */
  private Chal hasEpgChal;

  private TimeLayoutBinding timeLayoutBinding;
  /**
   * One worker thread, so favourite toggles run off the main thread one after another in
   * submission order, never two at once against the shared favourites list.
   */
  private ExecutorService favTaskPool = Executors.newSingleThreadExecutor();
  /**
   * Catch-up data source; it wraps httpDataSourceFactory, which is kept separately so refreshToken
   * can put the session headers on its default request properties.
   */
  private DataSource.Factory mediaDataSourceFactory;
  private DefaultHttpDataSourceFactory httpDataSourceFactory;
  private ProgressBar loading;
  /**
   * Set in onCreate; when true the activity only forwarded to MainActivity and finished, so
   * onStart, onResume, onStopped and onDestroyed return early because no views or players were
   * built.
   */
  private boolean isTaskRoot;
  private GestureHelper mDetector;
  /**
   * Fling thresholds for channel changes: vertical travel over 50 pixels and vertical speed over
   * 10 pixels per second.
   */
  private int verticalMinistance = 50;
  private int minVelocity = 10;
  /**
   * Display width in pixels; a confirmed tap at or left of half of it opens the list.
   */
  private float screenWidth;
  private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
  private DefaultTrackSelector trackSelector;
  /**
   * Channel fetch started by ActListener.onToken; disposed in onStopped.
   */
  private Disposable initDataTask;
  /**
   * Current channel-number search from startNumPlayTask; a new search disposes the previous one so
   * only the latest result is delivered.
   */
  private Disposable numPlayTask;
  /**
   * Pending handling of voice results; disposed when the voice key is pressed again and in
   * onStopped.
   */
  private Disposable handleSpeechTask;
  private int userDays;
  private AnimationDrawable centerAnim;
  private LiveLoadingBindingBase centerLoadLayoutBinding;
  private AnimationDrawable bottomAnim;
  /**
   * Set when the live stream is prepared, buffering ends or SHOW_INFO arrives, and cleared at each
   * JUMP_CHAL; HIDE_LIST shows the centre and bottom info only while live and not yet playing.
   */
  private boolean isPlaying;
  /**
   * Copied from BaseActivity's execStoped in onStart; refreshToken then posts one JUMP_CHAL when
   * logged in with the list loaded, and clears the flag.
   */
  private boolean waitTokenPlay;
  /**
   * Time of the last back press that showed the exit hint; a second press within two seconds
   * finishes the activity.
   */
  private long exitTime = 0L;
  private RecomWindow recomWindow;
  private AudioManager audioManager;
  /**
   * Set by PlayerEventListener.onPlayerError and cleared when startPlayBackVideo loads a new clip;
   * while set, position discontinuities save the resume position.
   */
  private boolean inErrorState;
  /**
   * Track groups of the last onTracksChanged call, compared by reference so the unsupported-video
   * toast appears once per new set of tracks.
   */
  private TrackGroupArray lastSeenTrackGroupArray;
  private SimpleExoPlayer player;
  /**
   * Saved catch-up window and position; a window of -1 means nothing is saved.
   */
  private int resumeWindow;
  private long resumePosition;
  /**
   * Connectivity captured once in onCreate; onStart reads the saved NetworkInfo to set the buffer
   * bar to 40 instead of 20.
   */
  private ConnectivityManager mConnectivityManager;
  private NetworkInfo mNetworkInfo;

  /**
   * Listener objects kept so onStopped can unregister the two session ones and onDestroyed can
   * detach the activity from all six.
   */
  private ActListener mOnExActListener;
  private SpeedListener mOnSpeedListener;
  private InfoListener mOnInfoListener;
  private CompletionListener mOnCompletionListener;
  private ErrorListener mOnErrorListener;
  private PreparedListener mOnPreparedListener;

  /**
   * Handles a key on a channel row and restarts the ten-second auto-hide. Right moves focus to the
   * guide column, but only when the guide has items; the row's position is kept in selectedIndex
   * and painted with the active background so the chosen channel stays marked after focus leaves.
   * Left returns focus to the kind column and clears the kind highlight. Focus inside the target
   * list is set by a runnable posted to that list, so it runs on a later main-thread pass.
   */
  public static void handleListKey(LiveAct act, int position, int keyCode) {
    Utils.removeMsg(mHandler, MessageHandler.HIDE_LIST);
    Utils.sendMsg(mHandler, MessageHandler.HIDE_LIST, 10000L);
    switch (keyCode) {
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        if (act.foldEpgAdapter.getItemCount() > 0) {
          LiveEpgBindingBase listLayoutBinding = act.listLayoutBinding;
          switchFocus(listLayoutBinding.chalLayout, listLayoutBinding.epgRootLayout);
          ChannelAdapter chalAdapter = act.chalAdapter;
          chalAdapter.selectedIndex = position;
          BaseViewHolder holder = (BaseViewHolder) chalAdapter.getRecyclerView().findViewHolderForAdapterPosition(position);
          if (holder != null) {
            holder.itemView.setBackground(chalAdapter.getContext().getDrawable(R.drawable.kind_item_activte_bg));
          }
          act.listLayoutBinding.epgListView.post(new ScrollFocusRunnable(6, act));
        }
        break;
      case KeyEvent.KEYCODE_DPAD_LEFT: {
        LiveEpgBindingBase listLayoutBinding = act.listLayoutBinding;
        switchFocus(listLayoutBinding.chalLayout, listLayoutBinding.kindLayout);
        act.kindAdapter.unhighlightSelected();
        act.listLayoutBinding.kindListView.post(new DeferredFocusTask3(6, act));
        break;
      }
    }
  }

  public static void clearKeyBuffer(LiveAct a) {
    a.keyBuilder.setLength(0);
    a.binding.statusText.setVisibility(View.GONE);
  }

  /**
   * Returns focus from the guide column to the channel column and reselects the row remembered by
   * handleListKey.
   */
  public static void refocusChalList(LiveAct a) {
    switchFocus(a.listLayoutBinding.epgRootLayout, a.listLayoutBinding.chalLayout);
    ChannelAdapter aca = a.chalAdapter;
    aca.setSelection(aca.selectedIndex);
  }

  /**
   * Handles keys on a guide row and restarts the auto-hide timer. Left restores the normal
   * background on the channel row marked by handleListKey and posts focus back to the channel
   * list. Enter or centre on a row whose item type is non-zero plays that programme as catch-up,
   * as playBackEpg does, but when no playback data is stored it shows a toast and starts a
   * ChannelMapper refresh instead.
   */
  public static void onEpgKey(LiveAct a, int epgIndex, int keyCode) {
    mHandler.removeMessages(MessageHandler.HIDE_LIST);
    Utils.sendMsg(mHandler, MessageHandler.HIDE_LIST, 10000L);
    switch (keyCode) {
      case KeyEvent.KEYCODE_DPAD_LEFT: {
        ChannelAdapter chalAdapter = a.chalAdapter;
        BaseViewHolder holder = (BaseViewHolder) chalAdapter.getRecyclerView().findViewHolderForAdapterPosition(chalAdapter.selectedIndex);
        System.out.println("resumeFocusV " + chalAdapter.selectedIndex);
        if (holder != null) {
          holder.itemView.setBackground(chalAdapter.getContext().getDrawable(R.drawable.live_chal_item_bg));
        }
        a.listLayoutBinding.chalListView.post(new DeferredFocusTask2(9, a));
        break;
      }
      case KeyEvent.KEYCODE_DPAD_CENTER:
      case KeyEvent.KEYCODE_ENTER: {
        SamedayEpgBean epg = (SamedayEpgBean) a.foldEpgAdapter.getItem(epgIndex);
        if (epg != null) {
          epg.toString();
          // Rows of type zero get no playback; for the others the programme is read at epgIndex -
          // 1 of the bean's list.
          if (epg.getItemType() != 0) {
            EpgObj result = (EpgObj) epg.getEpgList().get(epgIndex - 1);
            if (result != null) {
              result.toString();
              // Catch-up needs a stored PlayBackData row for the programme's foreId; its URL
              // becomes clickCurrentUrl.
              PlayBackData pb = DbManager.getInstance().getPlayBackData(result.getForeId());
              if (pb != null) {
                ForeshowLoader.currentDay = a.chalAdapter.selectedIndex;
                AppAdapter ad_2 = AppAdapter.getInstance();
                // Commits the browsed position: the channel row remembered by handleListKey
                // becomes currentDay and the browsed kind pageIndex becomes pageCount. PREV-KIND
                // always takes the old CUR-KIND, while CUR-KIND changes only when the kind does.
                ad_2.saveStr("PREV-KIND", ad_2.getStr("CUR-KIND"));
                if (ForeshowLoader.pageCount != ForeshowLoader.pageIndex) {
                  ForeshowLoader.pageCount = ForeshowLoader.pageIndex;
                  ad_2.saveStr("CUR-KIND", ForeshowLoader.kinds.get(ForeshowLoader.pageIndex).getName());
                }
                List<Chal> currentChals = ForeshowLoader.chalCache
                    .getOrDefault(ForeshowLoader.kinds.get(ForeshowLoader.pageCount).getName(), null);
                int chalsSize = currentChals.size();
                ForeshowLoader.currentPage = chalsSize;
                // An empty kind keeps the current channel, or returns without playing if there is
                // none; otherwise currentDay is clamped into the list, e.g. 12 in a 10-channel
                // kind becomes 9, and that channel becomes currentChal.
                if (chalsSize <= 0) {
                  if (ForeshowLoader.currentChal == null) {
                    return;
                  }
                } else {
                  if (ForeshowLoader.currentDay < 0) {
                    ForeshowLoader.currentDay = 0;
                  } else if (ForeshowLoader.currentDay >= chalsSize) {
                    ForeshowLoader.currentDay = chalsSize - 1;
                  }
                  ForeshowLoader.currentChal = currentChals.get(ForeshowLoader.currentDay);
                }
                ad_2.saveStr("PREV-CHAL", ad_2.getStr("CUR-CHAL"));
                ad_2.saveStr("CUR-CHAL", ForeshowLoader.currentChal.getName());
                a.clickCurrentUrl = pb.getUrl();
                // The time adapter selection and the time-shift cursor go one past the programme's
                // index in the bean's list, e.g. index 2 selects entry 3.
                a.timeAdapter.selectedIndex = epg.getEpgList().lastIndexOf(result) + 1;
                a.timeLayoutBinding.timeShiftView.setCurPosition(epg.getEpgList().lastIndexOf(result) + 1);
                a.startPlayBackVideo(result, 0.0F);
                // Closes the list at once instead of waiting for the auto-hide.
                Utils.sendMsg(mHandler, MessageHandler.HIDE_LIST);
              } else {
                a.showToast(a.getString(R.string.live_no_review_data_try_again));
                // ChannelMapper runs on the io scheduler and its subscription is kept in the
                // loader's pendingTask.
                ForeshowLoader loader = ForeshowLoader.Holder.INSTANCE;
                ChannelMapper mapper = new ChannelMapper(0);
                loader.pendingTask = Observable.create(mapper).subscribeOn(Schedulers.io()).subscribe();
              }
            }
          }
        }
        break;
      }
    }
  }

  /**
   * Same catch-up path as Enter in onEpgKey, for a row chosen by index without a key; it does not
   * check the item type and does nothing when the programme has no stored playback data.
   */
  public static void playBackEpg(LiveAct a, int index) {
    SamedayEpgBean epg = (SamedayEpgBean) a.foldEpgAdapter.getItem(index);
    if (epg != null) {
      EpgObj result = (EpgObj) epg.getEpgList().get(index - 1);
      if (result != null) {
        PlayBackData pb = DbManager.getInstance().getPlayBackData(result.getForeId());
        if (pb != null) {
          ForeshowLoader.currentDay = a.chalAdapter.selectedIndex;
          AppAdapter ad_2 = AppAdapter.getInstance();
          ad_2.saveStr("PREV-KIND", ad_2.getStr("CUR-KIND"));
          if (ForeshowLoader.pageCount != ForeshowLoader.pageIndex) {
            ForeshowLoader.pageCount = ForeshowLoader.pageIndex;
            ad_2.saveStr("CUR-KIND", ForeshowLoader.kinds.get(ForeshowLoader.pageIndex).getName());
          }
          List<Chal> currentChals = ForeshowLoader.chalCache
              .getOrDefault(ForeshowLoader.kinds.get(ForeshowLoader.pageCount).getName(), null);
          int chalsSize = currentChals.size();
          ForeshowLoader.currentPage = chalsSize;
          if (chalsSize <= 0) {
            if (ForeshowLoader.currentChal == null) {
              return;
            }
          } else {
            if (ForeshowLoader.currentDay < 0) {
              ForeshowLoader.currentDay = 0;
            } else if (ForeshowLoader.currentDay >= chalsSize) {
              ForeshowLoader.currentDay = chalsSize - 1;
            }
            ForeshowLoader.currentChal = currentChals.get(ForeshowLoader.currentDay);
          }
          ad_2.saveStr("PREV-CHAL", ad_2.getStr("CUR-CHAL"));
          ad_2.saveStr("CUR-CHAL", ForeshowLoader.currentChal.getName());
          a.clickCurrentUrl = pb.getUrl();
          a.timeAdapter.selectedIndex = epg.getEpgList().lastIndexOf(result) + 1;
          a.timeLayoutBinding.timeShiftView.setCurPosition(epg.getEpgList().lastIndexOf(result) + 1);
          a.startPlayBackVideo(result, 0.0F);
          Utils.sendMsg(mHandler, MessageHandler.HIDE_LIST);
        }
      }
    }
  }

  /**
   * The static getters and setters below give nested classes and other code holding a LiveAct
   * access to its private fields.
   */
  public static LiveMyAnimBinding getBinding(LiveAct a) {
    return a.binding;
  }

  /**
   * Stops live playback, including background play, before anything else, so an expired token or
   * empty URL leaves the player stopped. A URL not starting with http is prefixed with the current
   * data host. YouTube addresses cancel the loader's tasks and go to an M3u8Task submitted through
   * AppSession with mHandler; any other URL is set on the video view and started.
   */
  public static void playUrl(LiveAct a, String url) {
    a.binding.ijkVideoView.stopPlayback();
    IjkVideoView.stopBackgroundPlay();
    if (!UsrInfo.Ins().tokenExpired() && !TextUtils.isEmpty(url)) {
      if (!url.startsWith("http")) {
        String curDataHost = HostUtil.Ins().getCurDataHost();
        if (!TextUtils.isEmpty(url)) {
          url = String.format("%s%s", curDataHost, url);
        }
      }
      if (!url.startsWith("https://www.youtube.com") && !url.startsWith("http://www.youtube.com")) {
        a.binding.ijkVideoView.setVideoPath(url);
        a.binding.ijkVideoView.start();
      } else {
        // youtube links are resolved in the background before playing
        ForeshowLoader loader = ForeshowLoader.Holder.INSTANCE;
        loader.cancelTasks();
        loader.m3u8Future = AppSession.getInstance()
            .submit(loader.m3u8Task = new ForeshowLoader.M3u8Task(mHandler, url));
      }
    }
  }

  public static StringBuilder getKeyBuilder(LiveAct a) {
    return a.keyBuilder;
  }

  /**
   * Closes the list popup; the pending HIDE_LIST is removed so the timer does not fire again, and
   * dismiss then runs the window's ListDismissListener.
   */
  public static void hideList(LiveAct a) {
    a.listhide = true;
    KindAdapter kindAdapter = a.kindAdapter;
    if (kindAdapter != null) {
      kindAdapter.unhighlightSelected();
    }
    mHandler.removeMessages(MessageHandler.HIDE_LIST);
    a.listWindow.dismiss();
  }

  public static LiveEpgBindingBase getListLayoutBinding(LiveAct a) {
    return a.listLayoutBinding;
  }

  public static ChannelAdapter getChalAdapter(LiveAct a) {
    return a.chalAdapter;
  }

  public static SamedayEpgAdapter getFoldEpgAdapter(LiveAct a) {
    return a.foldEpgAdapter;
  }

  public static ChanAdapter getTimeAdapter(LiveAct a) {
    return a.timeAdapter;
  }

  public static SimpleExoPlayer getPlayer(LiveAct a) {
    return a.player;
  }

  /**
   * Keeps the catch-up position centred on the time line. It finds the visible child covering the
   * horizontal middle of timeShiftView and scrolls by the distance from that middle to the point
   * at progress along the child. Example: a child at x 300, 200 wide, with middle 400 and progress
   * 0.75 gives 150 - 100 = 50 pixels forward. Only positive results scroll; zero, negative, or no
   * child at the middle leave the list as is. It synchronizes on the activity.
   */
  public static void scrollTimeToProgress(LiveAct a, float progress) {
    synchronized (a) {
      int middleX = a.timeLayoutBinding.timeShiftView.getWidth() / 2; //view的中间x坐标
      int childC = a.timeLayoutBinding.timeListView.getChildCount();
      int scX = 0;
      for (int i = 0; i < childC; i++) {
        View cView = a.timeLayoutBinding.timeListView.getChildAt(i);
        float x = cView.getX();
        float middle = middleX;
        if (middle >= x && middle < cView.getWidth() + x) {
          scX = (int) (cView.getWidth() * progress - (middle - x));
        }
      }
      if (scX > 0) {
        a.timeLayoutBinding.timeListView.scrollBy(scX, 0);
      }
    }
  }

  public static boolean isListHidden(LiveAct a) {
    return a.listhide;
  }

  public static KindAdapter getKindAdapter(LiveAct a) {
    return a.kindAdapter;
  }

  public static boolean isInErrorState(LiveAct a) {
    return a.inErrorState;
  }

  public static void markErrorState(LiveAct a) {
    a.inErrorState = true;
  }

  /**
   * Called after a player error; negative content positions are stored as 0.
   */
  public static void saveResumePosition(LiveAct a) {
    a.resumeWindow = a.player.getCurrentWindowIndex();
    a.resumePosition = Math.max(0L, a.player.getContentPosition());
  }

  public static TrackGroupArray getLastSeenTrackGroupArray(LiveAct a) {
    return a.lastSeenTrackGroupArray;
  }

  public static void setLastSeenTrackGroupArray(LiveAct a, TrackGroupArray lastSeenTrackGroupArray) {
    a.lastSeenTrackGroupArray = lastSeenTrackGroupArray;
  }

  public static DefaultTrackSelector getTrackSelector(LiveAct a) {
    return a.trackSelector;
  }

  /**
   * Returns false, changing nothing, when the token has expired, and true otherwise. With a valid
   * token, a waitTokenPlay flag set in onStart leads to one JUMP_CHAL once AppSession reports a
   * login and the list is loaded, after which the flag is cleared.
   */
  public static boolean refreshToken(LiveAct a) {
    boolean tokenExpired = UsrInfo.Ins().tokenExpired();
    boolean loggedIn = false;
    if (!tokenExpired) {
      UsrInfo usrInfo = UsrInfo.Ins();
      String usr = usrInfo.getUsrID();
      String tk = usrInfo.getUsrTOKEN();
      // The catch-up player's requests get the session headers (id and token) only when both are
      // non-empty. The video view's token is refreshed either way.
      if (!TextUtils.isEmpty(usr) && !TextUtils.isEmpty(tk)) {
        a.httpDataSourceFactory.getDefaultRequestProperties()
            .set(AppSession.getInstance().getHeaders(a, false));
      }
      a.binding.ijkVideoView.setToken(AppSession.getInstance().obtainToken(a, false));
      if (a.waitTokenPlay && AppSession.getInstance().isLoggedIn() && a.listOK) {
        a.waitTokenPlay = false;
        Utils.sendMsg(mHandler, MessageHandler.JUMP_CHAL);
      }
      loggedIn = true;
    }
    return loggedIn;
  }

  public static void setInitDataTask(LiveAct a, Disposable mInitDataTask) {
    a.initDataTask = mInitDataTask;
  }

  public static void checkUserDays(LiveAct a) {
    int userDays = a.userDays;
  }

  public static void setUserDays(LiveAct a, int userDays) {
    a.userDays = userDays;
  }

  /**
   * Shows the centre buffering spinner and animation, only while the list is closed; the animation
   * and the layout are changed only if not already in that state.
   */
  public static void showCenterInfo(LiveAct a) {
    if (a.listhide) {
      AppSession.getInstance().showSpinner();
      if (!a.centerAnim.isRunning()) {
        a.centerAnim.start();
      }
      if (a.binding.bufferLayout.getVisibility() != View.VISIBLE) {
        a.binding.bufferLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  public static boolean isListOK(LiveAct a) {
    return a.listOK;
  }

  public static void setListOK(LiveAct a, boolean listOK) {
    a.listOK = listOK;
  }

  public static boolean isPlaying(LiveAct a) {
    return a.isPlaying;
  }

  public static void setPlaying(LiveAct a, boolean playing) {
    a.isPlaying = playing;
  }

  public static TimeLayoutBinding getTimeLayoutBinding(LiveAct a) {
    return a.timeLayoutBinding;
  }

  public static ProgressBar getLoading(LiveAct a) {
    return a.loading;
  }

  /**
   * Moves to the neighbouring channel in another kind when the current index left the current list.
   */
  public static void findNextChal() {
    // Acts only when currentDay lies outside the current kind's list, below 0 or at or past
    // currentPage; a negative value means stepping back. It scans kinds from 0 up to
    // ForeshowLoader.selectedIndex - 1, finds currentChal in each cached list and steps one place;
    // the first kind where the step stays inside becomes pageCount, with its size in currentPage.
    // Example: currentChal at index 4 of a 10-channel kind, stepping forward, gives currentDay 5
    // there. currentDay is rewritten for every kind examined, so when none fits it keeps the last
    // value written, which JUMP_CHAL later clamps.
    int currentDay = ForeshowLoader.currentDay;
    boolean next = currentDay < 0;
    if (currentDay >= ForeshowLoader.currentPage || next) {
      for (int i = 0; i < ForeshowLoader.selectedIndex; i++) {
        Kind kind = ForeshowLoader.kinds.get(i);
        ArrayList<Chal> findCs = ForeshowLoader.chalCache.getOrDefault(kind.getName(), null);
        if (findCs != null) {
          int currentPage = findCs.size();
          int indexOf = findCs.indexOf(ForeshowLoader.currentChal);
          ForeshowLoader.currentDay = indexOf;
          if (indexOf >= 0) {
            int nextIndex = indexOf + (next ? -1 : 1);
            ForeshowLoader.currentDay = nextIndex;
            if (nextIndex >= 0 && nextIndex < currentPage) {
              ForeshowLoader.pageCount = i;
              ForeshowLoader.currentPage = currentPage;
              return;
            }
          }
        }
      }
    }
  }

  /**
   * Moves focus between list columns: the old column is unfocused and blocks its descendants so
   * the D-pad cannot land in it again, while the new one allows them and receives focus. The
   * focusability swap is skipped when either view is null.
   */
  public static void switchFocus(ViewGroup oldView, ViewGroup newView) {
    ForeshowLoader.setViewFocus(oldView, false, false);
    if (oldView != null && newView != null) {
      oldView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
      newView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }
    ForeshowLoader.setViewFocus(newView, true, false);
  }

  /**
   * Posts an immediate JUMP_CHAL for up, down, next, previous and channel keys and returns true;
   * onKeyUp treats false as the cue to try scan codes. onKeyDown has already moved the channel
   * index, so the switch happens on release.
   */
  public static boolean handleChannelKey(int keyCode) {
    if (keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN
        && keyCode != KeyEvent.KEYCODE_MEDIA_NEXT && keyCode != KeyEvent.KEYCODE_MEDIA_PREVIOUS
        && keyCode != KeyEvent.KEYCODE_CHANNEL_UP && keyCode != KeyEvent.KEYCODE_CHANNEL_DOWN) {
      return false;
    }
    Utils.sendMsg(mHandler, MessageHandler.JUMP_CHAL);
    return true;
  }

  /**
   * Right on a kind row moves into the channel column only when there are channels, keeping the
   * kind's position highlighted; other keys only restart the auto-hide timer.
   */
  public static void onKindKey(LiveAct a, int currentPosition, int keyCode) {
    mHandler.removeMessages(MessageHandler.HIDE_LIST);
    Utils.sendMsg(mHandler, MessageHandler.HIDE_LIST, 10000L);
    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
      ChannelAdapter chalAdapter = a.chalAdapter;
      if (chalAdapter != null && chalAdapter.getItemCount() > 0) {
        switchFocus(a.listLayoutBinding.kindLayout, a.listLayoutBinding.chalLayout);
        KindAdapter kindAdapter = a.kindAdapter;
        kindAdapter.selectedPosition = currentPosition;
        kindAdapter.highlightSelected();
        a.listLayoutBinding.chalListView.post(new FocusRunnable(a, 1));
      }
    }
  }

  public static void refocusKindList(LiveAct a) {
    KindAdapter kindAdapter = a.kindAdapter;
    kindAdapter.setSelection(kindAdapter.selectedPosition);
  }

  /**
   * Choosing a different kind changes only the browsed pageIndex, not the playing kind pageCount,
   * and refreshes the channel column through NOTIFY_CHAL after 60 ms; HIDE_LIST removes that
   * message if the list closes first. Clicking the current kind only restarts the timer.
   */
  public static void onKindClick(LiveAct a, int position) {
    mHandler.removeMessages(MessageHandler.HIDE_LIST);
    Utils.sendMsg(mHandler, MessageHandler.HIDE_LIST, 10000L);
    if (position != ForeshowLoader.pageIndex) {
      ForeshowLoader.pageIndex = position;
      a.kindAdapter.unhighlightSelected();
      a.kindAdapter.setSelection(position);
      Utils.sendMsg(mHandler, MessageHandler.NOTIFY_CHAL, 60L);
    }
  }

  public static void focusEpgList(LiveAct a) {
    ForeshowLoader.setViewFocus(a.listLayoutBinding.epgListView, true, true);
  }

  /**
   * Scrolls the time line by a step in the given direction and returns the position of the item under pointX.
   */
  public static int locateTimeItem(LiveAct a, int pointX, int direction) {
    int position = 0;
    if (direction == 2) {
      a.timeLayoutBinding.timeListView.scrollBy(-4, 0);
    } else if (direction == 3) {
      a.timeLayoutBinding.timeListView.scrollBy(4, 0);
    }
    int childCount = a.timeLayoutBinding.timeListView.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View cView = a.timeLayoutBinding.timeListView.getChildAt(i);
      float x = cView.getX();
      float px = pointX;
      if (px >= x && px < cView.getWidth() + x) {
        position = a.timeLayoutBinding.timeListView.getChildAdapterPosition(cView);
        float per = (px - x) / cView.getWidth();
        a.timeLayoutBinding.timeShiftView.progressMs = per;
        break;
      }
    }
    return position;
  }

  /**
   * Runs when timeWindow is dismissed. While live it clears the time-shift cursor, progress and
   * duration so the next opening starts clean; during catch-up they are kept for the running clip.
   * HIDE_LIST is posted in both cases.
   */
  public static void resetTimeShift(LiveAct a) {
    if (a.isLive) {
      TimeShiftView view = a.timeLayoutBinding.timeShiftView;
      view.curPosition = 0;
      view.progressMs = 0.0F;
      view.duration = null;
    }
    Utils.sendMsg(mHandler, MessageHandler.HIDE_LIST);
  }

  /**
   * Restores list focus: with channels in the playing kind (currentPage above 0) the channel
   * column takes focus at currentDay and the kind column is blocked; with none, the kind column
   * takes focus at pageCount.
   */
  public static void restoreListFocus(LiveAct a) {
    KindAdapter kindAdapter = a.kindAdapter;
    if (kindAdapter != null) {
      kindAdapter.highlightSelected();
    }
    if (ForeshowLoader.currentPage > 0) {
      a.listLayoutBinding.kindLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
      Utils.changeViewFocus(a.listLayoutBinding.kindLayout, false, false);
      Utils.changeViewFocus(a.listLayoutBinding.chalLayout, true, false);
      a.listLayoutBinding.chalLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
      a.chalAdapter.setSelection(ForeshowLoader.currentDay);
    } else {
      a.listLayoutBinding.kindLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
      Utils.changeViewFocus(a.listLayoutBinding.chalLayout, true, true);
      a.kindAdapter.setSelection(ForeshowLoader.pageCount);
    }
  }

  /**
   * Plays a clicked channel from the browsed kind. A running catch-up clip is stopped and the live
   * view shown again. The browsed kind becomes the playing one, and JUMP_CHAL is posted only when
   * the clicked name differs from the current channel's, so clicking the channel already playing
   * just closes the list. JUMP_CHAL then reads the new currentDay against pageCount's list.
   */
  public static void onChalClick(LiveAct a, int position) {
    List<Chal> chals = ForeshowLoader.chalCache
        .getOrDefault(ForeshowLoader.kinds.get(ForeshowLoader.pageIndex).getName(), null);
    ForeshowLoader.currentDay = position;
    Chal chal = chals.get(position);
    if (a.binding.exoPlayerView.getVisibility() == View.VISIBLE) {
      a.binding.exoPlayerView.setVisibility(View.GONE);
      a.binding.exoPlayerView.getPlayer().stop();
      a.binding.ijkVideoView.setVisibility(View.VISIBLE);
    }
    AppAdapter ad_2 = AppAdapter.getInstance();
    ad_2.saveStr("PREV-KIND", ad_2.getStr("CUR-KIND"));
    if (ForeshowLoader.pageCount != ForeshowLoader.pageIndex) {
      ForeshowLoader.pageCount = ForeshowLoader.pageIndex;
      ad_2.saveStr("CUR-KIND", ForeshowLoader.kinds.get(ForeshowLoader.pageIndex).getName());
    }
    Chal current = ForeshowLoader.currentChal;
    String currentName = current == null ? "" : current.getName();
    if (!chal.getName().equals(currentName)) {
      Utils.sendMsg(mHandler, MessageHandler.JUMP_CHAL);
    }
    Utils.sendMsg(mHandler, MessageHandler.HIDE_LIST);
  }

  /**
   * Marks the row's name view selected while focused. When a channel gains focus with a guide id
   * and differs from hasEpgChal, any expanded guide item is collapsed (arrow reset, holder
   * cleared) and today's guide is requested through the loader with mHandler. A channel without a
   * guide id posts NETWORK_ISSUE, which empties the guide, and clears hasEpgChal so returning to
   * the channel shown before reloads its guide.
   */
  public static void onChalFocusChange(LiveAct a, View view, int position, boolean hasFocus) {
    View item = ((ViewGroup) view).getChildAt(0);
    if (item != null) {
      TextView name = (TextView) item.findViewById(R.id.live_chan_name);
      if (name != null) {
        name.setSelected(hasFocus);
      }
    }
    if (hasFocus) {
      Chal data1 = (Chal) a.chalAdapter.getItem(position);
      if (data1 != null) {
        if (!TextUtils.isEmpty(data1.getForeshow())) {
          Chal hasEpgChal = a.hasEpgChal;
          if (hasEpgChal == null || !hasEpgChal.equals(data1)) {
            a.hasEpgChal = data1;
            SamedayEpgAdapter foldEpgAdapter = a.foldEpgAdapter;
            if (foldEpgAdapter != null) {
              BaseViewHolder expandedHolder = foldEpgAdapter.expandedHolder;
              if (expandedHolder != null) {
                ((ImageView) expandedHolder.getView(R.id.live_epg_arrow_img))
                    .setImageDrawable(foldEpgAdapter.getContext().getResources()
                        .getDrawable(R.drawable.up_arrow_icon, null));
                foldEpgAdapter.expandedHolder = null;
              }
            }
            ForeshowLoader.Holder.INSTANCE.loadForeshow(a, data1.getForeshow(),
                a.sdf.format(Calendar.getInstance().getTime()), mHandler);
          }
        } else {
          Utils.sendMsg(mHandler, MessageHandler.NETWORK_ISSUE);
          a.hasEpgChal = null;
        }
      }
    }
  }

  /**
   * Stops the auto-hide while a favourite toggle is queued for the long-pressed channel, then
   * re-arms it for ten seconds.
   */
  public static void onChalLongClick(LiveAct a, View view, int position) {
    mHandler.removeMessages(MessageHandler.HIDE_LIST);
    a.startFavTask((Chal) a.chalAdapter.getItem(position), view);
    Utils.sendMsg(mHandler, MessageHandler.HIDE_LIST, 10000L);
  }

  public static void selectFirstChal(LiveAct a) {
    a.chalAdapter.setSelection(0);
  }

  /**
   * Toggles the first guide item, using the BaseViewHolder stored as the first child's tag;
   * nothing happens when that child or tag is missing.
   */
  public static void expandFirstEpg(LiveAct a) {
    View childAt = a.listLayoutBinding.epgListView.getChildAt(0);
    if (childAt != null) {
      BaseViewHolder tag = (BaseViewHolder) childAt.getTag();
      if (tag != null) {
        try {
          SamedayEpgAdapter foldEpgAdapter = a.foldEpgAdapter;
          foldEpgAdapter.toggleEpgList(tag, (SamedayEpgBean) foldEpgAdapter.getItem(0));
        } catch (Exception e) {
          // the first item may not be bound yet
        }
      }
    }
  }

  @Override
  public final String getPageName() {
    return TAG;
  }

  public MessageHandler getMhandle() {
    return mHandler;
  }

  /**
   * Detaches the activity from the handler and from each player and session listener so late
   * callbacks return early, fully releases the recommendation popup, and releases both players.
   * Skipped for a task-root launch, which built none of these.
   */
  @Override
  public final void onDestroyed() {
    if (isTaskRoot) {
      return;
    }
    if (mHandler != null) {
      mHandler.activity = null;
      mHandler = null;
    }
    dismissRecomWindow(true);
    if (mOnExActListener != null) {
      mOnExActListener.activity = null;
      mOnExActListener = null;
    }
    if (mOnSpeedListener != null) {
      mOnSpeedListener.activity = null;
      mOnSpeedListener = null;
    }
    if (mOnInfoListener != null) {
      mOnInfoListener.activity = null;
      mOnInfoListener = null;
    }
    if (mOnCompletionListener != null) {
      mOnCompletionListener.activity = null;
      mOnCompletionListener = null;
    }
    if (mOnErrorListener != null) {
      mOnErrorListener.activity = null;
      mOnErrorListener = null;
    }
    if (mOnPreparedListener != null) {
      mOnPreparedListener.activity = null;
      mOnPreparedListener = null;
    }
    binding.ijkVideoView.release(true);
    if (player != null) {
      player.release();
      player = null;
    }
  }

  /**
   * Undoes what loading and playback started: disposes the channel fetch, cancels loader tasks,
   * hides without releasing the recommendation popup and info panels, unregisters the session
   * listeners that onStart registers again, disposes the number search and voice tasks, stops both
   * players and drops every pending message, including the LOAD_PROGRESS loop and the HIDE_LIST
   * timer. onStart posts JUMP_CHAL again when the list is loaded.
   */
  @Override
  public final void onStopped() {
    if (isTaskRoot) {
      return;
    }
    if (initDataTask != null) {
      initDataTask.dispose();
      initDataTask = null;
    }
    ForeshowLoader.Holder.INSTANCE.cancelTasks();
    dismissRecomWindow(false);
    hideBottomInfo();
    hideCenterInfo();
    AppSession.getInstance().delActListener(mOnExActListener);
    AppSession.getInstance().delSpeedListener(mOnSpeedListener);
    if (numPlayTask != null) {
      numPlayTask.dispose();
      numPlayTask = null;
    }
    if (handleSpeechTask != null) {
      handleSpeechTask.dispose();
      handleSpeechTask = null;
    }
    binding.ijkVideoView.stopPlayback();
    IjkVideoView.stopBackgroundPlay();
    if (player != null) {
      player.stop(true);
    }
    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
    }
  }

  /**
   * Shows search results passed in the launching intent. The first channel's id starts a number
   * search; with a single result the popup stays hidden, otherwise it is shown at the left,
   * centred vertically, and loaded with all results. An empty list does nothing, and after
   * dismissRecomWindow(true) the window is null and nothing is shown.
   */
  public final void showRecom(ArrayList<Chal> chals) {
    int chalSize = chals.size();
    if (chalSize > 0) {
      startNumPlayTask(String.valueOf(chals.get(0).getId()));
      if (chalSize == 1) {
        dismissRecomWindow(false);
        return;
      }
      dismissRecomWindow(false);
      RecomWindow recomWindow = this.recomWindow;
      if (recomWindow != null) {
        IjkVideoView v = binding.ijkVideoView;
        if (v != null) {
          PopupWindow popup = recomWindow.popup;
          if (popup != null) {
            popup.showAtLocation(v, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
            RecomAdapter c1 = recomWindow.adapter;
            if (c1 != null) {
              c1.loadDatas(chals, 0);
            }
            recomWindow.show();
          }
        }
      }
    }
  }

  /**
   * Steps one channel up (true) or down through onKeyDown with a null event, then replaces any
   * pending JUMP_CHAL with one 200 ms later, so rapid steps end in a single switch.
   */
  public void lastOrNextChan(boolean lastOrnext) {
    Utils.removeMsg(mHandler, MessageHandler.JUMP_CHAL);
    if (lastOrnext) {
      onKeyDown(KeyEvent.KEYCODE_DPAD_UP, null);
    } else {
      onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, null);
    }
    Utils.sendMsg(mHandler, MessageHandler.JUMP_CHAL, 200L);
  }

  /**
   * Hides the bottom info and its animation; the shared spinner is hidden only when the centre
   * buffer layout is not showing, and hideCenterInfo mirrors this check for the bottom layout.
   */
  public final void hideBottomInfo() {
    if (binding.bufferLayout.getVisibility() != View.VISIBLE) {
      AppSession.getInstance().hideSpinner();
    }
    if (bottomAnim.isRunning()) {
      bottomAnim.stop();
    }
    if (binding.infoLayout.getVisibility() == View.VISIBLE) {
      binding.infoLayout.setVisibility(View.GONE);
    }
  }

  public final void hideCenterInfo() {
    if (binding.infoLayout.getVisibility() != View.VISIBLE) {
      AppSession.getInstance().hideSpinner();
    }
    if (centerAnim.isRunning()) {
      centerAnim.stop();
    }
    if (binding.bufferLayout.getVisibility() == View.VISIBLE) {
      binding.bufferLayout.setVisibility(View.GONE);
    }
  }

  /**
   * With release false the popup is only hidden and showRecom can show it again. With release true
   * its references, adapter and item handler are released too and the field is nulled, as
   * onDestroyed needs.
   */
  public final void dismissRecomWindow(boolean release) {
    RecomWindow recomWindow = this.recomWindow;
    if (recomWindow != null) {
      if (release) {
        recomWindow.hide();
        PopupWindow popup = recomWindow.popup;
        if (popup != null) {
          popup.dismiss();
        }
        recomWindow.host = null;
        recomWindow.contentView = null;
        recomWindow.popup = null;
        RecomAdapter adapter = recomWindow.adapter;
        if (adapter != null) {
          adapter.release();
          recomWindow.adapter = null;
        }
        RecomWindow.ItemHandler itemHandler = recomWindow.itemHandler;
        if (itemHandler != null) {
          itemHandler.owner = null;
          recomWindow.itemHandler = null;
        }
        this.recomWindow = null;
      } else {
        recomWindow.hide();
        PopupWindow popup = recomWindow.popup;
        if (popup != null) {
          popup.dismiss();
        }
      }
    }
  }

  /**
   * A task-root launch starts MainActivity with an extra naming this class, then finishes without
   * building anything. Otherwise it creates the handler, registers the session listeners, inflates
   * the main layout and the list, loading and time layouts, builds both popups and the four list
   * adapters with their listeners, the catch-up data sources, the ijk listeners and the gesture
   * helper, and finally calls onAct with the current login state once all views exist.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    isTaskRoot = isTaskRoot();
    if (isTaskRoot) {
      Bundle b = new Bundle();
      b.putString(getString(R.string.extra_start_page), LiveAct.class.getName());
      Intent intent = new Intent(this, MainActivity.class);
      intent.putExtras(b);
      startActivity(intent);
      finish();
      return;
    }
    DisplayMetrics dm2 = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm2);
    recomWindow = new RecomWindow(this);
    screenWidth = dm2.widthPixels;
    // Created before the session listeners, which post to it.
    mHandler = new MessageHandler(this);
    mOnExActListener = new ActListener(this);
    AppSession.getInstance().addActListener(mOnExActListener);
    mOnSpeedListener = new SpeedListener(this);
    AppSession.getInstance().addSpeedListener(mOnSpeedListener);
    LayoutInflater li = LayoutInflater.from(AppMain.ctx());
    DataBinderMapperImpl mapper = DataBindingUtil.a;
    setContentView(R.layout.live_my_anim);
    binding = (LiveMyAnimBinding) DataBindingUtil.a((ViewGroup) getWindow().getDecorView()
        .findViewById(android.R.id.content), 0, R.layout.live_my_anim);
    listLayoutBinding = (LiveEpgBindingBase) DataBindingUtil.b(li, R.layout.live_list_layout);
    centerLoadLayoutBinding = (LiveLoadingBindingBase) DataBindingUtil.b(li, R.layout.live_center_load_layout);
    timeLayoutBinding = (TimeLayoutBinding) DataBindingUtil.b(li, R.layout.live_time_layout);
    listWindow = new PopupWindow(listLayoutBinding.G,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    listWindow.setFocusable(true);
    listWindow.setTouchable(true);
    listWindow.setOutsideTouchable(false);

    listWindow.setBackgroundDrawable(new BitmapDrawable());
    listWindow.setOnDismissListener(new ListDismissListener());

    timeWindow = new PopupWindow(timeLayoutBinding.G,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    timeWindow.setFocusable(true);
    timeWindow.setTouchable(true);
    timeWindow.setOutsideTouchable(false);
    timeWindow.setBackgroundDrawable(new BitmapDrawable());
    // Closing the time line resets the time-shift view while live.
    timeWindow.setOnDismissListener(() -> resetTimeShift(this));

    linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    timeAdapter = new ChanAdapter(timeLayoutBinding.timeListView);
    timeLayoutBinding.timeListView.addOnScrollListener(new TimeScrollListener(this));
    LinearLayoutManager layoutManager = new LinearLayoutManager(
        this, LinearLayoutManager.HORIZONTAL, false);
    timeLayoutBinding.timeListView.setLayoutManager(layoutManager);
    timeLayoutBinding.timeListView.setAdapter(timeAdapter);
    TimeShiftView timeShiftView = timeLayoutBinding.timeShiftView;
    // The time-shift view gets the activity and the time adapter as its data, and handles its own
    // keys.
    timeShiftView.liveAct = this;
    timeShiftView.epgData = (ChanAdapter) timeLayoutBinding.timeListView.getAdapter();
    timeShiftView.setOnKeyListener(timeShiftView);

    foldEpgAdapter = new SamedayEpgAdapter(listLayoutBinding.epgListView);
    LinearLayoutManager foldLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    listLayoutBinding.epgListView.setLayoutManager(foldLayoutManager);
    listLayoutBinding.epgListView.setAdapter(foldEpgAdapter);

    chalAdapter = new ChannelAdapter(listLayoutBinding.chalListView);
    LinearLayoutManager chalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    listLayoutBinding.chalListView.setLayoutManager(chalLayoutManager);
    listLayoutBinding.chalListView.setAdapter(chalAdapter);

    kindAdapter = new KindAdapter(listLayoutBinding.kindListView);
    LinearLayoutManager kindLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    listLayoutBinding.kindListView.setLayoutManager(kindLayoutManager);
    listLayoutBinding.kindListView.setAdapter(kindAdapter);

    LiveProgChangeListener progChange = new LiveProgChangeListener(this);
    onProgChange = progChange;
    timeLayoutBinding.timeShiftView.setOnProgChange(progChange);
    if (kindAdapter != null) {
      kindAdapter.setOnItemClickListener(new KindClickListener(this));
      kindAdapter.setOnItemKey(new ListKeyListener(this));
      kindAdapter.setOnItemFocusChange(new FocusLogHandler());
    }
    if (chalAdapter != null) {
      chalAdapter.setOnItemKeyListener(new ActionDispatcher(6, this));
      chalAdapter.setOnItemClickListener(
          new ResultDispatcher(5, this));
      chalAdapter.setOnItemLongClickListener(new VoiceResultHandler(this));
      chalAdapter.setOnItemFocusChangeListener(
          new ListFocusListener(this));
    }

    if (foldEpgAdapter != null) {
      foldEpgAdapter.setOnItemClickListener(new ListFocusListener(this));
      foldEpgAdapter.setOnItemKeyListener(new KindClickListener(this));
    }
    Context context = AppMain.ctx();
    mediaDataSourceFactory =
        new DefaultDataSourceFactory(context, null,
            httpDataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(context, TAG), null));
    binding.exoPlayerView.setUseController(false);
    loading = (ProgressBar) findViewById(R.id.live_loading);
    mOnPreparedListener = new PreparedListener(this);
    binding.ijkVideoView.setOnPreparedListener(mOnPreparedListener);
    mOnErrorListener = new ErrorListener(this);
    binding.ijkVideoView.setOnErrorListener(mOnErrorListener);
    mOnInfoListener = new InfoListener(this);
    binding.ijkVideoView.setOnInfoListener(mOnInfoListener);
    mOnCompletionListener = new CompletionListener(this);
    binding.ijkVideoView.setOnCompletionListener(mOnCompletionListener);
    mDetector = new GestureHelper(this, this);
    mDetector.setOnDoubleTapListener(this);
    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    centerLoadLayoutBinding.loadingImage.setImageResource(R.drawable.load_img_rotate_flower);
    binding.coverImage.setImageResource(R.drawable.load_img_rotate_flower);
    // Both animations are the drawables set just above; showCenterInfo and showBottomInfo start
    // them and the hide methods stop them.
    centerAnim =
        (AnimationDrawable) binding.coverImage.getDrawable();
    binding.playingAnimView
        .setBackgroundResource(R.drawable.palyinging_animation_blue);
    bottomAnim =
        (AnimationDrawable) binding.playingAnimView.getBackground();
    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    mConnectivityManager = cm;
    mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
    // Runs the login callback now with the current state, in addition to later session events.
    mOnExActListener.onAct(AppSession.getInstance().isLoggedIn(), "");
  }

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onDoubleTapEvent(MotionEvent arg0) {
    return false;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    return false;
  }

  /**
   * Acts only when the list is loaded and closed, and then consumes the fling even if no case
   * applies. Channel flings need more than 50 pixels of vertical travel and more than 10 pixels
   * per second, and switch at once with JUMP_CHAL after showing the banner.
   */
  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
      float velocityY) {
    if (listOK && listhide) {
      switch (ActionLauncher.getDirection(e1, e2)) {
        // swipe up: next channel
        case 1:
        case 2:
        case 8:
          if (e1.getY() - e2.getY() > verticalMinistance
              && Math.abs(velocityY) > minVelocity && listhide && listOK) {
            // E.g. from the last of 20 channels, index 19, the step gives 20 and wraps to 0.
            if (++ForeshowLoader.currentDay >= ForeshowLoader.currentPage) {//已到队尾
              ForeshowLoader.currentDay = 0;
            }
            findNextChal();
            showBottomInfo();
            Utils.sendMsg(mHandler, MessageHandler.JUMP_CHAL, 0L);
          }
          break;

        // raise the volume
        case 3: {
          int maxVolumn = audioManager
              .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
          int curVolumn = audioManager
              .getStreamVolume(AudioManager.STREAM_MUSIC);
          if (curVolumn > maxVolumn) {
            break;
          }
          audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolumn + 1,
              AudioManager.FLAG_SHOW_UI);
          break;
        }

        // swipe down: previous channel
        case 4:
        case 5:
        case 6:
          if (e2.getY() - e1.getY() > verticalMinistance
              && Math.abs(velocityY) > minVelocity && listhide && listOK) {
            // E.g. from index 0 in a 20-channel kind the step gives -1 and wraps to 19.
            if (--ForeshowLoader.currentDay < 0) {//已到队头
              ForeshowLoader.currentDay = ForeshowLoader.currentPage - 1;
            }
            findNextChal();
            showBottomInfo();
            Utils.sendMsg(mHandler, MessageHandler.JUMP_CHAL);
          }
          break;

        // lower the volume
        case 7: {
          int curVolumn = audioManager
              .getStreamVolume(AudioManager.STREAM_MUSIC);
          if (curVolumn < 0) {
            break;
          }
          audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolumn - 1,
              AudioManager.FLAG_SHOW_UI);
          break;
        }
        default:
          break;
      }
      return true;
    }
    return false;
  }

  /**
   * Back is always consumed: during catch-up it returns to live, and with the list closed the
   * first press shows the exit hint while a second within two seconds finishes. Until listOK,
   * other keys go straight to the superclass.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (!isLive) {//从回看返回到直播
        Utils.sendMsg(mHandler, MessageHandler.JUMP_CHAL);
        return true;
      }
      if (listhide) {
        if (System.currentTimeMillis() - exitTime > 2000L) {//两次退出
          AppMain.showToast(this, R.layout.movies_details_page_exit_tips_layout, Gravity.BOTTOM, 0,
              FocusEffects.dpToPx(30.0F), 0);
          exitTime = System.currentTimeMillis();
        } else {
          finish();
        }
      }
      return true;
    }
    if (!listOK) {
      return super.onKeyDown(keyCode, event);
    }
    // Left or right opens the time line with only the loading view showing until EPG_OK or
    // NETWORK_ISSUE replaces it. Today's guide for the current channel is requested, or
    // NETWORK_ISSUE posted at once when it has no guide id. currentChal must be set here.
    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
      timeWindow.setFocusable(true);
      timeWindow.showAtLocation(binding.G, Gravity.LEFT, 0, 0);
      timeLayoutBinding.loadingView
          .setVisibility(View.VISIBLE);
      timeLayoutBinding.emptyView
          .setVisibility(View.GONE);
      timeLayoutBinding.timeListView.setVisibility(View.GONE);
      timeLayoutBinding.timeShiftView.setVisibility(View.GONE);
      timeLayoutBinding.timeInfoLayout.setVisibility(View.GONE);
      timeLayoutBinding.chalNameText.setVisibility(View.GONE);
      timeLayoutBinding.chalNameText.setText(ForeshowLoader.currentChal.getName());
      if (TextUtils.isEmpty(ForeshowLoader.currentChal.getForeshow())) {
        Utils.sendMsg(mHandler, MessageHandler.NETWORK_ISSUE);
      } else {
        ForeshowLoader.Holder.INSTANCE
            .loadForeshow(this,
                ForeshowLoader.currentChal
                    .getForeshow(),
                sdf.format(
                    Calendar.getInstance()
                        .getTime()),
                mHandler);
      }
      return true;
    }
    // Appends the digit and re-arms NUM_PLAY, so 1 then 2 within 1.5 s searches 12; the list is
    // closed first.
    if (KeyEvent.KEYCODE_0 <= keyCode && keyCode <= KeyEvent.KEYCODE_9) {
      Utils.removeMsg(mHandler, MessageHandler.NUM_PLAY);
      keyBuilder.append(keyCode - KeyEvent.KEYCODE_0);
      if (!binding.statusText.isShown()) {
        binding.statusText.setVisibility(View.VISIBLE);
      }
      binding.statusText.setText(keyBuilder);
      Utils.sendMsg(mHandler, MessageHandler.HIDE_LIST);
      Utils.sendMsg(mHandler, MessageHandler.NUM_PLAY, 1500L);
      return super.onKeyDown(keyCode, event);
    }
    // Mutes live audio during voice input (onResults and onResume restore it), drops unfinished
    // voice handling, hides both popups and opens the voice dialog.
    if (isVoiceKey(keyCode)) {
      IMediaPlayer mediaPlayer = binding.ijkVideoView.mediaPlayer;
      if (mediaPlayer != null) {
        mediaPlayer.setVolume(0.0F, 0.0F);
      }
      if (handleSpeechTask != null) {
        handleSpeechTask.dispose();
        handleSpeechTask = null;
      }
      dismissRecomWindow(false);
      Utils.sendMsg(mHandler, MessageHandler.HIDE_LIST);
      showPageDialog();
      return super.onKeyDown(keyCode, event);
    }
    switch (keyCode) {
      // Opens the list positioned on the playing kind and channel, hiding both info panels.
      case KeyEvent.KEYCODE_ENTER:
      case KeyEvent.KEYCODE_DPAD_CENTER:
        Utils.sendMsg(mHandler, MessageHandler.HIDE_INFO_BOTTOM);
        Utils.sendMsg(mHandler, MessageHandler.HIDE_INFO_CENTER);
        ForeshowLoader.pageIndex = ForeshowLoader.pageCount;
        ForeshowLoader.currentWeek = ForeshowLoader.currentDay;
        Utils.sendMsg(mHandler, MessageHandler.SHOW_LIST);
        break;
      case 133://快捷键（播放上次设定的内容-直播见上次切的台）
      case 135:
        // Nothing happens while ForeshowLoader.selectedIndex is 0 or less. With no previous
        // channel it acts like a down press and release. Otherwise the previous kind is looked up
        // by name, falling back to kind 0, then the channel by name in that kind's cached list.
        // When found, the indices point to it, the kind names swap only if the kind changes, and
        // JUMP_CHAL is posted only if it is not already playing. With a previous channel the
        // banner is shown whether or not it was found.
        if (ForeshowLoader.selectedIndex > 0) {
          AppAdapter ad_2 = AppAdapter.getInstance();
          String prevKind = ad_2.getStr("PREV-KIND");
          String prevChal = ad_2.getStr("PREV-CHAL");
          if (TextUtils.isEmpty(prevChal)) {
            onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, null);
            onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN, null);
          } else {
            int kindIndex = 0;
            int foundKind;
            if (!TextUtils.isEmpty(prevKind)) {
              Kind tmpKind = new Kind();
              tmpKind.setName(prevKind);
              foundKind = ForeshowLoader.kinds.indexOf(tmpKind);
            } else {
              foundKind = -1;
            }
            if (foundKind < 0) {
              prevKind = ForeshowLoader.kinds.get(0).getName();
            } else {
              kindIndex = foundKind;
            }
            ArrayList<Chal> tmpChals = ForeshowLoader.chalCache.getOrDefault(prevKind, null);
            int chalListSize = tmpChals.size();
            int curChalIndex;
            if (!TextUtils.isEmpty(prevChal) && chalListSize > 0) {
              Chal tmpChal = new Chal();
              tmpChal.setName(prevChal);
              curChalIndex = tmpChals.indexOf(tmpChal);
            } else {
              curChalIndex = -1;
            }
            if (-1 < kindIndex && -1 < curChalIndex) {
              ForeshowLoader.currentDay = curChalIndex;
              ForeshowLoader.currentWeek = curChalIndex;
              ForeshowLoader.currentPage = chalListSize;
              if (kindIndex != ForeshowLoader.pageCount) {
                ad_2.saveStr("PREV-KIND", ad_2.getStr("CUR-KIND"));
                ad_2.saveStr("CUR-KIND", prevKind);
              }
              ForeshowLoader.pageCount = kindIndex;
              ForeshowLoader.pageIndex = kindIndex;
              if (!ForeshowLoader.currentChal.getName().equals(prevChal)) {
                Utils.sendMsg(mHandler, MessageHandler.JUMP_CHAL);
              }
            }
            Utils.sendMsg(mHandler, MessageHandler.SHOW_INFO_BOTTOM);
          }
        }
        break;
      case KeyEvent.KEYCODE_DPAD_UP:
      case KeyEvent.KEYCODE_MEDIA_NEXT:
      case KeyEvent.KEYCODE_CHANNEL_UP: {
        // Moves the channel index only and shows the banner; the switch is posted by
        // handleChannelKey in onKeyUp, so holding the key browses channels and releasing it plays.
        // The current names become the previous ones first, and the down case mirrors this.
        if (++ForeshowLoader.currentDay >= ForeshowLoader.currentPage) {//已到队尾
          ForeshowLoader.currentDay = 0;
        }
        AppAdapter ad_2 = AppAdapter.getInstance();
        ad_2.saveStr("PREV-KIND", ad_2.getStr("CUR-KIND"));
        ad_2.saveStr("PREV-CHAL", ad_2.getStr("CUR-CHAL"));
        findNextChal();
        Utils.sendMsg(mHandler, MessageHandler.SHOW_INFO_BOTTOM);
      }
      break;
      case KeyEvent.KEYCODE_DPAD_DOWN:
      case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
      case KeyEvent.KEYCODE_CHANNEL_DOWN: {
        if (--ForeshowLoader.currentDay < 0) {//已到队头
          ForeshowLoader.currentDay = ForeshowLoader.currentPage - 1;
        }
        AppAdapter ad_2 = AppAdapter.getInstance();
        ad_2.saveStr("PREV-KIND", ad_2.getStr("CUR-KIND"));
        ad_2.saveStr("PREV-CHAL", ad_2.getStr("CUR-CHAL"));
        findNextChal();
        Utils.sendMsg(mHandler, MessageHandler.SHOW_INFO_BOTTOM);
      }
      break;
      default:
        break;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Ignored until listOK and while the channel list is on screen. event may be null when onKeyDown
   * replays a press; it is read only for keys handleChannelKey rejects, where scan codes 402 and
   * 403 count as channel up and down.
   */
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (!listOK) return super.onKeyUp(keyCode, event);
    if (listLayoutBinding.chalListView.isShown()) return super.onKeyUp(keyCode, event);
    if (!handleChannelKey(keyCode)) {
      switch (event.getScanCode()) {
        case 402:
          handleChannelKey(KeyEvent.KEYCODE_CHANNEL_UP);
          break;
        case 403:
          handleChannelKey(KeyEvent.KEYCODE_CHANNEL_DOWN);
          break;
      }
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public void onLongPress(MotionEvent e) {
  }

  @Override
  public final void onPause() {
    super.onPause();
  }

  @Override
  public final void onRestart() {
    super.onRestart();
  }

  /**
   * Restores the volume muted by the voice key, then runs ResultsTask on the computation scheduler
   * and hands its mapped result to ListFocusListener on the main thread. The subscription is kept
   * so the next voice key or onStopped can dispose it.
   */
  @Override
  public void onResults(List<String> results) {
    IMediaPlayer mediaPlayer = binding.ijkVideoView.mediaPlayer;
    if (mediaPlayer != null) {
      mediaPlayer.setVolume(1.0F, 1.0F);
    }
    SpeechRecognizerManager.getInstance();
    ResultsTask task = new ResultsTask(results, this);
    Observable flowable = Observable.create(task)
        .subscribeOn(Schedulers.computation())
        .map(new ListFocusListener(this))
        .observeOn(AndroidSchedulers.mainThread());
    LambdaObserver<Object> subscriber = new LambdaObserver<>(new ListFocusListener(this),
        Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    flowable.subscribe(subscriber);
    handleSpeechTask = subscriber;
  }

  @Override
  public final void onResume() {
    if (isTaskRoot) return;
    // The player is built only while it is null, and it plays as soon as prepared;
    // startPlayBackVideo sets its source and prepares it.
    if (Util.SDK_INT <= 23 || player == null) {
      if (player == null) {
        AdaptiveTrackSelection.Factory videoTrackSelectionFac =
            new AdaptiveTrackSelection.Factory();
        trackSelector =
            new DefaultTrackSelector(this, videoTrackSelectionFac);

        lastSeenTrackGroupArray = null;

        player = new SimpleExoPlayer.Builder(
            this, new DefaultRenderersFactory(this).setExtensionRendererMode(0))
            .setTrackSelector(trackSelector)
            .setLoadControl(new DefaultLoadControl()).build();
        player.addListener(new PlayerEventListener());
        player.setPlayWhenReady(true);
        binding.exoPlayerView.setPlayer(player);
        binding.exoPlayerView.setPlaybackPreparer(this);
      }
    }
    super.onResume();
    // Restores the live volume in case the voice key muted it.
    IMediaPlayer mediaPlayer = binding.ijkVideoView.mediaPlayer;
    if (mediaPlayer != null) {
      mediaPlayer.setVolume(1.0F, 1.0F);
    }
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
      float distanceY) {
    return false;
  }

  @Override
  public void onShowPress(MotionEvent e) {
  }

  /**
   * When the list is loaded and the user logged in, a tap on the left half of the screen, x at
   * most 960 on a 1920-pixel display, opens the list on the playing kind and channel and hides
   * both info panels. Always returns false.
   */
  @Override
  public boolean onSingleTapConfirmed(MotionEvent event) {
    event.getAction();
    if (listOK && AppSession.getInstance().isLoggedIn()) {
      float x = event.getRawX();
      if (x <= screenWidth / 2.0F) {
        ForeshowLoader.pageIndex = ForeshowLoader.pageCount;
        ForeshowLoader.currentWeek = ForeshowLoader.currentDay;
        showListWindow();
        Utils.sendMsg(mHandler, MessageHandler.HIDE_INFO_CENTER, 0L);
        Utils.sendMsg(mHandler, MessageHandler.HIDE_INFO_BOTTOM, 0L);
      }
    }
    return false;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    return false;
  }

  /**
   * Registers again the session listeners removed in onStopped, sets the buffer bar to 20, or 40
   * when onCreate saw a connected network, and replays the current channel with JUMP_CHAL when the
   * list is already loaded.
   */
  @Override
  public final void onStart() {
    if (isTaskRoot) {
      return;
    }
    waitTokenPlay = execStoped;
    super.onStart();
    MGlideModule.setPaused(false);
    AppSession.getInstance().addActListener(mOnExActListener);
    AppSession.getInstance().addSpeedListener(mOnSpeedListener);
    binding.bufferBar.setProgress(20);
    NetworkInfo mNetworkInfo = this.mNetworkInfo;
    if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
      binding.bufferBar.setProgress(40);
    }
    if (listOK) {
      Utils.sendMsg(mHandler, MessageHandler.JUMP_CHAL);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    // 对该Activity绑定手势，所有事件都交给手势识别器mDetector处理
    return mDetector.impl.detector.onTouchEvent(e);
  }

  /**
   * Opens the list on the playing kind: pageIndex and the kind selection are reset to pageCount,
   * the ten-second auto-hide is armed, and kinds are loaded on the first opening or scrolled into
   * view later. currentPage becomes that kind's cached channel count, 0 when none is cached, and
   * currentDay the index of currentChal in it, unchanged if absent, or 0 with no current channel.
   */
  public final void showListWindow() {
    kindAdapter.selectedPosition = ForeshowLoader.pageIndex = ForeshowLoader.pageCount;
    listWindow.setFocusable(true);
    listWindow.showAtLocation(binding.G, Gravity.LEFT, 0, 0);
    listhide = false;
    mHandler.removeMessages(MessageHandler.HIDE_LIST);
    Utils.sendMsg(mHandler, MessageHandler.HIDE_LIST, 10000L);
    if (kindAdapter.getItemCount() <= 0) {
      kindAdapter.setList(ForeshowLoader.kinds);
    } else {
      listLayoutBinding.kindListView.scrollToPosition(ForeshowLoader.pageCount);
    }

    List<Chal> chals = ForeshowLoader.chalCache
        .getOrDefault(ForeshowLoader.kinds.get(ForeshowLoader.pageCount).getName(), null);
    ForeshowLoader.currentPage = chals == null ? 0 : chals.size();
    if (ForeshowLoader.currentChal != null) {
      for (int i = 0; i < ForeshowLoader.currentPage; i++) {
        if (chals.get(i).equals(ForeshowLoader.currentChal)) {
          ForeshowLoader.currentDay = i;
          break;
        }
      }
    } else {
      ForeshowLoader.currentDay = 0;
    }
    chalAdapter.setList(chals);
    listLayoutBinding.chalListView.post(
        new ActionRunnable(8, this)
    );
    if (!isShowEpg) {
      isShowEpg = true;
      listLayoutBinding.epgListView.post(new FocusRunnable(this, 0));
    }
  }

  @Override
  public void preparePlayback() {
  }

  /**
   * Fills and shows the bottom banner while the list is closed. The channel is the playing kind's
   * entry at currentDay when that list contains currentChal, otherwise currentChal itself; with
   * neither, the banner is hidden. The banner hides itself ten seconds later.
   */
  public void showBottomInfo() {
    Chal chal = null;
    if (!listhide) return;
    ArrayList<Chal> chals = ForeshowLoader.chalCache
        .getOrDefault(ForeshowLoader.kinds.get(ForeshowLoader.pageCount).getName(), null);
    if (!chals.isEmpty() && chals.contains(ForeshowLoader.currentChal)) {
      chal = chals.get(ForeshowLoader.currentDay);
    } else {
      chal = ForeshowLoader.currentChal;
    }
    if (chal == null) {
      Utils.sendMsg(mHandler, MessageHandler.HIDE_INFO_BOTTOM);
      return;
    }
    int searchIndex = 0;
    if (binding.infoLayout.getVisibility() != View.VISIBLE) {
      binding.infoLayout.setVisibility(View.VISIBLE);
      bottomAnim.start();
    }
    binding.chalIdText.setText(String.valueOf(chal.getId()));
    binding.channelNameText.setText(chal.getShowName());
    String strDate = "HH:mm";
    DateFormat sdf2 = new SimpleDateFormat(strDate);
    Date date = new Date();
    // Shows the local time as hours:minutes and the date as day.month.two-digit year.
    binding.clockText.setText(sdf2.format(date));
    String strDate2 = "dd.MM.yy";
    DateFormat sdf3 = new SimpleDateFormat(strDate2);
    binding.dateText.setText(sdf3.format(date));
    DbManager dbm = DbManager.getInstance();
    String stringValue = chal.getForeshow();
    QueryBuilder<EpgObj> builder = dbm.session.getEpgObjDao()
        .queryBuilder();
    builder.where(
        EpgObjDao.Properties.ForeId.eq(stringValue));
    // Current programme: the first stored guide row for the channel's guide id whose end, in
    // seconds, lies after now, taking rows in query order; e.g. with ends 900, 1200 and 1500 at
    // now 1000 it is the second.
    List<EpgObj> pbs = builder.list();
    String name = getString(R.string.live_no_information);
    long currentTime = System.currentTimeMillis() / 1000L;
    for (EpgObj item : pbs) {
      if (currentTime < item.getEndTimestamp()) {
        name = item.getTitle();
        break;
      }
    }
    binding.programText.setText(name);
    builder = dbm.session.getEpgObjDao()
        .queryBuilder();
    builder.where(
        EpgObjDao.Properties.ForeId.eq(chal.getForeshow()));
    pbs = builder.list();
    name = getString(R.string.live_no_information);
    currentTime = System.currentTimeMillis() / 1000L;
    // Next programme: the row after the current one, the third in that example; none when the
    // current row is the last or no row ends after now.
    for (; searchIndex < pbs.size(); searchIndex++) {
      if (currentTime < pbs.get(searchIndex).getEndTimestamp()) {
        if (searchIndex != pbs.size() - 1) {
          name = pbs.get(searchIndex + 1).getTitle();
        }
        break;
      }
    }
    binding.nextProgramText.setText(name);
    Utils.sendMsg(mHandler, MessageHandler.HIDE_INFO_BOTTOM, 10000L);
  }

  /**
   * Hides the banner and replays the key through onKeyDown with a null event, so left or right
   * opens the time line.
   */
  public void showTimeShift(int keyCode) {
    Utils.sendMsg(mHandler, MessageHandler.HIDE_INFO_BOTTOM);
    onKeyDown(
        keyCode,
        null);
  }

  /**
   * Uses the custom message layout, shown briefly at the top centre, 80 dp down.
   */
  public void showToast(String content) {
    Context ctx = AppMain.ctx();
    int yOffset = FocusEffects.dpToPx(80.0F);
    LayoutInflater inflater = LayoutInflater.from(ctx);
    View view = inflater.inflate(R.layout.pay_msg_layout, null);
    TextView textView = (TextView) view.findViewById(R.id.pay_msg_text_v);
    textView.setText(content);

    Toast toast = new Toast(ctx);
    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.setView(view);

    toast.show();
  }

  public void startFavTask(Chal chal, View view) {
    if (favTaskPool != null) {
      FavTask task = new FavTask(this, chal, view);
      favTaskPool.submit(task);
    }
  }

  /**
   * Cancels the previous search, then matches the given text against the channels of kind 0.
   * RxJava applies the subscribeOn nearest the source, so the task runs on the computation
   * scheduler; the mapped result goes to ListFocusListener on the main thread and errors to
   * ListKeyListener.
   */
  public void startNumPlayTask(String chalName) {
    if (numPlayTask != null) {
      numPlayTask.dispose();
      numPlayTask = null;
    }
    List<Chal> chals = ForeshowLoader.chalCache
        .getOrDefault(ForeshowLoader.kinds.get(0).getName(), null);
    NumPlayTask task = new NumPlayTask(chalName, chals, 0);
    Observable flowable = Observable.create(task)
        .subscribeOn(Schedulers.computation())
        .subscribeOn(Schedulers.single())
        .observeOn(AndroidSchedulers.mainThread());
    numPlayTask = flowable.map(new ListFocusListener(this)).subscribe(
        new ListFocusListener(this), new ListKeyListener(this)
    );
  }

  /**
   * Switches to catch-up: a pending JUMP_CHAL is removed so it cannot restore live over the clip,
   * the live view is stopped and hidden and the ExoPlayer view shown. Clearing the duration makes
   * the next ready state set it from the new clip and seek to the time-line progress. Without a
   * URL it shows a toast and returns to live.
   */
  public void startPlayBackVideo(EpgObj obj, float loadX) {
    Utils.removeMsg(mHandler, MessageHandler.JUMP_CHAL);
    binding.ijkVideoView.stopPlayback();
    IjkVideoView.stopBackgroundPlay();
    binding.ijkVideoView.setVisibility(View.GONE);

    hideCenterInfo();
    binding.exoPlayerView.setVisibility(View.VISIBLE);
    timeLayoutBinding.timeShiftView.setDuration(null);
    // Each programme starts fresh, so a position saved for an earlier clip is dropped.
    resumeWindow = -1;
    resumePosition = 0L;
    long startTime = obj.getPlayTimestamp();
    long endTime = obj.getEndTimestamp();
    if (!TextUtils.isEmpty(clickCurrentUrl)) {
      if (!clickCurrentUrl.startsWith("http")) {
        clickCurrentUrl = String.format("%s%s", HostUtil.Ins().getCurDataHost(), clickCurrentUrl);
      }
      String.format("clickCurrentUrl=%s",
          clickCurrentUrl);
      Uri mp4VideoUri =
          Uri.parse(clickCurrentUrl);
      // The clip bounds are the programme's start and end timestamps, passed on as decimal
      // strings in the query parameters start and end.
      String clipStartTime = String.valueOf(startTime);
      String clipEndTime = String.valueOf(endTime);
      Uri clipUri = mp4VideoUri.buildUpon().appendQueryParameter("start", clipStartTime)
          .appendQueryParameter("end", clipEndTime).build();
      // HLS source whose failed loads are retried at least 3 times under the default policy.
      HlsMediaSource videoSource =
          new HlsMediaSource.Factory(
              mediaDataSourceFactory)
              .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
              .createMediaSource(MediaItem.fromUri(clipUri));
      boolean haveResumePosition = resumeWindow != -1;
      if (haveResumePosition) {
        player.seekTo(resumeWindow, resumePosition);
      }
      // The position is reset unless a resume window was saved.
      player.setMediaSource(videoSource, !haveResumePosition); player.prepare();
      inErrorState = false;
      isLive = false;
    } else {
      showToast(getString(R.string.live_netbad));
      Utils.sendMsg(mHandler, MessageHandler.JUMP_CHAL);
    }
  }

  /**
   * A live stream that ends is restarted on the same channel by JUMP_CHAL; after onDestroyed
   * clears activity nothing is posted.
   */
  public static final class CompletionListener implements IMediaPlayer.OnCompletionListener {

    public LiveAct activity;

    public CompletionListener(LiveAct a) {
      this.activity = a;
    }

    @Override
    public final void onCompletion(IMediaPlayer mp) {
      if (activity != null) {
        Utils.sendMsg(mHandler,
            MessageHandler.JUMP_CHAL);
      }
    }
  }

  /**
   * On a live error the next data host is selected and the current channel retried 20 s later; a
   * buffering start or prepare in between removes that retry.
   */
  public static final class ErrorListener implements IMediaPlayer.OnErrorListener {

    public LiveAct activity;

    public ErrorListener(LiveAct a) {
      this.activity = a;
    }

    @Override
    public final boolean onError(IMediaPlayer mp, int what, int extra) {
      if (activity == null) return false;
      HostUtil.Ins().switchNextDataHost();
      Utils.sendMsg(mHandler,
          MessageHandler.JUMP_CHAL, 20000L);
      return false;
    }
  }

  /**
   * Buffering start cancels a pending JUMP_CHAL such as the error retry; buffering end marks
   * playback running.
   */
  public static final class InfoListener implements IMediaPlayer.OnInfoListener {

    public LiveAct activity;

    public InfoListener(LiveAct a) {
      this.activity = a;
    }

    @Override
    public final boolean onInfo(IMediaPlayer mp, int what, int extra) {
      LiveAct a = activity;
      if (a == null) return false;
      switch (what) {
        case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
          Utils.removeMsg(mHandler,
              MessageHandler.JUMP_CHAL);
          break;

        case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
          LiveAct.setPlaying(a, true);
          break;
      }
      return false;
    }
  }

  /**
   * Marks playback running, cancels pending retries (JUMP_CHAL and SWITCH_HOST) and posts
   * SHOW_INFO, which hides the info panels.
   */
  public static final class PreparedListener implements IMediaPlayer.OnPreparedListener {

    public LiveAct activity;

    public PreparedListener(LiveAct a) {
      this.activity = a;
    }

    @Override
    public final void onPrepared(IMediaPlayer mp) {
      LiveAct a = activity;
      if (a == null) return;
      LiveAct.setPlaying(a, true);
      Utils.removeMsg(mHandler,
          MessageHandler.JUMP_CHAL);
      Utils.removeMsg(mHandler, MessageHandler.SWITCH_HOST);
      Utils.sendMsg(mHandler, MessageHandler.SHOW_INFO);
    }
  }

  /**
   * Forwards each speed report in a bundle under speed; SPEED shows it only while the buffer
   * layout is visible.
   */
  public static final class SpeedListener implements OnSpeedListener {

    public LiveAct activity;

    public SpeedListener(LiveAct a) {
      this.activity = a;
    }

    @Override
    public final void onSpeed(String speed) {
      if (activity == null) return;
      Bundle data = new Bundle();
      data.putString("speed", speed);
      Utils.sendMsg(mHandler,
          data,
          MessageHandler.SPEED);
    }
  }

  /**
   * Session callbacks registered with AppSession in onCreate and onStart; each returns early once
   * onDestroyed has cleared activity.
   */
  public static final class ActListener extends OnSimpleActListener {

    public LiveAct activity;

    public ActListener(LiveAct activity) {
      this.activity = activity;
    }

    /**
     * When logged in, DispatchHandler runs on the main thread; otherwise the message goes to
     * runStringTask.
     */
    @Override
    public final void onAct(boolean isAct, String errmsg) {
      LiveAct a = activity;
      if (a == null) return;
      if (isAct) {
        Observable<Boolean> flowable = Observable.just(Boolean.TRUE)
            .subscribeOn(AndroidSchedulers.mainThread());
        flowable.subscribe(new LambdaObserver<>(new DispatchHandler(4, this),
            Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        return;
      }
      a.runStringTask(errmsg);
    }

    /**
     * listOK becomes true only when both the kinds and the channel cache exist; then the buffer
     * bar fills and LISTOK follows one second later.
     */
    @Override
    public final void onGetDataOver() {
      LiveAct a = activity;
      if (a == null) return;
      boolean b = ForeshowLoader.kinds != null &&
          ForeshowLoader.chalCache != null;
      LiveAct.setListOK(a, b);
      if (b) {
        LiveAct.getBinding(activity).bufferBar.setProgress(100);
        Utils.sendMsg(mHandler, MessageHandler.LISTOK,
            1000L);
      }
    }

    /**
     * After a successful token refresh, and only while the list is not loaded, starts the channel
     * fetch on the io scheduler and delivers its flat-mapped result to FetchErrorHandler on the
     * main thread; the subscription is stored so onStopped can dispose it.
     */
    @Override
    public final void onToken() {
      LiveAct a = activity;
      if (a == null) return;
      if (LiveAct.refreshToken(a) && !LiveAct.isListOK(activity)) {
        LiveAct a2 = activity;
        ChannelFetch task = new ChannelFetch(a2, true);
        LiveAct.setInitDataTask(a2, Observable.create(task)
            .subscribeOn(Schedulers.io())
            .flatMap(new VodDispatchHandler(2, this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new FetchErrorHandler(5, this)));
      }
    }

    /**
     * Hands an update file and its version to runFileTask.
     */
    @Override
    public final void onUpdate(File newApk, String ver) {
      LiveAct a = activity;
      if (a != null) {
        a.runFileTask(newApk, ver);
      }
    }
  }

  /**
   * Catch-up player events; as an inner class it reaches the activity directly, and a new one is
   * added to each player built in onResume.
   */
  public final class PlayerEventListener implements Player.EventListener {

    /**
     * Marks the error state so later discontinuities save the position, hides the catch-up view
     * and shows the network toast; live playback is not started here.
     */
    @Override
    public final void onPlayerError(ExoPlaybackException error) {
      LiveAct a = LiveAct.this;
      LiveAct.markErrorState(a);
      LiveAct.getBinding(a).exoPlayerView.setVisibility(View.GONE);
      a.showToast(a.getString(R.string.live_netbad));
    }

    /**
     * Runs only for a new track group array; the toast appears when the mapped info reports that
     * support value for the video type.
     */
    @Override
    public final void onTracksChanged(TrackGroupArray gs,
        TrackSelectionArray r) {
      LiveAct a = LiveAct.this;
      if (gs != LiveAct.getLastSeenTrackGroupArray(a)) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = LiveAct
            .getTrackSelector(a).getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
          // video track type
          if (mappedTrackInfo.getTypeSupport(2) == 1) {
            a.showToast(AppMain.res()
                .getString(R.string.live_error_unsupported_video));
          }
          // audio track type
          mappedTrackInfo.getTypeSupport(1);
        }
        LiveAct.setLastSeenTrackGroupArray(a, gs);
      }
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
      LiveAct a = LiveAct.this;
      if (LiveAct.isInErrorState(a)) {
        LiveAct.saveResumePosition(a);
      }
    }

    /**
     * Ready hides the loading bar and, when the view has no duration yet, stores the clip duration
     * and seeks to progress times duration, e.g. 0.25 of 3,600,000 ms is 900,000 ms; then
     * LOAD_PROGRESS starts its one-second loop. Buffering shows the loading bar and idle hides it,
     * both stopping the loop; ended stops it and returns to live.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
      LiveAct a = LiveAct.this;
      if (state == 3) {
        // ready
        LiveAct.getLoading(a).setVisibility(View.GONE);
        LiveAct.getPlayer(a).getDuration();
        if (LiveAct.getTimeLayoutBinding(a).timeShiftView.getDuration() == null) {
          LiveAct.getTimeLayoutBinding(a).timeShiftView.setDuration(LiveAct.getPlayer(a).getDuration());
          float d = LiveAct.getPlayer(a).getDuration();
          long start = (long) (LiveAct.getTimeLayoutBinding(a).timeShiftView.getProgMs() * d);
          if (start > 0L) {
            SimpleExoPlayer core = LiveAct.getPlayer(a);
            core.seekTo(core.getCurrentWindowIndex(), start);
          }
        }
        Utils.sendMsg(LiveAct.mHandler, MessageHandler.LOAD_PROGRESS);
      } else if (state == 2) {
        // buffering
        LiveAct.getLoading(a).setVisibility(View.VISIBLE);
        Utils.removeMsg(LiveAct.mHandler, MessageHandler.LOAD_PROGRESS);
      } else if (state == 1) {
        // idle
        LiveAct.getLoading(a).setVisibility(View.GONE);
        Utils.removeMsg(LiveAct.mHandler, MessageHandler.LOAD_PROGRESS);
      } else if (state == 4) {
        // ended
        Utils.removeMsg(LiveAct.mHandler, MessageHandler.LOAD_PROGRESS);
        Utils.sendMsg(LiveAct.mHandler, MessageHandler.JUMP_CHAL);
      }
    }
  }

  /**
   * Toggles a channel in the favourites on favTaskPool. The persisted FAV-LIST holds channel
   * names, the favourites kind is found by its localized name, and its cached channel list changes
   * with the toggle. Exceptions are printed, and the references are cleared in every case.
   */
  public static final class FavTask implements Runnable {

    public LiveAct activity;
    public final Chal chal;
    public View cur;

    public FavTask(LiveAct activity, Chal chal,
        View currentView) {
      this.activity = activity;
      this.chal = chal;
      this.cur = currentView;
    }

    public final void clear() {
      this.activity = null;
      this.cur = null;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public final void run() {
      Chal c = chal;
      try {
        // FAV-LIST starts empty when nothing is stored.
        List chals = (List) AppAdapter.getInstance().getObj("FAV-LIST");
        if (chals == null) {
          chals = new ArrayList<>();
        }
        Kind kind = new Kind();
        kind.setName(activity.getString(R.string.sc_tv));
        int indexOf = ForeshowLoader.kinds.indexOf(kind);
        String kindName = ForeshowLoader.kinds.get(indexOf).getName();
        String imgLoader = null;
        List list = (List) ForeshowLoader.chalCache.getOrDefault(kindName, null);
        String chalName = c.getName();
        // Membership is by name; an absent name means the channel is being added.
        int indexOf2 = chals.indexOf(chalName);
        boolean toFav = indexOf2 < 0;
        c.setIsFav(toFav);
        String liveTVChannelGroupId = activity.getString(R.string.google_tv_channel_live_hot_recommend_id);
        if (toFav) {
          chals.add(chalName);
          list.add(c);
          String logoUrl = c.getLogoUrl();
          if (!TextUtils.isEmpty(logoUrl)) {
            File dir = new File(Utils.getRootPath(activity),
                liveTVChannelGroupId);
            if (!dir.exists()) {
              dir.mkdirs();
            }
            String absolutePath = dir.getAbsolutePath();
            // Local logo file: the URL's last segment inside the channel group folder, e.g. a URL
            // ending in /a.png gives folder/a.png; without a slash, or with a trailing one, the
            // channel name plus .jpg.
            int index = logoUrl.lastIndexOf("/");
            if (index >= 0 && index != logoUrl.length() - 1) {
              imgLoader = absolutePath + logoUrl.substring(index);
            } else {
              imgLoader = absolutePath + File.separator + c.getName() + ".jpg";
            }
            // Downloads the logo only when the local file is missing or empty, from the current
            // data host for relative URLs.
            if (new File(imgLoader).length() <= 0L) {
              String path = !logoUrl.startsWith("http") ? HostUtil.Ins().getCurDataHost() + logoUrl
                  : logoUrl;
              AppSession.getInstance().startLoad(AppMain.ctx(), path, imgLoader);
            }
          }
          // Adds a launcher entry for the channel with its logo path and an intent URI built from
          // the group id and channel name.
          ResourceHelper.addToLauncher(activity, liveTVChannelGroupId, c.getName(), imgLoader,
              activity.getString(R.string.google_tv_channel_intent_uri_fmt, liveTVChannelGroupId,
                  c.getName()));
        } else {
          chals.remove(chalName);
          list.remove(c);
          ResourceHelper.removeFromLauncher(activity, liveTVChannelGroupId, c.getName());
        }
        Bundle d = new Bundle();
        d.putString(activity.getString(R.string.key_live_msg),
            c.getShowName() + activity.getString(toFav ? R.string.live_fav_add : R.string.live_fav_del));
        Utils.sendMsg(mHandler, d, MessageHandler.COLLECT_TOAST);
        AppAdapter.getInstance().saveObj("FAV-LIST", chals);
        int currentPage = list.size();
        // When the favourites kind is the browsed one, currentPage takes the new size and
        // currentWeek becomes size minus one if it was at or past the end of a non-empty list,
        // otherwise 0; e.g. with 5 left, 7 gives 4 and 2 gives 0. An open list is then refreshed
        // through a runnable posted to the channel column.
        if (ForeshowLoader.pageIndex == indexOf) {
          ForeshowLoader.currentPage = currentPage;
          if (ForeshowLoader.currentWeek >= currentPage && currentPage != 0) {
            ForeshowLoader.currentWeek = currentPage - 1;
          } else {
            ForeshowLoader.currentWeek = 0;
          }
          if (!LiveAct.isListHidden(activity)) {
            LinearLayout kl = LiveAct.getListLayoutBinding(activity).kindLayout;
            RecyclerView k = LiveAct.getListLayoutBinding(activity).kindListView;
            LinearLayout l = LiveAct.getListLayoutBinding(activity).chalLayout;
            ChannelAdapter ca = LiveAct.getChalAdapter(activity);
            KindAdapter ka = LiveAct.getKindAdapter(activity);
            l.post(new ListRefreshRunnable(l, ca, kl, ka, k));
          }
        } else {
          // Otherwise only the pressed row's favourite mark changes, set on the UI thread.
          View curView = cur;
          if (curView instanceof ViewGroup) {
            View v = ((ViewGroup) curView).getChildAt(0);
            if (v != null) {
              View fav = v.findViewById(R.id.live_imgFavTag);
              if (fav != null) {
                int vivid = c.getIsFav() ? View.VISIBLE : View.GONE;
                activity.runOnUiThread(new DeferredAction(fav, vivid, 1));
              }
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        this.clear();
      }
    }
  }

  /**
   * Created in onCreate with the no-argument Handler constructor, so it is bound to the main
   * thread's looper and its cases touch views directly. Every case returns early once activity is
   * cleared.
   */
  public static final class MessageHandler extends Handler {

    public static final int LOAD_PROGRESS = 0;
    public static final int NETWORK_ISSUE = 1;
    public static final int NUM_PLAY = 2;
    public static final int HIDE_LIST = 3;
    public static final int NOTIFY_CHAL = 4;
    public static final int SHOW_INFO_CENTER = 5;
    public static final int SHOW_INFO_BOTTOM = 6;
    public static final int SWITCH_HOST = 8;
    public static final int SHOW_LIST = 9;
    public static final int SPEED = 10;
    public static final int HIDE_INFO_BOTTOM = 11;
    public static final int PLAY_URL = 12;
    public static final int EPG_OK = 13;
    public static final int COLLECT_TOAST = 14;
    public static final int LISTOK = 15;
    public static final int JUMP_CHAL = 16;
    public static final int HIDE_INFO_CENTER = 17;
    public static final int SHOW_INFO = 19;

    public LiveAct activity;

    public MessageHandler(LiveAct activity) {
      this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
      LiveAct a = activity;
      if (a == null) return;
      switch (msg.what) {
        // During catch-up the position fraction, e.g. 90,000 of 360,000 ms gives 0.25, moves the
        // time-shift cursor and centres the time line. The message reposts itself every second,
        // live or not, until a buffering, idle or ended state, EPG_OK or onStopped removes it.
        case LOAD_PROGRESS:
          if (!a.isLive) {
            float progressMs = LiveAct.getPlayer(a).getCurrentPosition() * 1.0F
                / LiveAct.getPlayer(a).getDuration();
            TimeShiftView view = LiveAct.getTimeLayoutBinding(a).timeShiftView;
            view.progressMs = progressMs;
            view.invalidate();
            LiveAct.scrollTimeToProgress(a, progressMs);
          }
          Utils.sendMsg(LiveAct.mHandler, LOAD_PROGRESS, 1000L);
          break;
        // No guide: empties the guide list and the time line and shows their empty views.
        case NETWORK_ISSUE:
          LiveAct.getListLayoutBinding(a).epgListView.setVisibility(View.GONE);
          LiveAct.getListLayoutBinding(a).noDataText.setVisibility(View.VISIBLE);
          LiveAct.getFoldEpgAdapter(a).setList(null);
          LiveAct.getTimeAdapter(a).setList(null);
          LiveAct.getTimeLayoutBinding(a).loadingView.setVisibility(View.GONE);
          LiveAct.getTimeLayoutBinding(a).emptyView
              .setVisibility(View.VISIBLE);
          LiveAct.getTimeLayoutBinding(a).timeListView.setVisibility(View.GONE);
          LiveAct.getTimeLayoutBinding(a).timeShiftView.setVisibility(View.GONE);
          LiveAct.getTimeLayoutBinding(a).timeInfoLayout.setVisibility(View.GONE);
          LiveAct.getTimeLayoutBinding(a).chalNameText.setVisibility(View.GONE);
          break;
        // The typed digits are searched; the buffer is not emptied here.
        case NUM_PLAY:
          a.startNumPlayTask(LiveAct.getKeyBuilder(a).toString());
          break;
        // Closes the list and recomputes currentPage for the playing kind. When that kind is
        // empty, playback falls back to kind 0, where currentChal is looked up and, if absent, the
        // last channel is taken, e.g. index 29 of 30. The browse indices then match the playing
        // ones, both columns block focus, and if live playback has not started the info panels are
        // shown.
        case HIDE_LIST:
          Utils.removeMsg(this, NOTIFY_CHAL);
          LiveAct.hideList(a);
          if ((ForeshowLoader.currentPage = ForeshowLoader.chalCache
              .getOrDefault(ForeshowLoader.kinds.get(ForeshowLoader.pageCount).getName(), null)
              .size()) == 0) {
            ForeshowLoader.pageCount = 0;
            List<Chal> chals = ForeshowLoader.chalCache
                .getOrDefault(ForeshowLoader.kinds.get(0).getName(), null);
            ForeshowLoader.currentPage = chals.size();
            Chal currentChal = ForeshowLoader.currentChal;
            if (currentChal != null) {
              ForeshowLoader.currentDay = chals.indexOf(currentChal);
            } else {
              ForeshowLoader.currentDay = 0;
            }
            if (ForeshowLoader.currentDay < 0) {
              ForeshowLoader.currentDay = ForeshowLoader.currentPage - 1;
            }
          }
          ForeshowLoader.currentWeek = ForeshowLoader.currentDay;
          ForeshowLoader.pageIndex = ForeshowLoader.pageCount;
          Utils.changeViewFocus(LiveAct.getListLayoutBinding(a).kindLayout, false, false);
          LiveAct.getListLayoutBinding(a).kindLayout
              .setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
          Utils.changeViewFocus(LiveAct.getListLayoutBinding(a).chalLayout, false, false);
          LiveAct.getListLayoutBinding(a).chalLayout
              .setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
          if (!LiveAct.isPlaying(a) && a.isLive) {
            Utils.sendMsg(this, SHOW_INFO_CENTER);
            Utils.sendMsg(this, SHOW_INFO_BOTTOM);
          }
          break;
        // Shows the browsed kind's channels, an empty list when none are cached, and keeps
        // currentWeek non-negative.
        case NOTIFY_CHAL: {
          List<Chal> chals = ForeshowLoader.chalCache
              .getOrDefault(ForeshowLoader.kinds.get(ForeshowLoader.pageIndex).getName(), null);
          if (chals == null) {
            chals = new ArrayList<>();
          }
          ForeshowLoader.currentPage = chals.size();
          LiveAct.getChalAdapter(a).setList(chals);
          if (ForeshowLoader.currentWeek < 0) {
            ForeshowLoader.currentWeek = 0;
          }
          break;
        }
        case SHOW_INFO_CENTER:
          LiveAct.showCenterInfo(a);
          break;
        case SHOW_INFO_BOTTOM:
          a.showBottomInfo();
          break;
        case SWITCH_HOST:
          HostUtil.Ins().switchNextDataHost();
          Utils.sendMsg(this, JUMP_CHAL);
          break;
        case SHOW_LIST:
          a.showListWindow();
          break;
        case SPEED: {
          String speed = msg.getData().getString("speed");
          if (LiveAct.getBinding(a).bufferLayout.getVisibility() == View.VISIBLE) {
            LiveAct.getBinding(a).speedText.setText(speed);
          }
          break;
        }
        case HIDE_INFO_BOTTOM:
          a.hideBottomInfo();
          break;
        // Plays a string URL sent as msg.obj; empty or missing ones are ignored.
        case PLAY_URL: {
          String newUrl = (String) msg.obj;
          if (!TextUtils.isEmpty(newUrl)) {
            LiveAct.playUrl(a, newUrl);
          }
          break;
        }
        // Fills the guide, then builds the time line from stored rows of currentChal's guide id
        // that started before now, in seconds, oldest first. A missing or empty guide posts
        // NETWORK_ISSUE; a missing bundle does nothing.
        case EPG_OK: {
          Bundle data = msg.getData();
          if (data != null) {
            ArrayList<SamedayEpgBean> epg = data
                .getParcelableArrayList(a.getString(R.string.foreshow_datas));
            if (epg != null && !epg.isEmpty()) {
              LiveAct.getFoldEpgAdapter(a).setList(epg);
              LiveAct.getListLayoutBinding(a).epgListView.setVisibility(View.VISIBLE);
              LiveAct.getListLayoutBinding(a).noDataText.setVisibility(View.GONE);
              ChanAdapter timeAdapter = LiveAct.getTimeAdapter(a);
              DbManager dbm = DbManager.getInstance();
              String fid = ForeshowLoader.currentChal.getForeshow();
              QueryBuilder<EpgObj> builder = dbm.session.getEpgObjDao()
                  .queryBuilder();
              WhereCondition foreIdCondition = EpgObjDao.Properties.ForeId.eq(fid);
              Property playTimestamp = EpgObjDao.Properties.PlayTimestamp;
              Long now = System.currentTimeMillis() / 1000L;
              builder.where(foreIdCondition,
                  playTimestamp.lt(now));
              builder.orderAsc(playTimestamp);
              ArrayList<EpgObj> epgObjs = (ArrayList<EpgObj>) builder.list();
              if (epgObjs != null && !epgObjs.isEmpty()) {
                // pad the time line with empty slots at both ends
                EpgObj e1 = new EpgObj();
                // Each padding slot spans 0 to 1800 s (30 minutes); the last real row, still last
                // before e3 is added, is set to end 900 s (15 minutes) after its start.
                e1.setForeId(fid);
                e1.setTitle("");
                e1.setPlayTimestamp(0L);
                e1.setEndTimestamp(60 * 30L);
                epgObjs.add(0, e1);
                EpgObj e2 = epgObjs.get(epgObjs.size() - 1);
                e2.setEndTimestamp(e2.getPlayTimestamp() + 60 * 15L);
                EpgObj e3 = new EpgObj();
                e3.setForeId(fid);
                e3.setTitle("");
                e3.setPlayTimestamp(0L);
                e3.setEndTimestamp(60 * 30L);
                epgObjs.add(e3);
              } else {
                epgObjs = new ArrayList<>();
              }
              timeAdapter.setList(epgObjs);
              LiveAct.getTimeLayoutBinding(a).loadingView
                  .setVisibility(View.GONE);
              LiveAct.getTimeLayoutBinding(a).emptyView.setVisibility(View.GONE);
              LiveAct.getTimeLayoutBinding(a).timeListView.setVisibility(View.VISIBLE);
              LiveAct.getTimeLayoutBinding(a).timeShiftView.setVisibility(View.VISIBLE);
              LiveAct.getTimeLayoutBinding(a).timeInfoLayout.setVisibility(View.VISIBLE);
              LiveAct.getTimeLayoutBinding(a).chalNameText.setVisibility(View.VISIBLE);
              // Live focus is set by one runnable; during catch-up another sets focus and the
              // progress loop restarts, removed first so only one loop runs.
              LiveAct.getListLayoutBinding(a).epgListView.post(new DelayedFocusRunnable(7, this));
              if (a.isLive) {
                LiveAct.getTimeLayoutBinding(a).timeListView.post(new DeferredFocusTask2(10, this));
                break;
              }
              LiveAct.getTimeLayoutBinding(a).timeListView.post(new DeferredFocusTask3(7, this));
              Utils.removeMsg(LiveAct.mHandler, LOAD_PROGRESS);
              Utils.sendMsg(LiveAct.mHandler, LOAD_PROGRESS);
              break;
            }
            Utils.sendMsg(LiveAct.mHandler, NETWORK_ISSUE);
          }
          break;
        }
        case COLLECT_TOAST: {
          Bundle data = msg.getData();
          String mag = "";
          if (data != null) {
            mag = data.getString(a.getString(R.string.key_live_msg));
          }
          if (!TextUtils.isEmpty(mag)) {
            a.showToast(mag);
          }
          break;
        }
        // Runs only if the list is still loaded. The loading placeholder is removed and the live
        // view shown; search results in the launching intent go to showRecom instead of playing
        // the current channel.
        case LISTOK:
          if (LiveAct.isListOK(a)) {
            LiveAct.getBinding(a).loadingLayoutHolder.setVisibility(View.GONE);
            LiveAct.getBinding(a).loadingLayoutHolder.removeAllViews();
            Utils.sendMsg(this, 18);
            LiveAct.getBinding(a).ijkVideoView.setVisibility(View.VISIBLE);
            ArrayList<Chal> chals1 = a.getIntent()
                .getParcelableArrayListExtra(a.getString(R.string.extra_search_datas));
            if (chals1 != null && !chals1.isEmpty()) {
              a.showRecom(chals1);
              break;
            }
            Utils.sendMsg(this, JUMP_CHAL);
          }
          break;
        // Switches to live on the current channel: loader tasks stop, the time-shift view resets,
        // the time line closes, and the catch-up player stops with its view hidden. currentDay is
        // clamped into the playing kind, e.g. 25 in 20 channels becomes 19 and -1 becomes 0; an
        // empty kind keeps currentChal, or stops if there is none. The channel name is recorded
        // and its URL played.
        case JUMP_CHAL: {
          ForeshowLoader.Holder.INSTANCE.cancelTasks();
          TimeShiftView view = LiveAct.getTimeLayoutBinding(a).timeShiftView;
          view.curPosition = 0;
          view.progressMs = 0.0F;
          view.duration = null;
          LiveAct.getTimeLayoutBinding(a).timeShiftView.invalidate();
          a.timeWindow.dismiss();
          LiveAct.setPlaying(a, false);
          a.isLive = true;
          LiveAct.getBinding(a).exoPlayerView.getPlayer().stop();
          LiveAct.getBinding(a).exoPlayerView.setVisibility(View.GONE);
          LiveAct.getLoading(a).setVisibility(View.GONE);
          LiveAct.getBinding(a).ijkVideoView.setVisibility(View.VISIBLE);
          List<Chal> currentChals = ForeshowLoader.chalCache
              .getOrDefault(ForeshowLoader.kinds.get(ForeshowLoader.pageCount).getName(), null);
          int size = currentChals.size();
          ForeshowLoader.currentPage = size;
          if (size <= 0) {
            if (ForeshowLoader.currentChal == null) {
              return;
            }
          } else {
            if (ForeshowLoader.currentDay < 0) {
              ForeshowLoader.currentDay = 0;
            } else if (ForeshowLoader.currentDay >= size) {
              ForeshowLoader.currentDay = size - 1;
            }
            ForeshowLoader.currentChal = currentChals.get(ForeshowLoader.currentDay);
          }
          String.format("HandleSpeechFinalResultTask JUMP_CHAL curChalIndex=%d kindIndex=%d curChal=%s",
              ForeshowLoader.currentDay, ForeshowLoader.pageCount, ForeshowLoader.currentChal);
          Utils.sendMsg(this, SHOW_INFO_CENTER);
          Utils.sendMsg(this, SHOW_INFO_BOTTOM);
          AppAdapter ad_2 = AppAdapter.getInstance();
          ad_2.saveStr("PREV-CHAL", ad_2.getStr("CUR-CHAL"));
          ad_2.saveStr("CUR-CHAL", ForeshowLoader.currentChal.getName());
          LiveAct.playUrl(a, ForeshowLoader.currentChal.getUrl());
          break;
        }
        case HIDE_INFO_CENTER:
          a.hideCenterInfo();
          break;
        // Playback has started: the banner stays three more seconds and the centre spinner hides
        // now.
        case SHOW_INFO:
          LiveAct.setPlaying(a, true);
          Utils.sendMsg(this, HIDE_INFO_BOTTOM, 3000L);
          Utils.sendMsg(this, HIDE_INFO_CENTER);
          break;
        default:
          break;
      }
    }
  }
}

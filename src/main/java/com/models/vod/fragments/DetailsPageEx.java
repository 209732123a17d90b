/*
 * Shows one VodMovie's details, plays its current episode in an embedded IjkVideoView that can
 * switch to full screen, and moves focus between the top buttons, an episode side panel, an option
 * strip and the seek bar on D-pad keys. Detail, play-url and subtitle loading run as RxJava chains
 * that report back through dispatcher objects. Most UI work is then driven by PlayerHandler
 * messages: 34 fills in the details, 35 starts the stream of currentPlayUrl, 51 saves progress and
 * reloads play urls, 56 saves progress every 30 seconds, 57 hides the controls, 58 refreshes the
 * seek bar each second, 59 performs a delayed seek and 60 shows or hides the audio button. Player
 * callbacks set playerReady and completedFlag, which togglePlay, toggleFullscreen and the handler
 * read before they act. release() nulls the mutable page reference of each listener, and those
 * callbacks return early once it is null.
 */
package com.models.vod.fragments;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.vallarex.live.DelayedFocusRunnable;
import com.vallarex.live.FocusRunnable;
import com.vallarex.live.IndexRunnable;
import com.vallarex.live.ScrollFocusRunnable;
import com.google.gson.JsonObject;
import com.rendara.data.UsrInfo;
import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.listeners.OnSimpleAdapterItemListener;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.HostUtil;
import com.rendara.utils.JsonHelper;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.models.vod.datas.DetailsRvItem;
import com.models.vod.views.MSeekBar;
import com.models.vod.views.medias.IjkVideoView;
import com.renbevia.BaseFragment;
import com.utils.AppMain;
import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodMovie;
import com.widget.subtitle.widget.SimpleSubtitleView;

import app.movies.AudioTrackAdapter;
import app.movies.DetailsAdapter;
import app.movies.JsPagesAdapter;
import app.movies.MovieContentAdapter;
import app.movies.PlayUrlAdapter;
import app.movies.PlayUrlPresenter;
import app.handlers.CallbackDispatcher;
import callbacks.DetailErrorConsumer;
import app.handlers.DispatchHandler;
import app.handlers.ResultDispatcher;
import callbacks.PlayUrlErrorConsumer;
import app.vod.handlers.VodDispatchHandler;
import database.DbDaos;
import database.DbManager;
import app.player.MovieItemDecoration;
import detail.MovieDetailInfo;
import app.subtitle.ui.SubtitleSettingsDialog;
import language.LanguageUtils;
import listeners.SeekChangeListener;
import loaders.DetailSource;
import players.PlayerUtils;
import prefs.PreferenceStore;
import repository.ErrorConsumer;
import vod.page.VodListRepository;
import app.vod.sync.AppSession;
import app.vod.sync.ActionDispatcher;
import app.loader.PlayUrlLoader;
import app.state.FragmentTracker;
import app.state.VodFilterParams;
import app.state.VodPreferences;
import subtitles.SubtitleSource;
import app.dalretix.ActionRunnable;
import tasks.FocusTask;
import tasks.PostFocusTask;
import tasks.RequestFocusTask;
import tasks.ScrollTask;
import voice.VoiceConfig;
import app.ui.IntroPopup;
import app.ui.JsWindowEx;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat;

/**
 * Built around the VodMovie passed to the constructor. Its mapJson supplies the filter parameters
 * built in applyMovieDetail, and its playPos selects the episode that is played. The fields are
 * public and are read and written directly by the nested listener classes, so renaming or retyping
 * one means checking every nested class.
 */
public class DetailsPageEx extends BaseFragment {
    public static final int DEFAULT_STATE;
    /**
     * Null until a detail result is stored. While it is null, onResume starts a detail load and
     * ControlClickListener ignores every click. loadDetail(true) resets it to null before
     * reloading.
     */
    public MovieDetailInfo detailInfo;
    public io.reactivex.disposables.Disposable detailDisposable;
    public DetailsPageEx.ControlClickListener clickListener;
    public DetailsPageEx.ControlFocusListener focusListener;
    public JsWindowEx sidePanel;
    public PlayerKeyListener keyListener;
    public SourceItemListener sourceItemListener;
    /**
     * The url being played. Message 35 joins the current VOD host with its url and seeks to its
     * playProgress. savePlayPosition writes the position back into it and stores it in the
     * play-url table.
     */
    public VODPlayUrl currentPlayUrl;
    public EpisodeItemListener episodeItemListener;
    public PlayPreparedListener preparedListener;
    public io.reactivex.disposables.Disposable playUrlDisposable;
    public FrameLayout videoParent;
    public io.reactivex.disposables.Disposable subtitleDisposable;
    public FrameLayout ctrlTitleRoot;
    public FrameLayout ctrlRoot;
    public FrameLayout optionsRoot;
    public RelativeLayout.LayoutParams savedVideoParams;
    public FocusRestoreRunnable focusRestoreRunnable;
    public LinearLayout topBar;
    public LinearLayout contentRoot;
    public LinearLayout loadRoot;
    public LinearLayout optionsBtnRoot;
    public MSeekBar seekBar;
    public AppCompatImageButton playButton;
    public SuperTextView jsButton;
    public SuperTextView resolutionCtrlButton;
    public SuperTextView decodeCtrlButton;
    public SuperTextView speedCtrlButton;
    public SuperTextView subtitleCtrlButton;
    public SuperTextView audioCtrlButton;
    /**
     * Stream length in milliseconds, taken from videoView.getDuration() in onPrepared. It scales
     * seek bar progress to positions, and savePlayPosition uses it to reset positions at or past
     * the end.
     */
    public long durationMs;
    /**
     * Formatted total time, shown after the current time in timeText.
     */
    public String durationText;
    public AppCompatImageView loadImage;
    public AppCompatImageView loadImageInner;
    public AppCompatImageView opIcon;
    public AnimationDrawable loadAnimation;
    public RecyclerView contentList;
    public ObjectAnimator loadRotateAnimator;
    public MovieContentAdapter episodeAdapter;
    public PlayInfoListener infoListener;
    public PlayUrlAdapter playUrlAdapter;
    public DetailsPageEx.PlayCompletionListener completionListener;
    public SuperTextView qpButton;
    public DetailsPageEx.PlayErrorListener errorListener;
    public SuperTextView favButton;
    public SeekBarListener seekListener;
    public SuperTextView resolutionButton;
    /**
     * Set by message 35 from UsrInfo. While it is true message 35 does not start the stream, and
     * refreshToken later posts message 51 once the token is valid again.
     */
    public AtomicBoolean tokenExpired;
    /**
     * Becomes true when the last episode finishes. togglePlay and toggleFullscreen then post
     * message 51 instead of acting, and messages 35 and 59 clear it again.
     */
    public AtomicBoolean completedFlag;
    public PlayerHandler handler;
    /**
     * Handle of the net speed task started by showLoading(true). It is cancelled on each new show,
     * on hide and in stopPlayback.
     */
    public Future<?> pendingFuture;
    public boolean isFav;
    /**
     * Copied from the fragment's stopped state in onStart. When it is true, refreshToken posts
     * message 51 to restart playback after the fragment comes back.
     */
    public boolean resumeFlag;
    public SimpleSubtitleView subtitleView;
    /**
     * True from onPrepared until an error, the end of the last episode or stopPlayback.
     * savePlayPosition, togglePlay, the seek listener and messages 56 and 58 do nothing while it
     * is false.
     */
    public boolean playerReady;
    public RecyclerView optionsRecycler;
    /**
     * Tracks whether the video frame fills the screen. toggleFullscreen sets it from the frame's
     * current width rather than by flipping this value.
     */
    public boolean isFullscreen;
    public DetailsAdapter optionsAdapter;
    public AppCompatTextView titleText;
    public OptionItemListener optionListener;
    public AppCompatTextView dyText;
    public FrameLayout audioTrackRoot;
    public AppCompatTextView zyText;
    public HorizontalGridView audioTrackGrid;
    public AppCompatTextView jjText;
    public ArrayList<DetailsRvItem> audioTrackItems;
    public AppCompatTextView ctrlTitleText;
    public AudioTrackAdapter audioTrackAdapter;
    public AppCompatTextView timeText;
    public AudioTrackItemListener trackListener;
    public AppCompatTextView speedText;
    /**
     * Drawable tint of a control button while it has focus. It is read from the orange colour
     * resource in onCreate.
     */
    public int focusColor;
    public AppCompatTextView playTipsText;
    /**
     * Set to -1 in onCreate, which is opaque white as an ARGB int. Used as the drawable tint of a
     * control button without focus.
     */
    public int unfocusColor;
    public AppCompatTextView summaryText;
    /**
     * Episode page size of the side panel, read from an integer resource in applyMovieDetail.
     * Message 34 uses half of it as the column count.
     */
    public int zyCount;
    public IjkVideoView videoView;
    /**
     * Matched against the bs_val_arr entries through String.valueOf. Those entries must be written
     * the way Float.toString prints them, so "1.0" matches and "1" does not.
     */
    public float playbackSpeed = 1.0F;
    public VodMovie vodMovie;
    /**
     * Text form of vodMovie.id. onCreateView uses it as the root view's transition name, so it
     * pairs with the shared element of the screen that opens this page.
     */
    public final String movieIdTag;
    /**
     * Filter state that applyMovieDetail rebuilds from vodMovie.mapJson on every call.
     */
    public final VodFilterParams playerParams;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * vodMovie must not be null, because its id is read here. movieIdTag is fixed at construction
     * and does not follow later changes to the vodMovie field.
     */
    public DetailsPageEx(VodMovie vodMovie) {
        this.vodMovie = vodMovie;
        this.movieIdTag = String.valueOf(vodMovie.id);
        this.playerParams = new VodFilterParams();
    }

    /**
     * Resets every filter field of playerParams, refills the fields from the JSON in
     * vodMovie.mapJson, builds the request JSON, picks the episode page size from the type_id
     * filter, and finally emits whether detailInfo is already set before it completes.
     */
    private void applyMovieDetail(io.reactivex.ObservableEmitter emitter) {
        String movieMapJson = this.vodMovie.mapJson;
        // The reset comes first so values from an earlier call cannot survive. Fields that the
        // parse below never sets, such as currentPage, pageOffset, listIndex, vodId and builder,
        // keep these defaults.
        this.playerParams.filters.clear();
        this.playerParams.currentPage = 1;
        this.playerParams.totalPages = 0;
        this.playerParams.pageNum = 0;
        this.playerParams.scanCount = 0;
        this.playerParams.pageOffset = 0;
        this.playerParams.sortIndex = 1;
        this.playerParams.changed = false;
        this.playerParams.searchValue = "";
        this.playerParams.topicId = "";
        this.playerParams.sysLanguage = "";
        this.playerParams.uiPage = "";
        this.playerParams.topicName = "";
        this.playerParams.method = "";
        this.playerParams.sortOrder = 1;
        this.playerParams.listIndex = 0;
        this.playerParams.builder.setLength(0);
        this.playerParams.recommendType = 0;
        this.playerParams.vodId = -1;
        this.playerParams.sortType = -1;
        this.playerParams.searchType = -1;
        this.playerParams.scanType = 0;
        VoiceConfig voiceConfig = this.playerParams.voiceConfig;
        // An existing voice config is reset to request type 3 with empty search names. If none
        // exists yet, one is created below only when the JSON carries a vod_voice_cfg entry.
        if (null != voiceConfig) {
            voiceConfig.requestType = 3;
            voiceConfig.searchNameDirectorActor = "";
            voiceConfig.searchName = "";
        }

        JsonObject mapObject = JsonHelper.getAsObject(movieMapJson);
        this.playerParams.method = JsonHelper.getAsString(mapObject, "method");
        this.playerParams.topicId = JsonHelper.getAsString(mapObject, "topicId");
        this.playerParams.topicName = JsonHelper.getAsString(mapObject, "topicName");
        this.playerParams.sortType = JsonHelper.getAsInt(mapObject, "sortType");
        this.playerParams.sysLanguage = JsonHelper.getAsString(mapObject, "sysLanguage");
        this.playerParams.sortOrder = JsonHelper.getAsInt(mapObject, "sortord");
        this.playerParams.searchType = JsonHelper.getAsInt(mapObject, "searchType");
        this.playerParams.searchValue = JsonHelper.getAsString(mapObject, "searchValue");
        // Only scanType names an explicit fallback of 0. The other getAsInt calls take
        // JsonHelper's own default for a missing key.
        this.playerParams.scanType = JsonHelper.getAsInt(mapObject, "scanType", 0);

        // vod_voice_cfg holds a nested JSON document inside a string, so it is parsed with a
        // second getAsObject call. When it is empty, the voice config keeps the reset values
        // above.
        String vodVoiceCfgJsonStr = JsonHelper.getAsString(mapObject, "vod_voice_cfg");
        if (!TextUtils.isEmpty(vodVoiceCfgJsonStr)) {
            if (null == this.playerParams.voiceConfig) {
                this.playerParams.voiceConfig = new VoiceConfig();
            }
            VoiceConfig config = this.playerParams.voiceConfig;
            if (!TextUtils.isEmpty(vodVoiceCfgJsonStr)) {
                JsonObject voiceObject = JsonHelper.getAsObject(vodVoiceCfgJsonStr);
                config.requestType = JsonHelper.getAsInt(voiceObject, "requestType");
                config.searchName = JsonHelper.getAsString(voiceObject, "search_name");
                config.searchNameDirectorActor = JsonHelper.getAsString(voiceObject, "search_name_director_actor");
            }
        }

        if (!TextUtils.isEmpty(this.playerParams.topicId)) {
            String topicId = this.playerParams.topicId;
            // builder was emptied above, so a non-empty topicId is always appended here, and
            // without a leading comma.
            if (this.playerParams.builder.indexOf(topicId) < 0) {
                if (this.playerParams.builder.length() > 0) {
                    this.playerParams.builder.append(",");
                }

                this.playerParams.builder.append(topicId);
            }
        }

        // Each JSON array is stored under its own key in filters. joinFilterValues reads the
        // type_id entry back as a single string just below.
        VodFilterParams.putStringArray(this.playerParams.filters, "type_id", JsonHelper.getAsArray(mapObject, "type_id"));
        VodFilterParams.putStringArray(this.playerParams.filters, "year", JsonHelper.getAsArray(mapObject, "year"));
        VodFilterParams.putStringArray(this.playerParams.filters, "earlier_year", JsonHelper.getAsArray(mapObject, "earlier_year"));
        VodFilterParams.putStringArray(this.playerParams.filters, "type_class", JsonHelper.getAsArray(mapObject, "type_class"));
        VodFilterParams.putStringArray(this.playerParams.filters, "vod_language", JsonHelper.getAsArray(mapObject, "vod_language"));
        VodFilterParams.putStringArray(this.playerParams.filters, "area", JsonHelper.getAsArray(mapObject, "area"));

        // These flags and the 200-item page size are set after parsing, so mapJson cannot override
        // them. buildRequestJson then sees the complete state.
        this.playerParams.active = true;
        this.playerParams.uiPage = "DetailsPageEx";
        this.playerParams.singleValue = true;
        this.playerParams.pageSize = 200;
        this.playerParams.changed = true;
        this.playerParams.buildRequestJson();

        final String typeId = this.playerParams.joinFilterValues("type_id");

        // Four kind tags select the details_zy_url_num_page integer, and any other type_id selects
        // details_def_url_num_page. The match is exact string equality, so a typeId that holds
        // anything besides the bare tag gets the default.
        this.zyCount = this.getResources().getInteger(
                getString(R.string.home_kind_tag_kt).equals(typeId)
                        || getString(R.string.home_kind_tag_dm).equals(typeId)
                        || getString(R.string.home_kind_tag_zy).equals(typeId)
                        || getString(R.string.home_kind_tag_js).equals(typeId) ?
                        R.integer.details_zy_url_num_page : R.integer.details_def_url_num_page);

        // Emits true when details are already loaded and false otherwise. Either way the emitter
        // completes right after, so each subscription yields exactly one value.
        emitter.onNext(null != this.detailInfo);
        emitter.onComplete();
    }

    /**
     * Static entry point that runs applyMovieDetail for a given page and emitter.
     */
    public static void loadMovieDetail(DetailsPageEx page, io.reactivex.ObservableEmitter emitter) {
        page.applyMovieDetail(emitter);
    }

    /**
     * Queues message 57, which hides the controls, with a 5000 ms delay. It does this only while
     * the control bar is on screen and the paused icon is not, so controls stay up while playback
     * is paused.
     */
    public static void scheduleHideCtrl(DetailsPageEx page) {
        if (null != page.ctrlRoot && page.ctrlRoot.isShown() && !page.opIcon.isShown()) {
            Utils.sendMsg(page.handler, 57, 5000L);
        }
    }

    /**
     * Reacts only once the player is prepared. In full screen it shows the controls with the seek
     * bar focused. Windowed, it takes focus off the video frame and gives it to the top bar.
     */
    public static void toggleCtrlOnKey(DetailsPageEx page) {
        if (page.playerReady) {
            if (page.isFullscreen) {
                page.showOrHideCtrl(true, true, false, page.videoView.isPlaying());
            } else {
                LanguageUtils.changeFocus(page.videoParent, false, false);
                page.setTopBarFocus(true);
            }
        }
    }

    /**
     * Chooses the frame's background from the video view's alpha. With isVisibility true and an
     * alpha of exactly 0, the placeholder background is set. With false, outside full screen and
     * at an alpha of exactly 1, the background is cleared. Any alpha in between leaves it
     * unchanged.
     */
    public static void setVideoBackground(DetailsPageEx page, boolean isVisibility) {
        if (isVisibility) {
            if (0f == page.videoView.getAlpha()) {
                page.videoParent.setBackgroundResource(R.drawable.movie_details_video_v_bg);
            }
        } else if (!page.isFullscreen && 1f == page.videoView.getAlpha()) {
            page.videoParent.setBackgroundResource(0);
        }
    }

    /**
     * Fills the option strip for one control button, identified by its view id, and stores that id
     * in optionsAdapter.highlightPosition, which marks which list is loaded. A second call with
     * the same id does nothing. An id that is not one of the six control buttons returns before
     * highlightPosition changes.
     */
    public static void loadOptionList(DetailsPageEx page, int viewId) {
        if (viewId != page.optionsAdapter.highlightPosition) {
            if (R.id.movie_details_ctrl_js_v == viewId) {
                // detailInfo must be loaded here, since episodeCount is read without a null check.
                int count = page.detailInfo.episodeCount;
                ArrayList<DetailsRvItem> arrayList =
                        new ArrayList<>(count);
                // A negative playPos highlights the first episode.
                int curEpisodeIndex = page.vodMovie.playPos;
                if (curEpisodeIndex < 0) {
                    curEpisodeIndex = 0;
                }

                for (int i = 0; i < count; i = i + 1) {
                    // The label is the 1-based episode number and the value is the 0-based index.
                    // A count of 3 gives the pairs 1/0, 2/1 and 3/2, which is why
                    // OptionItemListener can treat the clicked position as the episode index.
                    arrayList.add(new DetailsRvItem(String.valueOf(i + 1), String.valueOf(i), 1, null));
                }

                page.optionsAdapter.loadDatas(arrayList, curEpisodeIndex);
            } else if (R.id.movie_details_ctrl_bl_v == viewId) {
                Resources res = page.getResources();
                ArrayList<DetailsRvItem> arrayList =
                        new ArrayList<>();
                // Titles are paired by index with arrBl. resolution_title_arr must have at most
                // four entries, or arrBl[i] throws ArrayIndexOutOfBoundsException.
                String[] strBLArr = res.getStringArray(R.array.resolution_title_arr);
                int[] arrBl =
                        new int[] {3, 0, 4, 5};
                final int curResolution = AppAdapter.getInstance().getInt(page.getString(R.string.app_resolution));
                int curBlIndex = 0;
                for (int i = 0; i < strBLArr.length; i = i + 1) {
                    int bl = arrBl[i];
                    arrayList.add(new DetailsRvItem(strBLArr[i], String.valueOf(bl), 1, null));
                    // A stored -1 counts as 0, as in onCreateView. If no entry matches, the first
                    // item stays highlighted.
                    if (bl == (-1 == curResolution ? 0 : curResolution)) {
                        curBlIndex = i;
                    }
                }

                page.optionsAdapter.loadDatas(arrayList, curBlIndex);
            } else if (R.id.movie_details_ctrl_jm_v == viewId) {
                String[] arrTl = page.getResources().getStringArray(R.array.dec_title_arr);
                ArrayList<DetailsRvItem> arrayList =
                        new ArrayList<>();
                for (int i = 0, length = arrTl.length; i < length; i = i + 1) {
                    // Item 0 gets the value "true" and every later item gets "false".
                    // OptionItemListener parses these values back with Boolean.parseBoolean.
                    arrayList.add(new DetailsRvItem(arrTl[i], String.valueOf(0 == i), 1, null));
                }

                int usingMediaCodec = 0;
                VodPreferences settings = page.videoView.settings;
                if (null != settings) {
                    String key = settings.context.getString(R.string.pref_key_using_media_codec);
                    // A missing preference counts as enabled, because the default passed is true.
                    if (settings.prefs.getBoolean(key, true)) {
                        usingMediaCodec = 1;
                    }
                }
                // usingMediaCodec ^ 1 maps enabled (1) to item 0, whose value is "true", and
                // disabled (0) to item 1. Without settings, item 1 is highlighted.
                page.optionsAdapter.loadDatas(arrayList, usingMediaCodec ^ 1);
            } else if (R.id.movie_details_ctrl_bs_v == viewId) {
                Resources res = page.getResources();
                String[] arrTl = res.getStringArray(R.array.bs_title_arr);
                String[] arrVal = res.getStringArray(R.array.bs_val_arr);
                int length = arrTl.length;
                ArrayList<DetailsRvItem> arrayList = new ArrayList<>();
                // The current speed is compared as a string, and when nothing matches, item 0 is
                // highlighted.
                String curSpeed = String.valueOf(page.playbackSpeed);

                int speedIndex = 0;
                for (int i = 0; i < length; i = i + 1) {
                    String speed = arrVal[i];
                    if (speed.equals(curSpeed)) {
                        speedIndex = i;
                    }
                    arrayList.add(new DetailsRvItem(arrTl[i], speed, 1, null));
                }

                page.optionsAdapter.loadDatas(arrayList, speedIndex);
            } else if (R.id.movie_details_ctrl_zm_v == viewId) {
                // The subtitle list is built as a settings entry at index 0, one entry per
                // language, then a close entry last. OptionItemListener relies on these positions:
                // 0 opens the dialog and the last item clears subtitles.
                SharedPreferences prefs;
                Resources resources = page.getResources();
                ArrayList<DetailsRvItem> arrayList = new ArrayList<>();
                String[] langTitles = resources.getStringArray(R.array.sub_title_arr);
                int length = langTitles.length;

                String[] langValues = resources.getStringArray(R.array.sub_val_arr);
                String settingsKey = resources.getString(R.string.sub_settings_key);
                String closeKey = resources.getString(R.string.sub_close_key);
                String closeVal = resources.getString(R.string.sub_close_val);

                Context context = page.getContext();
                // The icon is wrapped with DrawableCompat before tinting, so the tint applies to
                // the wrapper.
                Drawable settingIcon = androidx.core.graphics.drawable.DrawableCompat.wrap(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.sub_setting_icon));
                // Context.getColorStateList exists from API 23 on. Older releases fall back to the
                // Resources method.
                if (Build.VERSION.SDK_INT >= 23) {
                    settingIcon.setTintList(context.getColorStateList(R.color.sub_item_text_color));
                } else {
                    settingIcon.setTintList(context.getResources().getColorStateList(R.color.sub_item_text_color));
                }

                arrayList.add(new DetailsRvItem(settingsKey, settingsKey, 0, settingIcon));

                PreferenceStore ins = PreferenceStore.getInstance();
                prefs = ins.prefs;
                String savedLang = prefs == null ? null : prefs.getString("SUB_LANG", null);

                int curLangIndex = 0;
                for (int i = 0; i < length; i = i + 1) {
                    String langValue = langValues[i];

                    arrayList.add(new DetailsRvItem(langTitles[i], langValue, 1, null));

                    if (!TextUtils.isEmpty(savedLang) && langValue.equals(savedLang)) {
                        // The +1 skips the settings entry, so a saved value equal to the second
                        // language highlights index 2. With no saved language, index 0 (the
                        // settings entry) stays highlighted.
                        curLangIndex = i + 1;
                    }
                }

                arrayList.add(new DetailsRvItem(closeKey, closeVal, 1, null));

                page.optionsAdapter.loadDatas(arrayList, curLangIndex);
            } else {
                // Any id other than the audio button leaves the method here, so highlightPosition
                // is not touched.
                if (R.id.movie_details_ctrl_yg_v != viewId) {
                    return;
                }
                IjkVideoView videoView = page.videoView;
                ITrackInfo[] trackInfos = null == videoView ? null : videoView.getTrackInfo();
                int trackCount = null == trackInfos ? 0 : trackInfos.length;
                ArrayList<DetailsRvItem> arrayList =
                        new ArrayList<>(trackCount);

                // The player reports an index into the full track array, and the loop converts it
                // to a position in the filtered list. Take tracks [video, audio, audio] with 2
                // selected: index 1 becomes item 0, index 2 becomes item 1, and the result is 1. A
                // selected index that is not an audio track stays raw.
                int curAudioTrackIndex = page.videoView.getSelectedAudioTrack();
                for (int i = 0; i < trackCount; i = i + 1) {
                    ITrackInfo trackInfo = trackInfos[i];
                    // Only tracks with an IjkMediaFormat and track type 2, the audio type in
                    // ijkplayer's ITrackInfo, are listed.
                    if ((trackInfo.getFormat() instanceof IjkMediaFormat) && 2 == trackInfo.getTrackType()) {
                        if (curAudioTrackIndex == i) {
                            curAudioTrackIndex = arrayList.size();
                        }

                        // The label counts from 1 among audio tracks only, while the value keeps
                        // the raw track index that selectTrack expects.
                        arrayList.add(new DetailsRvItem(page.getString(R.string.audio_track_fmt, arrayList.size() + 1), String.valueOf(i), 1, null));
                    }
                }

                page.optionsAdapter.loadDatas(arrayList, curAudioTrackIndex);
            }

            // Recorded only after a list was built, so a repeat focus on the same button skips
            // rebuilding.
            page.optionsAdapter.highlightPosition = viewId;
        }
    }

    /**
     * Pauses or resumes playback and shows the paused icon while paused. Before the player is
     * prepared it only posts message 51, and only when the last episode has completed.
     */
    public final void togglePlay() {
        if (!this.playerReady) {
            if (this.completedFlag.get()) {
                Utils.sendMsg(this.handler, 51);
            }
            return;
        }

        boolean playing = this.videoView.isPlaying();
        if (playing) {
            this.videoView.pause();
            this.opIcon.setVisibility(View.VISIBLE);
        } else {
            this.videoView.start();
            this.opIcon.setVisibility(View.GONE);
        }

        // After a pause (playing was true) the controls stay up with no hide timer. After a resume
        // the pause icon is shown and the 5 s hide is armed. Message 56 then restarts the periodic
        // progress save.
        this.showOrHideCtrl(true, false, playing, !playing);
        Utils.sendMsg(this.handler, 56);
    }

    /**
     * Stores the current position and duration in currentPlayUrl and writes the object with
     * insertOrReplace. It does nothing without a url or before the player is prepared.
     */
    public final void savePlayPosition() {
        if (null == this.currentPlayUrl || !this.playerReady) {
            return;
        }

        int currentPosition;
        // A negative position, or one at or past durationMs, is saved as 0. With a duration of
        // 3,600,000 ms and a position of 3,600,000, the stored progress is 0, so a finished
        // episode starts over.
        if ((currentPosition = this.videoView.
                getCurrentPosition()) < 0) {
            currentPosition = 0;
        } else {
            if (currentPosition >= this.durationMs) {
                currentPosition = 0;
            }
        }

        long playUrlLength = this.durationMs;
        this.currentPlayUrl.playProgress = currentPosition;
        this.currentPlayUrl.playTotalProgress = (int) playUrlLength;
        DbDaos playUrlDb = DbManager.getInstance().playUrlDb;
        playUrlDb.daoSession.getVODPlayUrlDao().insertOrReplace(this.currentPlayUrl);
        // detachAll empties the DAO's identity scope, so later queries build fresh objects instead
        // of returning this cached instance.
        playUrlDb.daoSession.getVODPlayUrlDao().detachAll();
    }

    public final void toggleFullscreen() {
        // Leaving full screen is always allowed. Entering it needs a prepared player, and
        // otherwise only a completed last episode triggers message 51.
        if (!this.playerReady && !this.isFullscreen) {
            if (this.completedFlag.get()) {
                Utils.sendMsg(this.handler, 51);
            }
            return;
        }

        // Captured once, on the first call that passes the guard. That call always starts
        // windowed, so every later exit restores the original layout.
        if (null == this.savedVideoParams) {
            this.savedVideoParams = (RelativeLayout.LayoutParams) this.videoParent.getLayoutParams();
        }
        // Drops a pending focus restore so a quick second toggle cannot run one meant for the
        // earlier state.
        this.videoParent.removeCallbacks(this.focusRestoreRunnable);
        // Any width other than -1 (MATCH_PARENT) means the frame is windowed, so this call expands
        // it.
        this.isFullscreen = this.videoParent.getLayoutParams().width != -1;
        this.sidePanel.setWindowVisible(!this.isFullscreen);
        if (this.isFullscreen) {
            JsWindowEx panel = this.sidePanel;
            View panelRoot = panel.root;
            if (null != panelRoot) {
                // The side panel's windowed layout is saved before it is replaced with a
                // bottom-left dock, and the exit branch puts it back.
                panel.itemsLayoutParams = (RelativeLayout.LayoutParams) panelRoot.getLayoutParams();
            }
            Resources res = this.getResources();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) res.getDimension(R.dimen.movie_details_video_parent_V_w),
                    (int) res.getDimension(R.dimen.js_window_ex_h));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin = (int) res.getDimension(R.dimen.js_window_ex_marginLeft);
            params.bottomMargin = (int) res.getDimension(R.dimen.js_window_ex_marginBottom);
            this.sidePanel.root.setLayoutParams(params);
            this.sidePanel.applyFocusState(false, false, false);
            this.setTopBarFocus(false);
            this.videoParent.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            this.videoParent.setPadding(0, 0, 0, 0);
            this.videoParent.invalidate();
            // Focus is moved after the new layout is queued. The runnable unblocks focus in the
            // frame, focuses it and shows the controls.
            this.videoParent.post(this.focusRestoreRunnable);
        } else {
            JsWindowEx panel = this.sidePanel;
            RelativeLayout.LayoutParams savedParams = panel.itemsLayoutParams;
            if (null != savedParams) {
                panel.root.setLayoutParams(savedParams);
                panel.itemsLayoutParams = null;
            }
            // Hides the controls at once. The frame then blocks focus into its children and
            // returns focus to the top bar.
            Utils.sendMsg(this.handler, 57);
            this.videoParent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            LanguageUtils.changeFocus(this.videoParent, false, false);
            int padding = (int) this.getResources().getDimension(R.dimen.movie_details_video_parent_V_padding);
            this.videoParent.setPadding(padding, padding, padding, padding);
            this.videoParent.setLayoutParams(this.savedVideoParams);
            this.videoParent.invalidate();
            this.setTopBarFocus(true);
        }
    }

    /**
     * With clearDetail true, the loaded detail is forgotten first. An earlier request handle is
     * disposed and dropped, so only one is held.
     */
    public final void loadDetail(final boolean clearDetail) {
        if (this.detailDisposable != null) {
            this.detailDisposable.dispose();
            this.detailDisposable = null;
        }

        if (clearDetail) {
            this.detailInfo = null;
        }
        // DetailSource(1, this) is the Observable's source and DispatchHandler(0, this) maps each
        // item to a follow-up Observable. Both subscribe and observe on the io scheduler, so
        // CallbackDispatcher does not run on the main thread.
        io.reactivex.Observable observable = io.reactivex.Observable.create(new DetailSource(1, this)).flatMap(new DispatchHandler(0, this));
        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        this.detailDisposable = observable.subscribeOn(scheduler).observeOn(scheduler)
                .subscribe(new CallbackDispatcher(0, this), new DetailErrorConsumer());
    }

    /**
     * Any earlier play url request handle is disposed and dropped before a new one is made
     * for vodMovie.
     */
    public final void loadPlayUrls() {
        if (this.playUrlDisposable != null) {
            this.playUrlDisposable.dispose();
            this.playUrlDisposable = null;
        }

        // Only subscribeOn is set, so the map step and ResultDispatcher also run on an io thread.
        io.reactivex.Observable source = io.reactivex.Observable.create(new PlayUrlLoader(this.vodMovie)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        this.playUrlDisposable = source.map(new ActionDispatcher(1, this))
                .subscribe(new ResultDispatcher(0, this), new PlayUrlErrorConsumer());
    }

    /**
     * Shows or hides the playback control bar. Pending hide (57) and progress (58) messages are
     * removed and the option strip is emptied first. keyLR puts initial focus on the seek bar
     * rather than the play button, isKeep skips the 5 s hide, and isPlaying picks the pause or
     * play background.
     */
    public final void showOrHideCtrl(final boolean isShow, final boolean keyLR, final boolean isKeep, final boolean isPlaying) {
        Utils.removeMsg(this.handler, 57);
        Utils.removeMsg(this.handler, 58);
        if (null != this.optionsAdapter) {
            this.optionsAdapter.loadDatas(null, -1);
        }
        if (isShow) {
            this.playButton.setBackgroundResource(isPlaying ? R.drawable.details_pause_bg : R.drawable.details_play_bg);
            // detailInfo must be loaded before showing, since its subtitles are read without a
            // null check. The subtitle button is shown only when at least one subtitle is listed.
            List<String> subtitles = this.detailInfo.subtitles;
            this.subtitleCtrlButton.setVisibility((null != subtitles && !subtitles.isEmpty()) ? View.VISIBLE : View.GONE);
            // Focus is moved only when the bar was hidden, so refreshing a visible bar does not
            // take focus away from the user.
            if (!this.ctrlRoot.isShown()) {
                this.ctrlTitleRoot.setVisibility(View.VISIBLE);
                this.ctrlRoot.setVisibility(View.VISIBLE);
                if (keyLR) {
                    LanguageUtils.changeFocus(this.seekBar, true, true);
                } else {
                    LanguageUtils.changeFocus(this.playButton, true, true);
                }
            }
            // Starts the once-a-second progress refresh.
            Utils.sendMsg(this.handler, 58);
            if (!isKeep) {
                Utils.sendMsg(this.handler, 57, 5000L);
            }
        } else {
            // Hiding also closes the side panel in full screen, unblocks the button row and blocks
            // the option strip, so focus cannot land in a hidden list.
            if (this.isFullscreen && null != this.sidePanel) {
                this.sidePanel.setWindowVisible(false);
            }
            if (this.optionsBtnRoot.getDescendantFocusability() != ViewGroup.FOCUS_AFTER_DESCENDANTS) {
                this.optionsBtnRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
            if (this.optionsRoot.getDescendantFocusability() != ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                this.optionsRoot.setFocusable(false);
                this.optionsRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                this.optionsRecycler.setFocusable(false);
                this.optionsRecycler.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
            // With highlightPosition reset to -1, the next focus on any option button rebuilds its
            // list, because loadOptionList skips the id already stored.
            this.optionsAdapter.highlightPosition = -1;
            this.seekBar.setFocusable(false);
            this.ctrlTitleRoot.setVisibility(View.GONE);
            this.ctrlRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the loading overlay. Each show cancels the previous net speed task before
     * submitting a new one with this page's handler, so only one runs. Hiding cancels it and stops
     * both animations before the overlay disappears.
     */
    public final void showLoading(boolean isShow) {
        if (isShow) {
            Future<?> future = this.pendingFuture;
            if (null != future) {
                future.cancel(true);
            }
            this.pendingFuture = AppSession.getInstance().submit(new VodListRepository.NetSpeedTask(this.handler));
            this.loadRoot.setVisibility(View.VISIBLE);
            if (!this.loadRotateAnimator.isRunning()) {
                this.loadRotateAnimator.start();
            }
            if (!this.loadAnimation.isRunning()) {
                this.loadAnimation.start();
            }
        } else {
            Future<?> future = this.pendingFuture;
            if (null != future) {
                future.cancel(true);
            }
            if (this.loadRotateAnimator.isRunning()) {
                this.loadRotateAnimator.cancel();
            }
            if (this.loadAnimation.isRunning()) {
                this.loadAnimation.stop();
            }
            this.loadRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches subtitles for vodMovie.vodId and the 1-based episode playPos + 1, passing the saved
     * SUB_LANG value (null when unset), the UI language and fresh request headers. Results arrive
     * on the main thread in VodDispatchHandler(1, this), and any earlier request is disposed
     * first.
     */
    public final void loadSubtitle() {
        if (this.subtitleDisposable != null) {
            this.subtitleDisposable.dispose();
            this.subtitleDisposable = null;
        }

        final Context context = getContext();
        SharedPreferences prefs = PreferenceStore.getInstance().prefs;
        String subLang = prefs != null ? prefs.getString("SUB_LANG", null) : null;
        String language = LanguageUtils.getLanguage(context);
        int movieId = this.vodMovie.vodId;
        int episode = this.vodMovie.playPos + 1;
        SubtitleSource source = new SubtitleSource(episode, movieId, context, subLang, language,
                AppSession.getInstance().getHeaders(context, false));

        this.subtitleDisposable = io.reactivex.Observable.create(source).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new VodDispatchHandler(1, this), new ErrorConsumer(1));
    }

    /**
     * Moves to the previous or next episode with wrap-around and shows a toast naming the
     * direction. With checkBoundary true it returns before saving anything; the completion
     * listener passes true after the last episode.
     */
    public final void playNext(boolean isPlayPrevChannel, boolean checkBoundary) {
        if (null == this.vodMovie || null == this.detailInfo) {
            return;
        }

        if (checkBoundary) {
            return;
        }

        // Progress is saved for the current url before playPos changes.
        this.savePlayPosition();

        // ## start计算新的playPos
        int curPlayPos = this.vodMovie.playPos;
        int nextPlayPos = isPlayPrevChannel ? (curPlayPos - 1) : (curPlayPos + 1);
        int count = this.detailInfo.episodeCount;
        // Out-of-range indices wrap around. With 10 episodes, going forward from 9 gives 10, which
        // wraps to 0, and going back from 0 gives -1, which wraps to 9.
        if (nextPlayPos < 0) {
            nextPlayPos = count - 1;
        } else if (nextPlayPos >= count) { // #数组最大值
            nextPlayPos = 0;
        }
        // ## end计算新的playPos

        this.switchToEpisode(nextPlayPos,
                getString(isPlayPrevChannel ? R.string.prev_channel : R.string.next_channel));
    }

    /**
     * Sets vodMovie.playPos and posts message 51, which saves progress and reloads play urls for
     * the new episode. The current index returns without any effect. A non-empty tipsText is first
     * shown as a centred custom toast.
     */
    public final void switchToEpisode(int episodeIndex, String tipsText) {
        if (episodeIndex == this.vodMovie.playPos) {
            return;
        }

        if (!TextUtils.isEmpty(tipsText)) {
            Resources resources = this.getResources();
            Context context = this.getContext();
            int textSize = (int) resources.getDimension(R.dimen.main_movie_page_tips_textsize);
            int tipsWidth = (int) resources.getDimension(R.dimen.play_episode_w);

            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.toast_layout, null);

            TextView text = layout.findViewById(R.id.toast_text);
            text.setTextSize(textSize);
            text.setText(tipsText);
            text.getLayoutParams().width = tipsWidth;
            text.invalidate();

            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }

        this.vodMovie.playPos = episodeIndex;
        Utils.sendMsg(this.handler, 51);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setSharedElementEnterTransition(TransitionInflater.from(this.requireContext())
                .inflateTransition(R.transition.movie_to_detail_anim));

        this.handler = new PlayerHandler(this);
        this.clickListener = new DetailsPageEx.ControlClickListener(this);
        this.focusListener = new DetailsPageEx.ControlFocusListener(this);
        this.keyListener = new PlayerKeyListener(this);
        this.preparedListener = new PlayPreparedListener(this);
        this.focusRestoreRunnable = new FocusRestoreRunnable(this);
        this.infoListener = new PlayInfoListener(this);
        this.completionListener = new DetailsPageEx.PlayCompletionListener(this);
        this.errorListener = new DetailsPageEx.PlayErrorListener(this);
        this.seekListener = new SeekBarListener(this);
        this.tokenExpired = new AtomicBoolean(false);
        this.completedFlag = new AtomicBoolean(false);
        this.optionListener = new OptionItemListener(this);
        this.focusColor = androidx.core.content.ContextCompat.getColor(this.getContext(), R.color.orange);
        this.unfocusColor = -1;
        this.audioTrackItems = new ArrayList<>();
        this.audioTrackAdapter = new AudioTrackAdapter();
        this.audioTrackAdapter.addListener(this.trackListener = new AudioTrackItemListener(this));
        this.sourceItemListener = new DetailsPageEx.SourceItemListener(this);
        this.episodeItemListener = new DetailsPageEx.EpisodeItemListener(this);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                                   final ViewGroup container,
                                   final Bundle savedInstanceState) {
        // Inflation and wiring happen only while rootView is null, so a returning fragment keeps
        // its existing views, adapters and listeners. The adapters' recyclerView fields and a
        // focus listener are set on every call.
        if (null == this.rootView) {
            this.isFullscreen = false;
            this.rootView = (ViewGroup) inflater.inflate(R.layout.movie_details_layout, container, false);

            Resources resources = this.getResources();
            this.titleText = this.rootView.findViewById(R.id.movie_details_title_v);
            this.dyText = this.rootView.findViewById(R.id.movie_details_dy_v);
            this.zyText = this.rootView.findViewById(R.id.movie_details_zy_v);
            this.summaryText = this.rootView.findViewById(R.id.movie_details_oth_v);
            this.jjText = this.rootView.findViewById(R.id.movie_details_jj_v);

            this.contentList = this.rootView.findViewById(R.id.movie_details_content_list);

            this.qpButton = this.rootView.findViewById(R.id.movie_details_qp_v);
            this.favButton = this.rootView.findViewById(R.id.movie_details_fav_v);
            this.resolutionButton = this.rootView.findViewById(R.id.movie_details_bl_v);

            this.videoView = this.rootView.findViewById(R.id.movie_details_video_v);
            this.videoParent = this.rootView.findViewById(R.id.movie_details_video_parent_V);

            this.topBar = this.rootView.findViewById(R.id.details_btn_rootv);
            this.contentRoot = this.rootView.findViewById(R.id.movie_details_content_root_v);

            this.seekBar = this.rootView.findViewById(R.id.movie_details_seek_v);
            this.ctrlTitleRoot = this.rootView.findViewById(R.id.movie_details_ctrl_title_root_v);
            this.ctrlRoot = this.rootView.findViewById(R.id.movie_details_ctrl_root_v);
            this.ctrlTitleText = this.rootView.findViewById(R.id.movie_details_ctrl_title_v);

            this.playButton = this.rootView.findViewById(R.id.movie_details_play_v);
            this.timeText = this.rootView.findViewById(R.id.movie_details_time_v);

            this.loadRoot = this.rootView.findViewById(R.id.movie_details_load_root_v);
            this.speedText = this.rootView.findViewById(R.id.movie_details_load_speed_v);

            this.loadImage = this.rootView.findViewById(R.id.movie_details_load_img_v);
            this.loadImageInner = this.rootView.findViewById(R.id.movie_details_load_img_inner_v);

            this.opIcon = this.rootView.findViewById(R.id.movie_details_ctrl_op_v);
            this.playTipsText = this.rootView.findViewById(R.id.movie_details_play_tips_v);

            this.subtitleView = this.rootView.findViewById(R.id.subtitle_view);

            this.optionsBtnRoot = this.rootView.findViewById(R.id.movie_details_options_btn_root_v);

            this.audioTrackRoot = this.rootView.findViewById(R.id.movie_details_audio_track_rootv);
            this.audioTrackGrid = this.rootView.findViewById(R.id.movie_details_audio_track_rv);
            this.audioTrackGrid.setHorizontalSpacing(resources.getDimensionPixelSize(R.dimen.movie_details_audio_track_item_rOffset));

            this.jsButton = this.rootView.findViewById(R.id.movie_details_ctrl_js_v);
            this.resolutionCtrlButton = this.rootView.findViewById(R.id.movie_details_ctrl_bl_v);
            this.decodeCtrlButton = this.rootView.findViewById(R.id.movie_details_ctrl_jm_v);
            this.speedCtrlButton = this.rootView.findViewById(R.id.movie_details_ctrl_bs_v);
            this.subtitleCtrlButton = this.rootView.findViewById(R.id.movie_details_ctrl_zm_v);
            this.audioCtrlButton = this.rootView.findViewById(R.id.movie_details_ctrl_yg_v);

            this.optionsRoot = this.rootView.findViewById(R.id.movie_details_options_root_v);
            this.optionsRecycler = this.rootView.findViewById(R.id.movie_details_rv);
            // The option strip scrolls horizontally, one item per option.
            this.optionsRecycler.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));

            this.rootView.setTransitionName(this.movieIdTag);

            // Adapters are created only when missing, so state kept in them across view recreation
            // is reused.
            if (null == this.optionsAdapter) {
                this.optionsAdapter = new DetailsAdapter(this.getContext());
            }
            (this.optionsAdapter.recyclerView = this.optionsRecycler).setAdapter(this.optionsAdapter);
            this.optionsAdapter.addListener(this.optionListener);

            // One full turn takes 500 ms, and the repeat count set below makes it spin until
            // showLoading(false) cancels it.
            this.loadRotateAnimator = ObjectAnimator.ofFloat(this.loadImage, "rotation", new float[] { 0.0f, 360.0f }).
                    setDuration(500L);
            // The inner image's drawable must be an AnimationDrawable, or this cast throws
            // ClassCastException.
            this.loadAnimation = (AnimationDrawable) this.loadImageInner.getDrawable();
            this.loadRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);

            int resolution = AppAdapter.getInstance().getInt(this.getString(R.string.app_resolution));
            // A stored -1 is passed to the player as 0.
            this.videoView.setResolution(-1 == resolution ? 0 : resolution);

            this.seekBar.setOnSeekBarChangeListener(this.seekListener);
            this.videoParent.setOnClickListener(this.clickListener);
            this.qpButton.setOnClickListener(this.clickListener);
            this.favButton.setOnClickListener(this.clickListener);
            this.resolutionButton.setOnClickListener(this.clickListener);
            this.playButton.setOnClickListener(this.clickListener);
            this.seekBar.setOnClickListener(this.clickListener);
            this.opIcon.setOnClickListener(this.clickListener);
            this.jjText.setOnClickListener(this.clickListener);

            this.jsButton.setOnClickListener(this.clickListener);
            this.resolutionCtrlButton.setOnClickListener(this.clickListener);
            this.decodeCtrlButton.setOnClickListener(this.clickListener);
            this.speedCtrlButton.setOnClickListener(this.clickListener);
            this.subtitleCtrlButton.setOnClickListener(this.clickListener);
            this.audioCtrlButton.setOnClickListener(this.clickListener);

            this.qpButton.setOnFocusChangeListener(this.focusListener);
            this.favButton.setOnFocusChangeListener(this.focusListener);
            this.resolutionButton.setOnFocusChangeListener(this.focusListener);
            this.playButton.setOnFocusChangeListener(this.focusListener);
            this.seekBar.setOnFocusChangeListener(this.focusListener);
            this.videoParent.setOnFocusChangeListener(this.focusListener);
            this.jjText.setOnFocusChangeListener(this.focusListener);
            this.jsButton.setOnFocusChangeListener(this.focusListener);
            this.resolutionCtrlButton.setOnFocusChangeListener(this.focusListener);
            this.decodeCtrlButton.setOnFocusChangeListener(this.focusListener);
            this.speedCtrlButton.setOnFocusChangeListener(this.focusListener);
            this.subtitleCtrlButton.setOnFocusChangeListener(this.focusListener);
            this.audioCtrlButton.setOnFocusChangeListener(this.focusListener);

            this.videoParent.setOnKeyListener(this.keyListener);
            this.qpButton.setOnKeyListener(this.keyListener);
            this.favButton.setOnKeyListener(this.keyListener);
            this.resolutionButton.setOnKeyListener(this.keyListener);
            this.playButton.setOnKeyListener(this.keyListener);
            this.seekBar.setOnKeyListener(this.keyListener);
            this.jjText.setOnKeyListener(this.keyListener);
            this.jsButton.setOnKeyListener(this.keyListener);
            this.resolutionCtrlButton.setOnKeyListener(this.keyListener);
            this.decodeCtrlButton.setOnKeyListener(this.keyListener);
            this.speedCtrlButton.setOnKeyListener(this.keyListener);
            this.subtitleCtrlButton.setOnKeyListener(this.keyListener);
            this.audioCtrlButton.setOnKeyListener(this.keyListener);

            this.videoView.setOnPreparedListener(this.preparedListener);
            this.videoView.setOnInfoListener(this.infoListener);
            this.videoView.setOnCompletionListener(this.completionListener);
            this.videoView.setOnErrorListener(this.errorListener);

            this.contentList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
            this.contentList.addItemDecoration(new MovieItemDecoration(this.getContext()));
            if (null == this.episodeAdapter) {
                this.episodeAdapter = new MovieContentAdapter(this);
            }
            if (null == this.playUrlAdapter) {
                this.playUrlAdapter = new PlayUrlAdapter(this);
            }
        }

        this.episodeAdapter.recyclerView = this.contentList;
        this.playUrlAdapter.recyclerView = this.contentList;

        // The global focus listener's callback has an empty body.
        this.rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(new FocusChangeLogger());
        return this.rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        // refreshToken may restart playback. A detail load starts only while none has arrived.
        super.onResume();

        this.titleText.setSelected(true);

        this.refreshToken();
        if (null != this.vodMovie && null == this.detailInfo) {
            this.loadDetail(false);
        }
    }

    @Override
    public final void onStart() {
        // stopped is read before super.onStart(), so it still tells whether the fragment was
        // stopped before this start. In that case the render mode goes back to 1, reversing
        // setRender(0) in stopPlayback, and refreshToken in onResume then reloads the play urls.
        this.resumeFlag = this.stopped;
        if (this.resumeFlag) {
            this.videoView.setRender(1);
        }

        super.onStart();
    }

    @Override
    public final void release() {

        // Breaks the links between the page, its adapters and its listeners. Each listener with a
        // mutable page field has it nulled and is dropped, and each adapter's lists and helper
        // listeners are cleared, so later callbacks find a null page and return. The handler and
        // seekListener keep their final page references.
        FragmentTracker.getInstance().unregister(this);
        if (null != this.sourceItemListener) {
            this.sourceItemListener.page = null;
            this.sourceItemListener = null;
        }
        if (null != this.episodeItemListener) {
            this.episodeItemListener.page = null;
            this.episodeItemListener = null;
        }

        if (null != this.optionsAdapter) {
            if (null != this.optionsAdapter.listeners) {
                this.optionsAdapter.listeners.clear();
                this.optionsAdapter.listeners = null;
            }
            if (null != this.optionsAdapter.clickListener) {
                this.optionsAdapter.clickListener.adapter = null;
                this.optionsAdapter.clickListener = null;
            }
            if (null != this.optionsAdapter.focusListener) {
                this.optionsAdapter.focusListener.adapter = null;
                this.optionsAdapter.focusListener = null;
            }
            if (null != this.optionsAdapter.keyListener) {
                this.optionsAdapter.keyListener.adapter = null;
                this.optionsAdapter.keyListener = null;
            }
            this.optionsAdapter.recyclerView = null;
            this.optionsAdapter = null;
        }

        if (null != this.audioTrackAdapter) {
            if (null != this.audioTrackAdapter.listeners) {
                this.audioTrackAdapter.listeners.clear();
                this.audioTrackAdapter.listeners = null;
            }
            if (null != this.audioTrackAdapter.clickListener) {
                this.audioTrackAdapter.clickListener.adapter = null;
                this.audioTrackAdapter.clickListener = null;
            }
            if (null != this.audioTrackAdapter.focusListener) {
                this.audioTrackAdapter.focusListener.adapter = null;
                this.audioTrackAdapter.focusListener = null;
            }
            if (null != this.audioTrackAdapter.keyListener) {
                this.audioTrackAdapter.keyListener.adapter = null;
                this.audioTrackAdapter.keyListener = null;
            }
            this.audioTrackAdapter = null;
        }

        if (null != this.optionListener) {
            this.optionListener.page = null;
            this.optionListener = null;
        }
        if (null != this.trackListener) {
            this.trackListener.page = null;
            this.trackListener = null;
        }

        if (null != this.episodeAdapter) {
            if (null != this.episodeAdapter.movies) {
                this.episodeAdapter.movies.clear();
                this.episodeAdapter.movies = null;
            }
            this.episodeAdapter.recyclerView = null;
            this.episodeAdapter.inflater = null;
            this.episodeAdapter.detailsPage = null;
            if (null != this.episodeAdapter.clickListener) {
                this.episodeAdapter.clickListener.adapter = null;
                this.episodeAdapter.clickListener = null;
            }
            if (null != this.episodeAdapter.keyListener) {
                this.episodeAdapter.keyListener.adapter = null;
                this.episodeAdapter.keyListener = null;
            }
            if (null != this.episodeAdapter.focusListener) {
                this.episodeAdapter.focusListener.adapter = null;
                this.episodeAdapter.focusListener = null;
            }
            this.episodeAdapter = null;
        }

        if (null != this.playUrlAdapter) {
            if (null != this.playUrlAdapter.playUrls) {
                this.playUrlAdapter.playUrls.clear();
                this.playUrlAdapter.playUrls = null;
            }
            this.playUrlAdapter.recyclerView = null;
            this.playUrlAdapter.inflater = null;
            this.playUrlAdapter.detailsPage = null;
            if (null != this.playUrlAdapter.clickListener) {
                this.playUrlAdapter.clickListener.adapter = null;
                this.playUrlAdapter.clickListener = null;
            }
            if (null != this.playUrlAdapter.keyListener) {
                this.playUrlAdapter.keyListener.adapter = null;
                this.playUrlAdapter.keyListener = null;
            }
            if (null != this.playUrlAdapter.focusListener) {
                this.playUrlAdapter.focusListener.adapter = null;
                this.playUrlAdapter.focusListener = null;
            }
            this.playUrlAdapter = null;
        }

        if (null != this.focusRestoreRunnable) {
            this.focusRestoreRunnable.page = null;
            this.focusRestoreRunnable = null;
        }
        if (null != this.keyListener) {
            this.keyListener.page = null;
            this.keyListener = null;
        }
        if (null != this.focusListener) {
            this.focusListener.page = null;
            this.focusListener = null;
        }
        if (null != this.clickListener) {
            this.clickListener.page = null;
            this.clickListener = null;
        }

        if (null != this.preparedListener) {
            this.preparedListener.page = null;
            this.preparedListener = null;
        }
        if (null != this.infoListener) {
            this.infoListener.page = null;
            this.infoListener = null;
        }
        if (null != this.completionListener) {
            this.completionListener.page = null;
            this.completionListener = null;
        }
        if (null != this.errorListener) {
            this.errorListener.page = null;
            this.errorListener = null;
        }
    }

    @Override
    public final void stopPlayback() {
        // Saving comes first because savePlayPosition returns early once playerReady is false.
        this.savePlayPosition();

        this.playerReady = false;
        if (null != this.videoView) {
            this.videoView.stopPlayback();
            // The shared player is released after stopping, and render mode 0 is set here; onStart
            // sets it back to 1.
            IjkVideoView.releasePlayer();
            this.videoView.setRender(0);
        }

        if (null != this.detailDisposable) {
            this.detailDisposable.dispose();
            this.detailDisposable = null;
        }

        if (null != this.playUrlDisposable) {
            this.playUrlDisposable.dispose();
            this.playUrlDisposable = null;
        }

        Future<?> future = this.pendingFuture;
        if (null != future) {
            future.cancel(true);
        }
        if (null != this.optionsAdapter) {
            this.optionsAdapter.delListener(this.optionListener);
        }

        if (null != this.handler) {
            // Removing every queued message keeps a delayed reload, save or progress tick from
            // running after playback has stopped.
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void refreshToken() {
        UsrInfo.Ins().tokenExpired();

        // completedFlag is created in onCreate, so this check skips the work if onCreate has not
        // run. With a valid token the headers are refreshed. Message 51 is posted only if details
        // are loaded and the fragment came back from stop or a start was blocked by an expired
        // token, and both flags are cleared before it.
        if (!UsrInfo.Ins().tokenExpired() && null != this.completedFlag) {
            if (null != this.videoView) {
                this.videoView.setHeaders(AppSession.getInstance().getHeaders(this.getContext(), false));
                if (null != this.detailInfo && (this.resumeFlag || this.tokenExpired.get())) {
                    this.resumeFlag = false;
                    this.tokenExpired.set(false);
                    Utils.sendMsg(this.handler, 51);
                }
            }
        }
    }

    /**
     * Opening the audio-track row unblocks its children and moves focus in a posted task. Closing
     * it blocks its children and takes focus away.
     */
    public final void setAudioTrackFocus(boolean focus) {
        if (focus) {
            this.audioTrackRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            this.audioTrackRoot.post(new PostFocusTask(2, this));
        } else {
            this.audioTrackRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            LanguageUtils.changeFocus(this.audioTrackRoot, false, false);
        }
    }

    /**
     * Focus into the top bar is given through a posted runnable. Closing it blocks its children so
     * D-pad focus search skips the bar.
     */
    public final void setTopBarFocus(boolean focus) {
        if (focus) {
            LanguageUtils.changeFocus(this.topBar, true, false);
            this.topBar.post(new FocusRunnable(3, this));
        } else {
            this.topBar.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            LanguageUtils.changeFocus(this.topBar, false, false);
        }
    }

    /**
     * Same pattern as setTopBarFocus for the content row under the details, whose runnable also
     * scrolls.
     */
    public final void setBottomBarFocus(boolean focus) {
        if (focus) {
            LanguageUtils.changeFocus(this.contentRoot, true, false);
            this.contentRoot.post(new ScrollFocusRunnable(3, this));
        } else {
            this.contentRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            LanguageUtils.changeFocus(this.contentRoot, false, false);
        }
    }

    /**
     * Handles clicks, keys and selection in the side panel's episode grid, where each item view's
     * tag is its VODPlayUrl.
     */
    public static final class EpisodeItemListener extends OnSimpleAdapterItemListener {
        public DetailsPageEx page;

        public EpisodeItemListener(DetailsPageEx page) {
            this.page = page;
        }

        @Override
        public final void onItemClick(View itemView, int position) {
            if (null == this.page) {
                return;
            }

            final VODPlayUrl item = (VODPlayUrl) itemView.getTag();
            if (null != item) {
                int index = item.urlIndex;
                // Clicking the episode already playing does not reload it. When the player is
                // ready and windowed, it only expands to full screen.
                if (index == this.page.vodMovie.playPos) {
                    if (this.page.playerReady && !this.page.isFullscreen) {
                        this.page.toggleFullscreen();
                    }
                    return;
                }

                JsWindowEx sidePanel = this.page.sidePanel;
                // The clicked position becomes the selection, the previously selected page title
                // gets the normal page text colour, and focus moves to the item in a posted task.
                sidePanel.selectedPosition = position;
                View episodeGrid = sidePanel.itemsView;
                if (null != episodeGrid) {
                    TextView selectedText = sidePanel.selectedPageText;
                    if (null != selectedText) {
                        selectedText.setTextColor(sidePanel.pageTextColor);
                    }
                    episodeGrid.post(new IndexRunnable(sidePanel, position, 3));
                }
                JsWindowEx panel = this.page.sidePanel;
                int lastPage = panel.currentPage;
                panel.showPage(lastPage);
                this.page.sidePanel.currentPage = lastPage;
                // A null tipsText means no toast is shown, since the grid itself shows the choice.
                this.page.switchToEpisode(index, null);

                // Hides the controls at once, and in full screen the side panel closes as well.
                Utils.sendMsg(this.page.handler, 57);
                if (this.page.isFullscreen) {
                    this.page.sidePanel.setWindowVisible(false);
                }
            }
        }

        @Override
        public final void onItemKeyCode(View itemView, int keyCode, KeyEvent event, int position) {
            final DetailsPageEx page;

            if (null == (page = this.page)) {
                return;
            }

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP: {
                    JsWindowEx sidePanel = page.sidePanel;
                    // Positions below the column count are in the first row, so UP from there
                    // moves to the page title row.
                    if (position < sidePanel.columns) {
                        sidePanel.pagesView.post(new ActionRunnable(6, sidePanel));
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (page.ctrlRoot.isShown()) {
                        JsWindowEx sidePanel = this.page.sidePanel;
                        // The last row starts at the child count minus the columns. With 10
                        // children and 5 columns, positions 5 to 9 send DOWN to the seek bar, but
                        // only while the controls are on screen.
                        if (position >= (sidePanel.itemsView.getChildCount() - sidePanel.columns)) {
                            this.page.seekBar.setFocusable(true);
                            this.page.seekBar.post(new FocusTask(2, this));
                            this.page.sidePanel.applyFocusState(false, false, false);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // While the controls are on screen, LEFT is left to default handling.
                    if (page.ctrlRoot.isShown()) {
                        return;
                    }

                    // A position divisible by the column count is in the first column. With 5
                    // columns, LEFT from positions 0, 5 or 10 moves focus to the top bar.
                    if (position % this.page.sidePanel.columns == 0) {
                        this.page.videoParent.getDescendantFocusability();
                        this.page.setTopBarFocus(true);
                        this.page.sidePanel.applyFocusState(false, false, false);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onItemSelected(View itemView, int position) {
            if (null == this.page) {
                return;
            }

            this.page.sidePanel.selectedPosition = position;
            // Moving through the grid re-arms the 5 s control hide.
            DetailsPageEx.scheduleHideCtrl(this.page);
        }
    }

    /**
     * Handles the side panel's row of page titles, where clicking or selecting an entry shows that
     * page of episodes.
     */
    public static final class SourceItemListener extends OnSimpleAdapterItemListener {
        public DetailsPageEx page;

        public SourceItemListener(DetailsPageEx page) {
            this.page = page;
        }

        @Override
        public final void onItemClick(View itemView, int position) {
            if (null == this.page) {
                return;
            }

            this.page.sidePanel.showPage(position);
        }

        @Override
        public final void onItemKeyCode(View itemView, int keyCode, KeyEvent event, int position) {
            if (null == this.page) {
                return;
            }

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    JsWindowEx sidePanel = this.page.sidePanel;
                    // DOWN moves into the episode grid through a posted ScrollTask.
                    sidePanel.itemsView.post(new ScrollTask(4, sidePanel));
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (this.page.ctrlRoot.isShown()) {
                        return;
                    }
                    // LEFT from the first title moves focus to the top bar, unless the controls
                    // are on screen.
                    if (0 == position) {
                        this.page.videoParent.getDescendantFocusability();
                        this.page.setTopBarFocus(true);
                        this.page.sidePanel.applyFocusState(false, false, false);
                    }

                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onItemSelected(View itemView, int position) {
            if (null == this.page) {
                return;
            }

            this.page.sidePanel.showPage(position);
            DetailsPageEx.scheduleHideCtrl(this.page);
        }
    }

    /**
     * Applies the choice made in the option strip. It dispatches on highlightPosition, the id of
     * the control button whose list is loaded.
     */
    public static final class OptionItemListener implements OnAdapterItemListener {
        public DetailsPageEx page;

        public OptionItemListener(DetailsPageEx page) {
            this.page = page;
        }

        @Override
        public final void onItemClick(View itemView, int position) {
            if (null == this.page) {
                return;
            }

            final DetailsAdapter adapter;
            if (null != (adapter = this.page.optionsAdapter)) {
                int highlightPosition = adapter.highlightPosition;
                if (R.id.movie_details_ctrl_js_v == highlightPosition) {
                    if (null != adapter.getItem(position)) {
                        // The position equals the episode index because the list was built 0 to
                        // count-1. The toast shows position + 1.
                        this.page.switchToEpisode(position, this.page.getString(R.string.play_episode_fmt, position + 1));
                    }
                } else if (R.id.movie_details_ctrl_bl_v == highlightPosition) {
                    final DetailsRvItem item = adapter.getItem(position);
                    if (null != item) {
                        // The value is one of the arrBl codes from loadOptionList. It goes to the
                        // player and is also saved as the app-wide resolution.
                        final int curResolution = Integer.parseInt(item.getVal());
                        final IjkVideoView videoView = this.page.videoView;
                        if (null != videoView) {
                            videoView.setResolution(curResolution);
                        }
                        AppAdapter.getInstance().saveInt(this.page.getString(R.string.app_resolution), curResolution);
                    }
                } else if (R.id.movie_details_ctrl_jm_v == highlightPosition) {
                    final DetailsRvItem item = adapter.getItem(position);
                    if (null != item) {
                        final IjkVideoView videoView = this.page.videoView;
                        // The value is "true" or "false". The three codec preferences are all set
                        // to it, and message 51 then saves progress and reloads the play urls.
                        boolean usingMediaCodec = Boolean.parseBoolean(item.getVal());
                        VodPreferences settings = videoView.settings;
                        if (null != settings) {
                            String codecKey = settings.context.getString(R.string.pref_key_using_media_codec);
                            settings.prefs.edit().putBoolean(codecKey, usingMediaCodec).apply();
                            VodPreferences rotateSettings = videoView.settings;
                            String rotateKey = rotateSettings.context.getString(R.string.pref_key_using_media_codec_auto_rotate);
                            rotateSettings.prefs.edit().putBoolean(rotateKey, usingMediaCodec).apply();
                            VodPreferences resolutionSettings = videoView.settings;
                            String resolutionKey = resolutionSettings.context.getString(R.string.pref_key_media_codec_handle_resolution_change);
                            resolutionSettings.prefs.edit().putBoolean(resolutionKey, usingMediaCodec).apply();
                        }
                        Utils.sendMsg(this.page.handler, 51);
                    }
                } else if (R.id.movie_details_ctrl_bs_v == highlightPosition) {
                    final DetailsRvItem item = adapter.getItem(position);
                    if (null != item) {
                        // The value is a bs_val_arr entry. It is applied to the player and kept in
                        // playbackSpeed so the next list highlights it.
                        float playbackSpeed = Float.parseFloat(item.getVal());
                        this.page.videoView.setSpeed(playbackSpeed);
                        this.page.playbackSpeed = playbackSpeed;
                    }
                } else if (R.id.movie_details_ctrl_zm_v == highlightPosition) {
                    // Position 0 is the settings entry, which opens the subtitle settings dialog
                    // with the subtitle view.
                    if (0 == position) {
                        FragmentActivity activity = this.page.getActivity();
                        SimpleSubtitleView subtitleView = this.page.subtitleView;
                        if (null != activity) {
                            DialogFragment fragment = new SubtitleSettingsDialog(subtitleView);
                            FragmentManager manager = activity.getSupportFragmentManager();
                            fragment.show(manager, "SubSetMainPage");
                        }
                    } else {
                        // The last position is the close entry.
                        if ((adapter.getItemCount() - 1) == position) {
                            if (null != this.page.subtitleView) {
                                // Subtitles are cleared first, then message 2184 still queued on
                                // the subtitle helper's handler is dropped.
                                this.page.subtitleView.setSubtitles(null);
                                Handler subtitleHandler = this.page.subtitleView.subtitleHelper.handler;
                                if (null != subtitleHandler) {
                                    subtitleHandler.removeMessages(2184);
                                }
                            }
                        } else {
                            // Any other item is a language. An empty value removes SUB_LANG, any
                            // other value stores it, and commit writes it synchronously before
                            // loadSubtitle reads the preference.
                            final DetailsRvItem item = this.page.optionsAdapter.getItem(position);
                            if (null != item) {
                                AppMain.showToast(this.page.getString(R.string.sub_load_tips, item.getKey()),
                                        Gravity.CENTER,
                                        0,
                                        0);

                                PreferenceStore ins = PreferenceStore.getInstance();
                                final String language = item.getVal();
                                SharedPreferences prefs = ins.prefs;
                                SharedPreferences.Editor editor = null;
                                if (prefs != null) {
                                    editor = prefs.edit();
                                }
                                if (editor != null) {
                                    if (TextUtils.isEmpty(language)) {
                                        editor.remove("SUB_LANG");
                                    } else {
                                        editor.putString("SUB_LANG", language);
                                    }
                                    editor.commit();
                                }

                                this.page.loadSubtitle();
                            }
                        }
                    }
                } else if (R.id.movie_details_ctrl_yg_v == highlightPosition) {
                    final DetailsRvItem item = adapter.getItem(position);
                    if (null != item && null != this.page.videoView) {
                        // The value is the raw track index, and selectTrack is called only when it
                        // differs from the selected track and the player is an IjkMediaPlayer.
                        final int index = Integer.parseInt(item.getVal());
                        if (this.page.videoView.getSelectedAudioTrack() != index) {
                            IjkMediaPlayer player = PlayerUtils.asIjkPlayer(this.page.videoView.mediaPlayer);
                            if (null != player) {
                                player.selectTrack(index);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public final void onItemKeyCode(View itemView, int keyCode, KeyEvent event, int position) {
            // Only DOWN is handled, returning focus from the strip to the seek bar.
            if (null == this.page || KeyEvent.KEYCODE_DPAD_DOWN != keyCode) {
                return;
            }

            this.page.seekBar.setFocusable(true);
            itemView.post(new RequestFocusTask(2, this));

            final DetailsAdapter adapter = this.page.optionsAdapter;
            final int count = adapter.getItemCount();
            if (count <= 0) {
                adapter.selectedPosition = -1;
            } else {
                int clicked = adapter.clickedPosition;
                // The selection falls back to 0 when clickedPosition is outside 0 to count-1. A
                // count of 4 with 7 clicked gives 0, and an empty list gives -1.
                adapter.selectedPosition = (clicked < 0 || clicked >= count) ? 0 : clicked;
            }
            this.page.optionsAdapter.scrollAndFocus(this.page.optionsAdapter.selectedPosition, true);

            // The strip is blocked after focus leaves, so D-pad search does not re-enter it until
            // UP from the seek bar unblocks it.
            this.page.optionsRecycler.setFocusable(false);
            this.page.optionsRecycler.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            this.page.optionsRoot.setFocusable(false);
            this.page.optionsRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

        @Override
        public final void onItemLongClick(View itemView, int position) {
        }

        @Override
        public final void onItemSelected(View itemView, int position) {
            if (null == this.page) {
                return;
            }

            // Moving through the strip re-arms the 5 s control hide.
            DetailsPageEx.scheduleHideCtrl(this.page);
        }
    }

    /**
     * Handles the row of audio tracks below the top bar. Each item's tag is a DetailsRvItem whose
     * value is a raw track index.
     */
    public static final class AudioTrackItemListener extends OnSimpleAdapterItemListener {
        public DetailsPageEx page;

        public AudioTrackItemListener(DetailsPageEx page) {
            this.page = page;
        }

        @Override
        public final void onItemClick(View itemView, int position) {
            if (null == this.page) {
                return;
            }

            final DetailsRvItem item = (DetailsRvItem) itemView.getTag();
            if (null != item) {
                final int curAudioTrack = Integer.parseInt(item.getVal());
                if (this.page.videoView.getSelectedAudioTrack() != curAudioTrack) {
                    IjkMediaPlayer player = PlayerUtils.asIjkPlayer(this.page.videoView.mediaPlayer);
                    if (null != player) {
                        player.selectTrack(curAudioTrack);
                    }
                }
            }
        }

        @Override
        public final void onItemKeyCode(View itemView, int keyCode, KeyEvent event, int position) {
            if (null == this.page) {
                return;
            }

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // The position is kept in focusPosition before the row gives up focus.
                    this.page.audioTrackAdapter.focusPosition = position;
                    this.page.setAudioTrackFocus(false);
                    this.page.setTopBarFocus(true);
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    this.page.audioTrackAdapter.focusPosition = position;
                    this.page.setAudioTrackFocus(false);
                    // DOWN goes to the content row when it is shown and to the side panel
                    // otherwise.
                    if (this.page.contentRoot.isShown()) {
                        this.page.setBottomBarFocus(true);
                    } else {
                        this.page.sidePanel.applyFocusState(true, true, false);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    this.page.setAudioTrackFocus(false);
                    LanguageUtils.changeFocus(this.page.videoParent, true, true);
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onItemSelected(View itemView, int position) {
        }
    }

    /**
     * Posted by toggleFullscreen after the frame expands. It unblocks focus in the frame, focuses
     * it and shows the controls, without a hide timer while the paused icon is visible.
     */
    public static final class FocusRestoreRunnable implements Runnable {
        public DetailsPageEx page;

        public FocusRestoreRunnable(DetailsPageEx page) {
            this.page = page;
        }

        @Override
        public final void run() {
            if (null != this.page && null != this.page.videoParent) {
                this.page.videoParent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                LanguageUtils.changeFocus(this.page.videoParent, true, true);
                this.page.showOrHideCtrl(true, false, this.page.opIcon.isShown(), this.page.videoView.isPlaying());
            }
        }
    }

    /**
     * Turns user changes of the seek bar into a delayed seek. fromUser stays true from the first
     * user change until buffering ends or message 35 resets it, and while it is true messages 56
     * and 58 skip their work.
     */
    public static final class SeekBarListener implements SeekChangeListener {
        public boolean fromUser;
        public final DetailsPageEx page;

        public SeekBarListener(DetailsPageEx page) {
            this.page = page;
        }

        /**
         * Cancels the pending control hide, shows the target time against the total, and queues
         * message 59 with the target in arg1 after 1000 ms.
         */
        public final void showSeekPreview(int uPos) {
            final DetailsPageEx page = this.page;
            Utils.removeMsg(page.handler, 57);
            page.timeText.setText(page.getString(R.string.details_ctrl_time_fmt,
                    LanguageUtils.formatTime(uPos / 1000),
                    page.durationText));
            Utils.sendMsgArg1(page.handler, uPos, 59, 1000L);
        }

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (null == this.page || !fromUser) {
                return;
            }

            if (!this.page.playerReady) {
                return;
            }

            this.fromUser = fromUser;

            // Progress is scaled back to milliseconds by durationMs / max, and the product is a
            // long because durationMs is one. With a duration of 600,000 ms, a max of 600 and
            // progress 150, the target is 150,000 ms.
            final long wPos = this.page.durationMs * progress / seekBar.getMax();

            this.showSeekPreview((int) wPos);
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * On any error it marks the player not ready and schedules message 51 in 20 s to save progress
     * and reload the play urls. It always returns false.
     */
    public static final class PlayErrorListener implements IMediaPlayer.OnErrorListener {
        public DetailsPageEx page;

        public PlayErrorListener(DetailsPageEx page) {
            this.page = page;
        }

        @Override
        public final boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            if (null == this.page) {
                return false;
            }

            this.page.playerReady = false;
            Utils.sendMsg(this.page.handler, 51, 20000L);
            return false;
        }
    }

    /**
     * Runs once the stream is ready. It sets up the seek bar, title, subtitles, periodic save and
     * audio track list, and finally posts message 60 so the audio button can reflect the track
     * count.
     */
    public static final class PlayPreparedListener implements IMediaPlayer.OnPreparedListener {
        public DetailsPageEx page;

        public PlayPreparedListener(DetailsPageEx page) {
            this.page = page;
        }

        @Override
        public final void onPrepared(IMediaPlayer iMediaPlayer) {
            if (null == this.page) {
                return;
            }
            // Cancels the 20 s reload queued when the stream was started.
            Utils.removeMsg(this.page.handler, 51);
            this.page.playerReady = true;

            this.page.showLoading(false);

            // progressbar初始化
            double maxtemp = (double) (this.page.durationMs = this.page.videoView.getDuration()) / this.page.seekBar.getSecondSeekEach();
            this.page.seekBar.setMax((int) Math.round(maxtemp));
            MSeekBar bar = this.page.seekBar;
            IjkVideoView videoView = this.page.videoView;
            if (null != videoView) {
                bar.player = videoView;
                bar.duration = videoView.getDuration();
                bar.seekPosition = -1;
                bar.accumulatedSeek = 0;
            }

            // 播放时间
            this.page.durationText = LanguageUtils.formatTime((int) (this.page.durationMs / 1000L));
            // Titles with more than one episode show the 1-based episode number in the control
            // title.
            if (this.page.detailInfo.episodeCount > 1) {
                this.page.ctrlTitleText.setText(this.page.getString(R.string.details_ctrl_dsj_title_fmt, this.page.vodMovie.name, this.page.vodMovie.playPos + 1));
            } else {
                this.page.ctrlTitleText.setText(this.page.getString(R.string.details_ctrl_title_fmt, this.page.vodMovie.name));
            }

            // currentPlayUrl must be set here, since the duration is stored into it without a null
            // check.
            this.page.currentPlayUrl.playTotalProgress = (int) this.page.durationMs;

            // 显示播放/暂停
            if (this.page.playButton.isShown()) {
                this.page.showOrHideCtrl(true, false, false, true);
            }

            // 准备字幕
            this.page.subtitleView.subtitleHelper.player = iMediaPlayer;
            this.page.loadSubtitle();

            Utils.sendMsg(this.page.handler, 56);

            // 音轨
            if (null != this.page.videoView) {
                // Rebuilds audioTrackItems with one entry per audio track, filtered as in
                // loadOptionList. Message 60 then shows the audio button only when there are at
                // least two.
                ArrayList<DetailsRvItem> audioTrackItems = this.page.audioTrackItems;
                if (null != audioTrackItems) {
                    audioTrackItems.clear();
                    ITrackInfo[] trackInfo = this.page.videoView.getTrackInfo();
                    int trackCount = null == trackInfo ? 0 : trackInfo.length;
                    int curAudioTrack = this.page.videoView.getSelectedAudioTrack();
                    for (int i = 0; i < trackCount; i++) {
                        ITrackInfo info = trackInfo[i];
                        if (info.getFormat() instanceof IjkMediaFormat && 2 == info.getTrackType()) {
                            if (curAudioTrack == i) {
                                curAudioTrack = this.page.audioTrackItems.size();
                            }
                            ArrayList<DetailsRvItem> items = this.page.audioTrackItems;
                            items.add(new DetailsRvItem(this.page.getString(R.string.audio_track_fmt,
                                    items.size() + 1), String.valueOf(i), 1, null));
                        }
                    }
                }
            }
            Utils.sendMsg(this.page.handler, 60);
        }
    }

    /**
     * Runs at the end of each episode. It saves progress, which stores 0 once the position has
     * reached durationMs, then either stops at the last episode or plays the next one.
     */
    public static final class PlayCompletionListener implements IMediaPlayer.OnCompletionListener {
        public DetailsPageEx page;

        public PlayCompletionListener(DetailsPageEx page) {
            this.page = page;
        }

        @Override
        public final void onCompletion(IMediaPlayer iMediaPlayer) {
            if (null == this.page) {
                return;
            }

            this.page.savePlayPosition();
            if (null == this.page.completedFlag) {
                return;
            }

            MovieDetailInfo detailInfo;
            // The last episode is the one whose 1-based number equals episodeCount. With 12
            // episodes, playPos 11 is the last.
            boolean isLastEpisode =
                    null != (detailInfo = this.page.detailInfo) &&
                            null != this.page.vodMovie &&
                            detailInfo.episodeCount == this.page.vodMovie.playPos + 1;

            if (isLastEpisode) {
                if (null != this.page.playTipsText) {
                    this.page.playTipsText.setVisibility(View.VISIBLE);
                }
                this.page.playerReady = false;
            } else {
                DetailsPageEx.setVideoBackground(this.page, false);
            }

            // With isLastEpisode true, playNext returns at once, so playback stays stopped and the
            // tips text stays visible.
            this.page.playNext(false, isLastEpisode);
            // completedFlag stays true only after the last episode, which lets togglePlay and
            // toggleFullscreen request a fresh start.
            this.page.completedFlag.set(isLastEpisode);
        }
    }

    public static final class PlayInfoListener implements IMediaPlayer.OnInfoListener {
        public DetailsPageEx page;

        public PlayInfoListener(DetailsPageEx page) {
            this.page = page;
        }

        @Override
        public final boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            if (null == this.page) {
                return false;
            }
            switch (what) {
                // When the first frame renders, the placeholder background is set if the video
                // view's alpha is still 0.
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    DetailsPageEx.setVideoBackground(this.page, true);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END: {
                    // Buffering has ended. The 20 s reload is cancelled, the tips text is hidden
                    // and the seek state is reset. Loading is hidden, progress updates resume
                    // after 2 s, the hide timer is armed and the periodic save restarts.
                    Utils.removeMsg(this.page.handler, 51);
                    if (null != this.page.playTipsText) {
                        this.page.playTipsText.setVisibility(View.GONE);
                    }
                    this.page.seekListener.fromUser = false;
                    MSeekBar bar = this.page.seekBar;
                    bar.seeking = false;
                    bar.accumulatedSeek = 0;
                    this.page.showLoading(false);
                    Utils.sendMsg(this.page.handler, 58, 2000L);
                    DetailsPageEx.scheduleHideCtrl(this.page);
                    Utils.sendMsg(this.page.handler, 56);
                    break;
                }
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    // Buffering has started. Progress updates stop and loading is shown. Unless
                    // buffering ends or onPrepared removes it first, message 51 fires after 20 s
                    // and reloads the play urls.
                    Utils.removeMsg(this.page.handler, 58);
                    Utils.sendMsg(this.page.handler, 51, 20000L);
                    this.page.showLoading(true);
                    break;
                default:
                    break;
            }

            return false;
        }
    }

    /**
     * Runs page work by message code on the thread of the Looper it was created on. Every message
     * is dropped while the page is null or the fragment is stopped.
     */
    public static final class PlayerHandler extends Handler {
        public final DetailsPageEx page;

        public PlayerHandler(DetailsPageEx page) {
            this.page = page;
        }

        @Override
        public final void handleMessage(Message msg) {
            if (null == this.page || this.page.stopped) {
                return;
            }

            switch (msg.what) {
                case 34: {
                    // Fills in the fav button and the detail texts, posts message 51 to request
                    // play urls, then either shows the content row for a single episode or builds
                    // and attaches the episode side panel.
                    String info = this.page.getString(this.page.isFav ? R.string.fav : R.string.unfav);
                    this.page.favButton.setText(info);

                    if (null != this.page.detailInfo) {
                        MovieDetailInfo detailInfo;
                        detailInfo = this.page.detailInfo;
                        this.page.titleText.setText(this.page.getString(R.string.details_title_fmt, detailInfo.title, detailInfo.titleExtra));
                        this.page.dyText.setText(this.page.getString(R.string.details_dy_fmt, this.page.detailInfo.director));
                        this.page.zyText.setText(this.page.getString(R.string.details_zy_fmt, this.page.detailInfo.actors));
                        this.page.jjText.setText(this.page.getString(R.string.details_jj_fmt, this.page.detailInfo.intro));

                        detailInfo = this.page.detailInfo;
                        String lang = detailInfo.language;
                        String duration = detailInfo.duration;
                        if (!TextUtils.isEmpty(lang)) {
                            lang = this.page.getString(R.string.details_page_ex_lang_fmt, lang);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            lang = lang + "  " + this.page.getString(R.string.details_page_ex_area_fmt, new Object[] {null});
                        }

                        // The language part and the duration part are joined with two spaces when
                        // a duration is present.
                        String summary = !TextUtils.isEmpty(duration)
                                ? lang + "  " + this.page.getString(R.string.details_page_ex_duration_fmt, duration) : lang;
                        this.page.summaryText.setText(summary);

                        // 显示剧集
                        int jsVisibility = this.page.detailInfo.episodeCount > 1 ? View.VISIBLE : View.GONE;
                        this.page.jsButton.setVisibility(jsVisibility);

                        // 请求播放地址
                        this.page.refreshToken();
                        Utils.sendMsg(this, 51);

                        if (null == this.page.sidePanel) {
                            this.page.sidePanel = new JsWindowEx(this.page.getContext());
                        }
                        // Titles with a single episode show the content row in place of the side
                        // panel.
                        if (View.GONE == jsVisibility) {
                            this.page.contentRoot.setVisibility(View.VISIBLE);
                            ViewGroup root = this.page.rootView;
                            View child = root.getChildAt(root.getChildCount() - 1);
                            if (child.getId() == R.id.js_window_ex_root_v) {
                                this.page.contentRoot.removeView(child);
                            }
                        } else {
                            this.page.contentRoot.setVisibility(View.GONE);
                            JsWindowEx sp = this.page.sidePanel;
                            JsPagesAdapter jsPagesAdapter = sp.titlePresenter;
                            if (null != jsPagesAdapter) {
                                jsPagesAdapter.addListener(this.page.sourceItemListener);
                            }
                            PlayUrlPresenter playUrlAdapter2 = sp.itemPresenter;
                            if (null != playUrlAdapter2) {
                                playUrlAdapter2.addListener(this.page.episodeItemListener);
                            }
                            VodMovie movie = this.page.vodMovie;
                            MovieDetailInfo curDetailInfo = this.page.detailInfo;
                            sp.pageSize = this.page.zyCount;
                            // The column count is half the page size, giving two rows. zyCount 10
                            // gives 5 columns, and page sizes of 8 or fewer use the zy item
                            // layout.
                            sp.columns = sp.pageSize / 2;

                            final int layoutResId = sp.pageSize <= 8 ? R.layout.js_items_item_zy_layout : R.layout.js_items_item_layout;
                            sp.itemPresenter.layoutRes = layoutResId;

                            sp.selectedPosition = -1;
                            sp.currentPage = -1;

                            sp.playList = curDetailInfo;
                            if (null != curDetailInfo) {
                                sp.currentMovie = movie;
                                if (null != movie) {
                                    int episodeCount = movie.totalCount;
                                    int updatedCount = movie.updatedCount;
                                    HorizontalGridView parent = sp.pagesView;
                                    Context context = parent.getContext();
                                    // While updatedCount is below the total, the status shows the
                                    // updated count, and otherwise it shows the total.
                                    final String status = updatedCount < episodeCount ? context.getString(R.string.gxz_fmt, updatedCount) : context.getString(R.string.ywj, episodeCount);
                                    sp.titleView.setText(status);

                                    // The page holding the current episode is opened first.
                                    // playPos 23 with a page size of 10 opens page 2.
                                    sp.showPage(sp.currentMovie.playPos / sp.pageSize);

                                    final ArrayObjectAdapter adapter = new ArrayObjectAdapter(sp.titlePresenter);
                                    parent.setAdapter(new ItemBridgeAdapter(adapter));
                                    // The episode ranges become the page titles, and a posted
                                    // runnable moves focus once the adapter is set.
                                    adapter.addAll(0, curDetailInfo.episodeRanges);
                                    parent.post(new DelayedFocusRunnable(6, sp));
                                }
                            }

                            Resources res = this.page.getResources();
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) res.getDimension(R.dimen.movie_details_video_parent_V_w),
                                    (int) res.getDimension(R.dimen.js_window_ex_h));
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            params.rightMargin = (int) res.getDimension(R.dimen.js_window_ex_marginRight);
                            params.bottomMargin = (int) res.getDimension(R.dimen.js_window_ex_marginBottom);

                            // The side panel is docked at the bottom right of the root, using the
                            // same width and height as in full screen.
                            this.page.rootView.addView(this.page.sidePanel.root, params);
                        }

                        // After the details are shown, focus starts on the full screen button.
                        LanguageUtils.changeFocus(this.page.qpButton, true, true);
                    }
                    break;
                }
                case 35: {
                    // Prepares a fresh start of currentPlayUrl. It resets the seek bar, time and
                    // title, hides the controls and paused icon, and shows loading, then starts
                    // the stream only when a url is present and the token is valid.
                    if (null != this.page.playTipsText) {
                        this.page.playTipsText.setVisibility(View.GONE);
                    }

                    this.page.refreshToken();
                    this.page.seekBar.setProgress(0);
                    this.page.seekBar.setSecondaryProgress(0);
                    // Placeholder time shown until the first progress tick replaces it.
                    this.page.timeText.setText("__:__:__/__:__:__");
                    this.page.ctrlTitleText.setText("");
                    this.page.seekListener.fromUser = false;
                    MSeekBar bar = this.page.seekBar;
                    bar.seeking = false;
                    bar.accumulatedSeek = 0;

                    Utils.sendMsg(this, 57);

                    this.page.opIcon.setVisibility(View.GONE);
                    this.page.showLoading(true);

                    // A blocked start is remembered in tokenExpired, and refreshToken posts
                    // message 51 once the token is valid again.
                    this.page.tokenExpired.set(UsrInfo.Ins().tokenExpired());
                    if (null != this.page.currentPlayUrl && !this.page.tokenExpired.get()) {
                        if (this.page.completedFlag.get()) {
                            this.page.completedFlag.set(false);
                            this.page.currentPlayUrl.playProgress = this.page.currentPlayUrl.playTotalProgress;
                        }

                        this.page.videoView.setRender(1);
                        // The stream address is the current VOD host followed by the url's path,
                        // joined with no separator.
                        final String playUrl = String.format("%s%s", HostUtil.Ins().getCurVodHost(), this.page.currentPlayUrl.url);
                        this.page.videoView.setVideoPath(playUrl);
                        this.page.videoView.seekTo(this.page.currentPlayUrl.playProgress);
                        this.page.videoView.start();
                        // The 20 s message 51 reloads the play urls if onPrepared does not cancel
                        // it first.
                        Utils.sendMsg(this, 51, 20000L);
                    }
                    break;
                }
                case 37:
                    // Shows the text carried in msg.obj in the loading overlay's speed label.
                    this.page.speedText.setText(msg.obj.toString());
                    break;
                case 51:
                    // Saves progress under the current url, then requests the play urls again.
                    this.page.savePlayPosition();
                    this.page.loadPlayUrls();
                    break;
                case 56:
                    // Saves progress and posts itself again after 30 s while playing and not
                    // seeking, and the loop ends when any of these conditions fails.
                    if (!this.page.seekListener.fromUser && this.page.playerReady && this.page.videoView.isPlaying()) {
                        this.page.savePlayPosition();
                        Utils.sendMsg(this, 56, 30000L);
                    }
                    break;
                case 57:
                    this.page.showOrHideCtrl(false, false, false, false);
                    break;
                case 58:
                    // Maps the current position onto the seek bar's scale. With a max of 5400, a
                    // duration of 5,400,000 ms and a position of 1,800,000, progress is 1800. It
                    // reschedules itself every second while not seeking, and a zero duration skips
                    // the update but keeps the loop going.
                    if (!this.page.seekListener.fromUser && !this.page.seekBar.seeking && this.page.playerReady) {
                        final float curPosition = (float) this.page.videoView.getCurrentPosition();
                        if (this.page.durationMs > 0L) {
                            final int playCurrPos = (int) (this.page.seekBar.getMax() * curPosition / (float) this.page.durationMs);
                            this.page.seekBar.setProgress(playCurrPos);
                            this.page.seekBar.setSecondaryProgress(playCurrPos);
                            this.page.seekBar.seekPosition = (int) curPosition;
                            String curPlayTime = LanguageUtils.formatTime((int) (curPosition / 1000.0f));
                            this.page.timeText.setText(this.page.getString(R.string.details_ctrl_time_fmt, curPlayTime, this.page.durationText));
                        }

                        sendEmptyMessageDelayed(58, 1000L);
                    }
                    break;
                case 59: {
                    int seekTo = msg.arg1;
                    // A target at or past durationMs is pulled back 5000 ms. With a 600,000 ms
                    // duration, a target of 600,000 seeks to 595,000.
                    if (seekTo >= this.page.durationMs) {
                        seekTo = (int) ((long) seekTo - 5000L);
                    }
                    this.page.videoView.seekTo(seekTo);
                    // Playback resumes if it was paused or had completed, and the play button then
                    // shows the pause background.
                    if (this.page.opIcon.isShown() || this.page.completedFlag.get()) {
                        this.page.opIcon.setVisibility(View.GONE);
                        this.page.videoView.start();
                    }
                    if (this.page.completedFlag.get()) {
                        this.page.completedFlag.set(false);
                    }
                    this.page.playButton.setBackgroundResource(R.drawable.details_pause_bg);
                    break;
                }
                case 60:
                    // The audio button appears only when at least two audio tracks were found in
                    // onPrepared.
                    if (this.page.audioTrackItems.size() > 1) {
                        this.page.audioCtrlButton.setVisibility(View.VISIBLE);
                    } else {
                        this.page.audioCtrlButton.setVisibility(View.GONE);
                    }
                    break;
                case 61:
                    // Moves focus to the full screen button in a posted runnable.
                    this.page.qpButton.post(new FocusRunnable(4, this));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shared key handler for the video frame and the buttons. Key-up events are ignored, each
     * key-down re-arms the control hide, and it always returns false so the view's own key
     * handling and focus search still run.
     */
    public static final class PlayerKeyListener implements View.OnKeyListener {
        public DetailsPageEx page;

        public PlayerKeyListener(DetailsPageEx page) {
            this.page = page;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            if (null == this.page || KeyEvent.ACTION_UP == event.getAction()) {
                return false;
            }

            DetailsPageEx.scheduleHideCtrl(this.page);
            int id = v.getId();
            if (KeyEvent.KEYCODE_DPAD_UP == keyCode) {
                switch (id) {
                    case R.id.movie_details_ctrl_bl_v:
                    case R.id.movie_details_ctrl_bs_v:
                    case R.id.movie_details_ctrl_jm_v:
                    case R.id.movie_details_ctrl_js_v:
                    case R.id.movie_details_ctrl_yg_v:
                    case R.id.movie_details_ctrl_zm_v:
                    case R.id.movie_details_play_v:
                        // UP from an option button or the play button blocks the button row and
                        // moves focus to the seek bar in a posted runnable.
                        this.page.optionsBtnRoot.setFocusable(false);
                        this.page.optionsBtnRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        this.page.seekBar.setFocusable(true);
                        this.page.seekBar.post(new DelayedFocusRunnable(2, this));
                        break;
                    case R.id.movie_details_seek_v: {
                        // UP from the seek bar goes to the side panel when it is on screen, and
                        // otherwise unblocks the option strip and focuses it in a posted task.
                        this.page.seekBar.setFocusable(false);
                        View panelRoot = this.page.sidePanel.root;
                        if (null != panelRoot) {
                            panelRoot.isShown();
                        }
                        panelRoot = this.page.sidePanel.root;
                        if (null != panelRoot && panelRoot.isShown()) {
                            this.page.sidePanel.applyFocusState(true, false, true);
                            break;
                        }
                        this.page.optionsRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        this.page.optionsRecycler.post(new ActionRunnable(2, this));
                        break;
                    }
                    case R.id.movie_details_video_parent_V:
                        if (this.page.isFullscreen) {
                            this.page.showOrHideCtrl(true, false, false, this.page.videoView.isPlaying());
                        }
                        break;
                    default:
                        break;
                }

                return false;
            } else if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
                switch (id) {
                    case R.id.movie_details_fav_v:
                    case R.id.movie_details_qp_v:
                        // DOWN from the fav or full screen button goes to the audio row when there
                        // are at least two tracks, then to the content row if it is shown, and
                        // otherwise to the side panel.
                        if (this.page.audioTrackItems.size() > 1) {
                            this.page.setAudioTrackFocus(true);
                        } else if (this.page.contentRoot.isShown()) {
                            this.page.setBottomBarFocus(true);
                        } else {
                            this.page.sidePanel.applyFocusState(true, true, false);
                        }
                        break;
                    case R.id.movie_details_jj_v:
                        Utils.changeViewFocus(this.page.jjText, false, false);
                        this.page.setTopBarFocus(true);
                        break;
                    case R.id.movie_details_seek_v: {
                        this.page.seekBar.setFocusable(false);
                        this.page.optionsBtnRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        // highlightPosition holds a view id here. When no view matches, for
                        // example the -1 set on hide, focus goes to the play button.
                        View target = this.page.rootView.findViewById(this.page.optionsAdapter.highlightPosition);
                        if (null == target) {
                            target = this.page.playButton;
                        }
                        this.page.optionsBtnRoot.post(new PostFocusTask(3, target));
                        break;
                    }
                    case R.id.movie_details_video_parent_V:
                        // DOWN on the frame shows the controls in full screen. Windowed, it moves
                        // focus to the content row.
                        if (this.page.isFullscreen) {
                            this.page.showOrHideCtrl(true, false, false, this.page.videoView.isPlaying());
                        } else {
                            LanguageUtils.changeFocus(v, false, false);
                            this.page.setBottomBarFocus(true);
                        }
                        break;
                    default:
                        break;
                }

                return false;
            } else if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
                // LEFT and RIGHT on the frame both go to toggleCtrlOnKey, and RIGHT on the
                // resolution button moves into the side panel.
                if (R.id.movie_details_video_parent_V == id) {
                    DetailsPageEx.toggleCtrlOnKey(this.page);
                }

                return false;
            } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
                if (R.id.movie_details_video_parent_V == id) {
                    DetailsPageEx.toggleCtrlOnKey(this.page);
                } else if (R.id.movie_details_bl_v == id) {
                    this.page.sidePanel.applyFocusState(true, true, false);
                }

                return false;
            }

            return false;
        }
    }

    /**
     * Tints the control buttons' drawables on focus changes. Focusing an option button also loads
     * its list, and the seek bar swaps its progress drawable.
     */
    public static final class ControlFocusListener implements View.OnFocusChangeListener {
        public DetailsPageEx page;

        public ControlFocusListener(DetailsPageEx page) {
            this.page = page;
        }

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            if (null == this.page) {
                return;
            }

            int id = v.getId();
            switch (id) {
                case R.id.movie_details_ctrl_js_v: {
                    int col = this.page.unfocusColor;
                    if (hasFocus) {
                        // The episode button loads no list. It empties the strip and opens the
                        // side panel.
                        this.page.optionsAdapter.loadDatas(null, 0);
                        col = this.page.focusColor;
                        if (null != this.page.sidePanel) {
                            this.page.sidePanel.setWindowVisible(true);
                        }
                    }

                    ((SuperTextView) v).getDrawable().setTint(col);
                    return;
                }
                case R.id.movie_details_ctrl_bl_v:
                case R.id.movie_details_ctrl_bs_v:
                case R.id.movie_details_ctrl_zm_v:
                case R.id.movie_details_ctrl_yg_v:
                case R.id.movie_details_ctrl_jm_v: {
                    // The other option buttons close the side panel and load their own list when
                    // they gain focus.
                    if (null != this.page.sidePanel) {
                        this.page.sidePanel.setWindowVisible(false);
                    }
                    int col2 = this.page.unfocusColor;
                    if (hasFocus) {
                        col2 = this.page.focusColor;
                        DetailsPageEx.loadOptionList(this.page, id);
                    }
                    ((SuperTextView) v).getDrawable().setTint(col2);

                    return;
                }
                case R.id.movie_details_seek_v: {
                    // The new drawable takes the old bounds so the bar keeps its size and position
                    // during the swap.
                    Rect bounds = this.page.seekBar.getProgressDrawable().getBounds();
                    Drawable drawable = this.page.getResources().
                            getDrawable(hasFocus ?
                                    R.drawable.layer_seekbar_f : R.drawable.layer_seekbar, this.page.getActivity().getTheme());
                    drawable.setBounds(bounds);
                    this.page.seekBar.setProgressDrawable(drawable);
                    this.page.seekBar.getProgressDrawable().setBounds(bounds);
                    return;
                }
                default:
                    return;
            }
        }
    }

    public static final class ControlClickListener implements View.OnClickListener {
        public DetailsPageEx page;

        public ControlClickListener(DetailsPageEx page) {
            this.page = page;
        }

        @Override
        public final void onClick(View v) {
            // Clicks are ignored until details are loaded, and each accepted click re-arms the 5 s
            // control hide.
            if (null == this.page || null == this.page.detailInfo) {
                return;
            }
            scheduleHideCtrl(this.page);
            int id = v.getId();
            switch (id) {
                case R.id.movie_details_ctrl_op_v:
                case R.id.movie_details_play_v:
                    this.page.togglePlay();
                    return;
                case R.id.movie_details_fav_v: {
                    // isFav is flipped before the database write. An exception from insert is
                    // caught and ignored, so the button still follows the flipped value.
                    this.page.isFav = !this.page.isFav;
                    if (this.page.isFav) {
                        /**
                         * 添加收藏
                         */
                        DbManager dbManager = DbManager.getInstance();
                        VodMovie movie = this.page.vodMovie;
                        DbDaos favDb = dbManager.favDb;
                        try {
                            // The favourite time is set to the current time before the movie is
                            // inserted.
                            movie.favTime = System.currentTimeMillis();
                            favDb.daoSession.getVodMovieDao().insert(movie);
                            favDb.daoSession.getVodMovieDao().detach(movie);
                        } catch (Exception e) {
                        }
                    } else {
                        /**
                         * 取消收藏
                         */
                        DbManager dbManager = DbManager.getInstance();
                        // Removal looks up the stored favourite by vodMovie.id and deletes that
                        // row when it exists.
                        VodMovie tmp = dbManager.queryFav(this.page.vodMovie.id);
                        if (null != tmp) {
                            DbDaos favDb = dbManager.favDb;
                            favDb.daoSession.getVodMovieDao().delete(tmp);
                            favDb.daoSession.getVodMovieDao().detach(tmp);
                        }
                    }

                    final String favStr = this.page.getString(this.page.isFav ? R.string.fav : R.string.unfav);
                    this.page.favButton.setText(favStr);
                    return;
                }
                case R.id.movie_details_jj_v: {
                    // The intro popup is built with the full screen button and the full intro
                    // text, and shown centred over the root.
                    IntroPopup introPopup = new IntroPopup(this.page.getContext(), this.page.qpButton, this.page.detailInfo.intro);
                    ViewGroup root = this.page.rootView;
                    PopupWindow popupWindow = introPopup.popupWindow;
                    if (null != popupWindow) {
                        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
                    }
                    return;
                }
                case R.id.movie_details_qp_v:
                    this.page.toggleFullscreen();
                    return;
                case R.id.movie_details_video_parent_V:
                    // A click on the frame pauses or resumes in full screen, and otherwise expands
                    // it.
                    if (this.page.isFullscreen) {
                        this.page.togglePlay();
                        return;
                    }
                    this.page.toggleFullscreen();
                    return;
                default:
                    // Any other clicked id is passed to loadOptionList, which ignores ids outside
                    // the six option buttons.
                    DetailsPageEx.loadOptionList(this.page, id);
                    break;
            }
        }
    }

    /**
     * Global focus listener whose callback has an empty body.
     */
    public static final class FocusChangeLogger implements ViewTreeObserver.OnGlobalFocusChangeListener {
        public FocusChangeLogger() {
        }

        @Override
        public final void onGlobalFocusChanged(View oldFocus, View focusedView) {
        }
    }
}

/*
 * Shows a movie's detail page with an embedded player, and handles TV remote focus moves, seeking,
 * episode selection, aspect ratio and favourites. onCreate builds the listener objects and
 * adapters, and onCreateView wires them to the views and starts a background detail load. After
 * that, nearly all work flows through MessageHandler as integer message codes: filling in details,
 * starting playback, showing loading state, ticking progress, committing seeks, hiding controls
 * and retrying. Each nested listener holds a back-reference to the fragment and reads and writes
 * its public fields directly. movieDetail must be set before favourites, episode lists or
 * token-driven reloads take effect. Stop saves the play position and releases the player, and
 * destroy commits a changed favourite and detaches the listeners.
 */
package app.dalretix;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.vod.EpisodeAdapter;
import adapter.EpisodeFocusTask;
import app.vod.SourceTabAdapter;
import androidx.collection.ArrayMap;
import com.bumptech.glide.Glide;
import com.vallarex.live.FocusRunnable;
import com.vallarex.live.ScrollFocusRunnable;
import com.rendara.listeners.OnSimpleActListener;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.MLog;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.models.belvidor.base.LifecycleFragment;
import com.models.belvidor.datas.BELVIDORMovie;
import com.models.belvidor.datas.BELVIDORMovieUrl;
import com.models.crvod.views.UiSeeKBar;
import com.models.vod.views.medias.IjkVideoView;
import com.utils.AppMain;
import com.views.MarqueeView;
import db.BelvidorDbManager;
import detail.MovieDetailBuilder;
import app.focus.FocusHelper;
import app.ui.FragmentStack;
import app.listener.ItemClickListener;
import app.vod2.VodDataManager;
import app.vod.sync.AppSession;
import app.decoration.GridSpacingDecoration;
import app.image.ImageOptions;
import ui.ListSpacingDecoration;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Fields are public so the static nested listener and handler classes can reach them through their
 * fragment reference.
 */
public class VodDetailFragment extends LifecycleFragment {
    public String hostUrl;
    public FragmentActivity activity;
    public ViewGroup rootView;
    public RecyclerView upRecycler;
    public RecyclerView downRecycler;
    public UiSeeKBar seekBar;
    public TextView speedText;
    public TextView titleText;
    public TextView totalTimeText;
    public TextView mainTitleText;
    public TextView dyText;
    public TextView yyText;
    public TextView overviewText;
    public ImageView smallImage;
    public ImageView playIcon;
    public Button playButton;
    public Button favButton;
    public Button jiJuButton;
    public Button ratio4x3Button;
    public Button ratio16x9Button;
    public Button ratio21x9Button;
    public Button fullscreenButton;
    public IjkVideoView videoView;
    public LinearLayout overviewLayout;
    public FrameLayout scrollRoot;
    public MarqueeView marqueeView;
    public LinearLayout opRootLayout;
    public LinearLayout rvRootLayout;
    public LinearLayout loadRootLayout;
    public FrameLayout upListRoot;
    public FrameLayout downListRoot;
    public FrameLayout playRoot;
    public FrameLayout contentRoot;
    public FrameLayout videoCtrlRoot;
    public TextView loadSpeedText;
    public TextView playTipsText;
    /**
     * Total length in milliseconds, read from the player in onPrepared; savePlayPosition treats 0
     * as not yet prepared and skips saving.
     */
    public int duration;
    /**
     * Length in whole seconds, used as the divisor for seek bar percentages; it stays UNSET_INT
     * until onPrepared runs.
     */
    public int durationSeconds;
    /**
     * Seek target in milliseconds; remote left and right presses move it, and message 39 seeks the
     * player to it.
     */
    public int currentPosition;
    /**
     * Thirty seconds in milliseconds; each left or right press moves by this much, and
     * savePlayPosition treats the last 30 seconds as finished.
     */
    public final int seekStep = 30000;
    /**
     * Set true in onPrepared and false on completion, error or stop; it decides whether Play goes
     * fullscreen or starts a new URL load, and it gates pause and resume.
     */
    public boolean isPrepared;
    /**
     * Favourite state changed only locally on click; execDestroyHook compares it with movie.fav
     * and submits a toggle task only when they differ.
     */
    public boolean isFavorite;
    public BELVIDORMovie movie;
    /**
     * Ten episode cells per grid row; JuJiItemListener uses it to tell when focus is in the first
     * row.
     */
    public int gridColumns;
    public EpisodeAdapter juJiAdapter;
    public BELVIDORMovieUrl movieUrl;
    public MovieDetailBuilder movieDetail;
    public SourceTabAdapter kindAdapter;
    public MessageHandler handler;
    public TokenListener actListener;
    public ClickListener clickListener;
    public KeyListener keyListener;
    public FocusListener focusListener;
    /**
     * True when onStart follows an earlier stop; the next token callback then reloads the play URL
     * through message 51 once details exist.
     */
    public boolean tokenPending;
    public KindItemListener kindItemListener;
    public JuJiItemListener juJiItemListener;
    public View focusedView;
    public PreparedListener preparedListener;
    public CompletionListener completionListener;
    public InfoListener infoListener;
    public ErrorListener errorListener;
    public AppSession taskManager;
    /**
     * Sentinel for durationSeconds before onPrepared; the progress methods skip their division
     * while it holds.
     */
    public static final int UNSET_INT = 0;

    public VodDetailFragment() {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostUrl = getString(R.string.cr_vod_host);
        handler = new MessageHandler(this);
        clickListener = new ClickListener(this);
        focusListener = new FocusListener(this);
        keyListener = new KeyListener(this);
        kindItemListener = new KindItemListener(this);
        juJiItemListener = new JuJiItemListener(this);
        final Bundle args = getArguments();
        if (args != null)
            movie = args.getParcelable(getString(R.string.load_datas));
        kindAdapter = new SourceTabAdapter(getContext());
        juJiAdapter = new EpisodeAdapter(getContext());
        // Item callbacks for the tab row and the episode grid go to the two item listeners, which
        // then drive focus and loading.
        kindAdapter.addRvItemListener(kindItemListener);
        juJiAdapter.addRvItemListener(juJiItemListener);
        preparedListener = new PreparedListener(this);
        infoListener = new InfoListener(this);
        errorListener = new ErrorListener(this);
        completionListener = new CompletionListener(this);
        taskManager = AppSession.getInstance();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        MLog.d("e", "onCreateView " + rootView);
        if (rootView == null) {
            activity = getActivity();
            rootView = (ViewGroup) inflater.inflate(R.layout.cr_vod_detail_page, container, false);
            titleText = rootView.findViewById(R.id.movie_title_v);
            seekBar = rootView.findViewById(R.id.ui_seekbar);
            totalTimeText = rootView.findViewById(R.id.total_time_v);
            speedText = rootView.findViewById(R.id.speed_v);
            smallImage = rootView.findViewById(R.id.details_small_img);
            mainTitleText = rootView.findViewById(R.id.details_main_title);
            dyText = rootView.findViewById(R.id.details_dy);
            yyText = rootView.findViewById(R.id.details_yy);
            overviewText = rootView.findViewById(R.id.details_overview_text);
            upRecycler = rootView.findViewById(R.id.details_list_up);
            downRecycler = rootView.findViewById(R.id.details_list_down);
            playButton = rootView.findViewById(R.id.details_op_play);
            favButton = rootView.findViewById(R.id.details_op_fav);
            fullscreenButton = rootView.findViewById(R.id.details_op_fulls);
            jiJuButton = rootView.findViewById(R.id.details_op_juji);
            opRootLayout = rootView.findViewById(R.id.details_op_root);
            playRoot = rootView.findViewById(R.id.detail_page_play_root_v);
            loadRootLayout = rootView.findViewById(R.id.detail_load_root_v);
            contentRoot = rootView.findViewById(R.id.detail_page_content_root_v);
            videoCtrlRoot = rootView.findViewById(R.id.detail_video_ctrl_root_v);
            loadSpeedText = rootView.findViewById(R.id.detail_load_speed_v);
            playTipsText = rootView.findViewById(R.id.detail_play_tips_v);
            playIcon = rootView.findViewById(R.id.detail_op_v);
            scrollRoot = rootView.findViewById(R.id.scroll_root);
            marqueeView = rootView.findViewById(R.id.scroll_tv);
            ratio4x3Button = rootView.findViewById(R.id.details_op_4_3);
            ratio16x9Button = rootView.findViewById(R.id.details_op_16_9);
            ratio21x9Button = rootView.findViewById(R.id.details_op_21_9);

            playButton.setOnClickListener(clickListener);
            jiJuButton.setOnClickListener(clickListener);
            favButton.setOnClickListener(clickListener);
            fullscreenButton.setOnClickListener(clickListener);
            ratio4x3Button.setOnClickListener(clickListener);
            ratio16x9Button.setOnClickListener(clickListener);
            ratio21x9Button.setOnClickListener(clickListener);

            playButton.setOnKeyListener(keyListener);
            jiJuButton.setOnKeyListener(keyListener);
            favButton.setOnKeyListener(keyListener);
            fullscreenButton.setOnKeyListener(keyListener);
            ratio4x3Button.setOnKeyListener(keyListener);
            ratio16x9Button.setOnKeyListener(keyListener);
            ratio21x9Button.setOnKeyListener(keyListener);

            // Only these four buttons report focus changes; FocusListener reacts to Play and the
            // episode button, and it records which view last had focus.
            playButton.setOnFocusChangeListener(focusListener);
            jiJuButton.setOnFocusChangeListener(focusListener);
            favButton.setOnFocusChangeListener(focusListener);
            fullscreenButton.setOnFocusChangeListener(focusListener);

            upListRoot = rootView.findViewById(R.id.details_list_root_up_v);
            downListRoot = rootView.findViewById(R.id.details_list_root_down_v);
            overviewLayout = rootView.findViewById(R.id.details_overview);
            rvRootLayout = rootView.findViewById(R.id.details_rv_root);

            videoView = rootView.findViewById(R.id.video_view);
            videoView.setOnCompletionListener(completionListener);
            videoView.setOnPreparedListener(preparedListener);
            videoView.setOnInfoListener(infoListener);
            videoView.setOnErrorListener(errorListener);
            videoView.setOnKeyListener(keyListener);
            //按设置值进行缩放
            AppAdapter appAdapter = AppAdapter.getInstance();
            // The stored aspect setting is normalised: any value other than 4, 5 or 6 is
            // overwritten with 4 and persisted. For example, a stored 7 becomes 4 in preferences
            // and on the video view.
            String resKey = AppMain.res().getString(R.string.app_resolution);
            int appRes = appAdapter.getInt(resKey);
            if (appRes != 5 && appRes != 4 && appRes != 6) {
                appAdapter.saveInt(resKey, 4);
                appRes = 4;
            }
            videoView.setResolution(appRes);

            // The upper row is a horizontal list of episode-range tabs, and the lower area is a
            // grid of episodes in the current tab.
            upRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            upRecycler.setAdapter(kindAdapter);
            upRecycler.addItemDecoration(new ListSpacingDecoration(getContext()));
            gridColumns = 10;
            downRecycler.setLayoutManager(new GridLayoutManager(getContext(), gridColumns));
            downRecycler.setAdapter(juJiAdapter);
            downRecycler.addItemDecoration(new GridSpacingDecoration(getContext()));

            // The data manager singleton tracks a single detail task and future; the old task is
            // cleared and its future cancelled with interruption before a new one replaces them.
            if (movie != null) {
                // 取消上一次的详情加载后重新加载
                VodDataManager dataManager = VodDataManager.getInstance();
                if (dataManager.detailsTask != null) {
                    dataManager.detailsTask.clear();
                    dataManager.detailsTask = null;
                }
                if (dataManager.detailsFuture != null) {
                    dataManager.detailsFuture.cancel(true);
                    dataManager.detailsFuture = null;
                }
                // The assignment inside the argument stores the new task on the manager, and
                // submit's future is stored too, so the next visit can cancel both.
                dataManager.detailsFuture = AppSession.getInstance().submit(
                        dataManager.detailsTask = new VodDataManager.MovieDetailsTask(getContext(), movie, handler));
            }
        }
        return rootView;
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MLog.d("e", "onActivityCreated");
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MLog.d("e", "onViewCreated");
    }

    @Override
    public final void onStart() {
        // stopExecuted is captured before super.onStart() runs; it is true when this start follows
        // execStopHook, after which the player has been released and must be reloaded.
        tokenPending = stopExecuted;
        super.onStart();
        MLog.d("e", "onStart");

        // One TokenListener instance is kept across restarts so delActListener in execStopHook
        // removes the same object that was added here.
        if (actListener == null) {
            actListener = new TokenListener(this);
        }
        if (taskManager != null)
            taskManager.addActListener(actListener);

        // On a first start, headers are applied at once by calling onToken directly; on a restart,
        // the registered callback does it later and also triggers the reload.
        if (!tokenPending) {
            actListener.onToken();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MLog.d("e", "onResume");
        // The marquee is restarted only while its container is visible; after message 6 sets it
        // GONE, resume no longer restarts scrolling.
        if (scrollRoot != null && (scrollRoot.isShown() || scrollRoot.getVisibility() == View.VISIBLE)) {
            if (marqueeView != null)
                marqueeView.startScroll();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        MLog.d("e", "onPause");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MLog.d("e", "onDestroyView");
    }

    @Override
    public final void execStopHook() {
        super.execStopHook();
        MLog.d("e", "execExStop");

        VodDataManager.getInstance().stopSpeedMonitor();
        savePlayPosition();
        isPrepared = false;

        if (taskManager != null)
            taskManager.delActListener(actListener);

        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        if (videoView != null) {
            // The class-level releaseAll runs before this view's own release.
            IjkVideoView.releaseAll();
            videoView.release();
        }

        if (scrollRoot != null && (scrollRoot.isShown() || scrollRoot.getVisibility() == View.VISIBLE)) {
            if (marqueeView != null)
                marqueeView.stopScroll();
        }
        // Cleared last because savePlayPosition above needs it to record playProgress.
        movieUrl = null;
    }

    @Override
    public final void execDestroyHook() {
        super.execDestroyHook();
        MLog.d("e", "execExDestroy");
        FragmentStack.getInstance().remove(this);
        if (isFavorite != movie.fav) {
            VodDataManager dataManager = VodDataManager.getInstance();
            AppSession.getInstance().submit(
                    new VodDataManager.FavoriteToggleTask(dataManager, getContext(), null, movie, isFavorite, true, null));
        }
        if (videoView != null) {
            if (videoView.settings != null) {
                videoView.settings.context = null;
                videoView.settings = null;
            }
            videoView = null;
        }
        movieUrl = null;
        movie = null;
        if (handler != null) {
            handler.fragment = null;
            handler = null;
        }
        if (clickListener != null) {
            clickListener.fragment = null;
            clickListener = null;
        }
        if (keyListener != null) {
            keyListener.fragment = null;
            keyListener = null;
        }
        // The adapters' lists, listener collections and recycler references are emptied and nulled
        // so they no longer point back into this page.
        if (kindAdapter != null) {
            kindAdapter.delVodKindListener(kindItemListener);
            if (kindAdapter.sourceNames != null) {
                kindAdapter.sourceNames.clear();
                kindAdapter.sourceNames = null;
            }
            kindAdapter.recyclerView = null;
            if (kindAdapter.listeners != null) {
                kindAdapter.listeners.clear();
                kindAdapter.listeners = null;
            }
            kindAdapter = null;
        }
        if (juJiAdapter != null) {
            juJiAdapter.delVodKindListener(juJiItemListener);
            juJiAdapter.recyclerView = null;
            if (juJiAdapter.listenerList != null) {
                juJiAdapter.listenerList.clear();
                juJiAdapter.listenerList = null;
            }
            juJiAdapter = null;
        }
        if (kindItemListener != null) {
            kindItemListener.fragment = null;
            kindItemListener = null;
        }
        if (juJiItemListener != null) {
            juJiItemListener.fragment = null;
            juJiItemListener = null;
        }
    }

    /**
     * The movie is stored under the same string-resource key that onCreate later reads from the
     * arguments.
     */
    public static VodDetailFragment newInstance(final Context context, final BELVIDORMovie movie) {
        final VodDetailFragment fragment = new VodDetailFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable(context.getString(R.string.load_datas), movie);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Routes the clicks of the seven operation buttons by view id; it does nothing once
     * execDestroyHook has cleared its fragment.
     */
    public static final class ClickListener implements View.OnClickListener {
        public VodDetailFragment fragment;

        public ClickListener(VodDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View v) {
            if (fragment == null)
                return;
            switch (v.getId()) {
                // A prepared player just expands to fullscreen. Otherwise a URL load is started
                // with the handler, for the first play or after a stop or error.
                case R.id.details_op_play: {
                    if (fragment.isPrepared) {
                        setFullScreen(fragment, true);
                    } else {
                        VodDataManager.getInstance().startMovieUrlLoad(fragment.getContext(), fragment.movie, fragment.movieDetail, fragment.handler);
                    }
                    break;
                }
                // Ignored until message 34 has set movieDetail; only the flag and the label change
                // here, and the database update waits for execDestroyHook.
                case R.id.details_op_fav: {
                    if (fragment.movieDetail != null) {
                        fragment.isFavorite = !fragment.isFavorite;
                        fragment.favButton.setText(fragment.getString(fragment.isFavorite ? R.string.vod_unfav : R.string.vod_fav));
                    }
                    break;
                }
                // Fullscreen is offered only once the player is prepared; otherwise this button
                // does nothing.
                case R.id.details_op_fulls: {
                    if (fragment.isPrepared) {
                        setFullScreen(fragment, true);
                    }
                    break;
                }
                // The 4:3 button applies setting 5 and the 16:9 button applies setting 4.
                case R.id.details_op_4_3: {
                    fragment.setResolution(5);
                    break;
                }
                case R.id.details_op_16_9: {
                    fragment.setResolution(4);
                    break;
                }
                // The label names the ratio the click applies: "21:9" applies 6 and relabels to
                // 16:9, "16:9" applies 4 and relabels to 4:3, "4:3" applies 5 and relabels to
                // 21:9. Text matching none of these changes nothing.
                case R.id.details_op_21_9: {
                    String txt = fragment.ratio21x9Button.getText().toString();
                    // 按钮文字在 21:9 -> 16:9 -> 4:3 之间轮换
                    if (txt.equals(AppMain.res().getString(R.string.res_21_9))) {
                        fragment.setResolution(6);
                        fragment.ratio21x9Button.setText(R.string.res_16_9);
                    } else if (txt.equals(AppMain.res().getString(R.string.res_16_9))) {
                        fragment.setResolution(4);
                        fragment.ratio21x9Button.setText(R.string.res_4_3);
                    } else if (txt.equals(AppMain.res().getString(R.string.res_4_3))) {
                        fragment.setResolution(5);
                        fragment.ratio21x9Button.setText(R.string.res_21_9);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Clamps to the three accepted settings, falling back to 4, applies the value to the player if
     * it exists and persists it. For example, setResolution(9) stores and applies 4.
     */
    public final void setResolution(final int res) {
        int myRes = res;
        if (myRes != 5 && myRes != 4 && myRes != 6)
            myRes = 4;
        if (videoView != null) {
            videoView.setResolution(myRes);
        }
        AppAdapter.getInstance().saveInt(getString(R.string.app_resolution), myRes);
    }

    /**
     * Dispatcher for all page events, keyed by msg.what; once execDestroyHook clears the fragment,
     * every message is ignored.
     */
    public static final class MessageHandler extends Handler {
        public VodDetailFragment fragment;

        public MessageHandler(VodDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void handleMessage(Message msg) {
            if (fragment == null)
                return;
            switch (msg.what) {
                // Hides the marquee container entirely, which also stops onResume from restarting
                // it.
                case 6: {
                    // 停止跑马灯
                    fragment.marqueeView.stopScroll();
                    fragment.scrollRoot.setVisibility(View.GONE);
                    break;
                }
                // Watchdog firing: case 35 and buffering start queue this code with a 10000 ms
                // delay, onPrepared and buffering end remove it, and ErrorListener sends it at
                // once. When it arrives, the page retries through message 51.
                case 10: {
                    Utils.sendMsg(this, 51);
                    break;
                }
                // TokenListener also sends this after a restart. savePlayPosition writes
                // movieUrl.playProgress to the database before the new load.
                case 51: {
                    // 保存进度后重新加载播放地址
                    fragment.savePlayPosition();
                    VodDataManager.getInstance().startMovieUrlLoad(fragment.getContext(), fragment.movie, fragment.movieDetail, fragment.handler);
                    break;
                }
                // Takes the first stored detail row; when the table is empty nothing is shown and
                // movieDetail stays null, which keeps favourite, episode and reload actions
                // inactive.
                case 34: {
                    if (fragment.movie != null)
                        fragment.isFavorite = fragment.movie.fav;
                    List<MovieDetailBuilder> list = BelvidorDbManager.getInstance().dbHelper.daoSession
                            .getBELVIDORMovieDetailDao().queryBuilder().list();
                    MovieDetailBuilder detailsBean;
                    if (list == null || list.size() <= 0) {
                        detailsBean = null;
                    } else {
                        detailsBean = list.get(0);
                    }
                    if (detailsBean != null) {
                        String title = detailsBean.title;
                        if (!TextUtils.isEmpty(title)) {
                            final Resources res = fragment.getResources();
                            // The large text span covers the first len characters, sized to the
                            // title, and the small span covers the rest of the formatted line. For
                            // a 10-character title, characters 0 to 9 are large.
                            final int len = title.length();
                            final String mainTitle = fragment.getString(R.string.detail_title_fmt, title, detailsBean.area, detailsBean.year,
                                    detailsBean.duration, detailsBean.language);
                            SpannableString styledText = new SpannableString(mainTitle);
                            styledText.setSpan(new AbsoluteSizeSpan((int) res.getDimension(R.dimen.cr_vod_details_main_title_big_textsize)), 0, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            styledText.setSpan(new AbsoluteSizeSpan((int) res.getDimension(R.dimen.cr_vod_details_main_title_small_textsize)), len, mainTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            fragment.mainTitleText.setText(styledText);
                        }
                        final String dy = fragment.getString(R.string.detail_dy_fmt, detailsBean.director);
                        fragment.dyText.setText(dy);
                        final String yy = fragment.getString(R.string.detail_yy_fmt, detailsBean.actor);
                        fragment.yyText.setText(yy);
                        final String overview = fragment.getString(R.string.detail_overview_fmt, detailsBean.content);
                        fragment.overviewText.setText(overview);
                        fragment.favButton.setText(fragment.getString(fragment.movie.fav ? R.string.vod_unfav : R.string.vod_fav));
                        // The poster URL is hostUrl followed by imgUrl, with the placeholder image
                        // used while loading and on error.
                        Glide.with(fragment.activity).
                                load(String.format("%s%s", fragment.hostUrl, detailsBean.imgUrl)).
                                placeholder(R.drawable.linkvod).error(R.drawable.linkvod).
                                transform(new ImageOptions()).into(fragment.smallImage);
                        // Posting queues the focus task on the UI thread, so it runs after this
                        // message has filled in the views.
                        fragment.playButton.post(new DeferredFocusTask4(0, this));
                        // The episode button is shown only for titles with more than one play URL.
                        if (detailsBean.playUrlNum > 1) {
                            fragment.jiJuButton.setVisibility(View.VISIBLE);
                        } else {
                            fragment.jiJuButton.setVisibility(View.GONE);
                        }
                        // Stored last, so the click, token and focus code sees movieDetail only
                        // after the views are filled.
                        fragment.movieDetail = detailsBean;
                    }
                    break;
                }
                // Needs movieDetail from message 34. The episode number urlIndex+1 is added to the
                // title only for multi-URL titles. A URL not starting with "http" is prefixed with
                // hostUrl, so "/v/a.m3u8" becomes hostUrl+"/v/a.m3u8". Playback then resumes at
                // the saved playProgress, shows the loading layer and arms the 10-second watchdog.
                case 35: {
                    fragment.playTipsText.setVisibility(View.GONE);
                    fragment.movieUrl = msg.getData().getParcelable(fragment.getString(R.string.load_datas));
                    if (fragment.movieUrl != null) {
                        int episodeCount = fragment.movieDetail.playUrlNum;
                        String title = fragment.movieDetail.title;
                        if (episodeCount > 1)
                            title = fragment.getString(R.string.detail_seekbar_title_fmt, title, fragment.movieUrl.urlIndex + 1);

                        fragment.titleText.setText(title);
                        String url = fragment.movieUrl.url;
                        if (!TextUtils.isEmpty(url)) {
                            if (!url.startsWith("http"))
                                url = String.format("%s%s", fragment.hostUrl, url);
                            fragment.videoView.setVideoPath(url);
                            fragment.videoView.seekTo(fragment.movieUrl.playProgress);
                            fragment.videoView.start();
                            Utils.sendMsg(fragment.handler, Boolean.TRUE, 36);
                            Utils.sendMsg(this, 10, 10000L);
                        }
                    }
                    break;
                }
                // msg.obj must be a Boolean. The speed monitor is started only while the control
                // overlay is hidden, and stopSpeedMonitor first replaces any running one. When
                // loading ends with the overlay shown, the monitor keeps running because message
                // 37 still updates the overlay's speed text.
                case 36: {
                    // 显示或隐藏加载进度
                    boolean open = (boolean) msg.obj;
                    if (fragment.loadRootLayout != null)
                        fragment.loadRootLayout.setVisibility(open ? View.VISIBLE : View.GONE);
                    if (open) {
                        if (!fragment.videoCtrlRoot.isShown()) {
                            VodDataManager dataManager = VodDataManager.getInstance();
                            dataManager.stopSpeedMonitor();
                            dataManager.speedFuture = AppSession.getInstance().submit(
                                    dataManager.speedTask = new VodDataManager.SpeedMonitorTask(this));
                        }
                    } else {
                        if (!fragment.videoCtrlRoot.isShown()) {
                            VodDataManager.getInstance().stopSpeedMonitor();
                        }
                    }
                    break;
                }
                // The speed string goes to whichever of the loading layer and the control overlay
                // is on screen, or to both.
                case 37: {
                    String speedStr = (String) msg.obj;
                    if (fragment.loadRootLayout.isShown()) {
                        fragment.loadSpeedText.setText(speedStr);
                    }
                    if (fragment.videoCtrlRoot.isShown()) {
                        fragment.speedText.setText(speedStr);
                    }
                    break;
                }
                // Self-rescheduling tick: it refreshes progress and requeues itself at 1000 ms
                // until 39, 40, completion or a seek key removes it.
                case 38: {
                    updateProgress(fragment);
                    Utils.sendMsg(this, 38, 1000L);
                    break;
                }
                // A target exactly at the end is backed off one step so playback does not seek
                // onto the end. With duration 600000, the seek lands at 570000.
                case 39: {
                    // 快进快退后跳转到目标位置
                    setPlayIcon(fragment, false, 0);
                    if (fragment.currentPosition == fragment.duration) {
                        fragment.currentPosition = fragment.currentPosition - fragment.seekStep;
                    }
                    fragment.videoView.seekTo(fragment.currentPosition);
                    fragment.videoView.start();
                    Utils.sendMsg(this, 38, 1000L);
                    break;
                }
                // Hiding the overlay also drops any pending seek commit and the progress tick.
                case 40: {
                    Utils.removeMsg(this, 39);
                    Utils.removeMsg(this, 38);
                    fragment.videoCtrlRoot.setVisibility(View.GONE);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Reads the live position into currentPosition even when the bar is skipped. Percent =
     * seconds*100/durationSeconds, truncated; for example, 90000 ms of 600 s gives 90*100/600 =
     * 15. Nothing is drawn until onPrepared sets a nonzero durationSeconds.
     */
    public static void updateProgress(VodDetailFragment fragment) {
        fragment.currentPosition = fragment.videoView.getCurrentPosition();
        float sec = (float) fragment.currentPosition / 1000;
        if (fragment.durationSeconds != UNSET_INT) {
            int cur = (int) (sec * 100.0f / fragment.durationSeconds);
            MLog.d("e", "upateVideoCtrlSeekBar progress=" + cur);
            fragment.seekBar.setProgress(cur);
            fragment.seekBar.setCurProgress(cur);
            fragment.seekBar.setNumText(FocusHelper.formatTime((int) sec));
        }
    }

    /**
     * When hiding, pass 0 as resId to clear the background.
     */
    public static void setPlayIcon(VodDetailFragment fragment, boolean show, int resId) {
        if (fragment.playIcon != null) {
            fragment.playIcon.setVisibility(show ? View.VISIBLE : View.GONE);
            fragment.playIcon.setBackgroundResource(resId);
        }
    }

    /**
     * Fullscreen hides the content area and stretches the play root to match its parent; leaving
     * fullscreen restores the content and the fixed height from dimens. KeyListener's BACK
     * handling takes a hidden content root to mean fullscreen.
     */
    public static void setFullScreen(VodDetailFragment fragment, boolean op) {
        ViewGroup.LayoutParams layoutParams = fragment.playRoot.getLayoutParams();
        if (op) {
            fragment.contentRoot.setVisibility(View.GONE);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            fragment.playRoot.setLayoutParams(layoutParams);
        } else {
            fragment.contentRoot.setVisibility(View.VISIBLE);
            layoutParams.height = (int) fragment.getResources().getDimension(R.dimen.cr_vod_detail_page_play_root_v_height);
            fragment.playRoot.setLayoutParams(layoutParams);
        }
        fragment.playRoot.invalidate();
        //布局刷新后让fullScreen状态生效
        fragment.playRoot.post(new FullScreenLayoutTask(fragment, op));
    }

    /**
     * Saves only after onPrepared has set a duration and while a play URL is held. Negative
     * positions and positions in the final seekStep are stored as 0 so a finished title restarts.
     * With duration 600000, 575000 is saved as 0 and 300000 is kept.
     */
    public final void savePlayPosition() {
        if (videoView != null) {
            if (duration > 0 && movieUrl != null) {
                int curPos = videoView.getCurrentPosition();
                MLog.d("e", "before curPos = " + curPos);
                if (curPos < 0 || curPos >= (duration - seekStep))
                    curPos = 0;
                MLog.d("e", "after curPos = " + curPos);
                movieUrl.playProgress = curPos;
                BelvidorDbManager.getInstance().saveMovieUrl(movieUrl);
            }
        }
    }

    /**
     * Marks the start of real playback: cancels the watchdog, hides loading, records the duration
     * in milliseconds and seconds and copies the total onto movieUrl, which must already be set by
     * message 35.
     */
    public static final class PreparedListener implements IMediaPlayer.OnPreparedListener {
        public final VodDetailFragment fragment;

        public PreparedListener(VodDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onPrepared(final IMediaPlayer iMediaPlayer) {
            if (fragment == null)
                return;
            Utils.removeMsg(fragment.handler, 10);
            fragment.isPrepared = true;
            Utils.sendMsg(fragment.handler, Boolean.FALSE, 36);
            fragment.duration = fragment.videoView.getDuration();
            // Whole seconds are used by the progress methods; for example, 5400500 ms gives 5400.
            int len = fragment.durationSeconds = fragment.videoView.getDuration() / 1000;
            fragment.totalTimeText.setText(FocusHelper.formatTime(len));
            fragment.movieUrl.playTotalProgress = fragment.duration;
        }
    }

    /**
     * Stops the tick and any pending seek, resets playProgress so the next save starts from 0 and
     * draws the bar at the end. Needs movieDetail and movie.
     */
    public static final class CompletionListener implements IMediaPlayer.OnCompletionListener {
        public final VodDetailFragment fragment;

        public CompletionListener(VodDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onCompletion(IMediaPlayer iMediaPlayer) {
            if (fragment == null)
                return;
            fragment.isPrepared = false;
            Utils.removeMsg(fragment.handler, 38);
            Utils.removeMsg(fragment.handler, 39);
            fragment.movieUrl.playProgress = 0;
            showSeekProgress(fragment, fragment.duration);
            int count = fragment.movieDetail.playUrlNum;
            // On the last episode, a tip is shown; otherwise a multi-URL title advances to the
            // next one. With 12 URLs, playPos 11 shows the tip and playPos 4 loads 5.
            if (count == (fragment.movie.playPos + 1))
                fragment.playTipsText.setVisibility(View.VISIBLE);
            else if (count > 1) {
                fragment.movie.playPos = fragment.movie.playPos + 1;
                VodDataManager.getInstance().startMovieUrlLoad(fragment.getContext(), fragment.movie, fragment.movieDetail, fragment.handler);
            }
        }
    }

    /**
     * Same percentage formula as updateProgress, but for any given position; it does not touch
     * currentPosition, so key presses can preview a target before seeking.
     */
    public static void showSeekProgress(VodDetailFragment fragment, int position) {
        float sec = (float) position / 1000;
        if (fragment.durationSeconds != UNSET_INT) {
            int cur = (int) (sec * 100.0f / fragment.durationSeconds);
            fragment.seekBar.setProgress(cur);
            fragment.seekBar.setCurProgress(cur);
            fragment.seekBar.setNumText(FocusHelper.formatTime((int) sec));
        }
    }

    /**
     * Buffering start shows the loading layer and arms the 10-second retry watchdog; buffering end
     * cancels it, hides loading and hides the end-of-series tip. It returns false in every case.
     */
    public static final class InfoListener implements IMediaPlayer.OnInfoListener {
        public final VodDetailFragment fragment;

        public InfoListener(VodDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final boolean onInfo(final IMediaPlayer mp, final int what, final int extra) {
            if (fragment == null)
                return false;
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START: {
                    Utils.sendMsg(fragment.handler, Boolean.TRUE, 36);
                    Utils.sendMsg(fragment.handler, 10, 10000L);
                    break;
                }
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END: {
                    Utils.removeMsg(fragment.handler, 10);
                    Utils.sendMsg(fragment.handler, Boolean.FALSE, 36);
                    if (fragment.playTipsText.isShown())
                        fragment.playTipsText.setVisibility(View.GONE);
                    break;
                }
            }
            return false;
        }
    }

    /**
     * Any player error clears isPrepared and sends message 10 at once, which goes on to 51: save
     * the position and request the URL again.
     */
    public static final class ErrorListener implements IMediaPlayer.OnErrorListener {
        public final VodDetailFragment fragment;

        public ErrorListener(VodDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            if (fragment == null)
                return false;
            fragment.isPrepared = false;
            Utils.sendMsg(fragment.handler, 10);
            return false;
        }
    }

    /**
     * Runs when the session has a token. With non-null headers, it pushes them onto the player.
     * After a restart, once details exist, it clears tokenPending and reloads through message 51;
     * without details, the flag stays set for a later call.
     */
    public static final class TokenListener extends OnSimpleActListener {
        public final VodDetailFragment fragment;

        public TokenListener(VodDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onToken() {
            if (fragment == null || fragment.taskManager == null)
                return;
            ArrayMap headers = fragment.taskManager.getHeaders(fragment.getContext(), true);
            if (headers == null)
                return;
            if (fragment.videoView != null)
                fragment.videoView.setHeaders(headers);
            if (fragment.tokenPending && fragment.movieDetail != null) {
                fragment.tokenPending = false;
                Utils.sendMsg(fragment.handler, 51);
            }
        }
    }

    /**
     * Handles the tab row, where each tab covers 40 episodes, plus remote moves out of that row.
     */
    public static final class KindItemListener implements ItemClickListener {
        public VodDetailFragment fragment;

        public KindItemListener(VodDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemClick(View view, int position) {
        }

        @Override
        public final void onPositionSelected(int position) {
            if (fragment == null)
                return;
            // Reselecting the current tab does nothing. Otherwise the grid window is rebuilt: tab
            // 2 with 95 URLs gives start 80, end min(120, 95) = 95 and 15 items. If playPos 87 is
            // inside, it becomes initPos and the selected cell is 87%40 = 7; if not, initPos is -1
            // and cell 0 is selected.
            if (position != fragment.kindAdapter.selectedIndex) {
                fragment.kindAdapter.setSelIndex(position);
                int playPos = fragment.movie.playPos;
                int gap = 40;
                int start = position * gap;
                int end = start + gap >= fragment.movieDetail.playUrlNum ? fragment.movieDetail.playUrlNum : start + gap;
                int initPos = (start <= playPos && playPos < end) ? playPos : -1;
                EpisodeAdapter juJiAdapter = fragment.juJiAdapter;
                MLog.d("m", String.format("loadDatas start=%d end=%d initPos=%d reqFocus=%b", start, end, initPos, false));
                juJiAdapter.selectedHolder = null;
                juJiAdapter.windowStart = start;
                juJiAdapter.windowEnd = end;
                juJiAdapter.itemCount = end - start;
                juJiAdapter.selectedIndex = initPos != -1 ? initPos % 40 : 0;
                juJiAdapter.initPosition = initPos;
                juJiAdapter.notifyDataSetChanged();
                // The focus task is posted with initPos so it runs after the grid has rebound its
                // items.
                juJiAdapter.recyclerView.post(new EpisodeFocusTask(juJiAdapter, initPos));
            }
        }

        /**
         * Up sends focus from the tab row back to the operation buttons, and down sends it into
         * the episode grid. Blocking the tab root's descendants keeps its items from taking focus
         * back during the move.
         */
        @Override
        public final void onPositionChanged(int curPos, int keyPos) {
            if (fragment == null)
                return;
            switch (keyPos) {
                case KeyEvent.KEYCODE_DPAD_UP: {
                    FocusHelper.applyState(fragment.upListRoot, false, false);
                    FocusHelper.applyState(fragment.upRecycler, false, false);
                    fragment.upListRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    FocusHelper.applyState(fragment.opRootLayout, true, false);
                    fragment.opRootLayout.post(new DeferredFocusTask3(0, this));
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    FocusHelper.applyState(fragment.upListRoot, false, false);
                    FocusHelper.applyState(fragment.upRecycler, false, false);
                    fragment.upListRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    FocusHelper.applyState(fragment.downListRoot, true, false);
                    FocusHelper.applyState(fragment.downRecycler, true, true);
                    fragment.downRecycler.post(new DeferredFocusTask2(0, this));
                    break;
                }
            }
        }
    }

    /**
     * Maps grid clicks to absolute episodes: window start 40 plus position 3 is episode 43, on tab
     * 43/40 = 1.
     */
    public static final class JuJiItemListener implements ItemClickListener {
        public VodDetailFragment fragment;

        public JuJiItemListener(VodDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemClick(View view, int position) {
            if (fragment == null)
                return;
            int gotoPos = position + fragment.juJiAdapter.windowStart;
            // Clicking the episode that is already prepared only goes fullscreen. Any other click
            // moves playPos, repaints the old highlights white, updates the tab and grid
            // selections and loads the new URL.
            if ((gotoPos == fragment.movie.playPos) && fragment.isPrepared) {
                setFullScreen(fragment, true);
            } else {
                int tabPos = gotoPos / 40;
                fragment.movie.playPos = gotoPos;
                SourceTabAdapter kindAdapter = fragment.kindAdapter;
                if (kindAdapter.sourceSelectedIndex != tabPos) {
                    if (kindAdapter.selectedHolder != null)
                        kindAdapter.selectedHolder.textView.setTextColor(Color.WHITE);
                    fragment.kindAdapter.setSrcSelIndex(tabPos);
                }
                if (fragment.juJiAdapter.selectedHolder != null)
                    fragment.juJiAdapter.selectedHolder.textView.setTextColor(Color.WHITE);
                fragment.juJiAdapter.setCurrentPosition(gotoPos);
                VodDataManager.getInstance().startMovieUrlLoad(fragment.getContext(), fragment.movie, fragment.movieDetail, fragment.handler);
            }
        }

        /**
         * Tracks the focused cell's index inside the current 40-episode window.
         */
        @Override
        public final void onPositionSelected(int position) {
            MLog.d("e", String.format("JuJi Item onItemSelected %d", position));
            if (fragment == null)
                return;
            fragment.juJiAdapter.selectedIndex = position;
        }

        /**
         * Up leaves the grid for the tab row only from the first row, curPos below gridColumns
         * (10); up from lower rows is left to normal grid navigation.
         */
        @Override
        public final void onPositionChanged(final int curPos, final int keyPos) {
            if (fragment == null)
                return;
            switch (keyPos) {
                case KeyEvent.KEYCODE_DPAD_UP: {
                    if (curPos < fragment.gridColumns) {
                        FocusHelper.applyState(fragment.downListRoot, false, false);
                        FocusHelper.applyState(fragment.downRecycler, false, false);
                        fragment.downListRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        FocusHelper.applyState(fragment.upListRoot, true, false);
                        FocusHelper.applyState(fragment.upRecycler, true, true);
                        fragment.opRootLayout.post(new ScrollFocusRunnable(1, this));
                    }
                    break;
                }
            }
        }
    }

    /**
     * Acts on key-down only, since ACTION_UP returns false. It returns true only when BACK is
     * consumed; every other path returns false, so default focus movement still runs.
     */
    public static final class KeyListener implements View.OnKeyListener {
        public VodDetailFragment fragment;

        public KeyListener(VodDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            if (keyEvent.getAction() == KeyEvent.ACTION_UP || fragment == null)
                return false;
            int id = view.getId();
            switch (keyCode) {
                // On the video view, BACK first hides the control overlay through message 40, then
                // leaves fullscreen, which is detected by the hidden content root; only after both
                // falls through to normal back handling.
                case KeyEvent.KEYCODE_BACK: {
                    if (id == R.id.video_view) {
                        if (fragment.videoCtrlRoot.isShown()) {
                            Utils.sendMsg(fragment.handler, 40);
                            return true;
                        } else if (!fragment.contentRoot.isShown()) {
                            setFullScreen(fragment, false);
                            return true;
                        }
                    }
                    break;
                }
                // Down from these operation buttons enters the tab row, only when tabs exist. With
                // no tab selected yet, the tab is the one holding playPos; playPos 57 selects tab
                // 1.
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    if (id == R.id.details_op_fulls || id == R.id.details_op_juji || id == R.id.details_op_fav ||
                            id == R.id.details_op_4_3 || id == R.id.details_op_16_9) {
                        if (fragment.kindAdapter.count > 0) {
                            FocusHelper.applyState(fragment.opRootLayout, false, false);
                            fragment.opRootLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                            FocusHelper.applyState(fragment.upListRoot, true, false);
                            FocusHelper.applyState(fragment.upRecycler, true, true);
                            fragment.kindAdapter.setSelIndex(fragment.kindAdapter.selectedIndex == -1 ? fragment.movie.playPos / 40 : fragment.kindAdapter.selectedIndex);
                            fragment.upRecycler.post(new FocusRunnable(1, this));
                        }
                    }
                    break;
                }
                // The first press shows the overlay and starts the tick. Each later press goes
                // back 30 s, clamped at 0, previews it, and restarts a 500 ms timer for message
                // 39, so only the last press seeks: three presses from 100000 seek to 10000. Every
                // press re-arms the 5-second hide.
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    if (id == R.id.video_view) {
                        Utils.removeMsg(fragment.handler, 40);
                        if (fragment.videoCtrlRoot.isShown()) {
                            Utils.removeMsg(fragment.handler, 39);
                            Utils.removeMsg(fragment.handler, 38);
                            fragment.currentPosition -= fragment.seekStep;
                            if (fragment.currentPosition < 0)
                                fragment.currentPosition = 0;
                            showSeekProgress(fragment, fragment.currentPosition);
                            Utils.sendMsg(fragment.handler, 39, 500L);
                            setPlayIcon(fragment, true, R.drawable.ic_liv_left);
                        } else {
                            fragment.videoCtrlRoot.setVisibility(View.VISIBLE);
                            updateProgress(fragment);
                            fragment.currentPosition = fragment.videoView.getCurrentPosition();
                            Utils.sendMsg(fragment.handler, 38, 1000L);
                        }
                        Utils.sendMsg(fragment.handler, 40, 5000L);
                    }
                    break;
                }
                // Mirror of LEFT, clamped at duration; message 39 then backs an end-of-file target
                // off by one step.
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    if (id == R.id.video_view) {
                        Utils.removeMsg(fragment.handler, 40);
                        if (fragment.videoCtrlRoot.isShown()) {
                            Utils.removeMsg(fragment.handler, 39);
                            Utils.removeMsg(fragment.handler, 38);
                            fragment.currentPosition += fragment.seekStep;
                            if (fragment.currentPosition > fragment.duration)
                                fragment.currentPosition = fragment.duration;
                            showSeekProgress(fragment, fragment.currentPosition);
                            Utils.sendMsg(fragment.handler, 39, 500L);
                            setPlayIcon(fragment, true, R.drawable.ic_liv_right);
                        } else {
                            fragment.videoCtrlRoot.setVisibility(View.VISIBLE);
                            updateProgress(fragment);
                            fragment.currentPosition = fragment.videoView.getCurrentPosition();
                            Utils.sendMsg(fragment.handler, 38, 1000L);
                        }
                        Utils.sendMsg(fragment.handler, 40, 5000L);
                    }
                    break;
                }
                // Select toggles pause only on a prepared player, showing the stop icon while
                // paused and hiding it on resume.
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER: {
                    if (id == R.id.video_view) {
                        if (fragment.isPrepared) {
                            if (fragment.videoView.isPlaying()) {
                                fragment.videoView.pause();
                                setPlayIcon(fragment, true, R.drawable.ic_liv_stop);
                            } else {
                                fragment.videoView.start();
                                setPlayIcon(fragment, false, 0);
                            }
                        }
                    }
                    break;
                }
            }
            return false;
        }
    }

    /**
     * Remembers the last focused button and swaps the lower panel: focus on the episode button
     * shows the tab and grid panel, and focus on Play shows the overview.
     */
    public static final class FocusListener implements View.OnFocusChangeListener {
        public final VodDetailFragment fragment;

        public FocusListener(VodDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            if (fragment == null)
                return;
            int id = view.getId();
            if (hasFocus) {
                fragment.focusedView = view;
                switch (id) {
                    case R.id.details_op_juji: {
                        if (fragment.overviewLayout.isShown())
                            fragment.overviewLayout.setVisibility(View.GONE);
                        // The tab adapter is refilled from pageTitles only when the panel is not
                        // already shown, so returning focus keeps the current tab.
                        if (!fragment.rvRootLayout.isShown()) {
                            int playPos = fragment.movie.playPos;
                            // Highlights the tab holding the current episode, so playPos 85
                            // highlights tab 2. With playPos -1 no tab is highlighted, and the
                            // grid below loads tab 0.
                            int highlightTabPos = playPos == -1 ? -1 : playPos / 40;
                            fragment.kindAdapter.setSrcSelIndex(highlightTabPos);
                            fragment.kindAdapter.setSelIndex(-1);
                            fragment.rvRootLayout.setVisibility(View.VISIBLE);
                            SourceTabAdapter kindAdapter = fragment.kindAdapter;
                            List names = fragment.movieDetail.pageTitles;
                            kindAdapter.selectedHolder = null;
                            kindAdapter.sourceNames = names;
                            // A null title list gives 0 tabs, which also disables the DOWN move
                            // into the tab row in KeyListener.
                            kindAdapter.count = names == null ? 0 : names.size();
                            kindAdapter.notifyDataSetChanged();
                            if (fragment.kindItemListener != null) {
                                fragment.kindItemListener.onPositionSelected(highlightTabPos > 0 ? highlightTabPos : 0);
                            }
                        }
                        break;
                    }
                    case R.id.details_op_play: {
                        if (fragment.rvRootLayout.isShown())
                            fragment.rvRootLayout.setVisibility(View.GONE);
                        if (!fragment.overviewLayout.isShown()) {
                            fragment.overviewLayout.setVisibility(View.VISIBLE);
                            // Focus work is posted so it runs after the overview becomes visible.
                            fragment.playButton.post(new DeferredFocusTask5(0, this));
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
    }
}

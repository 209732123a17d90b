/*
 * Plays one programme of a channel as an HLS stream, passing the programme's start and end to the
 * server as URL query parameters. The lifecycle hooks build the ExoPlayer pipeline, while the
 * stream is loaded in startPlayback, reached through ActListener.onToken from onResume or from the
 * session. Static helpers let the nested listener classes read and change the activity's fields,
 * and the destroy hook clears the listeners' back-references. needRePlay gates loading: the stop
 * hook and a behind-live-window error set it, and startPlayback clears it.
 */
package com.renbevia.playback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.MediaItem;

import com.vallarex.playback.Chal;
import com.vallarex.playback.EpgObj;
import com.google.android.exoplayer2.ui.PlayerView;
import com.rendara.data.UsrInfo;
import com.rendara.listeners.OnSimpleActListener;
import com.rendara.utils.HostUtil;
import com.luckyhk.tv.R;
import com.renbevia.BaseActivity;
import com.utils.AppMain;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashSet;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import app.vod.sync.AppSession;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * Activity that plays one EPG programme of a channel, both passed as parcelable intent extras.
 * Playback starts only from the session's token callback, and only once each time the guard is set.
 */
public class PlayBackVideoAct extends BaseActivity implements PlaybackPreparer {
    private static final String TAG = "PlayBackVideoAct";
    /**
     * Keys read in onCreate; callers put a parcelable Chal under EXTRA_CHAL and an EpgObj under
     * EXTRA_EPG.
     */
    public static final String
            EXTRA_CHAL = "EXTRA_CHAL", EXTRA_EPG = "EXTRA_EPG";

    /**
     * Static, so every instance of this activity shares one bandwidth estimate through its data
     * source factories and player.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private static final CookieManager DEFAULT_COOKIE_MANAGER = new CookieManager();

    static {
        // Cookies are stored only for the server that set them; onCreate installs this manager as
        // the process-wide default.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    private PlayBackVideoAct.ActListener actListener;
    private int mPositionWhenPaused = -1;
    /**
     * Starts true so the first token callback loads the stream; after that startPlayback only
     * refreshes the auth headers until the stop hook or an error sets it again.
     */
    private boolean needRePlay = true;
    private PlaybackHandler mHandler;
    /*START 媒体变量*/
    private PlayerView videoPlayer;
    private SimpleExoPlayer player;
    private DataSource.Factory mediaDataSourceFactory;
    /**
     * Kept apart from mediaDataSourceFactory so startPlayback can put auth headers into its
     * default request properties, which the HTTP sources it creates afterwards send.
     */
    private HttpDataSource.Factory httpDataSourceFactory;
    private com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector;
    /**
     * Compared by reference in onTracksChanged to tell when a new track set arrives.
     */
    private TrackGroupArray lastSeenTrackGroupArray;
    private PlayerEventListener playerEventListener;
    /**
     * Applied through setPlayWhenReady each time initializePlayer builds a player.
     */
    private boolean shouldAutoPlay;
    private com.google.android.exoplayer2.util.EventLogger eventLogger;
    private boolean isPlaying;               //是否正在播放
    /**
     * Set by onPlayerError and cleared after startPlayback prepares again; while set, position
     * discontinuities save the position.
     */
    private boolean inErrorState;
    /**
     * Together with resumePosition this is the saved resume point; a window of -1 means none, as
     * set by clearResumePosition.
     */
    private int resumeWindow;
    private long resumePosition;
    private Chal chal;
    private EpgObj epgObj;
    private int selDateIndex;
    private ProgressBar loadV;

    @Override
    public final void onDestroyed() {
        if (player != null) {
            // The play state and position are read before release because savePlayerPosition
            // queries the player.
            shouldAutoPlay = player.getPlayWhenReady();
            savePlayerPosition();
            player.release();
            player = null;
            trackSelector = null;
            eventLogger = null;
        }
        if (playerEventListener != null) {
            // With the back-reference cleared, listener callbacks that check for null return
            // early.
            playerEventListener.activity = null;
            playerEventListener = null;
        }
        if (actListener != null) {
            actListener.activity = null;
            actListener = null;
        }
        if (mHandler != null) {
            mHandler = null;
        }
    }

    @Override
    public final void onStopped() {
        // stop(true) also drops the media source, so playback needs a fresh load; setting
        // needRePlay lets the next token callback do it.
        if (player != null) player.stop(true);    //停止播放
        needRePlay = true;
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        // Unregistered while stopped; onStart registers the listener again.
        AppSession.getInstance().delActListener(actListener);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playback_player_act);
        shouldAutoPlay = true;
        clearResumePosition();
        // The default source serves HTTP through httpDataSourceFactory, which is kept for the auth
        // headers.
        mediaDataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(this, BANDWIDTH_METER, httpDataSourceFactory = AppMain.buildHttpDataSourceFactory(BANDWIDTH_METER));
        // Swaps the default only when another handler is installed, so repeated launches reuse the
        // same manager.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        Intent actInt = getIntent();
        // Either extra may be missing; startPlayback then returns without loading anything.
        chal = actInt.getParcelableExtra(EXTRA_CHAL);
        epgObj = actInt.getParcelableExtra(EXTRA_EPG);
        mHandler = new PlaybackHandler(this);
        playerEventListener = new PlayerEventListener(this);
        AppSession.getInstance().addActListener(actListener = new PlayBackVideoAct.ActListener(this));
        loadV = findViewById(R.id.playback_player_act_load_v);
        videoPlayer = findViewById(R.id.playback_player_act_video_v);
        videoPlayer.setUseController(true);   //实现快退快进控制器
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mPositionWhenPaused >= 0) mPositionWhenPaused = -1;
        // The player is built here when Util.SDK_INT is at most 23, and in onStart otherwise.
        // initializePlayer does nothing if a player already exists.
        if ((com.google.android.exoplayer2.util.Util.SDK_INT <= 23)) initializePlayer();
        // Starts playback at once, without waiting for the session's callback, when a token that
        // has not expired is already stored.
        actListener.onToken();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (com.google.android.exoplayer2.util.Util.SDK_INT > 23) initializePlayer();
        // Restores the registration removed in onStopped.
        AppSession.getInstance().addActListener(actListener);
    }

    /**
     * 播放相关
     */
    public final void clearResumePosition() {
        resumeWindow = -1;
        resumePosition = -9223372036854775807L;
    }

    public final void initializePlayer() {
        // A no-op when a player exists, so the onResume and onStart calls and the error path never
        // build a second one.
        if (player == null) {
            com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
            trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(this, videoTrackSelectionFactory);
            lastSeenTrackGroupArray = null;
            eventLogger = new com.google.android.exoplayer2.util.EventLogger(trackSelector);
            // useExtensionRenderers returns false, so the mode passed is 0.
            DefaultRenderersFactory rendererFactory = new DefaultRenderersFactory(this).setExtensionRendererMode(AppMain.useExtensionRenderers() ? 1 : 0);
            player = new SimpleExoPlayer.Builder(this, rendererFactory).setTrackSelector(trackSelector).setLoadControl(new com.google.android.exoplayer2.DefaultLoadControl()).setBandwidthMeter(BANDWIDTH_METER).build();
            player.addListener(playerEventListener);
            player.addAnalyticsListener(eventLogger);
            player.setPlayWhenReady(shouldAutoPlay);
            videoPlayer.setPlayer(player);
            videoPlayer.setPlaybackPreparer(this);
        }
    }

    @Override
    public void preparePlayback() {
    }

    public final void savePlayerPosition() {
        resumeWindow = player.getCurrentWindowIndex();
        // Negative positions are clamped to 0 before being saved.
        resumePosition = Math.max(0, player.getCurrentPosition());
    }

    /**
     * Called on every token callback and after a behind-live-window error. It needs the player
     * built first, since it seeks and prepares without a null check.
     */
    public static void startPlayback(PlayBackVideoAct act) {
        UsrInfo infObj = UsrInfo.Ins();
        boolean f = infObj.tokenExpired();
        // Returns before needRePlay is touched, so a later call with a fresh token can still load
        // the stream.
        if (f) return;
        String id = infObj.getUsrID();
        String t = infObj.getUsrTOKEN();
        if (!TextUtils.isEmpty(id)
                && !TextUtils.isEmpty(t)) {
            // Headers are refreshed on every call, even when needRePlay stops the reload below, so
            // later segment requests carry the newest token.
            act.httpDataSourceFactory.getDefaultRequestProperties().set(act.getString(R.string.http_headers_usertoken), t);
            act.httpDataSourceFactory.getDefaultRequestProperties().set(act.getString(R.string.http_headers_userid), id);
        }
        if (!act.needRePlay) return;
        act.needRePlay = false;
        // The guard is already cleared, so missing extras stop further loads until needRePlay is
        // set again.
        if (act.chal == null) return;
        if (act.epgObj == null) return;
        String startTimestamp = act.epgObj.getPlayTimestamp();
        String endTimestamp = act.epgObj.getEndTimestamp();
        String url = act.chal.getUrl();
        // relative channel urls are resolved against the current data host
        Uri playUri = Uri.parse(!url.startsWith("http")
                ? String.format("%s%s", HostUtil.Ins().getCurDataHost(), url) : url);
        // The programme's window (start and end timestamps) travels as the URL query, as in
        // LiveAct's time-shift.
        Uri timestampInfo = playUri.buildUpon().appendQueryParameter("start", startTimestamp)
                .appendQueryParameter("end", endTimestamp).build();
        // The load error policy is built with a minimum loadable retry count of 3.
        HlsMediaSource mediaSource = new HlsMediaSource.Factory(act.mediaDataSourceFactory)
                .setLoadErrorHandlingPolicy(new com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy(3))
                .createMediaSource(MediaItem.fromUri(timestampInfo));
        // Only the window marks a saved resume point. The second argument to setMediaSource is true exactly
        // when no seek was applied.
        boolean haveResumePosition = act.resumeWindow != -1;
        if (haveResumePosition) {
            // The seek comes before setMediaSource, and passing false as resetPosition keeps it.
            act.player.seekTo(act.resumeWindow, act.resumePosition);
        }
        act.player.setMediaSource(mediaSource, !haveResumePosition);
        act.player.prepare();
        act.inErrorState = false;
    }

    public static final class PlayerEventListener implements Player.EventListener {
        public PlayBackVideoAct activity;

        public PlayerEventListener(PlayBackVideoAct act) {
            activity = act;
        }

        @Override
        public final void onPositionDiscontinuity(int reason) {
            if (activity == null) return;
            // Position jumps after an error update the saved point, so a retry starts where
            // playback ended.
            if (isInErrorState(activity)) {
                activity.savePlayerPosition();
            }
        }

        @Override
        public final void onPlaybackStateChanged(int state) {
            switch (state) {
                case 3: // ready
                    // The ready state marks the activity as playing and hides the loading spinner;
                    // buffering shows it again.
                    setPlaying(activity);
                    getLoadView(activity).setVisibility(View.GONE);
                    break;
                case 2: // buffering
                    getLoadView(activity).setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public final void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException e) {
            if (activity == null) return;
            setInErrorState(activity);
            boolean isBehindLiveWindow = false;
            // type 0 marks an error raised by the media source
            if (e.type == com.google.android.exoplayer2.ExoPlaybackException.TYPE_SOURCE) {
                boolean isType_source = e.type == com.google.android.exoplayer2.ExoPlaybackException.TYPE_SOURCE;
                com.google.android.exoplayer2.util.Assertions.checkState(isType_source);
                Throwable cause = e.getSourceException();
                // Walks the whole cause chain. Finding a BehindLiveWindowException discards the resume point; any
                // other error keeps the current position for a retry.
                while (cause != null) {
                    if (cause instanceof com.google.android.exoplayer2.source.BehindLiveWindowException) {
                        isBehindLiveWindow = true;
                        break;
                    }
                    cause = cause.getCause();
                }
            }
            // Restarts from the live edge: the resume point is dropped, initializePlayer keeps the
            // existing player, and needRePlay is forced true so startPlayback passes its guard. If
            // the token has expired, startPlayback returns and the flag stays set for the next
            // token callback.
            if (isBehindLiveWindow) {
                activity.clearResumePosition();
                activity.initializePlayer();
                activity.needRePlay = true;
                startPlayback(activity);
            } else {
                activity.savePlayerPosition();
            }
        }

        @Override
        public final void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
            if (activity == null) return;
            // Because the check is by reference, the same TrackGroupArray arriving again is
            // skipped and only a new one is recorded.
            if (trackGroups != getLastSeenTrackGroupArray(activity)) {
                com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo mappedTrackInfo = getTrackSelector(activity)
                        .getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    mappedTrackInfo.getTypeSupport(2);
                    mappedTrackInfo.getTypeSupport(1);
                }
                setLastSeenTrackGroupArray(activity, trackGroups);
            }
        }
    }

    public static final class PlaybackHandler extends Handler {
        public PlaybackHandler(PlayBackVideoAct act) {

        }

        @Override
        public final void handleMessage(Message msg) {

        }
    }

    /**
     * onAct hands the session's message to runStringTask, and onToken starts playback.
     */
    public static final class ActListener extends OnSimpleActListener {
        public PlayBackVideoAct activity;

        public ActListener(PlayBackVideoAct a) {
            activity = a;
        }

        @Override
        public final void onAct(boolean success, String message) {
            if (activity != null) activity.runStringTask(message);
        }

        @Override
        public final void onToken() {
            if (activity != null) startPlayback(activity);
        }
    }

    /**
     * Static accessors through which the nested listener classes reach the activity's private
     * state.
     */
    public static void setPlaying(PlayBackVideoAct act) {
        act.isPlaying = true;
    }

    public static ProgressBar getLoadView(PlayBackVideoAct act) {
        return act.loadV;
    }

    public static boolean isInErrorState(PlayBackVideoAct act) {
        return act.inErrorState;
    }

    public static void setInErrorState(PlayBackVideoAct act) {
        act.inErrorState = true;
    }

    public static TrackGroupArray getLastSeenTrackGroupArray(PlayBackVideoAct act) {
        return act.lastSeenTrackGroupArray;
    }

    public static void setLastSeenTrackGroupArray(PlayBackVideoAct act, TrackGroupArray g) {
        act.lastSeenTrackGroupArray = g;
    }

    public static com.google.android.exoplayer2.trackselection.DefaultTrackSelector getTrackSelector(PlayBackVideoAct act) {
        return act.trackSelector;
    }
}

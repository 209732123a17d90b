/*
 * setVideoPath parses the path and calls openVideo. openVideo releases any earlier player and
 * builds a new one with the decoder options from settings, the current speed, the wrapping
 * listeners and the request headers, then starts preparing it asynchronously. Until preparation
 * ends, start and seekTo only record targetPlaying and seekWhenPrepared. The static list lets
 * releaseAll and resetPlayers reach the players of every view, and each release here goes through
 * one helper so the list stays in step.
 */
package com.models.vod.views.medias;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.luckyhk.tv.R;

import app.player.AspectRatioMeasurer;
import app.state.VodPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Video view over an IjkMediaPlayer, in the way of the ijkplayer sample: a render view (0 none, 1 surface)
 * measured by aspect mode (0 fit, 1 fill, 3 match parent, 4 16:9, 5 4:3), a player opened for each path with
 * the headers and token, and the target state (play, seek) applied once the player is prepared. The decoder
 * choice is read from the vod_pref settings.
 */
public class IjkVideoView extends FrameLayout {
    // Players still open, so the statics below can stop what a view left behind.
    private static final List<IMediaPlayer> OPEN_PLAYERS = new ArrayList<>();

    /**
     * Null until openVideo succeeds, and null again after release or stopPlayback; each use is
     * guarded by a null check.
     */
    public IMediaPlayer mediaPlayer;
    public VodPreferences settings;
    private Uri uri;
    private Map<String, String> headers;
    private String token;
    private RenderView renderView;
    private int aspectRatio;
    private float speed = 1.0F;
    /**
     * True only from onPrepared until the next release; calls that need a prepared player are
     * skipped while it is false.
     */
    private boolean prepared;
    /**
     * What the caller wants once the player is ready. start sets it; pause, completion, error and
     * release(true) clear it. release(false) keeps it, so a reopened source still starts.
     */
    private boolean targetPlaying;
    /**
     * Milliseconds to seek to once prepared, where 0 means no pending seek.
     */
    private int seekWhenPrepared;
    /**
     * Caller listeners, called from the wrapping listeners below after this view has updated its
     * own state.
     */
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    private final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            // The caller's listener has already run. Because prepared is true by then, a seekTo
            // inside it seeks directly, and a pause inside it cancels the start below.
            if (seekWhenPrepared != 0) {
                mp.seekTo(seekWhenPrepared);
                seekWhenPrepared = 0;
            }
            if (targetPlaying) {
                mp.start();
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            targetPlaying = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            targetPlaying = false;
            // targetPlaying is cleared either way, so the player will not start on its own
            // afterwards.
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
        }
    };

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // A player opened before the surface existed gets its display here; openVideo covers
            // the other order.
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                // Detaches the display so the player is not left drawing to a destroyed surface.
                mediaPlayer.setDisplay(null);
            }
        }
    };

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.settings = new VodPreferences(context.getApplicationContext());
        // Every view starts with a SurfaceView render view.
        setRender(1);
    }

    /** 0 removes the render view, 1 renders on a SurfaceView. */
    public void setRender(int render) {
        // Any earlier render view is removed first, so at most one is ever attached; values other
        // than 1 leave none.
        if (renderView != null) {
            removeView(renderView);
            renderView = null;
        }
        if (render == 1) {
            renderView = new RenderView(getContext());
            // The new view takes the current aspect mode, so an earlier setResolution still
            // applies.
            renderView.measurer.aspectRatio = aspectRatio;
            renderView.getHolder().addCallback(surfaceCallback);
            addView(renderView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /** The aspect mode of the picture (the app's resolution setting). */
    public void setResolution(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        if (renderView != null) {
            renderView.measurer.aspectRatio = aspectRatio;
            renderView.requestLayout();
        }
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVideoPath(String path) {
        this.uri = Uri.parse(path);
        // A new path drops any seek pending for the old one. targetPlaying is kept, so a playing
        // view plays the new source once it is prepared.
        this.seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        // Frees the previous player and clears prepared before a new player is made.
        release(false);
        IjkMediaPlayer player = new IjkMediaPlayer();
        // The three MediaCodec settings of the decoder option: true decodes in hardware.
        String codecKey = getContext().getString(R.string.pref_key_using_media_codec);
        String rotateKey = getContext().getString(R.string.pref_key_using_media_codec_auto_rotate);
        String resolutionKey = getContext().getString(R.string.pref_key_media_codec_handle_resolution_change);
        // Each missing setting defaults to true, so with no stored choice all three options are
        // set to 1.
        boolean usingMediaCodec = settings.prefs.getBoolean(codecKey, true);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", usingMediaCodec ? 1 : 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", settings.prefs.getBoolean(rotateKey, true) ? 1 : 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", settings.prefs.getBoolean(resolutionKey, true) ? 1 : 0);
        // The speed set earlier carries over to each new player.
        player.setSpeed(speed);
        player.setOnPreparedListener(preparedListener);
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        player.setOnInfoListener(infoListener);
        // Only a valid surface is attached now; otherwise surfaceCreated attaches it later.
        if (renderView != null && renderView.getHolder().getSurface() != null && renderView.getHolder().getSurface().isValid()) {
            player.setDisplay(renderView.getHolder());
        }
        // A copy, so adding the token never changes the caller's map; a null map starts empty.
        Map<String, String> requestHeaders = headers == null ? new HashMap<String, String>() : new HashMap<>(headers);
        if (token != null) {
            // The header name comes from a string resource; with a null token no such header is
            // sent.
            requestHeaders.put(getContext().getString(R.string.http_headers_usertoken), token);
        }
        try {
            player.setDataSource(uri.toString(), requestHeaders);
        } catch (IOException e) {
            // On failure the player is released before it ever joins OPEN_PLAYERS, and mediaPlayer
            // stays null. The caller's listener gets MEDIA_ERROR_UNKNOWN with extra 0.
            player.release();
            errorListener.onError(player, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        // The player is recorded only after its source is set; onPrepared does the rest once
        // prepareAsync finishes.
        mediaPlayer = player;
        synchronized (OPEN_PLAYERS) {
            OPEN_PLAYERS.add(player);
        }
        player.prepareAsync();
    }

    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
        // Set even when not yet prepared, so the prepared listener can start playback later.
        targetPlaying = true;
    }

    public void pause() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.pause();
        }
        targetPlaying = false;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            // Before preparation only the last requested position is kept.
            seekWhenPrepared = msec;
        }
    }

    public int getCurrentPosition() {
        // Before preparation the position reads 0 and the duration -1.
        return mediaPlayer != null && prepared ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mediaPlayer != null && prepared ? (int) mediaPlayer.getDuration() : -1;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        // With no player the speed waits in the field for the next openVideo.
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mediaPlayer).setSpeed(speed);
        }
    }

    public ITrackInfo[] getTrackInfo() {
        return mediaPlayer == null ? null : mediaPlayer.getTrackInfo();
    }

    public int getSelectedAudioTrack() {
        // -1 when there is no player.
        return mediaPlayer instanceof IjkMediaPlayer
                ? ((IjkMediaPlayer) mediaPlayer).getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) : -1;
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // Stops the player before releasing it, where release(boolean) resets it instead; here
            // the target state is always cleared.
            mediaPlayer.stop();
            release(mediaPlayer);
            mediaPlayer = null;
        }
        prepared = false;
        targetPlaying = false;
    }

    public void release() {
        release(true);
    }

    /** Releases the player; with clearTargetState a pending start is forgotten too. */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            release(mediaPlayer);
            mediaPlayer = null;
        }
        prepared = false;
        if (clearTargetState) {
            targetPlaying = false;
        }
    }

    /**
     * Every release in this class goes through here, so the player leaves OPEN_PLAYERS at the same
     * moment.
     */
    private static void release(IMediaPlayer player) {
        player.release();
        synchronized (OPEN_PLAYERS) {
            OPEN_PLAYERS.remove(player);
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        this.onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        this.onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        this.onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        this.onInfoListener = l;
    }

    /** Releases every player still open. */
    public static void releaseAll() {
        synchronized (OPEN_PLAYERS) {
            // The list lock is held for the whole pass, so no player is added or removed midway.
            for (IMediaPlayer player : OPEN_PLAYERS) {
                player.release();
            }
            OPEN_PLAYERS.clear();
        }
    }

    public static void releasePlayer() {
        releaseAll();
    }

    /** Stops every player still open and sets it back to idle. */
    public static void resetPlayers() {
        synchronized (OPEN_PLAYERS) {
            for (IMediaPlayer player : OPEN_PLAYERS) {
                // Players stay in the list after reset, so releaseAll can still free them.
                player.reset();
            }
        }
    }

    /** Stops what plays without a view (a player left open behind the screen). */
    public static void stopBackgroundPlay() {
        releaseAll();
    }

    /** The surface the picture goes to, sized by the aspect mode. */
    private static final class RenderView extends SurfaceView {
        final AspectRatioMeasurer measurer = new AspectRatioMeasurer(this);

        RenderView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The measurer's width and height replace the default SurfaceView measurement, so the
            // picture is sized by aspectRatio inside the centred WRAP_CONTENT frame.
            measurer.measure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(measurer.measuredWidth, measurer.measuredHeight);
        }
    }
}

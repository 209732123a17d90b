/*
 * Stand-in for ijkplayer's IjkMediaPlayer (Bilibili ijkplayer; its Java part drives libijkplayer.so, which no
 * registry here serves). Like a player device it takes the data source, opens it (file or http(s), with the
 * headers given), and reports prepared, rendering start, playing, position and completion, and errors, through
 * the listeners. It decodes nothing: the duration is known only for an HLS playlist that ends
 * (#EXT-X-ENDLIST, the sum of its #EXTINF), the position runs from a clock while playing, and there are no
 * tracks to list. Only the members the app and its IjkVideoView call.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Simulates playback without decoding: setDataSource only stores the path and headers, and
 * prepareAsync opens them on a worker thread, then posts the prepared or error callback to the
 * handler of the thread that built the player. After prepare, start, pause, seekTo and setSpeed
 * keep positionMs, clockStart and speed in step, so getCurrentPosition can add elapsed uptime
 * times speed, and each rescheduling of completionTask lands on the duration. Callbacks posted
 * after release are dropped through the released flag.
 */
public final class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Handler eventHandler;
    private final Map<String, Long> options = new HashMap<>();
    private String dataSource;
    private Map<String, String> headers;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private volatile boolean released;
    private boolean prepared;
    private boolean playing;
    private boolean renderingStarted;
    private long durationMs;
    private long positionMs;
    private long clockStart;
    private float speed = 1.0f;
    private float volume = 1.0f;
    private final Runnable completionTask = new Runnable() {
        @Override
        public void run() {
            positionMs = durationMs;
            playing = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        this.eventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /**
     * Does nothing and never calls libLoader, whereas ijkplayer loads its native libraries here,
     * through the loader when one is given.
     */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    /**
     * Empty here, as is native_profileEnd, while in ijkplayer both are native methods.
     */
    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    /**
     * Stores the value under category and name joined by a colon (category 4 and name x give key
     * "4:x"), but nothing reads options, so unlike ijkplayer an option changes no behavior.
     */
    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        this.dataSource = path;
        this.headers = headers;
    }

    /** The surface the picture would be drawn on; the stand-in decodes nothing, so draws nothing there. */
    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void prepareAsync() {
        final String path = dataSource;
        final Map<String, String> requestHeaders = headers;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long duration;
                try {
                    duration = open(path, requestHeaders);
                } catch (final IOException | RuntimeException e) {
                    eventHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!released && onErrorListener != null) {
                                onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                            }
                        }
                    });
                    return;
                }
                eventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (released) {
                            return;
                        }
                        durationMs = duration;
                        prepared = true;
                        if (onPreparedListener != null) {
                            onPreparedListener.onPrepared(IjkMediaPlayer.this);
                        }
                    }
                });
            }
        }, "IjkMediaPlayer-prepare").start();
    }

    /** Opens the source and returns its duration in ms, 0 when it is not known (a live or undecoded stream). */
    private static long open(String path, Map<String, String> requestHeaders) throws IOException {
        InputStream in;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (requestHeaders != null) {
                for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (conn.getResponseCode() >= 400) {
                conn.disconnect();
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + path);
            }
            in = conn.getInputStream();
        } else {
            in = new FileInputStream(new File(path.startsWith("file://") ? path.substring(7) : path));
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line = reader.readLine();
            if (line == null || !line.trim().startsWith("#EXTM3U")) {
                return 0;
            }
            double seconds = 0;
            boolean ended = false;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#EXTINF:")) {
                    int end = line.indexOf(',');
                    seconds += Double.parseDouble(line.substring(8, end < 0 ? line.length() : end));
                } else if (line.startsWith("#EXT-X-ENDLIST")) {
                    ended = true;
                }
            }
            return ended ? (long) (seconds * 1000) : 0;
        } finally {
            in.close();
        }
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        clockStart = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (!renderingStarted) {
            renderingStarted = true;
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!released && onInfoListener != null) {
                        onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    @Override
    public void pause() {
        if (playing) {
            positionMs = getCurrentPosition();
            playing = false;
            eventHandler.removeCallbacks(completionTask);
        }
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
    }

    @Override
    public void release() {
        released = true;
        stop();
        eventHandler.removeCallbacksAndMessages(null);
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public void reset() {
        stop();
        eventHandler.removeCallbacksAndMessages(null);
        dataSource = null;
        headers = null;
        durationMs = 0;
        positionMs = 0;
        renderingStarted = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (playing) {
            position += (long) ((SystemClock.uptimeMillis() - clockStart) * speed);
        }
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    /** A seek buffers the new position (at once, as nothing is decoded) and reports it like a player. */
    @Override
    public void seekTo(long msec) {
        if (!prepared) {
            return;
        }
        positionMs = durationMs > 0 ? Math.max(0, Math.min(msec, durationMs)) : Math.max(0, msec);
        clockStart = SystemClock.uptimeMillis();
        scheduleCompletion();
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && onInfoListener != null) {
                    onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_BUFFERING_START, 0);
                    onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_BUFFERING_END, 0);
                }
            }
        });
    }

    /**
     * Changes only the simulated clock: while playing it first folds the time elapsed at the old
     * speed into positionMs. The new speed then scales later elapsed time and the completion
     * delay, so 8000 ms left at speed 2 completes after 4000 ms.
     */
    public void setSpeed(float speed) {
        if (playing) {
            positionMs = getCurrentPosition();
            clockStart = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        scheduleCompletion();
    }

    private void scheduleCompletion() {
        eventHandler.removeCallbacks(completionTask);
        if (playing && durationMs > 0) {
            eventHandler.postDelayed(completionTask, (long) ((durationMs - positionMs) / speed));
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Keeps only leftVolume, drops rightVolume and changes no output, while ijkplayer passes
        // both levels to its native player.
        this.volume = leftVolume;
    }

    /** The level setVolume set (what the speaker would give out); the stand-in's own member, for tests. */
    public float getVolume() {
        return volume;
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return new ITrackInfo[0];
    }

    /**
     * Always -1, and selectTrack does nothing, whereas ijkplayer reports and switches the chosen
     * stream of each type.
     */
    public int getSelectedTrack(int trackType) {
        return -1;
    }

    public void selectTrack(int track) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }
}

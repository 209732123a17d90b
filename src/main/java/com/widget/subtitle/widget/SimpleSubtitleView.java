/*
 * Shows timed subtitles as HTML text and delegates timing to a SubtitleController. setSubtitlePath
 * tears down the controller's previous worker thread, starts a new one, and derives an MD5 key
 * from the subtitle info. It then serves the list from the controller's cache, or starts a URL or
 * file loader whose callback receives the key. Once the list is prepared, this view reschedules
 * message 2184 on the worker handler. Subtitle changes are shown through showSubtitle. Detaching
 * from the window runs the same teardown as the start of setSubtitlePath.
 */
package com.widget.subtitle.widget;

import subtitle.FileSubtitleLoader;
import subtitle.SubtitleController;
import subtitle.SubtitleLoadCallback;
import subtitle.SubtitleProvider;
import subtitle.SubtitleTickHandler;
import subtitle.UrlSubtitleLoader;
import subtitle2.Subtitle;
import app.subtitle.ui.SubInfo;
import app.transcode.ValueHolder;
import app.executor.TaskExecutor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rendara.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subtitle TextView
 *
 * @see SubtitleProvider
 * @see subtitle.SubtitleController
 */
@SuppressLint("AppCompatCustomView")
public class SimpleSubtitleView extends TextView implements SubtitleProvider, SubtitleProvider.OnSubtitleChangeListener, SubtitleProvider.OnSubtitlePreparedListener {
    /**
     * Owns the worker thread, handler, subtitle list, cache, player and listeners that this view
     * reads and resets directly.
     */
    public SubtitleController subtitleHelper;
    /**
     * True while backupBackground is set on the view, so the background is applied only when the
     * text goes from empty to non-empty.
     */
    public final AtomicBoolean backgroundApplied = new AtomicBoolean(false);
    public Drawable backupBackground;

    public SimpleSubtitleView(Context context) {
        super(context);
        init();
    }

    public SimpleSubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleSubtitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Registers this view as both listeners. The public setters replace these registrations, after
     * which onSubtitlePrepared and onSubtitleChange here are no longer called by the controller.
     */
    protected void init() {
        subtitleHelper = new SubtitleController();
        subtitleHelper.setOnSubtitlePreparedListener(this);
        subtitleHelper.setOnSubtitleChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        SubtitleController controller = subtitleHelper;
        HandlerThread handlerThread = controller.handlerThread;
        if (handlerThread != null) {
            handlerThread.quit();
            controller.handlerThread = null;
        }
        Handler handler = controller.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            controller.handler = null;
        }
        controller.subtitles = null;
        controller.currentSubtitle = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnSubtitleChangeListener(SubtitleProvider.OnSubtitleChangeListener listener) {
        subtitleHelper.setOnSubtitleChangeListener(listener);
    }

    @Override
    public void setOnSubtitlePreparedListener(SubtitleProvider.OnSubtitlePreparedListener listener) {
        subtitleHelper.setOnSubtitlePreparedListener(listener);
    }

    public void setSubtitlePath(SubInfo info) {
        SubtitleController controller = subtitleHelper;
        List<Subtitle> list = null;
        // 释放上一次的查找线程
        HandlerThread oldThread = controller.handlerThread;
        if (oldThread != null) {
            oldThread.quit();
            controller.handlerThread = null;
        }
        Handler oldHandler = controller.handler;
        if (oldHandler != null) {
            oldHandler.removeCallbacksAndMessages(null);
            controller.handler = null;
        }
        controller.subtitles = null;
        controller.currentSubtitle = null;
        (controller.handlerThread = new HandlerThread("SubtitleFindThread")).start();
        controller.handler = new Handler(controller.handlerThread.getLooper(), new SubtitleTickHandler(controller));

        // 由标题、语言和路径生成字幕的 MD5 键
        String key;
        // The key is the MD5 of the non-empty parts of title, language and path joined in that
        // order. For example, "A", "en" and "/s.srt" hash "Aen/s.srt". If all three are empty,
        // info.key keeps whatever it held before.
        if (info == null) {
            key = null;
        } else {
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(info.title)) {
                builder.append(info.title);
            }
            if (!TextUtils.isEmpty(info.language)) {
                builder.append(info.language);
            }
            if (!TextUtils.isEmpty(info.path)) {
                builder.append(info.path);
            }
            if (builder.length() > 0) {
                info.key = Utils.MD5(builder.toString());
            }
            key = info.key;
        }
        if (!TextUtils.isEmpty(key)) {
            String language = info.language;
            ValueHolder cache = controller.cache;
            // The cache is indexed by a second hash of the key. Its value is cast to a HashMap of
            // subtitle lists.
            String cacheKey = ValueHolder.md5(key);
            if (cacheKey != null) {
                list = (List<Subtitle>) ((HashMap) cache.value).get(cacheKey);
            }
            controller.subtitles = list;
            // On a cache hit, the prepared listener is called at once on this thread. An empty
            // cached list counts as a miss and is reloaded.
            if (list != null && !list.isEmpty()) {
                SubtitleProvider.OnSubtitlePreparedListener preparedListener = controller.preparedListener;
                if (preparedListener != null) {
                    preparedListener.onSubtitlePrepared(controller.subtitles);
                }
            } else {
                // 中文字幕行之间不加空格
                String separator = !TextUtils.isEmpty(language) && language.startsWith("zh") ? "" : " ";
                SubtitleLoadCallback callback = new SubtitleLoadCallback(controller, key);
                String path = info.path;
                if (!TextUtils.isEmpty(path)) {
                    // Any path starting with "http", including "https", is loaded as a URL, and
                    // anything else as a file. Both run on TaskExecutor. An empty path loads
                    // nothing.
                    if (path.startsWith("http")) {
                        UrlSubtitleLoader loader = new UrlSubtitleLoader(path, separator, info.title, info.language, callback);
                        TaskExecutor.getInstance().execute(loader);
                    } else {
                        FileSubtitleLoader loader = new FileSubtitleLoader(path, separator, info.title, info.language, callback);
                        TaskExecutor.getInstance().execute(loader);
                    }
                }
            }
        }
    }

    @Override
    public void onSubtitleChange(Subtitle subtitle) {
        showSubtitle(subtitle);
    }

    @Override
    public void onSubtitlePrepared(List<Subtitle> subtitles) {
        SubtitleController controller = subtitleHelper;
        // Only acts when a player is attached and the worker handler exists. Removing pending 2184
        // messages first means repeated calls collapse into one message sent 100 ms later.
        if (controller.player != null) {
            Handler handler = controller.handler;
            if (handler != null) {
                // 重新调度字幕线程上的 2184 消息
                handler.removeMessages(2184);
                controller.handler.sendEmptyMessageDelayed(2184, 100L);
            }
        }
    }

    private void showSubtitle(Subtitle subtitle) {
        // Empty or missing content clears the background and text and resets the flag. Non-empty
        // content restores the backup background once and renders the content as HTML.
        String text = subtitle == null ? "" : subtitle.content;
        if (TextUtils.isEmpty(text)) {
            setBackground(null);
            setText(text);
            backgroundApplied.set(false);
        } else {
            if (!backgroundApplied.get() && backupBackground != null) {
                setBackground(backupBackground);
                backgroundApplied.set(true);
            }
            setText(Html.fromHtml(subtitle.content));
        }
    }

    public void setBackupBackground(Drawable backupBackground) {
        this.backupBackground = backupBackground;
    }

    /**
     * Replaces the loaded subtitles; with none, the shown subtitle is cleared.
     */
    public void setSubtitles(List<Subtitle> subtitles) {
        // A non-empty list is stored without changing the text currently shown.
        subtitleHelper.subtitles = subtitles;
        if (subtitles == null || subtitles.isEmpty()) {
            showSubtitle(null);
        }
    }
}

/*
 * Backs an Rx source that, on subscribe, queries the VOD_SUB rows for one movie and episode and
 * chooses one row through pick and the fallbacks. It downloads that row's URL over HTTP into the
 * cache's subtitle folder and emits a SubInfo pointing at the saved file. Everything runs inside
 * subscribe, so the download happens on whatever scheduler the subscription uses, and I/O failures
 * are thrown and reach the subscriber as errors.
 */
package subtitles;

import android.content.Context;
import android.text.TextUtils;

import com.prinolix.db.datas.VodSub;
import com.vellanex.data.db.VodSubDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import app.subtitle.ui.SubInfo;
import app.transcode.ValueHolder;
import database.DbManager;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Picks the subtitle of one episode from the VOD_SUB rows of the movie and downloads it (with the session
 * headers) to the cache, then emits it as a SubInfo. The chosen language (SUB_LANG) wins, then the UI
 * language, then the default subtitle, then the first one. Without a subtitle nothing is emitted.
 */
public final class SubtitleSource implements ObservableOnSubscribe<SubInfo> {
    public final int episode;
    public final int movieId;
    public final Context context;
    public final String subLang;
    public final String language;
    public final Map<String, String> headers;

    public SubtitleSource(int episode, int movieId, Context context, String subLang, String language,
                          Map<String, String> headers) {
        this.episode = episode;
        this.movieId = movieId;
        this.context = context;
        this.subLang = subLang;
        this.language = language;
        this.headers = headers;
    }

    @Override
    public final void subscribe(ObservableEmitter<SubInfo> emitter) throws IOException {
        // Rows come ordered by Sort ascending, so "first" in the fallbacks below means lowest
        // Sort.
        List<VodSub> subs = DbManager.getInstance().local.daoSession.getVodSubDao().queryBuilder()
                .where(VodSubDao.Properties.VodId.eq(movieId), VodSubDao.Properties.AssociatedNo.eq(episode))
                .orderAsc(VodSubDao.Properties.Sort).list();
        // The explicit subtitle language is tried before the UI language; pick returns null for an
        // empty language, which moves on to the next rule.
        VodSub chosen = pick(subs, subLang);
        if (chosen == null) {
            chosen = pick(subs, language);
        }
        // The loop condition stops at the first default row.
        for (int i = 0; chosen == null && i < subs.size(); i++) {
            if (subs.get(i).isDef) {
                chosen = subs.get(i);
            }
        }
        if (chosen == null && !subs.isEmpty()) {
            chosen = subs.get(0);
        }
        // With no rows, or a chosen row without a URL, the source completes with no value; no
        // other row is tried.
        if (chosen == null || TextUtils.isEmpty(chosen.url)) {
            emitter.onComplete();
            return;
        }
        File dir = new File(context.getCacheDir(), "subtitle");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The file is named by the md5 of the URL, so downloading the same URL again overwrites
        // the same file.
        File file = new File(dir, ValueHolder.md5(chosen.url) + ".srt");
        HttpURLConnection conn = (HttpURLConnection) new URL(chosen.url).openConnection();
        // Headers must be set before getResponseCode, which opens the connection;
        // HttpURLConnection rejects them afterwards.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        // A status of 400 or above throws before the file is opened, so that case leaves no empty
        // file.
        if (conn.getResponseCode() >= 400) {
            throw new IOException("HTTP " + conn.getResponseCode() + " for " + chosen.url);
        }
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
        SubInfo info = new SubInfo();
        info.id = String.valueOf(chosen.subId);
        info.url = chosen.url;
        info.title = chosen.name;
        info.language = chosen.lang;
        info.path = file.getPath();
        // When the subscription is disposed, the file stays in the cache but nothing is emitted.
        if (!emitter.isDisposed()) {
            emitter.onNext(info);
            emitter.onComplete();
        }
    }

    /**
     * The match on lang is exact and case-sensitive, so "zh-TW" does not match "zh-tw"; the first
     * matching row in Sort order wins.
     */
    private static VodSub pick(List<VodSub> subs, String lang) {
        if (TextUtils.isEmpty(lang)) {
            return null;
        }
        for (VodSub sub : subs) {
            if (lang.equals(sub.lang)) {
                return sub;
            }
        }
        return null;
    }
}

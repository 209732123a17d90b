/*
 * Fetches a movie's details from the server, rebuilds its stored play URLs and subtitles in the
 * local database, and emits a MovieDetailInfo. subscribe first deletes the movie's existing
 * VODPlayUrl and VodSub rows, then sends a getVideoDetails request with vod_id written into the
 * shared VodFilterParams. From the reply it reads the descriptive fields, collects subtitles by
 * scanning the raw text for subtitle keys, stores one VODPlayUrl per valid play_url entry and
 * saves related movies. An empty reply, or one without play URLs, ends the stream with an error.
 */
package app.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vellanex.data.db.VODPlayUrlDao;
import com.vellanex.data.db.VodSubDao;
import com.rendara.utils.JsonHelper;
import com.rendara.utils.Utils;
import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.db.datas.VodSub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.action.ActionLauncher;
import database.DbDaos;
import database.DbManager;
import detail.MovieDetailInfo;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import org.greenrobot.greendao.query.QueryBuilder;
import app.state.VodFilterParams;
import app.dns.FocusEffects;

public final class VodDetailLoader implements ObservableOnSubscribe<MovieDetailInfo> {

    public final VodMovie movie;
    public final VodFilterParams params;
    public final Context context;

    public VodDetailLoader(VodMovie movie, VodFilterParams filterParams, Context context) {
        this.movie = movie;
        this.params = filterParams;
        this.context = context;
    }

    @Override
    public final void subscribe(ObservableEmitter<MovieDetailInfo> emitter) {
        DbManager dbMan = DbManager.getInstance();
        int vodId = movie.vodId;
        DbDaos daoSession = dbMan.local;
        QueryBuilder qb = daoSession.daoSession.getVODPlayUrlDao().queryBuilder();
        qb.where(VODPlayUrlDao.Properties.VodId.eq(vodId));
        List urlList = qb.list();
        DbDaos db = dbMan.local;
        // Old play URLs are removed before the request, so a failed request leaves this movie with
        // none stored.
        if (urlList != null && !urlList.isEmpty()) {
            db.daoSession.getVODPlayUrlDao().deleteInTx(urlList);
            db.daoSession.getVODPlayUrlDao().detachAll();
        }
        QueryBuilder subQb = db.daoSession.getVodSubDao().queryBuilder();
        subQb.where(VodSubDao.Properties.VodId.eq(vodId));
        // Deletes the subtitle rows with one SQL delete that leaves any cached VodSub objects in
        // place.
        subQb.buildDelete().executeDeleteWithoutDetachingEntities();
        db.daoSession.getVODPlayUrlDao().detachAll();
        VodFilterParams filterParams = this.params;
        // Writing vodId into the shared params object also changes it for any other holder of the
        // same VodFilterParams.
        filterParams.vodId = vodId;
        HashMap params = new HashMap();
        params.put("vod_id", filterParams.vodId);
        Context ctx = this.context;
        String response = FocusEffects.request(ctx, this.params, params, "getVideoDetails");
        // An empty or null reply is reported as an error with an empty message; onComplete is not
        // called on this path.
        if (TextUtils.isEmpty(response)) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable(""));
            }
        } else {
            String detailsPath = "/sdcard/vod_tags_details.txt";
            // Writes the raw reply to a fixed file on external storage before any parsing.
            Utils.saveFileContentForPath(detailsPath, response);
            JsonObject wrapper = JsonHelper.getAsObject(response);
            // The useful fields sit two levels down, under data and then data_map.
            JsonObject data = JsonHelper.getAsObject(JsonHelper.getAsObject(wrapper, "data"), "data_map");
            JsonArray playUrls = JsonHelper.getAsArray(data, "play_url");
            if (playUrls != null && !playUrls.isEmpty()) {
                MovieDetailInfo detailInfo = new MovieDetailInfo();
                String name = JsonHelper.getAsString(data, "name");
                detailInfo.title = name;
                detailInfo.titleExtra = JsonHelper.getAsString(data, "vod_sub");
                detailInfo.intro = JsonHelper.getAsString(data, "content");
                String pic = JsonHelper.getAsString(data, "vod_pic");
                detailInfo.imageUrl = pic;
                String picThumb = JsonHelper.getAsString(data, "vod_pic_thumb");
                detailInfo.coverUrl = picThumb;
                String director = JsonHelper.getAsString(data, "vod_director");
                detailInfo.director = director;
                String actor = JsonHelper.getAsString(data, "vod_actor");
                detailInfo.actors = actor;
                String year = JsonHelper.getAsString(data, "vod_year");
                detailInfo.year = year;
                String vodClass = JsonHelper.getAsString(data, "vod_class");
                String vodVersion = JsonHelper.getAsString(data, "vod_version");
                String duration = JsonHelper.getAsString(data, "vod_duration");
                detailInfo.duration = duration;
                String lang = JsonHelper.getAsString(data, "vod_lang");
                detailInfo.language = lang;
                String remarks = JsonHelper.getAsString(data, "vod_remarks");
                String state = JsonHelper.getAsString(data, "vod_state");
                // Stored rows use the id from the reply, not the requested vodId.
                int vodIdResponse = JsonHelper.getAsInt(data, "vod_id");
                // This is matched against the raw JSON text, not the parsed tree. Group 1 is the
                // whole key and group 2 is what follows "subtitles" and any underscores, so
                // "subtitles_en": gives key subtitles_en and language en, and "subtitles": gives
                // an empty language.
                String subPattern = "\"(subtitles_*(.*?))\":";
                Pattern subTagPat = Pattern.compile(subPattern);
                // Takes the letters between index_ and .srt in a subtitle URL, so a file ending in
                // index_tw.srt yields tw.
                String srtPattern = "index_([a-zA-Z]*)\\.srt";
                Pattern srtUrlPat = Pattern.compile(srtPattern);
                ArrayList subList = new ArrayList();
                ArrayList langList = new ArrayList();
                // Each "subtitles_<lang>" key holds a list, one usable entry per episode (setOrder)
                Matcher subMatcher = subTagPat.matcher(response);
                while (subMatcher.find()) {
                    String subGroupKey = subMatcher.group(subMatcher.groupCount() - 1);
                    String subGroup = subMatcher.group(subMatcher.groupCount());
                    JsonArray subUrls = JsonHelper.getAsArray(data, subGroupKey);
                    int size1 = subUrls == null ? 0 : subUrls.size();
                    if (size1 > 0) {
                        String subLangDes = LanguageNames.localizeLanguageCode(ctx, subGroup);
                        int k = 0;
                        while (k < size1) {
                            JsonObject subItem = subUrls.get(k).getAsJsonObject();
                            String sno = JsonHelper.getAsString(subItem, "setOrder");
                            String surl = JsonHelper.getAsString(subItem, "play_subtitle");
                            // Entries missing setOrder or play_subtitle are skipped; a setOrder
                            // that is not an integer makes parseInt throw.
                            if (TextUtils.isEmpty(sno) || TextUtils.isEmpty(surl)) {
                                k++;
                                continue;
                            }
                            VodSub vodSub1 = new VodSub();
                            vodSub1.associatedNo = Integer.parseInt(sno);
                            vodSub1.url = surl;
                            vodSub1.vodId = vodIdResponse;
                            // isDef marks subtitles whose key carried no language suffix.
                            vodSub1.isDef = TextUtils.isEmpty(subLangDes);
                            String entryLang = subLangDes;
                            if (TextUtils.isEmpty(entryLang)) {
                                // Without a language in the key, take it from the file name
                                Matcher srtMatcher = srtUrlPat.matcher(surl);
                                // If the file name does not match either, the entry keeps an empty
                                // language and adds nothing to langList.
                                if (srtMatcher.find()) {
                                    String langKey = srtMatcher.group(srtMatcher.groupCount());
                                    entryLang = LanguageNames.localizeLanguageCode(ctx, langKey);
                                    if (!langList.contains(entryLang)) {
                                        langList.add(entryLang);
                                    }
                                }
                            }
                            vodSub1.lang = entryLang;
                            subList.add(vodSub1);
                            vodSub1.toString();
                            k++;
                        }
                        // langList gathers distinct localized language names in first-seen order
                        // and becomes detailInfo.subtitles.
                        if (!TextUtils.isEmpty(subLangDes)) {
                            if (!langList.contains(subLangDes)) {
                                langList.add(subLangDes);
                            }
                        }
                    }
                }
                // A failed batch insert is ignored, so the detail is still emitted with the
                // subtitle languages even if no VodSub rows were saved.
                try {
                    db.daoSession.getVodSubDao().insertInTx(subList);
                    db.daoSession.getVODPlayUrlDao().detachAll();
                } catch (Exception ex) {
                }
                detailInfo.subtitles = langList;
                int size2 = playUrls.size();
                ArrayList videoUrlList = new ArrayList(size2);
                // urlIndex is the entry's position in the reply array, counted before any
                // skipping, so it can have gaps: if entry 1 lacks a title, the stored indices are
                // 0 and 2. PlayUrlLoader finds a URL by matching this index to the movie's
                // playPos.
                for (int m = 0; m < size2; m++) {
                    JsonObject urlObj = playUrls.get(m).getAsJsonObject();
                    String no = JsonHelper.getAsString(urlObj, "setOrder");
                    String title = JsonHelper.getAsString(urlObj, "title");
                    String url = JsonHelper.getAsString(urlObj, "play_url");
                    if (TextUtils.isEmpty(no) || TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) continue;
                    VODPlayUrl vodUrl = new VODPlayUrl();
                    vodUrl.url = url;
                    vodUrl.title = title;
                    vodUrl.urlIndex = m;
                    // Progress starts at zero; PlayUrlLoader fills in saved progress from the
                    // history database when the URL is played.
                    vodUrl.playProgress = 0;
                    vodUrl.playTotalProgress = 0;
                    vodUrl.vodId = vodIdResponse;
                    // order holds setOrder, the same number subtitle rows store as associatedNo;
                    // parseInt throws on a non-integer value.
                    vodUrl.order = Integer.parseInt(no);
                    videoUrlList.add(vodUrl);
                }
                db.daoSession.getVODPlayUrlDao().insertInTx(videoUrlList);
                db.daoSession.getVODPlayUrlDao().detachAll();
                videoUrlList.toString();
                // The episode count covers only the entries that passed the checks above, not the
                // full reply array.
                detailInfo.episodeCount = videoUrlList.size();
                detailInfo.playUrls = videoUrlList;
                JsonArray relVods = JsonHelper.getAsArray(data, "vod_rel_vod");
                int relSize = relVods == null ? 0 : relVods.size();
                List<VodMovie> relList = new ArrayList<>(relSize);
                for (int n = 0; n < relSize; n++) {
                    JsonElement relEl = relVods.get(n);
                    // Related movies are parsed with the request JSON last built on the shared
                    // params; null results are dropped before insertMovies stores the rest.
                    VodMovie rm = ActionLauncher.parseMovie(this.params.lastJson, relEl);
                    if (rm != null) {
                        relList.add(rm);
                    }
                }
                dbMan.insertMovies(relList);
                // onNext and onComplete are skipped once the subscriber has disposed, though the
                // database writes above have already happened.
                if (!emitter.isDisposed()) {
                    emitter.onNext(detailInfo);
                    emitter.onComplete();
                }
            } else {
                if (!emitter.isDisposed()) {
                    // A reply without play URLs is an error, even when it carries other details.
                    emitter.onError(new Throwable(""));
                }
            }
        }
    }
}

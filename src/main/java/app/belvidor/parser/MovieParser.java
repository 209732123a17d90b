/*
 * Parses one page of a kind's movie list. The first job is the kind's paging numbers: when the
 * total changes or an update is forced, they are recomputed and saved. The movies are then built,
 * with host-prefixed image URLs and titles translated from the local table. Titles missing from
 * the table are sent to the online translator in chunks of about 1500 characters. The movies are
 * inserted in one transaction, falling back to row-by-row inserts on failure. Results stay in
 * movies and needRefresh for the caller. parseTotalCount reads only the total from a response.
 */
package app.belvidor.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.googletranslationer.db.GoogleTranslationer;
import com.googletranslationer.db.cls.TranslationDBMgr;
import com.googletranslationer.db.datas.TranslationEntry;
import com.googletranslationer.db.utils.TransUtils;
import com.rendara.utils.MLog;
import com.luckyhk.tv.R;
import com.models.belvidor.datas.BELVIDORKind;
import com.models.belvidor.datas.BELVIDORMovie;

import java.util.ArrayList;
import java.util.Map;

import app.dns.FocusEffects;
import db.BelvidorDbHelper;
import db.BelvidorDbManager;
import language.LanguageUtils;
import androidx.collection.SimpleArrayMap;
import androidx.collection.ArrayMap;
import org.greenrobot.greendao.query.Query;

public final class MovieParser {
    /** The request's context and kind, kept while parsing; the caller clears them afterwards. */
    public Context context;
    public BELVIDORKind kind;
    public JsonParser parser = new JsonParser();
    /**
     * Null when the last call parsed nothing, otherwise the movies built from that response.
     */
    public ArrayList<BELVIDORMovie> movies;
    /**
     * True only when the total shrank and the cached page had to move back to the new last page.
     */
    public boolean needRefresh;

    public final void parseMovies(final Context context, final String movieListJson, BELVIDORKind kind, final boolean immediatelyUpdate) {
        this.context = context;
        this.kind = kind;

        // Reset first so results from an earlier call never leak into this one.
        movies = null;
        needRefresh = false;

        do {
            if ( TextUtils.isEmpty(movieListJson) ) {
                break ;
            }

            final JsonElement rootElement = parser.parse(movieListJson);
            final JsonObject jsonObject = ( rootElement != null && rootElement.isJsonObject() ) ? rootElement.getAsJsonObject() : null;
            if ( jsonObject == null ) {
                break ;
            }

            final BelvidorDbManager dbMgr = BelvidorDbManager.getInstance();

            do {

                final JsonObject jodata = FocusEffects.getObject(jsonObject, "data");

                final JsonArray lists = ( jodata == null ? null : FocusEffects.getArray(jodata, "list") );

                final int cnt = ( lists == null ? 0 : lists.size());
                MLog.d("c", String.format("VODMovieParser parse %d movies", cnt));

                // Missing totalCount reads as 0.
                final int newTotalCount = FocusEffects.getInt(jodata, "totalCount", 0);

                final int numOfPerPage, numOfPerRowMovie;
                // Kind -1 uses rows of 8 and pages of 96. Every other kind uses rows of 12 and
                // pages of 144.
                if ( kind.kid == -1 ) {
                    numOfPerPage = 12 * 8;
                    numOfPerRowMovie = 8;
                } else {
                    numOfPerPage = 12 * 12;
                    numOfPerRowMovie = 12;
                }

                if ( kind.totalMovieNum != newTotalCount || immediatelyUpdate ) {
                    // Both counts are ceiling divisions. With 300 movies in a non -1 kind,
                    // pageCount is 3 (2 full pages of 144 plus 12), rangeCount is 25 and
                    // cachePageMod is 12.
                    final int pageCount = newTotalCount / numOfPerPage + (newTotalCount % numOfPerPage == 0 ? 0 : 1);

                    int rangeCount = newTotalCount / numOfPerRowMovie + (newTotalCount % numOfPerRowMovie == 0 ? 0 : 1);

                    // An empty list or a forced update resets the UI position and restarts caching
                    // at page 1.
                    if (newTotalCount == 0 || immediatelyUpdate) {
                        kind.uiPageIndex = -1;
                        kind.cachePageIndex = 1;
                    } else if (newTotalCount < kind.totalMovieNum && kind.cachePageIndex >= pageCount) {
                        //总数减少，原movie_range_start超过范围上限
                        kind.uiPageIndex = rangeCount > 1 ? (rangeCount - 1) : -1;
                        // When the total shrinks below the cached page, both positions jump to the
                        // new last page. For example, if 500 movies drop to 300 with
                        // cachePageIndex 4, it becomes 3 and uiPageIndex becomes 24.
                        kind.cachePageIndex = pageCount;

                        needRefresh = true;
                    }

                    kind.cachePageMod = newTotalCount % numOfPerPage;//可以计算最后一页的item数量
                    kind.cachePageTotalNum = pageCount;//总页码
                    kind.uiPageTotalNum = rangeCount;//总range数量
                    kind.totalMovieNum = newTotalCount;//item总数
                    // The kind is saved and the kind cache reloaded before any movies are stored.
                    dbMgr.saveKind(kind);
                    dbMgr.refreshKinds();
                }

                final int pid = kind.pid;
                final int lid = kind.kid;
                JsonObject object;
                BELVIDORMovie cmovie;
                final ArrayList<StringBuilder> titleInChineseBuilders = new ArrayList<>(0);
                StringBuilder builderInChinese = new StringBuilder();
                final ArrayList<StringBuilder> lowerCharsBuilder = new ArrayList<>(0);
                StringBuilder builderWithLowerChars = new StringBuilder();

                final Query<TranslationEntry> query = TranslationDBMgr.Ins().getTranslationEntryQuery("", "");
                final String dstLang = LanguageUtils.getDstLang(context);
                // Capacity for every element, though elements that throw are skipped.
                movies = new ArrayList<>(cnt);
                // Maps each queued title, in queue order across both batches, to the position of
                // its movie in movies.
                final SparseIntArray recordTransIndices = new SparseIntArray();
                final String host = context.getString(R.string.cr_vod_host);
                int index = 0;
                for (int i = 0; i < cnt; ++i) {
                    try {
                        // A chunk is closed only once it has reached 1500 characters, so it can
                        // exceed that by the last title appended. The remainder is added after the
                        // loop.
                        if ( builderInChinese.length() >= 1500 ) {
                            titleInChineseBuilders.add(builderInChinese);
                            builderInChinese = new StringBuilder();
                        }

                        if ( builderWithLowerChars.length() >= 1500 ) {
                            lowerCharsBuilder.add(builderWithLowerChars);
                            builderWithLowerChars = new StringBuilder();
                        }

                        // Any exception for an element, such as one that is not an object, drops
                        // that movie and leaves the queues unchanged.
                        object = (JsonObject) lists.get(i);
                        cmovie = new BELVIDORMovie();
                        final String title = FocusEffects.getString(object,"title");
                        cmovie.title = title;

                        cmovie.mid = FocusEffects.getInt(object, "id", 0);

                        String img = FocusEffects.getString(object, "img");
                        if (!TextUtils.isEmpty(img)) {
                            // Relative image paths get the host prepended; the "http" prefix check
                            // also covers https URLs.
                            if (!img.startsWith("http")) {
                                img = String.format("%s%s", host, img);
                            }
                        }
                        cmovie.img = img;

                        cmovie.kid = lid;
                        cmovie.pid = pid;
                        cmovie.playPos = -1;

                        do {

                            query.setParameter(0, title);
                            query.setParameter(1, dstLang);
                            final TranslationEntry entry = query.unique();
                            // A table hit stores the translation and skips the queues entirely.
                            if (entry != null) {
                                final String translate = entry.getTranslationText();
                                cmovie.title = translate;
                                break;
                            }

                            if (TransUtils.isContainChinese(title)) {
                                builderInChinese.append(title);
                                builderInChinese.append("\n");
                                // movies.size() is taken before the add below, so it equals the
                                // position this movie is about to get.
                                recordTransIndices.put(index, movies.size());
                                ++index;
                            } else if ( TransUtils.isContainLowerCase(title) ) {
                                builderWithLowerChars.append(title);
                                builderWithLowerChars.append("\n");
                                recordTransIndices.put(index, movies.size());
                                ++index;
                            }

                        } while (false);

                        movies.add(cmovie);
                        MLog.d("c", cmovie.toString());

                    } catch (Exception e) {
                    }
                }

                // Nothing is translated or inserted when the list was empty or missing.
                if ( cnt > 0 ) {

                    if (builderInChinese.length() > 0) {
                        titleInChineseBuilders.add(builderInChinese);
                    }

                    if ( builderWithLowerChars.length() > 0 ) {
                        lowerCharsBuilder.add(builderWithLowerChars);
                    }

                    // index counts queued titles, so no network request is made when every title
                    // came from the table or needed none.
                    if (index > 0) {
                        final String defSrcLang = context.getString(R.string.google_translation_def_src_lang);
                        Map<String, String> value;
                        final SimpleArrayMap<String, String> result = new ArrayMap<>();

                        final GoogleTranslationer transInstance = GoogleTranslationer.Ins();

                        //chinese
                        int size = titleInChineseBuilders.size();
                        for (int i = 0; i < size; ++i) {

                            value = transInstance.translation(titleInChineseBuilders.get(i).toString(), defSrcLang, dstLang, "\n");

                            if (value == null) {
                                continue;
                            }

                            result.putAll((SimpleArrayMap<String, String>) value);
                        }

                        //lower chars
                        size = lowerCharsBuilder.size();
                        for (int i = 0; i < size; ++i) {

                            // Lowercase chunks pass an empty source language rather than the
                            // default one.
                            value = transInstance.translation(lowerCharsBuilder.get(i).toString(), "", dstLang, "\n");

                            if (value == null) {
                                continue;
                            }

                            result.putAll((SimpleArrayMap<String, String>) value);
                        }


                        // Each queued movie is matched by its original title. Duplicate titles
                        // therefore get the same translation, and a title missing from the result
                        // keeps its text.
                        for (int i = 0; i < index; ++i) {

                            final BELVIDORMovie findMovie = movies.get(recordTransIndices.get(i));

                            final String itemTitle = (String) result.getOrDefault(findMovie.title, null);
                            if ( itemTitle != null && !TextUtils.isEmpty(itemTitle) ) {
                                findMovie.title = itemTitle;
                            }
                        }
                    }

                    BelvidorDbHelper daoHolder = dbMgr.dbHelper;
                    try {
                        // If the batch insert throws, each movie is inserted on its own; rows that
                        // still fail are skipped so the rest are kept.
                        daoHolder.daoSession.getBELVIDORMovieDao().insertInTx(movies);
                    } catch (Exception e) {
                        e.printStackTrace();

                        final int length = movies.size();
                        BELVIDORMovie movie;
                        for (int i = 0; i < length; ++i) {
                            movie = movies.get(i);
                            MLog.d("a", "insertVodMovies " + movie);
                            try {
                                daoHolder.daoSession.getBELVIDORMovieDao().insert(movie);
                            } catch (Exception e2) {
                            }
                        }
                    }

                    dbMgr.refreshMovies();
                    dbMgr.refreshMovies();
                }

            } while (false);

        } while (false);
    }

    /**
     * Returns data.totalCount, or 0 when the response is empty, not an object, or lacks the field.
     */
    public final int parseTotalCount(String respondJson) {
        if ( TextUtils.isEmpty(respondJson) ) {
            return 0;
        }

        final JsonElement rootElement = parser.parse(respondJson);
        final JsonObject jsonObject = ( rootElement != null && rootElement.isJsonObject() ) ? rootElement.getAsJsonObject() : null;
        if ( jsonObject == null ) {
            return 0;
        }

        return FocusEffects.getInt(FocusEffects.getObject(jsonObject, "data"), "totalCount", 0);
    }
}

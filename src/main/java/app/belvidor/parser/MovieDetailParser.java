/*
 * Parses one movie's detail response and stores a detail record plus its play URLs. Title, area,
 * language, director and actor are each looked up in the local translation table. Misses are
 * joined into one newline-separated request, and the returned map overrides those fields by their
 * original text. The synopsis goes through the table and, on a miss, through its own single-text
 * request. Play URLs come either from a single "url" field or from the "vurl" array. Their count
 * also drives the episode range labels in groups of 40.
 */
package app.belvidor.parser;

import android.content.Context;
import android.text.TextUtils;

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
import com.models.belvidor.datas.BELVIDORMovie;
import com.models.belvidor.datas.BELVIDORMovieUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.dns.FocusEffects;
import db.BelvidorDbManager;
import detail.MovieDetailBuilder;
import language.LanguageUtils;
import org.greenrobot.greendao.query.Query;

public final class MovieDetailParser {
    /** The request's context, kept while parsing; the caller clears it afterwards. */
    public Context context;

    /**
     * Gson parser reused for every call on this instance.
     */
    public JsonParser parser = new JsonParser();

    public final void saveDetail(Context context, BELVIDORMovie vodMovie, String movieDetailJson) {
        // The context is stored before the empty-input check, so it is kept even when nothing is
        // parsed.
        this.context = context;
        if ( TextUtils.isEmpty(movieDetailJson) ) {
            return ;
        }

        final JsonElement rootElement = parser.parse(movieDetailJson);
        final JsonObject jsonObject = ( rootElement != null && rootElement.isJsonObject() ) ? rootElement.getAsJsonObject() : null;
        if ( jsonObject == null ) {
            return ;
        }

        final MovieDetailBuilder detailBuilder = new MovieDetailBuilder();

        // Runs once; each break skips to the end, so a response without data or detail saves
        // nothing.
        do {
            final JsonObject jodata = FocusEffects.getObject(jsonObject, "data");
            if ( jodata == null ) {
                break;
            }

            final JsonObject jodetail = FocusEffects.getObject(jodata, "detail");
            if ( jodetail == null ) {
                break;
            }

            final BelvidorDbManager dbMgr = BelvidorDbManager.getInstance();
            // One query is reused for every field. Parameter 0 is the source text and parameter 1
            // the target language, so both must be set again before each unique().
            final Query<TranslationEntry> querier = TranslationDBMgr.Ins().getTranslationEntryQuery("", "");
            final String dstLang = LanguageUtils.getDstLang(context);

            // Collects table misses as newline-separated lines, in the order title, area,
            // language, director, actor.
            final StringBuilder builder = new StringBuilder();

            String title = FocusEffects.getString(jodetail, "title");
            String language = FocusEffects.getString(jodetail, "language");
            String area = FocusEffects.getString(jodetail, "area");
            String director = FocusEffects.getString(jodetail, "director");
            final String rawContent = FocusEffects.getString(jodetail, "content");
            String actor = FocusEffects.getString(jodetail, "actor");

            TranslationEntry translationEntry = null;

            querier.setParameter(0, title);
            querier.setParameter(1, dstLang);
            translationEntry = querier.unique();
            if ( translationEntry == null ) {
                builder.append(title);
                builder.append("\n");
            } else {
                title = translationEntry.getTranslationText();
            }

            querier.setParameter(0, area);
            querier.setParameter(1, dstLang);
            translationEntry = querier.unique();
            if ( translationEntry == null ) {
                builder.append(area);
                builder.append("\n");
            } else {
                area = translationEntry.getTranslationText();
            }

            querier.setParameter(0, language);
            querier.setParameter(1, dstLang);
            translationEntry = querier.unique();
            if ( translationEntry == null ) {
                builder.append(language);
                builder.append("\n");
            } else {
                language = translationEntry.getTranslationText();
            }

            querier.setParameter(0, director);
            querier.setParameter(1, dstLang);
            translationEntry = querier.unique();
            if ( translationEntry == null ) {
                builder.append(director);
                builder.append("\n");
            } else {
                director = translationEntry.getTranslationText();
            }

            querier.setParameter(0, actor);
            querier.setParameter(1, dstLang);
            translationEntry = querier.unique();
            if ( translationEntry == null ) {
                builder.append(actor);
                builder.append("\n");
            } else {
                actor = translationEntry.getTranslationText();
            }

            // The synopsis is not added to builder. queryContent stays null on a table hit, so the
            // separate content request below is skipped.
            String queryContent = null;
            String saveContent = rawContent;
            querier.setParameter(0, rawContent);
            querier.setParameter(1, dstLang);
            translationEntry = querier.unique();
            if (translationEntry == null) {
                queryContent = rawContent;
            } else {
                saveContent = translationEntry.getTranslationText();
            }

            detailBuilder.title = title;
            detailBuilder.area = area;
            detailBuilder.language = language;
            detailBuilder.year = FocusEffects.getString(jodetail, "year");
            detailBuilder.director = director;
            detailBuilder.actor = actor;
            detailBuilder.content = saveContent;
            detailBuilder.imgUrl = FocusEffects.getString(jodetail, "img");
            // Duration is formatted from the integer "long" field, with 0 when it is absent.
            detailBuilder.duration = context.getString(R.string.detail_duration_fmt, FocusEffects.getInt(jodetail, "long", 0));

            final List<BELVIDORMovieUrl> vodUrls = new ArrayList<>();

            // A non-empty "url" means one playable link with index 0. Otherwise each "vurl"
            // element becomes a URL whose urlIndex is its array position.
            final String src = FocusEffects.getString(jodetail, "url");
            if (TextUtils.isEmpty(src)) {
                final JsonArray vurl = FocusEffects.getArray(jodetail, "vurl");
                final int vurlcnt = ( vurl == null ? 0 : vurl.size() );
                detailBuilder.playUrlNum = vurlcnt;
                for (int j = 0; j < vurlcnt; ++j) {
                    final JsonObject urlObject = vurl.get(j).getAsJsonObject();
                    final BELVIDORMovieUrl url = new BELVIDORMovieUrl();
                    url.url = FocusEffects.getString(urlObject, "url");
                    url.urlIndex = j;
                    // Every URL row carries the movie id, which ties it to the detail record.
                    url.mid = vodMovie.mid;
                    vodUrls.add(url);
                    MLog.d("a", url.toString());
                }
            } else {
                detailBuilder.playUrlNum = 1;
                final BELVIDORMovieUrl url = new BELVIDORMovieUrl();
                url.url = src;
                url.urlIndex = 0;
                url.mid = vodMovie.mid;
                vodUrls.add(url);
                MLog.d("a", url.toString());
            }

            //生成分集范围text数据
            final ArrayList<String> episodeRanges = new ArrayList<>();
            // Labels cover 40 episodes each. With 95 URLs, micro is 2 and range is 3, giving
            // "1-40", "41-80" and then "81-95". With 80 URLs only the first two labels appear, and
            // with 0 there are none.
            final int micro = detailBuilder.playUrlNum / 40;
            int range = ( detailBuilder.playUrlNum % 40 != 0 ? micro + 1 : micro );
            for (int i = 0 ; i < micro; ++i) {
                int start = i * 40;
                int end = start + 40;
                if (end > detailBuilder.playUrlNum) {
                    end = detailBuilder.playUrlNum;
                }
                episodeRanges.add(String.format("%d-%d", start + 1, end));
            }

            // range - micro is 0 or 1, so this adds at most the final partial label. Its end is
            // capped at playUrlNum.
            for (int i = 0; i < range - micro; ++i) {
                int start = micro * 40;
                int end = start + 40;
                if (end > detailBuilder.playUrlNum) {
                    end = detailBuilder.playUrlNum;
                }
                episodeRanges.add(String.format("%d-%d", start + 1, end));
            }

            final String defSrcLang = context.getString(R.string.google_translation_def_src_lang);
            final String defDstLang = context.getString(R.string.google_translation_def_dst_lang);

            Map<String, String> value = null;
            final GoogleTranslationer transInstance = GoogleTranslationer.Ins();

            if (builder.length() > 0) {
                final String input = builder.toString();
                // The batch is sent from the default source language if it contains any Chinese,
                // otherwise from the default target language.
                value = transInstance.translation(input, (TransUtils.isContainChinese(input) ? defSrcLang : defDstLang), dstLang, "\n");
                if (value != null) {
                    // Lookups use each field's current text as the key. A field already replaced
                    // from the local table therefore matches only if that translated text is
                    // itself a key. Two fields with identical text receive the same result.
                    String v = value.get(title);
                    if (!TextUtils.isEmpty(v)) {
                        detailBuilder.title = v;
                    }
                    v = value.get(actor);
                    if (!TextUtils.isEmpty(v)) {
                        detailBuilder.actor = v;
                    }
                    v = value.get(language);
                    if (!TextUtils.isEmpty(v)) {
                        detailBuilder.language = v;
                    }
                    v = value.get(area);
                    if (!TextUtils.isEmpty(v)) {
                        detailBuilder.area = v;
                    }
                    v = value.get(director);
                    if (!TextUtils.isEmpty(v)) {
                        detailBuilder.director = v;
                    }
                }
            }

            if (!TextUtils.isEmpty(queryContent)) {
                // Content is sent whole with an empty separator. The translator's answer is then
                // read from the key named by the single-line-key resource.
                value = transInstance.translation(queryContent, (TransUtils.isContainChinese(queryContent) ? defSrcLang : defDstLang), dstLang, "");

                if (value != null && !value.isEmpty()) {
                    final String result = value.get(context.getString(R.string.google_translation_single_line_key));
                    if (!TextUtils.isEmpty(result)) {
                        detailBuilder.content = result;
                    }
                }
            }

            detailBuilder.pageTitles = episodeRanges;
            // The detail is inserted first, then all URLs in one transaction.
            dbMgr.dbHelper.daoSession.getBELVIDORMovieDetailDao().insert(detailBuilder);
            dbMgr.dbHelper.daoSession.getBELVIDORMovieUrlDao().insertInTx(vodUrls);

        } while (false);
    }
}

/*
 * Fetches a recommended movie list through VodApi, parses each returned movie, tags it with
 * request JSON built for matching topics, saves the result through DbManager and signals an RxJava
 * emitter. Everything happens inside subscribe, which blocks on network and database work on
 * whatever scheduler the Observable is subscribed on. The fields are fixed by the constructor and
 * only read in subscribe. One VodFilterParams object is used both to build the list request and as
 * a template for the per-topic JSON stored on each movie.
 */
package vod.page;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import app.action.ActionLauncher;
import app.api.VodApi;
import database.DbManager;
import app.state.VodFilterParams;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendara.utils.JsonHelper;
import com.rendara.utils.ParcelableHelper;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.prinolix.db.datas.VodMovie;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载首页推荐标签的影片列表.
 */
public final class RecommendTagLoader implements io.reactivex.ObservableOnSubscribe {
    public final VodListRepository repository;
    public final Context context;
    /**
     * keys and values are paired by index into extra filters, and both stay null with the shown
     * constructor.
     */
    public final String[] keys;
    public final String[] values;
    public final int type;
    public final String tag;

    /**
     * Fixes the recommend type to 1 and the tag to an empty string, and leaves keys and values
     * null so that no extra filter pairs are applied.
     */
    public RecommendTagLoader(VodListRepository repo, Context context) {
        this.repository = repo;
        this.keys = null;
        this.values = null;
        this.type = 1;
        this.context = context;
        this.tag = "";
    }

    /**
     * Requests the recommend list, saves the parsed movies and notifies the emitter.
     * @param emitter 发送结果
     */
    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        // A fresh params object is built on every subscription, so repeated subscriptions never
        // share or carry over topicId or topicName changes.
        final VodFilterParams filterParams = new VodFilterParams();
        filterParams.method = "1-1-33";
        filterParams.uiPage = "VodHelper";
        filterParams.active = true;
        filterParams.recommendType = type;
        filterParams.sortType = 2;

        final String[] keys = this.keys;
        final String[] values = this.values;

        final int keysLen = keys == null ? 0 : keys.length;
        final int valuesLen = values == null ? 0 : values.length;
        // Only pairs up to the shorter array are applied, and a null array counts as length zero,
        // so keys of length 3 with values of length 2 apply two filters.
        final int minSize = Math.min(keysLen, valuesLen);
        for (int i = 0; i < minSize; ++i) {
            final String k = keys[i];
            final String v = values[i];
            filterParams.updateFilter(k, v, true);
        }
        // This blocking request runs on the subscribing thread, and its raw response is written to
        // a file before any parsing.
        final String response = VodApi.getVodList(context, filterParams);
        Utils.saveFileContentForPath(
                "/sdcard/vod_tags_" + tag + "_recommend.txt", response);
        if (!TextUtils.isEmpty(response)) {
            // It stays null when the tag check skips parsing, and then nothing is saved.
            List<VodMovie> resultMovies = null;
            if (!tag.equals(context.getString(R.string.kind_val_yy))
                    && !tag.equals(context.getString(R.string.kind_val_netflix))
                    && !tag.equals(context.getString(R.string.kind_val_dsn))) {
                // yy, netflix and dsn tags are not parsed
                if (!TextUtils.isEmpty(response)) {
                    final Resources resources = context.getResources();
                    // The ids and names are paired by index and the loop runs over the ids, so the
                    // names array must be at least as long or the loop throws.
                    final String[] ser_ids = resources.getStringArray(R.array.home_page_ex_kind_type_id_arr);
                    final String[] ser_names = resources.getStringArray(R.array.home_page_ex_kind_ser_name_arr);
                    filterParams.topicName = resources.getString(R.string.topic_ser_recommend);

                    // Maps each type id, and each of the three tag strings, to request JSON built
                    // with that entry's topicId, and is later looked up by movie.typeId and by the
                    // tag strings.
                    final androidx.collection.SimpleArrayMap realNameMap = new androidx.collection.ArrayMap<>();
                    for (int i = 0, len = ser_ids.length; i < len; ++i) {
                        filterParams.topicId = ser_names[i];
                        realNameMap.put(ser_ids[i], filterParams.buildRequestJson());
                    }

                    final String ser_lang = resources.getString(R.string.home_kind_tag_yy_vod_lang);
                    final String ser_netflix = resources.getString(R.string.home_kind_tag_netflix_class);
                    final String ser_dsn = resources.getString(R.string.home_kind_tag_dsn_class);
                    // topicId must be set before each buildRequestJson call so that each entry
                    // captures its own topic, and topicName still holds the recommend topic set
                    // above.
                    filterParams.topicId = resources.getString(R.string.kind_val_yy);
                    realNameMap.put(ser_lang, filterParams.buildRequestJson());
                    filterParams.topicId = resources.getString(R.string.kind_val_netflix);
                    realNameMap.put(ser_netflix, filterParams.buildRequestJson());
                    filterParams.topicId = resources.getString(R.string.kind_val_dsn);
                    realNameMap.put(ser_dsn, filterParams.buildRequestJson());

                    final JsonObject jsonRes = JsonHelper.getAsObject(response);
                    final JsonObject data = JsonHelper.getAsObject(jsonRes, "data");
                    final JsonArray movieList = JsonHelper.getAsArray(data, "data_list");
                    // A missing data object or data_list gives zero movies, which leaves an empty
                    // list that is still passed to save.
                    final int movieLen = movieList == null ? 0 : movieList.size();
                    resultMovies = new ArrayList(movieLen);
                    // 上一部影片的推荐id会传给下一次解析
                    String tid = null;
                    for (int i = 0; i < movieLen; ++i) {
                        final JsonObject movieObj = movieList.get(i).getAsJsonObject();
                        // A null result from parseMovie skips that entry without changing tid.
                        final VodMovie movie = ActionLauncher.parseMovie(tid, movieObj);
                        if (movie != null) {
                            final String lang = movie.lang;
                            if (!TextUtils.isEmpty(lang)) {
                                // Each matching tag adds a separate copy with queryKey set to that tag's
                                // request JSON, leaving the original's queryKey untouched. One movie can
                                // therefore appear up to four times.
                                if (lang.contains(ser_lang)) {
                                    // getOrDefault with null means a tag missing from the map
                                    // gives the copy a null queryKey.
                                    final String tagTid = (String)realNameMap.getOrDefault(ser_lang, null);
                                    final VodMovie tmpMovie = (VodMovie) ParcelableHelper.copy(movie);
                                    tmpMovie.queryKey = tagTid;
                                    resultMovies.add(tmpMovie);
                                }
                            }
                            final String className = movie.vClass;
                            if (!TextUtils.isEmpty(className)) {
                                if (className.contains(ser_netflix)) {
                                    final String tagTid = (String)realNameMap.getOrDefault(ser_netflix, null);
                                    final VodMovie tmpMovie = (VodMovie) ParcelableHelper.copy(movie);
                                    tmpMovie.queryKey = tagTid;
                                    resultMovies.add(tmpMovie);
                                }
                                if (className.contains(ser_dsn)) {
                                    final String tagTid = (String)realNameMap.getOrDefault(ser_dsn, null);
                                    final VodMovie tmpMovie = (VodMovie) ParcelableHelper.copy(movie);
                                    tmpMovie.queryKey = tagTid;
                                    resultMovies.add(tmpMovie);
                                }
                            }
                            // tid is taken from the entry for movie.typeId and is passed to the next
                            // parse even when it is null. The movie itself is added only when that
                            // entry is non-empty.
                            tid = (String)realNameMap.getOrDefault(movie.typeId, null);
                            if (!TextUtils.isEmpty(tid)) {
                                movie.queryKey = tid;
                                resultMovies.add(movie);
                            }

                            movie.toString();
                        }
                    }
                }
            }

            // The list holds only the tagged copies and the movies whose typeId had an entry.
            if (resultMovies != null) {
                DbManager.getInstance().save(resultMovies);
            }
            // True is emitted for any non-empty response, even when no movies were parsed; onComplete()
            // follows in both cases.
            if (!emitter.isDisposed()) {
                emitter.onNext(true);
            }
        }
        // onComplete is sent even for an empty response, where no onNext came first.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}

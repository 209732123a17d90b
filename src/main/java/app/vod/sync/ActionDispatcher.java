/*
 * Routes several unrelated RxJava and UI callbacks through one class, choosing the job by kind and
 * reading its input from payload. As a Function it stamps and saves the movie being played before
 * passing the play URL on. As an ObservableOnSubscribe it either republishes an Android TV
 * preview-program channel of recommended movies from the local database, with poster files cached
 * on disk, or turns a list of strings into ad items. As a Consumer it feeds a kind list or a
 * network-state change to a screen, and as an item key listener it forwards keys to the live
 * screen; no state is kept beyond the two final fields.
 */
package app.vod.sync;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.rendara.utils.HostUtil;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.models.vod.fragments.DetailsPageEx;
import com.renbevia.MainActivity;
import com.renbevia.live.LiveAct;
import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodMovie;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.ad.AdItem;
import database.DbDaos;
import database.DbManager;
import app.db.holder.DbDaosHolder;
import app.dialog.ChangeAccountDialog;
import app.handlers.MoviesKindFragment;
import app.movies.KindAdapter;
import app.res.ResourceHelper;
import app.state.VodFilterParams;
import listener.ItemKeyListener;
import app.util.FilePaths;
import vod.page.VodListRepository;

/**
 * One callback object serves several unrelated jobs. kind picks the branch in subscribe() and accept(),
 * and payload must have the type that branch casts it to: DetailsPageEx in apply, a Context or a
 * List of strings in subscribe(), MoviesKindFragment or MainActivity in accept, and LiveAct in onItemKey.
 * A mismatched pair fails with ClassCastException.
 */
public final class ActionDispatcher implements io.reactivex.ObservableOnSubscribe, io.reactivex.functions.Function, io.reactivex.functions.Consumer, ChangeAccountDialog.ResultListener, ItemKeyListener {
    /**
     * Selects the branch: 0 runs the channel refresh in subscribe() and any other value the ad
     * list; 2 feeds the kind fragment in accept() and any other value the network callback.
     * apply() and onItemKey() ignore it.
     */
    public final int kind;
    /**
     * Input for the chosen branch, cast on each call rather than at construction, so a wrong type
     * only fails when the callback runs.
     */
    public final Object payload;

    public ActionDispatcher(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    /**
     * Side effect of a play-URL lookup: stamps the details page's movie with the current time as
     * lastPlayTime, writes it with insertOrReplace, then detaches it from the DAO session so the
     * session's identity cache no longer hands back this instance. The URL is returned unchanged,
     * so the stream downstream still receives it.
     */
    @Override
    public final Object apply(Object obj) {
        DetailsPageEx detailsPageEx = (DetailsPageEx) this.payload;
        VODPlayUrl url = (VODPlayUrl) obj;
        // Fails with NullPointerException here if the payload is null.
        detailsPageEx.getClass();
        DbManager dbManager = DbManager.getInstance();
        VodMovie vodMovie = detailsPageEx.vodMovie;
        dbManager.getClass();
        vodMovie.lastPlayTime = System.currentTimeMillis();
        DbDaos dbDaos = dbManager.daos;
        dbDaos.daoSession.getVodMovieDao().insertOrReplace(vodMovie);
        dbDaos.daoSession.getVodMovieDao().detach(vodMovie);
        return url;
    }

    /**
     * For kind 0 the stream only completes and never emits; for other kinds it emits exactly one
     * list and then completes, unless the emitter was already disposed.
     */
    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        int i = this.kind;
        Object obj = this.payload;
        switch (i) {
            case 0:
                Context context = (Context) obj;
                // Upper bound on the number of movies kept, and so on the programs published to
                // the channel.
                int count = context.getResources().getInteger(R.integer.google_tv_channel_vod_hot_recommend_count);
                VodListRepository.getInstance().getClass();
                VodFilterParams vodFilterParams = new VodFilterParams();
                // One filter object is reused for every topic; only topicId changes between
                // queries.
                vodFilterParams.method = "1-1-33";
                vodFilterParams.uiPage = "VodHelper";
                vodFilterParams.active = true;
                vodFilterParams.topicName = context.getString(R.string.topic_ser_recommend);
                DbManager dbManager = DbManager.getInstance();
                String[] topicIds = context.getResources().getStringArray(R.array.home_page_ex_kind_ser_name_arr);
                ArrayList movies = new ArrayList(count);
                // Results are appended in topic order, so when the trimming below cuts the list to
                // count, movies from earlier topics are kept and those from later topics are
                // dropped first.
                for (String topicId : topicIds) {
                    vodFilterParams.topicId = topicId;
                    List<VodMovie> queryMovies = dbManager.queryMovies(0, 10, vodFilterParams.buildRequestJson());
                    movies.addAll(queryMovies);
                }
                while (movies.size() > count) {
                    movies.remove(movies.size() - 1);
                }
                int size = movies.size();
                // With no movies, the stored list, the channel and the poster folder are left
                // untouched and the stream just completes.
                if (size > 0) {
                    // Lazily creates the shared holder with a double-checked lock on the class.
                    if (DbDaosHolder.instance == null) {
                        synchronized (DbDaosHolder.class) {
                            if (DbDaosHolder.instance == null) {
                                DbDaosHolder.instance = new DbDaosHolder();
                            }
                        }
                    }
                    DbDaosHolder dbDaosHolder = DbDaosHolder.instance;
                    // The holder's movie table is replaced wholesale by the new list; detachAll
                    // drops cached entities so objects for the deleted rows are not handed back.
                    dbDaosHolder.daos.daoSession.getVodMovieDao().deleteAll();
                    dbDaosHolder.daos.daoSession.getVodMovieDao().detachAll();
                    DbDaos dbDaos = dbDaosHolder.daos;
                    // Inserts the batch in one transaction first; if that throws, each movie is
                    // inserted on its own and single failures are skipped, so one bad row doesn't
                    // lose the rest.
                    try {
                        dbDaos.daoSession.getVodMovieDao().insertInTx(movies);
                    } catch (Exception e) {
                        int size2 = movies.size();
                        for (int i2 = 0; i2 < size2; i2++) {
                            VodMovie vodMovie = (VodMovie) movies.get(i2);
                            try {
                                dbDaos.daoSession.getVodMovieDao().insert(vodMovie);
                            } catch (Exception e2) {
                            }
                        }
                    }
                    dbDaosHolder.daos.daoSession.getVodMovieDao().detachAll();
                    String channelKey = context.getString(R.string.google_tv_channel_vod_hot_recommend_id);
                    long channelId = ResourceHelper.findChannelId(context, channelKey);
                    // A channel id of -1 skips all publishing and poster work.
                    if (-1 != channelId) {
                        if (-1 != channelId) {
                            String channelIdText = String.valueOf(channelId);
                            ContentResolver contentResolver = context.getContentResolver();
                            // Queries every preview program and filters by channel in code,
                            // comparing the channel_id column as text with the id's decimal
                            // string.
                            Cursor query = contentResolver.query(TvContract.PreviewPrograms.CONTENT_URI, new String[]{"_id", "channel_id"}, null, null, null);
                            if (query != null) {
                                // Remove the programs already published on this channel; any failure ends the cleanup
                                try {
                                    while (query.moveToNext()) {
                                        long programId = query.getLong(query.getColumnIndexOrThrow("_id"));
                                        if (query.getString(query.getColumnIndexOrThrow("channel_id")).equals(channelIdText)) {
                                            contentResolver.delete(ContentUris.withAppendedId(TvContract.PreviewPrograms.CONTENT_URI, programId), null, null);
                                        }
                                    }
                                } catch (Exception unused) {
                                } finally {
                                    query.close();
                                }
                            }
                        }
                        // Posters are kept in a folder named after the channel key under the app
                        // root path. If the folder can't be created, the stream completes at once,
                        // after the old programs were removed but before any new ones are
                        // inserted.
                        File posterDir = new File(Utils.getRootPath(context), channelKey);
                        File[] oldFiles;
                        if (posterDir.exists()) {
                            oldFiles = posterDir.listFiles();
                        } else if (posterDir.mkdirs()) {
                            oldFiles = new File[0];
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onComplete();
                            }
                            return;
                        }
                        String dirPath = posterDir.getAbsolutePath();
                        ArrayList programs = new ArrayList(size);
                        StringBuilder sb = new StringBuilder();
                        // local poster path -> remote poster url
                        HashMap posterSources = new HashMap();
                        // The poster path is the folder plus movieId plus the URL's text from its
                        // last dot: movie 42 with poster /img/a.png gives dir/42.png, and a URL
                        // with no dot gives dir/42.jpg. The download source is the current data
                        // host followed by the URL.
                        for (int i3 = 0; i3 < size; i3++) {
                            VodMovie movie = (VodMovie) movies.get(i3);
                            int movieId = movie.movieId;
                            String posterUrl = movie.posterUrl;
                            String posterPath = null;
                            if (!TextUtils.isEmpty(posterUrl)) {
                                sb.append(dirPath);
                                sb.append(File.separator);
                                sb.append(movieId);
                                int lastIndexOf = posterUrl.lastIndexOf(".");
                                if (lastIndexOf < 0) {
                                    sb.append(".jpg");
                                } else {
                                    sb.append(posterUrl.substring(lastIndexOf));
                                }
                                posterPath = sb.toString();
                                posterSources.put(posterPath, HostUtil.Ins().getCurDataHost() + posterUrl);
                            }
                            String title = movie.title;
                            String description = movie.description;
                            String intentUri = context.getString(R.string.google_tv_channel_intent_uri_fmt, channelKey, String.valueOf(movieId));
                            // Movies without a poster URL are published with a null
                            // poster_art_uri.
                            Uri posterUri = !TextUtils.isEmpty(posterPath) ? Uri.fromFile(new File(posterPath)) : null;
                            ContentValues values = new ContentValues();
                            values.put("channel_id", channelId);
                            values.put("type", (Integer) 0);
                            values.put("title", title);
                            values.put("short_description", description);
                            values.put("poster_art_uri", posterUri == null ? null : posterUri.toString());
                            Uri intentLink = Uri.parse(intentUri);
                            values.put("intent_uri", intentLink == null ? null : intentLink.toString());
                            values.put("poster_art_aspect_ratio", (Integer) 5);
                            programs.add(values);
                            // The builder is shared by every movie, so it is emptied at the end of
                            // each pass.
                            sb.setLength(0);
                        }
                        ContentResolver resolver = context.getContentResolver();
                        int size3 = programs.size();
                        for (int i5 = 0; i5 < size3; i5++) {
                            resolver.insert(TvContract.PreviewPrograms.CONTENT_URI, (ContentValues) programs.get(i5));
                        }
                        // Reconciles the folder with the new posters: a non-empty file at a wanted
                        // path is kept and not fetched again, while an empty one stays in the map
                        // to be replaced. Any other file whose name doesn't contain the channel
                        // key is deleted. Downloads only run when listFiles returned an array.
                        if (oldFiles != null) {
                            for (int i6 = 0; i6 < oldFiles.length; i6++) {
                                File oldFile = oldFiles[i6];
                                String name = oldFile.getName();
                                if (posterSources.containsKey(oldFile.getAbsolutePath())) {
                                    if (oldFile.length() > 0) {
                                        posterSources.remove(oldFile.getAbsolutePath());
                                    }
                                } else if (!name.contains(channelKey)) {
                                    oldFile.delete();
                                }
                            }
                            // Each missing poster is saved under a temp name built from its path
                            // and one shared timestamp. It is renamed onto the poster path only
                            // when saveNetToDisk reports success, so a failed download doesn't
                            // replace that path.
                            Iterator it = posterSources.keySet().iterator();
                            String stamp = String.valueOf(System.currentTimeMillis());
                            while (it.hasNext()) {
                                String path = (String) it.next();
                                File tempFile = new File(FilePaths.tempName(path, stamp));
                                if (Utils.saveNetToDisk((String) posterSources.get(path), tempFile, AppSession.getInstance().buildClient(context, false))) {
                                    tempFile.renameTo(new File(path));
                                    tempFile.setReadable(true);
                                }
                            }
                        }
                    } else if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                }
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
                return;
            default:
                // A null or empty list still yields one AdItem with a fixed placeholder address,
                // so subscribers always get a non-empty list; the capacity is at least 1 for the
                // same reason.
                List list = (List) obj;
                ArrayList arrayList3 = new ArrayList(Math.max(list == null ? 0 : list.size(), 1));
                int size4 = list == null ? 0 : list.size();
                for (int i7 = 0; i7 < size4; i7++) {
                    arrayList3.add(new AdItem((String) list.get(i7)));
                }
                if (arrayList3.isEmpty()) {
                    arrayList3.add(new AdItem("http://www.ad.com"));
                }
                if (!emitter.isDisposed()) {
                    emitter.onNext(arrayList3);
                    emitter.onComplete();
                    return;
                }
                return;
        }
    }

    /**
     * Kind 2 passes the received list to the fragment's first-row adapter and does nothing while
     * that adapter is null. Every other kind treats the value as a Boolean network state for
     * MainActivity.onNetChanged.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 2:
                MoviesKindFragment moviesKindFragment = (MoviesKindFragment) this.payload;
                KindAdapter kindAdapter = moviesKindFragment.row1Adapter;
                if (kindAdapter != null) {
                    kindAdapter.loadDatas((List) obj);
                    return;
                }
                return;
            default:
                MainActivity.onNetChanged((MainActivity) this.payload, (Boolean) obj);
                return;
        }
    }

    /**
     * Passes only the two int arguments to LiveAct.handleListKey; the view and the KeyEvent are
     * dropped.
     */
    @Override
    public final void onItemKey(View view, int i, KeyEvent keyEvent, int i2) {
        LiveAct.handleListKey((LiveAct) this.payload, i, i2);
    }
}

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
    public final int kind;
    public final Object payload;

    public ActionDispatcher(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    /**
     * Stamps the movie's last play time and passes the url through unchanged. insertOrReplace
     * writes the row whether or not it exists, and detach then drops the entity from the session
     * cache so later queries reload it from the table.
     */
    @Override
    public final Object apply(Object obj) {
        DetailsPageEx detailsPageEx = (DetailsPageEx) this.payload;
        VODPlayUrl url = (VODPlayUrl) obj;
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

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        int i = this.kind;
        Object obj = this.payload;
        switch (i) {
            // Rebuilds the hot recommend channel: collect the movies, store them in the holder's
            // table, republish them as channel programs, then sync the poster files.
            case 0:
                Context context = (Context) obj;
                int integer = context.getResources().getInteger(R.integer.google_tv_channel_vod_hot_recommend_count);
                VodListRepository.getInstance().getClass();
                VodFilterParams vodFilterParams = new VodFilterParams();
                vodFilterParams.method = "1-1-33";
                vodFilterParams.uiPage = "VodHelper";
                vodFilterParams.active = true;
                vodFilterParams.topicName = context.getString(R.string.topic_ser_recommend);
                DbManager dbManager = DbManager.getInstance();
                String[] stringArray = context.getResources().getStringArray(R.array.home_page_ex_kind_ser_name_arr);
                ArrayList arrayList = new ArrayList(integer);
                // Each topic id adds up to 10 movies in array order. Duplicates across topics are
                // kept.
                for (String str : stringArray) {
                    vodFilterParams.topicId = str;
                    List<VodMovie> queryMovies = dbManager.queryMovies(0, 10, vodFilterParams.buildRequestJson());
                    queryMovies.size();
                    arrayList.addAll(queryMovies);
                }
                arrayList.size();
                // Trims from the tail, so earlier topics win. For example, 3 topics giving 30
                // movies with a count of 12 keep the first 12.
                while (arrayList.size() > integer) {
                    arrayList.remove(arrayList.size() - 1);
                }
                int size = arrayList.size();
                // With no movies, nothing is cleared or published.
                if (size > 0) {
                    if (DbDaosHolder.instance == null) {
                        synchronized (DbDaosHolder.class) {
                            if (DbDaosHolder.instance == null) {
                                DbDaosHolder.instance = new DbDaosHolder();
                            }
                        }
                    }
                    DbDaosHolder dbDaosHolder = DbDaosHolder.instance;
                    // deleteAll leaves entities in the session cache, so detachAll follows to keep
                    // stale objects from coming back after the table is emptied.
                    dbDaosHolder.daos.daoSession.getVodMovieDao().deleteAll();
                    dbDaosHolder.daos.daoSession.getVodMovieDao().detachAll();
                    DbDaos dbDaos = dbDaosHolder.daos;
                    try {
                        dbDaos.daoSession.getVodMovieDao().insertInTx(arrayList);
                    } catch (Exception e) {
                        int size2 = arrayList.size();
                        for (int i2 = 0; i2 < size2; i2++) {
                            VodMovie vodMovie = (VodMovie) arrayList.get(i2);
                            try {
                                dbDaos.daoSession.getVodMovieDao().insert(vodMovie);
                            } catch (Exception e2) {
                            }
                        }
                    }
                    // Detached again so the session cache doesn't hold on to the inserted list.
                    dbDaosHolder.daos.daoSession.getVodMovieDao().detachAll();
                    String string = context.getString(R.string.google_tv_channel_vod_hot_recommend_id);
                    long findChannelId = ResourceHelper.findChannelId(context, string);
                    // -1 means no channel exists for this id. The stream is then completed and
                    // nothing is published.
                    if (-1 != findChannelId) {
                        if (-1 != findChannelId) {
                            String channelIdText = String.valueOf(findChannelId);
                            ContentResolver contentResolver = context.getContentResolver();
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
                        // Posters live in a folder named after the channel id string under the
                        // root path. An existing folder has its files listed for cleanup, and a
                        // newly made one has nothing to clean. If the folder can't be created, the
                        // stream completes without publishing any programs.
                        File file = new File(Utils.getRootPath(context), string);
                        File[] listFiles;
                        if (file.exists()) {
                            listFiles = file.listFiles();
                        } else if (file.mkdirs()) {
                            listFiles = new File[0];
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onComplete();
                            }
                            return;
                        }
                        String absolutePath = file.getAbsolutePath();
                        ArrayList arrayList2 = new ArrayList(size);
                        StringBuilder sb = new StringBuilder();
                        // local poster path -> remote poster url
                        HashMap hashMap = new HashMap();
                        for (int i3 = 0; i3 < size; i3++) {
                            VodMovie vodMovie2 = (VodMovie) arrayList.get(i3);
                            int i4 = vodMovie2.movieId;
                            String str2 = vodMovie2.posterUrl;
                            String str3 = null;
                            if (!TextUtils.isEmpty(str2)) {
                                // The local name is the movie id plus whatever follows the last
                                // dot of posterUrl, or .jpg when there is no dot. For example,
                                // movie 42 with "/p/a.png" gives <dir>/42.png. The remote address
                                // is the current data host plus posterUrl.
                                sb.append(absolutePath);
                                sb.append(File.separator);
                                sb.append(i4);
                                int lastIndexOf = str2.lastIndexOf(".");
                                if (lastIndexOf < 0) {
                                    sb.append(".jpg");
                                } else {
                                    sb.append(str2.substring(lastIndexOf));
                                }
                                str3 = sb.toString();
                                hashMap.put(str3, HostUtil.Ins().getCurDataHost() + str2);
                            }
                            String title = vodMovie2.title;
                            String description = vodMovie2.description;
                            String intentUri = context.getString(R.string.google_tv_channel_intent_uri_fmt, string, String.valueOf(i4));
                            // Programs point at the local file path, so a poster shows once its
                            // download lands there.
                            Uri parse = !TextUtils.isEmpty(str3) ? Uri.fromFile(new File(str3)) : null;
                            ContentValues builder = new ContentValues();
                            Long valueOf = Long.valueOf(findChannelId);
                            builder.put("channel_id", valueOf);
                            builder.put("type", (Integer) 0);
                            builder.put("title", title);
                            builder.put("short_description", description);
                            builder.put("poster_art_uri", parse == null ? null : parse.toString());
                            Uri parse2 = Uri.parse(intentUri);
                            builder.put("intent_uri", parse2 == null ? null : parse2.toString());
                            builder.put("poster_art_aspect_ratio", (Integer) 5);
                            arrayList2.add(builder);
                            // The builder is shared across movies, and resetting it keeps one path
                            // from running into the next.
                            sb.setLength(0);
                        }
                        ContentResolver contentResolver2 = context.getContentResolver();
                        int size3 = arrayList2.size();
                        // Programs are inserted before any poster is fetched.
                        for (int i5 = 0; i5 < size3; i5++) {
                            contentResolver2.insert(TvContract.PreviewPrograms.CONTENT_URI, (ContentValues) arrayList2.get(i5));
                        }
                        if (listFiles != null) {
                            for (int i6 = 0; i6 < listFiles.length; i6++) {
                                File file2 = listFiles[i6];
                                String name = file2.getName();
                                // A wanted poster with content is kept and dropped from the map.
                                // An empty one stays in the map so it is fetched again. Unwanted
                                // files are deleted unless their name contains the channel id
                                // string.
                                if (hashMap.containsKey(file2.getAbsolutePath())) {
                                    if (file2.length() > 0) {
                                        hashMap.remove(file2.getAbsolutePath());
                                    }
                                } else if (!name.contains(string)) {
                                    file2.delete();
                                }
                            }
                            Iterator it = hashMap.keySet().iterator();
                            // One timestamp serves the whole batch. Each download goes to a temp
                            // name and is renamed to the final path only on success, so a partial
                            // file never sits under the name a program points at.
                            String valueOf2 = String.valueOf(System.currentTimeMillis());
                            while (it.hasNext()) {
                                String str4 = (String) it.next();
                                File file3 = new File(FilePaths.tempName(str4, valueOf2));
                                if (Utils.saveNetToDisk((String) hashMap.get(str4), file3, AppSession.getInstance().buildClient(context, false))) {
                                    file3.renameTo(new File(str4));
                                    file3.setReadable(true);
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
            // Wraps each string of the list in an AdItem, treating a null list as empty. Capacity
            // is at least 1 because an empty result is replaced by one placeholder item, so a
            // subscriber never receives an empty list.
            default:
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

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 2:
                MoviesKindFragment moviesKindFragment = (MoviesKindFragment) this.payload;
                KindAdapter kindAdapter = moviesKindFragment.row1Adapter;
                // The list is dropped if the fragment hasn't built its row adapter yet.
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
     * Forwards every key event regardless of kind, so payload must be a LiveAct.
     */
    @Override
    public final void onItemKey(View view, int i, KeyEvent keyEvent, int i2) {
        LiveAct.handleListKey((LiveAct) this.payload, i, i2);
    }
}

/*
 * Runs one of four small jobs, chosen by kind, either as an RxJava source or as an Action. As a
 * source, it either emits an area filter list that pairs raw area codes with their translated
 * labels, or it deletes a movie from the favorites or history store and emits TRUE. As an Action,
 * it either cancels a load on an AppSession by key or writes text into a VoiceDialog's text view.
 * Source and item are cast according to kind, so a pair that does not match kind throws
 * ClassCastException.
 */
package app.vod.sync;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.luckyhk.tv.R;
import com.models.vod.datas.VodKindEx;
import com.models.vod.fragments.DalreTixMoviesPageEx;
import com.prinolix.db.datas.VodKind;

import java.util.ArrayList;

import app.voice.VoiceDialog;
import database.DbManager;

/**
 * Kind means different things per entry point. In subscribe(), 1 builds the area list and anything else
 * deletes a movie. In run(), 0 cancels a load and anything else sets dialog text.
 */
public final class AreaListOrDeleteTask implements io.reactivex.functions.Action, io.reactivex.ObservableOnSubscribe {

    public final Object source;
    public final int kind;
    public final Object item;
    public AreaListOrDeleteTask(final Object source,final Object item,int kind){
        this.kind=kind;
        this.source=source;
        this.item=item;
    }

    @Override
    public final void subscribe(final io.reactivex.ObservableEmitter emitter){
        switch(kind){
            case 1:
                final Context context=(Context)source;
                Resources resources = context.getResources();
                final VodKind vodKind=(VodKind)item;

                ArrayList<VodKindEx> list = new ArrayList<VodKindEx>();
                // The list always starts with the localized "all" entry, which has an empty value
                // and type 0; real areas use type 2.
                list.add(new VodKindEx(resources.getString(R.string.all), "area", "", 0));

                String arr[] = null;
                String tranArr[] = null;
                String temp = "";
                // A null or empty area string, or areaTran string, leaves its array null, and then
                // only the "all" entry is emitted.
                if (TextUtils.isEmpty(vodKind.area)) {
                    temp = "";
                } else {
                    temp = vodKind.area;
                }
                if (TextUtils.isEmpty(temp)) {
                    arr = null;
                } else {
                    arr = temp.split(",");
                }
                temp = "";
                if (TextUtils.isEmpty(vodKind.areaTran)) {
                    temp = "";
                } else {
                    temp = vodKind.areaTran;
                }
                if (TextUtils.isEmpty(temp)) {
                    tranArr = null;
                } else {
                    tranArr = temp.split(",");
                }
                // Codes and labels are paired by index, stopping at the shorter array. For
                // example, area "a,b,c" with areaTran "X,Y" gives entries (X,a) and (Y,b), and c
                // is dropped.
                if (arr != null && tranArr != null) {
                    int end = Math.min(arr.length, tranArr.length);
                    for (int i = 0; i < end; ++i) {
                        list.add(new VodKindEx(tranArr[i], "area", arr[i], 2));
                    }
                }


                emitter.onNext(list);
                emitter.onComplete();
                break;
            default:
                final DalreTixMoviesPageEx fav=(DalreTixMoviesPageEx)source;
                final com.prinolix.db.datas.VodMovie movie=(com.prinolix.db.datas.VodMovie)item;
                // The favorite flag on the page picks the store: favorites when it is set, history
                // otherwise.
                if (fav.favorite) {
                    com.vellanex.data.db.VodMovieDao vodMovieDao2 = DbManager.getInstance().favorites.daoSession.getVodMovieDao();
                    vodMovieDao2.delete(movie);
                    com.vellanex.data.db.VodMovieDao vodMovieDao3 = DbManager.getInstance().favorites.daoSession.getVodMovieDao();
                    vodMovieDao3.detach(movie);
                } else {
                    com.vellanex.data.db.VodMovieDao vodMovieDao4 = DbManager.getInstance().history.daoSession.getVodMovieDao();
                    vodMovieDao4.delete(movie);
                    com.vellanex.data.db.VodMovieDao vodMovieDao5 = DbManager.getInstance().history.daoSession.getVodMovieDao();
                    vodMovieDao5.detach(movie);
                }
                // The deletion runs whether or not the subscriber is still attached; only the TRUE
                // signal and completion depend on it.
                if (!emitter.isDisposed()) {
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                }
                break;
        }
    }

	@Override
	public final void run() {
        switch(kind){
            case 0:
                ((AppSession)source).cancelLoad((String)item);
                break;
            default:
                ((VoiceDialog)source).text_view.setText((String) item);
                break;
        }
    }
}

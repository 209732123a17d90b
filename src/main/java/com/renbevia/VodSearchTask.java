/*
 * Fetches one page of VOD movies for a filter, stores them in the local database and emits the
 * page read back from it. subscribe() resets cached rows and paging when the filter changed. It
 * then requests the default list, a text search or a voice search by scanType and saves the raw
 * response to a file. Next it parses the movies, recomputes paging counts and emits the queried
 * list. run() returns a result string to the calling activity and closes it.
 */
package com.renbevia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vellanex.data.db.VodMovieDao;
import com.rendara.utils.JsonHelper;
import com.rendara.utils.OKHttpUtils;
import com.rendara.utils.Utils;
import com.prinolix.db.datas.VodMovie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import database.DbManager;
import app.dns.FocusEffects;
import app.action.ActionLauncher;
import okhttp3.ResponseBody;
import app.state.VodFilterParams;
import voice.VoiceConfig;

/**
 * Two entry points with different field types: subscribe() casts request to VodFilterParams and context to
 * Context, while run() casts request to BaseActivity and context to String. A mismatched pair
 * fails with ClassCastException at the cast.
 */
public final class VodSearchTask implements io.reactivex.functions.Action, io.reactivex.ObservableOnSubscribe {
  public final Object request,context;
  
  public VodSearchTask(Object any,Object context) {
    this.request = any;
    this.context = context;
  }
  
  @Override
  public void subscribe(io.reactivex.ObservableEmitter emitters) {
    VodFilterParams mFilterParams=(VodFilterParams) request;
    Context appContext=(Context) context;
    final String vodRequestPath="/sdcard/vod_tags_movies.txt";
    DbManager dbManager=DbManager.getInstance();
    // The delete uses lastJson as it is before buildRequestJson runs. Paging counters are reset so
    // the rebuilt request starts fresh.
    if(mFilterParams.changed) {
      // drop the cached movies of this query before reloading it
      final String lastJson = mFilterParams.lastJson;
      org.greenrobot.greendao.query.QueryBuilder<VodMovie> queryBuilder = dbManager.cache.daoSession.getVodMovieDao().queryBuilder();
      queryBuilder.where(VodMovieDao.Properties.QueryKey.eq(lastJson));
      queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
      // executeDeleteWithoutDetachingEntities leaves deleted entities in the session's identity
      // scope. Detaching all of them keeps stale objects from being returned by later queries.
      dbManager.cache.daoSession.getVodMovieDao().detachAll();
      mFilterParams.sortIndex = 1;
      mFilterParams.currentPage = 0;
      mFilterParams.scanCount = 0;
      mFilterParams.pageSize = 0;
      mFilterParams.pageNum = 0;
      mFilterParams.buildRequestJson();
    }
    String json = null;
    // scanType 1 is a text search, 2 a voice search, and any other value the default list.
    switch(mFilterParams.scanType) {
      default:
        json = FocusEffects.fetchDefaultList(appContext, mFilterParams);
        break;
      case 1: {
        Map<String,Object> params = new HashMap<>();
        final String type = mFilterParams.joinFilterValues("type_id");
        if(!TextUtils.isEmpty(type))
          params.put("type_id",Integer.parseInt(type));
        final String lang = mFilterParams.joinFilterValues("vod_language");
        if(!TextUtils.isEmpty(lang))
          params.put("vod_language", lang);
        // "number" carries pageOffset and "page" carries sortIndex. sortIndex is reset to 1 on
        // change, so a fresh query asks for page 1.
        params.put("number", mFilterParams.pageOffset);
        params.put("page",mFilterParams.sortIndex);
        params.put("sortord",mFilterParams.sortOrder);
        params.put("searchType", mFilterParams.searchType);
        if(!TextUtils.isEmpty(mFilterParams.searchValue))
          params.put("searchValue", mFilterParams.searchValue);
        json = FocusEffects.fetchVideoSearch(appContext, mFilterParams, params, "videoSearch");
        break;
      }
      case 2: {
        OKHttpUtils client = OKHttpUtils.getIns();
        final VoiceConfig voiceConfig = mFilterParams.voiceConfig;
        ResponseBody call = null;
        // Without a voiceConfig no request is made, and the null call is still passed to
        // getStrFromBody.
        if(voiceConfig != null) {
          Map<String,Object> params = new HashMap<>();
          final String type = mFilterParams.joinFilterValues("type_id");
          if(!TextUtils.isEmpty(type))
            params.put("type_id",Integer.parseInt(type));
          final int vodId = mFilterParams.vodId;
          if(vodId > 0) {
            params.put("vod_id",vodId);
          }
          final String vodName = mFilterParams.extraParam;
          if(!TextUtils.isEmpty(vodName)) {
            params.put("vod_name",vodName);
          }
          final String searchName = voiceConfig.searchName;
          if(!TextUtils.isEmpty(searchName))
            params.put("search_name",searchName);
          final String searchNameDirectorActor = voiceConfig.searchNameDirectorActor;
          if(!TextUtils.isEmpty(searchNameDirectorActor))
            params.put("search_name_director_actor",searchNameDirectorActor);
          params.put("number",mFilterParams.pageOffset);
          params.put("page",mFilterParams.sortIndex);
          params.put("sortord",mFilterParams.sortOrder);
          params.put("requestType",voiceConfig.requestType);
          call = FocusEffects.fetchVoiceSearch(appContext, mFilterParams, params, "voiceSearch");
        }
        json = client.getStrFromBody(call);
        break;
      }
    }
    // The raw response is written before it is checked, so an empty result is saved too.
    Utils.saveFileContentForPath(vodRequestPath,json);
    // An empty or null response ends the stream with onError carrying a bare Throwable.
    if(!TextUtils.isEmpty(json)) {
      List<VodMovie> mtmps = null;
      int totalMovieCount = 0;
      if(!TextUtils.isEmpty(json)) {
        // The expected shape is data.data_list plus data.total_quantity. A missing list counts as
        // zero movies, and entries that parse to null are dropped.
        JsonObject infoObj = JsonHelper.getAsObject(JsonHelper.getAsObject(json), "data");
        JsonArray vodArray = JsonHelper.getAsArray(infoObj, "data_list");
        totalMovieCount = JsonHelper.getAsInt(infoObj, "total_quantity");
        final int vodMoviesCount = vodArray == null ? 0 : vodArray.size();
        mtmps = new ArrayList<>(vodMoviesCount);
        final String repJson = mFilterParams.lastJson;
        for(int i = 0; i < vodMoviesCount; i++) {
          VodMovie vodMovie = ActionLauncher.parseMovie(repJson, vodArray.get(i));
          if(vodMovie != null) {
            mtmps.add(vodMovie);
            vodMovie.toString();
          }
        }
      }
      dbManager.saveMovies(mtmps);
      final int singleVodCount = mtmps.size();
      // A positive listIndex caps the total. For example, listIndex 50 with a total of 120 gives
      // 50.
      if(mFilterParams.listIndex > 0) {
        totalMovieCount = Math.min(mFilterParams.listIndex,totalMovieCount);
      }
      // Paging is recomputed only on a changed filter or a new total. Both splits round up and
      // skip zero divisors. For example, a total of 50 with totalPages 12 gives pageLimit 5, and
      // pageOffset 20 gives pageSize 3.
      if(mFilterParams.changed || totalMovieCount != mFilterParams.pageNum) {
        mFilterParams.pageNum = totalMovieCount;
        mFilterParams.sortIndex = 1;
        mFilterParams.scanCount = 0;
        mFilterParams.currentPage = 0;
        if(mFilterParams.totalPages > 0) {
          mFilterParams.pageLimit = totalMovieCount / mFilterParams.totalPages;
          if(totalMovieCount % mFilterParams.totalPages != 0) {
            mFilterParams.pageLimit += 1;
          }
        }
        if(mFilterParams.pageOffset>0) {
          mFilterParams.pageSize= totalMovieCount / mFilterParams.pageOffset;
          if(totalMovieCount % mFilterParams.pageOffset != 0) {
            mFilterParams.pageSize += 1;
          }
        }
        // Clearing changed makes later calls with the same total keep the paging counters.
        mFilterParams.changed = false;
      }
      // scanCount accumulates the entries parsed since the last reset.
      mFilterParams.scanCount += singleVodCount;
      final String parJson = mFilterParams.lastJson;
      // The emitted list is read back from the database, not the freshly parsed list.
      List<VodMovie> movies = dbManager.queryMovies(mFilterParams.currentPage,mFilterParams.totalPages, parJson);
      if(!emitters.isDisposed()) {
        emitters.onNext(movies);
        emitters.onComplete();
      }
    } else {
      if(!emitters.isDisposed()) {
        emitters.onError(new Throwable());
      }
    }
  }
  
  @Override
  public void run() {
    // hands the result text back to the calling activity and closes it
    Activity activity = (BaseActivity) request;
    String info = (String) context;
    Intent intent = new Intent();
    intent.putExtra("INFO_KEY", info);
    // -1 is Activity.RESULT_OK, so the caller receives the info string as a successful result.
    activity.setResult(-1, intent);
    activity.finish();
  }
}

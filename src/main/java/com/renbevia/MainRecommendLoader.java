/*
 * Loads the home screen's recommended movies from the local database. apply() queries each topic
 * id in a string-array resource with the same filter params, appends the results and cuts the list
 * to five. subscribe() hands the emitter to the activity's decode-state init.
 */
package com.renbevia;

import android.content.res.Resources;

import com.luckyhk.tv.R;
import com.prinolix.db.datas.VodMovie;

import java.util.ArrayList;
import java.util.List;

import database.DbManager;
import helper.VodHelper;
import app.state.VodFilterParams;

public final class MainRecommendLoader implements io.reactivex.functions.Function,io.reactivex.ObservableOnSubscribe{
  public final MainActivity activity;
  
  public MainRecommendLoader(MainActivity activity){
    this.activity=activity;
  }
  
  @Override
  public void subscribe(io.reactivex.ObservableEmitter emitter) {
    MainActivity.initDecodeState(activity,emitter);
  };
  
  @Override
  public Object apply(Object obj){
    Boolean doNext = (Boolean) obj;
    final Resources resources = activity.getResources();
    VodHelper.getInstance();
    VodFilterParams params = new VodFilterParams();
    params.method = "1-1-33";
    params.uiPage = "VodHelper";
    params.active = true;
    params.topicName = activity.getString(R.string.topic_ser_recommend);
    Object mResult = null;
    DbManager dbManager = DbManager.getInstance();
    List<VodMovie> movies = new ArrayList<>();
    // Example: 2 topic ids give 5/2 + 1 = 3 per topic, up to 6 movies, later trimmed to 5. An
    // empty array throws ArithmeticException from the division.
    final String[] classIds = resources.getStringArray(R.array.kind_home_topic_recommend_ser_name_arr);
    // spread the 5 recommended movies over all topics, rounding up
    final int movieCountPerClass = 5 / classIds.length + (5 % classIds.length == 0 ? 0 : 1);
    for(String classId : classIds) {
      params.topicId = classId;
      // Each topic is queried from offset 0 with the per-topic count, and null results are
      // skipped.
      List<VodMovie> tmp = dbManager.queryMovies(0, movieCountPerClass, params.buildRequestJson());
      if(tmp != null)
        movies.addAll(tmp);
    }
    // Removing from the end keeps the movies of earlier topics.
    while(movies.size() > 5) {
      movies.remove(movies.size() - 1);
    }
    mResult = movies;
    return mResult;
  };
}

/*
 * Acts on how the activity was launched. apply() reads the launch intent. A class-name extra opens
 * the live or VOD section. A data URI carrying type and id sends a live-channel broadcast or a
 * VOD-details broadcast. The input is returned unchanged, so the step only adds side effects to a
 * map chain. accept() forwards a value to showLangState, and run() starts user-content init.
 */
package com.renbevia;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.luckyhk.tv.R;
import com.models.vod.fragments.DetailsPageEx;
import com.renbevia.live.LiveAct;
import com.prinolix.db.datas.VodMovie;

import cache.VodMovieCache;
import app.action.ActionLauncher;

public final class MainIntentHandler implements io.reactivex.functions.Function,io.reactivex.functions.Action,io.reactivex.functions.Consumer{
  public final MainActivity activity;
  
  public MainIntentHandler(MainActivity activity){
    this.activity=activity;
  }
  
  @Override
  public void accept(Object any) {
    MainActivity.showLangState(activity,any);
  };
  
  @Override
  public Object apply(Object obj){
    final Intent intent=activity.getIntent();
    Uri uri=intent.getData();
    // With no data URI, only the start-page extra is checked. Only the live activity and the VOD
    // main activity are mapped to actions. Any other class is ignored, and one that cannot be
    // loaded is silently swallowed.
    if(uri==null) {
      final String startPageActClassName=intent.getStringExtra(activity.getString(R.string.extra_start_page));
      if(!TextUtils.isEmpty(startPageActClassName)) {
        try {
          Class<?> clazz=Class.forName(startPageActClassName);
          if(clazz==LiveAct.class) {
            ActionLauncher.launchAction(activity,"action.op.live");
          } else if(clazz==com.models.vod.activities.MainActivity.class){
            ActionLauncher.launchAction(activity,"action.op.vod");
          }
        } catch(Exception e){
          
        }
      }
    } else {
      final String type=uri.getQueryParameter("type");
      final String id=uri.getQueryParameter("id");
      // Both query parameters must be non-empty. The type is matched against two string resources,
      // and any other type does nothing.
      if(!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)) {
        if(type.equals(activity.getString(R.string.google_tv_channel_live_hot_recommend_id))) {
          // The id travels as the extra under the channel-name key and is broadcast with
          // action.op.live.
          Intent chalIntent = new Intent()
            .putExtra(activity.getString(R.string.google_tv_channel_intent_chal_name), id);
          if(!TextUtils.isEmpty("action.op.live") && chalIntent != null) {
            chalIntent.setAction("action.op.live");
            activity.sendBroadcast(chalIntent);
          }
        } else if(type.equals(activity.getString(R.string.google_tv_channel_vod_hot_recommend_id))) {
          try {
            // Double-checked lazy creation of the shared movie cache under the class lock, so
            // concurrent callers build one instance.
            if(VodMovieCache.instance == null) {
              synchronized(VodMovieCache.class) {
                if(VodMovieCache.instance == null) {
                  VodMovieCache.instance = new VodMovieCache();
                }
              }
            }
            // A non-numeric id throws NumberFormatException, which is caught below, so no VOD
            // broadcast is sent.
            VodMovie vodMovie=VodMovieCache.instance.findMovie(Integer.parseInt(id));
            Intent vodIntent = new Intent();
            vodIntent.putExtra(activity.getString(R.string.extra_cls_name),DetailsPageEx.class.getName());
            vodIntent.putExtra(activity.getString(R.string.extra_cls_params),vodMovie);
            if(!TextUtils.isEmpty("action.op.vod")) {
              vodIntent.setAction("action.op.vod");
              activity.sendBroadcast(vodIntent);
            }
          } catch(Exception e){};
        }
      }
    }
    // Passes the input through untouched.
    return obj;
  };
  
  @Override
  public void run(){
    MainActivity.initUserContent(activity);
  }
}

package com.renbevia;

import android.text.TextUtils;

import com.rendara.utils.AppAdapter;
import com.luckyhk.tv.R;
import com.melmeria.datas.CmdDatas;

import java.util.ArrayList;
import java.util.List;

import app.epg.ChalTask;
import speech.SpeechRecognizerManager;
import app.voice.VoiceDialog;

/**
 * callbackType selects the behaviour. In accept, 1 shows movies and any other value applies the
 * decode state. In apply, 0 wraps a ChalTask and any other value sets the speech language and
 * returns TRUE.
 */
public final class MainStepHandler implements io.reactivex.functions.Function,io.reactivex.functions.Consumer{
  public final int callbackType;
  public final MainActivity activity;
  
  public MainStepHandler(MainActivity activity,int cbType){
    this.callbackType=cbType;
    this.activity=activity;
  }
  
  @Override
  public void accept(Object values) {
    switch(callbackType){
      case 1: MainActivity.showMovies(activity,(List) values); break;
      default: MainActivity.showDecodeState(activity,values); break;
    }
  };
  
  @Override
  public Object apply(Object values) {
    Object mResult=null;
    switch(callbackType){
      case 0:
        mResult=io.reactivex.Observable.create(new ChalTask(activity, (CmdDatas) values,1));
        break;
      default:
        mResult=Boolean.TRUE;
        // The speech language follows the app language; any value other than the two configured
        // ones falls back to the en voice value.
        String language=AppAdapter.getInstance().getStr(activity.getString(R.string.app_language));
        if(activity.getString(R.string.main_user_lang_jtzw_val).equals(language)) {
          SpeechRecognizerManager.getInstance().setLanguage(activity.getString(R.string.main_user_voice_jtzw_val));
        } else if(activity.getString(R.string.main_user_lang_ftzw_val).equals(language)) {
          SpeechRecognizerManager.getInstance().setLanguage(activity.getString(R.string.main_user_voice_ftzw_val));
        } else {
          SpeechRecognizerManager.getInstance().setLanguage(activity.getString(R.string.main_user_voice_en_val));
        }
        // Home turns voice off before onCreate (no dialog yet) and makes its dialog here, once the
        // recognizer exists: without the negation home voice could never start (SEARCH key).
        // Only when the device offers recognition (values): without it SEARCH/TV stay plain keys,
        // so TV opens the guarded CR menu (MainActivity.onKeyDown).
        if(!activity.isEnableCreateVoice() && Boolean.TRUE.equals(values)) {
          activity.enableCreateVoice(true);
          if(!TextUtils.isEmpty("LuckyHK/Main")) {
            VoiceDialog voiceDialog=new VoiceDialog(activity);
            ArrayList listeners=voiceDialog.listeners;
            // Keeps the activity from being added twice to the dialog's listeners.
            if(!listeners.contains(activity)) {
              listeners.add(activity);
            }
            VoiceDialog.instances.put("LuckyHK/Main",voiceDialog);
          }
        }
        break;
    }
    return mResult;
  }
}

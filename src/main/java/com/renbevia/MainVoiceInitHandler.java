package com.renbevia;

import epg.EpgLoadTask;
import speech.SpeechRecognizerManager;

public final class MainVoiceInitHandler implements io.reactivex.functions.Function,io.reactivex.functions.Action,io.reactivex.functions.Consumer{
  public final MainActivity activity;
  
  public MainVoiceInitHandler(MainActivity activity){
    this.activity=activity;
  }
  
  @Override
  public void accept(Object any) {
    MainActivity.showUserInfo(activity,any);
  };
  
  @Override
  public Object apply(Object obj){
    // A null input throws NullPointerException on unboxing. True chains an EpgLoadTask whose
    // result goes to a type-2 MainStepHandler; false is handed to Observable.just unchanged.
    Boolean doNext = (Boolean) obj;
    Object mResult= doNext ?
      io.reactivex.Observable.create(new EpgLoadTask(SpeechRecognizerManager.getInstance(),activity,1))
          .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(
        new MainStepHandler(activity,2)) :
        io.reactivex.Observable.just(doNext);
    return mResult;
  };
  
  @Override
  public void run(){
    activity.cancelInitDatas();
  }
}

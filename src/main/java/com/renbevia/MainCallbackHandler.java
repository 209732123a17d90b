package com.renbevia;

/**
 * subscribe() hands the language selection to the activity with the emitter; run() marks the remaining
 * init as done.
 */
public final class MainCallbackHandler implements io.reactivex.functions.Action,io.reactivex.ObservableOnSubscribe{
  public final MainActivity activity;
  
  public MainCallbackHandler(MainActivity activity){
    this.activity=activity;
  }
  
  @Override
  public void subscribe(io.reactivex.ObservableEmitter emitters) {
    MainActivity.initLangState(activity,emitters);
  };
  
  @Override
  public void run(){
    MainActivity.markInitOthOK(activity);
  }
}

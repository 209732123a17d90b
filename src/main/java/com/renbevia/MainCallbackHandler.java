package com.renbevia;

/**
 * a() hands the language selection to the activity with the emitter; run() marks the remaining
 * init as done.
 */
public final class MainCallbackHandler implements l8.a_2,i8.c_2{
  public final MainActivity activity;
  
  public MainCallbackHandler(MainActivity activity){
    this.activity=activity;
  }
  
  @Override
  public void a(p8.b_2.a_2 emitters) {
    MainActivity.initLangSelection(activity,emitters);
  };
  
  @Override
  public void run(){
    MainActivity.markOthInitDone(activity);
  }
}

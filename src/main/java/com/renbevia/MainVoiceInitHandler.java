package com.renbevia;

import epg.EpgLoadTask;
import p8.k_2;
import speech.SpeechRecognizerManager;

public final class MainVoiceInitHandler implements l8.c_2,l8.a_2,l8.b_2{
  public final MainActivity activity;
  
  public MainVoiceInitHandler(MainActivity activity){
    this.activity=activity;
  }
  
  @Override
  public void accept(Object any) {
    MainActivity.setUserInfo(activity,any);
  };
  
  @Override
  public Object apply(Object obj){
    // A null input throws NullPointerException on unboxing. True chains an EpgLoadTask whose
    // result goes to a type-2 MainStepHandler; false is handed to i8.b_2.i unchanged.
    Boolean doNext = (Boolean) obj;
    Object mResult= doNext ?
      new k_2<>(new p8.b_2<>(new EpgLoadTask(SpeechRecognizerManager.getInstance(),activity,1))
          .o(h8.b_2.a()),
        new MainStepHandler(activity,2)) :
        i8.b_2.i(doNext);
    return mResult;
  };
  
  @Override
  public void run(){
    activity.reloadData();
  }
}

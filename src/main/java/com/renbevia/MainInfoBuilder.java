/*
 * Builds the device-information text and passes two pipeline callbacks back to the activity.
 * subscribe() joins the user ID, MAC, device serial and app version into one CharSequence and
 * emits it once. accept() cancels the activity's init work for any value it receives. run() marks
 * user content as initialised.
 */
package com.renbevia;

import android.content.Context;
import android.text.TextUtils;

import com.rendara.data.UsrInfo;
import com.rendara.utils.DevUtils;
import com.rendara.utils.Utils;

public final class MainInfoBuilder implements io.reactivex.functions.Consumer,io.reactivex.functions.Action,io.reactivex.ObservableOnSubscribe{
  public final MainActivity activity;
  
  public MainInfoBuilder(MainActivity activity){
    this.activity=activity;
  }
  
  @Override
  public void subscribe(io.reactivex.ObservableEmitter emitters) {
    Context context = activity;
    UsrInfo usrInfo = UsrInfo.Ins();
    StringBuilder sb = new StringBuilder();
    final String usrId = usrInfo.getUsrID();
    if(!TextUtils.isEmpty(usrId)) {
      sb.append("ID: ");
      sb.append(usrId);
      sb.append("\n");
    }
    String usrMac = usrInfo.getUsrMAC();
    if(!TextUtils.isEmpty(usrMac)) {
      // A MAC longer than 17 characters, the length of six colon-separated hex pairs, is cut to
      // its first 17.
      if(usrMac.length() > 17)
        usrMac = usrMac.substring(0, 17);
      sb.append("Mac: ");
      sb.append(usrMac);
      sb.append("\n");
    }
    final String usrGrandCode = DevUtils.getSerialNumber();
    if(!TextUtils.isEmpty(usrGrandCode)) {
      sb.append("Granted Code: ");
      sb.append(usrGrandCode);
      sb.append("\n");
    }
    sb.append("Version: ");
    sb.append(Utils.getVerName(context, context.getPackageName()));
    CharSequence mResult = sb;
    // A disposed stream gets neither the text nor completion.
    if(!emitters.isDisposed()) {
      emitters.onNext(mResult);
      emitters.onComplete();
    }
  }
  
  @Override
  public void accept(Object obj){
    activity.cancelInitDatas();
  };
  
  @Override
  public void run(){
    MainActivity.markUserContentInit(activity);
  }
}

/*
 * Shows a non-cancellable update dialog for an APK file with a message when run, and does nothing
 * if the file is null or missing.
 */
package com.renbevia;

import java.io.File;

import app.dialog.UpdateDialog;

public final class ShowFileDialogTask implements io.reactivex.functions.Action {
  public final File file;
  public final String message;
  public final BaseActivity activity;
  
  public ShowFileDialogTask(BaseActivity activity,File file,String msg) {
    this.activity = activity;
    this.file=file;
    this.message=msg;
  }
  
  @Override
  public void run(){
    if(file != null && file.exists()) {
      UpdateDialog dialog=new UpdateDialog(activity);
      dialog.apkFile = file;
      dialog.tipsText = message;
      // Neither the back key nor an outside touch can dismiss it.
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
    }
  };
}

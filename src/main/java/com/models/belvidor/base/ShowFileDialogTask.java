/*
 * RxJava Action that, when run, shows a non-cancelable UpdateDialog for a file with a message, and
 * does nothing when the file is null or absent from disk.
 */
package com.models.belvidor.base;

import com.models.belvidor.newvod.MainActivity;

import java.io.File;

import io.reactivex.functions.Action;
import app.dialog.UpdateDialog;

public final class ShowFileDialogTask implements Action {
    public final BaseActivity activity;
    public final File file;
    public final String message;

    public ShowFileDialogTask(MainActivity activity, File file, String message) {
        this.activity = activity;
        this.file = file;
        this.message = message;
    }


        @Override
        public final void run() {
            BaseActivity act = this.activity;
            File file = this.file;
            // Existence is checked at run time, not at construction, so a file deleted in between
            // yields no dialog.
            if (file != null && file.exists()) {
                UpdateDialog dialog = new UpdateDialog(act);
                dialog.apkFile = file;
                dialog.tipsText = this.message;
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }


}

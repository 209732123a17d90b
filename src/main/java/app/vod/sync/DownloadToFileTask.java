/*
 * Downloads a URL to the target path using the app session's request headers. It first writes to a
 * sibling file named as the target path plus the current millisecond time, then renames that file
 * onto the target when the download succeeds.
 */
package app.vod.sync;

import android.content.Context;

import com.rendara.utils.Utils;

import java.io.File;

public final class DownloadToFileTask implements io.reactivex.ObservableOnSubscribe {

    public final String targetPath;
    public final String url;
    public final Context context;

    public DownloadToFileTask(final Context context, final String targetPath, final String url){
        this.targetPath=targetPath;
        this.url=url;
        this.context=context;
    }

    @Override
	public final void subscribe(final io.reactivex.ObservableEmitter emitter) {
        String str=targetPath;
        // Download into a temporary file first, then move it into place
        File f = new File(str+System.currentTimeMillis());
        boolean succ=Utils.saveNetToDisk(url, f, AppSession.getInstance().getRequestHeaders(context, false));
        if (succ) {
            f.renameTo(new File(str));
        }
        // Observers get no item and no error; completion is the only signal, whether the download
        // succeeded or failed.
        if (!emitter.isDisposed()) {
       		emitter.onComplete();
        }
    }
}

/*
 * Wraps one object and exposes it in whichever role the caller needs: Handler messages, a subtitle
 * with a single event, or a transcoder that wraps bitmap resources as lazy drawables using the
 * held Resources. Each method casts value to its own type, so the constructor argument decides
 * which methods work; the others throw ClassCastException. md5() is a standalone helper.
 */
package app.transcode;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.google.android.exoplayer2.text.Subtitle;

public final class ValueHolder implements ResourceTranscoder, Subtitle {

    // A Handler, List, Resources, HashMap or SparseArray, depending on how the holder is used
    public final Object value;


    public ValueHolder(int size) {
        value = new SparseArray<>();
    }

    public ValueHolder() {
        value = new HashMap();
    }

    public ValueHolder(Object v) {
        value = v;
    }

    public Message obtainMessage2(int what, Object obj) {
        return ((Handler) value).obtainMessage(what, obj);
    }

    public void sendEmptyMessage2(int what) {
        ((Handler) value).sendEmptyMessage(what);
    }

    /**
     * The subtitle has one event (count 1) at time 0 and no next event after any time (-1).
     * getCues returns the held list whatever timeUs is.
     */
    @Override
    public int getNextEventTimeIndex(long msg) {
        return -1;
    }

    @Override
    public long getEventTime(int what) {
        return 0;
    }

    @Override
    public List getCues(long timeUs) {
        return (List) value;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        Resources rd = (Resources) value;
        return toTranscode == null ? null : LazyBitmapDrawableResource.obtain(rd, toTranscode);
    }

    /**
     * Returns the hex MD5 of the string's default-charset bytes, or null for null input or a
     * failed digest. BigInteger drops leading zeros, so a result can be shorter than 32
     * characters.
     */
    public static String md5(String plainText) {
        if (plainText == null) {
            return null;
        }

        String md5 = null;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(plainText.getBytes());
            md5 = new BigInteger(1, digest.digest()).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return md5;
    }

}

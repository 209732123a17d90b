package app.util;

import android.content.Context;
import android.os.Build;

import com.google.android.exoplayer2.util.Util;
import com.luckyhk.tv.R;

/**
 * Player helpers: the SDK level, the HTTP user agent, and the signed-in user's id and token that
 * the live player sends with its stream requests.
 */
public final class TimeUtil {
    public static int sdkInt = Build.VERSION.SDK_INT;
    public static String token;
    public static String userId;

    private TimeUtil() {
    }

    public static String getUserAgent(Context context) {
        return Util.getUserAgent(context, context.getString(R.string.app_name));
    }
}

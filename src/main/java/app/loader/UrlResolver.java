package app.loader;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import strings.StringHelper;

public class UrlResolver {
    public final AtomicBoolean running = new AtomicBoolean(false);

    // Joins a relative path onto the base URL; absolute URLs are returned as they are.
    public static String resolveUrl(String resUrl, String newUrl) {
        // Anything starting with "http" counts as absolute. An empty base or path returns newUrl
        // unchanged, including null.
        if (!TextUtils.isEmpty(resUrl) && !TextUtils.isEmpty(newUrl) && !newUrl.startsWith("http")) {
            if (!newUrl.startsWith("/")) {
                newUrl = "/" + newUrl;
            }
            return StringHelper.join(resUrl, newUrl);
        }
        return newUrl;
    }
}

/*
 * Both overloads start an asynchronous Glide load and return at once, and the view is filled
 * later.
 */
package app.images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads poster images into views with Glide.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    /**
     * Loads url into view; error is shown when the load fails. Glide is bound to the application, so
     * it adds no fragment of its own to the activity's list (which getLastFragment reads).
     */
    public static void load(Context context, String url, ImageView view, Drawable error) {
        // The application context ties the request to the application's lifetime, so the request
        // is not paused or cleared when the activity stops.
        Glide.with(context.getApplicationContext()).load(url).error(error).into(view);
    }

    /** Loads url into view, with a placeholder while loading and an image when the load fails. */
    public static void load(Context context, String url, ImageView view, int placeholderRes, int errorRes) {
        // placeholderRes and errorRes are drawable resource ids.
        Glide.with(context.getApplicationContext()).load(url).placeholder(placeholderRes).error(errorRes).into(view);
    }
}

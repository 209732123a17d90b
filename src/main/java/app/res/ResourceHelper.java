/*
 * Looks up, creates and fills preview channels in the TvContract provider. findChannelId scans
 * every channel row the app can see and matches on the internal provider id. getChannelId builds
 * on that lookup to create a channel on demand. addToLauncher and removeFromLauncher need the
 * channel to exist already and do nothing otherwise. Every call runs its provider queries
 * synchronously on the caller's thread.
 */
package app.res;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;

import java.io.File;

/**
 * The app's channels on the TV launcher (android.media.tv.TvContract preview channels and
 * programs). A channel is known by its internal provider id; -1 stands for no channel.
 */
public final class ResourceHelper {

    /**
     * The scan is linear, with no selection passed to query, and the first row whose provider id
     * equals id wins. id must not be null, because equals is called on it.
     */
    public static long findChannelId(Context context, String id) {
        Cursor cursor = context.getContentResolver().query(TvContract.Channels.CONTENT_URI,
                new String[]{TvContract.Channels._ID, TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID}, null, null, null);
        if (cursor == null) {
            return -1;
        }
        try {
            while (cursor.moveToNext()) {
                if (id.equals(cursor.getString(1))) {
                    return cursor.getLong(0);
                }
            }
        } finally {
            // The finally block also closes the cursor on the early return inside the loop.
            cursor.close();
        }
        return -1;
    }

    /**
     * Returns the channel with this id, creating a preview channel named name when there is none.
     */
    public static long getChannelId(Context context, String name, String id) {
        // An existing channel is reused, so repeated calls with the same id do not create a second
        // channel.
        long channelId = findChannelId(context, id);
        if (channelId != -1) {
            return channelId;
        }
        ContentValues values = new ContentValues();
        values.put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW);
        values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, name);
        values.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID, id);
        Uri uri = context.getContentResolver().insert(TvContract.Channels.CONTENT_URI, values);
        // parseId reads the new row id from the end of the returned uri. A null uri from a failed
        // insert maps to -1.
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    /**
     * Adds a program titled name, with the poster at posterPath and the given intent uri, to the
     * channel with id groupId.
     */
    public static void addToLauncher(Activity activity, String groupId, String name, String posterPath, String intentUri) {
        // Only an existing channel is used; getChannelId must be called first to create one.
        long channelId = findChannelId(activity, groupId);
        if (channelId == -1) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
        values.put(TvContract.PreviewPrograms.COLUMN_TYPE, TvContract.PreviewPrograms.TYPE_CHANNEL);
        values.put(TvContract.PreviewPrograms.COLUMN_TITLE, name);
        values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, posterPath == null ? null : Uri.fromFile(new File(posterPath)).toString());
        values.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, intentUri);
        activity.getContentResolver().insert(TvContract.PreviewPrograms.CONTENT_URI, values);
    }

    /**
     * Removes the programs titled name from the channel with id groupId.
     */
    public static void removeFromLauncher(Activity activity, String groupId, String name) {
        long channelId = findChannelId(activity, groupId);
        if (channelId == -1) {
            return;
        }
        ContentResolver resolver = activity.getContentResolver();
        Cursor cursor = resolver.query(TvContract.PreviewPrograms.CONTENT_URI,
                new String[]{TvContract.PreviewPrograms._ID, TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, TvContract.PreviewPrograms.COLUMN_TITLE},
                null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // All programs are read and then filtered here by channel and exact title. Every
                // program with that title in the channel is deleted, not just the first.
                if (cursor.getLong(1) == channelId && name.equals(cursor.getString(2))) {
                    resolver.delete(ContentUris.withAppendedId(TvContract.PreviewPrograms.CONTENT_URI, cursor.getLong(0)), null, null);
                }
            }
        } finally {
            cursor.close();
        }
    }
}

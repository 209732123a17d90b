/*
 * Keeps in-memory tables, one per first path segment of the URI, so code that writes TV channels
 * and preview programmes can run in tests and the test can inspect the rows through tables. insert
 * stores a copy and returns the URI with a new id, query returns every row of the table with the
 * asked-for columns, and delete removes the row whose id ends the URI.
 */
package launch;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host's part for tests: the TV launcher's provider (android.media.tv), which a TV device gives and
 * Robolectric doesn't. Keeps the rows of each table (channel, preview_program) in memory.
 */
public final class TvProviderHost extends ContentProvider {
    public final Map<String, Map<Long, ContentValues>> tables = new HashMap<>();
    /**
     * One counter for all tables, so ids never repeat across tables; the first insert gets 1.
     */
    private long nextId = 1;

    private Map<Long, ContentValues> table(Uri uri) {
        // LinkedHashMap keeps insertion order, which query then returns.
        return tables.computeIfAbsent(uri.getPathSegments().get(0), name -> new LinkedHashMap<>());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Selection, its arguments and sort order play no part: every row of the table comes back.
        for (Map.Entry<Long, ContentValues> row : table(uri).entrySet()) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // _id comes from the row's key; a column the row lacks gives null.
                values[i] = "_id".equals(projection[i]) ? row.getKey() : row.getValue().get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        table(uri).put(id, new ContentValues(values));
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // For .../channel/3 the table is channel and the row 3; the count is 1 if that row
        // existed, else 0.
        return table(uri).remove(ContentUris.parseId(uri)) == null ? 0 : 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}

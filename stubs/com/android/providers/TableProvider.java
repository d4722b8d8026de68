// Stand-in base for the device's providers (other apps on a phone): a ContentProvider over an in-memory
// SQLite database; content://<authority>/<table>[/<_id>] reads and writes that table.
package com.android.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public abstract class TableProvider extends ContentProvider {
    private final String[] schema;
    private SQLiteDatabase db;

    protected TableProvider(String... schema) {
        this.schema = schema;
    }

    @Override
    public boolean onCreate() {
        // The database lives only in memory, so rows vanish when the process ends, unlike the
        // device's providers, which keep them on disk.
        db = SQLiteDatabase.create(null);
        for (String sql : schema) db.execSQL(sql);
        return true;
    }

    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) return selection;
        return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] args) {
        if (uri.getPathSegments().size() < 2) return args;
        String[] all = new String[1 + (args == null ? 0 : args.length)];
        all[0] = uri.getLastPathSegment();
        if (args != null) System.arraycopy(args, 0, all, 1, args.length);
        return all;
    }

    private void changed(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = db.query(uri.getPathSegments().get(0), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insertOrThrow(uri.getPathSegments().get(0), null, values);
        changed(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int n = db.update(uri.getPathSegments().get(0), values, where(uri, selection), args(uri, selectionArgs));
        changed(uri);
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int n = db.delete(uri.getPathSegments().get(0), where(uri, selection), args(uri, selectionArgs));
        changed(uri);
        return n;
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub, unlike the device's Calendar and Contacts providers, which
        // report a MIME type for their URIs.
        return null;
    }
}

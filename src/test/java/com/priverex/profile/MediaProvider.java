/*
 * Registered under MediaStore.AUTHORITY by install, so content resolver calls to MediaStore URIs
 * in tests reach an in-memory SQLite images table. insert adds a row and binds the item Uri to an
 * in-memory byte buffer, used for both writing and reading. query and delete share the where
 * helpers, which turn an item Uri into an id match. The static cursors list collects every cursor
 * that query returns.
 */
package com.priverex.profile;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test stand-in for MediaStore's images table (Robolectric answers no "media" queries): rows in an
 * in-memory database, each picture's bytes in memory behind Robolectric's stream suppliers.
 */
public class MediaProvider extends ContentProvider {

    /**
     * Created in onCreate with a null path, so the table lives only as long as this provider
     * instance.
     */
    public SQLiteDatabase db;
    /** Every cursor handed out since install(), so a test can see that each was closed. */
    public static final List<Cursor> cursors = new ArrayList<>();

    public static MediaProvider install() {
        // Cleared first so the list holds only cursors from this install.
        cursors.clear();
        return Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table images (_id integer primary key, relative_path text, _display_name text,"
                + " mime_type text, date_added integer)");
        return true;
    }

    /** Like MediaStore: a relative path gets its trailing slash, date_added defaults to now. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Works on a copy, so the caller's ContentValues is left unchanged.
        ContentValues row = new ContentValues(values);
        String path = row.getAsString("relative_path");
        if (path != null && !path.endsWith("/")) {
            row.put("relative_path", path + "/");
        }
        if (!row.containsKey("date_added")) {
            // date_added is in seconds, hence the division by 1000.
            row.put("date_added", System.currentTimeMillis() / 1000);
        }
        // db.insert returns the new rowid, which becomes the item Uri's last segment, for example
        // the base Uri plus /3.
        Uri item = ContentUris.withAppendedId(uri, db.insert("images", null, row));
        // One buffer backs the writes through the output stream. Each read gets a fresh stream
        // over the bytes written so far.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        shadowOf(getContext().getContentResolver()).registerOutputStream(item, bytes);
        shadowOf(getContext().getContentResolver()).registerInputStreamSupplier(item,
                () -> new ByteArrayInputStream(bytes.toByteArray()));
        return item;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Every cursor is kept, still open, in cursors, and the provider never closes them itself.
        Cursor cursor = db.query("images", projection, where(uri, selection), whereArgs(uri, args), null, null, order);
        cursors.add(cursor);
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("images", where(uri, selection), whereArgs(uri, args));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // update changes nothing and reports zero rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    /** An item Uri (ending in its id) selects that row. */
    public static String where(Uri uri, String selection) {
        // Any all-digit last segment counts as an id and replaces the caller's selection, so a Uri
        // ending in /7 gives "_id=?" with args ["7"]. A table Uri passes selection and args
        // through unchanged.
        return uri.getLastPathSegment().matches("\\d+") ? "_id=?" : selection;
    }

    /**
     * Must agree with where: an id Uri yields a single argument, the id itself, and drops the
     * caller's args.
     */
    public static String[] whereArgs(Uri uri, String[] args) {
        return uri.getLastPathSegment().matches("\\d+") ? new String[]{uri.getLastPathSegment()} : args;
    }
}

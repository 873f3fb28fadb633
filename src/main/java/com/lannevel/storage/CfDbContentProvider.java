/*
 * Exposes the SQLite database of CfDbHelper through content URIs under the com.lannevel.storage
 * authority, one path per table: system, app and cache. Query, insert, update and delete each
 * match the URI to pick a table and run the call on the database. The three writes then notify
 * observers of that URI, and query registers its cursor on the same URI so it learns of those
 * changes. An unmatched URI throws IllegalArgumentException. The helper is built in onCreate,
 * which Android runs before the other methods.
 */
package com.lannevel.storage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.lannevel.logging.Logger;

public class CfDbContentProvider extends ContentProvider {

    // database
    private CfDbHelper HIQDb;

    // used for the UriMatcher
    private static final int SYSTEM_ID = 100;
    /**
     * Codes returned by sURIMatcher.match; each one selects the same table in every operation.
     */
    private static final int APP_ID = 101;
    private static final int CACHE_ID = 102;

    private static final String AUTHORITY = "com.lannevel.storage";

    private static final String SYSTEM_PATH = "system";
    private static final String APP_PATH = "app";
    private static final String CACHE_PATH = "cache";

    public static final Uri CONTENT_URI_APP = Uri.parse("content://" + AUTHORITY
            + "/" + APP_PATH);
    public static final Uri CONTENT_URI_CACHE = Uri.parse("content://" + AUTHORITY
            + "/" + CACHE_PATH);

    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sURIMatcher.addURI(AUTHORITY, SYSTEM_PATH, SYSTEM_ID);
        sURIMatcher.addURI(AUTHORITY, APP_PATH, APP_ID);
        sURIMatcher.addURI(AUTHORITY, CACHE_PATH, CACHE_ID);
    }

    /**
     * Deletes rows from the matched table; a null selection deletes every row, as
     * SQLiteDatabase.delete does. Observers are notified even when no row was removed.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Logger.d("Cf", "ContentProvider Delete: Uri: " + uri.toString());

        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = HIQDb.getWritableDatabase();
        int rowsDeleted = 0;
        switch (uriType) {
            case SYSTEM_ID:
                rowsDeleted = sqlDB.delete(CfDbHelper.SYSTEM_SETTINGS_TABLE,
                        selection, selectionArgs);
                break;
            case APP_ID:
                rowsDeleted = sqlDB.delete(CfDbHelper.APP_SETTINGS_TABLE,
                        selection, selectionArgs);
                break;
            case CACHE_ID:
                rowsDeleted = sqlDB.delete(CfDbHelper.CACHE_TABLE,
                        selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    /**
     * Returns a relative Uri made of the path segment and the new row id, such as "app/12". When
     * SQLiteDatabase.insert fails, for example on a duplicate UNIQUE value, the id is -1 and the
     * result is "app/-1"; observers are still notified.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Logger.d("Cf", "ContentProvider Insert: Uri: " + uri.toString());

        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = HIQDb.getWritableDatabase();
        long id = 0;

        String table = null;
        switch (uriType) {
            case SYSTEM_ID:
                table = CfDbHelper.SYSTEM_SETTINGS_TABLE;
                break;
            case APP_ID:
                table = CfDbHelper.APP_SETTINGS_TABLE;
                break;
            case CACHE_ID:
                table = CfDbHelper.CACHE_TABLE;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        id = sqlDB.insert(table, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.parse(uri.getLastPathSegment() + "/" + id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Logger.d("Cf", "ContentProvider Query: Uri: " + uri.toString());
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        int uriType = sURIMatcher.match(uri);
        switch (uriType) {
            case SYSTEM_ID:
                queryBuilder.setTables(CfDbHelper.SYSTEM_SETTINGS_TABLE);
                break;
            case APP_ID:
                queryBuilder.setTables(CfDbHelper.APP_SETTINGS_TABLE);
                break;
            case CACHE_ID:
                queryBuilder.setTables(CfDbHelper.CACHE_TABLE);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        SQLiteDatabase db = HIQDb.getReadableDatabase();
        // groupBy and having are always null; the caller owns the returned cursor and must close
        // it.
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);

        // Make sure that potential listeners are getting notified.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    /**
     * Picks the table the same way insert does, returns the count of rows SQLiteDatabase.update
     * changed, and notifies observers of uri.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        Logger.d("Cf", "ContentProvider Update: Uri: " + uri.toString());

        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = HIQDb.getWritableDatabase();
        int rowsUpdated = 0;

        String table = null;
        switch (uriType) {
            case SYSTEM_ID:
                table = CfDbHelper.SYSTEM_SETTINGS_TABLE;
                break;
            case APP_ID:
                table = CfDbHelper.APP_SETTINGS_TABLE;
                break;
            case CACHE_ID:
                table = CfDbHelper.CACHE_TABLE;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        rowsUpdated = sqlDB.update(table, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

    /**
     * No MIME type is reported for any URI.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Only builds the helper; the first getWritableDatabase or getReadableDatabase call in another
     * method opens or creates the database file.
     */
    @Override
    public boolean onCreate() {
        HIQDb = new CfDbHelper(getContext());
        return false;
    }
}

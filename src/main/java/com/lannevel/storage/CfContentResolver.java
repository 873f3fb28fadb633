/*
 * Stores two kinds of data through the CfDbContentProvider URIs: per-user shortlist entries in the
 * app table, and an image cache table that maps a URL to a file name under HttpConnection.IMG_DIR
 * along with its store time. The shortlist keys take the form userId_project_id or
 * userId_property_id. Every call goes through the content resolver of the application context, and
 * getInstance hands out one shared instance. fetchImagePath stops returning a path after a few
 * days, but its row and file stay on disk. They are removed later by CheckAndTrimCacheDir, which
 * makes up to four background passes with shrinking age limits while the directory exceeds 15 MB,
 * or by deleteAllFilesInDir, which clears everything.
 */
package com.lannevel.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lannevel.logging.Logger;
import com.lannevel.network.HttpConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class CfContentResolver {

    /**
     * PROJECT_TAG and PROPERTY_TAG form the middle of shortlist keys: user 7 and project 12 give
     * "7_project_12". The two tags keep a user's projects and properties apart when fetchAll
     * filters by prefix.
     */
    private static String PROJECT_TAG = "project";
    private static String PROPERTY_TAG = "property";
    /**
     * Shared instance, assigned by the constructor and created on the first getInstance call.
     */
    private static CfContentResolver contentResolver;

    /**
     * Trimming runs while the image directory holds more than this minus
     * IMAGE_CACHE_SIZE_SESSION_DISCOUNT, that is 20971520 - 5242880 = 15728640 bytes.
     */
    private static final int MAX_IMAGE_CACHE_SIZE = 20 * 1024 * 1024; // 20 MB

    private static final int IMAGE_CACHE_SIZE_SESSION_DISCOUNT = 5 * 1024 * 1024; // 5 MB

    /**
     * Subtracted once per trim iteration from DATA_EXPIRY_DAY, so each pass reaches rows ten days
     * younger than the one before.
     */
    private static final int TRIM_DAY_STEP_SIZE = 10; // Days

    /**
     * Last iteration index. CheckAndTrimCacheDir makes at most four passes (0 to 3), and
     * deleteAllFilesInDir uses this value to get the zero-day limit that removes every row.
     */
    private static final int MAX_TRIM_ITERATIONS = 3;

    /**
     * Private, so instances come only from getInstance; the assignment makes the new object the
     * shared one.
     */
    private CfContentResolver() {
        contentResolver = this;
    }

    /**
     * Inserts one app-table row. The name column is UNIQUE, so if the key already exists,
     * SQLiteDatabase.insert reports the conflict by returning -1 and the stored value is left
     * unchanged.
     */
    private void add(Context context, String key, String value) {
        Context applicationContext = context.getApplicationContext();
        ContentValues values = new ContentValues();
        values.put(CfDbHelper.COLUMN_KEY_NAME, key);
        values.put(CfDbHelper.COLUMN_KEY_VALUE, value);
        applicationContext.getContentResolver().insert(CfDbContentProvider.CONTENT_URI_APP, values);
    }

    /**
     * Matches the name exactly rather than by prefix, so the key must be the full userId_tag_id
     * string and at most one row goes.
     */
    private void deleteAll(Context context, String key) {
        Context applicationContext = context.getApplicationContext();
        applicationContext.getContentResolver().delete(CfDbContentProvider.CONTENT_URI_APP, CfDbHelper.COLUMN_KEY_NAME + "=?", new String[]{key});
    }

    /**
     * Sums the lengths of the regular files directly inside dir; subdirectories and their contents
     * are not counted.
     */
    private long directorySize(File dir) {
        long size = 0;
        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                size += file.length();
            }
        }
        return size;
    }

    /**
     * Reads every app row and filters by the key followed by "_" as a prefix. For key
     * "7_project", "7_project_12" matches and "17_project_3" does not. Returns an empty list when
     * the cursor is null or empty.
     */
    private ArrayList<String> fetchAll(Context context, String key) {
        Context applicationContext = context.getApplicationContext();
        ArrayList<String> values = new ArrayList<String>();
        String[] allColumns = {CfDbHelper.APP_COLUMN_ID, CfDbHelper.COLUMN_KEY_NAME,
                CfDbHelper.COLUMN_KEY_VALUE};

        Cursor cursor = applicationContext.getContentResolver().query(CfDbContentProvider.CONTENT_URI_APP, allColumns, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() != 0) {
                    while (cursor.moveToNext()) {
                        // Indexes 1 and 2 are the name and value columns, following the order of
                        // allColumns.
                        if (cursor.getString(1).startsWith(key + "_")) {
                            values.add(cursor.getString(2));
                            Logger.d("CfStorage", "Fetched " + "key:" + key + " value:" + cursor.getString(2));
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return values;
    }

    /**
     * Returns the stored file name for url, or null for a null context, a null or empty url, no
     * matching row, or a row too old. The request column is UNIQUE, so at most one row matches.
     */
    private String fetchImagePath(Context context, String url) {
        if (context == null || url == null || url.equalsIgnoreCase("")) {
            return null;
        }
        Context applicationContext = context.getApplicationContext();
        Cursor cursor = applicationContext.getContentResolver().query(
                CfDbContentProvider.CONTENT_URI_CACHE, new String[]{
                        CfDbHelper.C_RESPONSE, CfDbHelper.C_LAST_ACCESS
                }, CfDbHelper.C_REQUEST + "=?", new String[]{url}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    long lastAccess = cursor.getLong(cursor.getColumnIndex(CfDbHelper.C_LAST_ACCESS));
                    // Elapsed time since the store is counted in whole days, plus one. 3 days
                    // elapsed counts as day 4, which is under DATA_DISCARD_DAY.
                    long elapsedDays = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - lastAccess);
                    // With DATA_DISCARD_DAY at 7, a path is returned for up to 5 whole days after
                    // storing. At 6 days the sum reaches 7 and null comes back, while the row
                    // stays until trimCache removes it.
                    if (elapsedDays + 1 < CfDbHelper.DATA_DISCARD_DAY) {
                        return cursor.getString(cursor.getColumnIndex(CfDbHelper.C_RESPONSE));
                    } else {
                        return null;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static CfContentResolver getInstance() {
        if (contentResolver == null) {
            contentResolver = new CfContentResolver();
        }

        return contentResolver;
    }

    /**
     * Stores url with the file name and the current time as last_access; nothing later updates
     * that time. The row id is url.hashCode(). Because request is UNIQUE, storing a URL that is
     * already present makes the insert fail, and the earlier path and time are kept.
     */
    private void storeImagePath(Context context, String url, String imagePath) {
        if (imagePath != null) {
            Context applicationContext = context.getApplicationContext();
            ContentValues values = new ContentValues();
            values.clear();
            values.put(CfDbHelper.CACHE_COLUMN_ID, url.hashCode());
            values.put(CfDbHelper.C_REQUEST, url);
            values.put(CfDbHelper.C_RESPONSE, imagePath);
            values.put(CfDbHelper.C_LAST_ACCESS, System.currentTimeMillis());

            applicationContext.getContentResolver().insert(CfDbContentProvider.CONTENT_URI_CACHE, values);
        }
    }

    /**
     * Deletes rows whose age in days reaches DATA_EXPIRY_DAY - iterationNum * TRIM_DAY_STEP_SIZE,
     * then deletes their files under IMG_DIR.
     */
    private void trimCache(Context context, int iterationNum) {
        Context applicationContext = context.getApplicationContext();
        Cursor cursor = applicationContext.getContentResolver().query(
                CfDbContentProvider.CONTENT_URI_CACHE, new String[]{
                        CfDbHelper.C_REQUEST, CfDbHelper.C_RESPONSE, CfDbHelper.C_LAST_ACCESS
                }, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long lastAccess = cursor.getLong(cursor.getColumnIndex(CfDbHelper.C_LAST_ACCESS));
                long elapsedDays = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - lastAccess);
                // Thresholds are 30, 20, 10 and 0 for iterations 0 to 3. At 0 every row goes,
                // since the day count (whole days elapsed, plus one) is never below 1.
                if (elapsedDays + 1 >= (CfDbHelper.DATA_EXPIRY_DAY - (iterationNum * TRIM_DAY_STEP_SIZE))) {
                    // Deletes the row by its request value, then treats the response column as a
                    // file name inside IMG_DIR and deletes that file if it exists.
                    applicationContext.getContentResolver().delete(CfDbContentProvider.CONTENT_URI_CACHE, CfDbHelper.C_REQUEST + "=?", new String[]{cursor.getString(cursor.getColumnIndex(CfDbHelper.C_REQUEST))});
                    File file = new File(HttpConnection.IMG_DIR,
                            cursor.getString(cursor.getColumnIndex(CfDbHelper.C_RESPONSE)));
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns at once and does the trimming on a new thread. Nothing happens when IMG_DIR does not
     * exist.
     */
    public void CheckAndTrimCacheDir(final Context context) {
        final File imgDir = new File(HttpConnection.IMG_DIR);
        if (imgDir.exists()) {
            Thread trimThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    Logger.d("CfStorage", "Initial Image Cache Size Before trimming : in Bytes : " + directorySize(imgDir) + ", inTime: " + System.currentTimeMillis());
                    // Example with an 18 MB directory: pass 0 drops rows with a day count of 30 or
                    // more. If removing their files brings the directory to 15 MB or less, the
                    // loop breaks; otherwise pass 1 lowers the limit to 20, and so on. Files with
                    // no cache row are never deleted, so the size can stay above the limit after
                    // pass 3.
                    for (int iteration = 0; iteration <= MAX_TRIM_ITERATIONS; iteration++) {
                        if (directorySize(imgDir) > (MAX_IMAGE_CACHE_SIZE - IMAGE_CACHE_SIZE_SESSION_DISCOUNT)) {
                            trimCache(context, iteration);
                        } else {
                            break;
                        }
                    }
                    Logger.d("CfStorage", "Final Image Cache Size After trimming : in Bytes : " + directorySize(imgDir) + ", outTime: " + System.currentTimeMillis());
                }
            });
            trimThread.start();
        }
    }

    /**
     * Removes every regular file directly in IMG_DIR, then runs trimCache at the last iteration,
     * whose zero-day limit empties the cache table as well.
     */
    public void deleteAllFilesInDir(Context ctxt) {
        File imageDir = new File(HttpConnection.IMG_DIR);
        for (File file : imageDir.listFiles()) {
            if (file.isFile()) {
                file.delete();
            }
        }
        trimCache(ctxt, MAX_TRIM_ITERATIONS);
    }

    /**
     * Logs and returns fetchImagePath's result, which is null when the URL is unknown or its entry
     * has passed the discard limit.
     */
    public String getImage(Context context, String url) {
        String imagePath = fetchImagePath(context, url);
        Logger.d("CfStorage", "getImage : url : " + url + ", returned Path : " + imagePath);
        return imagePath;
    }

    /**
     * A null imagePath is logged but not stored.
     */
    public void storeImage(Context context, String url, String imagePath) {
        Logger.d("CfStorage", "storeImage : url : " + url + ", filePath : " + imagePath);
        storeImagePath(context, url, imagePath);
    }

    /**
     * Stores cvs under "<userId>_project_<projectId>". Adding the same project twice keeps the
     * first value because the name column is UNIQUE.
     */
    public void addShortlistedProject(Context context, String userId, String projectId, String cvs) {
        add(context, userId + "_" + PROJECT_TAG + "_" + projectId, cvs);
    }

    public void addShortlistedProperty(Context context, String userId, String coId, String cvs) {
        add(context, userId + "_" + PROPERTY_TAG + "_" + coId, cvs);
    }

    /**
     * Removes only the one entry with this exact project key.
     */
    public void deleteShortListedProject(Context context, String userId, String projectId) {
        deleteAll(context, userId + "_" + PROJECT_TAG + "_" + projectId);
    }

    public void deleteShortListedProperty(Context context, String userId, String coId) {
        deleteAll(context, userId + "_" + PROPERTY_TAG + "_" + coId);
    }

    /**
     * Returns only the stored values, not the keys, of this user's project rows, or an empty list
     * when there are none.
     */
    public ArrayList<String> fetchShortlistedProjects(Context context, String userId) {
        return fetchAll(context, userId + "_" + PROJECT_TAG);
    }

    public ArrayList<String> fetchShortlistedProperties(Context context, String userId) {
        return fetchAll(context, userId + "_" + PROPERTY_TAG);
    }
}

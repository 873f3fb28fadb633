/*
 * Defines the table and column names shared by the provider and CfContentResolver, and creates the
 * schema of hiq.db through SQLiteOpenHelper. onCreate builds two tables: the app settings table, a
 * name/value store with unique names, and the image cache table keyed by request URL. Raising
 * DATABASE_VERSION makes onUpgrade drop both tables and rebuild them. That discards stored
 * shortlists and cache rows, while image files on disk remain.
 */
package com.lannevel.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lannevel.logging.Logger;

public class CfDbHelper extends SQLiteOpenHelper {

    public static final String COLUMN_KEY_NAME = "name";
    public static final String COLUMN_KEY_VALUE = "value";

    public static final String SYSTEM_SETTINGS_TABLE = "system";
    public static final String APP_SETTINGS_TABLE = "app";
    public static final String CACHE_TABLE = "cache";

    private static final String DATABASE_NAME = "hiq.db";
    private static final int DATABASE_VERSION = 1;

    public static final String SYSTEM_COLUMN_ID = "_id";
    public static final String APP_COLUMN_ID = "_id";

    public static final String RESPONSE_STRING = "resp";
    public static final String REQUEST_STRING = "req";
    public static final String ID_SUFFIX = "_id";

    /**
     * storeImagePath supplies cache _id values from url.hashCode(); the column is INTEGER PRIMARY
     * KEY without AUTOINCREMENT.
     */
    protected static final String CACHE_COLUMN_ID = "_id";
    protected static final String C_RESPONSE = "response";
    protected static final String C_REQUEST = "request";
    protected static final String C_CREATED_ON = "created_on";
    protected static final String C_LAST_ACCESS = "last_access";

    // Data discard after 7 days, Data expires after 30 days
    protected static final int DATA_DISCARD_DAY = 7;
    /**
     * DATA_DISCARD_DAY sets when fetchImagePath stops returning a path. DATA_EXPIRY_DAY is the age
     * limit of trimCache's first pass.
     */
    protected static final int DATA_EXPIRY_DAY = 30;

    // Database creation sql statement
    private static final String CREATE_SYSTEM_SETTINGS_TABLE = "CREATE TABLE " + SYSTEM_SETTINGS_TABLE +
            "(" + SYSTEM_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_KEY_NAME + " TEXT UNIQUE NOT NULL, " +
            COLUMN_KEY_VALUE + " TEXT);";

    /**
     * The UNIQUE NOT NULL name is what makes a repeated insert of the same shortlist key fail
     * instead of adding a second row.
     */
    private static final String CREATE_APP_SETTINGS_TABLE = "CREATE TABLE " + APP_SETTINGS_TABLE +
            "(" + APP_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_KEY_NAME + " TEXT UNIQUE NOT NULL, " +
            COLUMN_KEY_VALUE + " TEXT);";

    /**
     * last_access is declared LONG, which SQLite gives NUMERIC affinity; millisecond times are
     * kept as integers and read back with getLong.
     */
    private static final String CREATE_IMAGE_CACHE_TABLE = "CREATE TABLE " + CACHE_TABLE + "(" + CACHE_COLUMN_ID
            + " INTEGER PRIMARY KEY, " + C_REQUEST + " TEXT UNIQUE NOT NULL, " + C_RESPONSE + " TEXT, "
            + C_LAST_ACCESS + " LONG);";

    public CfDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_APP_SETTINGS_TABLE);
        db.execSQL(CREATE_IMAGE_CACHE_TABLE);
    }

    /**
     * The versions are only logged, so every upgrade does the same drop and rebuild.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.d("Cf", "onUpgrade databses: oldVer: " + oldVersion + ", newVer: " + newVersion);

        db.execSQL("DROP TABLE IF EXISTS " + APP_SETTINGS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CACHE_TABLE);

        onCreate(db);
    }

}

/*
 * Defines the SQLite schema for the GazaMap database: a Category table plus Places and
 * fav_my_places, which have identical column lists. The column name constants are shared with the
 * DB utility classes. The FAV_* names hold the same strings as the PLACE_* ones, so either set
 * addresses either place table. onCreate builds all three tables when the file is first created.
 * onUpgrade drops them all and rebuilds them, so stored rows are lost.
 */
package example.com.gazamaps.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade, which discards every stored
     * category, place and favorite.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DB_NAME = "GazaMap";

    public static final String TABLE_CATEGORY = "Category";
    public static final String TABLE_PLACES = "Places";
    public static final String TABLE_FAV = "fav_my_places";

    public static final String CATEGORY_ID = "cid";
    public static final String CATEGORY_NAME = "category_name";
    public static final String CATEGORY_NAME_AR = "category_name_AR";
    public static final String CATEGORY_IMAGE = "category_image";
    public static final String CATEGORY_MARKER = "category_marker";

    public static final String PLACE_ID = "pid";
    public static final String PLACE_NAME = "place_name";
    public static final String PLACE_NAME_AR = "place_name_AR";
    public static final String PLACE_CATEGORY_ID = "cat_id";
    public static final String PLACE_LATITUDE = "latitude";
    public static final String PLACE_LONGITUDE = "longitude";
    public static final String PLACE_DESC = "place_desc";
    public static final String PLACE_DESC_AR = "place_desc_AR";
    public static final String PLACE_WEBSITE = "website";
    public static final String PLACE_PHONE = "phone_no";
    public static final String PLACE_ADDRESS = "address";
    public static final String PLACE_IMAGE = "image";

    /**
     * Same column strings as the PLACE_* constants, which is why FavoriteDBUtility can use PLACE_*
     * keys against TABLE_FAV.
     */
    public static final String FAV_PLACE_ID = "pid";
    public static final String FAV_PLACE_NAME = "place_name";
    public static final String FAV_PLACE_NAME_AR = "place_name_AR";
    public static final String FAV_PLACE_CATEGORY_ID = "cat_id";
    public static final String FAV_PLACE_LATITUDE = "latitude";
    public static final String FAV_PLACE_LONGITUDE = "longitude";
    public static final String FAV_PLACE_DESC = "place_desc";
    public static final String FAV_PLACE_DESC_AR = "place_desc_AR";
    public static final String FAV_PLACE_WEBSITE = "website";
    public static final String FAV_PLACE_PHONE = "phone_no";
    public static final String FAV_PLACE_ADDRESS = "address";
    public static final String FAV_PLACE_IMAGE = "image";

    // Table create statement
    private static final String CREATE_TABLE_CATEGORY = "CREATE TABLE " + TABLE_CATEGORY + "(" + CATEGORY_ID + " INTEGER PRIMARY KEY,"
            + CATEGORY_NAME + " TEXT," + CATEGORY_NAME_AR + " TEXT," + CATEGORY_IMAGE + " TEXT," + CATEGORY_MARKER + " TEXT" + ")";

    /**
     * Latitude and longitude are stored as TEXT, and readers parse them back with Double.valueOf;
     * the phone number is stored as INTEGER.
     */
    private static final String CREATE_TABLE_PLACES = "CREATE TABLE " + TABLE_PLACES + "(" + PLACE_ID + " INTEGER PRIMARY KEY,"
            + PLACE_NAME + " TEXT," + PLACE_NAME_AR + " TEXT," + PLACE_CATEGORY_ID + " INTEGER," + PLACE_LATITUDE + " TEXT," + PLACE_LONGITUDE + " TEXT,"
            + PLACE_DESC + " TEXT," + PLACE_DESC_AR + " TEXT," + PLACE_WEBSITE + " TEXT," + PLACE_PHONE + " INTEGER,"
            + PLACE_ADDRESS + " TEXT," + PLACE_IMAGE + " TEXT" + ")";

    private static final String CREATE_TABLE_FAVORITE = "CREATE TABLE " + TABLE_FAV + "(" + FAV_PLACE_ID + " INTEGER PRIMARY KEY,"
            + FAV_PLACE_NAME + " TEXT," + FAV_PLACE_NAME_AR + " TEXT," + FAV_PLACE_CATEGORY_ID + " INTEGER," + FAV_PLACE_LATITUDE + " TEXT," + FAV_PLACE_LONGITUDE + " TEXT,"
            + FAV_PLACE_DESC + " TEXT," + FAV_PLACE_DESC_AR + " TEXT," + FAV_PLACE_WEBSITE + " TEXT," + FAV_PLACE_PHONE + " INTEGER,"
            + FAV_PLACE_ADDRESS + " TEXT," + FAV_PLACE_IMAGE + " TEXT" + ")";

    /**
     * A null cursor factory makes SQLite use its default cursors.
     */
    public DatabaseHandler(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist, creating all three tables in one
        // pass.
        db.execSQL(CREATE_TABLE_CATEGORY);
       db.execSQL(CREATE_TABLE_PLACES);
       db.execSQL(CREATE_TABLE_FAVORITE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration is done: each table is dropped if present and then recreated empty by
        // onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLACES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAV);
        onCreate(db);
    }
}

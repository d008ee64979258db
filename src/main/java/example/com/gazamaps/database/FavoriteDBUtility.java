/*
 * Stores a user's favorite places in the fav_my_places table through a singleton that owns its own
 * DatabaseHandler on the shared GazaMap database. insertFavoritePlace writes every Place field as
 * one row keyed by pid. getAllFavoritePlaces and getFavoritePlace read rows back into Place
 * objects: they parse latitude and longitude from text and read phone as an int.
 * deleteFavoritePlace removes a row by pid and then closes the database; the helper reopens it on
 * the next call.
 */
package example.com.gazamaps.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import example.com.gazamaps.model.Place;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDBUtility {

    private static FavoriteDBUtility instance;
    /**
     * Separate from CategoryDBUtility's helper, though both open the same database name and
     * version.
     */
    DatabaseHandler helper;

    private FavoriteDBUtility(Context context) {
        helper = new DatabaseHandler(context, DatabaseHandler.DB_NAME, DatabaseHandler.DATABASE_VERSION);
    }

    /**
     * The instance is built once from the first context passed; later contexts are ignored.
     */
    public static FavoriteDBUtility getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteDBUtility(context);
        }
        return instance;
    }

    /**
     * Inserting a single node in table fav_my_places
     */
    public long insertFavoritePlace(Place place) {
        // Get the writable database
        SQLiteDatabase db = helper.getWritableDatabase();
        /*
         * All Query options should be packed into the ContentValues
		 * first argument is key second argument is value
		 */
        ContentValues values = new ContentValues();
        // PLACE_* keys are used with TABLE_FAV; this works because the FAV_* and PLACE_* column
        // strings are identical.
        values.put(DatabaseHandler.PLACE_ID, place.getPid());
        values.put(DatabaseHandler.PLACE_NAME, place.getPlaceName());
        values.put(DatabaseHandler.PLACE_NAME_AR, place.getPlaceNameAR());
        values.put(DatabaseHandler.PLACE_CATEGORY_ID, place.getCategoryID());
        values.put(DatabaseHandler.PLACE_LATITUDE, place.getLatitude());
        values.put(DatabaseHandler.PLACE_LONGITUDE, place.getLongitude());
        values.put(DatabaseHandler.PLACE_DESC, place.getPlaceDesc());
        values.put(DatabaseHandler.PLACE_DESC_AR, place.getPlaceDescAR());
        values.put(DatabaseHandler.PLACE_WEBSITE, place.getWebsite());
        // The phone column is INTEGER, so the value is whatever int or numeric type getPhone
        // returns.
        values.put(DatabaseHandler.PLACE_PHONE, place.getPhone());
        values.put(DatabaseHandler.PLACE_ADDRESS, place.getAddress());
        values.put(DatabaseHandler.PLACE_IMAGE, place.getImage());

        // Returns an ID for a new row
        return db.insert(DatabaseHandler.TABLE_FAV, null, values);
    }

    /**
     * Get all Fav Places order by place id desc
     */
    public List<Place> getAllFavoritePlaces() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Getting all records from fav_my_places
        Cursor cursor = db.rawQuery("Select * from " + DatabaseHandler.TABLE_FAV + " ORDER BY " + DatabaseHandler.PLACE_ID + " DESC", null);
        List<Place> list = new ArrayList<Place>();
        Place place;

        /*
         * Traversing through all records, put it in list
		 */
        cursor.moveToFirst();
        // An empty favorites table yields an empty list, because moveToFirst leaves the cursor
        // after the last row and the loop is skipped.
        while (!cursor.isAfterLast()) {
            // get the data into array, or class variable
            place = new Place();
            int PLACE_ID = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_ID));
            String PLACE_NAME = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_NAME));
            String PLACE_NAME_AR = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_NAME_AR));
            int PLACE_CATEGORY_ID = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_CATEGORY_ID));
            String PLACE_LATITUDE = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_LATITUDE));
            String PLACE_LONGITUDE = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_LONGITUDE));
            String PLACE_DESC = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_DESC));
            String PLACE_DESC_AR = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_DESC_AR));
            String PLACE_WEBSITE = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_WEBSITE));
            // Read with getInt to match the INTEGER column written at insert time.
            int PLACE_PHONE = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_PHONE));
            String PLACE_ADDRESS = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_ADDRESS));
            String PLACE_IMAGE = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_IMAGE));

            place.setPid(PLACE_ID);
            place.setPlaceName(PLACE_NAME);
            place.setPlaceNameAR(PLACE_NAME_AR);
            place.setCategoryID(PLACE_CATEGORY_ID);
            // Stored coordinates must be numeric text: "31.52" parses to 31.52, while null or
            // non-numeric text throws and stops the whole read.
            place.setLatitude(Double.valueOf(PLACE_LATITUDE));
            place.setLongitude(Double.valueOf(PLACE_LONGITUDE));
            place.setPlaceDesc(PLACE_DESC);
            place.setPlaceDescAR(PLACE_DESC_AR);
            place.setWebsite(PLACE_WEBSITE);
            place.setPhone(PLACE_PHONE);
            place.setAddress(PLACE_ADDRESS);
            place.setImage(PLACE_IMAGE);
            list.add(place);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Get favorite place detail by its pid
     */
    public Place getFavoritePlace(int pid) {
        // Stays null when no favorite has this pid; since pid is unique, at most one row fills it.
        Place place = null;
        SQLiteDatabase db = helper.getWritableDatabase();
        // The column name in the where clause is written out and must match FAV_PLACE_ID; the pid
        // is passed as a bound string argument.
        Cursor cursor = db.query(DatabaseHandler.TABLE_FAV, null, " pid= ?", new String[]{String.valueOf(pid)}, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            place = new Place();
            int PLACE_ID = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_ID));
            String PLACE_NAME = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_NAME));
            String PLACE_NAME_AR = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_NAME_AR));
            int PLACE_CATEGORY_ID = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_CATEGORY_ID));
            String PLACE_LATITUDE = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_LATITUDE));
            String PLACE_LONGITUDE = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_LONGITUDE));
            String PLACE_DESC = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_DESC));
            String PLACE_DESC_AR = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_DESC_AR));
            String PLACE_WEBSITE = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_WEBSITE));
            int PLACE_PHONE = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_PHONE));
            String PLACE_ADDRESS = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_ADDRESS));
            String PLACE_IMAGE = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.PLACE_IMAGE));

            place.setPid(PLACE_ID);
            place.setPlaceName(PLACE_NAME);
            place.setPlaceNameAR(PLACE_NAME_AR);
            place.setCategoryID(PLACE_CATEGORY_ID);
            // Same parsing rule as in getAllFavoritePlaces: the stored text must be a valid
            // double.
            place.setLatitude(Double.valueOf(PLACE_LATITUDE));
            place.setLongitude(Double.valueOf(PLACE_LONGITUDE));
            place.setPlaceDesc(PLACE_DESC);
            place.setPlaceDescAR(PLACE_DESC_AR);
            place.setWebsite(PLACE_WEBSITE);
            place.setPhone(PLACE_PHONE);
            place.setAddress(PLACE_ADDRESS);
            place.setImage(PLACE_IMAGE);
            cursor.moveToNext();
        }
        cursor.close();
        return place;
    }

    /**
     * Delete fav place node
     */
    public void deleteFavoritePlace(int item_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        /*
         * the three parameters are: 1. the table name 2. the "where" clause(id= the unique id of the item to delete) 3.
		 * arguments for the "where" clause
		 */
        db.delete(DatabaseHandler.TABLE_FAV, DatabaseHandler.FAV_PLACE_ID + " = ?", new String[]{String.valueOf(item_id)});
        // The connection is closed after the delete; the helper opens it again on the next
        // getWritableDatabase call.
        db.close();
    }
}

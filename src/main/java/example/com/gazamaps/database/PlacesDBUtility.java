/*
 * Stores and reads Place records in the Places SQLite table through one shared DatabaseHandler.
 * Callers get the single instance from getInstance, then insert, list, look up by pid or category,
 * count or delete rows. Each read runs a query, walks the cursor row by row and copies every
 * column into a new Place. Latitude and longitude are read as text and parsed into doubles, and
 * phone_no is read as an int. getPlacesCount and deletePlace close the database they opened, so
 * the next method call gets a database from the helper again.
 */
package example.com.gazamaps.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import example.com.gazamaps.model.Place;

import java.util.ArrayList;
import java.util.List;

public class PlacesDBUtility {
    /**
     * Shared by every method; each call asks it for a readable or writable database instead of
     * keeping one open in a field.
     */
    DatabaseHandler helper;
    /**
     * Created lazily on the first getInstance call and kept for the life of the process, so only
     * the first Context passed in is used to build the helper.
     */
    private static PlacesDBUtility instance;

    private PlacesDBUtility(Context context){
        helper = new DatabaseHandler(context, DatabaseHandler.DB_NAME, DatabaseHandler.DATABASE_VERSION);
    }

    /**
     * Returns the same object on every call once it exists; the context argument is ignored after
     * the first call.
     */
    public static PlacesDBUtility getInstance(Context context){
        if(instance==null){
            instance = new PlacesDBUtility(context);
        }
        return instance;
    }


    /**
     * Maps each Place getter to its column and inserts one row; SQLiteDatabase.insert returns the
     * new row ID, or -1 if the insert fails.
     */
    public long insertPlace(Place place)
    {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("pid", place.getPid());
        values.put("place_name", place.getPlaceName());
        values.put("place_name_AR", place.getPlaceNameAR());
        values.put("cat_id", place.getCategoryID());
        values.put("latitude", place.getLatitude());
        values.put("longitude", place.getLongitude());
        values.put("place_desc", place.getPlaceDesc());
        values.put("place_desc_AR", place.getPlaceDescAR());
        values.put("website", place.getWebsite());
        values.put("phone_no", place.getPhone());
        values.put("address", place.getAddress());
        values.put("image", place.getImage());
        return  db.insert("Places", null, values);
    }

    /**
     * Returns every row with the highest pid first, e.g. pids 1, 2, 3 come back as 3, 2, 1. On an
     * empty table moveToFirst finds no row, isAfterLast is already true and the loop never runs,
     * so the list stays empty.
     */
    public List<Place> getAllPlaces(){

        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select * from Places ORDER BY pid DESC", null);
        List<Place> list= new ArrayList<>();
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){

            int PLACE_ID = cursor.getInt(cursor.getColumnIndexOrThrow("pid"));
            String PLACE_NAME = cursor.getString(cursor.getColumnIndexOrThrow("place_name"));
            String PLACE_NAME_AR = cursor.getString(cursor.getColumnIndexOrThrow("place_name_AR"));
            int PLACE_CATEGORY_ID = cursor.getInt(cursor.getColumnIndexOrThrow("cat_id"));
            // Coordinates come back as text and are parsed with Double.valueOf below, so stored
            // text that is not a number makes that parse throw NumberFormatException.
            String PLACE_LATITUDE = cursor.getString(cursor.getColumnIndexOrThrow("latitude"));
            String PLACE_LONGITUDE = cursor.getString(cursor.getColumnIndexOrThrow("longitude"));
            String PLACE_DESC = cursor.getString(cursor.getColumnIndexOrThrow("place_desc"));
            String PLACE_DESC_AR = cursor.getString(cursor.getColumnIndexOrThrow("place_desc_AR"));
            String PLACE_WEBSITE = cursor.getString(cursor.getColumnIndexOrThrow("website"));
            // phone_no is read with getInt, so the Place carries the phone number as an int rather
            // than text.
            int PLACE_PHONE = cursor.getInt(cursor.getColumnIndexOrThrow("phone_no"));
            String PLACE_ADDRESS = cursor.getString(cursor.getColumnIndexOrThrow("address"));
            String PLACE_IMAGE = cursor.getString(cursor.getColumnIndexOrThrow("image"));

            Place place = new Place();

            place.setPid(PLACE_ID);
            place.setPlaceName(PLACE_NAME);
            place.setPlaceNameAR(PLACE_NAME_AR);
            place.setCategoryID(PLACE_CATEGORY_ID);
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
     * Selects rows whose pid equals the argument, bound as a string parameter. If no row matches,
     * the loop never runs and null is returned. If several rows match, each one overwrites place
     * and the last row read is returned.
     */
    public Place getPlace(int pid){

        Place place = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("Places",null," pid= ?", new String[]{String.valueOf(pid)}, null, null, null);

        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            place = new Place();
            int PLACE_ID = cursor.getInt(cursor.getColumnIndexOrThrow("pid"));
            String PLACE_NAME = cursor.getString(cursor.getColumnIndexOrThrow("place_name"));
            String PLACE_NAME_AR = cursor.getString(cursor.getColumnIndexOrThrow("place_name_AR"));
            int PLACE_CATEGORY_ID = cursor.getInt(cursor.getColumnIndexOrThrow("cat_id"));
            String PLACE_LATITUDE = cursor.getString(cursor.getColumnIndexOrThrow("latitude"));
            String PLACE_LONGITUDE = cursor.getString(cursor.getColumnIndexOrThrow("longitude"));
            String PLACE_DESC = cursor.getString(cursor.getColumnIndexOrThrow("place_desc"));
            String PLACE_DESC_AR = cursor.getString(cursor.getColumnIndexOrThrow("place_desc_AR"));
            String PLACE_WEBSITE = cursor.getString(cursor.getColumnIndexOrThrow("website"));
            int PLACE_PHONE = cursor.getInt(cursor.getColumnIndexOrThrow("phone_no"));
            String PLACE_ADDRESS = cursor.getString(cursor.getColumnIndexOrThrow("address"));
            String PLACE_IMAGE = cursor.getString(cursor.getColumnIndexOrThrow("image"));

            place.setPid(PLACE_ID);
            place.setPlaceName(PLACE_NAME);
            place.setPlaceNameAR(PLACE_NAME_AR);
            place.setCategoryID(PLACE_CATEGORY_ID);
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
     * Uses the same column-to-Place mapping as getAllPlaces, but filters on cat_id and has no
     * ORDER BY, so rows come back in whatever order SQLite yields. A category with no places gives
     * an empty list, not null.
     */
    public List<Place> getPlaceByCategoryID(int  CategoryID) {

        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("Places", null, " cat_id= ?", new String[]{String.valueOf(CategoryID)}, null, null, null);
        List<Place> list = new ArrayList<>();

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            int PLACE_ID = cursor.getInt(cursor.getColumnIndexOrThrow("pid"));
            String PLACE_NAME = cursor.getString(cursor.getColumnIndexOrThrow("place_name"));
            String PLACE_NAME_AR = cursor.getString(cursor.getColumnIndexOrThrow("place_name_AR"));
            int PLACE_CATEGORY_ID = cursor.getInt(cursor.getColumnIndexOrThrow("cat_id"));
            String PLACE_LATITUDE = cursor.getString(cursor.getColumnIndexOrThrow("latitude"));
            String PLACE_LONGITUDE = cursor.getString(cursor.getColumnIndexOrThrow("longitude"));
            String PLACE_DESC = cursor.getString(cursor.getColumnIndexOrThrow("place_desc"));
            String PLACE_DESC_AR = cursor.getString(cursor.getColumnIndexOrThrow("place_desc_AR"));
            String PLACE_WEBSITE = cursor.getString(cursor.getColumnIndexOrThrow("website"));
            int PLACE_PHONE = cursor.getInt(cursor.getColumnIndexOrThrow("phone_no"));
            String PLACE_ADDRESS = cursor.getString(cursor.getColumnIndexOrThrow("address"));
            String PLACE_IMAGE = cursor.getString(cursor.getColumnIndexOrThrow("image"));

            Place place = new Place();

            place.setPid(PLACE_ID);
            place.setPlaceName(PLACE_NAME);
            place.setPlaceNameAR(PLACE_NAME_AR);
            place.setCategoryID(PLACE_CATEGORY_ID);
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
     * Counts rows by fetching them all and reading the cursor size. Any exception is logged under
     * the tag error and the initial value 0 is returned, so 0 can mean either an empty table or a
     * failed query.
     */
    public int getPlacesCount() {
        SQLiteDatabase db = helper.getReadableDatabase();


        int count = 0;
        try {
            String QUERY = "SELECT * FROM Places";
            Cursor cursor = db.rawQuery(QUERY, null);
            count = cursor.getCount();
            cursor.close();
            // Closes the database after counting; this is skipped when the query throws, because
            // the jump goes straight to the catch block.
            db.close();
        } catch (Exception e) {
            Log.e("error", "" + e);
        }
        return count;
    }

    /**
     * Deletes every row with this pid. A pid with no row deletes nothing and reports nothing,
     * because the affected-row count returned by delete is discarded.
     */
    public void deletePlace(int pid){

        SQLiteDatabase db= helper.getWritableDatabase();
        db.delete("Places","pid = ?", new String[]{String.valueOf(pid)});
        db.close();
    }



}

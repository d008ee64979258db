/*
 * Reads and writes the Category table through one shared DatabaseHandler that this singleton owns.
 * Rows map column by column to Category objects in both directions. getAllCategories lists rows by
 * descending cid, and getCategory returns one row or null. deleteCategory and getCategoryCount
 * close the database when they finish. SQLiteOpenHelper reopens a closed database on the next
 * getWritableDatabase or getReadableDatabase call, so the methods can be called in any order.
 */
package example.com.gazamaps.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import example.com.gazamaps.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryDBUtility {
    private static CategoryDBUtility instance;
    /**
     * Opens the same database name and version as the helper in FavoriteDBUtility, so both work on
     * one file through separate helper objects.
     */
    DatabaseHandler helper;

    private CategoryDBUtility(Context context) {
        helper = new DatabaseHandler(context, DatabaseHandler.DB_NAME, DatabaseHandler.DATABASE_VERSION);
    }

    /**
     * Only the first call's context is used; later calls get the same instance whatever context
     * they pass.
     */
    public static CategoryDBUtility getInstance(Context context) {
        if (instance == null) {
            instance = new CategoryDBUtility(context);
        }
        return instance;
    }

    /**
     * Inserting a single node in table Category
     */
    public long insertCategory(Category category) {
        // Get the writable database
        SQLiteDatabase db = helper.getWritableDatabase();
        /*
         * All Query options should be packed into the ContentValues
		 * 
		 * first argument is key second argument is value
		 */
        ContentValues values = new ContentValues();
        // cid is the INTEGER PRIMARY KEY, so inserting an id that already exists fails and insert
        // returns -1 instead of a row id.
        values.put(DatabaseHandler.CATEGORY_ID, category.getId());
        values.put(DatabaseHandler.CATEGORY_NAME, category.getCategoryName());
        values.put(DatabaseHandler.CATEGORY_NAME_AR, category.getCategoryName_AR());
        values.put(DatabaseHandler.CATEGORY_IMAGE, category.getCategoryImageurl());
        values.put(DatabaseHandler.CATEGORY_MARKER, category.getCategoryMarkerUrl());

        // Returns an ID for a new row
        return db.insert(DatabaseHandler.TABLE_CATEGORY, null, values);
    }

    /**
     * Get all categories order by category id desc
     */
    public List<Category> getAllCategories() {
        // The database is left open here; the cursor is the only resource this method releases.
        SQLiteDatabase db = helper.getWritableDatabase();
        // Getting all records from Category
        Cursor cursor = db.rawQuery("Select * from " + DatabaseHandler.TABLE_CATEGORY + " ORDER BY " + DatabaseHandler.CATEGORY_ID + " DESC", null);

        List<Category> list = new ArrayList<Category>();
        Category category;

        /*
         * Traversing through all records, put it in list
		 */
        cursor.moveToFirst();
        // When the table is empty, moveToFirst leaves the cursor after the last row, the loop does
        // not run, and an empty list is returned.
        while (!cursor.isAfterLast()) {
            // get the data into array, or class variable
            int CATEGORY_ID = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseHandler.CATEGORY_ID));
            String CATEGORY_NAME = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.CATEGORY_NAME));
            String CATEGORY_NAME_AR = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.CATEGORY_NAME_AR));
            String CATEGORY_IMAGE = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.CATEGORY_IMAGE));
            String CATEGORY_MARKER = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.CATEGORY_MARKER));
            category = new Category();
            category.setId(CATEGORY_ID);
            category.setCategoryName(CATEGORY_NAME);
            category.setCategoryName_AR(CATEGORY_NAME_AR);
            category.setCategoryImageurl(CATEGORY_IMAGE);
            category.setCategoryMarkerUrl(CATEGORY_MARKER);
            list.add(category);
            cursor.moveToNext();
        }
        cursor.close();
        return list;

    }

    /**
     * Get category detail by its catId
     */
    public Category getCategory(int cid) {
        Category category = null;

        SQLiteDatabase db = helper.getWritableDatabase();

        // The literal table name and column match TABLE_CATEGORY and CATEGORY_ID; the id is bound
        // as a string argument.
        Cursor cursor = db.query("Category", null, " cid= ?", new String[]{String.valueOf(cid)}, null, null, null);
        cursor.moveToFirst();
        // cid is unique, so at most one row comes back; with none, category stays null and null is
        // returned.
        while (!cursor.isAfterLast()) {
            category = new Category();
            int CATEGORY_ID = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseHandler.CATEGORY_ID));
            String CATEGORY_NAME = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.CATEGORY_NAME));
            String CATEGORY_NAME_AR = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.CATEGORY_NAME_AR));
            String CATEGORY_IMAGE = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.CATEGORY_IMAGE));
            String CATEGORY_MARKER = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.CATEGORY_MARKER));

            category.setId(CATEGORY_ID);
            category.setCategoryName(CATEGORY_NAME);
            category.setCategoryName_AR(CATEGORY_NAME_AR);
            category.setCategoryImageurl(CATEGORY_IMAGE);
            category.setCategoryMarkerUrl(CATEGORY_MARKER);

            cursor.moveToNext();
        }
        cursor.close();
        return category;
    }

    public void deleteCategory(int item_id) { // item_id is the id of the item to delete
        SQLiteDatabase db = helper.getWritableDatabase();
        /*
         * the three parameters are: 1. the table name 2. the "where" clause(id= the unique id of the item to delete) 3.
		 * arguments for the "where" clause
		 */
        db.delete(DatabaseHandler.TABLE_CATEGORY, DatabaseHandler.CATEGORY_ID + " = ?", new String[]{String.valueOf(item_id)});
        // Closing here means the next call on this utility reopens the database through the
        // helper.
        db.close();
    }

    public int getCategoryCount() {
        // The count comes from fetching every row and reading the cursor size, which gives 0 for
        // an empty table.
        SQLiteDatabase db = helper.getReadableDatabase();
        int cnt = 0;
        try {
            String QUERY = "SELECT * FROM " + DatabaseHandler.TABLE_CATEGORY;
            Cursor cursor = db.rawQuery(QUERY, null);
            cnt = cursor.getCount();
            cursor.close();
            db.close();

        } catch (Exception e) {
            Log.e("error", "" + e);
            cnt = 0;
        }
        return cnt;
    }

}

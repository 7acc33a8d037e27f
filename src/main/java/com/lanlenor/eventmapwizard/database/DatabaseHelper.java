/*
 * Creates and opens a local SQLite database of four independent tables, and wraps inserts,
 * whole-table reads and clears. Each insert method builds ContentValues keyed by column name and
 * reports success as a boolean. Each read returns a raw Cursor, which the caller then owns and
 * must close. The file is opened lazily on the first getReadableDatabase or getWritableDatabase
 * call, and onCreate runs at that point. No constraint links the tables: a sports_size row points
 * at a sport only through a matching sportid text.
 */
package com.lanlenor.eventmapwizard.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite tables: the sports and their field sizes, the rectangle sizes, and the
 * announcements received for events. Every table starts with an _id column, so readers find the
 * first data column at index 1.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "EventMapWizard.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which drops every
     * table along with its rows.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_SPORTS = "sports";
    private static final String TABLE_SPORTS_SIZE = "sports_size";
    private static final String TABLE_RECTANGLE_SIZE = "rectangle_size";
    private static final String TABLE_ANNOUNCEMENT = "announcement";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns: 0 _id, 1 sportid, 2 sportname, 3 sportimage, 4 sportcolor.
        db.execSQL("CREATE TABLE " + TABLE_SPORTS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, sportid TEXT, sportname TEXT, sportimage TEXT, sportcolor TEXT)");
        // Columns: 0 _id, 1 sizeid, 2 size, 3 displaysize, 4 userid, 5 sportid.
        db.execSQL("CREATE TABLE " + TABLE_SPORTS_SIZE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, sizeid TEXT, size TEXT, displaysize TEXT, userid TEXT, sportid TEXT)");
        // Columns: 0 _id, 1 sizeid, 2 size, 3 displaysize, 4 userid.
        db.execSQL("CREATE TABLE " + TABLE_RECTANGLE_SIZE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, sizeid TEXT, size TEXT, displaysize TEXT, userid TEXT)");
        // Columns: 0 _id, 1 announcementid, 2 eventid, 3 announcement, 4 datetime.
        db.execSQL("CREATE TABLE " + TABLE_ANNOUNCEMENT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, announcementid TEXT, eventid TEXT, announcement TEXT, datetime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades discard all stored rows, announcements included; onCreate then rebuilds empty
        // tables from the current schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SPORTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SPORTS_SIZE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECTANGLE_SIZE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ANNOUNCEMENT);
        onCreate(db);
    }

    /**
     * Among the parameters the colour comes third and the image fourth, while the table holds
     * image before colour; values go in by column name, so only the argument order matters to
     * callers.
     */
    public boolean insertSportsData(String sportId, String sportName, String sportColor, String sportImage) {
        ContentValues values = new ContentValues();
        values.put("sportid", sportId);
        values.put("sportname", sportName);
        values.put("sportimage", sportImage);
        values.put("sportcolor", sportColor);
        // insert reports a failed row as -1, so true means a row was added; duplicates are never
        // rejected, because no column other than _id is unique.
        return getWritableDatabase().insert(TABLE_SPORTS, null, values) != -1;
    }

    public boolean insertSportsSizeData(String sizeId, String size, String displaySize, String userId, String sportId) {
        ContentValues values = new ContentValues();
        values.put("sizeid", sizeId);
        values.put("size", size);
        values.put("displaysize", displaySize);
        values.put("userid", userId);
        values.put("sportid", sportId);
        return getWritableDatabase().insert(TABLE_SPORTS_SIZE, null, values) != -1;
    }

    public boolean insertRectangleSizeData(String sizeId, String size, String displaySize, String userId) {
        ContentValues values = new ContentValues();
        values.put("sizeid", sizeId);
        values.put("size", size);
        values.put("displaysize", displaySize);
        values.put("userid", userId);
        return getWritableDatabase().insert(TABLE_RECTANGLE_SIZE, null, values) != -1;
    }

    public boolean insertAnnouncementData(String announcementId, String eventId, String announcement, String dateTime) {
        ContentValues values = new ContentValues();
        values.put("announcementid", announcementId);
        values.put("eventid", eventId);
        values.put("announcement", announcement);
        values.put("datetime", dateTime);
        return getWritableDatabase().insert(TABLE_ANNOUNCEMENT, null, values) != -1;
    }

    public Cursor getAllSportsData() {
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_SPORTS, null);
    }

    public Cursor getAllSizeData() {
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_SPORTS_SIZE, null);
    }

    public Cursor getSizeFromSportId(String sportId) {
        // The sport id is bound as a ? argument rather than joined into the SQL text, so its
        // characters are matched literally.
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_SPORTS_SIZE + " WHERE sportid = ?", new String[]{sportId});
    }

    public Cursor getAllRectangleSizeData() {
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_RECTANGLE_SIZE, null);
    }

    /** The received announcements, newest (highest announcement id) first, as the list shows them. */
    public Cursor getAllAnnouncementData() {
        // The ids are stored in text columns, so the CAST makes the order numeric: "10" sorts
        // before "9" here, whereas a text sort would put "9" first.
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_ANNOUNCEMENT + " ORDER BY CAST(announcementid AS INTEGER) DESC", null);
    }

    public void deleteSportsData() {
        // A null where clause deletes every row, but the table stays; because of AUTOINCREMENT,
        // new rows go on numbering _id after the old maximum.
        getWritableDatabase().delete(TABLE_SPORTS, null, null);
    }

    public void deleteSportsSizeData() {
        getWritableDatabase().delete(TABLE_SPORTS_SIZE, null, null);
    }

    public void deleteRectangleSizeData() {
        getWritableDatabase().delete(TABLE_RECTANGLE_SIZE, null, null);
    }
}

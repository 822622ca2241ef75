/*
 * Reports whether city.db in the app's database directory holds any city rows. It opens the file
 * read-only, so a missing file is never created by this check.
 */
package com.midetro.android.library.model.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;

/**
 * 城市数据库(city.db)访问.
 */
public class CityDao {
    private static final String DB_NAME = "city.db";
    private final Context context;

    public CityDao(Context context) {
        this.context = context;
    }

    /**
     * @return true表示城市数据库中已有城市数据
     */
    public boolean hasData() {
        File file = context.getDatabasePath(DB_NAME);
        // A missing file returns false at once, since a read-only open of it would throw.
        if (!file.exists()) {
            return false;
        }

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = db.rawQuery("select count(*) from cities", null);
            // count(*) always yields exactly one row, so the result is true only when that count
            // is above zero.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (SQLiteException ex) {
            return false;
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
    }
}

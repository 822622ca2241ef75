/*
 * Reads the province, city and district lists from city.db in the app's database directory, opened
 * read-only. The levels chain by id: a province id from getProvinces selects its cities, and a
 * city id selects its districts. Each method opens the database, reads every matching row into a
 * new list ordered by id, and then closes the cursor and the database.
 */
package com.midetro.android.library.model.database.area;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.midetro.android.library.area.City;
import com.midetro.android.library.area.District;
import com.midetro.android.library.area.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * 从城市数据库(city.db)读取省市区.
 */
public class CityRepository {
    private static final String DB_NAME = "city.db";
    private final Context context;

    public CityRepository(Context context) {
        this.context = context;
    }

    public List<Province> getProvinces() {
        List<Province> items = new ArrayList<>();
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery("select id, name from provinces order by id", null);
        while (cursor.moveToNext()) {
            items.add(new Province(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        db.close();
        return items;
    }

    public List<City> getCities(int provinceId) {
        List<City> items = new ArrayList<>();
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery("select id, name from cities where province_id = ? order by id",
                new String[]{String.valueOf(provinceId)});
        while (cursor.moveToNext()) {
            items.add(new City(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        db.close();
        return items;
    }

    public List<District> getDistricts(int cityId) {
        List<District> items = new ArrayList<>();
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery("select id, name from districts where city_id = ? order by id",
                new String[]{String.valueOf(cityId)});
        while (cursor.moveToNext()) {
            items.add(new District(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        db.close();
        return items;
    }

    private SQLiteDatabase open() {
        // OPEN_READONLY does not create the file, so a missing city.db makes openDatabase throw,
        // and no method here catches that; CityDao.hasData can be used to check first.
        return SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }
}

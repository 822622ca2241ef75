/*
 * Opens the app's SQLite database, normally through the shared instance from getInstance, and
 * counts open requests so that only the last close really closes it. Each getReadableDatabase or
 * getWritableDatabase call adds one and each close removes one; two opens and one close leave a
 * count of 1 and the database open. onConfigure turns on write-ahead logging, onCreate runs the
 * schema's create statements and onUpgrade applies the version 1 to 2 changes.
 */
package com.midetro.android.roadtrans.shipper.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 货主端数据库访问SQLiteOpenHelper实现
 */

public class ShipperDbHelper extends SQLiteOpenHelper {
    private static ShipperDbHelper instance = null;

    /**
     * Per instance, so helpers built with the public constructor count separately from the
     * singleton.
     */
    private AtomicInteger openCount = new AtomicInteger();

    public static synchronized ShipperDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ShipperDbHelper(context);
        }

        return instance;
    }

    public ShipperDbHelper(Context context) {
        super(context, DbSchema.DB_NAME, null, DbSchema.VERSION);
        Log.i("DBHelper.DBHelper", "DBHelper is instantiated");
    }

    @Override
    public synchronized void close() {
        // A close without a matching open drives the count to zero or below and still closes; the
        // next open counts up from there.
        if (openCount.decrementAndGet() <= 0) {
            super.close();
        }

        Log.v("DBHelper.close", "now open database count is " + openCount.get());
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        openCount.incrementAndGet();
        Log.v("DBHelper.getReadableDatabase", "now open database count is " + openCount.get());
        return super.getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        openCount.incrementAndGet();
        Log.v("DBHelper.getWritableDatabase", "now open database count is " + openCount.get());
        return super.getWritableDatabase();
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);

        // Write-ahead logging lets reads go on while another connection writes.
        db.enableWriteAheadLogging();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        Log.v("DBHelper.onCreate", "onCreate is invoked");

        for(String sql : DbSchema.CREATE_STATEMENTS) {
            Log.v("DBHelper.onCreate", "create table sql: "+sql);
            db.execSQL(sql);
        }

        Log.v("DBHelper.onCreate", "create table finish");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the exact step from 1 to 2 is handled; any other version pair leaves the schema
        // unchanged.
        if(newVersion == 2 && oldVersion == 1){
            Log.v("DBHelper.onUpgrade", "v" + oldVersion + " to v" + newVersion);

            for(String sql : DbSchema.UPGRADE_STATEMENTS) {
                Log.v("DBHelper.onUpgrade", "update table sql: "+sql);
                db.execSQL(sql);
            }

            Log.v("DBHelper.onUpgrade", "update table finish");
        }
    }

}

/*
 * Base for table access classes. Subclasses supply the SQLiteOpenHelper, the table name, the query
 * SQL, the row-to-record reading and the record-to-row mapping; this class runs query, insert,
 * update and delete with them. Each operation gets a helper, runs one statement and closes the
 * helper in a finally block, so no connection is held between calls.
 */
package com.midetro.android.library.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据表访问基类: 子类提供数据库、表名、查询语句以及记录与行之间的转换.
 *
 * @param <E> 记录类型
 */
public abstract class BaseDao<E> {
    /**
     * Filled in the constructor by calling the subclass's getTableName, which runs before the
     * subclass's own field initialisers; that method must not depend on them.
     */
    protected final String TABLE_NAME;
    private final Context context;

    public BaseDao(Context context) {
        this.context = context;
        this.TABLE_NAME = getTableName();
    }

    /**
     * @return 新建的数据库帮助类
     */
    protected abstract SQLiteOpenHelper createHelper(Context context);

    /**
     * @return 访问数据库所用的帮助类
     */
    protected SQLiteOpenHelper getHelper(Context context) {
        // By default this creates a new helper on every call; every operation still closes
        // whatever helper this returns.
        return createHelper(context);
    }

    protected abstract String getTableName();

    /**
     * @return 按查询参数生成的查询语句, null表示不查询
     */
    protected abstract <T> String buildQuery(T... queryParams);

    protected abstract List<E> queryMessages(SQLiteDatabase db, String sql);

    /**
     * @return 定位该记录所在行的where条件
     */
    protected abstract String buildWhereById(E item);

    protected abstract ContentValues toContentValues(E item);

    /**
     * 按参数查询记录.
     */
    @SafeVarargs
    public final <T> List<E> query(T... queryParams) {
        String sql = buildQuery(queryParams);
        // A null query means there is nothing to look for, and gives a new empty list without
        // opening the database.
        if (sql == null) {
            return new ArrayList<>();
        }
        SQLiteOpenHelper helper = getHelper(context);
        try {
            // queryMessages must read everything it needs before it returns, because the helper,
            // and with it the database, is closed right afterwards.
            return queryMessages(helper.getReadableDatabase(), sql);
        } finally {
            helper.close();
        }
    }

    /**
     * 插入记录.
     *
     * @return 新行的rowid, -1表示失败
     */
    public long insert(E item) {
        SQLiteOpenHelper helper = getHelper(context);
        try {
            // The helper is closed whether the insert succeeds or throws; SQLiteDatabase.insert
            // itself reports failure by returning -1.
            return helper.getWritableDatabase().insert(TABLE_NAME, null, toContentValues(item));
        } finally {
            helper.close();
        }
    }

    /**
     * 更新记录.
     *
     * @return 更新的行数
     */
    public int update(E item) {
        SQLiteOpenHelper helper = getHelper(context);
        try {
            // No where arguments are passed, so buildWhereById must give a complete condition with
            // the values in its text. A condition that matches several rows updates all of them.
            return helper.getWritableDatabase().update(TABLE_NAME, toContentValues(item), buildWhereById(item), null);
        } finally {
            helper.close();
        }
    }

    /**
     * 删除记录.
     *
     * @return 删除的行数
     */
    public int delete(E item) {
        SQLiteOpenHelper helper = getHelper(context);
        try {
            // Uses the same condition as update; the count is 0 when no row matches.
            return helper.getWritableDatabase().delete(TABLE_NAME, buildWhereById(item), null);
        } finally {
            helper.close();
        }
    }
}

/*
 * Process-wide OrmLite helper for the hezong.db SQLite file, holding the table mapped from
 * MsgEntity. getHelper lazily builds one instance from the application context, so it never keeps
 * an Activity alive. Creation makes the table if absent; any version change drops it, rows
 * included, and creates it again.
 */
package com.dorvatia.hezong.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorvatia.hezong.db.entity.MsgEntity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * OrmLite 数据库帮助类（单例），建表 tb_system_msg
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "hezong.db";
    /**
     * Raising this runs onUpgrade on existing installs, which discards every stored row.
     */
    private static final int DB_VERSION = 1;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * 单例，持有 ApplicationContext
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, MsgEntity.class);
        } catch (SQLException e) {
            // SQL failures are only logged; the app keeps running without the table.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, MsgEntity.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}

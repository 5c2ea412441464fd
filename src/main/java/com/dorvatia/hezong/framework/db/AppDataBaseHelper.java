/*
 * Keeps one shared SQLiteOpenHelper for model.db at version 1, built lazily by getInstance; the
 * create and upgrade callbacks leave the schema empty.
 */
package com.dorvatia.hezong.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * SQLiteOpenHelper实现类
 * 将SQLiteOpenHelper包装成单例模式
 *
 */
public class AppDataBaseHelper extends SQLiteOpenHelper {
	private static AppDataBaseHelper dbOpenHelper = null;// 内部静态类变量
	private static final int DB_VERSION = 1; // 数据库版本
	private static final String DB_NAME = "model.db"; // 数据库名称

	/**
	 * 构造方法，注意此处将该方法修饰为私有的
	 * 
	 * @param context
	 */
	private AppDataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Synchronized so concurrent first calls cannot each see null and build separate helpers; the
	 * context passed after the first call is ignored.
	 */
	public static synchronized AppDataBaseHelper getInstance(Context context) {

		/**
		 * 内部静态类变量为空时才创建一个新的AppDataBaseHelper实例
		 * 即第一次调用该方法创建实例，再次调用是不会创建新的实例
		 * 由此保证数据库Helper实例为单例模式，不会被创建多次
		 */
		if (dbOpenHelper == null) {
			dbOpenHelper = new AppDataBaseHelper(context);
			return dbOpenHelper;
		} else {
			return dbOpenHelper;
		}
	}

	/**
	 * 创建数据库的回调方法，目前不创建任何表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}

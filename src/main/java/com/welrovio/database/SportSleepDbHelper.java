/*
 * Creates and versions the SQLite database "MyDB" that SportSleepDao uses, handing out one shared
 * helper per process. Both tables keep start_date and end_date each UNIQUE and default online to
 * 0.
 */
package com.welrovio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SportSleepDbHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "MyDB";

	// 获取一个dbhelper对象 单例的
	private static SportSleepDbHelper instance;

	/**
	 * Only the first caller's context is used, since later calls return the existing instance.
	 */
	public static synchronized SportSleepDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new SportSleepDbHelper(context);
		}

		return instance;
	}

	SportSleepDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// An exception while creating the tables is printed and not rethrown.
		try {
			db.execSQL("create table SportDatas( _id integer primary key autoincrement, start_date text not null UNIQUE, end_date text not null UNIQUE,steps text not null,online integer default 0);");
			db.execSQL("create table SleepDatas( _id integer primary key autoincrement, start_date text not null UNIQUE, end_date text not null UNIQUE,deepsleep text not null,lightsleep text not null,online integer default 0);");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops both tables and recreates them empty, so all stored records are
		// discarded.
		db.execSQL("drop table if exists SportDatas");
		db.execSQL("drop table if exists SleepDatas");
		onCreate(db);
	}

}

/*
 * Creates the two news tables the first time hospital.db is opened; every column is text,
 * including hot.
 */
package com.lorvedor.hospital.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 资讯数据库：message（资讯）和messagetype（资讯分类）
 */
public class SqlHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "hospital.db";
	private static final int VERSION = 1;

	public SqlHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table message(id text,title text,content text,time text,author text,typeid text,hot text)");
		db.execSQL("create table messagetype(typeid text,keywords text,content text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising VERSION makes this run, and it drops both tables and recreates them empty, so
		// stored news and categories are discarded rather than migrated.
		db.execSQL("drop table if exists message");
		db.execSQL("drop table if exists messagetype");
		onCreate(db);
	}
}

/*
 * Opens the SQLite database file myOneDB.db at schema version 4. A fresh install creates two
 * tables with untyped columns, while an upgrade from an older version only ensures that myzc
 * exists.
 */
package com.example.myrcxf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
	private static int version = 4; // 版本
	private static String name = "myOneDB.db"; // 数据库名
	public DBOpenHelper(Context context) {
		super(context, name, null, version);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table myOneLC(id,xfName,jinE,editTime,xfbz)");
		db.execSQL("create table myzc(zcno,zcid);");
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade from any older version leaves myOneLC unchanged and adds myzc if it is
		// absent.
		db.execSQL("create table if not exists myzc(zcno,zcid);");
	}
	
	public void executeSql(SQLiteDatabase db,String strsql){
		db.execSQL(strsql);
	}

}

/*
 * Opens the SDK's SQLite file and, the first time it is created, builds three user tables:
 * xj_user_info, xj_visitor_user_info and the table defined in ThirdUserInfoDao. Each table has a
 * unique user_no column.
 */
package com.calvira.sdk.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "lj_sdk_game.db";
	/**
	 * SQLiteOpenHelper compares this number with the one stored in the database file. Raising it
	 * makes the helper call onUpgrade on existing databases, while onCreate runs only when the
	 * file is new.
	 */
	private static final int version = 1;

	public DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// The "if not exists" clause makes running this again harmless. unique(user_no) makes a
		// second insert with the same user_no fail.
		sqLiteDatabase.execSQL("create table if not exists xj_user_info(id integer primary key autoincrement,user_no text not null,login_name text,login_pwd text,avatar text,bind_mobile_no text,token text,nickname text,visitor_type text,area_code text,last_login_time text,is_phone_login text, unique(user_no));");
		sqLiteDatabase.execSQL("create table if not exists xj_visitor_user_info(id integer primary key autoincrement,user_no text not null,login_name text not null,login_pwd text not null,heartbeat text,token text,create_reg_time text,modifier_time text, unique(user_no));");
		// The DDL comes from the DAO, so the column names it reads and writes and the schema
		// created here come from one definition.
		sqLiteDatabase.execSQL(ThirdUserInfoDao.CREATE_TABLE_SQL);
		sqLiteDatabase.execSQL("create table if not exists xj_visitor_user_info(id integer primary key autoincrement,user_no text not null,login_name text not null,login_pwd text not null,heartbeat text,token text,create_reg_time text,modifier_time text, unique(user_no));");
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
	}
    @Deprecated
	private void upgradeVersion4(SQLiteDatabase db){
		// The rename, copy and drop commit together only because setTransactionSuccessful is
		// called before endTransaction. Without that call, endTransaction rolls all three back.
		db.beginTransaction();
		String table = "xj_user_info";
		String tempTable = "xj_user_info" + "_temp";
		db.execSQL("ALTER TABLE " + table + " RENAME TO " + tempTable);
		// The same list names both the target and the source columns, so each value is copied into
		// the column with the same name.
		StringBuilder columns = new StringBuilder();
		columns.append("user_no").append(",");
		columns.append("login_name").append(",");
		columns.append("login_pwd").append(",");
		columns.append("avatar").append(",");
		columns.append("bind_mobile_no").append(",");
		columns.append("token").append(",");
		columns.append("last_login_time").append(",");
		columns.append("nickname").append(",");
		columns.append("visitor_type");

		db.execSQL("INSERT INTO " + table + " (" + columns.toString() + ")  SELECT "
				+ columns.toString() + " FROM " + tempTable);
		db.execSQL("DROP TABLE " + tempTable);
		db.setTransactionSuccessful();
		db.endTransaction();

	}
}

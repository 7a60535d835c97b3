/*
 * Stores visitor account records in the xj_visitor_user_info table, one row per user number, and
 * maps them to and from VisitorUserInfo objects. The constructor opens the database through
 * DataBaseHelper and creates the table if it is absent, so every other method can assume the table
 * exists. Passwords pass through Des3.encode on every write and Des3.decode on every read, so
 * callers only ever handle the plain value. The update methods write only the fields that are
 * non-empty, so an empty field leaves the stored value in place. closeDataBase sets the helper to
 * null, so no other method may be called on the same instance afterwards.
 */
package com.calvira.sdk.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calvira.sdk.entity.VisitorUserInfo;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.security.Des3;

import java.util.ArrayList;

public class VisitorUserInfoDao {
	/**
	 * 数据库表的字段
	 */
	/** 用户编号 */
	public static final String USER_NO = "user_no";

	/** 登录名 */
	public static final String LOGIN_NAME = "login_name";

	/** 登录密码 */
	public static final String LOGIN_PWD = "login_pwd";

	/** 心跳 */
	public static final String HEART_BEAT = "heartbeat";

	/** token */
	public static final String TOKEN = "token";

	/** 创建注册时间 */
	public static final String CREATE_REG_TIME = "create_reg_time";

	/** 修改时间 */
	public static final String MODIFIER_TIME = "modifier_time";

	/**
	 * 数据库表名
	 */
	public static final String TABLE_NAME = "xj_visitor_user_info";

	/**
	 * 表创建语句
	 */
	public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME + "(" + "id integer primary key autoincrement," + USER_NO + " text not null," + LOGIN_NAME + " text not null," + LOGIN_PWD + " text not null," + HEART_BEAT + " text," + TOKEN + " text," + CREATE_REG_TIME + " text," + MODIFIER_TIME + " text, unique(" + USER_NO + "));";

	/**
	 * 数据库操作类
	 */
	private DataBaseHelper mDataBaseHelper;

	/**
	 * The caller's context is replaced by a DatabaseContext wrapper before the helper is built, so
	 * DataBaseHelper only ever receives the wrapper.
	 */
	public VisitorUserInfoDao(Context context) {
		context = new DatabaseContext(context);
		mDataBaseHelper = new DataBaseHelper(context);
		SQLiteDatabase mDatabase = mDataBaseHelper.getReadableDatabase();
		// Runs on every construction; "if not exists" keeps existing rows, and unique(user_no)
		// makes a second insert with the same number be rejected instead of adding a duplicate
		// row.
		mDatabase.execSQL(CREATE_TABLE_SQL);
	}

	/**
	 * 获取所有的游客信息
	 */
	public ArrayList<VisitorUserInfo> getVisitorUserInfoList() {
		SQLiteDatabase mDatabase = mDataBaseHelper.getReadableDatabase();
		ArrayList<VisitorUserInfo> list = new ArrayList<VisitorUserInfo>();
		// No selection and no ordering, so every row comes back in the table's natural order and
		// is mapped field by field below.
		Cursor cursor = mDatabase.query(TABLE_NAME, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			VisitorUserInfo mUserInfo = new VisitorUserInfo();
			mUserInfo.setUserNo(cursor.getString(cursor.getColumnIndex(USER_NO)));
			mUserInfo.setLoginName(cursor.getString(cursor.getColumnIndex(LOGIN_NAME)));
			// Stored passwords are Des3-encoded by the write methods, so decoding here gives back
			// the value that was originally passed in.
			mUserInfo.setLoginPwd(Des3.decode(cursor.getString(cursor.getColumnIndex(LOGIN_PWD))));
			String heartBeat = cursor.getString(cursor.getColumnIndex(HEART_BEAT));
			// A null or empty heartbeat column is reported as "0", so callers never receive an
			// empty heartbeat.
			mUserInfo.setHeartbeat(TextUtils.isEmpty(heartBeat) ? "0" : heartBeat);
			mUserInfo.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
			mUserInfo.setCreateRegTime(cursor.getString(cursor.getColumnIndex(CREATE_REG_TIME)));
			mUserInfo.setModifierTime(cursor.getString(cursor.getColumnIndex(MODIFIER_TIME)));
			list.add(mUserInfo);
		}
		cursor.close();
		return list;
	}

	/**
	 * 查询表中最后一条游客身份信息的副本
	 */
	public VisitorUserInfo getVisitorUserInfo() {
		SQLiteDatabase mDatabase = mDataBaseHelper.getReadableDatabase();
		ArrayList<VisitorUserInfo> list = new ArrayList<VisitorUserInfo>();
		Cursor cursor = mDatabase.query(TABLE_NAME, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			VisitorUserInfo mUserInfo = new VisitorUserInfo();
			mUserInfo.setUserNo(cursor.getString(cursor.getColumnIndex(USER_NO)));
			mUserInfo.setLoginName(cursor.getString(cursor.getColumnIndex(LOGIN_NAME)));
			mUserInfo.setLoginPwd(Des3.decode(cursor.getString(cursor.getColumnIndex(LOGIN_PWD))));
			String heartBeat = cursor.getString(cursor.getColumnIndex(HEART_BEAT));
			mUserInfo.setHeartbeat(TextUtils.isEmpty(heartBeat) ? "0" : heartBeat);
			mUserInfo.setCreateRegTime(cursor.getString(cursor.getColumnIndex(CREATE_REG_TIME)));
			mUserInfo.setModifierTime(cursor.getString(cursor.getColumnIndex(MODIFIER_TIME)));
			mUserInfo.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
			list.add(mUserInfo);
		}
		cursor.close();
		// Takes the last row of the unordered query; with rows A then B stored, a copy of B is
		// returned.
		if (list.size() > 0) {
			try {
				return (VisitorUserInfo) list.get(list.size() - 1).clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
				// If clone is refused, the copy constructor given the same row and true builds the
				// copy instead.
				return new VisitorUserInfo(list.get(list.size() - 1), true);
			}
		} else {
			// An empty table yields a blank object rather than null, so callers of this overload
			// need no null check.
			return new VisitorUserInfo();
		}
	}

	/**
	 * 按用户编号查询游客信息
	 * 
	 * @param userNo
	 * @return VisitorUserInfo
	 */
	public VisitorUserInfo getVisitorUserInfo(String userNo) {
		// A null or empty number returns null without opening the database.
		if (TextUtils.isEmpty(userNo)) {
			return null;
		}
		SQLiteDatabase mDatabase = mDataBaseHelper.getReadableDatabase();
		Cursor cursor = mDatabase.query(TABLE_NAME, null, USER_NO + "=?", new String[] { userNo }, null, null, null);
		// Because user_no is unique, at most one row can match, so only the first is read.
		if (cursor.moveToFirst()) {
			VisitorUserInfo mUserInfo = new VisitorUserInfo();
			mUserInfo.setUserNo(cursor.getString(cursor.getColumnIndex(USER_NO)));
			mUserInfo.setLoginName(cursor.getString(cursor.getColumnIndex(LOGIN_NAME)));
			mUserInfo.setLoginPwd(Des3.decode(cursor.getString(cursor.getColumnIndex(LOGIN_PWD))));
			String heartBeat = cursor.getString(cursor.getColumnIndex(HEART_BEAT));
			mUserInfo.setHeartbeat(TextUtils.isEmpty(heartBeat) ? "0" : heartBeat);
			mUserInfo.setCreateRegTime(cursor.getString(cursor.getColumnIndex(CREATE_REG_TIME)));
			mUserInfo.setModifierTime(cursor.getString(cursor.getColumnIndex(MODIFIER_TIME)));
			mUserInfo.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
			cursor.close();
			return mUserInfo;
		}
		// No matching row returns null; this path also closes the database handle.
		cursor.close();
		mDatabase.close();
		return null;
	}

	/**
	 * 插入或者更新
	 *
	 * @param visitorUserInfo
	 */
	public void insertOrUpdate(VisitorUserInfo visitorUserInfo) {
		// The lookup returns null when the number is empty or unknown. When
		// CheckUtil.checkUserInfo accepts that result, a full row is inserted; otherwise
		// updateLoginData changes the existing row and leaves its heartbeat and creation time
		// alone.
		if (CheckUtil.checkUserInfo(getVisitorUserInfo(visitorUserInfo.getUserNo()))) {
			insert(visitorUserInfo);
		} else {
			updateLoginData(visitorUserInfo);
		}
	}

	/**
	 * 插入
	 * 
	 * @param visitorUserInfo
	 */
	public void insert(VisitorUserInfo visitorUserInfo) {
		// Null input or an empty user number is ignored, so no row ever lacks a user number.
		if (visitorUserInfo == null || TextUtils.isEmpty(visitorUserInfo.getUserNo())) {
			return;
		}
		SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(USER_NO, visitorUserInfo.getUserNo());
		values.put(LOGIN_NAME, visitorUserInfo.getLoginName());
		values.put(LOGIN_PWD, Des3.encode(visitorUserInfo.getLoginPwd()));
		values.put(HEART_BEAT, visitorUserInfo.getHeartbeat());
		values.put(CREATE_REG_TIME, visitorUserInfo.getCreateRegTime());
		values.put(MODIFIER_TIME, visitorUserInfo.getModifierTime());
		values.put(TOKEN, visitorUserInfo.getToken());
		// Every column is written, including empty ones; a user_no that already exists breaks the
		// unique constraint, and no row is added.
		db.insert(TABLE_NAME, null, values);
		values.clear();
	}

	/**
	 * 心跳成功后 只更新心跳
	 * 
	 * @param visitorUserInfo
	 */
	public void updateHeartBeat(VisitorUserInfo visitorUserInfo) {
		SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
		if (visitorUserInfo == null || TextUtils.isEmpty(visitorUserInfo.getUserNo())) {
			return;
		}
		ContentValues values = new ContentValues();
		// Only non-empty fields are put into values, so an empty heartbeat, time or token keeps
		// what is stored.
		if (!TextUtils.isEmpty(visitorUserInfo.getHeartbeat())) {
			values.put(HEART_BEAT, visitorUserInfo.getHeartbeat());
		}
		if (!TextUtils.isEmpty(visitorUserInfo.getModifierTime())) {
			values.put(MODIFIER_TIME, visitorUserInfo.getModifierTime());
		}
		if (!TextUtils.isEmpty(visitorUserInfo.getToken())) {
			values.put(TOKEN, visitorUserInfo.getToken());
		}
		// Matches by user number only; an unknown number updates nothing.
		db.update(TABLE_NAME, values, USER_NO + " = ? ", new String[] { visitorUserInfo.getUserNo() });
		values.clear();
		db.close();
	}

	/**
	 * 登录成功后，更新用户数据，不带心跳
	 * 
	 * @param visitorUserInfo
	 */
	public void updateLoginData(VisitorUserInfo visitorUserInfo) {
		SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
		if (visitorUserInfo == null || TextUtils.isEmpty(visitorUserInfo.getUserNo())) {
			return;
		}
		ContentValues values = new ContentValues();
		if (!TextUtils.isEmpty(visitorUserInfo.getToken())) {
			values.put(TOKEN, visitorUserInfo.getToken());
		}
		if (!TextUtils.isEmpty(visitorUserInfo.getModifierTime())) {
			values.put(MODIFIER_TIME, visitorUserInfo.getModifierTime());
		}

		// 以下两个信息，可能是注册登录的，也可能是刚开始游客登录的
		if (!TextUtils.isEmpty(visitorUserInfo.getLoginName())) {
			values.put(LOGIN_NAME, visitorUserInfo.getLoginName());
		}
		if (!TextUtils.isEmpty(visitorUserInfo.getLoginPwd())) {
			values.put(LOGIN_PWD, Des3.encode(visitorUserInfo.getLoginPwd()));
		}

		// Heartbeat and creation time are never written here, so a login keeps the last recorded
		// heartbeat.
		db.update(TABLE_NAME, values, USER_NO + " = ? ", new String[] { visitorUserInfo.getUserNo() });
		values.clear();
		db.close();
	}

	/**
	 * 更新
	 * 
	 * @param mUserInfo
	 */
	public void update(VisitorUserInfo mUserInfo) {
		SQLiteDatabase mDatabase = mDataBaseHelper.getWritableDatabase();
		if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.getUserNo())) {
			return;
		}
		// Unlike the narrower updates, this one can change every column except user_no and
		// create_reg_time, and it still uses only non-empty fields.
		ContentValues values = new ContentValues();
		if (!TextUtils.isEmpty(mUserInfo.getLoginPwd())) {
			values.put(LOGIN_PWD, Des3.encode(mUserInfo.getLoginPwd()));
		}
		if (!TextUtils.isEmpty(mUserInfo.getLoginName())) {
			values.put(LOGIN_NAME, mUserInfo.getLoginName());
		}
		if (!TextUtils.isEmpty(mUserInfo.getHeartbeat())) {
			values.put(HEART_BEAT, mUserInfo.getHeartbeat());
		}
		if (!TextUtils.isEmpty(mUserInfo.getToken())) {
			values.put(TOKEN, mUserInfo.getToken());
		}
		if (!TextUtils.isEmpty(mUserInfo.getModifierTime())) {
			values.put(MODIFIER_TIME, mUserInfo.getModifierTime());
		}
		mDatabase.update(TABLE_NAME, values, USER_NO + "=?", new String[] { mUserInfo.getUserNo() });
		values.clear();
	}

	/**
	 * 删除
	 * 
	 * @param userNo
	 */
	@Deprecated
	public void deleteByName(String userNo) {
		SQLiteDatabase mDatabase = mDataBaseHelper.getWritableDatabase();
		// Deletes by user_no, not by login name.
		mDatabase.delete(TABLE_NAME, USER_NO + "=?", new String[] { userNo });
	}

	/**
	 * 删除ALL
	 */
	public void deleteAll() {
		SQLiteDatabase mDatabase = mDataBaseHelper.getWritableDatabase();
		mDatabase.delete(TABLE_NAME, null, null);
	}

	/**
	 * 删除数据库中除当前用户以外的用户数据
	 *
	 * @param userNo 用户ID
	 */
	public void removeToOnlyOne(String userNo) {
		SQLiteDatabase mDatabase = mDataBaseHelper.getWritableDatabase();
		Cursor cursor = mDatabase.query(TABLE_NAME, null, null, null, null, null, null);
		// moveToLast is true only when the table has at least one row. An empty table skips the
		// delete; otherwise every row whose user_no differs from the argument is removed, leaving
		// at most the matching row.
		if (cursor.moveToLast()) {
			mDatabase.delete(TABLE_NAME, USER_NO + "!=?", new String[]{userNo});
		}
		cursor.close();
	}

	/**
	 * 表中有数据时删除全部用户数据
	 *
	 */
	public void removeAll() {
		SQLiteDatabase mDatabase = mDataBaseHelper.getWritableDatabase();
		Cursor cursor = mDatabase.query(TABLE_NAME, null, null, null, null, null, null);
		// Deletes only when the table has at least one row, so an empty table is left untouched.
		if (cursor.moveToLast()) {
			mDatabase.delete(TABLE_NAME, null, null);
		}
		cursor.close();
	}

	/**
	 * 关闭数据库
	 */
	public void closeDataBase() {
		// Both handles are fetched before either is closed, then the helper is closed and dropped.
		// Any later call on this DAO throws NullPointerException.
		SQLiteDatabase readableDb = mDataBaseHelper.getReadableDatabase();
		SQLiteDatabase writableDb = mDataBaseHelper.getWritableDatabase();

		if (readableDb.isOpen()) {
			readableDb.close();
		}
		if (writableDb.isOpen()) {
			writableDb.close();
		}
		mDataBaseHelper.close();
		mDataBaseHelper = null;
	}
}

/*
 * Keeps third-party login accounts in xj_third_user_info, one row per user_no, and maps rows to
 * and from UserInfo. Each method opens the database through the shared DataBaseHelper and closes
 * it before it returns, so calls need no open or close order. The exception is closeDataBase,
 * which nulls the helper, so any later call on that instance throws NullPointerException.
 * insertOrUpdate checks for a row with getUserInfoById, then either replaces the row through
 * insert or patches only its non-empty fields through update.
 */
package com.calvira.sdk.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calvira.sdk.entity.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ThirdUserInfoDao {

    /**
     * Set once in the constructor and set to null only by closeDataBase.
     */
    private DataBaseHelper mDataBaseHelper;
    public static final String TABLE_NAME = "xj_third_user_info";


    public static final String USER_NO = "user_no";
    public static final String LOGIN_NAME = "login_name";
    public static final String BIND_MOBILE_NO = "bind_mobile_no";
    public static final String OPEN_ID = "open_id";
    public static final String NICKNAME = "nickname";
    public static final String LAST_LOGIN_TIME = "last_login_time";
    public static final String TOKEN = "token";

    /**
     * unique(user_no) makes a plain insert of an existing user_no fail, which is why insert
     * deletes the old row first. Lookups use user_no or open_id, never id.
     */
    public static final String CREATE_TABLE_SQL =
            "create table if not exists " + TABLE_NAME + "("
                    + "id integer primary key autoincrement,"
                    + USER_NO + " text not null,"
                    + LOGIN_NAME + " text,"
                    + BIND_MOBILE_NO + " text,"
                    + OPEN_ID + " text,"
                    + NICKNAME + " text,"
                    + TOKEN + " text,"
                    + LAST_LOGIN_TIME + " text, " //最后登陆时间
                    + "unique(" + USER_NO + "));";


    public ThirdUserInfoDao(Context context) {
        // The helper is built on a DatabaseContext that wraps the caller's context, not on the
        // caller's context itself.
        DatabaseContext dbContext = new DatabaseContext(context);
        mDataBaseHelper = new DataBaseHelper(dbContext);
    }

    /**
     * Returns all rows in the order the query yields them, since there is no ORDER BY. The result
     * is an empty list, never null, when the table is empty, and NULL columns become null fields.
     */
    public ArrayList<UserInfo> getUserInfoList() {
        SQLiteDatabase mDatabase = mDataBaseHelper.getReadableDatabase();
        ArrayList<UserInfo> list = new ArrayList<>();
        Cursor cursor = mDatabase.query(TABLE_NAME, null, null, null, null,
                null, null);
        while (cursor.moveToNext()) {
            UserInfo mUserInfo = new UserInfo();
            // The null projection selects every column, so each getColumnIndex lookup by name
            // finds its column.
            mUserInfo.setUserNo(cursor.getString(cursor.getColumnIndex(USER_NO)));
            mUserInfo.setLoginName(cursor.getString(cursor.getColumnIndex(LOGIN_NAME)));
            mUserInfo.setThirdpartyNo(cursor.getString(cursor.getColumnIndex(OPEN_ID)));
            mUserInfo.setNickname(cursor.getString(cursor.getColumnIndex(NICKNAME)));
            mUserInfo.setBindMobileNo(cursor.getString(cursor.getColumnIndex(BIND_MOBILE_NO)));
            mUserInfo.setLastLoginTime(cursor.getString(cursor.getColumnIndex(LAST_LOGIN_TIME)));
            mUserInfo.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
            list.add(mUserInfo);
        }

        cursor.close();
        // Closing here is allowed because the next call to the helper reopens the database.
        mDatabase.close();
        return list;
    }

    /**
     * 获取最后登陆的用户信息
     *
     * @return 用户信息实体
     */
    public UserInfo getLastLoginUserInfo() {
        // Reads and maps every row exactly as getUserInfoList does, then picks the latest row from
        // the local list.
        SQLiteDatabase mDatabase = mDataBaseHelper.getReadableDatabase();
        ArrayList<UserInfo> list = new ArrayList<>();
        final Cursor cursor = mDatabase.query(TABLE_NAME, null, null, null, null,
                null, null);
        while (cursor.moveToNext()) {
            UserInfo mUserInfo = new UserInfo();
            mUserInfo.setUserNo(cursor.getString(cursor.getColumnIndex(USER_NO)));
            mUserInfo.setLoginName(cursor.getString(cursor.getColumnIndex(LOGIN_NAME)));
            mUserInfo.setThirdpartyNo(cursor.getString(cursor.getColumnIndex(OPEN_ID)));
            mUserInfo.setNickname(cursor.getString(cursor.getColumnIndex(NICKNAME)));
            mUserInfo.setBindMobileNo(cursor.getString(cursor.getColumnIndex(BIND_MOBILE_NO)));
            mUserInfo.setLastLoginTime(cursor.getString(cursor.getColumnIndex(LAST_LOGIN_TIME)));
            mUserInfo.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
            list.add(mUserInfo);
        }
        cursor.close();
        mDatabase.close();

        // A list of one element is already in order, so the sort only runs for two or more rows.
        if (list.size() > 1) {
            Collections.sort(list, new Comparator<UserInfo>() {
                @Override
                public int compare(UserInfo lhs, UserInfo rhs) {
                    // This is a plain string comparison, so it is only chronological when all
                    // times have the same width; for example, "999" sorts after "1000". An empty
                    // or null time becomes "", which sorts first, so such rows are never picked
                    // as the latest while another row has a time.
                    return (TextUtils.isEmpty(lhs.getLastLoginTime()) ? "" : lhs.getLastLoginTime())
                            .compareTo(TextUtils.isEmpty(rhs.getLastLoginTime()) ? "" : rhs.getLastLoginTime());
                }
            });
        }
        // The list is sorted ascending, so the last element is the latest. With times "12", empty
        // and "15", the order becomes empty, "12", "15", and a copy of the "15" row is returned.
        if(list.size() > 0){
            try {
                return (UserInfo) list.get(list.size() - 1).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                // This path is used only when clone throws. It builds the result from the last
                // element through the copy constructor instead.
                return new UserInfo(list.get(list.size() - 1), true);
            }
        }
        // An empty table yields a blank UserInfo rather than null, so callers must check its
        // fields rather than test for null.
        return new UserInfo();
    }


    /**
     * 根据主键查询用户信息
     *
     * @param userNo 主键
     * @return 用户信息
     */
    public UserInfo getUserInfoById(String userNo) {
        // A null or empty id returns null before the database is opened.
        if (TextUtils.isEmpty(userNo)) {
            return null;
        }

        UserInfo mUserInfo = null;
        SQLiteDatabase mDatabase = mDataBaseHelper.getReadableDatabase();
        Cursor cursor = mDatabase.query(
                TABLE_NAME,
                null,
                USER_NO + "=?",
                new String[]{userNo},
                null,
                null,
                null
        );

        // unique(user_no) allows at most one match. When there is none, moveToFirst is false and
        // null is returned.
        if (cursor.moveToFirst()) {
            mUserInfo = new UserInfo();
            mUserInfo.setUserNo(cursor.getString(cursor.getColumnIndex(USER_NO)));
            mUserInfo.setLoginName(cursor.getString(cursor.getColumnIndex(LOGIN_NAME)));
            mUserInfo.setThirdpartyNo(cursor.getString(cursor.getColumnIndex(OPEN_ID)));
            mUserInfo.setNickname(cursor.getString(cursor.getColumnIndex(NICKNAME)));
            mUserInfo.setBindMobileNo(cursor.getString(cursor.getColumnIndex(BIND_MOBILE_NO)));
            mUserInfo.setLastLoginTime(cursor.getString(cursor.getColumnIndex(LAST_LOGIN_TIME)));
            mUserInfo.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
        }

        cursor.close();
        mDatabase.close();

        return mUserInfo;
    }

    /**
     * 根据第三方用户openId查询用户信息
     *
     * @param openId 第三方用户id
     * @return 用户信息
     */
    public UserInfo getUserInfoByOpenId(String openId) {
        // A null or empty openId returns null without touching the database.
        if (TextUtils.isEmpty(openId)) {
            return null;
        }

        UserInfo mUserInfo = null;
        SQLiteDatabase mDatabase = mDataBaseHelper.getReadableDatabase();
        Cursor cursor = mDatabase.query(
                TABLE_NAME,
                null,
                OPEN_ID + "=?",
                new String[]{openId},
                null,
                null,
                null
        );

        // open_id has no unique constraint, so when several rows match, the first in query order
        // is returned.
        if (cursor.moveToFirst()) {
            mUserInfo = new UserInfo();
            mUserInfo.setUserNo(cursor.getString(cursor.getColumnIndex(USER_NO)));
            mUserInfo.setLoginName(cursor.getString(cursor.getColumnIndex(LOGIN_NAME)));
            mUserInfo.setThirdpartyNo(cursor.getString(cursor.getColumnIndex(OPEN_ID)));
            mUserInfo.setNickname(cursor.getString(cursor.getColumnIndex(NICKNAME)));
            mUserInfo.setBindMobileNo(cursor.getString(cursor.getColumnIndex(BIND_MOBILE_NO)));
            mUserInfo.setLastLoginTime(cursor.getString(cursor.getColumnIndex(LAST_LOGIN_TIME)));
            mUserInfo.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
        }

        cursor.close();
        mDatabase.close();

        return mUserInfo;
    }

    /**
     * 保存用户信息，如果存在用户信息则进行更新操作，否则插入。
     *
     * @param mUserInfo 用户信息
     */
    public void insertOrUpdate(UserInfo mUserInfo) {
        // mUserInfo must not be null here, unlike in insert and update, because getUserNo is
        // called on it directly. An empty userNo makes the lookup return null, so insert is
        // chosen, and insert then writes nothing.
        if (getUserInfoById(mUserInfo.getUserNo()) == null) {
            insert(mUserInfo);
        } else {
            update(mUserInfo);
        }
    }

    /**
     * 保存用户信息
     *
     * @param mUserInfo 用户信息
     */
    public void insert(UserInfo mUserInfo) {
        // A null object or an empty userNo leaves the table unchanged.
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.getUserNo())) {
            return;
        }
        SQLiteDatabase mDatabase = mDataBaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        //保存之前将之前的数据删除
        mDatabase.delete(TABLE_NAME, USER_NO + "=?",
                new String[]{mUserInfo.getUserNo()});

        // Every column is written, including null fields, so the row is replaced whole rather than
        // merged. Use update to keep the stored values.
        values.put(USER_NO, mUserInfo.getUserNo());
        values.put(LOGIN_NAME, mUserInfo.getLoginName());
        values.put(OPEN_ID, mUserInfo.getThirdpartyNo());
        values.put(NICKNAME, mUserInfo.getNickname());
        values.put(BIND_MOBILE_NO, mUserInfo.getBindMobileNo());
        values.put(LAST_LOGIN_TIME, mUserInfo.getLastLoginTime());
        values.put(TOKEN, mUserInfo.getToken());

        mDatabase.insert(TABLE_NAME, null, values);
        values.clear();
        mDatabase.close();
    }

    /**
     * 根据userNo更新用户信息
     *
     */
    public void update(UserInfo mUserInfo) {
        if(mUserInfo == null || TextUtils.isEmpty(mUserInfo.getUserNo())){
            return ;
        }
        SQLiteDatabase mDatabase  = mDataBaseHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Only non-empty fields are put, so update can never clear a column. For example, a
        // UserInfo with only userNo and token set changes just the token column of that row.
        if(!TextUtils.isEmpty(mUserInfo.getLoginName())){
            values.put(LOGIN_NAME,mUserInfo.getLoginName());
        }
        if(!TextUtils.isEmpty(mUserInfo.getBindMobileNo())){
            values.put(BIND_MOBILE_NO,mUserInfo.getBindMobileNo());
        }
        if(!TextUtils.isEmpty(mUserInfo.getThirdpartyNo())){
            values.put(OPEN_ID,mUserInfo.getThirdpartyNo());
        }
        if(!TextUtils.isEmpty(mUserInfo.getUserNo())){
            values.put(USER_NO, mUserInfo.getUserNo());
        }
        if(!TextUtils.isEmpty(mUserInfo.getToken())){
            values.put(TOKEN,mUserInfo.getToken());
        }
        if(!TextUtils.isEmpty(mUserInfo.getLastLoginTime())){
            values.put(LAST_LOGIN_TIME,mUserInfo.getLastLoginTime());
        }
        if(!TextUtils.isEmpty(mUserInfo.getNickname())){
            values.put(NICKNAME,mUserInfo.getNickname());
        }

        // When no row has this user_no, zero rows change and nothing is inserted.
        mDatabase.update(TABLE_NAME, values, USER_NO + "=?",
                new String[]{mUserInfo.getUserNo()});
        values.clear();
        mDatabase.close();
    }

    /**
     * 根据主键删除用户信息
     *
     * @param userNo 主键
     */
    public void deleteByName(String userNo) {
        // Deletes at most one row because user_no is unique. An id with no matching row deletes
        // nothing.
        SQLiteDatabase mDatabase = mDataBaseHelper.getWritableDatabase();
        mDatabase.delete(TABLE_NAME, USER_NO + "=?",
                new String[]{userNo});
        mDatabase.close();
    }

    /**
     * 删除所有的用户数据
     */
    public void delete() {
        SQLiteDatabase mDatabase = mDataBaseHelper.getWritableDatabase();
        // Empties the table but keeps it, so later inserts need no schema step.
        mDatabase.execSQL("delete from " + TABLE_NAME);
        mDatabase.close();
    }

    /**
     * 保留指定的用户，删除其他用户数据
     */
    public void removeToOnlyOne(String userNo) {
        SQLiteDatabase mDatabase = mDataBaseHelper.getWritableDatabase();
        // The cursor is only used to test whether the table has any row. It is closed unread.
        Cursor cursor = mDatabase.query(TABLE_NAME, null, null, null, null,
                null, null);
        if (cursor.moveToLast()) {
            // Deletes every row whose user_no differs from the argument. With rows a, b and c,
            // keeping "b" deletes a and c. When no row matches, every row is deleted.
            mDatabase.delete(TABLE_NAME, USER_NO + "!=?",
                    new String[]{userNo});
        }

        cursor.close();
        mDatabase.close();
    }

    /**
     * 释放资源
     */
    public void closeDataBase() {
        // These calls reopen the database if an earlier method closed it, so each handle can be
        // closed explicitly before the helper.
        SQLiteDatabase readDb = mDataBaseHelper.getReadableDatabase();
        SQLiteDatabase writeDb = mDataBaseHelper.getWritableDatabase();
        if (readDb != null && readDb.isOpen()) {
            readDb.close();
        }
        if (writeDb != null && writeDb.isOpen()) {
            writeDb.close();
        }

        mDataBaseHelper.close();
        // After this point the instance cannot be reused, because each method dereferences
        // mDataBaseHelper. Callers need a new ThirdUserInfoDao.
        mDataBaseHelper = null;
    }
}

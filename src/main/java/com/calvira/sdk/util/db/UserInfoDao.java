/*
 * Stores the device's login accounts in one SQLite table with one row per user_no, and rebuilds
 * UserInfo objects from its rows. Readers sort by the last_login_time text column, newest first,
 * and return either up to five rows or the single most recent one, optionally only rows whose
 * is_phone_login flag is '1'. The usual write path is insertOrUpdate, which looks the user up by
 * number and then either replaces the whole row or patches only the non-empty fields. The password
 * column goes through Des3.encode on every write and Des3.decode on every read. Each method opens
 * its own handle from mDataBaseHelper and closes it before returning, so no handle is shared
 * between calls until closeDataBase discards the helper.
 */
package com.calvira.sdk.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.util.security.Des3;

import java.util.ArrayList;

/**
 * UserInfo表
 */
public class UserInfoDao {

    /**
     * Set once in the constructor and nulled by closeDataBase; every other method dereferences it,
     * so closeDataBase must be the last call on an instance.
     */
    private DataBaseHelper mDataBaseHelper;

    public static final String TABLE_NAME = "xj_user_info";

    public static final String USER_NO = "user_no";

    public static final String LOGIN_NAME = "login_name";

    public static final String LOGIN_PWD = "login_pwd";

    public static final String BIND_MOBILE_NO = "bind_mobile_no";

    public static final String TOKEN = "token";

    public static final String NICKNAME = "nickname";

    public static final String VISITOR_TYPE = "visitor_type";

    public static final String AREA_CODE = "area_code";

    public static final String AVATAR = "avatar";

    public static final String LAST_LOGIN_TIME = "last_login_time";

    public static final String IS_PHONE_LOGIN = "is_phone_login";

    /**
     * The unique(user_no) constraint allows one row per user number, which is why insert deletes
     * any existing row first. Every column but id is text, so is_phone_login holds the strings '1'
     * or '0' and last_login_time is ordered by text comparison.
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME
            + "(id integer primary key autoincrement,"
            + USER_NO + " text not null,"
            + LOGIN_NAME + " text,"
            + LOGIN_PWD + " text,"
            + AVATAR + " text,"
            + BIND_MOBILE_NO + " text,"
            + TOKEN + " text,"
            + NICKNAME + " text,"
            + VISITOR_TYPE + " text,"
            + AREA_CODE + " text,"
            + LAST_LOGIN_TIME + " text,"
            + IS_PHONE_LOGIN + " text, unique(" + USER_NO + "));";

    /**
     * The helper is built on a DatabaseContext wrapping the caller's context rather than on the
     * context itself.
     */
    public UserInfoDao(Context context) {
        DatabaseContext dbContext = new DatabaseContext(context);
        mDataBaseHelper = new DataBaseHelper(dbContext);
    }

    /**
     * 通过XJSDK 获取手机号登录的用户列表
     */
    public ArrayList<UserInfo> getUserInfoListByPhone(){
        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        ArrayList<UserInfo> dataList=new ArrayList<UserInfo>();
        // Only rows flagged '1' are read. The ordering compares last_login_time as text, so values
        // order correctly only when they share one format and width; for example '9' sorts above
        // '10'.
        String sql = "select * from "+TABLE_NAME+" where "+IS_PHONE_LOGIN + " = '1' order by "
                + LAST_LOGIN_TIME + " desc limit 0,?";
        // The ? in 'limit 0,?' is bound to "5", meaning offset 0 and at most five rows; fewer rows
        // give a shorter list, and an empty table gives an empty list, never null.
        Cursor cursor = db.rawQuery(sql, new String[]{"5"});
        while (cursor.moveToNext()) {
            UserInfo info = new UserInfo();
            info.setUserNo(cursor.getString(cursor.getColumnIndex(USER_NO)));
            info.setLoginName(cursor.getString(cursor.getColumnIndex(LOGIN_NAME)));
            info.setNickname(cursor.getString(cursor.getColumnIndex(NICKNAME)));
            // insert and update store the password through Des3.encode, so each read decodes it
            // before it reaches the UserInfo.
            info.setLoginPwd(Des3.decode(cursor.getString(cursor.getColumnIndex(LOGIN_PWD))));
            info.setAvatar(cursor.getString(cursor.getColumnIndex(AVATAR)));
            info.setBindMobileNo(cursor.getString(cursor.getColumnIndex(BIND_MOBILE_NO)));
            info.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
            info.setLastLoginTime(cursor.getString(cursor.getColumnIndex(LAST_LOGIN_TIME)));
            info.setVisitor(cursor.getString(cursor.getColumnIndex(VISITOR_TYPE)));
            info.setAreaCode(cursor.getString(cursor.getColumnIndex(AREA_CODE)));
            info.setIsPhoneLogin(cursor.getString(cursor.getColumnIndex(IS_PHONE_LOGIN)));
            dataList.add(info);
        }
        // The cursor and the handle are both closed here, so callers get detached UserInfo objects
        // and must not expect the database to stay open.
        cursor.close();
        db.close();
        return dataList;
    }

    /**
     * 按登录时间倒序，获取本地最近登录的5个用户
     */
    public ArrayList<UserInfo> getNormalUserInfoList(){
        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        ArrayList<UserInfo> dataList=new ArrayList<UserInfo>();
        // Same row mapping as getUserInfoListByPhone but without the is_phone_login filter, so
        // accounts of every login kind compete for the five places.
        String sql = "select * from "+TABLE_NAME+" order by "
                + LAST_LOGIN_TIME + " desc limit 0,?";
        Cursor cursor = db.rawQuery(sql, new String[]{"5"});
        while (cursor.moveToNext()) {
            UserInfo info = new UserInfo();
            info.setUserNo(cursor.getString(cursor.getColumnIndex(USER_NO)));
            info.setLoginName(cursor.getString(cursor.getColumnIndex(LOGIN_NAME)));
            info.setNickname(cursor.getString(cursor.getColumnIndex(NICKNAME)));
            info.setLoginPwd(Des3.decode(cursor.getString(cursor.getColumnIndex(LOGIN_PWD))));
            info.setAvatar(cursor.getString(cursor.getColumnIndex(AVATAR)));
            info.setBindMobileNo(cursor.getString(cursor.getColumnIndex(BIND_MOBILE_NO)));
            info.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
            info.setLastLoginTime(cursor.getString(cursor.getColumnIndex(LAST_LOGIN_TIME)));
            info.setVisitor(cursor.getString(cursor.getColumnIndex(VISITOR_TYPE)));
            info.setAreaCode(cursor.getString(cursor.getColumnIndex(AREA_CODE)));
            info.setIsPhoneLogin(cursor.getString(cursor.getColumnIndex(IS_PHONE_LOGIN)));
            dataList.add(info);
        }
        cursor.close();
        db.close();
        return dataList;
    }

    /**
     * 获取上次登录的用户信息
     */
    public UserInfo getLastLoginUserInfo() {
        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        // limit 1 keeps only the row with the greatest last_login_time text.
        String sql = "select * from "+TABLE_NAME+" order by "
                + LAST_LOGIN_TIME + " desc limit 1";
        Cursor cursor = db.rawQuery(sql, new String[] {});
        // On a fresh cursor moveToNext lands on the first row, so this test behaves like
        // moveToFirst.
        if( cursor.moveToNext()){
            UserInfo info = new UserInfo();
            info.setUserNo(cursor.getString(cursor.getColumnIndex(USER_NO)));
            info.setLoginName(cursor.getString(cursor.getColumnIndex(LOGIN_NAME)));
            String pwd = Des3.decode(cursor.getString(cursor.getColumnIndex(LOGIN_PWD)));
            info.setLoginPwd(pwd);
            info.setAvatar(cursor.getString(cursor.getColumnIndex(AVATAR)));
            info.setNickname(cursor.getString(cursor.getColumnIndex(NICKNAME)));
            info.setBindMobileNo(cursor.getString(cursor.getColumnIndex(BIND_MOBILE_NO)));
            info.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
            info.setLastLoginTime(cursor.getString(cursor.getColumnIndex(LAST_LOGIN_TIME)));
            info.setVisitor(cursor.getString(cursor.getColumnIndex(VISITOR_TYPE)));
            info.setAreaCode(cursor.getString(cursor.getColumnIndex(AREA_CODE)));
            info.setIsPhoneLogin(cursor.getString(cursor.getColumnIndex(IS_PHONE_LOGIN)));
            // Closing before the early return keeps the found path from leaving the cursor or
            // handle open.
            cursor.close();
            db.close();
            return info;
        }
        cursor.close();
        db.close();
        // With no rows the caller gets an empty UserInfo rather than null, unlike getUserInfoById,
        // so emptiness has to be checked through its fields such as getUserNo.
        return new UserInfo();
    }

    /**
     * 按登录时间排序，获取上次用手机号登录的用户
     */
    public UserInfo getLastLoginUserInfoByPhone() {
        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        // Combines the phone filter with 'limit 0,1': offset 0, one row.
        String sql = "select * from "+TABLE_NAME+" where "+IS_PHONE_LOGIN + " = '1' order by "
                + LAST_LOGIN_TIME + " desc limit 0,1";
        Cursor cursor = db.rawQuery(sql, new String[] {});
        if(cursor.moveToFirst()){
            UserInfo info = new UserInfo();
            info.setUserNo(cursor.getString(cursor.getColumnIndex(USER_NO)));
            info.setLoginName(cursor.getString(cursor.getColumnIndex(LOGIN_NAME)));
            String pwd = Des3.decode(cursor.getString(cursor.getColumnIndex(LOGIN_PWD)));
            info.setLoginPwd(pwd);
            info.setAvatar(cursor.getString(cursor.getColumnIndex(AVATAR)));
            info.setNickname(cursor.getString(cursor.getColumnIndex(NICKNAME)));
            info.setBindMobileNo(cursor.getString(cursor.getColumnIndex(BIND_MOBILE_NO)));
            info.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
            info.setLastLoginTime(cursor.getString(cursor.getColumnIndex(LAST_LOGIN_TIME)));
            info.setVisitor(cursor.getString(cursor.getColumnIndex(VISITOR_TYPE)));
            info.setAreaCode(cursor.getString(cursor.getColumnIndex(AREA_CODE)));
            info.setIsPhoneLogin(cursor.getString(cursor.getColumnIndex(IS_PHONE_LOGIN)));
            cursor.close();
            db.close();
            return info;
        }
        cursor.close();
        db.close();
        // Same empty-object fallback as getLastLoginUserInfo.
        return new UserInfo();
    }

    /**
     * get record by id
     */
    public UserInfo getUserInfoById(String userNo) {
        // A null or empty number returns null without touching the database. insertOrUpdate reads
        // that null as "not stored" and calls insert, whose own check then drops the record, so
        // nothing is written.
        if (TextUtils.isEmpty(userNo)) {
            return null;
        }

        // Stays null when no row matches, so null means either a bad argument or an unknown user.
        UserInfo info = null;

        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();

        // user_no is unique, so at most one row comes back and moveToFirst either finds it or
        // leaves info null.
        Cursor cursor = db.query(TABLE_NAME, null, USER_NO + "=?",
                new String[] {
                    userNo
                }, null, null, null);
        if (cursor.moveToFirst()) {
            info = new UserInfo();
            info.setUserNo(cursor.getString(cursor.getColumnIndex(USER_NO)));
            info.setLoginName(cursor.getString(cursor.getColumnIndex(LOGIN_NAME)));
            String pwd = Des3.decode(cursor.getString(cursor.getColumnIndex(LOGIN_PWD)));
            info.setLoginPwd(pwd);
            info.setAvatar(cursor.getString(cursor.getColumnIndex(AVATAR)));
            info.setNickname(cursor.getString(cursor.getColumnIndex(NICKNAME)));
            info.setBindMobileNo(cursor.getString(cursor.getColumnIndex(BIND_MOBILE_NO)));
            info.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
            info.setLastLoginTime(cursor.getString(cursor.getColumnIndex(LAST_LOGIN_TIME)));
            info.setVisitor(cursor.getString(cursor.getColumnIndex(VISITOR_TYPE)));
            info.setAreaCode(cursor.getString(cursor.getColumnIndex(AREA_CODE)));
            info.setIsPhoneLogin(cursor.getString(cursor.getColumnIndex(IS_PHONE_LOGIN)));
        }

        cursor.close();
        db.close();

        return info;
    }

    /**
     * insert or update
     */
    public void insertOrUpdate(UserInfo userInfo) {
        // The lookup opens and closes its own handle before insert or update opens another, so the
        // check and the write run in separate database sessions. Known users get the
        // field-by-field update and new ones get the full insert.
        if(getUserInfoById(userInfo.getUserNo())==null){
            insert(userInfo);
        }else {
            update(userInfo);
        }
    }

    public void insert(UserInfo userInfo) {
        // A record without a user number is ignored because the user_no column is declared not
        // null.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserNo())) {
            return;
        }

        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        // delete the userInfo if exist
        db.delete(TABLE_NAME, USER_NO + "=?", new String[] {
                userInfo.getUserNo()
        });

        // The row with this number was deleted just above, so the insert cannot clash with
        // unique(user_no), and the row gets a fresh autoincrement id. Unlike update, every column
        // is written, including null getters, so a replaced row loses anything the new UserInfo
        // lacks.
        cv.put(USER_NO, userInfo.getUserNo());
        cv.put(LOGIN_NAME, userInfo.getLoginName());
        cv.put(LOGIN_PWD, Des3.encode(userInfo.getLoginPwd()));
        cv.put(AVATAR, userInfo.getAvatar());
        cv.put(NICKNAME, userInfo.getNickname());
        cv.put(BIND_MOBILE_NO, userInfo.getBindMobileNo());
        cv.put(TOKEN, userInfo.getToken());
        cv.put(LAST_LOGIN_TIME, userInfo.getLastLoginTime());
        cv.put(VISITOR_TYPE,userInfo.getVisitor());
        cv.put(AREA_CODE,userInfo.getAreaCode());
        // is_phone_login is copied as given here, whereas update derives it from the bound mobile
        // number.
        cv.put(IS_PHONE_LOGIN,userInfo.getIsPhoneLogin());

        // insert record
        db.insert(TABLE_NAME, null, cv);
        cv.clear();
        db.close();
    }

    public void update(UserInfo userInfo) {
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserNo())) {
            return;
        }

        ContentValues cv=new ContentValues();
        // Empty fields are skipped, so an update overwrites only what the caller supplies. For
        // example, a UserInfo holding only a user number and a new token changes the token and
        // leaves the password, name and avatar as stored.
        if (!TextUtils.isEmpty(userInfo.getLoginPwd())) {
            cv.put(LOGIN_PWD, Des3.encode(userInfo.getLoginPwd()));
        }
        if (!TextUtils.isEmpty(userInfo.getLoginName())){
            cv.put(LOGIN_NAME,userInfo.getLoginName());
        }
        if(!TextUtils.isEmpty(userInfo.getAvatar())){
            cv.put(AVATAR, userInfo.getAvatar());
        }
        // bind_mobile_no is the exception and is always written, so a null or empty value clears
        // the stored number.
        cv.put(BIND_MOBILE_NO, userInfo.getBindMobileNo());
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            cv.put(TOKEN, userInfo.getToken());
        }
        if (!TextUtils.isEmpty(userInfo.getLastLoginTime())) {
            cv.put(LAST_LOGIN_TIME, userInfo.getLastLoginTime());
        }
        if(!TextUtils.isEmpty(userInfo.getNickname())){
            cv.put(NICKNAME, userInfo.getNickname());
        }
        if(!TextUtils.isEmpty(userInfo.getVisitor())){
            cv.put(VISITOR_TYPE,userInfo.getVisitor());
        }
        if(!TextUtils.isEmpty(userInfo.getAreaCode())){
            cv.put(AREA_CODE,userInfo.getAreaCode());
        }
        // The flag is derived rather than copied: an empty bind number writes '0' and any other
        // value writes '1', so each update can change which rows the phone-only queries return.
        if(TextUtils.isEmpty(userInfo.getBindMobileNo())){
            cv.put(IS_PHONE_LOGIN,"0");
        }else {
            cv.put(IS_PHONE_LOGIN,"1");
        }

        // Matches by user number only; if no row has it, nothing changes and no row is created.
        db.update(TABLE_NAME, cv, USER_NO + "=?",
                new String[] {
                        userInfo.getUserNo()
                });
        cv.clear();
        db.close();
    }

    @Deprecated
    public void updateNonPassword(UserInfo userInfo) {
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();

        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserNo())) {
            return;
        }

        ContentValues cv=new ContentValues();
        // Both the stored password and the token are overwritten with empty strings for this user,
        // and every other column keeps its value.
        cv.put(LOGIN_PWD, "");
        cv.put(TOKEN, "");

        db.update(TABLE_NAME, cv, USER_NO + "=?",
                new String[] {
                        userInfo.getUserNo()
                });
        cv.clear();
        db.close();
    }

    /**
     * delete the record by id
     */
    public void deleteByName(String userNo) {

        // Deletes by the user_no column, not the id column; a number that matches no row deletes
        // nothing.
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        db.delete(TABLE_NAME, USER_NO + "=?", new String[] {
                userNo
        });
        db.close();
    }

    /**
     * 保留指定用户，删除其他用户
     */
    public void removeToOnlyOne(String userNo){
        SQLiteDatabase db=mDataBaseHelper.getWritableDatabase();
        // The query only tests whether the table has any row: moveToLast fails on an empty table,
        // and then nothing is deleted.
        Cursor cursor=db.query(TABLE_NAME,null,null,null,null,null,null);
        if(cursor.moveToLast()){
            // Every row whose user_no differs from the argument is removed. For example, with
            // users A, B and C and argument B, only B remains; if the argument matches no row, the
            // table is emptied.
            db.delete(TABLE_NAME, USER_NO + "!=?", new String[] {
                    userNo
            });
        }
        cursor.close();
        db.close();
    }

    public void updateUserPhoneLogin(String userNo){
        if (TextUtils.isEmpty(userNo)) {
            return;
        }

        SQLiteDatabase db=mDataBaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Only the flag is set and bind_mobile_no is left as stored, so a later update carrying an
        // empty bind number resets the flag to '0'.
        cv.put(IS_PHONE_LOGIN,"1");
        db.update(TABLE_NAME,cv,USER_NO+"=?",new String[]{
            userNo
        });
        cv.clear();
        db.close();
    }

    public void closeDataBase() {
        // Handles are fetched from the helper first so that any open ones can be closed before the
        // helper itself is closed.
        SQLiteDatabase readableDb = mDataBaseHelper.getReadableDatabase();
        SQLiteDatabase writeableDb=mDataBaseHelper.getWritableDatabase();
        if (readableDb != null && readableDb.isOpen()) {
            readableDb.close();
        }
        if(writeableDb !=null&&writeableDb.isOpen()){
            writeableDb.close();
        }

        mDataBaseHelper.close();
        // Once this is null the instance cannot reach the table again, and a new UserInfoDao is
        // needed.
        mDataBaseHelper = null;
    }
}

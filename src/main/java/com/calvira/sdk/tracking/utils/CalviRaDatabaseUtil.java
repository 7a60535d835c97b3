/*
 * Stores tracking events as JSON in one SQLite table and hands them out in batches.
 * queryDataFromWithLimit reads waiting rows but leaves their status as it is, so the caller moves
 * them with updateStatusById and removes them with deleteFromById, using the ids it got back.
 * Every method takes the instance lock, so threads take turns on the database.
 */
package com.calvira.sdk.tracking.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvira.sdk.tracking.common.CalviRaConst;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The queue of tracking events in SQLite. priority is the row's status: 1 while a send is under
 * way, 0 when it waits to be (re-)sent; only rows at 0 are picked up for a resend.
 */
public class CalviRaDatabaseUtil extends SQLiteOpenHelper {

    private static final String TABLE = "tracking_record";
    private static CalviRaDatabaseUtil mInstance;
    private final Context mAppContext;

    public static class QueryData {
        /** The events, as the text of a JSON array. */
        public String jsonStr;
        /**
         * Row ids as text, in the same order as the events in jsonStr; rows dropped for bad JSON
         * are in neither.
         */
        public List<String> idList = new ArrayList<>();
    }

    private CalviRaDatabaseUtil(Context appContext, CalviRaConst.BusinessType type) {
        // The file name comes from the business type, e.g. a constant named FOO gives
        // "calvira_foo.db".
        super(appContext, "calvira_" + type.name().toLowerCase() + ".db", null, 1);
        mAppContext = appContext;
    }

    /** One per application. */
    public static synchronized CalviRaDatabaseUtil getInstance(Context context, CalviRaConst.BusinessType type) {
        Context appContext = context.getApplicationContext();
        // The type counts only when an instance is made; a later call with the same context but
        // another type gets the existing database.
        if (mInstance == null || mInstance.mAppContext != appContext) {
            mInstance = new CalviRaDatabaseUtil(appContext, type);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // value holds each event as UTF-8 JSON bytes; priority defaults to 0, so a row inserted
        // without it is waiting at once.
        db.execSQL("create table if not exists " + TABLE
                + "(id integer primary key autoincrement, what text, value blob, priority integer default 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized long insert(ContentValues values) {
        // Returns the new row id, or -1 if the insert failed; values must use the table's column
        // names.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /** Up to limit waiting rows, oldest first. */
    public synchronized QueryData queryDataFromWithLimit(int limit) {
        QueryData data = new QueryData();
        JSONArray array = new JSONArray();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "value"}, "priority = ?",
                new String[]{"0"}, null, null, "id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                try {
                    array.put(new JSONObject(new String(cursor.getBlob(1), StandardCharsets.UTF_8)));
                    data.idList.add(String.valueOf(cursor.getLong(0)));
                } catch (Exception e) {
                    // A row whose value is null or not a JSON object is deleted on the spot so it
                    // cannot fill later batches; the lock is reentrant, so this nested call does
                    // not wait.
                    deleteFromById(String.valueOf(cursor.getLong(0)));
                }
            }
        }
        // With no waiting rows the text is "[]" and idList is empty.
        data.jsonStr = array.toString();
        return data;
    }

    public synchronized void deleteFromById(String id) {
        // Removes nothing when no row has the id.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }

    public synchronized void updateStatusById(String id, int status) {
        ContentValues values = new ContentValues();
        values.put("priority", status);
        // Writes the status into the priority column; an unknown id changes no row.
        getWritableDatabase().update(TABLE, values, "id = ?", new String[]{id});
    }
}

/*
 * Passes every call to the wrapped context unchanged, so the database goes wherever that context
 * puts it.
 */
package com.calvira.sdk.util.db;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context the DAOs open lj_sdk_game.db with.
 */
public class DatabaseContext extends ContextWrapper {

    public DatabaseContext(Context base) {
        super(base);
    }
}

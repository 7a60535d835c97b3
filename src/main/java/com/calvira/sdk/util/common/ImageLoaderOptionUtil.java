/*
 * Builds Universal Image Loader display options.
 */
package com.calvira.sdk.util.common;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image loading options.
 */
public class ImageLoaderOptionUtil {

    /** The exit ad: cached in memory and on disk. */
    public static DisplayImageOptions getExitAdvertOptions(Context context) {
        // Only the two cache flags are set and every other option keeps the builder's default; a
        // new options object is built on each call.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}

package com.calvira.sdk.constant;

/**
 * The SDK's resource package: the asset it ships as and where authorization copies it.
 */
public class FileConstants {

    /** Asset name, built from src/main/res by the build. */
    public static final String XJ_RES_NAME = "calvira_res.apk";

    /** Path under the app's files directory. */
    public static final String XJ_RES_URI = "calvira/" + XJ_RES_NAME;
}

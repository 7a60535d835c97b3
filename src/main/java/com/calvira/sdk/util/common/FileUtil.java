/*
 * Reads the app's manifest meta-data through the package manager, copies bundled assets to files,
 * reads and writes whole UTF-8 text files, and appends time-stamped lines to per-kind log files on
 * external storage. Both meta-data helpers go through getMetaData, which fetches the Bundle anew
 * on every call. The log writer takes its time stamps from DateUtil.
 */
package com.calvira.sdk.util.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

/**
 * Manifest meta-data, small text files, the asset copy and the fallback log files.
 */
public class FileUtil {

    /** The meta-data value as text, or "" when the manifest has none. */
    public static String getMetaByKey(Context context, String key) {
        Bundle metaData = getMetaData(context);
        Object value = metaData == null ? null : metaData.get(key);
        // String.valueOf turns numeric meta-data, which the manifest stores as Integer or Float,
        // into text, so android:value="123" gives "123".
        return value == null ? "" : String.valueOf(value);
    }

    public static boolean getMetaKeyCheck(Context context, String key) {
        Bundle metaData = getMetaData(context);
        // Gives true even when the value is empty, so presence and value are separate questions.
        return metaData != null && metaData.containsKey(key);
    }

    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none for the application.
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // Treated the same as having no meta-data.
            return null;
        }
    }

    /** Copies an asset to a file, making its folder. */
    public static void assetFile2sd(Context context, String assetName, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // The result of mkdirs is not checked; if the folder can't be made, the FileOutputStream
        // below throws.
        if (parent != null && !parent.exists()) parent.mkdirs();
        // FileOutputStream truncates an existing file. Both streams close even when a read or
        // write fails, and the IOException reaches the caller.
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    public static void writeString(String path, String text) throws IOException {
        // Creates the file or truncates it; the parent folder must already exist.
        Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The file's text, or "" when it can't be read. */
    public static String readString(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing file and an empty file both give "".
            return "";
        }
    }

    /** Appends a line to the log file of that kind (eData, iData...) on external storage. */
    public static void writeCharToLogFile(String type, String message) {
        File dir = new File(Environment.getExternalStorageDirectory(), "com.xj/lj/logs");
        // When the folder can't be made, the line is dropped without any report.
        if (!dir.exists() && !dir.mkdirs()) return;
        // The true argument opens the file for append. A line reads "yyyy-MM-dd HH:mm:ss message",
        // and type "eData" goes to eData.txt.
        try (FileWriter writer = new FileWriter(new File(dir, type + ".txt"), true)) {
            writer.write(DateUtil.dateToStrLong(new Date()) + " " + message + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

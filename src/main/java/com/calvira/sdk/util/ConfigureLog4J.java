/*
 * Sets up log4j through LogConfigurator so log output goes to one text file per calendar day,
 * named yyyy-MM-dd.txt under com.xj/lj/logs. It uses external storage when it is mounted and a
 * fixed /storage/sdcard1 root otherwise. The static tag strings are prefixes that other classes
 * put in front of their log lines, for example outLog in QuestionHttpRequest. File output starts
 * only after configure() has run, and QuestionHttpRequest later uploads the file from the same
 * directory with the same name format.
 */
package com.calvira.sdk.util;

import android.os.Environment;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Level;

/**
 *  配置Log4j日志记录的元件
 */
public class ConfigureLog4J {


    /**
     * Computed once when the class loads, and each marker makes its own currentTimeMillis call, so
     * the two values can differ by a few milliseconds.
     */
    public static String endIdentificationTime = "---"+System.currentTimeMillis()+"----";
    public static String startIdentificationTime = "+++"+System.currentTimeMillis()+"+++";
    public static String authLog="[7001]";
    public static String signLog="[7002]";
    public static String payLog="[7003]";
    public static String roleLog="[7004]";
    /**
     * Unlike the other tags, this one starts with a space.
     */
    public static String outLog =" [7005]";
    public static String switchLog="[7006]";
    public static String visitorLog="[7007]";
    public static String noadultLog="[7008]";

    public static void configure()
	{
        //注意文件的路径
		long time = System.currentTimeMillis();
        Date date = new Date(time);
        // The file name holds only the day, so every configure() call on the same day appends to
        // the same file.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        final LogConfigurator logConfigurator = new LogConfigurator();
        String filePath =null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            filePath = Environment.getExternalStorageDirectory()+ File.separator+"com.xj"+File.separator+"lj"+File.separator+"logs"+File.separator+
                    df.format(date) + ".txt";
        } else {
            filePath = File.separator +"storage"+
                    File.separator + "sdcard1"+File.separator+"com.xj"+File.separator+"lj"+File.separator+"logs"+File.separator+df.format(date) + ".txt";
        }
        logConfigurator.setFileName(filePath);
        logConfigurator.setRootLevel(Level.INFO);
        logConfigurator.setFilePattern("%d %-5p [%c{2}]-[%L] %m%n");
        // Each file rolls over at 10 MiB (10 × 1024 × 1024 = 10485760 bytes), and at most 5 rolled
        // backups are kept.
        logConfigurator.setMaxFileSize(1024 * 1024 * 10);
        logConfigurator.setMaxBackupSize(5);
        // Every log line is flushed at once, so a file read or uploaded while the app runs already
        // holds the latest lines.
        logConfigurator.setImmediateFlush(true);
        logConfigurator.configure();

    }
}

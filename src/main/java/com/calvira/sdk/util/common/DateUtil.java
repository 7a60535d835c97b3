/*
 * Formats dates with a fresh SimpleDateFormat on each call, so no formatter is shared between
 * threads, and works out the next time a given clock time occurs.
 */
package com.calvira.sdk.util.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts the SDK stores and sends.
 */
public class DateUtil {

    /** yyyy-MM-dd HH:mm:ss, which also sorts as text. */
    public static String dateToStrLong(Date date) {
        return getFormatDateTime(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getFormatDateTime(Date date, String pattern) {
        // Locale.CHINA makes the output independent of the device language.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Now, as the activation request sends it. */
    public static String getTime() {
        return dateToStrLong(new Date());
    }

    /**
     * The next time the clock reads hour:minute, today when that is still ahead, else tomorrow:
     * "M月d日 HH:mm" with withDay, else "HH:mm".
     */
    public static String tomorrow(int hour, int minute, boolean withDay) {
        Calendar calendar = Calendar.getInstance();
        Calendar next = (Calendar) calendar.clone();
        // Calendar is lenient by default, so hour 24 or minute 60 rolls into the next day or hour
        // instead of throwing.
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        // At 14:30, tomorrow(9, 0, false) builds today's 09:00, which is not after now, so a day
        // is added; tomorrow(15, 0, false) stays today. Milliseconds are not cleared, so a time
        // equal to now counts as already passed.
        if (!next.after(calendar)) next.add(Calendar.DAY_OF_MONTH, 1);
        return getFormatDateTime(next.getTime(), withDay ? "M月d日 HH:mm" : "HH:mm");
    }
}

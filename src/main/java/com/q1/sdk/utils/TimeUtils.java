/*
 * Formats dates as "yyyy-MM-dd HH:mm:ss" with one shared formatter. It also gives the current Unix
 * time in seconds and the zone's offset in hours.
 */
package com.q1.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtils {

    /**
     * Takes the default locale and time zone when the class is loaded.
     */
    public static SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String currentTime() {
        return sFormat.format(new Date());
    }

    public static String format(Date date) {
        return sFormat.format(date);
    }

    /**
     * Returns whole seconds since the epoch as a decimal string.
     */
    public static String getNowTimeStamp() {
        long time = System.currentTimeMillis();
        return String.valueOf(time / 1000L);
    }

    /**
     * Gives the same hour offset as Q1Utils.timezone: the raw offset truncated to whole hours,
     * with "+" only for positive zones.
     */
    public static String timezone() {
        int zone = Calendar.getInstance().getTimeZone().getRawOffset() / 1000 / 3600;
        String value;
        if (zone > 0) {
            value = "+" + zone;
        } else {
            value = String.valueOf(zone);
        }
        return value;
    }
}

/*
 * Parses both times with a China-locale formatter and splits the whole hours between them into
 * days and leftover hours.
 */
package com.slh.library.utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Time taken between two "yyyy-MM-dd HH:mm:ss" times, as text such as 2天3小时.
 */
public class MyDeteUtils {

    public static String day(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // Integer division drops minutes: a gap of 51.5 hours gives 51, shown as 2天3小时. Text
            // that doesn't parse gives an empty string.
            long hours = (format.parse(end).getTime() - format.parse(start).getTime()) / DateUtils.HOUR_IN_MILLIS;
            return hours / 24 + "天" + hours % 24 + "小时";
        } catch (ParseException e) {
            return "";
        }
    }
}

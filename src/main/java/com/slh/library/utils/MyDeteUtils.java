package com.slh.library.utils;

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
            long hours = (format.parse(end).getTime() - format.parse(start).getTime()) / (60 * 60 * 1000);
            return hours / 24 + "天" + hours % 24 + "小时";
        } catch (ParseException e) {
            return "";
        }
    }
}

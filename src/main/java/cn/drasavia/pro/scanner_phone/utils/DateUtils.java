/*
 * Formats and parses dates with SimpleDateFormat in the device's default locale and time zone,
 * creating a new formatter on each call.
 */
package cn.drasavia.pro.scanner_phone.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * 服务端时间 "yyyy-MM-dd HH:mm:ss" 转 Date
     */
    public static Date stringToDate(String time) throws ParseException {
        // Throws ParseException if the text does not begin with this pattern; any text after a
        // match is ignored.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
    }

    public static String dataToYmdHmString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    public static String dataToHMString(Date date) {
        // Uses the 24-hour clock, e.g. "14:05".
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    public static String getCurrentTimeYMD() {
        // Today's date, e.g. "2024-03-15" style, used as the printed label date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * 当天的月日，如 "0315"
     */
    public static String getDateMMdd() {
        return new SimpleDateFormat("MMdd", Locale.getDefault()).format(new Date());
    }

    /**
     * 当天是几号，如 "05"，用作取件码的日期部分
     */
    public static String nowDay() {
        return new SimpleDateFormat("dd", Locale.getDefault()).format(new Date());
    }
}

package com.belnelin.luliang.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /** Formats epoch milliseconds with the given pattern. */
    public static String formatData(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** Current time as a file-name prefix, e.g. 20240105093000. */
    public static String getCurrentDate() {
        return getCurrentTime("yyyyMMddHHmmss");
    }

    public static String getCurrentTime(String pattern) {
        return formatData(pattern, System.currentTimeMillis());
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurrentTime_Today() {
        return getCurrentTime("yyyy-MM-dd");
    }

    /** "yyyy-MM-dd" → epoch milliseconds as text ("0" if it cannot be read). */
    public static String timeTodata(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(time).getTime() + "";
        } catch (ParseException e) {
            e.printStackTrace();
            return "0";
        }
    }
}

package com.pelsaria.citypark.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Timestamps the server sends and takes are seconds since 1970.
 */
public class DateUtils {

    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public static String formatDate(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    /**
     * Whether the HH:mm time now lies from begin to end, both included.
     */
    public static boolean isWithinTimeRange(String now, String begin, String end) {
        try {
            Date time = TIME_FORMAT.parse(now);
            return !time.before(TIME_FORMAT.parse(begin)) && !time.after(TIME_FORMAT.parse(end));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * A yyyy-MM-dd date, null when it does not parse.
     */
    public static Date parseDate(String date) {
        try {
            return DATE_FORMAT.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A yyyy-MM-dd HH:mm:ss time in seconds, 0 when it does not parse.
     */
    public static long parseDateTime(String dateTime) {
        try {
            return DATE_TIME_FORMAT.parse(dateTime).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Whole days from the start date to the end date (yyyy-MM-dd), e.g. 2018-05-01 to 2018-05-03
     * gives 2.
     */
    public static int daysBetween(String start, String end) {
        return (int) Math.round((parseDate(end).getTime() - parseDate(start).getTime()) / 86400000.0);
    }

    /**
     * Seconds since 1970 as yyyy-MM-dd HH:mm.
     */
    public static String formatTimestamp(long seconds) {
        return TIMESTAMP_FORMAT.format(new Date(seconds * 1000));
    }

    /**
     * The time from in to out (both in seconds), as formatDuration shows it.
     */
    public static String formatElapsed(long in, long out) {
        return formatDuration((int) (out - in));
    }

    /**
     * Seconds as hours and minutes, HH:mm like the screen's "00:00": 3900 gives 01:05.
     */
    public static String formatDuration(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 3600, seconds % 3600 / 60);
    }
}

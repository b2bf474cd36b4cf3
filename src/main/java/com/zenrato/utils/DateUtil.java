/*
 * Formats the current time in three patterns, decides from a parsed date string whether enough
 * days have passed since it, and compares two hour:minute clock strings. Each call builds a new
 * SimpleDateFormat, so the default locale and time zone apply.
 */
package com.zenrato.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String getNowDateString() {
        // The pattern ends with a space, so the returned string does too; getNowDateString2 is
        // likewise.
        SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
        Date curDate = new Date(System.currentTimeMillis());
        String curTime = mFormatter.format(curDate);
        return curTime;
    }

    public static String getNowDateString2() {
        SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
        Date curDate = new Date(System.currentTimeMillis());
        String curTime = mFormatter.format(curDate);
        return curTime;
    }

    public static String getNowDateSimpleString() {
        // Contains no spaces or colons, unlike the two patterns above.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * A ParseException propagates when dateTime does not match format.
     */
    private static Calendar getCalendar(Context context, String dateTime, String format) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(sdf.parse(dateTime));
        return calendar;
    }

    /**
     * Any date in an earlier calendar year returns true whatever days is, and a later year returns
     * false. Within the same year, day-of-year values are subtracted: today 40 and date 30 with
     * days 7 gives 10 >= 7, true. A future date gives a negative gap and false for any days of 0
     * or more.
     */
    public static boolean getEarlyGapDays(Context context, String format, int days, String dateTime) throws ParseException {
        Date now = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        Calendar compareDate = getCalendar(context, dateTime, format);
        if (compareDate.get(Calendar.YEAR) < calendar.get(Calendar.YEAR)) {//小于当前年份
            return true;
        } else if (compareDate.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            if (calendar.get(Calendar.DAY_OF_YEAR) - compareDate.get(Calendar.DAY_OF_YEAR) >= days) {
                //相差天数达到 days，可清理
                return true;
            } else {
                // 不可清理
                return false;
            }
        } else {
            // 不可清理
            return false;
        }
    }


    //判断时间1是否比时间2时间晚  注意这里的时间格式为24小时制时间--没有考虑日期大小的问题
    public static boolean isFirstTimeLatethanSecond(String firstTime,String secondTime){
        boolean latethanSecond = false;
        // The limit of 2 keeps everything after the first colon together, so "08:30:15" yields
        // "30:15", which parseInt rejects with NumberFormatException. Input with no colon fails at
        // times[1].
        String[] times = firstTime.split(":", 2);
        int hourFirst = Integer.parseInt(times[0]);
        int minFirst = Integer.parseInt(times[1]);
        String[] times2 = secondTime.split(":", 2);
        int hourSecond = Integer.parseInt(times2[0]);
        int minSecond = Integer.parseInt(times2[1]);
        // Only hours and minutes count, and equal times give false; e.g. "09:05" against "08:59"
        // is true because 9 > 8.
        if(hourFirst > hourSecond){
            latethanSecond = true;
        }else if(hourFirst == hourSecond){
            if(minFirst>minSecond){
                latethanSecond = true;
            }
        }
        return latethanSecond;
    }

}

/*
 * Converts between epoch milliseconds, Date, Calendar and text in several fixed patterns, and
 * answers calendar questions such as whether a time falls today, how far apart two instants are,
 * or how long ago something happened. Most static methods build a fresh SimpleDateFormat or
 * Calendar on each call and use the device's default time zone unless they set one, so calls share
 * no state. Text with fixed-width fields is read by parseDateTime, which hands each field to
 * parseDateField in order. An instance wraps one Calendar that toMidnight, removeDays, addMinutes
 * and toTZ change in place, each returning this so calls can be chained.
 */
package com.zalrelor.uac.android.common.util;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtil {

    public static final String TIME_1_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String TIME_2_FORMAT = "HH:mm";
    /**
     * The quoted T and Z are literal characters, so this pattern does not switch to UTC by itself;
     * the methods that parse with it set the GMT zone on the formatter first.
     */
    public static final String TIME_3_FORMAT = "yyyyMMdd'T'HHmmss'Z'";
    public static final String TIME_4_FORMAT = "yyyy-MM-dd";
    public static final String TIME_5_FORMAT = "yyyyMMdd";
    public static final String TIME_10_FORMAT = "yyyy";

    public static final String TIME_6_FORMAT = "MM-dd HH:mm";
    public static final String TIME_7_FORMAT = "MM-dd";
    /**
     * Two-digit, zero-padded minute of the hour, while the single-letter pattern below prints the
     * minute without padding.
     */
    public static final String TIME_8_FORMAT = "mm";
    public static final String TIME_9_FORMAT = "m";

    /**
     * 获取当前时间的日期，格式 yyyy-MM-dd
     */
    public static String getTodayFormat() {
        long current = System.currentTimeMillis();
        Date currentDate = new Date(current);
        // A new formatter is built on every call because SimpleDateFormat keeps mutable parse
        // state and cannot be shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_4_FORMAT);
        return sdf.format(currentDate);
    }

    /**
     * 尝试完成这个时间的格式转换
     */
    public static String getCurrentFormat(long value) {
        Date currentDate = new Date(value);
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_1_FORMAT);
        return sdf.format(currentDate);
    }

    /**
     * 尝试完成这个时间的格式转换
     */
    public static String getCurrentFormat() {
        long current = System.currentTimeMillis();
        Date currentDate = new Date(current);
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_1_FORMAT);
        return sdf.format(currentDate);
    }

    public static String getCurrentFormatEX() {
        long current = System.currentTimeMillis();
        Date currentDate = new Date(current);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(currentDate);
    }

    public static String getFormatDateTime(Date date, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.format(date);
    }

    public static long getTodayStartTime() {
        Calendar todayStart = Calendar.getInstance();
        // Starting from the current instant in the default zone, every field below the day is
        // cleared, giving that day's local midnight in milliseconds.
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTimeInMillis();
    }

    /**
     * 尝试完成这个时间的格式转换
     */
    public static long getThedayStartTime(int year, int month, int day) {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.YEAR, year);
        // Callers pass a 1-based month, but Calendar counts months from 0. The default Calendar is
        // lenient, so an out-of-range value such as month 13 rolls into the following year instead
        // of failing.
        todayStart.set(Calendar.MONTH, month - 1);
        todayStart.set(Calendar.DATE, day);
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTimeInMillis();
    }

    public static long getTodayEndTime() {
        Calendar todayEnd = Calendar.getInstance();
        // The last millisecond of today in the default zone, so a range check against it can be
        // inclusive.
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MILLISECOND, 999);
        return todayEnd.getTimeInMillis();
    }

    public static boolean isTodayTime(long t) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        // DateFormat.format accepts a Number and treats it as epoch milliseconds, so both values
        // become yyyyMMdd strings in the default zone and are compared as strings.
        String regStr = simpleDateFormat.format(t);
        String todayStr = simpleDateFormat.format(System.currentTimeMillis());
        return todayStr.equals(regStr);
    }

    /**
     * 尝试完成这个时间的格式转换
     */
    public static String utcToLoc(String json, String date) {
        String mStartTime = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_3_FORMAT);
        SimpleDateFormat formatTime = new SimpleDateFormat(TIME_1_FORMAT);
        try {
            // The input is read as UTC, then printed in the zone named by the first argument;
            // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise. On a parse
            // failure the stack trace is printed and null is returned.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT-0"));
            Date mDate = simpleDateFormat.parse(date);
            formatTime.setTimeZone(TimeZone.getTimeZone(json));
            mStartTime = formatTime.format(mDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mStartTime;
    }

    /**
     * 转换UTC时间为Locate时间
     */
    public static String utcToLoc(String date) {
        String mStartTime = null;
        if (date != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_3_FORMAT);
            try {
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT-0"));
                Date mDate = simpleDateFormat.parse(date);
                // Returns the parsed instant as a decimal string of epoch milliseconds. The result
                // is null when the input is null or cannot be parsed.
                mStartTime = String.valueOf(mDate.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return mStartTime;
    }

    /**
     * 尝试完成这个时间的格式转换
     */
    public static String dateFormate(String date) {
        String mStartTime = null;
        SimpleDateFormat sourceDate = new SimpleDateFormat(TIME_5_FORMAT);
        SimpleDateFormat formatTime = new SimpleDateFormat(TIME_4_FORMAT);
        try {
            // Reformats compact yyyyMMdd text as yyyy-MM-dd, for example 8 digits in become 10
            // characters with two dashes; null is returned when parsing fails.
            mStartTime = formatTime.format(sourceDate.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mStartTime;
    }

    public static String formatDate(long date) {
        SimpleDateFormat formatTime = new SimpleDateFormat(TIME_1_FORMAT);
        return formatTime.format(new Date(date));
    }

    /**
     * 格式化时间
     */
    public static String paserTimeToYMD(String time) {
        String returnTime = "";
        try {
            // The text is taken to be epoch seconds. Null or empty input yields the empty string,
            // and a number-format error is logged and also yields the empty string.
            if (time != null && !time.isEmpty()) {
                Long times = Long.parseLong(time);
                returnTime = paserTimeToYMD(times);
            }
        } catch (Exception e) {
            Log.e("DateUtil", e.getMessage());
        }
        return returnTime;
    }

    /**
     * 格式化时间
     */
    public static String paserTimeToYMD(Long times) {
        // The date is told in the Asia/Shanghai zone; the app's default zone stays as it is.
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        format.setTimeZone(tz);
        // The argument is in seconds, so it is scaled to milliseconds before building the Date.
        Date date = new Date(times * 1000);
        return format.format(date);
    }

    /**
     * 判断一个Date对象是不是闰年
     * 
     * @return true, 闰年
     */
    public static boolean isLeapYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // The year is read in the default zone, so an instant near New Year can fall in different
        // years in different zones.
        return isLeapYear(year);
    }

    /**
     * 判断一个年份是不是闰年
     * 
     * @return true, 闰年
     */
    public static boolean isLeapYear(int year) {
        GregorianCalendar calendar = new GregorianCalendar();
        return calendar.isLeapYear(year);
    }

    /**
     * @category 判断是否是同一天
     */
    public static boolean isSameDay(Date date1, Date date2) {
        // Both dates are reduced to their yyyy-MM-dd text in the default zone, so any two instants
        // on the same local calendar day compare equal.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String ds1 = df.format(date1);
        String ds2 = df.format(date2);

        return ds1.equals(ds2);
    }

    /**
     * @category 判断date是不是今天
     * @return true：是，false：不是
     */
    public static boolean isInToday(Date date) {
        String today = getFormatDateTime(new Date(), TIME_4_FORMAT);
        String strTimeStart = today + " 00:00:00";
        String strTimeEnd = today + " 23:59:59";
        SimpleDateFormat df = new SimpleDateFormat(TIME_1_FORMAT);
        boolean isInToday = false;
        try {
            // The formatter's pattern has no seconds field, and parse stops once the pattern is
            // satisfied, so the trailing text of each bound is not read.
            Date timeStart = df.parse(strTimeStart);
            Date timeEnd = df.parse(strTimeEnd);
            // Both comparisons are strict, so a date must lie strictly between the two parsed
            // bounds to count as today.
            if (date.before(timeEnd) && date.after(timeStart)) {
                isInToday = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isInToday;
    }

    private static final String WEEKS[] = {
            "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"
    };

    public static String getWeekString(Date date) {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // the array, which starts at Sunday.
        return WEEKS[getWeek(date) - 1];
    }

    public static int getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * @return 描述性的时间
     */
    public static String getAgoTimeString(Date date) {
        Date currentTime = new Date();
        final String minute = "分";
        final String second = "秒";
        final String hour = "小时";
        final String day = "天";
        String agoString = "";

        Calendar beCal = Calendar.getInstance();
        beCal.setTime(date);
        Date beTime = beCal.getTime();

        // Elapsed time in whole seconds between the given date and now; a date in the future gives
        // a zero or negative value.
        long between = (currentTime.getTime() - beTime.getTime()) / 1000;// 除以1000是为了转换成秒

        if (between < 60) {
            // A zero or negative gap is shown as one second ago, so future dates never print a
            // negative count.
            if (between <= 0) {
                between = 1;
            }
            agoString = between + second + "前";
        } else if (between >= 60 && between < 3600) {
            // For example, 150 seconds falls in this band and becomes 2 minutes by integer
            // division.
            long m = between / 60;
            if (m <= 0) {
                m = 1;
            }

            agoString = m + minute + "前";
        } else if (between >= 3600 && between < 86400) {
            long h = between / 3600;
            if (h <= 0) {
                h = 1;
            }
            agoString = h + hour + "前";
        } else if (between >= 86400 && between < 604800) {
            long d = between / 86400;
            if (d <= 0) {
                d = 1;
            }
            agoString = d + day + "前";
        } else if (between >= 604800 && between < 8640000) {
            SimpleDateFormat sdf = new SimpleDateFormat(TIME_7_FORMAT);
            agoString = sdf.format(date);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(TIME_4_FORMAT);
            agoString = sdf.format(date);
        }
        return agoString;
    }

    /**
     * @category 判断date是不是星期六或者周日
     */
    public static boolean isWeeks(Date date) {
        int week = getWeek(date) - 1;
        // With the 1-based weekday shifted down by one, 0 is Sunday and 6 is Saturday.
        if (week == 0 || week == 6) {
            return true;
        }
        return false;
    }

    /**
     * @category 比较两个日期相隔的天数
     */
    public static long getBetweenDays(Date d1, Date d2) {
        long day = 0;
        // The absolute difference makes the argument order irrelevant, and integer division counts
        // only full 24-hour periods; 47 hours of difference gives 1 day.
        long d = Math.abs(d1.getTime() - d2.getTime());
        long c = 1000 * 60 * 60 * 24;
        day = d / c;
        return day;
    }

    /**
     * @category 两个时间点之间的小时
     */
    public static long getBetweenHours(Date d1, Date d2) {
        long hour = 0;
        long d = Math.abs(d1.getTime() - d2.getTime());
        long c = 1000 * 60 * 60;
        hour = d / c;
        return hour;
    }

    /**
     * @category 给出的日期加上指定的天数
     */
    public static Date addDays(Date date, int addDay) {
        Calendar calendar = Calendar.getInstance();
        // A null date leaves the calendar at the current time, so the offset is applied to now.
        // The same holds for addMonths and addYears.
        if (date != null) {
            calendar.setTime(date);
        }
        calendar.add(Calendar.DATE, addDay);
        return calendar.getTime();
    }

    /**
     * @category 给出的日期加上指定的月数
     */
    public static Date addMonths(Date date, int addMonve) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // Calendar.add clamps the day when the target month is shorter, so adding one month to the
        // 31st lands on that month's last day.
        calendar.add(Calendar.MONTH, addMonve);
        return calendar.getTime();
    }

    /**
     * @category 给出的日期加上指定的年数
     */
    public static Date addYears(Date date, int addYear) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        calendar.add(Calendar.YEAR, addYear);
        return calendar.getTime();
    }

    private static String[] uniCodeMonthArray = {
            "正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"
    };

    /**
     * @category 获取指定汉词为月份
     */
    public static int getMonth(String month) {
        int realMonth = -1;
        for (int i = 0; i < uniCodeMonthArray.length; i++) {
            // The loop does not stop at a match; the entries are distinct, so at most one matches.
            // Unknown text gives -1, and a null argument throws.
            if (month.equals(uniCodeMonthArray[i])) {
                realMonth = i + 1;
            }
        }
        return realMonth;
    }

    private static String[] uniCodeDaysArray = {
            "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十", "十一", "十二", "十三",
            "十四", "十五", "十六", "十七", "十八", "十九", "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六",
            "廿七",
            "廿八", "廿九", "三十"
    };

    /**
     * @category 获取指定汉词为几号
     */
    public static int getDay(String day) {
        int realDay = -1;

        for (int i = 0; i < uniCodeDaysArray.length; i++) {
            // Returns the 1-based position in the 30-entry table, or -1 when the text is not
            // found.
            if (day.equals(uniCodeDaysArray[i])) {
                realDay = i + 1;
            }
        }
        return realDay;
    }

    public static String chinese2Unicode(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String strHex = Integer.toHexString(text.charAt(i));
            if (strHex.length() < 4) {
                sb.append(text.charAt(i));
            } else {
                sb.append("\\u").append(strHex);
            }
        }
        return sb.toString();
    }

    private static final String MINUTE = "分钟";
    private static final String SECONDS = "秒";
    private static final String TAG_WHITE_SPACE = " ";

    public DateUtil() {
        // Starts the wrapped calendar at the current instant.
        this(new Date());
    }

    public DateUtil(Date d) {
        // The cal field's initializer runs before this constructor body even though it is declared
        // further down, so cal is never null here.
        cal.setTime(d);
    }

    /**
     * Holds the instance's current instant and zone; every instance method reads or changes this
     * single calendar.
     */
    private Calendar cal = Calendar.getInstance();

    public void setTime(Date d) {
        cal.setTime(d);
    }

    public Date getTime() {
        return cal.getTime();
    }

    public String getTZ() {
        // Returns the zone ID, which reflects any earlier toTZ or toGMT call on this instance.
        return cal.getTimeZone().getID();
    }

    public DateUtil toMidnight() {
        // Clears the time-of-day fields in the calendar's current zone, so calling toTZ first
        // changes which midnight is chosen.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return this;
    }

    public DateUtil removeDays(int count) {
        Date d = cal.getTime();
        long l = d.getTime();
        // Subtracts fixed 24-hour blocks of milliseconds rather than calendar days, so across a
        // daylight-saving change the local clock time shifts by the offset difference. The 24L
        // keeps the product in long arithmetic.
        l = l - (count * 24L * 3600 * 1000);
        d.setTime(l);
        cal.setTime(d);
        return this;
    }

    public DateUtil addMinutes(int count) {
        Date d = cal.getTime();
        long l = d.getTime();
        l += (count * 60L * 1000);
        d.setTime(l);
        cal.setTime(d);
        return this;
    }

    public DateUtil toGMT() {
        return toTZ("GMT");
    }

    public DateUtil toTZ(String TZ) {
        // Only the zone used to read the fields changes; the instant the calendar holds stays the
        // same.
        cal.setTimeZone(TimeZone.getTimeZone(TZ));
        return this;
    }

    public int getDaysSince(Date d) {
        long d1 = d.getTime();
        long d2 = cal.getTime().getTime();
        // Positive when the wrapped instant is later than the argument; division truncates toward
        // zero, so 36 hours gives 1 and minus 36 hours gives -1.
        long days = (d2 - d1) / 1000 / 60 /
                60 / 24;
        return (int) days;
    }

    public boolean isAfter(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // The argument is placed in a calendar in the default zone; Calendar.after compares
        // instants, so the zones do not affect the result.
        return cal.after(c);
    }

    public static String formatDateTimeUTC(Calendar c) {
        // Fields are read in whatever zone the given calendar uses; only the Date and long
        // overloads force GMT. Month gets 1 added because Calendar months start at 0, and each
        // two-digit field is padded with a leading zero, giving the same shape as TIME_3_FORMAT.
        String y1 = "" + c.get(Calendar.YEAR);
        int m1 = c.get(Calendar.MONTH) + 1;
        String m2 = "" + ((m1 < 10) ? "0" + m1 : m1);
        int d1 = c.get(Calendar.DAY_OF_MONTH);
        String d2 = "" + ((d1 < 10) ? "0" + d1 : d1);

        int h1 = c.get(Calendar.HOUR_OF_DAY);
        String h2 = "" + ((h1 < 10) ? "0" + h1 : h1);

        int mi1 = c.get(Calendar.MINUTE);
        String mi2 = "" + ((mi1 < 10) ? "0" + mi1 : mi1);

        int s1 = c.get(Calendar.SECOND);
        String s2 = "" + ((s1 < 10) ? "0" + s1 : s1);
        return y1 + m2 + d2 + "T" + h2 + mi2 + s2 + "Z";
    }

    public static String formatDate(Calendar c) {
        StringBuffer buf = new StringBuffer(10);
        // The year is appended without padding, while month and day get a leading zero when below
        // 10, producing a yyyy-MM-dd shape for four-digit years.
        buf.append(c.get(Calendar.YEAR));
        buf.append("-");
        int m1 = c.get(Calendar.MONTH) + 1;

        if (m1 < 10) {
            buf.append("0");
        }
        buf.append(m1).append("-");

        int d1 = c.get(Calendar.DAY_OF_MONTH);
        if (d1 < 10) {
            buf.append("0");
        }
        buf.append(d1);
        return buf.toString();
    }

    public static String formatDateTimeUTC(Date d) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.setTime(d);
        return formatDateTimeUTC(c);
    }

    public static String formatDateTimeUTC(long d) {
        return formatDateTimeUTC(new Date(d));
    }

    public static Calendar parseDate(String s) {
        return parseDateTime(s);
    }

    public static Calendar parseDateTime(String s) {
        if (s == null || s.length() == 0) {
            throw new IllegalArgumentException("Invalid date");
        }
        Calendar c = null;
        // A trailing Z selects GMT; otherwise the fields are read in the default zone. The
        // calendar starts at the current instant, so milliseconds, and the hour, minute and second
        // when there is no T part, keep their current values.
        if (s.charAt(s.length() - 1) == 'Z') {
            c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        } else {
            c = Calendar.getInstance(TimeZone.getDefault());
        }
        int start = 0;
        // Fields are read by fixed width: 4 digits for the year and 2 each for month and day. Each
        // separator is skipped only when present, so both dashed text and the compact form of
        // TIME_3_FORMAT are accepted.
        start = parseDateField(s, start, 4, '-', Calendar.YEAR, c);
        start = parseDateField(s, start, 2, '-', Calendar.MONTH, c);
        start = parseDateField(s, start, 2, '-', Calendar.DAY_OF_MONTH, c);
        // The time part is read only when a T follows the date; the trailing Z is never consumed.
        if (start < s.length() && s.charAt(start) == 'T') {
            start = parseDateField(s, start + 1, 2, ':', Calendar.HOUR_OF_DAY, c);
            start = parseDateField(s, start, 2, ':', Calendar.MINUTE, c);
            start = parseDateField(s, start, 2, ':', Calendar.SECOND, c);
        }
        return c;
    }

    public static Calendar getSafeTimeForAllDay(Calendar c) {
        // A positive raw offset, east of UTC, sets the hour to 14 and any other offset sets it to
        // 1. The calendar passed in is changed and returned.
        if (TimeZone.getDefault().getRawOffset() > 0) {
            // 东时区，设置为当天14点
            c.set(Calendar.HOUR_OF_DAY, 14);
        } else if (TimeZone.getDefault().getRawOffset() <= 0) {
            // 零时区及西时区，设置为当天1点
            c.set(Calendar.HOUR_OF_DAY, 1);
        }
        return c;
    }

    private static int parseDateField(String s, int start, int l, char c, int field, Calendar cal) {
        // Text too short for the field raises IllegalArgumentException, and non-digit text makes
        // Integer.parseInt throw NumberFormatException.
        if ((start + l) > s.length()) {
            throw new IllegalArgumentException("Invalid date");
        }
        int i = Integer.parseInt(s.substring(start, start + l));
        start += l;
        if (start < s.length() && s.charAt(start) == c) {
            start++;
        }
        switch (field) {
            case Calendar.MONTH:
                // Text months are 1-based and Calendar months 0-based, so the month field alone is
                // shifted down by one.
                cal.set(field, i - 1);
                break;
            default:
                cal.set(field, i);
                break;
        }
        // The returned index points just past the field and its separator, if one was present,
        // ready for the next field.
        return start;
    }

    public static String getMonth(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        // Formats epoch milliseconds as a two-digit month in the default zone; getDay and getHour
        // below work the same way with their own patterns.
        return sdf.format(time);
    }

    public static String getDay(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return sdf.format(time);
    }

    public static String getHour(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_2_FORMAT);
        return sdf.format(time);
    }

    public static String formatIntevalTime(long time) {
        long seconds = time / 1000;
        StringBuilder sb = new StringBuilder();
        // Converts milliseconds to whole seconds and prints minutes then seconds, each only when
        // above zero. For example 125000 ms becomes 2 minutes and 5 seconds, 60000 ms prints only
        // the minutes, and anything below 1000 ms returns an empty string.
        if (seconds / 60 > 0) {
            sb.append(seconds / 60).append(MINUTE);
        }

        if (seconds % 60 > 0) {
            sb.append(seconds % 60).append(SECONDS);
        }

        return sb.toString();
    }

}

/*
 * Formats times as text: the current clock time as HH:mm, and a remaining duration in seconds as
 * colored HTML font markup. formatDuration splits the seconds into days, hours and minutes, and
 * formatDayHourMinute builds the markup.
 */
package com.zenlalio.android.coolmart.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtils {
    public static String getCurrentHourMinute() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date());
    }

    public static String formatDuration(int ss, String remainTimeHintString) {
        String timeString;
        // Zero or negative seconds show as 0 days, 0 hours and 0 minutes.
        if (ss <= 0) {
            timeString = formatDayHourMinute(0, 0, 0, remainTimeHintString);
        } else {
            // The split uses integer division and drops leftover seconds: 90061 gives 1 day
            // (86400), 1 hour (3600) and 1 minute (60), and the last second is discarded.
            int dd = ss / (60 * 60 * 24);
            int hh = (ss - dd * (60 * 60 * 24)) / (60 * 60);
            int mm = (ss - dd * (60 * 60 * 24) - hh * (60 * 60)) / 60;
            timeString = formatDayHourMinute(dd, hh, mm, remainTimeHintString);
        }
        return timeString;

    }

    public static String formatDayHourMinute(int dayloser, int h, int min, String remainTimeHintString) {
        int d = dayloser;

        // The hint must not be null, since equals is called on it; an empty hint drops the leading
        // gray text.
        if (remainTimeHintString.equals("")) {
            return String
                    .format("<font color=\"#f88400\">%s</font><font color=\"#a1a1a1\">天</font>"
                                    + "<font color=\"#f88400\">%s</font><font color=\"#a1a1a1\">时</font>"
                                    + "<font color=\"#f88400\">%s</font><font color=\"#a1a1a1\">分</font>",
                            d, h, min);
        } else {
            return String
                    .format("<font color=\"#a1a1a1\">%s</font><font color=\"#f88400\">%s</font><font color=\"#a1a1a1\">天</font>"
                                    + "<font color=\"#f88400\">%s</font><font color=\"#a1a1a1\">时</font>"
                                    + "<font color=\"#f88400\">%s</font><font color=\"#a1a1a1\">分</font>",
                            remainTimeHintString, d, h, min);
        }


    }
}

/*
 * Turns a past Date into a short relative-time label in Chinese by choosing a unit from the
 * elapsed milliseconds. Under one minute it uses seconds, under 45 minutes minutes, under one day
 * hours, and under two days the word for yesterday. Under 30 days it uses days, below a fixed
 * bound months, and beyond that years.
 */
package com.zenlalio.android.coolmart.user;

import java.util.Date;

public class DateFormatter {

	public static String format(Date date){
		String result;
		// A future date gives a negative gap, which falls into the seconds branch and, like any
		// zero count, is shown as 1.
		long current = new Date().getTime()-date.getTime();
		if(current<60*1000){
			long cal = toSeconds(current);
			result = (cal>0?cal:1)+"秒前";
		}else if(current<45*60*1000){
			long cal = toMinutes(current);
			result = (cal>0?cal:1)+"分钟前";
		}else if(current<24*3600*1000){
			long cal = toHours(current);
			result = (cal>0?cal:1)+"小时前";
		}else if(current<2*24*3600*1000){
			result = "昨天";
		}else if(current<30L*24*3600*1000){
			long cal = toDays(current);
			result = (cal>0?cal:1)+"天前";
		}else if(current<29030400000L){
			long cal = toMonths(current);
			result = (cal>0?cal:1)+"月前";
		}else {
			long cal = toYears(current);
			result = (cal>0?cal:1)+"年前";
		}
		return result;
	}
	
	private static long toSeconds(long date) {
        return date/1000;
    }
 
    private static long toMinutes(long date) {
        return toSeconds(date)/60;
    }
 
    private static long toHours(long date) {
        return toMinutes(date)/60;
    }
 
    private static long toDays(long date) {
        return toHours(date)/24;
    }
 
    private static long toMonths(long date) {
        return toDays(date)/30;
    }
 
    private static long toYears(long date) {
        return toMonths(date)/12;
    }
}

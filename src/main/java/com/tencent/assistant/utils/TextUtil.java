/*
 * String helpers: collapsing download counts into localized ten-thousand or hundred-million units,
 * converting between lists and comma strings, null-tolerant equality, number parsing with
 * fallbacks and zero-padded slot ids. Unit and suffix texts come from string resources through the
 * app instance, so those methods need it to exist.
 */
package com.tencent.assistant.utils;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {
	/**
	 * Suffixes chosen by getDownloadNum(long, int) through i % 3.
	 */
	private static int[] downloadfixs=
		{R.string.download,R.string.update,R.string.empty_string};
	/**
	 * 去除空格及回车
	 * 
	 * @param text
	 * @return
	 */
	public static String replaceBlank(String text) {
		if (text == null) return null;
		String dest = "";
		// \s already covers tabs, returns and newlines, so every whitespace character including
		// spaces is removed; e.g. " a b\n" becomes "ab".
		Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		Matcher m = p.matcher(text);
		dest = m.replaceAll("");
		return dest;
	}

	
	/**
	 * Cuts digits from the decimal string rather than dividing, so values truncate: 12,345 gives
	 * "1.2" ten-thousand, 19,999 gives "1.9", 1,234,567 gives "123", and 123,456,789 gives "1.2"
	 * hundred-million; negative counts return null.
	 */
	public static String getDownloadNum(long downloadNum,String dsc) {
		if (downloadNum < 0)
			return null;
		StringBuilder num = new StringBuilder();
		StringBuilder unit = new StringBuilder();
		String downloadNumStr = downloadNum + "";

		if (downloadNum < 10000) {
			num.append(downloadNum + "");
			unit.append(AstApp.getInstance().getString(R.string.bout));
		} else if (downloadNum < 100000) {

			num.append(downloadNumStr.substring(0, downloadNumStr.length() - 4)).append(".").append(
					downloadNumStr.substring(downloadNumStr.length() - 4, downloadNumStr.length() - 3));
			unit.append(AstApp.getInstance().getString(R.string.ten_thousnd));
		} else if (downloadNum < 100000000) {
			num.append(downloadNumStr.substring(0, downloadNumStr.length() - 4));
			unit.append(AstApp.getInstance().getString(R.string.ten_thousnd));

		} else if (downloadNum < 1000000000) {
			num.append(downloadNumStr.substring(0, downloadNumStr.length() - 8)).append(".").append(
					downloadNumStr.substring(downloadNumStr.length() - 8, downloadNumStr.length() - 7));
			unit.append(AstApp.getInstance().getString(R.string.one_hundred_million));
		} else {
			num.append(downloadNumStr.substring(0, downloadNumStr.length() - 8));
			unit.append(AstApp.getInstance().getString(R.string.one_hundred_million));
		}
		// The output is the number, then the unit, then dsc.
		return num.append(unit.append(dsc)).toString();
	}
	
	
	/**
	 * Same bucketing as the String overload; i must be non-negative, because a negative i % 3 is a
	 * negative array index and throws.
	 */
	public static String getDownloadNum(long downloadNum,int  i) {
		if (downloadNum < 0)
			return null;
		StringBuilder num = new StringBuilder();
		StringBuilder unit = new StringBuilder();
		String downloadNumStr = downloadNum + "";

		if (downloadNum < 10000) {
			num.append(downloadNum + "");
			unit.append(AstApp.getInstance().getString(R.string.bout));
		} else if (downloadNum < 100000) {

			num.append(downloadNumStr.substring(0, downloadNumStr.length() - 4)).append(".").append(
					downloadNumStr.substring(downloadNumStr.length() - 4, downloadNumStr.length() - 3));
			unit.append(AstApp.getInstance().getString(R.string.ten_thousnd));
		} else if (downloadNum < 100000000) {
			num.append(downloadNumStr.substring(0, downloadNumStr.length() - 4));
			unit.append(AstApp.getInstance().getString(R.string.ten_thousnd));

		} else if (downloadNum < 1000000000) {
			num.append(downloadNumStr.substring(0, downloadNumStr.length() - 8)).append(".").append(
					downloadNumStr.substring(downloadNumStr.length() - 8, downloadNumStr.length() - 7));
			unit.append(AstApp.getInstance().getString(R.string.one_hundred_million));
		} else {
			num.append(downloadNumStr.substring(0, downloadNumStr.length() - 8));
			unit.append(AstApp.getInstance().getString(R.string.one_hundred_million));
		}
		return num.append(unit.append(AstApp.getInstance().getString(downloadfixs[i%3]))).toString();
	}
	
	/**
	 * list < String > 转成以','隔开的字符串
	 * 
	 * @return  list 中各项后面都加上','的字符串
	 */
    public static String List2String(List<String> list) {
        // Every item, including the last, gets a trailing comma, so ["a","b"] gives "a,b,"; a null
        // list throws.
        StringBuilder sb = new StringBuilder();
        for (String item : list) {
             sb.append(item + ",");
        }
        return sb.toString();
    }
    
    /**
     * split drops trailing empty pieces and the loop skips any others, so "a,,b," gives [a, b];
     * this also undoes List2String's trailing comma.
     */
    public static ArrayList<String> String2List(String commaSeparated) {
    	ArrayList<String> list=new ArrayList<String>();
    	if(!TextUtils.isEmpty(commaSeparated)){
    		String[] sArray=commaSeparated.split(",");
    		
    		for(int i=0;i<sArray.length;i++){
    			String s=sArray[i];
    			if(!TextUtils.isEmpty(s)){
    				list.add(s);
    			}
    		}
    	}
    	return list;	
    }
    
    public static boolean listStringNotNull(List<String> list){
    	// Only the first element is checked; later entries may be empty.
    	if(list!=null&&list.size()>0&&!TextUtils.isEmpty(list.get(0))){
    		return true;
    	}
    	return false;
    }

	public static String getSpeed(double speed) {
		// Math.round rounds half up to a whole number, e.g. 12.5 gives "13" plus the unit.
		return Math.round(speed) + AstApp.getInstance().getString(R.string.down_page_speed_unit);
	}
	/**
	 * 判断两个字符串是否相等
	 * @param str1 一个String
	 * @param str2 另一个String
	 * @return 返回一个布尔值
	 */
	public static boolean isStringEqual(String str1,String str2){
		// Two nulls are equal; one null against a non-null is unequal in either order.
		if(str1==null&&str2==null){
			return true;
		}
		if(str1!=null){
			return str1.equals(str2);
		}else{
			return false;
		}
		
	}
	
	public static long parseLongValue(String value){
		long result=0;
		try{
			// Any parse failure, including null or out-of-range input, leaves the result at 0.
			result=Long.parseLong(value);
		}catch(Exception e){}
		return result;
	}
	public static  int parseIntValue(String value){
		return parseIntValue(value, 0);
		
	}
	public static  int parseIntValue(String value,int def){
		int result=def;
		try{
			result=Integer.parseInt(value);
		}catch(Exception e){}
		return result;
		
	}
	
	public static String parseSlotId(int slotId){
		// Negative ids all map to "000"; others are padded to at least three digits, e.g. 7 gives
		// "007" and 1234 stays "1234".
		if(slotId<0){
			return "000";
		}else{
			return String.format("%03d", slotId);
		}
		
	}
}

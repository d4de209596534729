/*
 * Provides the event-handling core of an analytics SDK together with many static helpers. Events
 * are checked, then posted to one Handler as tasks or stored through AppDataDbProxy. Stored events
 * are moved to files by flushCache once a 20-second gap between events or an 11th cached event is
 * seen, after which message 20 is sent to the handler. postData sends a byte payload over HTTP and
 * parseResponse turns the JSON reply into a QueryParams. The remaining helpers read
 * SharedPreferences, manifest meta-data, locale, telephony and network state, and build a device
 * identifier that is cached in several places.
 */
package com.zenlalio.appdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zenlalio.appdata.object.AppEvent;
import com.zenlalio.appdata.object.BaseEvent;
import com.zenlalio.appdata.object.CrashEvent;
import com.zenlalio.appdata.object.SdkEvent;
import com.zenlalio.appdata.object.AppInfo2;
import com.zenlalio.appdata.object.QueryParams;
import com.zenlalio.appdata.storage.AppDataDbProxy;
import com.zenlalio.appdata.storage.CryptoUtil;
import com.zenlalio.appdata.storage.FileUtil;
import com.zenlalio.appdata.storage.Logger2;
import com.zenlalio.appdata.storage.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

/**
 * Each instance wraps one Handler, so every task or message it creates runs in order on that
 * handler's looper thread; the synchronized methods also guard calls made directly from other
 * threads.
 */
@NBSInstrumented
public class EventHandler
{
    /**
     * Target for all posted tasks (save, report, dispatch, flush) and for messages 20 and 30.
     */
    Handler handler;
    /**
     * Starts at 5. checkSessionTimeout does nothing unless state is 5, and flushCache skips
     * message 20 when state is 3 or 4.
     */
    int state = 5;
    /**
     * Filled lazily by isPresetAppKey; while it is null or empty, each call to that method reads
     * the key again.
     */
    String appKey = null;
    
    EventHandler(
    		Handler handler)
    {
        this.handler = handler;
    }
    
    /**
     * 上报数据
     * @param info
     * @param content
     * @param handlerPostUrl
     * @param handlerGetUrl
     * @return
     */
    public static QueryParams postData(AppInfo2 info, byte[] content, String handlerPostUrl,String handlerGetUrl)
    {
		HttpPost httpPost = null;
		String postUrl = null;
		HttpResponse response = null;
	 	DefaultHttpClient httpClient = null;
		QueryParams result = null;
		
		// Returns null without any network call when the url is empty or there is no info or
		// payload; handlerGetUrl is not checked and is appended even when null.
		if (TextUtils.isEmpty(handlerPostUrl)
				|| info == null || content == null || content.length == 0)
		{
			Logger2
					.logError("NetworkUtil",
							"Unexpected null HttpHeader, message or url.");
			return result;
		}

		if (TextUtils.isEmpty(handlerPostUrl)) {
			postUrl = null;
		} else {
			StringBuilder sb = new StringBuilder();
			// The query value is appended verbatim, so post url U and get value g give the request
			// url "U?p=g".
			sb.append(handlerPostUrl).append("?p=").append(handlerGetUrl);
			postUrl = sb.toString();
		}

		//设置超时
    	BasicHttpParams params = new BasicHttpParams();
    	// Both the connect timeout and the socket read timeout are 60000 ms, i.e. 60 seconds.
    	HttpConnectionParams.setConnectionTimeout(params,60000);
    	HttpConnectionParams.setSoTimeout(params,60000);
        httpClient = new DefaultHttpClient(params);
    	
		httpPost = new HttpPost(postUrl);
		ByteArrayEntity buffer = new ByteArrayEntity(content);
		// The user-agent and content-type headers come from the AppInfo2 values, so the caller
		// controls how the server reads the body.
		httpPost.setHeader("user-agent", info.describe());
		httpPost.setHeader("content-type", info.getLabel());
		httpPost.setEntity(buffer);

		try {
			// DefaultHttpClient implements HttpClient, so the request goes through
			// NBSInstrumentation.execute.
			response = !(httpClient instanceof HttpClient) ? httpClient.execute(httpPost)
					: NBSInstrumentation.execute((HttpClient) httpClient, httpPost);
		} catch (Exception e) {
			// When the request fails, response stays null and parseResponse returns null, which
			// callers must treat as no reply.
			Logger2.error("NetworkUtil", "An error occurred while sending message.", e);
		}
		
		// Parsing reads the response entity stream, so it has to finish before the connection
		// manager is shut down on the next line.
		result = parseResponse(response);
		httpClient.getConnectionManager().shutdown();

		return result;
    }
    
    /**
     * 解析返回
     * @param response
     * @return 解析结果，响应为空或响应内容为空时返回null
     */
    private static QueryParams parseResponse(HttpResponse response)
    {
		QueryParams result = null;
		InputStream is = null;
		HttpEntity entity = null;
    	// A null response, for example after a failed send, gives null rather than an empty
    	// QueryParams.
    	if (response == null)
            return result;

		// The result is created before the body is read, so a reply whose body fails to parse
		// still returns the HTTP status in level.
		result = new QueryParams();

		if (response.getStatusLine() != null)
		{
		    result.setLevel(response.getStatusLine().getStatusCode());
            Logger2.info("NetworkUtil", " stautsCode ="+ response.getStatusLine().getStatusCode()) ;
		}
		
		entity = response.getEntity();
		if (entity != null)
		{
			try {
				is = entity.getContent();
	        	byte[] rcvMsg = FileUtil.readStreamBytes(is, 512);
	            String rsp = new String(rcvMsg, "UTF-8");
	            // An empty body returns null even though the status was already read; the finally
	            // block still closes the stream.
	            if (TextUtils.isEmpty(rsp)) 
	            {
	            	return null;
	            }
	            Logger2.debug("NetworkUtil","Result:" + rsp);
	            // Each key is optional: rtn_code goes to count, rtn_msg to name, req_interval to
	            // size, max_pack_size to limit and max_silent_period to offset. For example,
	            // {"rtn_code":0,"req_interval":60} sets count 0 and size 60 and leaves the rest
	            // unset.
	            JSONObject rspJson = NBSJSONObjectInstrumentation.init(rsp);
	            if (rspJson.has("rtn_code"))
	            {
	                result.setCount(rspJson.getInt("rtn_code"));
	            }
	            if (rspJson.has("rtn_msg"))
	            {
	                result.setName(rspJson.getString("rtn_msg"));
	            }
	            if (rspJson.has("req_interval"))
	            {
	                result.setSize(rspJson.getInt("req_interval"));
	            }
	            if (rspJson.has("max_pack_size"))
	            {
	                result.setLimit(rspJson.getInt("max_pack_size"));
	            }
	            if (rspJson.has("max_silent_period"))
	            {
	                result.setOffset(rspJson.getInt("max_silent_period"));
	            }
	        } catch (Exception e) {
	        	// Malformed JSON or a wrongly typed field is only logged; fields set before the
	        	// failure stay in the returned result.
	        	Logger2.error("NetworkUtil", "An error occurred while constructing result.", e);
	        } finally {
	        	closeQuietly(is);
	        }
		}
		
		return result;
    }
    /**
     * 将数值转换为字符串，不足2位的前面填充字符‘0’
     * 
     * @param ti
     *            要转换的数值
     * @param length
     *            未使用，固定填充到2位
     * @return 至少2位的数值的字符串表示
     */
    public static String zeroPad(long ti, int length)
    {
        // String.valueOf never returns empty, so len is always the digit count, plus one for a
        // minus sign.
        String param = String.valueOf(ti);
        int len = 0;
        if (!TextUtils.isEmpty(param))
            len = param.length();

        // Pads only to two characters whatever length is passed: 7 gives "07", 12 stays "12", 123
        // stays "123", and -5 is already two characters and stays "-5".
        if (len <= 2)
        {
            StringBuffer sb = new StringBuffer();
            for (int i = len; i < 2; i++)
            {
                sb.append("0");
            }
            return sb.append(param).toString();
        }
        return param;
    }
	/**
	 * Get the value associated with the passed key, from the passed SharedPreference. If passed
	 * SharedPreference is null, the passed default value is returned.
	 * If the key is not found in the passed SharedPreference, the passed default value is returned.
	 * @param prefs The SharedPreference to read from.
	 * @param key The name of the preference to retrieve.
	 * @param defaultValue Value to return if the key is not found.
	 * @return The preference value, if the key is found; defaultValue otherwise.
	 * */
	public static String getString(SharedPreferences prefs, String key, String defaultValue)
	{
	    // An empty key is treated like missing prefs, so the default comes back without reading
	    // storage.
	    if (prefs == null || TextUtils.isEmpty(key))
	        return defaultValue;

		return prefs.getString(key, defaultValue);
	}
	
	/**
     * Get the value associated with the passed key, from the passed SharedPreference. If passed
     * SharedPreference is null, the passed default value is returned.
     * If the key is not found in the passed SharedPreference, the passed default value is returned.
     * @param prefs The SharedPreference to read from.
     * @param key The name of the preference to retrieve.
     * @param defaultValue Value to return if the key is not found.
     * @return The preference value, if the key is found; defaultValue otherwise.
     * */
    public static long getLong(SharedPreferences prefs, String key, long defaultValue)
    {
        if (prefs == null || TextUtils.isEmpty(key))
            return defaultValue;

        return prefs.getLong(key, defaultValue);
    }
    
    /**
     * 获取当前应用的包信息
     * @param context
     * @return
     */
   private static PackageInfo getPackageInfo3(Context context)
   {
		PackageInfo info = null;
		if (context != null)
		{
			try
			{
				// Flags 0 fetch only the basic package fields, such as versionName; a failed
				// lookup is logged and gives null.
				info = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
			} catch (Exception e)
			{
				Logger2.error("CommonUtil",
						"Can not get package info, invalid package name.", e);
			}
		}

		return info;
   }
   
   /**
    * 获取当前的Locale
    * @return
    */
   private static Locale getLocale(Context context)
   {
       if (context == null) // should not be here
       {
           return Locale.getDefault();
       }
       else
       {
           // Reads the system-wide configuration through Settings.System, so the locale is the
           // device setting rather than the one in this app's resources.
           Configuration conf = new Configuration();
           Settings.System.getConfiguration(context.getContentResolver(),conf);
           Locale locale = conf.locale;
           if (locale == null) // should not be here
           {
               locale = Locale.getDefault();
               Logger2.warn("CommonUtil", "Can not get locale from configuration, use default locale.");
           }

           return locale;
       }

   }
   
   /**
    * @return TelephonyManager，context为null时返回null
    */
   private static TelephonyManager getTelephonyManager(Context context)
   {
		if (context == null)
		{
			return null;
		} else
		{
		    // The result is cast without a check; callers such as getSimOperator and
		    // getNetworkClass call methods on it directly.
		    return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		}
   }
   
	/**
	 * Get the value associated with the passed key, from the passed SharedPreference. If passed
	 * SharedPreference is null, the passed default value is returned.
	 * If the key is not found in the passed SharedPreference, the passed default value is returned.
	 * @param prefs The SharedPreference to read from.
	 * @param key The name of the preference to retrieve.
	 * @param defaultValue Value to return if the key is not found.
	 * @return The preference value, if the key is found; defaultValue otherwise.
	 * */
	public static int getInt(SharedPreferences prefs, String key, int defaultValue)
	{
        if (prefs == null || TextUtils.isEmpty(key))
            return defaultValue;

		return prefs.getInt(key, defaultValue);
	}

   /**
    * crc16
    * @param crcString
    * @return
    */
   public static String crc16Hex(String crcString)
   {
       try
       {
           // Uses CRC-16 with the reflected polynomial 0xA001, start value 0xFFFF, low bit first
           // and no final XOR, which are the CRC-16/MODBUS parameters; "123456789" yields "4b37".
           int crc = 0xffff;
           int polynomial = 0xa001;

           // Uses the platform default charset, so text outside ASCII may hash differently on
           // devices with different defaults.
           byte[] bytes = crcString.getBytes();
           int length = bytes.length;

           for (int i = 0; i < length; i++)
           {
               // Masking with 0xff stops negative bytes from sign-extending into the upper bits of
               // crc.
               crc = crc ^ (bytes[i] & 0xff);
               for (int j = 0; j < 8; j++)
               {
                   int tmp = crc & 0x0001;
                   crc = crc >>> 1;
                   if (tmp != 0)
                   {
                       crc = crc ^ polynomial;
                   }
               }
           }

           // toHexString gives lowercase hex without leading zeros, and the branches below pad it
           // to four digits; an empty input leaves crc at 0xffff and gives "ffff".
           String hexstr = Integer.toHexString(crc);
           String result = hexstr;
           if (hexstr.length() == 1)
           {
               result = "000" + hexstr;
           }
           else if (hexstr.length() == 2)
           {
               result = "00" + hexstr;
           }
           else if (hexstr.length() == 3)
           {
               result = "0" + hexstr;
           }
           
           return result;
       }
       catch (Exception e) 
       {
           // Any failure, such as a null input, gives an empty string instead of throwing.
           return "";
       }
       
   }
   
   /**
    * 设置系统设置
    * @param context
    * @param key
    * @param value
    */
   public static void putSystemSetting(Context context, String key, String value)
   {
   	// Writes happen only when WRITE_SETTINGS is granted; otherwise the call does nothing, and a
   	// failed write is ignored.
   	boolean bCollect = context.checkCallingOrSelfPermission("android.permission.WRITE_SETTINGS") == PackageManager.PERMISSION_GRANTED;
   	if (bCollect)
   	{
   		try
   		{
   			Settings.System.putString(context.getContentResolver(),key,value);
   		} catch (Exception e)
   		{
   		}
   	}
   }

   /**
 	 * Delete the preference associated with the passed key, from the passed SharedPreference. If passed
 	 * SharedPreference or key is invalid, nothing will happen.
 	 * @param prefs The target SharedPreference.
 	 * @param key The name of the preference to be removed.
 	 */
    public static void removePreference(SharedPreferences prefs, String key)
    {
    	if (prefs == null || TextUtils.isEmpty(key))
    	{
            Logger2.logError("PreferenceUtil", "SharedPreferences or key can not be null while removing key!");
    		return;
    	}
 		 	
 		// commit below writes synchronously, so the key is gone from storage when this method
 		// returns.
 		SharedPreferences.Editor editor = prefs.edit();
 		if (editor == null || TextUtils.isEmpty(key))
 		{
            Logger2.logError("PreferenceUtil", "Editor or key can not be null while removing key!");
 			return;
 		}
 		
 		editor.remove(key);
 		editor.commit();
    }
    
    static void postEventTask(EventHandler eventHandler, Context context, BaseEvent event)
    {
        // Tasks posted to the handler run in the order they were posted, after any tasks already
        // queued.
        eventHandler.handler.post(new EventSaveTask(eventHandler, context, event));
    }
    
    /**
     * Close quietly Closeable resources, do not have to worry about errors thrown by close().
     * */
    public static void closeQuietly(Closeable... closeables) 
	{
    	 // Null entries are skipped, and a close failure does not stop the remaining closeables
    	 // from being closed, in argument order.
    	 for (Closeable closeable : closeables)
         {
             if (closeable != null)
             {
                 try
                 {
                     closeable.close();
                 } catch (Exception e)
                 {
                     // ignore it
                 }
             }
         }
	}
    
    /**
     * 判断是否具备权限
     * 
     * @param context
     * @param permission
     * @return
     */
    public static boolean hasPermission(Context context, String permission)
    {
        boolean hasPermission = false;
        if (context != null)
        hasPermission = (context.getPackageManager().checkPermission(permission,context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
        return hasPermission;
    }
    
    /**
     * 判断配置的appKey是否为预设的appKey，首次调用时读取并缓存appKey
     * @param eventHandler
     * @param context
     * @return
     */
    static boolean isPresetAppKey(EventHandler eventHandler, Context context)
    {
        if (TextUtils.isEmpty(eventHandler.appKey))
        {
            // getAppKey returns null when no valid key is found, so the field stays empty and the
            // next call reads it again.
            eventHandler.appKey = getAppKey(context.getApplicationContext());
        }
        // Returns true only when the cached key equals the literal "YOUR_APPDATA_APPKEY"; an empty
        // key gives false.
        return TextUtils.isEmpty(eventHandler.appKey) ? false : eventHandler.appKey.equals("YOUR_APPDATA_APPKEY");
    }
    
    /**
     * 使用gzip进行格式压缩
     * 
     * @param msgStr
     *            原始输入内容
     * @param argCharset
     *            编码集
     * @return 压缩后的byte数据，失败时为null
     */
    public static byte[] gzipCompress(String msgStr, 
    		String argCharset)
    {
        GZIPOutputStream gzip = null;
        byte[] rslt = null;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(out);
            // An unknown charset throws UnsupportedEncodingException, an IOException, so the
            // method returns null; a null msgStr is not caught.
            gzip.write(msgStr.getBytes(argCharset));
            // finish writes the gzip trailer into out; without it the bytes taken on the next line
            // would be truncated.
            gzip.finish();
            rslt = out.toByteArray();
        }
        catch (IOException e) 
        {
        	e.printStackTrace();
        }
        finally 
        {
        	// gzip is closed before out, and close errors from either are ignored.
        	closeQuietly(gzip, out);
		}
        return rslt;
    }
    /**
     * base64编码
     * @param input
     * @return
     */
    public static String base64Encode(String input) 
    {
    	if (!TextUtils.isEmpty(input))
    	{
    		try 
    		{
				// NO_WRAP keeps the output on one line with no line breaks; null or empty input
				// gives null.
				return Base64.encodeToString(input.getBytes("UTF-8"), Base64.NO_WRAP);
			} catch (UnsupportedEncodingException e) 
			{
				e.printStackTrace();
			}

    	}
    	return null;
    }
    /**
     * Save the passed integer to the passed SharedPreference, with passed key.
     * If either prefs or key is invalid, nothing will happen.
     * @param prefs Target SharedPreference
     * @param key The name of the preference to modify.
     * @param value The new value for the preference.
     * */
    public static void putInt(SharedPreferences prefs, String key, int value)
	{
 		if (prefs == null)
 			return;

 		SharedPreferences.Editor editor = prefs.edit();
 		// A missing or empty key makes the write a silent no-op.
 		if (editor != null && !TextUtils.isEmpty(key)) 
 		{
 		    editor.putInt(key, value);
 		    editor.commit();
 		}
	}
    
    /**
     * Save the passed long to the passed SharedPreference, with passed key.
     * If either prefs or key is invalid, nothing will happen.
     * @param prefs Target SharedPreference
     * @param key The name of the preference to modify.
     * @param value The new value for the preference.
     * */
    public static void putLong(SharedPreferences prefs, String key, long value)
    {
         if (prefs == null)
             return;

         SharedPreferences.Editor editor = prefs.edit();
         if (editor != null && !TextUtils.isEmpty(key)) 
         {
             editor.putLong(key, value);
             editor.commit();
         }
    }

 	/**
 	 *  Save the passed String to the passed SharedPreference, with passed key.
 	 *  If either prefs, key or value is invalid, nothing will happen.
 	 * @param prefs Target SharedPreference
 	 * @param key The name of the preference to modify.
 	 * @param value The new value for the preference.
 	 * */
    public static void putString(SharedPreferences prefs, String key, String value)
	{
     	if (prefs == null)
     		return;
     	
     	SharedPreferences.Editor editor = prefs.edit();
     	// An empty value is skipped too, so this method cannot be used to store or clear a key
     	// with "".
     	if (editor != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
     	{
     	    editor.putString(key, value);
     		editor.commit();
     	}
	}
    
    static void postReportTask(EventHandler eventHandler, Context context, BaseEvent event)
    {
        // Same queueing as postEventTask, but with an EventReportTask.
        eventHandler.handler.post(new EventReportTask(eventHandler, context, event));
    }
    
    /**
     * base64解码
     * @param input
     * @return
     */
    public static String base64Decode(String input) 
    {

    	if (!TextUtils.isEmpty(input))
    	{
    		try 
    		{
				// Input that is not valid Base64 makes Base64.decode throw
				// IllegalArgumentException, which is not caught here and reaches the caller.
				return new String(Base64.decode(input, Base64.NO_WRAP), "UTF-8");
			} 
    		catch (UnsupportedEncodingException e) 
			{
				e.printStackTrace();
			}

    	}
    	return null;
    }
    
    /**
     * Check session time out. If the time since the last event start time is
     * greater than session timeout, flush all events from local storage.
     * @param context Current context
     * @param event The event just been recorded.
     * */
    final synchronized void checkSessionTimeout(Context context, BaseEvent event)
    {
        // In any state other than 5 no timeout check is done and the stored start time is left
        // unchanged.
        if (state != 5)
        {
            return;
        }
        // A stored value of 0 is treated as no recorded start time.
        long lastTime = AppDataDbProxy.getInstance(context).loadValue("lastEventStartTime");
        // The gap is in milliseconds with a 20000 ms limit. For example, last 100000 and event
        // 125000 give 25000, so the cache is flushed; an event at 115000 gives 15000, so nothing
        // happens.
        if (lastTime != 0 && (event.getEventStartTime() - lastTime > 20000L))
        {
            flushCache(context);
        }
        else if (AppDataDbProxy.getInstance(context).countEvents() == 1 || lastTime == 0)
        {
        	//上次结束使用时间更新
        	AppDataDbProxy.getInstance(context).putValue("lastEventStartTime", event.getEventStartTime());
        	
        }
    }
    
    /**
     * 写入到db中
     * @param context
     * @param event
     */
    final synchronized void saveEventToDb(Context context, BaseEvent event)
    {
        JSONObject eventJObject = event.toJsonObject();
        
        // An event that cannot be turned into JSON is dropped and only logged.
        if (eventJObject == null)
        {
            Logger2.logError("EventHandler",
                    "Event is null while adding to list, abort.");
            return;
        } 
        else if (event instanceof AppEvent
                || event instanceof SdkEvent
                || event instanceof CrashEvent)
        {
            // Only AppEvent, SdkEvent and CrashEvent are stored, keyed by event id; any other
            // subtype is skipped without a log, and the insert result is only logged.
            Logger2.info("EventHandler", "add event to db result" + "=" + 
                    AppDataDbProxy.getInstance(context).insertEvent(event.getId(),((eventJObject instanceof JSONObject)?
                            NBSJSONObjectInstrumentation.toString(eventJObject):eventJObject.toString())));
        }
    }
   
    /**
     * 获取appKey
     * @param context
     * @return
     */
   public static String getAppKey(Context context)
   {
       String appkey = null;
       // The manifest meta-data is tried first and the user-setting prefs second. Each value must
       // be exactly 32 characters after trim, so a 31-character key is rejected and the next
       // source is tried.
       Bundle metaData = getMetaData(context);
       if (metaData == null)
       {
           Logger2.logError("CommonUtil",
                   "Can not read APPDATA_APPKEY meta-data. meta-data is null.");
       } else
       {
           String metaAppkey = metaData.getString(
                   "APPDATA_APPKEY");
           if (TextUtils.isEmpty(metaAppkey))
           {
               Logger2.logError("CommonUtil",
                       "Can not read APPDATA_APPKEY meta-data. AppKey is empty.");
           } else
           {
               appkey = metaAppkey.trim();
               if (appkey.length() == 32)
               {
                   return appkey;
               } else
               {
                   Logger2.logError("CommonUtil", "meta-data appkey illegality.");
               }
           }
       }
       
       // The "appKey" entry in the user-setting prefs is used only when the manifest gave no valid
       // key.
       SharedPreferences prefs = getUserSettingPrefs(context);
       String spAppkey = getString(prefs, "appKey", null);
       if (spAppkey != null)
       {
           appkey = spAppkey.trim();
           if (appkey.length() == 32)
           {
               return appkey;
           } else
           {
               Logger2.logError("CommonUtil", "sp appkey illegality.");
           }
       }
       
       return null;
   }
   
   /**
    * 获取渠道号
    * @param context
    * @return
    */
   public static String getChannel(Context context)
   {
       String channel = null;
       Bundle metaData = getMetaData(context);
       if (metaData == null)
       {
           Logger2.logError("CommonUtil",
                   "Can not read APPDATA_CHANNEL from meta-data. metaData is null.");
       } else
       {
           // Uses get instead of getString so that a numeric manifest value, stored as an Integer,
           // is still read through toString.
           Object channelObj = metaData.get(
                   "APPDATA_CHANNEL");
           if (channelObj != null)
           {
               String channelString = channelObj.toString();
               if (!TextUtils.isEmpty(channelString))
               {
                   channel = channelString.trim();
                   return channel;
               } else
               {
                   Logger2.logError("CommonUtil",
                           "Can not read APPDATA_CHANNEL meta-data from " +
                           "AndroidManifest.xml.");
               }
           }
       }
       // The "channel" entry in the user-setting prefs is the fallback and is returned without a
       // length check.
       SharedPreferences prefs = getUserSettingPrefs(context);
       String spChannel = getString(prefs, "channel", null);
       if (spChannel != null)
       {
           channel = spChannel.trim();
       }
       return channel;
   }
   
   /**
    * 获取应用版本号
    * @param context
    * @return
    */
   public static String getAppVersion(Context context)
   {
       String version = null;
       if (getPackageInfo3(context) != null)
       {
           // Fetches the package info a second time instead of reusing the first result.
           version = getPackageInfo3(context).versionName;
       }
       else
       {
           Logger2.logError("CommonUtil", "Can not get app version name, package info is null.");
       }

       return version;
   }
   
   /**
    * 获取时区
    * @param context
    * @return
    */
   public static int getTimeZoneOffset(Context context)
   {
       // A null context gives -1.
       if (context == null) return -1;
       Calendar cal = Calendar.getInstance(getLocale(context));
       TimeZone tz = cal.getTimeZone();
       // Calendar.getInstance uses the default time zone whatever the locale. The raw offset
       // ignores daylight saving and integer division drops fractions: +5:30 gives
       // 19800000/3600000 = 5, and -3:30 gives -3.
       return tz.getRawOffset() / (60 * 60 * 1000);
   }
   
   /**
    * 获取country
    * @param context
    * @return
    */
   public  static String getCountry2(Context context)
   {
       // With a null context getLocale falls back to the default locale, so this still works.
       Locale locale = getLocale(context);
       String country = locale.getCountry();
       // An empty country code becomes null so that callers see a single "unknown" value.
       if (!TextUtils.isEmpty(country))
       {
           return country;
       } else
       {
           return null;
       }
   }
   
   /***
    * 获取语言
    * @param context
    * @return
    */
   public static String getLanguage2(Context context)
   {
       Locale locale = getLocale(context);
       String appCh = locale.getLanguage();
       if (!TextUtils.isEmpty(appCh))
       {
           return appCh;
       } else
       {
           return null;
       }
   }
   
   /**
    * 获取SIM卡运营商名称，SIM卡未就绪时返回null
    * @param context
    * @return
    */
   public static String getSimOperator(Context context)
   {
       if (context == null)
           return null;
       String simOperatorName = "";
       // The operator name is read only when the SIM is ready; any other SIM state gives null.
       if (getTelephonyManager(context).getSimState() == TelephonyManager.SIM_STATE_READY)
       {
           simOperatorName = getTelephonyManager(context).getSimOperatorName();
       } else
       {
           simOperatorName = null;
       }

       return simOperatorName;
   }
   
   /**
    * @return imei，无权限或获取不到时返回null
    */
   public static String getImei(Context context)
   {
       
       String imei = null;
       // The permission is checked first; even when it is granted, the platform may still refuse
       // with a SecurityException, which is logged and gives null.
       if (hasPermission(context, "android.permission.READ_PHONE_STATE"))
       {
           String deviceId = null;
           try {
               deviceId = getTelephonyManager(context).getDeviceId();
           } catch (SecurityException e) {
               // API 29+ refuses the device id to normal apps even with READ_PHONE_STATE
               Logger2.warn("CommonUtil", "Can not get IMEI, refused by the platform.");
           }
           // An empty device id is turned into null, so callers only need to check for null.
           if (!TextUtils.isEmpty(deviceId))
           {
               imei = deviceId;
           } 
       } 
       else
       {
           Logger2.warn("CommonUtil",
                   "Can not get IMEI, missing permission READ_PHONE_STATE.");
       }
       return imei;
   }
   /**
    * 获取卡槽0的imei
    * @param context
    * @return
    */
   public static String getImeiForSlot(Context context)
   {
		String temp = null;
		try
		{
			Method getImeiMethod;
			// Looked up by reflection so the code still runs where getImei(int) is missing;
			// NoSuchMethodException is caught and gives null.
			getImeiMethod = TelephonyManager.class.getMethod("getImei", int.class);
			// Asks for the identifier of slot index 0; a null or non-String result gives null.
			Object imeiValue = getImeiMethod.invoke(getTelephonyManager(context),0);
			if (imeiValue == null)
			{
				temp = null;
			} else if (imeiValue instanceof String)
			{
				temp =  (String) imeiValue;
			} else
			{
				temp = null;
			}

		} catch (Exception e)
		{
			e.printStackTrace();
			temp = null;
		}

		return temp;
   }
   
   /**
    * @param context
    * @return
    */
   public static String getScreenType(Context context)
   {
       // 屏幕尺寸为large及以上时视为pad
       boolean is_large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
       // SCREENLAYOUT_SIZE_LARGE and SCREENLAYOUT_SIZE_XLARGE both pass the >= test and report
       // "pad"; smaller or undefined sizes report "phone".
       return is_large ? "pad"
               : "phone";
   }
   
   /**
    * 网络是否连接
    * @param context
    * @return
    */
   public static boolean isNetworkConnected(Context context)
   {
       NetworkInfo ni = getActiveNetworkInfo2(context);
       // True only when an active network exists and is connected; a null context gives false.
       return (ni != null) && ni.isConnected();
   }
   
   /**
    * 获取当前网络类型
    * @param context
    * @return
    */
   public static NetworkInfo getActiveNetworkInfo2(Context context)
   {
       // Unlike getNetworkType2, this makes no permission check before asking ConnectivityManager.
       return context == null ? null : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
   }

   public static int getNetworkType2(Context context)
   {
	    // Gives -1 when the permission is missing or there is no active network; otherwise it
	    // gives the ConnectivityManager type, e.g. TYPE_MOBILE (0) or TYPE_WIFI (1).
	    int type = -1;
	    if (hasPermission(context, "android.permission.ACCESS_NETWORK_STATE"))
	    {
	        NetworkInfo info = getActiveNetworkInfo2(context);
	        if (info != null)
	            type = info.getType();
	    }
	    return type;
   }

	/**
	 * 返回网络详细信息，数组大小为2，<br/>
	 * 其中arr[0]表示连接方式("WiFi"、"Mobile"、"-"), <br/>
	 * 另arr[1]表示子方式("WiFi"表示的SSID、"Mobile"表示的运营商网络类型)<br/>
	 * 
	 * @param context
	 * @return
	 */
	public static String[] getNetworkDetails(Context context)
	{
		// Both slots start as "-", so a missing permission, no active network or another network
		// type gives {"-", "-"}.
		String[] arr = new String[2];
		arr[0] = "-";
		arr[1] = "-";
		if (hasPermission(context, "android.permission.ACCESS_NETWORK_STATE"))
		{
			NetworkInfo info = getActiveNetworkInfo2(context);
			if (info != null)
			{
				if (info.getType() == ConnectivityManager.TYPE_WIFI)
				{
					arr[0] = "WiFi";
					// Without ACCESS_WIFI_STATE, slot 1 stays "-" even on Wi-Fi.
					if (hasPermission(context,"android.permission.ACCESS_WIFI_STATE"))
					{
						WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
						if (wifiManager.getConnectionInfo() != null)
						{
							String ssid = wifiManager.getConnectionInfo().getSSID();
							// The platform puts quotes around SSIDs it can read as text, so
							// "\"Home\"" becomes Home. The length > 1 test stops a single quote
							// character from being cut into an invalid range.
							arr[1] = (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\""))
									? ssid.substring(1,ssid.length() - 1) : ssid;
						}
					}
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE)
				{
					arr[0] = "Mobile";
					// Holds the subtype name, e.g. "LTE", which may be empty or null.
					arr[1] = info.getSubtypeName();
				}
			}
		}
		return arr;
	}
	
	/**
	 * 返回网络连接详细描述，格式为“连接类型”|“运营商网络类型”("|"后面的可能为空)，<br/>
	 * 其中除"WiFi"外的连接，子方式可能获取不到<br/>
	 * 若无法获取，则返回null
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetworkDescription(Context context)
	{
		String arr[] = getNetworkDetails(context);
		if (arr == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder();
		// Examples: Wi-Fi gives "WiFi|Home", mobile with no subtype name gives "Mobile", and no
		// permission gives "-|-".
		if (!TextUtils.isEmpty(arr[0]))
		{
			sb.append(arr[0]);
		}
		if (!TextUtils.isEmpty(arr[1]))
		{
			sb.append("|").append(arr[1]);
		}
		return sb.toString();
	}
   
 /**
  * 获取网络进一步的信息
  * @param context
  * @return
  */
   public static int getNetworkClass(Context context)
   {
       // NETWORK_CLASS_UNKNOWN:0;NETWORK_CLASS_2_G:1;NETWORK_CLASS_3_G:2;NETWORK_CLASS_4_G:3;
       int netWorkClass = 0;
       // Returns 0 when context is null and for any type not listed, including NETWORK_TYPE_NR.
       if (context != null)
       {
           switch (getTelephonyManager(context).getNetworkType())
           {
           case TelephonyManager.NETWORK_TYPE_GPRS: // "2G";
           case TelephonyManager.NETWORK_TYPE_CDMA: // "2G";
           case TelephonyManager.NETWORK_TYPE_EDGE: // "2G";
           case TelephonyManager.NETWORK_TYPE_1xRTT: // "2G";
           case TelephonyManager.NETWORK_TYPE_IDEN: // "2G";
           case TelephonyManager.NETWORK_TYPE_GSM: // "2G";
               netWorkClass = 1;
               break;
           case TelephonyManager.NETWORK_TYPE_EVDO_A: // "3G";
           case TelephonyManager.NETWORK_TYPE_UMTS: // "3G";
           case TelephonyManager.NETWORK_TYPE_EVDO_0: // "3G";
           case TelephonyManager.NETWORK_TYPE_HSDPA: // "3G";
           case TelephonyManager.NETWORK_TYPE_HSUPA: // "3G";
           case TelephonyManager.NETWORK_TYPE_HSPA: // "3G";
           case TelephonyManager.NETWORK_TYPE_EVDO_B:
           case TelephonyManager.NETWORK_TYPE_EHRPD:
           case TelephonyManager.NETWORK_TYPE_HSPAP:
           case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
               netWorkClass = 2;
               break;
           case TelephonyManager.NETWORK_TYPE_LTE:
           case TelephonyManager.NETWORK_TYPE_IWLAN:
               netWorkClass = 3;
               break;
            default:
                break;
           }
       }

       return netWorkClass;
   }
   
   /**
    * 获取设备的唯一标识，若无法获得则自动生成   
    * @param context
    * @return
    */
   public static String getDeviceId2(Context context)
   {
       // The id is looked up in order: ServerConfig cache, system setting, file, and finally a new
       // value. Each value found is written back to the earlier stores so the next call returns at
       // the first step.
       String cuid = ServerConfig.getStoredCuid(context);
       if (TextUtils.isEmpty(cuid))
       {
           try
           {
               cuid = Settings.System.getString(context.getContentResolver(),"coolpad_common@cuid#1212");
           } catch (Exception e)
           {
            	Logger2.error("CommonUtil", "Settings.System.getString or putString failed.", e);
	        	// A failed settings read is also reported as a CrashEvent through AppDataAgent
	        	// before the lookup goes on.
	        	AppDataAgent.onEvent(context, new CrashEvent(context, e));
           }
           //获取成功
           if (!TextUtils.isEmpty(cuid)) 
           {
           	//缓存
           	ServerConfig.storeCuid(context, cuid);
           	return cuid;
           }
           //从SD卡中获取
           cuid = FileUtil.getCuid(context);
           if (!TextUtils.isEmpty(cuid)) 
           {
           	//回写系统设置,缓存
           	putSystemSetting(context, "coolpad_common@cuid#1212", cuid);
           	ServerConfig.storeCuid(context, cuid);
           	return cuid;
           }
           
           if (TextUtils.isEmpty(cuid))
           {
               // A missing IMEI adds the text "null" and a missing Android ID adds "", but the
               // random UUID still makes each generated value different.
               String imeiPlain = getImei(context) + getAndroidId(context) + UUID.randomUUID().toString();
               //生成
               cuid = CryptoUtil.encrypt(imeiPlain,true);
              
              //回写系统设置
               putSystemSetting(context, "coolpad_common@cuid#1212", cuid);
               //缓存
               ServerConfig.storeCuid(context, cuid);
              //回写SD卡 
               FileUtil.saveCuid(context, cuid);

           }
       }
       
       return cuid;
   }
   
    /**
     * 获取设备号
     * @param context
     * @return 
     */
   public static String getAndroidId(Context context)
   {
       // A missing Android ID becomes "", so string concatenation in getDeviceId2 never adds
       // "null" for it.
       String androidID = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
       if (TextUtils.isEmpty(androidID))
       {
           androidID = "";
       }
       
       return androidID;
   }

   /**
    * 获取SDK PREF
    * @return SharedPreferences
    */
   public static SharedPreferences getSdkParamPrefs(Context context)
   {
       // The file name carries the package name, so each host app gets its own file;
       // MODE_MULTI_PROCESS lets other processes of the app see updates when they reopen it.
       return context.getSharedPreferences("appdata_sdk_param_" 
	            + context.getPackageName(),Context.MODE_MULTI_PROCESS);
   }
   
   /**
    * 获取用户SDK PREF
    * @return SharedPreferences
    */
   public static SharedPreferences getAgentUserPrefs(Context context)
   {
       return context.getSharedPreferences("appdata_agent_user_" 
	            + context.getPackageName(),Context.MODE_MULTI_PROCESS);
   }
   
   /**
    * 获取用户设置 PREF
    * @return SharedPreferences
    */
   public static SharedPreferences getUserSettingPrefs(Context context)
   {
       // getAppKey and getChannel read their fallback "appKey" and "channel" entries from this
       // file.
       return context.getSharedPreferences("appdata_sdk_user_setting_param_" 
	            + context.getPackageName(),Context.MODE_MULTI_PROCESS);
   }
   
   /**
    * 获取应用的meta-data
    * @param ctx
    * @return
    */
    private static Bundle getMetaData(Context ctx)
	{
		PackageManager pm = ctx.getPackageManager();
		try
		{
			ApplicationInfo appInfo = pm.getApplicationInfo(	ctx.getPackageName(),
																PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data, and the callers log that
			// case.
			if (appInfo != null)
				return appInfo.metaData;

		} 
		catch (Exception e)
		{
			Logger2.error("CommonUtil","Can not read appInfo from AndroidManifest.xml.",e);
		}
		return null;
	}
    
    /**
     * 事件上报超过设定的数量最大值时，主动出发存库到系统文件的动作
     * 
     * @param context
     */
    final void checkCacheFull(Context context)
    {
        if (context == null)
            return;

        // The flush starts at more than 10 stored events, i.e. when the 11th is stored.
        int count = AppDataDbProxy.getInstance(context).countEvents();
        if (count > 10)
        {
            Logger2.info("EventHandler", "cache count is full.");
            flushCache(context);
        }
    }
    
    /**
     * 上报event
     * @param context
     * @param event
     */
    final void onEvent(Context context, BaseEvent event)
    {
           // Null or invalid events are rejected here, before any task is posted.
           if (event != null && event.isValid())
           {
               handler.post(new EventDispatchTask(this, event, context));
           } else
           {
               Logger2.logError("EventHandler",
                       "Unexpected null or invalid event in onEvent.");
           }
    }
    
    /**
     * 将缓存的event发送出去
     * @param context
     */
    final synchronized void flushCache(Context context)
    {
        Context applicationContext = context.getApplicationContext();
        boolean bFlush = false;
        // Reads every cached event at once, so one flush moves the whole cache.
        Map eventMap = 
        		AppDataDbProxy.getInstance(applicationContext).loadEvents();
        if (eventMap != null && eventMap.size() != 0)
        {
            StringBuilder sb = new StringBuilder();
            List eventsList = new ArrayList();
            for (Object item : eventMap.entrySet()) 
            {
                Map.Entry entry = (Map.Entry) item;
                String strK = (String) entry.getKey();
                if (TextUtils.isEmpty(strK))
                {
                	continue;
                }

                // Ids are quoted and comma-joined: ids a and b give "\"a\",\"b\"," and the
                // trailing comma is cut off below before the list goes to deleteEvents.
                sb.append("\""+strK+"\"").append(",");
                eventsList.add(entry.getValue());
                
            }
            
            // Rows are deleted only after the file write succeeds, so a failed write leaves every
            // event in the database for the next flush.
            boolean write =  FileUtil.writeEvents(applicationContext,eventsList,0, 2);
            if (write)
            {
                String tKey = sb.toString();
                String lastTenChar = tKey.substring(0,tKey.length() - 1);
                AppDataDbProxy.getInstance(applicationContext).deleteEvents(lastTenChar);
                //重置上次事件开始时间
                AppDataDbProxy.getInstance(applicationContext).putValue("lastEventStartTime", 0L);
                bFlush = true;
            }
        }
        
        if (bFlush )
        {
          //实时上传
            if (state != 4
                    && state != 3)
            {
                // Message 20 carries Object[]{applicationContext}; it is sent only after a
                // successful file write and never in states 3 or 4.
                Message message = handler.obtainMessage(20);
                Object[] args = new Object[1];
                args[0] = applicationContext;
                message.obj = args;
                message.sendToTarget();
            }
        }
    }
    
    /**
     * 缓存到数据库
     * @param context
     * @param event
     */
    final void onEventOffLine(Context context, BaseEvent event)
    {
        // The order matters: saving first makes countEvents include the new event, so
        // checkSessionTimeout sees 1 for the first cached event, and checkCacheFull counts it too.
        if (event != null && event.isValid())
        {
            saveEventToDb(context, event);
            //检测关闭sessionCache
            checkSessionTimeout(context, event);
            //检测是否数量已满
          checkCacheFull(context);
        } else
        {
            Logger2.logError("EventHandler",
                    "Unexpected null or invalid event in onEventOffLine.");
        }

    }
    
    final void scheduleUpload(Context context)
    {
        // Posting a FlushTask keeps the flush in handler order, after any events already queued.
        handler.post(new FlushTask(this, context));
    }
    
    final void scheduleSend(Context context)
    {
        if (context != null)
        {
            // Message 30 uses the same Object[]{context} layout as message 20; a null context
            // sends nothing.
            Message message = handler.obtainMessage(30);
            Object[] args = new Object[1];
            args[0] = context;
            message.obj = args;
            message.sendToTarget();
        }
    }
}

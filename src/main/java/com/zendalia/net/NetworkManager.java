/*
 * Decides from the active connection whether traffic should go through a carrier WAP proxy, and
 * records the result once, at construction, in a NetworkAccessPoint. Classification runs in order:
 * Wi‑Fi by type name, then mobile APN prefixes from the extra info, then the system default proxy
 * host. The result is a snapshot, and later network changes need a new instance. Static helpers
 * separately report whether a network is connected and give a numeric network level.
 */
package com.zendalia.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 网络运行时环境判定：为了更好的完成网络数据访问过程，这里需要配置网络运行时的一些配置数据
 * 
 */
public class NetworkManager {
	
	/**
	 * 下载任务默认允许的网络等级（仅WIFI）
	 */
	public static final int HJ_ACCEPT_DOWNLOAD_NET_LEVEL = 1;
	
	/**
	 * 网络接入点信息
	 */
	private NetworkAccessPoint mNetworkAccessPoint=null;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public NetworkManager(Context context){
		init(context);
	}
	private void init(Context context){
		mNetworkAccessPoint=new NetworkAccessPoint();
		// 检测网络配置信息
		checkNetworkConfiguration(context);
	}
	
	
	public NetworkAccessPoint getNetworkAccessPoint() {
		// Returns the same object each time, with fields as set during construction.
		return mNetworkAccessPoint;
	}
	
	/**
	 * 通过网络环境判定连接网络需要的网络运行时参数
	 * @param context
	 */
	private void checkNetworkConfiguration(Context context){
		
		ConnectivityManager cm = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
		
		
		// With no active network or an empty type name, the access point is left with its fields
		// untouched.
		if(mNetworkInfo != null && TextUtils.isEmpty(mNetworkInfo.getTypeName()) == false){
			// Compared lowercased, so "WIFI" or "WiFi" both match.
			if(TextUtils.equals(mNetworkInfo.getTypeName().toLowerCase(), "wifi")){
				mNetworkAccessPoint.type = "wifi";
				mNetworkAccessPoint.isWap = false;
			}else{
				// 可能为非WIFI网络接入环境
				checkCarrierNetworkInfo(context, mNetworkInfo);
			}
		}
		return;
	}
	
	/**
	 * 各大运营商接入配置点配置
	 * @param mNetworkInfo
	 */
	private void checkCarrierNetworkInfo(Context context,NetworkInfo mNetworkInfo){
		
		// For mobile connections the extra info carries the APN name; an empty value falls back to
		// the default proxy check.
		if(TextUtils.isEmpty(mNetworkInfo.getExtraInfo()) == false){
			String accessPoint = mNetworkInfo.getExtraInfo().toLowerCase();
			// Prefix matches on the lowercased APN, so "CMNET" or "cmnet2" both mean direct access
			// with no proxy.
			if(accessPoint.startsWith("cmnet") || accessPoint.startsWith("uninet") ||
			   accessPoint.startsWith("ctnet") || accessPoint.startsWith("3gnet")){
				mNetworkAccessPoint.isWap = false;
				mNetworkAccessPoint.type = accessPoint;
			} else if(accessPoint.startsWith("cmwap") || accessPoint.startsWith("uniwap") || accessPoint.startsWith("3gwap")){
				// WAP APNs get a fixed proxyHost and proxyPoint "80", and type keeps the
				// lowercased APN.
				mNetworkAccessPoint.isWap = true;
				mNetworkAccessPoint.type = accessPoint;
				mNetworkAccessPoint.proxyHost = "10.0.0.172";
				mNetworkAccessPoint.proxyPoint = "80";
			} else if(accessPoint.startsWith("ctwap")){
				mNetworkAccessPoint.isWap = true;
				mNetworkAccessPoint.type = accessPoint;
				mNetworkAccessPoint.proxyHost = "10.0.0.200";
				mNetworkAccessPoint.proxyPoint = "80";
			} else{
				// 当前网络下没有匹配到相关配置
			
				checkNetworkDefaultProxyInfo();
			}
		} else{
		

			checkNetworkDefaultProxyInfo();
		}
	}
	
	/**
	 * 根据当前网络环境，配置默认的接入点信息
	 */
	private void checkNetworkDefaultProxyInfo(){
		// The host is trimmed before comparison, so a value with surrounding spaces still matches
		// the known WAP hosts.
		final String proxyHost = Proxy.getDefaultHost();
		if(!TextUtils.isEmpty(proxyHost)){
			mNetworkAccessPoint.proxyHost = proxyHost.trim();
			if(TextUtils.equals("10.0.0.172", mNetworkAccessPoint.proxyHost)){
				mNetworkAccessPoint.isWap = true;
				mNetworkAccessPoint.proxyPoint = "80";
			}else if(TextUtils.equals("10.0.0.200", mNetworkAccessPoint.proxyHost)){
				mNetworkAccessPoint.isWap = true;
				mNetworkAccessPoint.proxyPoint = "80";
			}else{
				
					// Any other host stays in proxyHost with isWap false; proxyPoint and type are
					// not set on this path.
					mNetworkAccessPoint.isWap = false;
			}
		}else{
			// 没有找到默认配置的代理服务器
			mNetworkAccessPoint.isWap = false;
		}
	}
	
	
	/**
	 * 判定当前的网络连接是否可用
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			// Connecting counts as connected, so the queue may treat the device as online before
			// the link is fully up.
			return mNetworkInfo.isConnectedOrConnecting();
		}
		return false;
	}

	/**
	 * 当前网络等级，数值越小网络越好：1 WIFI，2 4G，3 3G，4 2G，5 其他移动网络，6 其他网络，7 无网络
	 * @param context
	 * @return
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
		if (mNetworkInfo == null) {
			// Level 7 means no active network.
			return 7;
		}
		if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		if (mNetworkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
			// Non-Wi‑Fi, non-mobile types such as Ethernet give 6.
			return 6;
		}
		// The mobile subtype picks the level: HSPA gives 3, EDGE gives 4, and an unlisted subtype
		// gives 5.
		switch (mNetworkInfo.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_NR:
			return 2;
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
			return 3;
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
		case TelephonyManager.NETWORK_TYPE_GSM:
			return 4;
		default:
			return 5;
		}
	}
}

/*
 * Keeps the login record as an Android account of the configured type through AccountManager. get
 * lazily creates a single instance. getRTKT reads the first account of that type. putRTKT removes
 * all accounts of the type and then adds a new one. updateUser chains these by reading, renaming
 * and putting the record again. The stored password is DESEncoder output keyed by the user name,
 * and the rtkt value is written under both "rtkt" and "sid" user data so either can be read back.
 */
package com.zalrelor.uac.android.common.provider;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.zalrelor.uac.android.common.Config;
import com.zalrelor.uac.android.common.util.DESEncoder;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.TextUtils;

public class SystemAccountProvider extends BasicProvider {

	private static final String TAG = "SystemAccountProvider";
	
	private static final String COLUMN_UID = "uid";
	private static final String COLUMN_RTKT = "rtkt";
	private static final String COLUMN_PREFERRED = "preferred";
	
	private AccountManager am = null;
	private static Provider provider = null;
	private SystemAccountProvider(Context context) {
		am = AccountManager.get(context);
	}
	public static synchronized Provider get(Context ctx) {
		if(null == provider) {
			Context context = ctx.getApplicationContext();
			provider = new SystemAccountProvider(context);
		}
		
		return provider;
	}

	public RTKTEntity getRTKT() {
		RTKTEntity rtkt = null; 
		
		try {
			// When several accounts exist only the first is read; the rest are just counted in the
			// warning.
			Account[] accounts = am.getAccountsByType(Config.getAccountType());
			if (null != accounts && accounts.length > 0){
				RTKTEntity rtt = null;
				if(accounts.length > 1) {
					LOG.w(TAG, "there're " + accounts.length + " rtkts");
				}
				
				String user = accounts[0].name;
				// Decoded with the account name as key, matching the encoding in insertRTKT.
				String pwd = DESEncoder.decB64(am.getPassword(accounts[0]), user);
				String uid = am.getUserData(accounts[0], COLUMN_UID);
				String sid = am.getUserData(accounts[0], "sid");
				String rtktStr = am.getUserData(accounts[0], COLUMN_RTKT);
				// An empty "rtkt" entry falls back to the "sid" entry.
				rtktStr = TextUtils.isEmpty(rtktStr) ? sid : rtktStr;
				
				rtt = new RTKTEntity(user, pwd, uid, rtktStr);
	
				rtkt = rtt;
				LOG.i(TAG, "getRTKT (" + rtt);
			}else{
				LOG.i(TAG, "getRTKT (null)");
			}
			
			
		} catch (Throwable t) {
			LOG.e(TAG, "getRTKT failed(Throwable)", t);
		}
		
		return rtkt;
	}

	public boolean putRTKT(RTKTEntity rtkt) {
		if(null == rtkt) {
			LOG.e(TAG, "put rtkt failed(illegal paramter)");
			return false;
		}
		
		boolean succ = false;

		// Clearing first leaves the new account as the only one of the type, so getRTKT's
		// accounts[0] finds it. The clear result is ignored; only the insert result is returned.
		clearRTKT();
		succ = insertRTKT(rtkt);

		return succ;
	}

	private boolean insertRTKT(RTKTEntity rtkt) {
		boolean succ = false;
		
		try {
			Account account = new Account(rtkt.getUser(), Config.getAccountType());
			String pwd = DESEncoder.encB64(rtkt.getPwd(), rtkt.getUser());
			
			Bundle bundle = new Bundle();
			bundle.putString(COLUMN_UID, rtkt.getUID());
			// Written as "1" on every insert but not read back by getRTKT.
			bundle.putString(COLUMN_PREFERRED, "1");
			bundle.putString(COLUMN_RTKT, rtkt.getRTKT());
			bundle.putString("sid", rtkt.getRTKT());
			
			// addAccountExplicitly returns false if an account with the same name and type still
			// exists, for example when the earlier clear did not remove it.
			succ = am.addAccountExplicitly(account, pwd, bundle);
			if (succ){
				LOG.i(TAG, "[rtkt:" + rtkt + "] insert rtkt ok");
			}else{
				LOG.e(TAG, "[rtkt:" + rtkt + "] insert rtkt failed");
			} 
		}catch (Exception e){
			LOG.e(TAG, "[rtkt:" + rtkt + "insert rtkt failed(Exception)", e);
		}catch (Throwable t){
			LOG.e(TAG, "[rtkt:" + rtkt + "insert rtkt failed(Throwable)", t);
		}
		
		return succ;
	}

	public boolean clearRTKT() {
		// Starts true so an empty account list counts as cleared.
		boolean succ = true; 
		
		try {
			Account[] accounts = am.getAccountsByType(Config.getAccountType());
			if(null != accounts) {
				for (Account account : accounts) {
					// The removal is called before the && so it runs for every account even after
					// a failure, and one false result makes the whole clear false. getResult
					// blocks until each removal finishes.
					succ = am.removeAccount(account, null, null).getResult() && succ;
				}
			}
			
			LOG.i(TAG, "clear rtkt " + (succ ? "ok" : "failed"));
		} catch (Throwable t) {
			LOG.e(TAG, "clear rtkt failed(Throwable)", t);
			succ = false;
		}
		
		return succ;
	}

	public boolean updatePwd(String user, String pwd){
		boolean succ = false;
		
		try {
			// Targets the account matching this name and type; success is reported whenever no
			// exception is thrown.
			Account account = new Account(user, Config.getAccountType());
			String encPwd = DESEncoder.encB64(pwd, user);
			am.setPassword(account, encPwd);
			LOG.i(TAG, "[user:" + user + "] update pwd ok");
			succ = true;
		} catch (Exception e) {
			LOG.e(TAG, "[user:" + user + "] update pwd failed(Exception)", e);
			succ = false;
		} catch (Throwable t) {
			LOG.e(TAG, "[user:" + user + "] update pwd failed(Throwable)", t);
			succ = false;
		}
		
		return succ;
	
	}

	public boolean updateUser(String oldUser, String newUser) {
		boolean succ = false;
		
		// Goes through putRTKT, so all accounts are removed and one is added under newUser, with
		// the password encoded again under newUser as key.
		RTKTEntity rtkt = getRTKT();
		if (null != rtkt){
			rtkt.setUser(newUser);
			succ = putRTKT(rtkt);
		}
		
		return succ;
	}
}

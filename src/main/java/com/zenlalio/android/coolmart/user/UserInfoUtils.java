/*
 * Static helpers that read parts of a UserBean response. syncMessageCount reads the new-message
 * count and broadcasts it to the shared MessageNotifier's PositionListener list. The other methods
 * return the tip, mission or honor section, or null when that section is absent.
 */
package com.zenlalio.android.coolmart.user;

import com.zenlalio.android.coolmart.MainApplication;
import com.zenlalio.android.coolmart.beans.UserBean;

public class UserInfoUtils {

	/**
	 * Obtained once when the class loads, with the application object as the Context.
	 */
	private static MessageNotifier notifier = MessageNotifier
			.getInstance(MainApplication.getCoolmartApplication());

	/**
	 * 同步消息数
	 */
	public static int syncMessageCount(UserBean newUserBean) {
		// Every level of this chain must be non-null; the count is returned after the listeners
		// have been notified.
		int count = newUserBean.getContent().getMessage().getHasNew();
		notifier.notifyNewCount(count);
		return count;
	}

	/**
	 * 获取tip段
	 * 
	 * @param newUserBean
	 * @return
	 */
	public static UserBean.Content.Tip getTip2(UserBean newUserBean) {
		UserBean.Content.Tip tip = newUserBean.getContent().getTip();
		if (tip == null) {
			return null;
		} else {
			return tip;
		}
	}

	/**
	 * 获取tip中的任务数据
	 * 
	 * @param tip
	 * @return
	 */
	public static UserBean.Content.Tip.Mission getMission(
			UserBean.Content.Tip tip) {
		// tip must not be null here, and the same holds for getHonor.
		UserBean.Content.Tip.Mission mission = tip.getMission();
		if (mission == null) {
			return null;
		} else {
			return mission;
		}
	}

	/**
	 * 获取tip中的头衔数据
	 * 
	 * @param tip
	 * @return
	 */
	public static UserBean.Content.Tip.Honor getHonor(UserBean.Content.Tip tip){
		UserBean.Content.Tip.Honor honor = tip.getHonor();
		if(honor == null){
			return null;
		}else {
			return honor;
		}
	}
}

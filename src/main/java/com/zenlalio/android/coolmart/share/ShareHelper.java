/*
 * Turns the shared ShareConfig into the concrete share actions an activity shows. buildShareWays
 * walks the enabled media in their configured order and creates one share object with a localized
 * title for each supported target. The remaining static methods only forward to the same config.
 */
package com.zenlalio.android.coolmart.share;

import android.app.Activity;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.share.way.BaseShare;
import com.zenlalio.android.coolmart.share.way.QqShareWay;
import com.zenlalio.android.coolmart.share.way.SHARE_MEDIA;
import com.zenlalio.android.coolmart.share.way.SinaShareWay;
import com.zenlalio.android.coolmart.share.way.SmsShareWay;
import com.zenlalio.android.coolmart.share.way.WeChatShare;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ShareHelper {
	/**
	 * Taken once at class load; since ShareConfig keeps a single instance, later setter calls are
	 * still visible here.
	 */
	private static ShareConfig config;
	static {
		config = ShareConfig.getInstance();
	}

	public static ShareConfig getConfig() {
		return config;
	}

	/**
	 * 创建分享方式列表
	 */
	public static List<BaseShare> buildShareWays(Activity context) {
		// 组装分享列表
		List<BaseShare> shareWays = new ArrayList<BaseShare>();

		// With no custom icons configured, each target gets the app's bundled drawable.
		if (getMediaIcons().isEmpty()) {
			for (SHARE_MEDIA media : ShareConfig.getInstance().getMedias()) {
				switch (media) {

				case WEICHAT:
					// The trailing number is the only thing that separates the WEICHAT entry (1)
					// from WEICHATCIRCLE (2); the QQ and QQZONE entries follow the same pattern.
					shareWays.add(new WeChatShare(context,
							R.drawable.share_weixin, context
									.getString(R.string.title_share_weixin),
							1));
					break;
				case WEICHATCIRCLE:
					shareWays.add(new WeChatShare(context,
							R.drawable.share_momment, context
									.getString(R.string.title_share_momment),
							2));
					break;
				case SINA:
					shareWays.add(new SinaShareWay(context,
							R.drawable.share_sina, context
									.getString(R.string.title_share_sina)));
					break;
				case QQ:
					shareWays.add(new QqShareWay(context, R.drawable.share_qq,
							context.getString(R.string.title_share_qq),
							1));
					break;
				case QQZONE:
					shareWays.add(new QqShareWay(context,
							R.drawable.share_qzeon, context
									.getString(R.string.title_share_qzeon),
							2));
					break;

				case MESSAGE:
					shareWays.add(new SmsShareWay(context,
							R.drawable.share_message,
							context.getString(R.string.title_share_message)));
					break;

				// Any other media value adds nothing to the list.
				default:
					break;
				}
			}

		} else {
			// With custom icons configured, each target looks up its icon in the map under its own
			// key instead of using the bundled drawable.
			LinkedHashMap<SHARE_MEDIA, Integer> iconMaps = getMediaIcons();
			// The loop follows the set's order, so a target enabled first appears first; for
			// example, addMedia(QQ, WEICHAT) yields the QQ entry and then the WeChat entry.
			for (SHARE_MEDIA media : ShareConfig.getInstance().getMedias()) {
				switch (media) {

				case WEICHAT:
					shareWays.add(new WeChatShare(context, iconMaps
							.get(SHARE_MEDIA.WEICHAT), context
							.getString(R.string.title_share_weixin),
							1));
					break;
				case WEICHATCIRCLE:
					shareWays.add(new WeChatShare(context, iconMaps
							.get(SHARE_MEDIA.WEICHATCIRCLE), context
							.getString(R.string.title_share_momment),
							2));
					break;
				case SINA:
					shareWays.add(new SinaShareWay(context, iconMaps
							.get(SHARE_MEDIA.SINA), context
							.getString(R.string.title_share_sina)));
					break;
				case QQ:
					shareWays.add(new QqShareWay(context, iconMaps
							.get(SHARE_MEDIA.QQ), context
							.getString(R.string.title_share_qq), 1));
					break;
				case QQZONE:
					shareWays.add(new QqShareWay(context, iconMaps
							.get(SHARE_MEDIA.QQZONE), context
							.getString(R.string.title_share_qzeon),
							2));
					break;

				case MESSAGE:
					shareWays.add(new SmsShareWay(context, iconMaps
							.get(SHARE_MEDIA.MESSAGE), context
							.getString(R.string.title_share_message)));
					break;

				default:
					break;
				}
			}
		}

		// The list is empty when no media were added.
		return shareWays;
	}

	public static String getContent() {
		return config.getContent();
	}

	public static String getTitle() {
		return config.getTitle();
	}

	public static String getTargetUrl() {
		return config.getTargetUrl();
	}

	public static String getAppName() {
		return config.getAppName();
	}

	public static String getShareUrl() {
		return config.getShareUrl();
	}

	public static int getIconRes() {
		return config.getIconRes();
	}

	public static String getImageUrl() {
		return config.getImageUrl();
	}

	public static String getSummary() {
		return config.getSummary();
	}

	/**
	 * buildShareWays uses this to choose between bundled and configured icons.
	 */
	public static LinkedHashMap<SHARE_MEDIA, Integer> getMediaIcons() {
		return config.getMediaIcons();
	}
}

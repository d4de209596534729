/*
 * Channel info for the package named by channel_package_name_nubia: version NUBIA, push, search
 * and shortcuts on, and update-count requests ignored.
 */
package qd.tencent.market.manager;

import android.content.ComponentName;

public class NubiaVersionAdapter implements IBaseChannelInfo {

	@Override
	public String getChannelPath() {
		return "/qqplaza";
	}

	@Override
	public String getQua() {
		return "QDNZ_QQPLAZA4NUBIA40A";
	}

	@Override
	public ComponentName[] getComponentNames() {
		return new ComponentName[] {
            new ComponentName("com.tencent.android.qqdownloader",
                    "com.tencent.android.ui.ActivitySplash"),
    };
	}

	@Override
	public IBaseChannelInfo.ChannelVersion getVersion() {
		// NUBIA makes isNubia(), isPartnerChannel() and isCustomChannel() true, and it sends
		// update counts through the unreadMark provider as well as the general broadcast.
		return IBaseChannelInfo.ChannelVersion.NUBIA;
	}

	@Override
	public boolean supportsUpdatableSum() {
		return false;
	}

	@Override
	public boolean isPushEnabled() {
		return true;
	}

	@Override
	public boolean isSearchEnabled() {
		return true;
	}

	@Override
	public boolean isShortcutEnabled() {
		return true;
	}

	@Override
	public int getVersionCode() {
		return IBaseChannelInfo.ChannelVersion.NUBIA.getCode();
	}

}

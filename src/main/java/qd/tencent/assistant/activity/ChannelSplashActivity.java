/*
 * Splash screen that sends incoming links to LinkHandler, continues through proceed() once
 * onLinkHandled is called back, and skips the welcome page in channel mode.
 */
package qd.tencent.assistant.activity;

import com.tencent.assistant.activity.SplashActivity;
import com.tencent.assistant.link.LinkCallback;
import com.tencent.assistant.link.LinkHandler;

import qd.tencent.assistant.ChannelUtil;

public class ChannelSplashActivity extends SplashActivity implements LinkCallback{
	@Override
	protected boolean handleLink(){
		return LinkHandler.handle(this,this);
	}

	@Override
	protected boolean shouldShowWelcome() {
		return !ChannelUtil.isChannelMode();
	}

	@Override
	public void onLinkHandled() {
		proceed();
	}
}

/*
 * Builds FrameView instances at a given width and height and binds AdData items to them, either in
 * sequence or at an index. attachFrame supplies the request, config and FrameQueue, and
 * dispatchTouch returns true when the relaX position falls in the range the factory handles.
 */
package com.zendalia.wanka.ssp.base.core.frame.view;

import android.content.Context;
import android.view.View;

import com.zendalia.wanka.ssp.base.core.ad.request.model.AdData;
import com.zendalia.wanka.ssp.base.core.ad.request.model.AdRequest;
import com.zendalia.wanka.ssp.base.core.data.config.AdConfig;
import com.zendalia.wanka.ssp.base.core.frame.event.FrameQueue;

public interface FrameFactory {
	// 创建一个视图
	public abstract FrameView createFrame(Context context, int width, int height);

	// 绑定一个内容到视图
	public abstract void bindItem(AdData item);

	/**
	 * 绑定内容到指定的索引处
	 */
	public abstract void bindItemAt(AdData item, int index);

	// 注册工厂信息
	public abstract void attachFrame(AdRequest request, AdConfig config,
									 FrameQueue queue);

	/**
	 * 范围内，则需要处理，并返回true；在范围之外，则不需要处理，并返回false
	 */
	public abstract boolean dispatchTouch(View view, float relaX);

}

package com.zendalia.wanka.ssp.base.core.frame.event;

import com.zendalia.wanka.ssp.base.core.ad.request.model.AdData;

import java.util.List;

/**
 * Queue of ad data; progress updates find their item by a string content key.
 */
public interface FrameQueue {
	/**
	 * 入队列，一个一个添加
	 *
	 * @param adData
	 */
	public void enqueue(AdData adData);

	/**
	 * 批量入队列
	 *
	 * @param lstData
	 */
	public void enqueueAll(List<AdData> lstData);

	/**
	 * 更新指定内容的进度
	 *
	 * @param contentKey
	 * @param progress
	 */
	public void setProgress(String contentKey, int progress);

	/**
	 * 刷新显示队列
	 */
	public void flush();

}

/*
 * Lays out four fixed entry text views whose height is derived from the screen width, and passes
 * thumbnail load events on to a QuickEntranceHandler. onThumbnailLoaded only posts message 1 with
 * the request as its payload, so the work runs on the handler's thread rather than the caller's;
 * onThumbnailUpdated does nothing.
 */
package com.tencent.assistant.activity.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.thumbnailCache.CacheConfigListener;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏快捷入口区域
 */
public class GameQuickEntrance extends LinearLayout implements CacheConfigListener {
	
	private Context context;
	
	List entries = new ArrayList();
	List itemViews = new ArrayList();
	
	private Handler handler = new QuickEntranceHandler(this);

	public GameQuickEntrance(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	private void initView() {
		inflate(getContext(), R.layout.game_quick_entrance, this);
		int mar = ViewUtils.dip2px(getContext(), 7);
		// Padding goes only on the left and top, and the same 7dp value is also used in the height
		// calculation below.
		this.setPadding(mar, mar, 0, 0);
		
		// Cleared first so itemViews ends up holding these four views in order, first to fourth.
		itemViews.clear();
		// Four cells share the width minus five margins, then the height is 100/162 of a cell: at
		// 1080 px wide with a 21 px margin, (1080 - 105) / 4 = 243, and 243 * 100 / 162 = 150.
		int height = (ViewUtils.getScreenWidth() - mar*5) / 4;
		height = height * 100/162;
		
		setBackgroundColor(getContext().getResources().getColor(R.color.apk_list_bg));
				
		TextView tv1 = (TextView)findViewById(R.id.item_first);
		LayoutParams lp = (LayoutParams)tv1.getLayoutParams();
		lp.height = height;
		tv1.setLayoutParams(lp);
		itemViews.add(tv1);
		
		TextView tv2 = (TextView)findViewById(R.id.item_second);
		LayoutParams lp2 = (LayoutParams)tv2.getLayoutParams();
		lp2.height = height;
		tv2.setLayoutParams(lp2);
		itemViews.add(tv2);
		
		TextView tv3 = (TextView)findViewById(R.id.item_third);
		LayoutParams lp3 = (LayoutParams)tv3.getLayoutParams();
		lp3.height = height;
		tv3.setLayoutParams(lp3);
		itemViews.add(tv3);
		
		TextView tv4 = (TextView)findViewById(R.id.item_fourth);
		LayoutParams lp4 = (LayoutParams)tv4.getLayoutParams();
		lp4.height = height;
		itemViews.add(tv4);
		tv4.setLayoutParams(lp4);
	}

	@Override
	public void onThumbnailLoaded(ThumbnailRequest request) {
		handler.obtainMessage(1, request).sendToTarget();
	}

	@Override
	public void onThumbnailUpdated(ThumbnailRequest request) {

	}
}

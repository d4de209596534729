/*
 * Single tag chip: a centered, padded TextView that bind fills from an AppTagInfo, styling it and
 * installing a DetailTagClickListener with the source app id and package name; bind returns this
 * for chaining. getPageId gives 2000 unless the context is a BaseActivity, where it gives 2060, or
 * 2008 when that activity's own page id is 2008.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.protocol.jce.AppTagInfo;
import com.zenlalio.android.coolmart.R;

public class DetailTagItemView extends TextView {

	Context context;
	
	public DetailTagItemView(Context context, AttributeSet attrs, int flag) {
		super(context, attrs);
		initView(context);
		
	}

	public DetailTagItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context){
		this.context = context;
		setGravity(Gravity.CENTER);
		// Dimensions come back as floats and are truncated to whole pixels by the cast.
		int lr = (int) context.getResources().getDimension(R.dimen.app_detail_tag_gap_lr);
		int tb = (int) context.getResources().getDimension(R.dimen.app_detail_tag_gap_tb);
		setPadding(lr,tb,lr,tb);
	}
	
	
	public DetailTagItemView bind(final AppTagInfo info, final long sourceAppId, final String sourcePackageName, int position){
		setText(info.tagName);
		setTextColor(getResources().getColor(R.color.appdetail_tag_text_color));
		setBackgroundResource(R.drawable.appdetail_tag_background);
		setOnClickListener(new DetailTagClickListener(this, info,sourceAppId, sourcePackageName));
		return this;
	}


	/**
	 * Depends only on the context given at construction.
	 */
	final int getPageId() {
        int pageId = 2000;
        if (this.context instanceof BaseActivity) {
        	pageId = 2060;
        	if(((BaseActivity) this.context).getActivityPageId()==2008){
        		pageId = 2008;
        	}
        }
        return pageId;
    }
}

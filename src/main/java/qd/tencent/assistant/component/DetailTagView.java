/*
 * Titled row of tag chips for app details. The layout holds eight DetailTagItemView slots, tag1 to
 * tag8, found once in initView. setTags binds at most maxTags of them from the list to the source
 * app and package, marks the unused slots among the first four INVISIBLE and hides area2. A null
 * or empty list hides the whole view, and an empty title hides only the title.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.AppTagInfo;
import com.zenlalio.android.coolmart.R;

import java.util.List;

public class DetailTagView extends RelativeLayout{
	private Context context ;
	
	private TextView titleView ;
	
	private LinearLayout contentView ;
	
	private DetailTagItemView[] tagItems;
	
	private final int maxTags = 4;
	
	/**
	 * Number of chips bound by the last setTags that got a non-empty list; an early return for an
	 * empty list leaves it unchanged.
	 */
	int tagCount = 0;
	
	public DetailTagView(Context context, AttributeSet attrs, int flag) {
		super(context, attrs);
		initView(context);
	}

	public DetailTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context){
		this.context = context ;
		LayoutInflater.from(this.context).inflate(R.layout.appdetail_tag_view,this);
		titleView = (TextView)findViewById(R.id.title);
		contentView = (LinearLayout)findViewById(R.id.content);
		
		// The listener is set on the whole view, not on each chip, which get their own listeners
		// in bind.
		DetailTagView.this.setOnClickListener(new DetailTagViewClickListener(this));
		
		tagItems = new DetailTagItemView[8];
		tagItems[0] = (DetailTagItemView) contentView.findViewById(R.id.tag1);
		tagItems[1] = (DetailTagItemView) contentView.findViewById(R.id.tag2);
		tagItems[2] = (DetailTagItemView) contentView.findViewById(R.id.tag3);
		tagItems[3] = (DetailTagItemView) contentView.findViewById(R.id.tag4);
		tagItems[4] = (DetailTagItemView) contentView.findViewById(R.id.tag5);
		tagItems[5] = (DetailTagItemView) contentView.findViewById(R.id.tag6);
		tagItems[6] = (DetailTagItemView) contentView.findViewById(R.id.tag7);
		tagItems[7] = (DetailTagItemView) contentView.findViewById(R.id.tag8);
	}
	
	public void setTags(String title,List<AppTagInfo> tagInfos,final long sourceAppId, final String sourcePackageName){
		if(tagInfos == null || tagInfos.size() == 0 ){
			this.setVisibility(View.GONE);
			return ;
		}
		if(!TextUtils.isEmpty(title)){
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}else{
			titleView.setVisibility(View.GONE);
		}
		// Example: 6 tags give tagCount 4, so slots 0 to 3 are bound and the hiding loop does not
		// run; 2 tags bind slots 0 and 1 and mark 2 and 3 INVISIBLE. Slots 4 to 7 are never
		// touched here.
		tagCount = Math.min(tagInfos.size(), maxTags);
		if(tagCount >0 ){
			for(int i=0; i<tagCount;i++){
				tagItems[i].bind(tagInfos.get(i),sourceAppId, sourcePackageName, i);
				tagItems[i].setVisibility(View.VISIBLE);
			}
			this.setVisibility(View.VISIBLE);
			
			for(int i=tagCount;i<maxTags;i++){
				// INVISIBLE keeps each slot's layout space, unlike GONE.
				tagItems[i].setVisibility(View.INVISIBLE);
			}

		}else{
			this.setVisibility(View.GONE);
		}
		// tagCount comes from Math.min with maxTags, so this holds on every call that gets this
		// far and area2 is hidden each time.
		if(tagCount <= maxTags){
			View area2 = contentView.findViewById(R.id.area2);
			area2.setVisibility(View.GONE);
		}

	}
	
	

}

/*
 * Shows up to three apps in three fixed slots of an inflated layout that also has a title.
 * bindApps chooses which slots to fill from the list size, then makes this whole view visible. At
 * construction the view gets a click listener built around itself.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.model.SimpleAppModel;
import com.zenlalio.android.coolmart.R;

import java.util.List;

public class OneMoreAppView extends RelativeLayout {
	

	public OneMoreAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public OneMoreAppView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initView(context);
	}
	
	private Context context;
	private TextView titleText;
	private TwoAppView itemLayout1;
	private TwoAppView itemLayout2;
	private TwoAppView itemLayout3;
	
	private void initView(Context context){
		this.context = context;
		
		LayoutInflater.from(this.context).inflate(R.layout.one_more_app_view, this);
		
		titleText = (TextView) findViewById(R.id.title);
		itemLayout1 = (TwoAppView) findViewById(R.id.two_item_layout_1);
		itemLayout2 = (TwoAppView) findViewById(R.id.two_item_layout_2);
		itemLayout3 = (TwoAppView) findViewById(R.id.two_item_layout_3);
		
		this.setOnClickListener(new OneMoreAppClickListener(this));
	}
	
	/**
	 * An empty list matches no branch, so slots and visibility keep their previous state; apps
	 * after the third are ignored.
	 */
	public void bindApps(List<SimpleAppModel> appList,String statSlot, AppListParams listApa, long requestId){
		
		// One app goes in the middle slot. The outer slots are INVISIBLE rather than GONE, so they
		// still take up space and the middle slot keeps its place.
		if(appList.size() == 1){
			itemLayout2.bindApp(appList.get(0),statSlot, listApa, requestId);
			itemLayout2.setVisibility(View.VISIBLE);
			itemLayout1.setVisibility(View.INVISIBLE);
			itemLayout3.setVisibility(View.INVISIBLE);
			setVisibility(View.VISIBLE);
		}else if(appList.size() == 2){
			
			itemLayout1.bindApp(appList.get(0),statSlot, listApa, requestId);
			itemLayout3.bindApp(appList.get(1),statSlot, listApa, requestId);
			itemLayout1.setVisibility(View.VISIBLE);
			itemLayout3.setVisibility(View.VISIBLE);
			itemLayout2.setVisibility(View.INVISIBLE);
			setVisibility(View.VISIBLE);
		}else if(appList.size() >= 3){
			
			itemLayout1.bindApp(appList.get(0),statSlot, listApa, requestId);
			itemLayout2.bindApp(appList.get(1),statSlot, listApa, requestId);
			itemLayout3.bindApp(appList.get(2),statSlot, listApa, requestId);
			itemLayout1.setVisibility(View.VISIBLE);
			itemLayout2.setVisibility(View.VISIBLE);
			itemLayout3.setVisibility(View.VISIBLE);
			setVisibility(View.VISIBLE);
		}
	}

	
	
}

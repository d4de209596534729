/*
 * Shows two HomePageBannerItem columns from one layout. For a BannerPairModel it gives the first
 * item list to column A and the second to column B. Both constructors inflate the layout, and
 * other model types leave the columns unchanged.
 */
package qd.tencent.assistant.smartcard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.smartcard.model.BannerPairModel;
import qd.tencent.assistant.smartcard.model.SmartCardModel;
import qd.tencent.assistant.smartcard.component.HomePageBannerItem;

/**
 * 海报卡片
 * 
 */
public class QdTowColumnsBannerView extends LinearLayout implements SmartCardListener
{
	private HomePageBannerItem columnA;
	private HomePageBannerItem columnB;
	
	public QdTowColumnsBannerView(Context context) {
		super(context);
		initView();
	}
	
	public QdTowColumnsBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.channel_tow_columns_banner_view,this);
		columnA = (HomePageBannerItem) findViewById(R.id.column_a);
		columnB = (HomePageBannerItem) findViewById(R.id.column_b);
	}
	
	@Override
	public void bindItem(int position, SmartCardModel model) {
		// The two lists are applied independently, and the position argument is not used.
		if (model instanceof BannerPairModel) {
			BannerPairModel tmpModel =  (BannerPairModel) model;
			columnA.setItems(tmpModel.getFirstItems());
			columnB.setItems(tmpModel.getSecondItems());
		}
	}
}

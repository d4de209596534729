/*
 * Wraps a single HomePageBannerItem inflated from a layout, and passes the item list of a
 * BannerModel to it when a card is bound. Both constructors inflate the layout, and models of
 * other types are ignored.
 */
package qd.tencent.assistant.smartcard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.smartcard.model.BannerModel;
import qd.tencent.assistant.smartcard.model.SmartCardModel;
import qd.tencent.assistant.smartcard.component.HomePageBannerItem;

/**
 * 海报卡片
 * 
 */
public class QdOneColumnsBannerView extends LinearLayout implements SmartCardListener
{
	private HomePageBannerItem banner;
	
	public QdOneColumnsBannerView(Context context) {
		super(context);
		initView();
	}
	
	public QdOneColumnsBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.channel_one_columns_banner_view,this);
		banner = (HomePageBannerItem) findViewById(R.id.banner);
	}
	
	@Override
	public void bindItem(int position, SmartCardModel model) {
		// The position is not used; the banner shows whatever items the model carries.
		if (model instanceof BannerModel) {
			BannerModel tmpModel = (BannerModel) model;
			banner.setItems(tmpModel.getItems());
		}
	}
}

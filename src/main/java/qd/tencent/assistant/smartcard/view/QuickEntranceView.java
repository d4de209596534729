/*
 * Shows up to four quick-entry tiles built from a smart card's item list. Data arrives through
 * bindItem or setCardItems and is filtered by show type into cardItems. Tiles are built lazily:
 * the layout is inflated only when some item matches and the view has no children, and it is
 * removed again when nothing matches. populateItems fills the parallel lists itemLayouts,
 * titleViews and shadowViews index by index, so the three lists must keep the same length and
 * order. Tile images load in background tasks, and loaded thumbnails come back through
 * onThumbnailLoaded and handler.
 */
package qd.tencent.assistant.smartcard.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;
import com.tencent.assistant.thumbnailCache.CacheConfigListener;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.smartcard.model.CardListModel;
import qd.tencent.assistant.smartcard.model.SmartCardModel;

/**
 * 快捷入口视图
 */
public class QuickEntranceView extends LinearLayout implements CacheConfigListener, SmartCardListener {
    private String slotPrefix = "-1";//快捷入口的slotid前缀
	
	// 快捷入口项目源数据
    List cardItems = new ArrayList();

	// 快捷入口选项面板
	private List itemLayouts = new ArrayList();

	// 快捷入口选项标题标签
    List titleViews = new ArrayList();
	
	/**
	 * Clickable image views, one per tile, at the same index as itemLayouts and titleViews; each
	 * carries the tile's click listener and slot tag.
	 */
	private List shadowViews = new ArrayList();
	
	// 消息队列，用于实现线程消息间通信
	private Handler handler = new ThumbnailHandler(this);
	
	/**
     * 创建快捷入口视图
     * @param context
     * @param attrs
     */
    public QuickEntranceView(Context context, AttributeSet attrs) {
        // No children are built here; the tile layout is inflated on the first call to
        // setCardItemsOfType that keeps at least one item.
        super(context, attrs);
    }

    /**
     * 初始化控件
     */
    private void initViews(){
        // Runs only when the view has no children, so each call inflates one fresh copy of the
        // layout into this view.
        inflate(getContext(), R.layout.quick_entrance_layout, this);

        int padingPx = ViewUtils.dip2px(getContext(), 7.0F);
        // Left, top and bottom padding are 7dp and right padding is 0; the empty paths in
        // setCardItemsOfType set all four back to 0.
        this.setPadding(padingPx, padingPx, 0, padingPx);

		// 使用List来管理列表选项面板
		itemLayouts.clear();
		// Clearing is needed because a re-inflate after removeAllViews would otherwise leave the
		// old detached views at the front of the lists, and populateItems would fill those and
		// count eight slots.
		titleViews.clear();
		shadowViews.clear();

        // 根据屏幕宽度计算入口项的高度
        int width = (ViewUtils.getScreenWidth()-padingPx*5) / 4 * 100 / 162;
		this.setBackgroundColor(getContext().getResources().getColor(R.color.apk_list_bg));


		// Despite its name, width is each tile's height: a quarter of the screen width after five
		// paddings, scaled by 100/162 with integer division at each step. Example: a 1080 px
		// screen with 21 px padding gives (1080 - 105) / 4 = 243, then 243 * 100 / 162 = 150 px.
		RelativeLayout firstItem = (RelativeLayout) findViewById(R.id.item_layout_first);
		LayoutParams firstItemParams = (LayoutParams) firstItem.getLayoutParams();
		firstItemParams.height = width;
		firstItem.setLayoutParams(firstItemParams);
		itemLayouts.add(firstItem);

		RelativeLayout secondItem = (RelativeLayout) findViewById(R.id.item_layout_second);
		LayoutParams secondItemParams = (LayoutParams) secondItem.getLayoutParams();
		secondItemParams.height = width;
		secondItem.setLayoutParams(secondItemParams);
		itemLayouts.add(secondItem);

		RelativeLayout thirdItem = (RelativeLayout) findViewById(R.id.item_layout_third);
		LayoutParams thirdItemParams = (LayoutParams)thirdItem.getLayoutParams();
		thirdItemParams.height = width;
		thirdItem.setLayoutParams(thirdItemParams);
		itemLayouts.add(thirdItem);

		RelativeLayout fourthItem = (RelativeLayout) findViewById(R.id.item_layout_fourth);
		LayoutParams fourthItemParams = (LayoutParams)fourthItem.getLayoutParams();
		fourthItemParams.height = width;
		fourthItem.setLayoutParams(fourthItemParams);
		itemLayouts.add(fourthItem);
		
		
		// 初始化控件标签
		TextView firstTitle = (TextView) findViewById(R.id.item_first);
		titleViews.add(firstTitle);//最多放4个
		ImageView firstshadow = (ImageView) findViewById(R.id.item_shadow_img_first);
		shadowViews.add(firstshadow);

		TextView secondTitle = (TextView) findViewById(R.id.item_second);
		titleViews.add(secondTitle);
		ImageView secondshadow = (ImageView) findViewById(R.id.item_shadow_img_second);
		shadowViews.add(secondshadow);

		TextView thirdTitle = (TextView) findViewById(R.id.item_third);
		titleViews.add(thirdTitle);
		ImageView thirdshadow = (ImageView) findViewById(R.id.item_shadow_img_third);
		shadowViews.add(thirdshadow);
		
		TextView fourthTitle = (TextView) findViewById(R.id.item_fourth);
		titleViews.add(fourthTitle);
		ImageView fourthshadow = (ImageView) findViewById(R.id.item_shadow_img_fourth);
		shadowViews.add(fourthshadow);
    }

    /**
     * 卡片数据变化时刷新快捷入口
     */
	@Override
    public void bindItem(int position, SmartCardModel model) {
        // Models of any other type are ignored, and the tiles stay as they are.
        if (model instanceof CardListModel) {
            setCardItems(((CardListModel)model).getItems());
        }
    }
    
    /**
	 * 设置快捷项目数据
	 * 
	 * @param items
	 */
	public void setCardItems(List items){
	    setCardItemsOfType(items,1);
	}

	/**
	 * 选择指定type的卡片
	 * @param items
	 * @param type 卡片类型，不大于0时按1处理
	 */
	public void setCardItemsOfType(List items,int type) {
		// Null or empty input tears the tiles down by removing all children and zeroing padding,
		// so the next non-empty call inflates them again.
		if (items == null || items.size() <= 0) {
			this.removeAllViews();
			this.setPadding(0, 0, 0, 0);
			return;
		}
		cardItems.clear();
		if (type <= 0) {
            type = 1;
        }
		for (int i = 0; i < items.size(); i++) {
		    // Each element must be a ColorCardItem, or this cast throws ClassCastException.
		    ColorCardItem it = (ColorCardItem)items.get(i);
            if (it.getShowType() == type) {
                cardItems.add(it);
            }
        }
		
		if (cardItems.size() > 0) {
			// A child count of 0 means the tiles were never inflated or were removed by an earlier
			// empty result.
			if (this.getChildCount() == 0) {
				// 初始化控件
				initViews();
			}
			populateItems();
		} else {
			this.removeAllViews();
			this.setPadding(0, 0, 0, 0);
		}
	}

    /**
     * 为相应项设置数据
     */
    private void populateItems() {
		// At most as many items as title slots are shown, four from initViews(). Extra items are
		// ignored, and slots past tempTotal are hidden and lose their click listener.
		int tempTotal = cardItems.size() > titleViews.size() 
				? titleViews.size() : cardItems.size();
		
        // Item i goes to tile i. Example: with two matching items tempTotal is 2, so tiles 0 and 1
        // are filled and made visible.
        for (int i = 0; i < tempTotal; i++) {
			ColorCardItem item = (ColorCardItem)cardItems.get(i);
			
			TextView title = (TextView) titleViews.get(i);
			ImageView shadow = (ImageView) shadowViews.get(i);
			
            title.setText(item.getTitle());
			// Each refresh starts a new image load for every shown tile.
			loadImageAsync(title, item.getImageUrl());
			
			// The action url's url field is read here, so each shown item needs a non-null action
			// url.
			String intentUrl = item.getActionUrl().url;
			ActionUrl url = item.getActionUrl();

			// 为热词添加页面间点击slot信息
	        shadow.setTag(R.id.tma_st_slot_tag, slotPrefix + TextUtil.parseSlotId(i+1));
			
			// A new listener replaces any earlier one on this tile, so after a refresh a tile's
			// click uses its current item.
			shadow.setOnClickListener(new ItemClickListener(this,
					url, intentUrl));
			((RelativeLayout) itemLayouts.get(i)).setVisibility(VISIBLE);
		}
		for (int i = tempTotal; i < itemLayouts.size(); i++) {
			((ImageView) shadowViews.get(i)).setOnClickListener(null);
			((RelativeLayout) itemLayouts.get(i)).setVisibility(INVISIBLE);
		}
    }
	
    /**
     * 异步加载背景图像
     * @param title
     * @param imageUrl
     */
    private void loadImageAsync(TextView title, String imageUrl) {
		// Each call creates one task from this view, the image url and the title view, and starts
		// it at once.
		ItemImageLoadTask loader = new ItemImageLoadTask(this,
				imageUrl, title);
		
		loader.execute();
	}

	@Override
	public void onThumbnailLoaded(ThumbnailRequest request) {
		// Passes the request to handler as message what 1, so it is handled on the handler's
		// looper thread rather than on the thread that delivered the thumbnail.
		Message msg = handler.obtainMessage(1,request);
		msg.sendToTarget();
	}

	@Override
	public void onThumbnailCleared(ThumbnailRequest request) {}
	
}

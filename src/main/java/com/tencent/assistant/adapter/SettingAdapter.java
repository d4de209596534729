/*
 * Builds the settings list from SettingItem2 entries, each choosing a row layout by its viewType:
 * 0 for arrow rows, 1 for switch rows. Within each layout, the item's itemId picks the card
 * background, divider visibility and title placement, and for switch rows the AppConfig flag that
 * sets the switch. The inflater and context come from the first parent passed to getView. When the
 * stored notification flag is on, onSwitchClicked clears it directly. When the flag is off, it
 * starts a SwitchUpdateTask on a temporary thread unless updating is set.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.component.SwitchButton;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

import java.util.List;

public class SettingAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Every element must be a SettingItem2, because getItemViewType and getView cast each one.
	 */
	List items;
	private LayoutInflater inflater;
	Handler handler;
	//任务进行中时为true，避免重复启动任务
    volatile boolean  updating=false;
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when items is null or the position is past the end.
		return items != null && items.size() > position ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		SettingItem2 item = null;
		if (items != null && items.size() > position) {
			item = (SettingItem2) items.get(position);
		}
		// A missing item falls back to type 0, the arrow layout.
		return item != null ? item.viewType : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SettingItem2 item = (SettingItem2) getItem(position);
		View view = convertView;
		// No constructor sets the inflater or context, so both come from the first parent. The
		// context is later used for the middle card background.
		if (inflater == null) {
			context = parent.getContext();
			inflater = LayoutInflater.from(context);
		}
		
		// A viewType other than 0 or 1 returns convertView unchanged, because view was set to it.
		switch (getItemViewType(position)) {
		case 0:
			view = this.getArrowItemView(item, convertView);
			break;
		case 1:
			view = this.getSwitchItemView(item, convertView);
			break;
		default:
			break;
		}

		return view;
	}

	private View getArrowItemView(SettingItem2 item, View convertView) {
		ArrowItemHolder holder = null;
		View view = null;
		// Reuse relies on getItemViewType, so a convertView of the arrow kind carries an
		// ArrowItemHolder in its tag.
		if (convertView == null) {
			view = inflater.inflate(R.layout.setting_item_arrow, null);
			holder = new ArrowItemHolder(this);
			holder.itemLayout = view.findViewById(R.id.item_layout);
			holder.titleText = (TextView) view.findViewById(R.id.item_title);
			holder.promptImage = (ImageView) view.findViewById(R.id.item_promot);
			holder.lineView = view.findViewById(R.id.item_line);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ArrowItemHolder) view.getTag();
		}

		// 计算距离顶部的距离
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)holder.itemLayout.getLayoutParams();
		// The prompt is hidden first so a recycled row does not keep it; only itemId 5 can show it
		// again.
		holder.promptImage.setVisibility(View.GONE);
		// Only itemIds 5, 6, 7 and 10 are styled here. Any other id leaves the recycled row's
		// title, margin and background as they were.
		switch(item.itemId)
		{
		case 5:
		{
			// item.topMargin is read as sp and converted to pixels for the top margin; the other
			// margins are kept.
			layoutParams.setMargins(layoutParams.leftMargin, ViewUtils.getSpValueInt(item.topMargin), layoutParams.rightMargin, layoutParams.bottomMargin);
			holder.itemLayout.setLayoutParams(layoutParams);
			holder.itemLayout.setBackgroundResource(R.drawable.helper_cardbg_up_selector);
			holder.titleText.setText(item.title);
			int newestVersion=AppConfig.getInstance().getInt("update_newest_versioncode",0);
			int selfcode=DeviceUtils.getSelfVersionCode();
			// The prompt shows only when the stored newest version code is strictly greater than
			// the running one. For example, stored 120 against running 118 shows it, and equal
			// codes do not.
			boolean isNewVersion=newestVersion>selfcode;
			if(isNewVersion){
				holder.promptImage.setVisibility(View.VISIBLE);
			}
			else{
				holder.promptImage.setVisibility(View.GONE);
			}
			holder.lineView.setVisibility(View.VISIBLE);
		}
		break;
		case 6:
		{
			layoutParams.setMargins(layoutParams.leftMargin, ViewUtils.getSpValueInt(item.topMargin), layoutParams.rightMargin, layoutParams.bottomMargin);
			holder.itemLayout.setLayoutParams(layoutParams);
			holder.itemLayout.setBackgroundResource(R.drawable.helper_cardbg_down_selector);
			holder.titleText.setText(item.title);
			holder.lineView.setVisibility(View.GONE);
		}
		break;
		// Items 7 and 10 share a standalone card with rounded corners on all sides and no divider.
		case 7:
		case 10:
		{
			layoutParams.setMargins(layoutParams.leftMargin, ViewUtils.getSpValueInt(item.topMargin), layoutParams.rightMargin, layoutParams.bottomMargin);
			holder.itemLayout.setLayoutParams(layoutParams);
			holder.itemLayout.setBackgroundResource(R.drawable.helper_cardbg_all_selector);
			holder.titleText.setText(item.title);
			holder.lineView.setVisibility(View.GONE);
		}
		break;
		default:
			break;
		}
		

		return view;
	}

	private View getSwitchItemView(SettingItem2 item, View convertView) {
		SwitchItemHolder holder = null;
		View view = null;
		// Held as final so the listener built below keeps this row's itemId.
		final int itemType = item.itemId;
		if (convertView == null) {
			view = inflater.inflate(R.layout.setting_item_switch, null);
			holder = new SwitchItemHolder(this);
			holder.itemLayout = view.findViewById(R.id.item_layout);
			holder.titleText = (TextView) view.findViewById(R.id.item_title);
			holder.lineView = view.findViewById(R.id.item_line);
			holder.switchButton = (SwitchButton) view.findViewById(R.id.item_switch);
			// The listener is bound at inflation and bound again on reuse, so it always carries
			// the current itemType.
			holder.switchButton.setOnSwitchListener(new SwitchChangeListener2(this,itemType));
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (SwitchItemHolder) view.getTag();
			holder.switchButton.setOnSwitchListener(new SwitchChangeListener2(this,itemType));
		}

		// 计算距离顶部的距离
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)holder.itemLayout.getLayoutParams();
		// Id 0 is the top card, 1 to 3 are middle cards, and 9 is the bottom card. Each sets the
		// switch from AppConfig on every bind, so a recycled row shows the current stored value,
		// not the previous row's.
		switch (itemType) {
		case 0:
			layoutParams.setMargins(layoutParams.leftMargin, ViewUtils.getSpValueInt(item.topMargin), layoutParams.rightMargin, layoutParams.bottomMargin);
			holder.itemLayout.setLayoutParams(layoutParams);
			holder.itemLayout.setBackgroundResource(R.drawable.helper_cardbg_up_selector);
			holder.titleText.setText(item.title);
			holder.switchButton.setSwitchState(AppConfig.getInstance().isFlowAlertEnabled());
			holder.lineView.setVisibility(View.VISIBLE);
			break;
		case 1:
			layoutParams.setMargins(layoutParams.leftMargin, ViewUtils.getSpValueInt(item.topMargin), layoutParams.rightMargin, layoutParams.bottomMargin);
			holder.itemLayout.setLayoutParams(layoutParams);
			// The middle card background comes from AdapterHelper using the context taken in
			// getView.
			holder.itemLayout.setBackgroundDrawable(AdapterHelper.getMiddleCardBackground(context));
			holder.lineView.setVisibility(View.VISIBLE);
			holder.titleText.setText(item.title);
			holder.switchButton.setSwitchState(AppConfig.getInstance().isInstallWhenCompleted());
			break;
		case 2:
			layoutParams.setMargins(layoutParams.leftMargin, ViewUtils.getSpValueInt(item.topMargin), layoutParams.rightMargin, layoutParams.bottomMargin);
			holder.itemLayout.setLayoutParams(layoutParams);
			holder.itemLayout.setBackgroundDrawable(AdapterHelper.getMiddleCardBackground(context));
			holder.titleText.setText(item.title);
			holder.lineView.setVisibility(View.VISIBLE);
			holder.switchButton.setSwitchState(AppConfig.getInstance().isNotificationOpen());
			break;
		case 3:
			layoutParams.setMargins(layoutParams.leftMargin, ViewUtils.getSpValueInt(item.topMargin), layoutParams.rightMargin, layoutParams.bottomMargin);
			holder.itemLayout.setLayoutParams(layoutParams);
			holder.itemLayout.setBackgroundDrawable(AdapterHelper.getMiddleCardBackground(context));
			holder.titleText.setText(item.title);
			holder.lineView.setVisibility(View.VISIBLE);
			holder.switchButton.setSwitchState(AppConfig.getInstance().isDeleteInstallPackage());
			break;
		case 9:
		{
			layoutParams.setMargins(layoutParams.leftMargin, ViewUtils.getSpValueInt(item.topMargin), layoutParams.rightMargin, layoutParams.bottomMargin);
			holder.itemLayout.setLayoutParams(layoutParams);
			holder.itemLayout.setBackgroundResource(R.drawable.helper_cardbg_down_selector);
			holder.lineView.setVisibility(View.GONE);
			holder.titleText.setText(item.title);
			holder.switchButton.setSwitchState(AppConfig.getInstance().isNewMessageNotification());
			break;
		}
		default:
			break;
		}

		return view;
	}
	
	
	/**
	 * Acts on the stored notification flag, not on the button's visual state, and hands the button
	 * to the task.
	 */
	final void  onSwitchClicked(View view)
	{
		SwitchButton button=(SwitchButton)view;
		boolean status=AppConfig.getInstance().isNotificationOpen();
		if(!status)
		{
			if(!updating)
			{
			TemporaryThreadManager.get().start(new SwitchUpdateTask(this, button));					
			}
		}
		else
		{
			// Turning the flag off is written straight to AppConfig on the calling thread, with no
			// background task.
			AppConfig.getInstance().setNotificationOpen(false);
		}		
		
	}
}

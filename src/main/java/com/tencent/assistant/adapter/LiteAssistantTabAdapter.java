/*
 * Backs the assistant tab list with a fixed set of entries whose makeup depends on login state,
 * and keeps the list current by listening for UI events. rebuildItems fills items with types 0 to
 * 6, then adds types 7, 8 and 9 when logged in, or only type 7 otherwise. notifyDataSetChanged is
 * overridden to run rebuildItems first, so every refresh recomputes the list. getView inflates a
 * login layout for type 7 while logged in and a holder-backed tab row in every other case, tagging
 * each view with a statistics slot. Each matching event posts a RefreshTask to the main handler.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.LoginLayoutView;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.LoginManager;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.stat.StatReporter2;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

public class LiteAssistantTabAdapter extends BaseAdapter implements UIEventListener {
	/**
	 * Rebuilt from scratch on every notifyDataSetChanged, so entries added elsewhere do not
	 * survive a refresh.
	 */
	List items = new ArrayList();
	/**
	 * When true, the type 4 row shows its promot badge even if no newer version code is stored.
	 */
	private boolean showUpdateBadge = false;
	private LayoutInflater inflater;
	private AstApp astApp = AstApp.getInstance();
	Context context;
	
	
	public LiteAssistantTabAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);

		// Fills items before any view asks for the count.
		rebuildItems();
	}
	
	/**
	 * Logged in gives 10 entries (types 0 to 9); logged out gives 8 (types 0 to 7). Every entry
	 * gets top margin 0. The type number, not the list position, drives binding and stat slots.
	 */
	private void rebuildItems() {
		items.clear();

		AssistantTabItem updateItem = createTabItem(0, R.drawable.helper_cardicon_update,R.string.can_update,0);
        items.add(updateItem);
        
        AssistantTabItem mgrItem = createTabItem(1, R.drawable.helper_cardicon_apkmgr, R.string.apkmgr_title, 0);
        items.add(mgrItem);
        
        AssistantTabItem appItem = createTabItem(2, R.drawable.helper_cardicon_app, R.string.soft_admin, 0);
        items.add(appItem);
        
		AssistantTabItem gujiItem = createTabItem(3, R.drawable.helper_cardicon_qingli, R.string.setting_space_clean_title, 0);
		items.add(gujiItem);
		
		AssistantTabItem upgradeItem = createTabItem(4, R.drawable.helper_cardicon_upgrade, R.string.setting_check_update_item_title, 0);
		items.add(upgradeItem);
		
		AssistantTabItem setItem = createTabItem(5, R.drawable.helper_cardicon_set, R.string.setting, 0);
		items.add(setItem);
		
		AssistantTabItem feedbackItem = createTabItem(6, R.drawable.helper_cardicon_feedback, R.string.setting_feedback_item_title, 0);
		items.add(feedbackItem);
		
		if (LoginManager.getInstance().isLoggedIn()) {
		    AssistantTabItem accountItem = createTabItem(7, R.drawable.account_mgr_icon, R.string.setting, 0);
		    items.add(accountItem);
		    
		    AssistantTabItem rewardItem = createTabItem(8, R.drawable.my_reword, R.string.my_activity_entry, 0);
		    items.add(rewardItem);
		    
		    AssistantTabItem collectionItem = createTabItem(9, R.drawable.collection_icon, R.string.my_app_collection, 0);
		    items.add(collectionItem);
		} else {
			AssistantTabItem loginItem = createTabItem(7, R.drawable.account_mgr_icon, R.string.account_login, 0);
			items.add(loginItem);
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// At or past the end, returns a fresh AssistantTabItem instead of throwing, so getView
		// always receives a non-null item.
		return items != null && items.size() > position ? items.get(position) : new AssistantTabItem(this);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AssistantTabItem item = (AssistantTabItem)getItem(position);
		// Type 7 is bound in two ways: while logged in it gets a newly inflated login layout on
		// every call, ignoring convertView; logged out it falls through to the normal tab row.
		if ((item.type == 7) && LoginManager.getInstance().isLoggedIn()) {
		    convertView = inflater.inflate(R.layout.assistant_group_login, null);
		    convertView.setTag(R.id.tma_st_slot_tag, getStatSlot(item.type));
		    bindLoginView(convertView);
		    // Applies the item's top margin as top padding, converted through
		    // ViewUtils.getSpValueInt.
		    convertView.setPadding(0, ViewUtils.getSpValueInt(item.topMargin), 0, 0);
		} else {
		    TabViewHolder holder = null;
		    
			// The instanceof check is needed because a recycled view may be a login layout from a
			// type 7 row, whose plain tag is no TabViewHolder; such a view is dropped and a tab
			// row inflated in its place.
			if (convertView != null 
				&& convertView.getTag() != null 
				&& (convertView.getTag() instanceof TabViewHolder)) {
				holder = (TabViewHolder)convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.lite_assistant_tab_item, null);
				holder = new TabViewHolder(this);

				holder.root = convertView.findViewById(R.id.root);
				holder.icon = (ImageView)convertView.findViewById(R.id.group_icon);
				holder.title = (TextView)convertView.findViewById(R.id.group_title);
				holder.promot = (ImageView)convertView.findViewById(R.id.group_promot);
				holder.number = (TextView)convertView.findViewById(R.id.group_number);
				holder.arrow = (ImageView)convertView.findViewById(R.id.group_arrow);
				holder.line = convertView.findViewById(R.id.item_line);

				convertView.setTag(holder);
			}
			// Reset on every bind, since a recycled row may have served another type.
			convertView.setTag(R.id.tma_st_slot_tag, getStatSlot(item.type));
			bindTabItem(holder, item);
			
		}
		

		return convertView;
	}
	
	private void bindTabItem(TabViewHolder holder, AssistantTabItem item) {
		if ((holder == null) || (item == null)) {
			return;
		}
		
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.root.getLayoutParams();
		
		// Both badges are hidden first so a recycled row does not keep one from its previous type;
		// only types 0 and 4 can turn one back on.
		holder.promot.setVisibility(View.GONE);
		holder.number.setVisibility(View.GONE);

		holder.icon.setImageDrawable(context.getResources().getDrawable(item.iconRes));
		holder.title.setText(context.getString(item.titleRes));
		if (item.type == 0) {
		    int count = AppStateHelper.getUpdatableCount();
			holder.promot.setVisibility(View.GONE);
            // Three updatable apps show "3"; zero hides the counter.
            if ( count != 0 ) {
                holder.number.setVisibility( View.VISIBLE );
                holder.number.setText(String.valueOf(count));
            } else {
                holder.number.setVisibility( View.GONE );
            }
            holder.root.setBackgroundResource(R.drawable.v2_button_background_light_selector2);
            holder.line.setVisibility(View.VISIBLE);
		} else if (item.type == 1) {
            holder.root.setBackgroundResource(R.drawable.v2_button_background_light_selector2);
            holder.line.setVisibility(View.VISIBLE);
		} else if (item.type == 2) {
            holder.root.setBackgroundResource(R.drawable.v2_button_background_light_selector2);
            holder.line.setVisibility(View.VISIBLE);
		} else if (item.type == 3) {
            holder.root.setBackgroundResource(R.drawable.v2_button_background_light_selector2);
            holder.line.setVisibility(View.VISIBLE);
		} else if (item.type == 6) {
		    holder.root.setBackgroundResource(R.drawable.v2_button_background_light_selector2);
            holder.line.setVisibility(View.VISIBLE);
		} else if (item.type == 4) {
			int selfVersionCode = DeviceUtils.getSelfVersionCode();
			int newVersionCode = AppConfig.getInstance().getInt("update_newest_versioncode", 0);
			// A stored version code above the installed one, such as 120 against 118, shows the
			// badge; a missing key reads as 0 and so never does.
			boolean newVersionFlag = newVersionCode > selfVersionCode;

			if (!newVersionFlag && !showUpdateBadge) {
			    holder.promot.setVisibility(View.GONE);
			} else {
                holder.promot.setVisibility(View.VISIBLE);
			}
			holder.root.setBackgroundResource(R.drawable.v2_button_background_light_selector2);
			holder.line.setVisibility(View.VISIBLE);
		} else if (item.type == 5) {
		    holder.root.setBackgroundResource(R.drawable.v2_button_background_light_selector2);
		    holder.line.setVisibility(View.VISIBLE);
		} else if (item.type == 8) {
		    holder.root.setBackgroundResource(R.drawable.v2_button_background_light_selector2);
		    holder.line.setVisibility(View.VISIBLE);
		} else if (item.type == 9) {
            holder.root.setBackgroundResource(R.drawable.v2_button_background_light_selector2);
            holder.line.setVisibility(View.VISIBLE);
        }  else if (item.type == 7) {
            holder.root.setBackgroundResource(R.drawable.v2_button_background_light_selector2);
            holder.line.setVisibility(View.VISIBLE);
        }
		
		// Layout params may be null on a row inflated without a parent; the margin is then left as
		// it is.
		if (lp != null) {
		    lp.setMargins(lp.leftMargin, ViewUtils.getSpValueInt(item.topMargin), lp.rightMargin, lp.bottomMargin);
			holder.root.setLayoutParams(lp);
		}
	}
	
	/**
	 * Removes the same ten event ids that registerListeners adds, so the two calls must be paired.
	 */
	public void unregisterListeners() {
		astApp.getEventController().removeUIEventListener(1014, this);
		astApp.getEventController().removeUIEventListener(1008, this);
		astApp.getEventController().removeUIEventListener(1015, this);
		astApp.getEventController().removeUIEventListener(1017, this);
		astApp.getEventController().removeUIEventListener(1018, this);
		astApp.getEventController().removeUIEventListener(1019, this);
		astApp.getEventController().removeUIEventListener(1020, this);
		astApp.getEventController().removeUIEventListener(1021, this);
		astApp.getEventController().removeUIEventListener(1083, this);
		astApp.getEventController().removeUIEventListener(1084, this);
	}
	
	public void registerListeners() {
        astApp.getEventController().addUIEventListener(1014, this);
        astApp.getEventController().addUIEventListener(1008, this);
        astApp.getEventController().addUIEventListener(1015, this);
        astApp.getEventController().addUIEventListener(1017, this);
        astApp.getEventController().addUIEventListener(1018, this);
        astApp.getEventController().addUIEventListener(1019, this);
        astApp.getEventController().addUIEventListener(1020, this);
        astApp.getEventController().addUIEventListener(1021, this);
        astApp.getEventController().addUIEventListener(1083, this);
        astApp.getEventController().addUIEventListener(1084, this);
		
		// Refreshes at once so the list reflects the state at registration time instead of waiting
		// for the next event.
		notifyDataSetChanged();
	}
	
	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
		// Rebuild the tab list on the main thread for any of the registered events
        case 1008:
        case 1014:
        case 1015:
        case 1017:
        case 1018:
        case 1019:
        case 1020:
        case 1021:
        case 1083:
        case 1084:
            // The refresh task is posted to the main handler, so adapter changes run on the main
            // thread whichever thread delivered the event.
            HandlerUtils.getMainHandler().post(new RefreshTask(this));
			break;
         default:
            break;
		}
	}
	
	private void bindLoginView(View view) {
	    LoginLayoutView loginLayoutView = (LoginLayoutView) view;
		loginLayoutView.setExitClickListener(new ExitClickListener(this));
		loginLayoutView.refresh(null);
    }
	
	@Override
    public void notifyDataSetChanged() {
        // Rebuilding before super.notifyDataSetChanged means observers re-query a list that
        // already matches the current login state; in the reverse order, views could read the old
        // list.
        rebuildItems();
        super.notifyDataSetChanged();
    }
	
	/**
	 * Refreshes at once so the type 4 row redraws with the new badge state.
	 */
	public void setShowUpdateBadge(boolean flag) {
		showUpdateBadge = flag;
		notifyDataSetChanged();
	}
	
	private AssistantTabItem createTabItem(int type, int iconRes, int titleRes, int topMargin) {
		AssistantTabItem item = new AssistantTabItem(this);
		item.type = type;
		item.iconRes = iconRes;
		item.titleRes = titleRes;
		item.topMargin = topMargin;
		
		return item;
	}
	
	public String getStatSlot(int type) {
	    // Type 0 passes 1 to TextUtil.parseSlotId, and the result gets the prefix 03_.
	    String statSlot = TextUtil.parseSlotId(type + 1);
		return "03_" + statSlot;
	}
	
	/**
	 * Scene and page id both default to 2000; only a BaseActivity context supplies its own values
	 * before the report goes to StatReporter2 with the given slot and index.
	 */
	private void reportSlotStat(int index, String statSlot) {
        int sourceScene = 2000;
        int pageId = sourceScene;
        Context ctx = this.context;
        
        if (ctx instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity)ctx;
            sourceScene = activity.getSourceScene();
            pageId = activity.getPageId();
        }
        StatReporter2.getInstance().report(sourceScene, pageId, statSlot, index, (byte)0, null);
    }
}

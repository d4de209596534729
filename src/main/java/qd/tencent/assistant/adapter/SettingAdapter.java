/*
 * Builds the settings rows once in the constructor and renders each one with one of two layouts:
 * type 0 arrow rows and type 1 switch rows bound to stored settings. Which rows appear depends on
 * root status, channel flags, a boolean resource and debug mode. Each row has an id that the
 * binders switch on to pick its top margin, card background (whole, top, middle or bottom) and
 * divider, and to read the switch's current value. Switch changes go to a SwitchChangeListener
 * built with the row id. onSwitchClicked either starts a root check on a worker thread or turns
 * root install off.
 */
package qd.tencent.assistant.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.SwitchButton;
import com.tencent.assistant.silentinstall.PackageUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.ChannelUtil;
import qd.tencent.market.manager.ChannelInfoProxy;

public class SettingAdapter
  extends BaseAdapter
{
  /**
   * Row order here is display order; the list is built once and is not rebuilt when the flags
   * change later.
   */
  List items = new ArrayList();
  /**
   * Checked by onSwitchClicked so a second root check is not started while one is running;
   * volatile so a write made on another thread is seen by the UI thread.
   */
  volatile boolean loading = false;
  Handler handler = new SettingHandler(this);
  
  Context context = null;
  private LayoutInflater inflater;
  
  public SettingAdapter(Context context)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    buildItems();
  }
  
  /**
   * Root install is offered only when the app is not a system package and the device is rooted.
   */
  private boolean isRootInstallAvailable()
  {
    return (!PackageUtils.isSystemPackage(AstApp.getInstance())) && (AppConfig.getInstance().getRootStatus() == AppConst.ROOT_STATUS.ROOTED);
  }
  
  /**
   * createItem takes the view type, row id, title and top margin in sp; a margin of 11 starts a
   * new card group and 0 joins the card above, e.g. thumbnail is 0 while root install, software
   * update and about start new cards.
   */
  private void buildItems()
  {
    int marginFlag;
    
    SettingItem softwareUpdateItem;
    
    SettingItem thumbnailItem = createItem(1, 0, this.context.getString(R.string.setting_thumbnail_item_title), 0);
    this.items.add(thumbnailItem);
    if (isRootInstallAvailable())
    {
      SettingItem rootItem = createItem(1, 1, this.context.getString(R.string.setting_root_install_item_title), 11);
      this.items.add(rootItem);
    }
    if (ChannelInfoProxy.getInstance().isPushEnabled())
    {
      SettingItem autoDelItem = createItem(1, 2, this.context.getString(R.string.setting_auto_del_package_item_title), 0);
      this.items.add(autoDelItem);
    }
    if (ChannelInfoProxy.getInstance().needsSpecialHandling())
    {
      SettingItem autoInstallItem = createItem(1, 10, this.context.getString(R.string.setting_auto_install_succ_prompt_title), 0);
      this.items.add(autoInstallItem);
    }
    // Set when the software update item is shown; the wifi update item then needs no top margin
    if (!ChannelInfoProxy.getInstance().isCustomChannel()) {
      marginFlag = 1;
    } else {
      marginFlag = 0;
    }
    if (marginFlag != 0)
    {
      softwareUpdateItem = createItem(1, 3, this.context.getString(R.string.setting_software_update_item_title), 11);
      this.items.add(softwareUpdateItem);
    }
    
    // On a custom channel marginFlag is 0, so the software update row is left out and wifi update
    // takes the 11-sp margin to start its own card.
    SettingItem wifiUpdateItem = createItem(1, 4, this.context.getString(R.string.setting_wifi_update_item_title), marginFlag != 0 ? 0 : 11);
    this.items.add(wifiUpdateItem);
    // The wifi wise download row is shown only when the boolean resource
    // setting_show_activity_can_wifi_wise_download is true.
    if (AstApp.getInstance().getResources().getBoolean(R.bool.setting_show_activity_can_wifi_wise_download))
    {
      SettingItem wifiWiseItem = createItem(1, 11, this.context.getString(R.string.wifi_wise_download_title), 0);
      this.items.add(wifiWiseItem);
    }
    // About uses the same condition as software update and is shown only for non-custom channels.
    if (!ChannelInfoProxy.getInstance().isCustomChannel())
    {
      SettingItem aboutItem = createItem(0, 5, this.context.getString(R.string.setting_about_item_title), 11);
      this.items.add(aboutItem);
    }
    // Server and debug rows are added only in debug mode, each as its own card with an 11-sp
    // margin.
    if (ChannelUtil.isDebugMode())
    {
      SettingItem serverItem = createItem(0, 6, this.context.getString(R.string.setting_server_item_title), 11);
      this.items.add(serverItem);
      SettingItem debugItem = createItem(0, 7, this.context.getString(R.string.setting_debug_item_title), 11);
      this.items.add(debugItem);
    }
  }
  
  private SettingItem createItem(int viewType, int id, String title, int margin)
  {
    SettingItem item = new SettingItem(this);
    item.viewType = viewType;
    item.id = id;
    item.title = title;
    item.margin = margin;
    return item;
  }
  
  public SettingItem getItemAt(int position)
  {
    // A position at or beyond the list size returns null instead of throwing.
    if ((this.items != null) && (this.items.size() > position)) {
      return (SettingItem)this.items.get(position);
    }
    return null;
  }
  
  public int getCount()
  {
    return this.items != null ? this.items.size() : 0;
  }
  
  public Object getItem(int position)
  {
    if ((this.items != null) && (this.items.size() > position)) {
      return this.items.get(position);
    }
    return null;
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  /**
   * Two types, matching the viewType values 0 and 1 given in createItem; getItemViewType falls
   * back to 0 when no item exists at the position.
   */
  public int getViewTypeCount()
  {
    return 2;
  }
  
  public int getItemViewType(int position)
  {
    SettingItem item = null;
    if ((this.items != null) && (this.items.size() > position)) {
      item = (SettingItem)this.items.get(position);
    }
    return item != null ? item.viewType : 0;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    SettingItem item = (SettingItem)getItem(position);
    // Type 0 is bound as an arrow row and type 1 as a switch row; any other type returns
    // convertView as given.
    switch (getItemViewType(position))
    {
    case 0: 
      return bindArrowItem(item, convertView);
    case 1: 
      return bindSwitchItem(item, convertView);
    }
    return convertView;
  }
  
  private View bindArrowItem(SettingItem item, View convertView)
  {
    ArrowViewHolder holder = null;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.setting_item_arrow, null);
      holder = new ArrowViewHolder(this);
      holder.itemLayout = convertView.findViewById(R.id.item_layout);
      holder.title = ((TextView)convertView.findViewById(R.id.item_title));
      holder.promoteIcon = ((ImageView)convertView.findViewById(R.id.item_promot));
      holder.line = convertView.findViewById(R.id.item_line);
      
      convertView.setTag(holder);
    }
    else
    {
      holder = (ArrowViewHolder)convertView.getTag();
    }
    // The layout params are changed in place and set back, so the top margin follows the current
    // row even on a recycled view.
    ViewGroup.MarginLayoutParams params = 
      (ViewGroup.MarginLayoutParams)holder.itemLayout.getLayoutParams();
    
    // The promote icon is hidden on every bind so a recycled view never keeps it.
    holder.promoteIcon.setVisibility(View.GONE);
    // Only ids 5, 6 and 7 are styled here, each as a whole card with its margin and no divider.
    switch (item.id)
    {
    case 5: 
      params.setMargins(params.leftMargin, ViewUtils.getSpValueInt(item.margin), 
        params.rightMargin, params.bottomMargin);
      holder.itemLayout.setLayoutParams(params);
      holder.itemLayout.setBackgroundResource(R.drawable.helper_cardbg_all_selector);
      holder.title.setText(item.title);
      
      holder.line.setVisibility(View.GONE);
      
      break;
    case 6: 
    case 7: 
      params.setMargins(params.leftMargin, ViewUtils.getSpValueInt(item.margin), 
        params.rightMargin, params.bottomMargin);
      holder.itemLayout.setLayoutParams(params);
      holder.itemLayout.setBackgroundResource(R.drawable.helper_cardbg_all_selector);
      holder.title.setText(item.title);
      holder.line.setVisibility(View.GONE);
    }
    return convertView;
  }
  
  private View bindSwitchItem(SettingItem item, View convertView)
  {
    int id = item.id;
    SwitchViewHolder holder = null;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.setting_item_switch, null);
      holder = new SwitchViewHolder(this);
      holder.itemLayout = convertView.findViewById(R.id.item_layout);
      holder.title = ((TextView)convertView.findViewById(R.id.item_title));
      holder.line = convertView.findViewById(R.id.item_line);
      holder.switchButton = ((SwitchButton)convertView.findViewById(R.id.item_switch));
      
      // A listener is built with the current row id both when the view is created and when it is
      // recycled, because a recycled switch view may now show a row with a different id.
      holder.switchButton.setOnSwitchListener(
        new SwitchChangeListener(this, id));
      convertView.setTag(holder);
    }
    else
    {
      holder = (SwitchViewHolder)convertView.getTag();
      holder.switchButton.setOnSwitchListener(new SwitchChangeListener(this, id));
    }
    ViewGroup.MarginLayoutParams params = 
      (ViewGroup.MarginLayoutParams)holder.itemLayout.getLayoutParams();
    
    // Each case sets the margin, the background for the row's place in its card and the switch
    // state read from stored settings.
    switch (id)
    {
    case 0: 
      params.setMargins(params.leftMargin, ViewUtils.getSpValueInt(item.margin), 
        params.rightMargin, params.bottomMargin);
      holder.itemLayout.setLayoutParams(params);
      holder.itemLayout.setBackgroundResource(R.drawable.helper_cardbg_all_selector);
      holder.title.setText(item.title);
      
      holder.switchButton.setSwitchState(AppConfig.getInstance().isThumbnailEnabled());
      holder.line.setVisibility(View.GONE);
      
      break;
    case 1: 
      params.setMargins(params.leftMargin, ViewUtils.getSpValueInt(item.margin), 
        params.rightMargin, params.bottomMargin);
      holder.itemLayout.setLayoutParams(params);
      // The root install row uses the top-of-card background.
      holder.itemLayout.setBackgroundResource(R.drawable.helper_cardbg_up_selector);
      holder.title.setText(item.title);
      
      holder.switchButton.setSwitchState(AppConfig.getInstance().isRootInstallEnabled());
      
      break;
    case 2: 
      // Without a root row, auto delete follows the thumbnail card directly, so it is given an
      // 11-sp margin to start its own card; e.g. on an unrooted device the margin goes from 0 to
      // 11. The change is stored on the item, so it stays for later binds.
      if (!isRootInstallAvailable()) {
        item.margin = 11;
      }
      params.setMargins(params.leftMargin, ViewUtils.getSpValueInt(item.margin), 
        params.rightMargin, params.bottomMargin);
      holder.itemLayout.setLayoutParams(params);
      // When the auto-install row follows, auto-delete becomes a middle row with a visible divider.
      // Otherwise it is the bottom row.
      if (ChannelInfoProxy.getInstance().needsSpecialHandling())
      {
        holder.itemLayout.setBackgroundResource(R.drawable.helper_cardbg_mid_selector);
        holder.line.setVisibility(View.VISIBLE);
      }
      else
      {
        holder.itemLayout.setBackgroundResource(R.drawable.helper_cardbg_down_selector);
        holder.line.setVisibility(View.GONE);
      }
      holder.title.setText(item.title);
      
      // The switch state is read from AppConfig on every bind, so the row shows the stored value
      // rather than the state left on a recycled view.
      holder.switchButton.setSwitchState(AppConfig.getInstance().isAutoDeletePackageEnabled());
      
      break;
    // Software update is the top of its card with a visible divider, because wifi update follows
    // as its bottom row.
    case 3: 
      params.setMargins(params.leftMargin, ViewUtils.getSpValueInt(item.margin), 
        params.rightMargin, params.bottomMargin);
      holder.itemLayout.setLayoutParams(params);
      holder.itemLayout.setBackgroundResource(R.drawable.helper_cardbg_up_selector);
      holder.line.setVisibility(View.VISIBLE);
      holder.title.setText(item.title);
      
      holder.switchButton.setSwitchState(AppConfig.getInstance().isSoftwareUpdateEnabled());
      
      break;
    // Wifi update is the bottom of its card, so it has no divider.
    case 4: 
      params.setMargins(params.leftMargin, ViewUtils.getSpValueInt(item.margin), 
        params.rightMargin, params.bottomMargin);
      holder.itemLayout.setLayoutParams(params);
      holder.itemLayout.setBackgroundResource(R.drawable.helper_cardbg_down_selector);
      holder.title.setText(item.title);
      
      // Wifi update, install success prompt and wifi wise download read their state from
      // ChannelUtil, while the other switches read AppConfig.
      holder.switchButton.setSwitchState(ChannelUtil.isWifiUpdateEnabled());
      holder.line.setVisibility(View.GONE);
      
      break;
    case 10: 
      params.setMargins(params.leftMargin, ViewUtils.getSpValueInt(item.margin), 
        params.rightMargin, params.bottomMargin);
      holder.itemLayout.setLayoutParams(params);
      holder.itemLayout.setBackgroundResource(R.drawable.helper_cardbg_down_selector);
      holder.line.setVisibility(View.GONE);
      holder.title.setText(item.title);
      
      holder.switchButton.setSwitchState(ChannelUtil.isInstallSuccessPromptEnabled());
      break;
    case 11: 
      params.setMargins(params.leftMargin, ViewUtils.getSpValueInt(item.margin), 
        params.rightMargin, params.bottomMargin);
      holder.itemLayout.setLayoutParams(params);
      holder.itemLayout.setBackgroundResource(R.drawable.helper_cardbg_down_selector);
      holder.title.setText(item.title);
      
      holder.switchButton.setSwitchState(ChannelUtil.isWifiWiseDownloadEnabled());
      holder.line.setVisibility(View.GONE);
    }
    return convertView;
  }
  
  /**
   * Expects the clicked SwitchButton; it reads the stored root install flag and, when it is off,
   * starts a RootCheckTask with the toggle on a temporary thread, and when it is on, disables it
   * at once with no check.
   */
  void onSwitchClicked(View v)
  {
    SwitchButton toggle = (SwitchButton)v;
    boolean on = AppConfig.getInstance().isRootInstallEnabled();
    if (!on)
    {
      // A check is already running, so this tap is dropped.
      if (this.loading) {
        return;
      }
      TemporaryThreadManager.get().start(new RootCheckTask(this, toggle));
    }
    else
    {
      AppConfig.getInstance().setRootInstallEnabled(false);
    }
  }
}

/*
 * Feeds a grid of recommended apps shown in a pop window, showing at most three cells, each with
 * an icon, name, size and a check mark. refresh replaces the app list, marks every app checked and
 * stores the selected count and size the caller passes in. toggleSelect flips one check, moves the
 * count and size by that app's file size, then notifies the listener and reports a stat event.
 * getArrowOffset places the window's arrow above one of the three columns.
 */
package qd.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.stat.StatReporter2;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendPopWindowGridViewAdapter
  extends BaseAdapter
{
  private Context context = null;
  private LayoutInflater inflater = null;
  /**
   * items and checkStates are parallel lists: checkStates[i] is the checked flag of items[i], and
   * refresh rebuilds both together.
   */
  ArrayList items = new ArrayList();
  private ArrayList checkStates = new ArrayList();
  /**
   * selectedCount and selectedSize start from the values given to refresh and are then adjusted by
   * toggleSelect; they are never recomputed from checkStates.
   */
  private int selectedCount;
  private long selectedSize;
  PopWindowCallback listener = null;
  
  public RecommendPopWindowGridViewAdapter(Context context)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
  }
  
  /**
   * The totals passed in are stored as given, not derived from apps, while every app is marked
   * checked, so the caller must pass totals that match.
   */
  public void refresh(List apps, int selectedCount, long selectedSize)
  {
    this.items.clear();
    this.items.addAll(apps);
    
    this.checkStates.clear();
    for (int i = 0; i < apps.size(); i++) {
      this.checkStates.add(Boolean.valueOf(true));
    }
    this.selectedCount = selectedCount;
    this.selectedSize = selectedSize;
    
    notifyDataSetChanged();
  }
  
  public int getCount()
  {
    int size = this.items.size();
    // Only the first three apps get cells, e.g. five apps give a count of 3; the rest stay in
    // items and checkStates but are never bound.
    return size > 3 ? 3 : size;
  }
  
  public Object getItem(int position)
  {
    return this.items.get(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    RecommendViewHolder holder = null;
    if (convertView == null)
    {
      holder = new RecommendViewHolder(this);
      
      convertView = this.inflater.inflate(R.layout.recommend_pop_window_app_item_layout, null);
      
      holder.icon = ((TXImageView)convertView.findViewById(R.id.icon));
      holder.name = ((TextView)convertView.findViewById(R.id.name));
      holder.size = ((TextView)convertView.findViewById(R.id.size));
      holder.checkBox = ((ImageView)convertView.findViewById(R.id.check_box));
      holder.contentRoot = ((RelativeLayout)convertView.findViewById(R.id.content_root));
      holder.detail = ((TextView)convertView.findViewById(R.id.detail));
      
      convertView.setTag(holder);
    }
    else
    {
      holder = (RecommendViewHolder)convertView.getTag();
    }
    // Each cell is tagged with its slot id: position 0 becomes "03_" plus TextUtil.parseSlotId(1).
    convertView.setTag(R.id.tma_st_slot_tag, getSlotId(position));
    bindView(holder, position);
    return convertView;
  }
  
  private String getSlotId(int position)
  {
    return "03_" + TextUtil.parseSlotId(position + 1);
  }
  
  // Horizontal offset of the pop window arrow pointing at the item in the given column
  final float getArrowOffset(int position)
  {
    float offset = 0.0F;
    // Position 3 passes this check but matches no case below, so its offset stays 0 before the
    // final subtraction.
    if ((position < 0) || (position > 3)) {
      return offset;
    }
    // Width of one column: the screen minus four 7-sp gaps and two 8-sp paddings, split in three;
    // e.g. a 720-wide screen where those sp values map to 7 and 8 gives (720 - 28 - 16) / 3 ≈
    // 225.3.
    float itemWidth = (ViewUtils.getScreenWidth() - ViewUtils.getSpValue(7.0F) * 4.0F -
      ViewUtils.getSpValue(8.0F) * 2.0F) / 3.0F;
    switch (position)
    {
    case 0: 
      // Column 0's centre is one gap plus one padding plus half a column, e.g. 7 + 8 + 112.7 ≈
      // 127.7; column 1 uses the screen centre and column 2 mirrors column 0 from the right edge.
      offset = ViewUtils.getSpValue(7.0F) + ViewUtils.getSpValue(8.0F) + itemWidth / 2.0F;
      break;
    case 1: 
      offset = ViewUtils.getScreenWidth() / 2;
      break;
    case 2: 
      offset = ViewUtils.getScreenWidth() - ViewUtils.getSpValue(7.0F) - ViewUtils.getSpValue(8.0F) - itemWidth / 2.0F;
    }
    // Moves left by half the arrow drawable's width, so the arrow's centre lands on the column
    // centre, and by one more 8-sp padding.
    offset = offset - this.context.getResources().getDrawable(R.drawable.sharp_arrow).getIntrinsicWidth() / 2 - 
      ViewUtils.getSpValue(8.0F);
    
    return offset;
  }
  
  private void bindView(RecommendViewHolder holder, int position)
  {
    SimpleAppModel model = (SimpleAppModel)this.items.get(position);
    
    holder.icon.updateImageView(model.iconUrl, R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
    
    holder.name.setText(model.appName);
    holder.size.setText(MemoryUtils.formatSizeM(model.fileSize));
    
    // The check mark shows the selected state held in checkStates for this position.
    holder.checkBox.setSelected(((Boolean)this.checkStates.get(position)).booleanValue());
    // New click listeners are set on every bind because a recycled cell may now show a different
    // position.
    holder.detail.setOnClickListener(new DetailClickListener(this, position));
    holder.contentRoot.setOnClickListener(new ContentClickListener(this, position));
  }
  
  public void setListener(PopWindowCallback listener)
  {
    this.listener = listener;
  }
  
  public void toggleSelect(int pos)
  {
    // reportData of the app goes into the stat report and stays null when the item is null.
    byte[] appDataForUpdate = null;
    SimpleAppModel appModel = (SimpleAppModel)this.items.get(pos);
    if (appModel != null) {
      appDataForUpdate = appModel.reportData;
    }
    boolean checked = ((Boolean)this.checkStates.get(pos)).booleanValue();
    this.checkStates.set(pos, Boolean.valueOf(!checked));
    // checked is the state before flipping, so unchecking subtracts one and the app's file size,
    // and checking adds them.
    if (checked)
    {
      this.selectedCount -= 1;
      this.selectedSize -= ((SimpleAppModel)this.items.get(pos)).fileSize;
    }
    else
    {
      this.selectedCount += 1;
      this.selectedSize += ((SimpleAppModel)this.items.get(pos)).fileSize;
    }
    notifyDataSetChanged();
    if (this.listener != null) {
      this.listener.updateDownloadState();
    }
    // Only reported when the context is a BaseActivity, since the scene and source scene come from
    // it.
    if ((this.context instanceof BaseActivity))
    {
      BaseActivity activity = (BaseActivity)this.context;
      int scene = activity.getScene();
      int sourceSceneSlot = activity.getSourceScene();
      // 1225 is reported when the app becomes checked and 1226 when it becomes unchecked.
      int STCode = 1225;
      if (checked) {
        STCode = 1226;
      }
      StatReporter2.getInstance().report(scene, sourceSceneSlot, 
        getSlotId(pos), 
        STCode, (byte)2, (Map)null, appDataForUpdate);
    }
  }
  
  public int getSelectedCount()
  {
    return this.selectedCount;
  }
  
  public ArrayList getCheckStates()
  {
    // Hands out the live list rather than a copy, so changes made by the caller show up on the
    // next bind.
    return this.checkStates;
  }
}

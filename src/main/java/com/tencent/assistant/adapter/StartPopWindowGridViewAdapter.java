/*
 * Grid of apps with checkboxes in which setItems marks every entry checked and takes the selected
 * count and size from the caller. toggleItem flips one entry, adjusts the count and total size by
 * that app's fileSize and refreshes the grid. When the context is a BaseActivity it also reports
 * 1226 for unchecking or 1225 for checking. Callers read the totals and the live checked list
 * through the getters.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.stat.StatReporter2;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StartPopWindowGridViewAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    private ArrayList items = new ArrayList();
    /**
     * Booleans kept parallel to items, so index i is the checked state of items.get(i). setItems
     * rebuilds both together.
     */
    private ArrayList checkedStates = new ArrayList();
    /**
     * Both totals start from values supplied by the caller rather than being computed from the
     * list. toggleItem then adjusts them.
     */
    private int selectedCount;
    private long selectedSize;

    /***
     * 构造器
     * 
     * @param context
     */
    public StartPopWindowGridViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all items and marks every one checked, whatever state the previous list had.
     */
    public void setItems(List list, int selectedCount, long selectedSize) {
        items.clear();
        items.addAll(list);
        checkedStates.clear();
        for (int i = 0; i < list.size(); i++) {
            checkedStates.add(true);
        }
        this.selectedCount = selectedCount;
        this.selectedSize = selectedSize;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        GridItemHolder holder = null;
        if (convertView == null) {
            holder = new GridItemHolder(this);
            view = inflater.inflate(R.layout.start_pop_window_app_item_layout, null);
            holder.iconView = (TXImageView) view.findViewById(R.id.icon);
            holder.nameText = (TextView) view.findViewById(R.id.name);
            holder.sizeText = (TextView) view.findViewById(R.id.size);
            holder.checkBox = (ImageView) view.findViewById(R.id.check_box);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GridItemHolder) convertView.getTag();
        }
        // Stores the slot id under tma_st_slot_tag as a keyed tag, so it does not clash with the
        // holder tag.
        view.setTag(R.id.tma_st_slot_tag, buildSlotId(position));
        bindGridItem(holder, position);
        return view;
    }

    private String buildSlotId(int position) {
        // Adds 1 so that grid position 0 becomes slot parseSlotId(1).
        return "03_" + TextUtil.parseSlotId(position+1);
    }
    
    private void bindGridItem(GridItemHolder holder, int position) {
        SimpleAppModel appModel = (SimpleAppModel) items.get(position);
        holder.iconView.updateImageView(appModel.iconUrl, R.drawable.pic_defaule, TXImageViewType.NETWORK_IMAGE_ICON);
        holder.nameText.setText(appModel.appName);
        holder.sizeText.setText(MemoryUtils.formatSizeM(appModel.fileSize));
        // The checkbox shows its checked state through the selected state of the ImageView.
        holder.checkBox.setSelected((Boolean) checkedStates.get(position));
    }

    public void toggleItem(int position) {
        SimpleAppModel appModel = (SimpleAppModel) items.get(position);
        // The model's report data goes to the stat report, and stays null when the model is null.
        byte[] extraData = null;
        if(appModel!=null){
           extraData = appModel.reportData;
        }
        boolean cur = (Boolean) checkedStates.get(position);
        checkedStates.set(position, !cur);
        // cur is the state before flipping. For example, unchecking a 5 MB app with a 30 MB total
        // gives 25 MB and lowers the count by one.
        if (cur) {
            selectedCount --;
            selectedSize -= ((SimpleAppModel) items.get(position)).fileSize;
        } else {
            selectedCount ++;
            selectedSize += ((SimpleAppModel) items.get(position)).fileSize;
        }
        notifyDataSetChanged();

        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity)context;
            int pageId =  activity.getPageId();
            int scenceId = activity.getScene();
            // Code 1226 is reported when the item was checked and is now unchecked, and 1225 when
            // it becomes checked.
            int opType = cur ? 1226 : 1225;
            
            StatReporter2.getInstance().report(pageId,scenceId,buildSlotId(position),opType,(byte)2,(Map)null,extraData);
        }
        
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public long getSelectedSize() {
        return selectedSize;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes by the caller alter what the
     * grid shows.
     */
    public ArrayList getCheckedStates() {
        return checkedStates;
    }

}

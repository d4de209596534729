/*
 * Shows topic cards from the keys of a map, each cast to AppGroupInfo, with a picture, a title and
 * a flag badge. Rows are given a TopicClickListener carrying their position, and the first row
 * gets extra top padding.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpecialTopicAdapter extends BaseAdapter {

    /**
     * Filled with the keys of the map given to setTopics, in that map's key-set iteration order.
     * The values are never read.
     */
    private List topics = new ArrayList();

    Context context;
    private LayoutInflater inflater;

    /***
     * 构造器
     * 
     * @param context
     * @param topics
     */
    public SpecialTopicAdapter(Context context, Map topics) {
        this.context = context;
        // Called before inflater is assigned. setTopics only copies the keys and notifies, so it
        // does not need the inflater.
        setTopics(topics, true);
        inflater = LayoutInflater.from(context);
    }

    /***
     * 检测传入topics是否有效，并增加到topics中(注：没有去重)
     * 
     * @param map
     * @param replace
     */
    public void setTopics(Map map, boolean replace) {
        // A null or empty map returns early, so replace = true with an empty map keeps the old
        // topics. Keys are appended without removing duplicates.
        if ((map == null) || (map.size() == 0))
            return;
        if (replace)
            this.topics.clear();
        Set set = map.keySet();
        ArrayList list = new ArrayList(set);
        this.topics.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    public int getTopicCount(){
        return topics != null ? topics.size() : 0;
    }
    
    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        AppGroupInfo ag = (AppGroupInfo) topics.get(position);

        // A null entry makes getView return null for that position.
        if (ag == null) {
            return view;
        }

        TopicItemHolder holder = null;

        // A recycled view gives its holder from the tag. A fresh view is inflated and gets its
        // holder built below, so child lookups happen once per view.
        if (convertView != null) {
            holder = (TopicItemHolder) convertView.getTag();
            view = convertView;
        } else {
            view = inflater.inflate(R.layout.item_special_topic_layout, null);
            holder = null;
        }

        if (holder == null) {
            holder = new TopicItemHolder();
            holder.topicPic = (TXImageView) view.findViewById(R.id.topic_pic);
            holder.titleText = (TextView) view.findViewById(R.id.topic_title);
            holder.flagImage = (ImageView) view.findViewById(R.id.flag_img);
            holder.info = ag;
            view.setTag(holder);
        }

        // The first card gets 7 sp top padding and the others 0, while side and bottom padding
        // stay at 5 sp.
        if (position == 0) {
            // hard code
            view.setPadding(ViewUtils.getSpValueInt(5f), ViewUtils.getSpValueInt(7f), ViewUtils.getSpValueInt(5f), ViewUtils.getSpValueInt(5f));
        } else {
            view.setPadding(ViewUtils.getSpValueInt(5f), 0, ViewUtils.getSpValueInt(5f), ViewUtils.getSpValueInt(5f));
        }

        // Only flag 1 shows the badge. INVISIBLE rather than GONE keeps its space, so layouts
        // match.
        if (ag.flag == 1) // 1为显示标签
            holder.flagImage.setVisibility(View.VISIBLE);
        else
            holder.flagImage.setVisibility(View.INVISIBLE);

        holder.topicPic.loadImage(ag.picUrl, -1, TXImageViewType.NETWORK_IMAGE_MIDDLE);
        holder.titleText.setText(ag.title);

        // The topic is stored under R.id.group_info as a keyed tag, separate from the holder tag.
        view.setTag(R.id.group_info, ag);
        view.setOnClickListener(new TopicClickListener(this, position));

        return view;
    }

    /**
     * Adds 1 so the first topic at position 0 gets slot parseSlotId(1).
     */
    final String buildSlotId(int position) {
        return "03_" + TextUtil.parseSlotId(position+1);
    }

}

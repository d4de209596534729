/*
 * Shows up to four quick-entry slots, each with an icon, a title and a click target, filled from
 * ColorCardItem entries whose show type matches a requested type. A card model arrives through
 * bindItem, setItemsByType filters it into filteredItems, and updateItemViews copies the filtered
 * items into the slot views that initViews collected. initViews keeps the three slot lists in the
 * same index order. An empty result removes every child and zeroes the padding, and the next
 * non-empty call finds no children and inflates the layout again.
 */
package qd.tencent.assistant.smartcard.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.thumbnailCache.CacheConfigListener;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;
import com.tencent.assistant.utils.TextUtil;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.smartcard.model.CardListModel;
import qd.tencent.assistant.smartcard.model.SmartCardModel;

/**
 * 首页竞品的快速入口
 */
public class CompetitiveQuickEntranceView extends LinearLayout implements CacheConfigListener, SmartCardListener
{
    /**
     * Prefix of each slot's statistics tag; with the default, slot 1 is tagged "-1" followed by
     * parseSlotId(1).
     */
    private String slotId = "-1";
    // 按类型筛选后的条目
    List filteredItems = new ArrayList();
    /**
     * 子视图的父容器
     */
    protected List itemLayouts = new ArrayList();
    /**
     * 子视图
     */
    protected List itemViews = new ArrayList();
    /**
     * 子视图
     */
    protected List itemNameViews = new ArrayList();

    private Handler handler = new CardHandler(this);

    /**
     * Unlike the Context-only constructor, this one inflates nothing; the slots are built by the
     * first setItemsByType call that finds no children.
     */
    public CompetitiveQuickEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompetitiveQuickEntranceView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Clearing the lists first keeps them matched to the freshly inflated children, so index i in
     * each list names the same slot after a re-inflation.
     */
    private void initViews() {
        inflate(getContext(),R.layout.quick_entrance_layout2, this);
        itemLayouts.clear();
        itemViews.clear();
        itemNameViews.clear();
        
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.item_layout_first);
        itemLayouts.add(layout);
        
        layout = (RelativeLayout) findViewById(R.id.item_layout_second);
        itemLayouts.add(layout);
        
        layout = (RelativeLayout) findViewById(R.id.item_layout_third);
        itemLayouts.add(layout);
        
        layout = (RelativeLayout) findViewById(R.id.item_layout_fourth);
        itemLayouts.add(layout);
        
        TextView item = (TextView) findViewById(R.id.item_first);
        itemViews.add(item);
        TextView itemName = (TextView) findViewById(R.id.item_name_first);
        itemNameViews.add(itemName);

        item = (TextView) findViewById(R.id.item_second);
        itemViews.add(item);
        itemName = (TextView) findViewById(R.id.item_name_second);
        itemNameViews.add(itemName);

        item = (TextView) findViewById(R.id.item_third);
        itemViews.add(item);
        itemName = (TextView) findViewById(R.id.item_name_third);
        itemNameViews.add(itemName);

        item = (TextView) findViewById(R.id.item_fourth);
        itemViews.add(item);
        itemName = (TextView) findViewById(R.id.item_name_fourth);
        itemNameViews.add(itemName);
    }

    @Override
    public void bindItem(int index, SmartCardModel model) {
        // Models of any other type are ignored, and the current slots stay as they were.
        if (model instanceof CardListModel) {
            CardListModel tmpModel =  (CardListModel) model;
            setItems(tmpModel.getItems());
        }
    }

    public void setItems(List items) {
        // Type 1 is also the value that any non-positive type is turned into.
        setItemsByType(items, 1);
    }

    public void setItemsByType(List items, int type) {
        // A null or empty list collapses the card in the same way as a list with no matching
        // items.
        if (items == null || items.size() <= 0) {
            removeAllViews();
            setPadding(0, 0, 0, 0);
            return;
        }

        filteredItems.clear();
        // Type 0 or below falls back to 1, so setItemsByType(items, 0) filters exactly like
        // setItems(items).
        if (type <= 0) {
            type = 1;
        }
        for (int i = 0; i < items.size(); i++) {
            ColorCardItem item = (ColorCardItem) items.get(i);
            // Every element must be a ColorCardItem, because the cast fails for anything else.
            if (item.getShowType() == type) {
                filteredItems.add(item);
            }
        }
        if (filteredItems.size() <= 0) {
            removeAllViews();
            setPadding(0, 0, 0, 0);
            return;
        }

        // There are no children only on first use through the attribute constructor, or after an
        // empty call removed them.
        if (getChildCount() == 0) {
            initViews();
        }

        updateItemViews();
    }

    private void updateItemViews() {
        // At most four items are shown, one per slot, and extra items are dropped. Slots past the
        // filtered count are hidden and lose their click listener.
        int size = filteredItems.size() > itemViews.size() ? itemViews.size() : filteredItems.size();
        for (int i = 0; i < size; i++) {
            ColorCardItem item = (ColorCardItem) filteredItems.get(i);

            TextView itemView = (TextView) itemViews.get(i);
            TextView itemNameView = (TextView) itemNameViews.get(i);
            RelativeLayout iLayout = (RelativeLayout) itemLayouts.get(i);

            itemNameView.setText(item.getTitle());
            loadIcon(itemView, item.getImageUrl());

            ActionUrl actionUrl = item.getActionUrl();
            String url = actionUrl.url;
            // The tag goes on the name view, not on the clickable layout; for the second slot it
            // is slotId followed by parseSlotId(2).
            itemNameView.setTag(R.id.tma_st_slot_tag, slotId + TextUtil.parseSlotId(i + 1));
            // Each bind creates a new listener holding this item's action URL, which replaces
            // whatever the slot held before.
            ItemClickListener clickListener = new ItemClickListener(this, actionUrl, url);
            iLayout.setOnClickListener(clickListener);
            iLayout.setVisibility(VISIBLE);
        }
        for (int i = size; i < itemLayouts.size(); i++) {
            RelativeLayout iLayout = (RelativeLayout) itemLayouts.get(i);
            iLayout.setOnClickListener(null);
            iLayout.setVisibility(INVISIBLE);
        }
    }

    private void loadIcon(TextView view, String url) {
        new ItemImageLoadTask(this, url, view).execute();
    }

    @Override
    public void onThumbnailLoaded(ThumbnailRequest request) {
        // Message 1 carries the finished request to the handler, so the work for a loaded
        // thumbnail runs through the handler instead of inside this callback.
        handler.obtainMessage(1, request).sendToTarget();
    }

    @Override
    public void onThumbnailUpdated(ThumbnailRequest request) {
       
    }
}

/*
 * Shows colour cards as a banner of large images. setItemsByType keeps only cards whose show type
 * matches, then pages are built from a BannerViewAdapter. Each image gets a click listener with
 * the action URL bundle, card id, position and image URL. When more than one card remains, auto
 * scroll runs every 10 seconds with circular paging, and touch scrolling is always turned off.
 * When updateIndicator selects a page, scrollToItem reports an exposure statistic with the card
 * details, but only while the banner counts as visible in its hosting activity.
 */
package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.CompetitiveTabActivity;
import com.tencent.assistant.activity.SoftwareTabActivity;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.stat.StatReporter2;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageBannerItem extends Banner {

    private BannerViewAdapter adapter;
    List items = new ArrayList();
    /**
     * Joined with the one-based slot number in buildSlotId.
     */
    private String slotPrefix = "-1";
    /**
     * Read by initScrollLayout. It is still false during the first call from the Banner
     * constructor, so setFixedHeight has to re-inflate to apply it.
     */
    private boolean fixedHeight = false;
    /**
     * Position of this banner in the host list; it is compared with the visible range in
     * isVisibleInTab and also sent as extra statistic data.
     */
    int pageIndex = 0;
    
    public HomePageBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    public HomePageBannerItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAdapter();
    }

    public void initAdapter() {
        adapter = new BannerViewAdapter(context, R.layout.banner_big_image, null);
        // Replaces the 5000 ms default from Banner.
        setAutoScrollInterval(10000);
    }

    public void setItems(List items) {
        // Show type 2 is the default filter.
        setItemsByType(items, 2);
    }
    
    public void setItemsByType(List items, int type) {
        stopAutoScroll();
        if (items == null || items.size() <= 0) {
            this.items.clear();
            setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            // Clears the pages before removing the inflated layout; the scrollLayout field keeps
            // pointing at the detached layout until initViews runs again.
            getScrollLayout().removeAllViews();
            removeAllViews();
        } else {
            this.items.clear();
            // Zero or negative types fall back to 2.
            if (type <= 0) {
                type = 2;
            }
            for (int i = 0; i < items.size(); i++) {
                ColorCardItem item = (ColorCardItem) items.get(i);
                if (item.getShowType() == type) {
                    this.items.add(item);
                }
            }

            if (this.items.size() > 0) {
                if (getChildCount() == 0) {
                    initViews();
                }
                refresh();
            } else {
                setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                getScrollLayout().removeAllViews();
                removeAllViews();
            }
        }
    }

    @Override
    protected void initScrollLayout(HorizonScrollLayout scrollLayout) {
        LayoutParams lp = null;
        if (fixedHeight) {
            int bannerHeight = ViewUtils.getScreenWidth() * 270 / 690;
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, bannerHeight);
            scrollLayout.setLayoutParams(lp);
        }
        scrollLayout.setOverScrollEnabled(false);
        scrollLayout.setTouchScrollEnabled(false);
        scrollLayout.setScrollSpeedFactor(1.75f);
        scrollLayout.setOnPageChangeListener(new BannerPageChangeListener(this));
    }

    @Override
    protected void populateItems(HorizonScrollLayout sl) {
        sl.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            ColorCardItem itemInfo = (ColorCardItem) items.get(i);
            // The adapter supplies each page view by position, and each page must contain a
            // TXImageView with id pic.
            View view = adapter.getItemView(i);
            TXImageView iv = (TXImageView) view.findViewById(R.id.pic);
            iv.updateImageView(itemInfo.imageUrl, -1, TXImageViewType.NETWORK_IMAGE_ICON);
            
            // actionUrl must be non-null, because its url field is read directly.
            String actionUrl = itemInfo.actionUrl.url;
            Bundle b = new Bundle();
            // The whole action URL object goes into the bundle, while its url string is passed
            // separately.
            b.putSerializable("com.tencent.assistant.ACTION_URL", itemInfo.actionUrl);
            String imageUrl = itemInfo.imageUrl;
            String cardId = String.valueOf(itemInfo.cardId);
            iv.setOnClickListener(new BannerClickListener(this,b, cardId,actionUrl,i,imageUrl));
            sl.addView(view);
        }
        if (items.size() > 1) {
            sl.setCircleEnabled(true);
            startAutoScroll();
        } else {
            sl.setCircleEnabled(false);
            stopAutoScroll();
        }
    }
    
    @Override
    protected int getItemCount() {
        return items.size();
    }

    @Override
    protected void scrollToItem(HorizonScrollLayout scrollLayout, int index) {
        // Nothing is reported when there is no layout or the banner is not in view.
        if (scrollLayout == null || !isVisibleInTab()) {
            return;
        }
        // Both ids stay 2000 when the context is not a BaseActivity.
        int sceneId = 2000;
        int pageId = 2000;
        
        if (context instanceof BaseActivity) {
            BaseActivity base = (BaseActivity) context;
            pageId = base.getPageId();
            sceneId = base.getScene();
        }
        Map map = new HashMap();
        // An index past the end or a null card still reports, with an empty map.
        if (items.size() > index) {
            ColorCardItem item = (ColorCardItem) items.get(index);
            if (item != null) {
                // The image URL and page index are added together, and only when the image URL is
                // not empty.
                if (!TextUtils.isEmpty(item.imageUrl)) {
                    map.put("tma_st_other_extradata", item.imageUrl);
                    map.put("tma_st_extradata", String.valueOf(pageIndex));
                }
                map.put("tma_adv_id", "" + item.cardId);
                map.put("tma_adv_type", "2");
            }

        }
        // The slot id uses the one-based position, so index 0 gives the prefix followed by
        // parseSlotId(1).
        StatReporter2.getInstance().report(pageId, sceneId, buildSlotId(index), 100, (byte) 1, map);
    }

    private boolean isVisibleInTab() {
        // Any other context type counts as not visible.
        boolean isVisible = false;
        if (context instanceof CompetitiveTabActivity) {
            CompetitiveTabActivity activity = (CompetitiveTabActivity) context;
            int firstPos = activity.getFirstVisiblePosition();
            int lastPos = activity.getLastVisiblePosition();
            // Example: visible positions 0 to 3 with pageIndex 2 count as visible, and pageIndex 5
            // does not.
            isVisible = firstPos <= pageIndex && pageIndex <= lastPos;
        }  else if (context instanceof SoftwareTabActivity) {
            SoftwareTabActivity activity = (SoftwareTabActivity) context;
            int index = activity.getCurrentTabIndex();
            // Only the first tab counts as visible.
            isVisible = index == 0;
        } 
        return isVisible;
    }

    public void setSlotPrefix(String prefix) {
        slotPrefix = prefix;
    }

    private String buildSlotId(int index) {
        return slotPrefix + TextUtil.parseSlotId(index + 1);
    }
    
    public void setFixedHeight(boolean fixed) {
        // Re-inflates immediately so initScrollLayout applies the new height; the new scroll
        // layout gets no pages until refresh runs again, for example through setItems.
        fixedHeight = fixed;
        initViews();
    }
}

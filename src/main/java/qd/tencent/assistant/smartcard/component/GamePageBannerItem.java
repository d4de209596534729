/*
 * Shows game ads as a banner without a border. setItems keeps only entries whose status is 1,
 * re-inflates the banner layout if it had been emptied, and refresh builds one full-size image
 * page per kept ad. Each page gets a click listener with its one-based sequence, type id, URL and
 * type name. Circular paging and auto scroll are used only when more than one ad remains, and
 * pauseScroll and resumeScroll let the owner stop and restart the timer.
 */
package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.item.GameImageView;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAdInfo;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

public class GamePageBannerItem extends Banner {

    /**
     * Holds the filtered GameAdInfo entries read by populateItems and getItemCount.
     */
    List items = new ArrayList();
    BaseActivity activity;

    public GamePageBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBanner();
    }

    public GamePageBannerItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupBanner();
    }

    private void setupBanner() {
        // In a layout editor preview the border setting is left at its default.
        if (isInEditMode()) {
            return;
        }
        setBorderEnabled(false);
    }
    
    public void setItems(List items) {
        // The timer is stopped first; populateItems starts it again only if more than one ad
        // passes the filter.
        stopAutoScroll();
        if (items == null || items.size() <= 0) {
            this.items.clear();
            setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            // Removing every child leaves getChildCount at zero, which the next non-empty call
            // takes as the signal to inflate again.
            removeAllViews();
        } else {
            this.items.clear();
            for (int i = 0; i < items.size(); i++) {
                GameAdInfo item = (GameAdInfo) items.get(i);
                // Other statuses are dropped, so a list with no status-1 ad ends in the same empty
                // state as a null list.
                if (item.getStatus() == 1) {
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
                removeAllViews();
            }
        }
    }
    
    @Override
    protected void initScrollLayout(HorizonScrollLayout scrollLayout) {
        LayoutParams lp = null;

        // Height keeps a 270:690 ratio to the screen width; a 1080-pixel-wide screen gives 1080 *
        // 270 / 690 = 422 after integer division.
        int bannerHeight = ViewUtils.getScreenWidth() * 270 / 690;
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, bannerHeight);

        // Looks up the images view again instead of using the parameter. This runs from the Banner
        // constructor, before this class's fields are initialized.
        HorizonScrollLayout sl = (HorizonScrollLayout) this.findViewById(R.id.images);

        sl.setLayoutParams(lp);
        sl.setOverScrollEnabled(false);
        sl.setRecycleEnabled(true);
        sl.setScrollSpeedFactor(1.75f);
        sl.setOnPageChangeListener(new GamePageChangeListener(this));
    }

    @Override
    protected void populateItems(HorizonScrollLayout scrollLayout) {
        // Pages are rebuilt from scratch on each refresh so they match the current order of items.
        scrollLayout.removeAllViews();

        for (int i = 0; i < items.size(); i++) {
            GameAdInfo itemInfo = (GameAdInfo) items.get(i);
            // set banner image
            GameImageView imageView = new GameImageView(this.getContext());
            imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.updateImageView(itemInfo.getImageUrl(), -1, TXImageViewType.NETWORK_IMAGE_ICON);

            imageView.setStatParams(10001, i, 1);
            String url = itemInfo.getUrl();
            String typeName = itemInfo.getTypeName();
            int typeId = itemInfo.getTypeId();
            // The click listener gets a one-based sequence, while setStatParams above receives the
            // zero-based index.
            int seq = i+1;
            imageView.setOnClickListener(new GameAdClickListener(this,seq,typeId,url,typeName));

            scrollLayout.addView(imageView);
        }
        // scrollToItem is empty in this class, so this only redraws the dots with the first one
        // highlighted.
        updateIndicator(0);
        if (items.size() > 1) {
            scrollLayout.setCircleEnabled(true);
            startAutoScroll();
        } else {
            scrollLayout.setCircleEnabled(false);
            stopAutoScroll();
        }
    }
    
    @Override
    protected int getItemCount() {
        return items.size();
    }

    @Override
    protected void scrollToItem(HorizonScrollLayout scrollLayout, int index) {
    }
    
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
    
    public void pauseScroll() {
        stopAutoScroll();
    }
    
    public void resumeScroll() {
        // Uses the same condition as startAutoScroll, so a single ad never resumes scrolling.
        if(items.size() > 1) {
            startAutoScroll();
        }
    }
}

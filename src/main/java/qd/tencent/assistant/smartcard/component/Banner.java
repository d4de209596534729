/*
 * Provides the shared base for horizontally paged image banners. It inflates a layout that holds a
 * HorizonScrollLayout of pages and a row of position dots, and subclasses supply the pages, the
 * item count and the reaction to a selected page through abstract hooks. refresh fills the pages
 * through populateItems, and updateIndicator redraws the dots and calls scrollToItem. Auto scroll
 * posts message 888 to a handler after a delay, and release drops that handler. While the border
 * is enabled, each layout pass prepares a corner mask, and dispatchDraw paints it and a rounded
 * stroke over the children.
 */
package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

public abstract class Banner extends RelativeLayout {

    protected Context context = null;
    protected LayoutInflater inflater = null;
    HorizonScrollLayout scrollLayout = null;
    private LinearLayout pointsLayout = null;

    // - border drawing
    private int borderColor = 0xffeaeaea;
    private int fillColor = 0xffffffff;
    private float borderWidth = 1.0f;
    private float cornerRadius = 5.0f;
    private boolean borderEnabled = true;
    /**
     * Bitmap the size of the view, filled with fillColor except inside the rounded rectangle; it
     * stays null until a layout with non-zero width and height.
     */
    private Bitmap maskBitmap;
    private RectF bounds;
    private Paint borderPaint;
    private Paint fillPaint;
    private Paint clearPaint;
    private Paint bgPaint;

    // - auto scroll
    protected int autoScrollInterval = 5000 /* ms */;
    boolean autoScrolling = false;
    /**
     * Each instance gets its own handler; once release sets it to null, start and stop no longer
     * post or remove messages.
     */
    Handler autoScrollHandler = new AutoScrollHandler(this);

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The inflater must be set before initViews, which uses it. This runs inside the Banner
     * constructor, so subclass field initializers have not run yet when initScrollLayout is first
     * called, and subclass fields still hold default values there.
     */
    private void init(Context context) {
        this.borderWidth = getContext().getResources()
                .getDimension(R.dimen.common_border_stroke_width);
        this.cornerRadius = getContext().getResources()
                .getDimension(R.dimen.common_border_round_rect_radius);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initViews();
    }

    protected void initViews() {
        // Clearing first lets initViews run again, to re-inflate after every child was removed or
        // to reapply layout options; each call replaces scrollLayout and pointsLayout with new
        // views and does not call populateItems.
        removeAllViews();
        inflater.inflate(R.layout.home_page_list_header, this);
        pointsLayout = (LinearLayout) this.findViewById(R.id.points);
        scrollLayout = (HorizonScrollLayout) this.findViewById(R.id.images);
        initScrollLayout(scrollLayout);
    }

    protected abstract void initScrollLayout(HorizonScrollLayout scrollLayout);

    protected void refresh() {
        populateItems(scrollLayout);
    }

    protected abstract void populateItems(HorizonScrollLayout scrollLayout);

    /**
     * Example: with 3 items and selected 1 the row becomes dot, highlighted dot, dot.
     */
    protected void updateIndicator(int selected) {
        pointsLayout.setVisibility(View.VISIBLE);
        scrollToItem(scrollLayout, selected);
        pointsLayout.removeAllViews();
        // With zero or one item the dot row is left visible but empty.
        if (getItemCount() < 2)
            return;
        // One LayoutParams instance is shared by every dot: an 8sp square with 2sp on each side.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = ViewUtils.getSpValueInt(2.0f);
        lp.rightMargin = ViewUtils.getSpValueInt(2.0f);
        lp.height = ViewUtils.getSpValueInt(8.0f);
        lp.width = ViewUtils.getSpValueInt(8.0f);
        // 添加位置点
        for (int i = 0; i < getItemCount(); i++) {
            ImageView point = new ImageView(context);
            point.setLayoutParams(lp);
            if (selected == i) {
                point.setImageResource(R.drawable.dot_highlight);
            } else {
                point.setImageResource(R.drawable.dot);
            }
            pointsLayout.addView(point);
        }
    }

    protected abstract int getItemCount();

    protected abstract void scrollToItem(HorizonScrollLayout scrollLayout,
            int index);

    public void startAutoScroll() {
        // Only banners with more than one item scroll; removing any pending tick before posting
        // keeps repeated calls from queueing several ticks.
        if (getItemCount() > 1) {
            autoScrolling = true;
            if (autoScrollHandler != null) {
                // 888 is the message id of the auto-scroll tick
                autoScrollHandler.removeMessages(888);
                autoScrollHandler.sendEmptyMessageDelayed(
                        888, autoScrollInterval);
            }
        }
    }

    public void stopAutoScroll() {
        // The flag is cleared even after release, when no handler is left.
        autoScrolling = false;
        if (autoScrollHandler != null) {
            autoScrollHandler.removeMessages(888);
        }
    }

    /**
     * After this, startAutoScroll and stopAutoScroll skip the handler, so no further ticks are
     * posted.
     */
    public void release() {
        if (autoScrollHandler != null) {
            autoScrollHandler.removeMessages(888);
            autoScrollHandler = null;
        }
    }

    protected HorizonScrollLayout getScrollLayout() {
        return scrollLayout;
    }

    public void setRecycleEnabled(boolean recycle) {
        // Acts on the current scroll layout only; a layout created by a later initViews does not
        // get this value from this call.
        scrollLayout.setRecycleEnabled(recycle);
    }

    public void setBorderEnabled(boolean borderEnabled) {
        this.borderEnabled = borderEnabled;
    }

    public void setAutoScrollInterval(int autoScrollInterval) {
        this.autoScrollInterval = autoScrollInterval;
    }

    /**
     * Stores the color for the border paints and does not call super, so the view's own background
     * is not changed here.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.fillColor = color;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (borderEnabled) {
            buildBorder();
        }
    }

    /**
     * The paints are created once. The bounds follow the size of each layout, and the mask is
     * rebuilt whenever the size changes and is non-zero.
     */
    private void buildBorder() {
        if (bounds == null) {
            bounds = new RectF();
        }
        bounds.set(0, 0, getWidth(), getHeight());
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
        }
        if (fillPaint == null) {
            fillPaint = new Paint();
            fillPaint.setColor(fillColor);
        }
        if (bgPaint == null) {
            bgPaint = new Paint();
            bgPaint.setColor(fillColor);
        }
        if (clearPaint == null) {
            clearPaint = new Paint();
            clearPaint.setColor(fillColor);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        // Example: a mask made at 720x300 is dropped after a layout at 720x320 and a new one is
        // made at the new size.
        if (maskBitmap != null && (maskBitmap.getWidth() != getWidth()
                || maskBitmap.getHeight() != getHeight())) {
            maskBitmap = null;
        }
        if (maskBitmap == null && getWidth() != 0 && getHeight() != 0) {
            maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(maskBitmap);
            // The whole mask is painted with fillColor, then DST_OUT with the same rounded
            // rectangle erases its inside, leaving only the four corners opaque.
            canvas.drawRect(bounds, this.bgPaint);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius,
                    this.clearPaint);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (borderEnabled && getWidth() != 0 && getHeight() != 0) {
            canvas.drawBitmap(maskBitmap, 0, 0, null);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius,
                    borderPaint);
        }
    }

}

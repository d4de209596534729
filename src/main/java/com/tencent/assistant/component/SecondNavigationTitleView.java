/*
 * Builds a secondary title bar with back, title, count, download, home, feedback and show-more
 * controls, and lays out a floating app-detail dialog on demand. initViews inflates the layout
 * once and wires the default click listeners. Screens then pick which parts show through methods
 * such as showHome, showShowMore, showDownButton, setMainIconMode and applyDefaultStyle. bindApp
 * keeps the app model, stat info and holder only for a valid app, and pushes fresh ids into the
 * floating dialog while it is up. The floating dialog is built once and reused; pause dismisses it
 * without dropping it.
 */
package com.tencent.assistant.component;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.Global;
import com.tencent.assistant.component.appdetail.AppdetailFloatingDialog;
import com.tencent.assistant.model.AppInfoHolder;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.utils.SettingUtils;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;

public class SecondNavigationTitleView extends LinearLayout implements ITitleView {
    /**
     * Device models, matched against Build.MODEL in initViews, whose bar gets the normal_color_bar
     * background. The list is static and shared by all instances, so an entry added later affects
     * only bars built after that.
     */
    public static final ArrayList modelWhitelist = new ArrayList();
    private RelativeLayout titleContainer;
    private RelativeLayout backLayout;
    private ImageView backImg;
    private TextView titleText;
    private TextView titleNumText;
    private ImageView rightImg;
    private DownloadProgressButton downButton;
    private ImageView mainIcon;

    private Activity activity = null;

    boolean enabled = true;
    private LinearLayout titleLayout;
    private ImageView barSplit;
    private ImageView barSplit2;
    Context context;
    private LinearLayout rightLayout;
    private LinearLayout homeLayout;
    private LinearLayout feedbackLayout;
    ImageView redDot;
    AppdetailFloatingDialog floatingDialog;
    private boolean userCare;
    private AppdetailFloatingDialog.IOnFloatViewListener floatListener;
    private StatInfo statInfo;
    AppInfoHolder appInfo;
    SimpleAppModel appModel;
    private View feedbackIcon;
    LinearLayout showMore;
    /**
     * Default listeners, each given this view. setBackListener and setMainIconMode swap the back
     * one.
     */
    private View.OnClickListener backClickListener = new NavBackClickListener(this);
    private View.OnClickListener rightClickListener = new NavRightClickListener(this);
    private View.OnClickListener homeClickListener = new NavHomeClickListener(this);
    private View.OnClickListener feedbackClickListener = new NavFeedbackClickListener(this);

    static {
        modelWhitelist.add("MI-ONE Plus");
    }

    public SecondNavigationTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    public SecondNavigationTitleView(Context context) {
        super(context);
        this.context = context;
        this.initViews();
    }

    private void initViews() {
        View v = LayoutInflater.from(this.context).inflate(R.layout.second_navigation_layout, this);
        this.titleContainer =  v.findViewById(R.id.title_container_layout);
        // When Build.MODEL equals a listed entry, the container gets its own background; on other
        // models the layout's default stays.
        if(modelWhitelist.contains(Build.MODEL) && this.titleContainer != null) {
            this.titleContainer.setBackgroundResource(R.color.normal_color_bar);
        }

        this.backLayout =  v.findViewById(R.id.back_layout);
        this.backLayout.setOnClickListener(this.backClickListener);
        this.backImg =  v.findViewById(R.id.backImg);
        this.rightImg =  v.findViewById(R.id.right_img);
        this.titleText =  v.findViewById(R.id.title_txt);
        this.titleNumText =  v.findViewById(R.id.title_num_txt);
        this.titleLayout =  v.findViewById(R.id.title_layout);
        // findViewById on this bar and on v search the same tree, since the inflate call returned
        // this bar as v.
        this.rightLayout =  this.findViewById(R.id.right_layout);
        // Fixed slot tags mark the right button as 01_001 and the home button as 10_001.
        this.rightLayout.setTag(R.id.tma_st_slot_tag, "01_001");
        this.rightLayout.setOnClickListener(this.rightClickListener);
        this.mainIcon =  this.findViewById(R.id.main_icon);
        this.feedbackLayout =  this.findViewById(R.id.feedback_layout);
        this.feedbackLayout.setOnClickListener(this.feedbackClickListener);
        this.feedbackIcon =  this.findViewById(R.id.feedback_icon);
        this.homeLayout =  this.findViewById(R.id.home_layout);
        this.homeLayout.setTag(R.id.tma_st_slot_tag, "10_001");
        this.homeLayout.setOnClickListener(this.homeClickListener);
        this.downButton =  this.findViewById(R.id.down_layout);
        this.barSplit =  this.findViewById(R.id.bar_split);
        this.barSplit2 =  this.findViewById(R.id.bar_split2);
        this.redDot =  this.findViewById(R.id.iv_red_dot);
        this.showMore =  this.findViewById(R.id.show_more);
        this.showMore.setOnClickListener(new NavShowMoreClickListener(this));
        // Test builds show a tag that reads (beta) for inner tests and (Beta) otherwise.
        if(Global.isTestVersion) {
            TextView testTag =  this.findViewById(R.id.test_tag);
            testTag.setVisibility(View.VISIBLE);
            testTag.setText("(" + (Global.isInnerTest() ? "beta" : "Beta") + ")");
        }

    }

    /**
     * Only ever turns the dot on, and only while SettingUtils.hasFloatingShow() is false; it never
     * hides the dot.
     */
    public void showRedDotIfNeeded() {
        if(!SettingUtils.hasFloatingShow() && this.redDot != null) {
            this.redDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the dialog only on the first call and reuses it afterwards. It is placed top-centre,
     * 250 down, at half the display height and 95 percent of its width, so a 1080 by 1920 display
     * gives 1026 by 960. The listener and the user-care flag reach the dialog only at creation, so
     * values set later do not change an existing dialog.
     */
    final void showFloatingDialog() {
        if(this.floatingDialog == null) {
            this.floatingDialog = new AppdetailFloatingDialog(this.context, R.style.notDimdialog);
            Window window = this.floatingDialog.getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // y is a 250 px drop from the top.
            windowParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            windowParams.y = 250;
            Display display = this.floatingDialog.getWindow().getWindowManager().getDefaultDisplay();
            windowParams.height = (int)(display.getHeight() * 0.5D);
            windowParams.width = (int)(display.getWidth() * 0.95D);
            window.setAttributes(windowParams);
            this.floatingDialog.setCanceledOnTouchOutside(true);
            this.floatingDialog.setFloatViewListener(this.floatListener);
            this.floatingDialog.setUserCare(this.userCare);
        }
    }

    @Override
    public void hideRightLayout() {
        if(this.rightLayout != null) {
            this.rightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the menu and its split bar without checking shareHidden; initActionButtons is the path
     * that respects it.
     */
    public void showShowMore() {
        if(this.showMore != null) {
            this.showMore.setVisibility(View.VISIBLE);
        }

        if(this.barSplit2 != null) {
            this.barSplit2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag is stored for the floating dialog. When it is true and
     * SettingUtils.hasFloatingForUserCareShow() is false, the red dot turns on; false never hides
     * the dot.
     */
    public void setUserCare(boolean userCare) {
        this.userCare = userCare;
        if(userCare && !SettingUtils.hasFloatingForUserCareShow()) {
            if(this.redDot != null) {
                this.redDot.setVisibility(View.VISIBLE);
            }
        }

    }

    public void showHome() {
        if(this.homeLayout != null) {
            this.homeLayout.setVisibility(View.VISIBLE);
        }

        if(this.barSplit2 != null) {
            this.barSplit2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDownButton() {
        // The split bar is shown only when the right layout is visible.
        if(this.rightLayout.getVisibility() == View.VISIBLE) {
            this.barSplit.setVisibility(View.VISIBLE);
        }

        this.downButton.setVisibility(View.VISIBLE);
        this.downButton.refresh();
    }

    @Override
    public void refreshDownButton() {
        // 0 equals View.VISIBLE, so a hidden button is not refreshed. updateDownButton below
        // updates the button whatever its visibility.
        if(this.downButton.getVisibility() == 0) {
            this.downButton.refresh();
        }
    }

    @Override
    public void updateDownButton() {
        this.downButton.update();
    }

    @Override
    public void setTitle(String title) {
        // A null or empty title is ignored and the previous text stays.
        if(this.titleText != null) {
            if(!TextUtils.isEmpty(((CharSequence)title))) {
                this.titleText.setText(title);
            }
        }
    }

    public void setTitleWithEllipsize(String text, TextUtils.TruncateAt truncateAt) {
        if(this.titleText != null) {
            if(!TextUtils.isEmpty(((CharSequence)text))) {
                this.titleText.setEllipsize(truncateAt);
                this.titleText.setText(text);
            }
        }
    }

    @Override
    public void setTitleNum(String num) {
        // A non-empty count is shown, and a null or empty one hides the count view.
        if(this.titleNumText != null && !TextUtils.isEmpty(((CharSequence)num))) {
            this.titleNumText.setText(num);
            this.titleNumText.setVisibility(View.VISIBLE);
        }
        else if(this.titleNumText != null) {
            this.titleNumText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitleTextSize(int tag) {
        // In pixels, since the dimension is already converted to pixels.
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)this.getResources().getDimensionPixelSize(tag));
    }

    public void setBackListener(OnClickListener listener) {
        if(this.backLayout != null) {
            this.backLayout.setOnClickListener(listener);
        }
    }

    @Override
    public void setActivity(Activity acty) {
        this.activity = acty;
    }

    @Override
    public void setMainIconMode(boolean flag) {
        // Main-icon mode swaps the back arrow for the main icon, makes the back area unclickable
        // and shows the download button. Turning it off restores the arrow, the back area's
        // visibility and the default back listener. That also replaces any listener set through
        // setBackListener.
        if(flag) {
            this.mainIcon.setVisibility(View.VISIBLE);
            this.backImg.setVisibility(View.GONE);
            this.backLayout.setOnClickListener(null);
            this.backLayout.setClickable(false);
            this.showDownButton();
        }
        else {
            this.mainIcon.setVisibility(View.GONE);
            this.backLayout.setVisibility(View.VISIBLE);
            this.backImg.setVisibility(View.VISIBLE);
            this.backLayout.setOnClickListener(this.backClickListener);
            this.backLayout.setClickable(true);
        }
    }

    @Override
    public void setStyle(int type) {
    }

    public void setFloatViewListener(AppdetailFloatingDialog.IOnFloatViewListener listener) {
        this.floatListener = listener;
    }

    /**
     * An invalid model leaves the earlier binding in place. While the floating dialog is showing,
     * its info is updated from info.detail.appDetail.apkId, so info and that chain must then be
     * non-null.
     */
    public void bindApp(SimpleAppModel model, StatInfo stat, AppInfoHolder info) {
        if(this.isValidApp(model)) {
            this.appModel = model;
            this.statInfo = stat;
            this.appInfo = info;
            if(this.floatingDialog != null && this.floatingDialog.isShowing()) {
                this.floatingDialog.updateAppInfo(info.detail.appDetail.apkId, this.appModel.appId, this.appModel.packageName);
            }
        }
    }

    /**
     * Rejects a null app, an empty name, an empty download URL or a negative size; a size of 0
     * passes.
     */
    private boolean isValidApp(SimpleAppModel app) {
        boolean isValid = true;
        if(app == null) {
            isValid = false;
        }
        else if(TextUtils.isEmpty(((CharSequence)app.appName))) {
            isValid = false;
        }
        else if(TextUtils.isEmpty(((CharSequence)app.downloadUrl))) {
            isValid = false;
        }
        else if(app.fileSize < 0) {
            isValid = false;
        }

        return isValid;
    }

    /**
     * Set by hideShareButton and read by initActionButtons; nothing here clears it.
     */
    private boolean shareHidden = false;

    /** Back shows and closes the screen. */
    public void initBackButton() {
        this.backLayout.setVisibility(View.VISIBLE);
        this.backImg.setVisibility(View.VISIBLE);
        this.backLayout.setOnClickListener(this.backClickListener);
    }

    /** The menu button (share, collect, report) shows unless the share was hidden. */
    public void initActionButtons() {
        if (!this.shareHidden) {
            showShowMore();
        }
    }

    public void hideShareButton() {
        this.shareHidden = true;
        this.showMore.setVisibility(View.GONE);
    }

    /** The menu button works only for an app that can be shared. */
    public void setShareState(boolean canShare) {
        // Enables or disables the menu without changing its visibility.
        this.showMore.setEnabled(canShare);
    }

    /**
     * Closes a showing floating dialog but keeps the instance, so showFloatingDialog can reuse it.
     */
    public void pause() {
        if (this.floatingDialog != null && this.floatingDialog.isShowing()) {
            this.floatingDialog.dismiss();
        }
    }

    public void resume() {
        refreshDownButton();
    }

    /** The plain bar of a secondary list: back and the title, no search button. */
    public void applyDefaultStyle() {
        initBackButton();
        hideRightLayout();
    }
}

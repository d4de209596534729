/*
 * Shows a bottom pop-up offering up to three recommended apps for batch install, built from a
 * RecommendResponseInfo and an optional app list passed in the intent. onCreate reads the extras
 * and finishes at once if either ends up null. Otherwise it builds the views and then reports an
 * exposure event; that order matters because reportExposure reads check states from the adapter
 * that initViews creates. The grid adapter talks back through PopWindowCallback: onDetailSelected
 * opens the detail panel and updateDownloadState toggles the download button. Download and Back
 * both go through dismissPopWindow, whose dismissTime stamp makes Back ignore presses during the
 * 800 ms exit.
 */
package qd.tencent.assistant.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.download.DownloadActionHelper;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.protocol.jce.RecommendResponseInfo;
import com.tencent.assistant.stat.StatReporter2;
import com.tencent.assistant.utils.AniUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ViewUtils;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import qd.tencent.assistant.adapter.PopWindowCallback;
import qd.tencent.assistant.adapter.RecommendPopWindowGridViewAdapter;
import qd.tencent.assistant.manager.DownloadRecordManager;
import qd.tencent.assistant.manager.NetworkManager;

public class RecommendPopWindowActivity extends BaseActivity implements PopWindowCallback {
    private View pageView = null;
    View dialogLayout = null;
    private View contentRoot = null;
    private TextView contentText = null;
    private TextView recommendText = null;
    private ImageView sharpImage = null;
    SecondNavigationTitleView headerView = null;
    private TextView titleText = null;
    private GridView gridView = null;
    private TextView downloadButton = null;
    private RecommendPopWindowGridViewAdapter adapter = null;
    private RecommendResponseInfo recommendInfo = null;
    /**
     * Raw list of SimpleAppModel. initViews trims it to its first three entries, and every index
     * loop after that expects the adapter's check states to line up with it position by position.
     */
    private List appList = null;
    /**
     * Label for the download button, chosen in initData only when the list is built from
     * recommendInfo.
     */
    private String downloadButtonText = "";
    /**
     * Time of the last dismissPopWindow call in milliseconds. It stays -1 until then, which
     * onKeyDown treats as never dismissed.
     */
    private long dismissTime = -1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.recommend_pop_window_layout);
        initData();
        // Both values come from initData; without them there is nothing to show, so the activity
        // closes before any view is looked up.
        if (this.recommendInfo == null || this.appList == null) {
            finish();
        } else {
            initViews();
            reportExposure();
        }
    }

    private void reportExposure() {
        // Payload is the first app's recommendId, or an empty array when the list is empty.
        byte[] appDataBytes = getAppDataBytes(0);
        HashMap hashMap = new HashMap();
        String checkedPackages = "";
        ArrayList checkStates = this.adapter.getCheckStates();
        // Joins the package names of checked apps with "|"; for example, a and c checked out of a,
        // b, c gives "a|c". The separator is added only once something precedes it.
        for (int i = 0; i < this.appList.size(); i++) {
            if (((Boolean) checkStates.get(i)).booleanValue()) {
                if (checkedPackages.length() > 0) {
                    checkedPackages = checkedPackages + "|";
                }
                checkedPackages = checkedPackages + ((SimpleAppModel) this.appList.get(i)).packageName;
            }
        }
        hashMap.put("tma_st_extradata", checkedPackages);
        hashMap.put("tma_adv_type", "12");
        // Sent with ad type 12 and the joined packages, the same ad type that buildCloseStatExtra
        // uses for close reports.
        StatReporter2.getInstance().report(getPageId(), getPrePageId(), "-1", 100, (byte) 1, hashMap, appDataBytes);
    }

    @Override
    public boolean isCheckUpdate() {
        return false;
    }

    /**
     * Returns the recommendId of the app at index i, or an empty array when the list is null or
     * shorter than i + 1; for example, an empty list with i = 0 gives the empty array.
     */
    private byte[] getAppDataBytes(int i) {
        byte[] bArr = new byte[0];
        return (this.appList == null || this.appList.size() <= i) ? bArr : ((SimpleAppModel) this.appList.get(i)).recommendId;
    }

    private void initData() {
        this.recommendInfo = (RecommendResponseInfo) getIntent().getSerializableExtra("extra_recommend_info");
        // An explicit list in extra_show_app_list takes precedence; the card list in recommendInfo
        // is converted only when that extra is absent.
        Serializable serializableExtra = getIntent().getSerializableExtra("extra_show_app_list");
        if (serializableExtra != null) {
            this.appList = (List) serializableExtra;
        } else if (this.recommendInfo != null) {
            this.appList = AppStateHelper.toSimpleAppModels(this.recommendInfo.getCardList());
            this.downloadButtonText = getString(R.string.quick_install_selected_app);
            // Any app without a downloaded apk switches the button to the plain install text.
            Iterator it = this.appList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SimpleAppModel simpleAppModel = (SimpleAppModel) it.next();
                if (!DownloadManager2.getInstance().isApkDownloaded(simpleAppModel.packageName)) {
                    this.downloadButtonText = getString(R.string.install_selected_app);
                    break;
                }
            }
        }
    }

    /**
     * For each listed package, deletes every download task DownloadManager2 holds and removes the
     * DownloadRecordManager record with the same ticket. Does nothing when appList is null.
     */
    final void cancelDownloadTasks() {
        if (this.appList != null) {
            for (int i = 0; i < this.appList.size(); i++) {
                List downloadInfos = DownloadManager2.getInstance().getDownloadInfos(((SimpleAppModel) this.appList.get(i)).packageName);
                if (downloadInfos != null) {
                    for (int taskIndex = 0; taskIndex < downloadInfos.size(); taskIndex++) {
                        DownloadManager2.getInstance().deleteDownload(((DownloadTask2) downloadInfos.get(taskIndex)).downloadTicket, true);
                        DownloadRecordManager.getInstance().removeRecord(((DownloadTask2) downloadInfos.get(taskIndex)).downloadTicket);
                    }
                }
            }
        }
    }

    private void initViews() {
        this.sharpImage = (ImageView) findViewById(R.id.sharp_img);
        this.contentRoot = findViewById(R.id.content_root);
        this.contentText = (TextView) findViewById(R.id.content);
        this.pageView = findViewById(R.id.page);
        this.pageView.setBackgroundColor(getResources().getColor(R.color.start_pop_window_bg_color));
        this.dialogLayout = findViewById(R.id.dialog_ly);
        this.headerView = (SecondNavigationTitleView) findViewById(R.id.header);
        this.titleText = (TextView) findViewById(R.id.title);
        this.titleText.setText(this.recommendInfo.getTitle());
        this.recommendText = (TextView) findViewById(R.id.recommendTv);
        this.recommendText.setText(this.recommendInfo.getDesc());
        TextView textView = (TextView) findViewById(R.id.cancel_btn);
        textView.setTag(R.id.tma_st_slot_tag, "10_002");
        textView.setOnClickListener(new CancelButtonClickListener(this));
        this.gridView = (GridView) findViewById(R.id.grid_view);
        // With three columns and at most three apps, all choices sit on one row.
        this.gridView.setNumColumns(3);
        int spValueInt = ViewUtils.getSpValueInt(7.0f);
        this.gridView.setPadding(spValueInt, 0, spValueInt, 0);
        this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.adapter = new RecommendPopWindowGridViewAdapter(this);
        // subList is a view over the first three entries, so appList positions 0 to 2 are the
        // positions the adapter is given.
        if (this.appList.size() > 3) {
            this.appList = this.appList.subList(0, 3);
        }
        int size = this.appList.size();
        long totalSize = 0;
        // Sums the shown apps' fileSize values for the adapter; for example, 100, 200 and 50 give
        // 350.
        for (int i = 0; i < size; i++) {
            totalSize += ((SimpleAppModel) this.appList.get(i)).fileSize;
        }
        this.adapter.refresh(this.appList, size, totalSize);
        this.gridView.setAdapter(this.adapter);
        // From here the adapter reports back through this activity's PopWindowCallback methods.
        this.adapter.setListener(this);
        this.downloadButton = (TextView) findViewById(R.id.download_btn);
        this.downloadButton.setText(this.downloadButtonText);
        this.downloadButton.setTag(R.id.tma_st_slot_tag, "10_003");
        this.downloadButton.setOnClickListener(new DownloadButtonClickListener(this));
        // Slides the dialog up, then starts it collapsed with the pointer image and detail panel
        // hidden.
        this.dialogLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_push_up_in));
        resetDialogLayout();
    }

    /**
     * Extra data for close reports: the milliseconds since NetworkManager's start time, or an
     * empty string when that start time is 0. For example, a start of 1000 and a current time of
     * 4500 give "3500".
     */
    final Map buildCloseStatExtra() {
        HashMap hashMap = new HashMap();
        long startTime = NetworkManager.getInstance().getStartTime();
        hashMap.put("tma_st_extradata", 0 != startTime ? String.valueOf(System.currentTimeMillis() - startTime) : "");
        hashMap.put("tma_adv_type", "12");
        return hashMap;
    }

    /**
     * Undoes showDetailContent: sets the height back to wrap content and hides the pointer and the
     * detail panel.
     */
    private void resetDialogLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.dialogLayout.getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        this.dialogLayout.setLayoutParams(layoutParams);
        this.sharpImage.setVisibility(View.GONE);
        this.contentRoot.setVisibility(View.GONE);
    }

    private void showDetailContent(String content) {
        // Multiplies before dividing so the integer math keeps precision; a 1920-pixel screen
        // gives 1632.
        int screenHeight = (ViewUtils.getScreenHeight() * 85) / 100;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.dialogLayout.getLayoutParams();
        layoutParams.height = screenHeight;
        this.dialogLayout.setLayoutParams(layoutParams);
        this.sharpImage.setVisibility(View.VISIBLE);
        this.contentRoot.setVisibility(View.VISIBLE);
        this.contentText.setVisibility(View.VISIBLE);
        this.contentText.setText(content);
        // Scrolled back to the top so that a new detail does not open at the previous one's scroll
        // position.
        ScrollView scrollView = (ScrollView) findViewById(R.id.content_scrollView);
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    private void updateDownloadButton() {
        // Enabled only while the adapter counts at least one selected app.
        this.downloadButton.setEnabled(this.adapter.getSelectedCount() != 0);
    }

    final void startDownloadSelected() {
        int i;
        ArrayList checkStates = this.adapter.getCheckStates();
        ArrayList arrayList = new ArrayList();
        // lastCheckedIndex ends as the index of the last checked app. -1 means nothing is checked, and then
        // nothing is downloaded or dismissed.
        int lastCheckedIndex = -1;
        for (int appIndex = 0; appIndex < this.appList.size(); appIndex++) {
            if (((Boolean) checkStates.get(appIndex)).booleanValue()) {
                arrayList.add(this.appList.get(appIndex));
                i = appIndex;
            } else {
                i = lastCheckedIndex;
            }
            lastCheckedIndex = i;
        }
        if (lastCheckedIndex > -1) {
            // The StatInfo carries 8000, the same value getPageId returns.
            DownloadActionHelper.getInstance().startBatchDownload(arrayList, new StatInfo(0L, 8000, 0L, null, 0L));
            // lastCheckedIndex is used as the grid child position, so the animation starts from
            // the icon of the last checked app.
            AniUtil.startDownloadAnimation((ImageView) this.gridView.getChildAt(lastCheckedIndex).findViewById(R.id.icon));
            dismissPopWindow();
        }
    }

    final void dismissPopWindow() {
        // Stamped before the animation starts so that onKeyDown can ignore Back until 800 ms have
        // passed.
        this.dismissTime = System.currentTimeMillis();
        this.pageView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        this.dialogLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_push_down_out));
        // The delay equals the 800 ms window checked in onKeyDown, leaving the push-down animation
        // time to run before DismissFinishRunnable.
        HandlerUtils.getMainHandler().postDelayed(new DismissFinishRunnable(this), 800L);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            // Back is only handled when no dismiss animation started within the last 800 ms.
            if (this.dismissTime <= 0 || System.currentTimeMillis() - this.dismissTime >= 800) {
                // Reports a close with value 8006 and the elapsed-time extra, starts the exit
                // animation, and hands BackPressCancelTask to TemporaryThreadManager.
                StatReporter2.getInstance().report(getPageId(), getPrePageId(), "-1", 8006, (byte) 0, buildCloseStatExtra());
                dismissPopWindow();
                TemporaryThreadManager.get().start(new BackPressCancelTask(this));
                return true;
            }
            // Inside the window the key is neither consumed nor passed to the superclass; for
            // example, a dismiss at 1000 and Back at 1500 gives 500 < 800, so the method returns
            // false.
            return false;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onDetailSelected(int i, String content) {
        XLog.d("RecommendPopWindowActivity", "OnDetailSel posX " + i + " content " + content);
        // The adapter passes an x position and detail text; the pointer moves to that x before the
        // panel opens.
        moveSharpImage(i);
        showDetailContent(content);
    }

    private void moveSharpImage(int i) {
        // Positions outside 0 to screen width are ignored. Otherwise the pointer's left margin
        // becomes i pixels and a new layout pass is requested.
        if (i >= 0 && i <= ViewUtils.getScreenWidth()) {
            if (this.sharpImage == null) {
                this.sharpImage = (ImageView) findViewById(R.id.sharp_img);
            }
            ((ViewGroup.MarginLayoutParams) this.sharpImage.getLayoutParams()).leftMargin = i;
            this.sharpImage.requestLayout();
        }
    }

    @Override
    public int getPageId() {
        // Also the page value sent in both StatReporter2 reports.
        return 8000;
    }

    @Override
    public void updateDownloadState() {
        // The PopWindowCallback hook only refreshes the download button's enabled state.
        updateDownloadButton();
    }
}

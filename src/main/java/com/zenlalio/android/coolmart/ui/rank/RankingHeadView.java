/*
 * Shows the first three entries of a ranked app list as badge cards, each with an icon, name,
 * score, size and a small download button, and reports clicks on them. The constructor inflates
 * the layout once and caches each card's child views in parallel arrays indexed by slot 0 to 2.
 * setData fills those slots from the list and builds one APKBean per filled slot, which the
 * download button, exposure tracking and click reporting share. setPageInfo should come before
 * setData, because createApkBean copies the page fields into each APKBean when it is built.
 * onClick uses the card's tag as the index into both lists.
 */
package com.zenlalio.android.coolmart.ui.rank;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlalio.android.coolmart.common.log.Logger2;
import com.miraro.appdata.AppScanManager;
import com.miraro.appdata.CollectionUtils;
import com.miraro.appdata.DownloadTaskManager;
import com.miraro.appdata.ExposureTracker;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.miraro.appdata.R;
import com.miraro.appdata.ReportEvent;
import com.miraro.appdata.ReportEventFactory;
import com.miraro.appdata.ReportSender;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.miraro.appdata.StatisticsReporter;
import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;
import com.zenlalio.android.coolmart.download.APKBean;
import com.zenlalio.android.coolmart.ui.DownLoadButtonSmall;
import com.zenlalio.android.coolmart.ui.GImageView;
import com.zenlalio.android.coolmart.utils.YYBReportUtils;

import java.util.ArrayList;
import java.util.List;

public class RankingHeadView extends RelativeLayout implements View.OnClickListener {
    private final Context context;
    /**
     * Sizes every per-slot array and the rankResIds table, so the layout must have exactly this
     * many item_layout ids.
     */
    private final int itemCount = 3;
    private final View[] itemViews = new View[itemCount];
    private final ImageView[] rankImages = new ImageView[itemCount];
    private final GImageView[] iconViews = new GImageView[itemCount];
    private final TextView[] nameViews = new TextView[itemCount];
    private final TextView[] scoreViews = new TextView[itemCount];
    private final TextView[] sizeViews = new TextView[itemCount];
    private final DownLoadButtonSmall[] downloadButtons = new DownLoadButtonSmall[itemCount];
    /**
     * Badge drawable per slot; index 0 is first place.
     */
    private final int[] rankResIds = new int[]{R.drawable.ranking_head_badge_1, R.drawable.ranking_head_badge_2, R.drawable.ranking_head_badge_3};
    /**
     * Holds the whole list given to setData, not capped at itemCount, while apkBeans gets one
     * entry per shown card: five items give sizes 5 and 3.
     */
    private final List<AppBeanNew> appBeans = new ArrayList<>();
    private final List<APKBean> apkBeans = new ArrayList<>();
    private String pageSource;
    private String pageName;
    private String widgetName;
    private String contentId;

    public RankingHeadView(Context context) {
        this(context, null);
    }

    public RankingHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankingHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The slot arrays are filled here, so every later setData or onClick relies on this having
        // run.
        addView(createItemView());
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer slot index set in createItemView; the bounds checks skip slots
        // that have no data yet or were hidden by a shorter list.
        int index = (int) v.getTag();
        if (index < appBeans.size()) {
            reportClick(appBeans.get(index), index);
        }
        if (index < apkBeans.size()) {
            StatisticsReporter.reportClick(apkBeans.get(index));
        }
    }

    private void reportClick(AppBeanNew infoBean, int index) {
        try {
            // The extra report is sent only when the app has extra parameters; the event below is
            // always sent, and any exception from either is logged instead of escaping the click.
            if (!TextUtils.isEmpty(infoBean.getExParamters())) {
                YYBReportUtils.reportV2Click(YYBReportUtils.getAppReportBean(infoBean.getPackageName(),
                        String.valueOf(infoBean.getVersionCode()), infoBean.getExParamters()), false);
            }
            ReportEvent event = ReportEventFactory.getInstance().create(infoBean.getPackageId(), infoBean.getPackageName(),
                    pageSource).addParam("bdMeta", infoBean.getBdMetaToString());
            ReportSender.send(context, event);
        } catch (Exception e) {
            Logger2.error("RankingHeadView", "click Exception: ", e);
        }
    }

    /**
     * Returns this for chaining. pageSource is also read at click time, so a later call changes
     * click reports at once, but APKBeans only on the next setData.
     */
    public RankingHeadView setPageInfo(String pageSource, String pageName, String widgetName, String contentId) {
        this.pageSource = pageSource;
        this.pageName = pageName;
        this.widgetName = widgetName;
        this.contentId = contentId;
        return this;
    }

    /**
     * Counts the items last passed to setData, not the shown cards: a list of five gives 5 while
     * three cards show, and it is 0 before any non-empty setData.
     */
    public int getVisibleCount() {
        return appBeans.size();
    }

    /**
     * locationIndex is the 1-based slot as text; the widget name is URL-encoded and the ref
     * preference is read each time a bean is built.
     */
    private APKBean createApkBean(AppBeanNew infoBean, String locationIndex) {
        APKBean apkBean = new APKBean();
        apkBean.setPackageName(infoBean.getPackageName());
        apkBean.setFileName(infoBean.getAppName());
        apkBean.setDownloadUri(infoBean.getApkUrl());
        apkBean.setIconUri(infoBean.getIcon());
        apkBean.setVersionCode(infoBean.getVersionCode());
        apkBean.setPid(infoBean.getPackageId());
        apkBean.setApkSize(infoBean.getApkSize());
        apkBean.setIsVerified(infoBean.getIsVerified());
        apkBean.setPageSource(pageSource);
        apkBean.setBdMeta(infoBean.getBdMetaToString());
        apkBean.setSource(infoBean.getSource());
        apkBean.setPageName(pageName);
        apkBean.setWidgetName(ResourceUtils.urlEncode(widgetName));
        apkBean.setLocationIndex(locationIndex);
        apkBean.setContentId(contentId);
        apkBean.setRef(PrefUtils.getString("ref"));
        return apkBean;
    }

    private View createItemView() {
        // With a null parent the root's own layout_ attributes are not applied, so addView in the
        // constructor gives it default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.ranking_head_view, null);
        itemViews[0] = view.findViewById(R.id.item_layout_1);
        itemViews[1] = view.findViewById(R.id.item_layout_2);
        itemViews[2] = view.findViewById(R.id.item_layout_3);
        for (int index = 0; index < itemCount; index++) {
            itemViews[index].setOnClickListener(this);
            // Boxed slot index read back in onClick.
            itemViews[index].setTag(index);
            rankImages[index] = itemViews[index].findViewById(R.id.iv_rank);
            iconViews[index] = itemViews[index].findViewById(R.id.icon);
            nameViews[index] = itemViews[index].findViewById(R.id.app_name);
            scoreViews[index] = itemViews[index].findViewById(R.id.app_score);
            sizeViews[index] = itemViews[index].findViewById(R.id.app_size);
            downloadButtons[index] = itemViews[index].findViewById(R.id.download_button_s);
        }
        return view;
    }

    public void setData(List<AppBeanNew> data) {
        // A null or empty list returns early, leaving earlier cards, lists and visibility
        // unchanged.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        setVisibility(View.VISIBLE);
        // The lists are replaced, not merged, so indexes always match the slots just drawn.
        appBeans.clear();
        appBeans.addAll(data);
        apkBeans.clear();
        Logger2.debug("RankingHeadView", "setData size:" + appBeans.size());
        // All three slots are visited so that slots beyond a shorter list are hidden rather than
        // keeping old data.
        for (int index = 0; index < itemCount; index++) {
            if (index < data.size()) {
                itemViews[index].setVisibility(View.VISIBLE);
                AppBeanNew infoBean = data.get(index);
                rankImages[index].setImageResource(rankResIds[index]);
                iconViews[index].showRoundImg(infoBean.getIcon());
                nameViews[index].setText(infoBean.getAppName());
                scoreViews[index].setText(String.valueOf(infoBean.getScore()));
                sizeViews[index].setText(infoBean.getApkSizeDesc());

                // index + 1 makes the first card location "1".
                APKBean apkBean = createApkBean(infoBean, String.valueOf(index + 1));
                apkBeans.add(apkBean);

                downloadButtons[index].setBaseButtonData(apkBean);
                ExposureTracker.track(itemViews[index], apkBean);
                if (!TextUtils.isEmpty(infoBean.getExParamters())) {
                    downloadButtons[index].setExParameters(infoBean.getExParamters());
                }
                // The button is handed to the scan and download-task managers on every setData
                // call for each filled slot.
                AppScanManager.getInstance().register(downloadButtons[index]);
                DownloadTaskManager.getInstance().bindButton(downloadButtons[index]);
            } else {
                // INVISIBLE rather than GONE keeps the remaining cards at their positions.
                itemViews[index].setVisibility(View.INVISIBLE);
            }
        }
    }
}

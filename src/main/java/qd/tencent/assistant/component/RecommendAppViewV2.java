/*
 * Shows a horizontal strip of up to three recommended apps, each with an icon, a name and an
 * optional reason, under a title picked from the apps' recommendation types. setData keeps the
 * first three apps in appInfos and picks the title through updateTitle and updateReasonText. It
 * then fills the slot views in bindViews. All three slot layouts share one click listener, and
 * getAppInfo and launchAppDetail let it turn a slot's view id into its app and open the detail
 * screen. setSlotPrefix tags each slot with a statistics slot string, and onTextViewAction reports
 * the same prefix. The constructors inflate the views, so the other methods rely on the slot
 * arrays being filled.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.appdetail.CustomTextView;
import com.tencent.assistant.component.appdetail.CustomTextView.CustomTextViewInterface;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.stat.StatReporter2;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;
import com.tencent.assistant.utils.TextUtil;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendAppViewV2 extends LinearLayout implements CustomTextViewInterface
{
    /**
     * Four parallel arrays indexed by slot 0..2; index i of each array belongs to the same slot
     * and to entry i of appInfos.
     */
    private LinearLayout[] appLayouts = new LinearLayout[3];
    private TXImageView[] iconViews = new TXImageView[3];
    private TextView[] nameViews = new TextView[3];
    private TextView[] reasonViews = new TextView[3];
    /**
     * Holds at most three RecommendAppInfo entries after setData; their order decides which slot
     * shows which app.
     */
    private List appInfos = new ArrayList();
    private CustomTextView titleView;
    private ImageView lineView;
    private View sameCategoryLayout;
    private Context context;
    /**
     * True only while openAppDetail builds and starts the intent; it is cleared again before that
     * method returns.
     */
    private boolean navigating = false;
    /**
     * Last reason type given to setData; 1 and 2 pick the detail or download wording, and any
     * other value leaves the title as it was in the branches that test it.
     */
    private int reasonType = 0;
    private String slotPrefix = "";
    /**
     * One listener instance serves all three slot layouts and is given this view so it can reach
     * the static helper below.
     */
    private OnClickListener clickListener = new RecommendAppClickListener(this);

    /**
     * Static bridge that lets the listener class call the private openAppDetail.
     */
    static void launchAppDetail(RecommendAppViewV2 view, RecommendAppInfo info)
    {
        view.openAppDetail(info);
    }

    public RecommendAppViewV2(Context paramContext)
    {
        super(paramContext);
        context = paramContext;
        initViews();
    }

    public RecommendAppViewV2(Context paramContext, AttributeSet attrs)
    {
        super(paramContext, attrs);
        context = paramContext;
        initViews();
    }

    /**
     * Inflates the layout into this view and caches every slot view; setData and setSlotPrefix
     * index these arrays, so they need this to have run. The separator line starts hidden.
     */
    private void initViews()
    {
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(context, R.layout.recommend_app_layout, this);
        sameCategoryLayout = findViewById(R.id.same_category_layout);
        titleView = ((CustomTextView)findViewById(R.id.recommend_title));
        lineView = ((ImageView)findViewById(R.id.recommend_line));
        titleView.setCustomTextViewInterface(this);
        appLayouts[0] = ((LinearLayout)findViewById(R.id.ralate_app_layout1));
        appLayouts[1] = ((LinearLayout)findViewById(R.id.ralate_app_layout2));
        appLayouts[2] = ((LinearLayout)findViewById(R.id.ralate_app_layout3));
        for (int i = 0; i < appLayouts.length; ++i)
        {
            appLayouts[i].setOnClickListener(clickListener);
        }
        iconViews[0] = ((TXImageView)findViewById(R.id.soft_icon_img1));
        iconViews[1] = ((TXImageView)findViewById(R.id.soft_icon_img2));
        iconViews[2] = ((TXImageView)findViewById(R.id.soft_icon_img3));
        nameViews[0] = ((TextView)findViewById(R.id.soft_name_txt1));
        nameViews[1] = ((TextView)findViewById(R.id.soft_name_txt2));
        nameViews[2] = ((TextView)findViewById(R.id.soft_name_txt3));
        reasonViews[0] = ((TextView)findViewById(R.id.reason1));
        reasonViews[1] = ((TextView)findViewById(R.id.reason2));
        reasonViews[2] = ((TextView)findViewById(R.id.reason3));
        lineView.setVisibility(View.GONE);
    }

    /**
     * Stores the prefix and re-tags all three slots at once; onTextViewAction also reports this
     * prefix.
     */
    public void setSlotPrefix(String prefix) {
        this.slotPrefix = prefix;
        for (int i = 0; i < this.appLayouts.length; i++)
            this.appLayouts[i].setTag(R.id.tma_st_slot_tag, buildSlotTag(i));
    }

    /**
     * Builds prefix + "_" + parseSlotId(index + 1) + "|" + (index + 1) % 4; indexes 0, 1 and 2
     * give suffixes 1, 2 and 3, so the modulo never wraps for three slots.
     */
    private String buildSlotTag(int index) {
        return this.slotPrefix + "_" + TextUtil.parseSlotId(index + 1) + "|" + (index + 1) % 4;
    }

    /**
     * Maps a slot layout's id to the app at the same position; returns null for any other id or
     * when fewer apps were set, e.g. two apps and layout3 gives null.
     */
    final RecommendAppInfo getAppInfo(int viewId)
    {
        RecommendAppInfo appInfo = null;
        switch (viewId)
        {
            default:
                break;
            case R.id.ralate_app_layout1:
                if (appInfos.size() > 0)
                    appInfo = (RecommendAppInfo)appInfos.get(0);
                break;
            case R.id.ralate_app_layout2:
                if (appInfos.size() > 1)
                    appInfo = (RecommendAppInfo)appInfos.get(1);
                break;
            case R.id.ralate_app_layout3:
                if (appInfos.size() > 2)
                    appInfo = (RecommendAppInfo)appInfos.get(2);
                break;
        }
        return appInfo;
    }

    /**
     * Null info is ignored. The page id defaults to 2008, and a BaseActivity host replaces it with
     * its own page id, which is also sent as the previous-page tag. That page id and the app's
     * recommendId travel in a new StatInfo extra.
     */
    private void openAppDetail(RecommendAppInfo info)
    {
        if ((info != null) && (!navigating))
        {
            navigating = true;
            Intent intent = new Intent(context, AppDetailActivity.class);
            int pageId = 2008;
            if ((context instanceof BaseActivity)) {
                pageId = ((BaseActivity)context).getPageId();
                intent.putExtra("preActivityTagName", pageId);
            }
            intent.putExtra("com.tencent.assistant.PACKAGE_NAME", info.packageName);
            intent.putExtra("com.tencent.assistant.APP_ID", info.appId);
            StatInfo statInfo = new StatInfo(0L, pageId, 0L, "", 0L);
            statInfo.recommendId = info.recommendId;
            intent.putExtra("statInfo", statInfo);
            context.startActivity(intent);
            navigating = false;
        }
    }

    /**
     * A null or empty list is ignored and the old content stays. Longer lists are cut to their
     * first three entries, e.g. five apps keep entries 0 to 2. appInfos must be refilled before
     * updateTitle and bindViews, which both read it.
     */
    public void setData(int paramReasonType, List appList)
    {
        if ((appList != null) && (appList.size() > 0))
        {
            if (appList.size() > 3)
                appList = appList.subList(0, 3);
            appInfos.clear();
            appInfos.addAll(appList);
            reasonType = paramReasonType;
            updateTitle(paramReasonType);
            bindViews();
        }
    }

    /**
     * Shown slots are visible, and an empty reason is gone. Unused slots are invisible, so they
     * keep their width and the filled slots do not shift.
     */
    private void bindViews()
    {
        int i = 0;
        while (i < appInfos.size())
        {
            appLayouts[i].setVisibility(View.VISIBLE);
            RecommendAppInfo item = (RecommendAppInfo)appInfos.get(i);
            // Loads the icon from the network, with a placeholder drawable until it arrives.
            iconViews[i].updateImageView(item.iconUrl, R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
            nameViews[i].setText(item.appName);
            if (!TextUtils.isEmpty(item.recommendReason))
            {
                reasonViews[i].setText(item.recommendReason);
                reasonViews[i].setVisibility(View.VISIBLE);
            }
            else
            {
                reasonViews[i].setVisibility(View.GONE);
            }
            ++i;
        }
        // After the loop, i equals the app count, so the remaining slots become INVISIBLE; e.g.
        // one app hides slots 1 and 2.
        while (i < appLayouts.length)
            appLayouts[(i++)].setVisibility(View.INVISIBLE);
    }

    /**
     * Type 3 always uses the fixed related title. With one or two apps, the first app's
     * recommendType decides. With three apps, a type shared by two of them wins: the first app's
     * type if it matches the second or third, otherwise the second's if the second and third
     * match. If all three differ, the common text for reasonType 1 or 2 is used. Example: types 2,
     * 5, 2 match on the first check and give the friend text. The branch that reads get(2) is
     * reached only with exactly three apps.
     */
    private void updateTitle(int type)
    {
        if (type == 3)
        {
            titleView.setText(R.string.appdetail_page_default_relate_title);
        }
        else if ((appInfos.size() > 0) && (appInfos.size() <  3))
        {
            updateReasonText(((RecommendAppInfo)appInfos.get(0)).recommendType);
        }
        else if ((((RecommendAppInfo)appInfos.get(0)).recommendType == ((RecommendAppInfo)appInfos.get(1)).recommendType) || (((RecommendAppInfo)appInfos.get(0)).recommendType == ((RecommendAppInfo)appInfos.get(2)).recommendType))
        {
            updateReasonText(((RecommendAppInfo)appInfos.get(0)).recommendType);
        }
        else if (((RecommendAppInfo)appInfos.get(1)).recommendType == ((RecommendAppInfo)appInfos.get(2)).recommendType)
        {
            updateReasonText(((RecommendAppInfo)appInfos.get(1)).recommendType);
        }
        else if (reasonType == 1)
        {
            titleView.setText(R.string.recommend_reason_detail_common);
        } else if (reasonType == 2) { titleView.setText(R.string.recommend_reason_download_common);
        }
    }

    /**
     * Type 2 gives the friend text whatever reasonType is. Type 3 gives the percent text for
     * reasonType 1 or the download text for 2. Any other type gives the common text for 1 or 2.
     * With another reasonType and a type other than 2, the title keeps its previous text.
     */
    private void updateReasonText(byte reason)
    {
        switch (reason)
        {
            case 2:
                titleView.setText(R.string.recommend_reason_detail_friend);
                break;
            case 3:
                if (reasonType == 1) {
                    titleView.setText(R.string.recommend_reson_detail_percent);
                } else if (reasonType == 2) {
                    titleView.setText(R.string.recommend_reason_download_common);
                }
                break;
            default:
                if (reasonType == 1)
                {
                    titleView.setText(R.string.recommend_reason_detail_common);
                } else if (reasonType == 2) {
                    titleView.setText(R.string.recommend_reason_download_common);
                }

        }

    }

    @Override
    public void onTextViewAction()
    {
        // Both ids stay 2000 when the host is not a BaseActivity.
        int prePageId = 2000;
        int pageId = 2000;
        if ((context instanceof BaseActivity)) {
            pageId = ((BaseActivity)context).getPageId();
            prePageId = ((BaseActivity)context).getPrePageId();
        }

        // Reports the title action under the current slot prefix.
        StatReporter2.getInstance().report(pageId, prePageId, slotPrefix, 100, (byte) 1, null);
    }

    public CustomTextView getTitleView()
    {
        return titleView;
    }
}

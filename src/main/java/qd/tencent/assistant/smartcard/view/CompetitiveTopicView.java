/*
 * Renders a topic card: a coloured title bar, a row of three app nodes, and a rounded outline
 * drawn around the border view in the card's theme colour. bindCard fills the nodes from the first
 * three card items and takes the colour from the card's frameColor or from the app theme colour.
 * It caches the colour and titles per adapter position in colorCache. handleAppAction builds
 * statistics, finds or creates a download task, and chooses the download action from the app's
 * current state. onLayout must run before dispatchDraw, because it creates the paint and the
 * rectangle that the outline is drawn with.
 */
package qd.tencent.assistant.smartcard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.download.DownloadActionHelper;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.SubjectCard;
import com.tencent.assistant.utils.AniUtil;
import com.tencent.assistant.utils.TextUtil;
import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.smartcard.params.SmartcardParams;
import qd.tencent.assistant.smartcard.model.SmartCardModel;
import qd.tencent.assistant.smartcard.model.SubjectCardModel;
import qd.tencent.assistant.smartcard.component.NormalSmartCardAppHorizontalNode;
import qd.tencent.assistant.smartcard.component.TextViewIndicator;

public class CompetitiveTopicView extends LinearLayout implements SmartCardListener {
    Context context;
    private RelativeLayout titleLayout;
    private TextView titleView;
    private TextView subTitleView;
    private TextViewIndicator moreText = null;
    private View cutLine;
    private LinearLayout border;
    private LinearLayout appListLayout;
    private int defaultColor;
    // 按位置缓存主题颜色和标题的Holder
    private SparseArray colorCache = new SparseArray();
    /**
     * Appended after a '|' to the card slot in handleAppAction; for slot "3" and statSlot 7 the
     * stat slot is "3|7".
     */
    long statSlot = 0L;
    // 子视图
    NormalSmartCardAppHorizontalNode[] appNodes = new NormalSmartCardAppHorizontalNode[3];
    private Paint borderPaint;
    private RectF borderRect;

    /**
     * Starts as opaque red and is replaced by every bindCard; dispatchDraw reads it on each draw,
     * so the outline follows the latest bound card.
     */
    private int themeColor = 0xffff0000;

    AppListParams cardInfo;
    private View rootView;

    /**
     * Only the SmartcardParams constructor sets cardInfo, statSlot, rootView and defaultColor;
     * here they keep their field defaults.
     */
    public CompetitiveTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CompetitiveTopicView(Context context, SmartcardParams aParameters) {
        super(context);
        initView(context);
        this.cardInfo = aParameters.getCardInfo();
        this.statSlot = aParameters.getStatSlot();
        rootView = aParameters.getRootView();
        // Used when a card has no frameColor.
        defaultColor = Global.getThemeColor(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.competitive_topic_view_show,this);
        titleLayout = (RelativeLayout) findViewById(R.id.card_title_layout);

        // getDimension returns pixels as a float, and the cast drops the fraction.
        int minHeight = (int) getContext().getResources().getDimension(
                R.dimen.competitive_topicView_top_height);
        titleLayout.setMinimumHeight(minHeight);

        titleView = (TextView) findViewById(R.id.card_title);
        subTitleView = (TextView) findViewById(R.id.card_sub_title);
        moreText = (TextViewIndicator) findViewById(R.id.more_txt);

        cutLine = findViewById(R.id.cut_line_img);

        border = (LinearLayout) findViewById(R.id.border);

        appListLayout = (LinearLayout) findViewById(R.id.card_app_list_layout);
        minHeight = (int) getContext().getResources().getDimension(
                R.dimen.competitive_topicView_main_height);
        appListLayout.setMinimumHeight(minHeight);

        // Weight 1 with width 0 splits the row's width evenly among the three nodes.
        for (int i = 0; i < 3; i++) {
            appNodes[i] = new NormalSmartCardAppHorizontalNode(context);
            appNodes[i]
                    .setBackgroundResource(R.drawable.v2_button_background_light_selector);
            appListLayout.addView(appNodes[i], new LinearLayout.LayoutParams(
                    0, LayoutParams.WRAP_CONTENT, 1.0f));
        }
    }

    @Override
    public void bindItem(int position, SmartCardModel aModel) {
        // Other model types leave the card as it is.
        if (aModel instanceof SubjectCardModel) {
            bindCard(position, ((SubjectCardModel)aModel).getSubjectCard());
        }
    }

    public void bindCard(int position, final SubjectCard model) {
        if (model == null) return;
        // Only indices 0 to 2 are read; a null item leaves that node showing whatever it was last
        // given.
        for (int i = 0; i < 3; i++) {
            CardItem item = (CardItem) model.getCards().get(i);
            if (item != null) {
                SimpleAppModel app = AppStateHelper.toSimpleAppModel(item);
                // The slot index is i + 1, matching the 1-based slots elsewhere. For position 5
                // and i = 0 the result is "2001_" + parseSlotId(5) + "_" + parseSlotId(1).
                app.slotId = "2001_"
                        + TextUtil.parseSlotId(model.getPosition())
                        + "_" + TextUtil.parseSlotId(i + 1);
                appNodes[i].setAppModel(app);
                // 2001 matches the prefix of the slot id built above.
                appNodes[i].setAppClickListener(new CardAppClickListener(this, app
                        , 2001));
                appNodes[i].setDownloadListener(new AppDownloadListener(this, app, model));
            }
        }

        ColorHolder holder = null;
        // The cache is keyed by adapter position. A bind at a position computes the colour and
        // stores the title and subtitle; later binds reuse them while the model's name and subname match.
        ColorHolder cached = (ColorHolder) colorCache.get(position);
        if (cached == null || !TextUtils.equals(cached.title, model.getName())
                || !TextUtils.equals(cached.subTitle, model.getSubName())) {
            titleView.setText(model.getName());
            subTitleView.setText(model.getSubName());

            // A bare hex value such as ff8800 becomes #ff8800, the form Color.parseColor accepts;
            // the prefixed value is written back into the model, so a later bind sees it already
            // prefixed.
            if (!TextUtils.isEmpty(model.frameColor) && 
                    !model.frameColor.startsWith("#")) {
                model.frameColor = "#" + model.frameColor;
            }
            int color = TextUtils.isEmpty(model.frameColor) ? defaultColor
                    : Color.parseColor(model.frameColor);
            cutLine.setBackgroundColor(color);
            titleView.setTextColor(color);
            subTitleView.setTextColor(color);
            moreText.setIndicatorColor(color);
            themeColor = color;

            colorCache.put(position, new ColorHolder(this, color, model
                    .getName(), model.getSubName()));
        } else {
            // Reuses the cached colour, so frameColor is not parsed again for this position.
            holder = (ColorHolder) colorCache.get(position);
            titleView.setText(holder.title);
            subTitleView.setText(holder.subTitle);
            cutLine.setBackgroundColor(holder.color);
            titleView.setTextColor(holder.color);
            subTitleView.setTextColor(holder.color);
            moreText.setIndicatorColor(holder.color);
            themeColor = holder.color;
        }
        // A new listener is attached on every bind, so the title bar always acts on the card that
        // was bound last.
        titleLayout.setOnClickListener(new CardClickListener(this, model));
    }
    
    /**
     * cardInfo supplies the scene, slot and extra for a fresh StatInfo, whose slot joins the card
     * slot and statSlot with '|'.
     */
    protected void handleAppAction(SimpleAppModel appModel, int pos, AppListParams cardInfo) {
        if (appModel != null) {
            Context context = getContext();
            DownloadTask2 task = DownloadManager2.getInstance().getDownloadTask(appModel);
            StatInfo statInfo = new StatInfo(appModel.appId, pos, cardInfo.getSceneId(), cardInfo.getSlot() + "|" + statSlot, cardInfo.getExtra());
            statInfo.slotId = appModel.slotId;
            statInfo.extraData = appModel.extraData;
            statInfo.statSlot = statSlot;
            // An existing task for the app is reused, and only its statistics are refreshed.
            if (task == null) {
                task = DownloadTask2.create(appModel, statInfo);
            } 

            task.updateStatInfo(pos, statInfo);

            AppConst.AppState state = AppStateHelper.getAppState(appModel);
            // ILLEGAL and FAIL restart the download with no animation; DOWNLOAD and UPDATE start
            // it and also animate an icon.
            switch (state) {
                case ILLEGAL:
                case FAIL:
                    DownloadActionHelper.startDownload(task);
                    break;
                case DOWNLOAD:
                case UPDATE:
                    // Finds the icon tagged with the task's download ticket anywhere under
                    // rootView.
                    ImageView iconView = (ImageView) rootView.findViewWithTag(task.downloadTicket);
                    DownloadActionHelper.startDownload(task);
                    AniUtil.startDownloadAnimation(iconView);
                    break;
                // A tap on a running or queued download pauses it, and a tap on a paused one
                // resumes it.
                case DOWNLOADING:
                case QUEUING:
                    DownloadActionHelper.pauseDownload(task.downloadTicket);
                    break;
                case PAUSED:
                    DownloadActionHelper.resumeDownload(task);
                    break;
                case DOWNLOADED:
                    DownloadActionHelper.installApk(task);
                    break;
                case INSTALLED:
                    DownloadActionHelper.openApp(task);
                    break;
                // These three states only show a toast, and no download action is taken.
                case SDKUNSUPORT:
                    Toast.makeText(context, R.string.unsupported,
                            Toast.LENGTH_SHORT).show();
                    break;
                case INSTALLING:
                    Toast.makeText(context, R.string.tips_slicent_install,
                            Toast.LENGTH_SHORT).show();
                    break;
                case UNINSTALLING:
                    Toast.makeText(context, R.string.tips_slicent_uninstall,
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
         
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after the children are placed, so border already has its final size.
        initBorder();
    }
    
    /**
     * Both objects are created once, on the first layout, and later layouts keep the first
     * rectangle.
     */
    private void initBorder() {
        if (borderRect == null) {
            borderRect = new RectF();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) border.getLayoutParams();
            // The rectangle is the border view's area shifted by its left and top margins, with
            // the bottom pulled in by one pixel; a 300 by 100 border with margins 8 and 4 gives
            // left 8, top 4, right 308, bottom 103.
            borderRect.set(params.leftMargin
                    , params.topMargin,
                    border.getWidth() + params.leftMargin
                    , border.getHeight() + params.topMargin - 1);
        }
        
        if (borderPaint == null) {
            borderPaint = new Paint();
            // The colour set here is overwritten before each draw.
            borderPaint.setColor(themeColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(1.0f);
        }
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
       // The outline is drawn after the children, so it sits on top of them, with 10-pixel corner
       // radii and a 1-pixel stroke.
       super.dispatchDraw(canvas);
       borderPaint.setColor(themeColor);
       canvas.drawRoundRect(borderRect, 10.0f, 10.0f, borderPaint);
    }

}

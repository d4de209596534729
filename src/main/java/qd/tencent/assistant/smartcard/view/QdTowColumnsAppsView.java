/*
 * Shows two apps side by side in HandpickSoftListItem columns, fed from an AppPairModel. bindItem
 * binds the first app to column A and, when there is one, the second app to column B. Each column
 * gets its statistics, a download-button listener and an item click listener. handleAppAction
 * turns a download-button tap into the action that suits the app's state, reusing or creating the
 * app's download task and refreshing its statistics first. Only the SmartcardParams constructor
 * sets cardInfo, statPosition and rootView.
 */
package qd.tencent.assistant.smartcard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadActionHelper;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.utils.AniUtil;
import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.smartcard.params.SmartcardParams;
import qd.tencent.assistant.smartcard.model.AppPairModel;
import qd.tencent.assistant.smartcard.model.SmartCardModel;
import qd.tencent.assistant.smartcard.component.HandpickSoftListItem;

// 两列一行应用样式的卡片VIEW
public class QdTowColumnsAppsView extends LinearLayout implements SmartCardListener {
    Context context;
    private HandpickSoftListItem columnA;
    private HandpickSoftListItem columnB;
    /**
     * Stat slot appended after '|' to the card slot; for slot "3" and 7 the result is "3|7".
     */
    long statPosition = 0;
    AppListParams cardInfo;
    
    /**
     * Searched by download-ticket tag for the icon to animate when a download starts.
     */
    private View rootView;

    public QdTowColumnsAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    /**
     * The model argument is not read here; the content arrives later through bindItem.
     */
    public QdTowColumnsAppsView(Context context, SmartCardModel aModel, SmartcardParams aParameters) {
        super(context);
        this.cardInfo = aParameters.getCardInfo();
        this.statPosition = aParameters.getStatSlot();
        rootView = aParameters.getRootView();
        initView();
    }
    
    private void initView() {
        // Kept so that the toasts in handleAppAction have a context.
        context = QdTowColumnsAppsView.this.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.channel_tow_columns_apps_view, this);

        // inflate with a parent returns that parent, so root is this view and the columns are its
        // descendants.
        if (root != null) {
            columnA = (HandpickSoftListItem) root.findViewById(R.id.column_a);
            columnB   = (HandpickSoftListItem) root.findViewById(R.id.column_b);
        }
    }
    
    @Override
    public void bindItem(int position, SmartCardModel aModel) {
        if (aModel instanceof AppPairModel) {
            AppPairModel tmpModel = (AppPairModel) aModel;
            SimpleAppModel appModelA = tmpModel.getFirstApp();
            SimpleAppModel appModelB = tmpModel.getSecondApp();
            // A列为列头，B列为列尾,非必需
            bindColumn(appModelA, position, columnA, 2001);
            // With no second app, column B is hidden but keeps its space, so column A does not
            // stretch.
            if (appModelB == null ) {
                columnB.setVisibility(INVISIBLE); 
            } else {
                // Adding 100000 keeps column B's position apart from column A's; position 3 binds
                // A at 3 and B at 100003.
                bindColumn(appModelB, 100000 + position, columnB, 2001);
            }
        }
    }
    
    /**
     * Does nothing for a null app. The StatInfo given to the column uses 2000 where
     * handleAppAction uses the tap position, and it carries the app's own slot id.
     */
    private void bindColumn(SimpleAppModel appModel, int pos, HandpickSoftListItem rootView, int sourceSceneForPageId) {
        if (appModel != null) {
            rootView.bindData(pos, appModel, new StatInfo(appModel.appId, 2000, cardInfo.getSceneId(), cardInfo.getSlot(), cardInfo.getExtra(),  appModel.slotId), statPosition);
            rootView.setDownloadClickListener(new ColumnInstallListener(this, appModel, sourceSceneForPageId));
            rootView.setOnClickListener(new ColumnItemClickListener(this, appModel, sourceSceneForPageId, cardInfo));
        }
    }

    /**
     * Running or queued downloads pause, paused ones resume, downloaded ones install, and
     * installed ones open.
     */
    final void handleAppAction(SimpleAppModel appModel, int pos,
            AppListParams cardInfo) {
        if (appModel != null) {
            DownloadTask2 task = DownloadManager2.getInstance().getDownloadTask(appModel);
            StatInfo statInfo = new StatInfo(appModel.appId, pos, cardInfo.getSceneId(),
                    cardInfo.getSlot() + "|" + statPosition, cardInfo.getExtra());
            statInfo.slotId = appModel.slotId;
            statInfo.extraData = appModel.extraData;
            statInfo.statSlot = statPosition;
            // An existing task is reused; in either case updateStatInfo refreshes it with the
            // statistics built above.
            if (task == null) {
                task = DownloadTask2.create(appModel, statInfo);
            }
            task.updateStatInfo(pos, statInfo);

            AppConst.AppState state = AppStateHelper.getAppState(appModel);
            switch (state) {
                case DOWNLOAD:
                case UPDATE:
                    ImageView iconView = (ImageView) rootView.findViewWithTag(task.downloadTicket);
                    DownloadActionHelper.startDownload(task);
                    AniUtil.startDownloadAnimation(iconView);
                    break;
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
                case ILLEGAL:
                case FAIL:
                    DownloadActionHelper.startDownload(task);
                    break;
                // These states only show a toast, and any state not listed falls through the
                // switch with no action.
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
                }
        }
    }
}

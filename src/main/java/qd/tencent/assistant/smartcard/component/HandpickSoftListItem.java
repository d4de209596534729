/*
 * Renders one app row of a list. The row layout is inflated once in the constructor, and bindData
 * fills the name, download count, size, sort badge, icon and download button from a
 * SimpleAppModel. The reason line shows the model's own recommendation text, or a default string
 * when the model has none. The button is made clickable unless downloading is disabled for the
 * app, and click handling comes from outside through setDownloadClickListener.
 */
package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.adapter.SortNumHelper;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.appdetail.helper.AppDetailHelper;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.component.CircleAppStateButton;

public class HandpickSoftListItem extends RelativeLayout {

    private ImageView sortNumImage;
    private AppIconView appIcon;
    private TextView nameView;
    private TextView downloadCountView;
    private TextView sizeView;
    private TextView reasonView;
    private CircleAppStateButton stateButton;
    private String reasonText;
    /**
     * Keyed by list position; one row instance keeps an entry for every position it has been bound
     * to.
     */
    private SparseArray itemStates = new SparseArray();

    public HandpickSoftListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
        // Loaded after the views so bindData always has a fallback reason.
        loadDefaultReason();
    }

    private void initViews() {
        View viewRoot = LayoutInflater.from(getContext()).inflate(
                R.layout.competitive_soft_list_item, this);
        if (viewRoot != null) {
            sortNumImage = (ImageView) viewRoot.findViewById(R.id.sort_num_image);
            appIcon = (AppIconView) viewRoot.findViewById(R.id.soft_icon);
            nameView = (TextView) viewRoot.findViewById(R.id.soft_name);
            downloadCountView = (TextView) viewRoot.findViewById(R.id.soft_download_count);
            sizeView = (TextView) viewRoot.findViewById(R.id.soft_size);
            reasonView = (TextView) viewRoot.findViewById(R.id.soft_reason);
            stateButton = (CircleAppStateButton) viewRoot.findViewById(R.id.download_button);

            setBackgroundResource(R.drawable.two_column_list_bg_selector);
            setMinimumHeight((int) getContext().getResources().getDimension(R.dimen.competitive_appView_height));
        }
    }

    private void loadDefaultReason() {
        reasonText = getContext().getResources().getString(R.string.home_soft_list_item_reason);
    }

    public void bindData(int position, SimpleAppModel model, StatInfo statInfo,
            long callerUin) {
        // A null model or stat info leaves the row's previous content and visibility unchanged.
        if (model == null || statInfo == null) {
            return;
        }
        setVisibility(View.VISIBLE);

        // reason text and button clickability are cached per position and refreshed when the bound app's values differ
        ReasonState state = (ReasonState) itemStates.get(position);
        // A null or empty recommendReason falls back to the default text.
        String text = !TextUtils.isEmpty(model.recommendReason) ? model.recommendReason : reasonText;
        boolean clickable = !AppDetailHelper.isDownloadDisabled(model);
        // A missing entry or a changed value updates the views and stores a new state. On a hit,
        // the cached values equal the ones just computed, so both branches display the same text
        // and clickability.
        if (state == null || !TextUtils.equals(text, state.reason) || clickable != state.clickable) {
            reasonView.setText(text);
            stateButton.setClickable(clickable);
            itemStates.put(position, new ReasonState(this, text, clickable));
        } else {
            reasonView.setText(state.reason);
            stateButton.setClickable(state.clickable);
        }
        nameView.setText(model.appName);
        downloadCountView.setText(TextUtil.getDownloadNum(model.downloadCount, 0));
        sizeView.setText(MemoryUtils.formatSizeM(model.fileSize));
        SortNumHelper.setSortNumImage(model, sortNumImage);
        stateButton.bind(model);
        appIcon.setAppInfo(model, statInfo, callerUin);
    }

    public void setDownloadClickListener(OnClickListener listener) {
        // Only the state button gets this listener; clicks on the rest of the row are not
        // affected.
        stateButton.setOnClickListener(listener);
    }

}

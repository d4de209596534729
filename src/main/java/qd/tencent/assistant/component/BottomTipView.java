/*
 * Bottom tip bar with a close icon, an action button and tip text, inflated from getLayoutId so a
 * subclass can supply another layout with the same ids. Each constructor inflates the views first
 * and then wires the close icon to a BottomTipCloseClickListener that holds this view. dismiss
 * notifies the callback once and then clears it.
 */
package qd.tencent.assistant.component;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;

/**
 * 底部通知栏
 */
public class BottomTipView extends LinearLayout {

    /**
     * 关闭按钮
     */
    public View closeIcon;

    /**
     * 操作按钮
     */
    public TextView actionButton;

    /**
     * 提示文字
     */
    public TextView tipText;

    private BottomTipListener callback;

    public BottomTipView(Context context) {
        super(context);
        initViews();
        bindListeners();
    }

    public BottomTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        bindListeners();
    }

    /**
     * 找到所有view
     */
    private void initViews() {
        // Inflating with this view as root returns this view; any id missing from the layout
        // leaves its field null.
        View content = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        if (null != content) {
            closeIcon = content.findViewById(R.id.bottom_tip_close_icon);
            actionButton = (TextView) content.findViewById(R.id.bottom_tip_action_btn);
            tipText = (TextView) content.findViewById(R.id.bottom_tip_text);
        }
    }

    /**
     * 绑定所有的事件监听
     */
    private void bindListeners() {
        // No listener is attached if the layout has no close icon.
        if (null != closeIcon) {
            closeIcon.setOnClickListener(new BottomTipCloseClickListener(this));
        }
    }

    protected int getLayoutId() {
        return R.layout.qd_bottom_tip;
    }

    public void setCallback(BottomTipListener callback) {
        this.callback = callback;
    }

    /**
     * 关闭整个提示栏
     */
    final void dismiss() {
        // Clearing the callback after it fires makes a second dismiss do nothing until setCallback
        // is called again.
        if (callback != null) {
            callback.onDismiss();
            callback = null;
        }

    }

    public void setActionButton(String txt, Intent intent) {
        // Only text and a listener are set here; the intent goes to BottomTipActionClickListener
        // to be used at click time.
        try {
            if (null != actionButton) {
                actionButton.setText(txt);
                actionButton.setOnClickListener(new BottomTipActionClickListener(this, intent));
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    public void setActionButton(int resId, Intent intent) {
        // Resolves the string resource and delegates, so both overloads behave the same.
        setActionButton(getContext().getString(resId), intent);
    }

}

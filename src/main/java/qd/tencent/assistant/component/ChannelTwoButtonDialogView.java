/*
 * Two-button dialog view that keeps TwoButtonDialogView's behavior and only changes the layout it
 * inflates, through the getLayoutId override.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.assistant.component.TwoButtonDialogView;
import com.zenlalio.android.coolmart.R;

public class ChannelTwoButtonDialogView extends TwoButtonDialogView {

    public ChannelTwoButtonDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.channel_dialog_2button;
    }
}

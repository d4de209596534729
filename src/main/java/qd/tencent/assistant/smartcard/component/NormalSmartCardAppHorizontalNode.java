package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.TextUtil;
import com.zenlalio.android.coolmart.R;

/** One app of a card's row: icon, name, download count and its state button. */
public class NormalSmartCardAppHorizontalNode extends RelativeLayout {
    private final AppIconView iconView;
    private final TextView nameText;
    private final TextView downloadTimesText;
    private final AppStateButton stateButton;

    public NormalSmartCardAppHorizontalNode(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.two_app_layout, this);
        iconView = (AppIconView) findViewById(R.id.app_icon_img);
        nameText = (TextView) findViewById(R.id.app_name_txt);
        downloadTimesText = (TextView) findViewById(R.id.download_times_txt);
        stateButton = (AppStateButton) findViewById(R.id.state_app_btn);
    }

    public void setAppModel(SimpleAppModel app) {
        iconView.setAppInfo(app, null, 0);
        nameText.setText(app.appName);
        downloadTimesText.setText(TextUtil.getDownloadNum(app.downloadCount, 0));
        stateButton.setAppModel(app);
    }

    public void setAppClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setDownloadListener(OnClickListener listener) {
        stateButton.setOnClickListener(listener);
    }
}

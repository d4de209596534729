/*
 * A list cell that shows one app's icon, name, download count and state button, filled in by
 * bindApp. Binding builds a StatInfo from the app id, this view's statId and the list parameters,
 * and gives it to the icon; clicks on the whole cell and on the button go to separate listeners.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.utils.TextUtil;
import com.zenlalio.android.coolmart.R;

public class TwoAppView extends RelativeLayout {
	private AppIconView iconView;
	private AppStateButton stateButton;
	private TextView nameText;
	private TextView downloadTimesText;
	Context context;
	/**
	 * Passed as the second StatInfo argument for every app this view binds.
	 */
	int statId = 2060;

	public TwoAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public TwoAppView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		init(context);

	}

	private void init(Context context) {
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.two_app_layout, this);
		iconView = (AppIconView) findViewById(R.id.app_icon_img);
		stateButton = (AppStateButton) findViewById(R.id.state_app_btn);
		nameText = (TextView) findViewById(R.id.app_name_txt);
		downloadTimesText = (TextView) findViewById(R.id.download_times_txt);

	}

	/**
	 * Can be called again when a cell is reused: each call overwrites the text and both click
	 * listeners, so nothing from the previous app remains attached.
	 */
	public void bindApp(final SimpleAppModel app, String traceId,
			final AppListParams params, long listPosition) {
		StatInfo statInfo = new StatInfo(app.appId, statId, params.getSceneId(),
				params.getSlot(), params.getExtra(), traceId);
		iconView.setAppInfo(app, statInfo, listPosition);
		stateButton.setAppModel(app);
		downloadTimesText.setText(TextUtil.getDownloadNum(app.downloadCount, 0));
		nameText.setText(app.appName);

		this.setOnClickListener(new TwoAppItemClickListener(this, app, params, traceId));
		stateButton.setOnClickListener(new TwoAppButtonClickListener(this, app, params,
				listPosition, traceId));
	}
}

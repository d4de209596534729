/*
 * Compound view that inflates the loading dialog layout and exposes its progress bar and message
 * text for callers to toggle and update.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;

public class RankLoadingDialogView extends RelativeLayout {

	private LayoutInflater inflater;
	private ProgressBar loadingBar;
	private TextView loadingText;
	
	
	public RankLoadingDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inflater = LayoutInflater.from(context);
		initView();
	}

	private void initView() {
		inflater.inflate(R.layout.rank_dialog_loading, this);
		loadingBar = (ProgressBar) findViewById(R.id.loading_view);
		loadingText = (TextView) findViewById(R.id.loading_txt);
	}
	public ProgressBar getLoadingBar(){
		return this.loadingBar;
	}

	public void setLoadingText(String title) {
		// Null text, or a layout without the text view, leaves the current message unchanged.
		if(loadingText!= null && title !=null)
		{
			loadingText.setText(title);
		}
	}

}

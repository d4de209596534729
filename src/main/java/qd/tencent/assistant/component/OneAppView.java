/*
 * Inflates the single-app layout into this RelativeLayout during construction and caches its child
 * views in fields. The rating view is hidden straight away. Beyond this setup, the shown code
 * reads none of these fields.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.RatingView;
import com.zenlalio.android.coolmart.R;

public class OneAppView extends RelativeLayout {

	public OneAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public OneAppView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initView(context);
	}
	
	private Context context;
	private AppIconView appIconView;
	private TextView downloadTimesText;
	private RatingView ratingView;
	private TextView nameText;
	private TextView sizeText;
	private AppStateButton stateButton;
	
	private int defaultId = 2060;
	
	/**
	 * The context is stored first because inflation below goes through the stored field rather
	 * than the parameter.
	 */
	private void initView(Context context){
		this.context = context;
		
		LayoutInflater.from(this.context).inflate(R.layout.one_app_layout, this);
		
        appIconView = (AppIconView) findViewById(R.id.app_icon_img_single);
		
        stateButton = (AppStateButton)findViewById(R.id.state_app_btn_single);
        
        sizeText = (TextView) findViewById(R.id.app_size_text_single);
        
        nameText = (TextView) findViewById(R.id.app_name_txt_single);
        
        ratingView= (RatingView) findViewById(R.id.app_ratingview_single);        
        // Hidden at construction, and nothing in this class makes it visible again.
        ratingView.setVisibility(View.GONE);
        
        downloadTimesText = (TextView) findViewById(R.id.download_times_txt_single);
	}

}

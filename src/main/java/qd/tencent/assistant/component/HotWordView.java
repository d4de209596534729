/*
 * Inflates the hot word layout into this RelativeLayout and caches its text and icon views, which
 * callers reach through the two getters to fill in content.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;

public class HotWordView extends RelativeLayout
{

	public HotWordView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context); 
	}

	public HotWordView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private TextView hotWordText;
	private ImageView hotIcon;
	/**
	 * Both constructors call this, so the getters return the views found right after inflation, or
	 * null if the layout lacks those ids.
	 */
	private void initView(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.hot_word_view, this);
		
		hotWordText = (TextView)findViewById(R.id.hot_word);
		hotIcon = (ImageView)findViewById(R.id.hot);
	}

	public TextView getHotWordText()
	{
		return hotWordText;
	}

	public ImageView getHotIcon()
	{
		return hotIcon;
	}
}

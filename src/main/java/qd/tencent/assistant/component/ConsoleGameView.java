/*
 * Inflates console_game_view and looks up one main image and three icon slots, hiding all three
 * icons when built. Both constructors run the same initView; the int argument of the
 * three-argument constructor reaches neither super nor initView.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.zenlalio.android.coolmart.R;

/**
 * 单机游戏专用的view模板
 */
public class ConsoleGameView extends RelativeLayout {
	private Context context ;
	
	private TXImageView image ;
	
	private TXImageView[] icons ; 
	
	public ConsoleGameView(Context context, AttributeSet attrs, int flag) {
		super(context, attrs);
		initView(context);
	}

	public ConsoleGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context){
		this.context = context ;
		LayoutInflater.from(this.context).inflate(R.layout.console_game_view,this);
		image = (TXImageView) findViewById(R.id.image);
		// Fixed at three slots to match icon1 to icon3; each id must exist in the layout or
		// setVisibility throws a NullPointerException.
		icons = new TXImageView[3] ;
		icons[0] = (TXImageView) findViewById(R.id.icon1);
		icons[0].setVisibility(View.GONE);
		icons[1] = (TXImageView) findViewById(R.id.icon2);
		icons[1].setVisibility(View.GONE);
		icons[2] = (TXImageView) findViewById(R.id.icon3);
		icons[2].setVisibility(View.GONE);
	}
	
	
}

/*
 * Progress bar that paints a centered label over the standard bar on every draw: a fixed hint text
 * when one is set, otherwise the current progress as a percentage.
 */
package com.zenlalio.android.app.update.dlpkg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class HintProgressBar extends ProgressBar{

	public HintProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HintProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	boolean showText = true;
	int textSize = 12;
	int mTextColor = android.graphics.Color.WHITE;
	Paint mPaint = new Paint();
	String hintText;
	
	/**
	 * A non-null text replaces the percentage label and null brings it back; no redraw is
	 * requested here, so the change shows on the next draw.
	 */
	public void setHintText(String type){
		hintText = type;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas){
		super.onDraw(canvas);
		drawHintText(canvas);
	}

	public void drawHintText(Canvas canvas) {
		mPaint.setTextSize(textSize);
		mPaint.setColor(mTextColor);
		mPaint.setAntiAlias(true);
		mPaint.setTextAlign(Paint.Align.CENTER);
		
		if(hintText != null){
			String text = hintText;
			// Centering uses the view's bounds: a 200x20 view gives x 100 and y 10, and the
			// baseline sits below y by the font's bottom metric.
			int textWidth = mRight - mLeft;
			int textHeight = mBottom - mTop;
			float x = textWidth / 2;
			float y = textHeight / 2;
			float baseLine = y + mPaint.getFontMetrics().bottom;
			canvas.drawText(text, x, baseLine, mPaint);
		}else{
			int percent = getProgress();
			// Zero progress draws no label, so an empty bar stays blank.
			if(percent != 0){
				String text = Integer.toString(percent) + "%";
				int textWidth = mRight - mLeft;
				int textHeight = mBottom - mTop;
				float x = textWidth / 2;
				float y = textHeight / 2;
				float baseLine = y + mPaint.getFontMetrics().bottom;
				canvas.drawText(text, x, baseLine, mPaint);
			}
		}
	}
}

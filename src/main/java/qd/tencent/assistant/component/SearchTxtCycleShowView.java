/*
 * Shows rotating search hint words in a TextView, displaying the next word's recommendWord every
 * interval. When no content is set, words falls back to a one-element list holding a default word
 * from ChannelUtil. startCycle schedules startTask after an initial delay. Each showNext reposts
 * cycleTask while status is 0, so the loop runs until pauseCycle sets status to 1 and removes both
 * tasks. resumeCycle restarts it only if startCycle has set cycling.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.protocol.jce.SearchRecommendWord;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import qd.tencent.assistant.ChannelUtil;
import qd.tencent.assistant.config.CycleConfig;

/**
 * 单个的one line textview cycle show view
 */
public class SearchTxtCycleShowView extends CycleShowView
{
	private final String tag = "TopNavigationTitleView";
	public List words;
	
	/**
	 * True while words holds only the default word.
	 */
	private volatile boolean emptyData = true;
	volatile boolean cycling = false;
	// -1: not started, 0: cycling, 1: paused
	private volatile int status = -1;
	
	private SearchRecommendWord currentWord = null;
	private SearchRecommendWord defaultWord;
	
	private boolean firstShow = true;

	private List contentList;
	/**
	 * Set when setContent was given data equal to the current list.
	 */
	private boolean sameData = false;

	private final long intervalMs = 4000;
	private int cyclePos;

	public SearchTxtCycleShowView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		resetPosition();
		cycling = false;
		status = -1;
		firstShow = true;
		emptyData = true;
		defaultWord = new SearchRecommendWord();
		defaultWord.recommendWord = ChannelUtil.getDefaultRecommendWord();
		defaultWord.keyWord=ChannelUtil.getDefaultKeyWord();
		words = new ArrayList();
		words.add(defaultWord);
		
		if (getContext() instanceof BaseActivity) {
			XLog.d(tag, "is BaseActivity");
		} else {
			XLog.d(tag, "is not BaseActivity");
		}
	}

	/**
	 * Lists are compared with equals, so a new list with the same elements is ignored. The given
	 * list becomes words itself, without a copy, and the cycle position is not reset.
	 */
	public void setContent(List datalist)
	{
		//一样的结果就不再反复设置了
		if(contentList != null && contentList.equals(datalist)) {
			XLog.d(tag, "updateData same datas, ingore");
			sameData = true;
			return;
		}
		
		sameData = false;
		XLog.d(tag, "setContent:"+(datalist == null ? 0 : datalist.size()));
		contentList = datalist;
		if (contentList==null || contentList.isEmpty()) {
			emptyData = true;
			words = new ArrayList();
			words.add(defaultWord);
		}
		else
		{
			emptyData = false;
			words = contentList;
		}
		
	}

	public int getCount()
	{
		return words==null ? 0 : words.size();
	}

	public Object getItem(int pos)
	{
		if (words!=null && pos>=0 && pos<=(words.size()-1)) {
			return words.get(pos);
		} else {
			return null;
		}
	}

	public Object getCurrentWord(){
		return this.currentWord;
	}
	
	/**
	 * Acts only while status is 0. The first call always shows a word; later calls change the text
	 * only when there is more than one word. cycleTask is reposted on every pass, even when
	 * nothing changed.
	 */
	final void showNext()
	{
		if(status == 0)
		{
			if(firstShow || getCount() > 1) 
			{
				int ix = nextPosition();
				SearchRecommendWord word = (SearchRecommendWord)getItem(ix);
				if(word != null)
				{
					View view = asView();
					if( view instanceof TextView)
					{
						// setText would otherwise request a layout pass on every change;
						// allowLayout suppresses it.
						allowLayout = false;
						((TextView)view).setText(word.recommendWord);
						allowLayout = true;
					}
					XLog.d(tag, "TextView:"+words.get(ix));
				}
				else 
				{
					XLog.d(tag, "word == null");
				}
				
				currentWord = word;
				tick();
				firstShow = false;
			}
			
			postDelayed(cycleTask, getInterval());
		}
	}
	
	/**
	 * A configured interval of -1 means the 4000 ms default is used.
	 */
	private long getInterval()
	{
		long interval = CycleConfig.getInstance().getCycleInterval();
		if (interval == -1) {
			XLog.d( tag, "use default time" );
			interval = intervalMs;
		}
		return interval;
	}
	
	/**
	 * Pending tasks are removed first so repeated calls do not stack two loops, and a new random
	 * start position is picked.
	 */
	public void startCycle(long initialDelay)
	{
		removeCallbacks(startTask);
		removeCallbacks(cycleTask);
		resetPosition();
		cycling = true;
		this.status = 0;
		firstShow = true;
		postDelayed(startTask, initialDelay);
	}
	
	public void resumeCycle()
	{
		XLog.d(tag, "onResume:isCycling:"+cycling+"  mStatus:"+status);
		// Posts at once instead of waiting a full interval.
		if (cycling && status!=0) {
			status = 0;
			post(cycleTask);
		}
	}
	
	public void pauseCycle()
	{
		XLog.d(tag, "onPause");
		status = 1;
		
		if (startTask != null) {
			removeCallbacks(startTask);
		}
		if (cycleTask != null) {
			removeCallbacks(cycleTask);
		}
	}
	
	/**
	 * Increments cyclePos and wraps it into range, e.g. with count 3 and cyclePos 2 it returns 3 %
	 * 3 = 0 and stores 0. Returns 0 when there are no words.
	 */
	public int nextPosition() 
	{
		int pos = 0;
		if(getCount() > 0)
		{
			XLog.d("CycleShowView", "curPos:" + cyclePos + ":" + getCount());
			int curPos = ++cyclePos % getCount();
			cyclePos %= getCount();
			if(curPos >= 0)
			{
				pos = curPos;
				XLog.d("CycleShowView", "nextPos:" + curPos);
			}
		}
		
		return pos;
	}
	
	private boolean allowLayout = true;
	@Override
	public void requestLayout() {
		if (allowLayout)
			super.requestLayout();
	}
	
	/**
	 * Starts one before a random index, so the first nextPosition lands on that index; e.g. count
	 * 4 and random 2 store 1 and show index 2 first. In the constructor, words is still null, so
	 * this sets -1.
	 */
	private void resetPosition(){
		if(getCount() > 0)
			cyclePos = new Random().nextInt(getCount()) - 1;
		else
			cyclePos = -1;
	}
	
	/**
	 * startTask and cycleTask both call showNext; keeping them as separate objects lets each one
	 * be removed on its own.
	 */
	private Runnable startTask = new Runnable() {
		@Override
		public void run() {
			showNext();
		}
	};
	
	private Runnable cycleTask = new Runnable() {
		@Override
		public void run() {
			showNext();
		}
	};
}

/*
 * Shows a full-screen pager for the picture urls passed in the launching intent. onCreate reads
 * the intent into picUrls, thumbnails and a start index, then wires the views and fades a cover
 * in. An empty or missing url list shows a toast and finishes at once. PicPagerAdapter receives
 * the data, the start position and the image positions, and updateCurrentPage maps a page index to
 * currentUrl. Closing fades the cover out and lets the adapter try an exit animation before a
 * plain finish; keys are swallowed while isAnimating is set, and onDestroy cancels pending loads
 * and recycles the cached thumbnails of every url.
 */
package com.tencent.assistant.activity.pictureprocessor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.tencent.assistant.adapter.PicPagerAdapter;
import com.tencent.assistant.component.MyViewPager;
import com.tencent.assistant.component.PicView;
import com.tencent.assistant.component.StrinptTipsView;
import com.tencent.assistant.thumbnailCache.ThumbnailCacheManager;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

public class ShowPictureActivity extends Activity implements Animation.AnimationListener {

    private static final int FADE_IN_DURATION = 500;
    private static final int FADE_OUT_DURATION = 350;

    StrinptTipsView tipsView;
    private MyViewPager viewPager;
    private View coverView;
    ArrayList picUrls;
    private List thumbnails = new ArrayList();
    PicPagerAdapter pagerAdapter;
    private String currentUrl;
    private int startPos = 0;
    private ArrayList imagePosList = new ArrayList();
    private boolean isAnimating = false;
    int lastPos;

    // Lets the page change listener update the current picture.
    static void updateCurrentPage(ShowPictureActivity activity, int position) {
	activity.loadPage(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	super.setContentView(R.layout.show_pic_view);
	// The adapter is built before handleIntent, because handleIntent pushes the image positions
	// and the start position into it.
	pagerAdapter = new PicPagerAdapter(this);
	handleIntent(getIntent());
	initViews();
	fadeIn();

    }

    private void handleIntent(Intent intent) {

	ArrayList urlsList = intent.getStringArrayListExtra("picUrls");
	if (urlsList != null && urlsList.size() > 0) {
	    picUrls = urlsList;
	    int sPos = intent.getIntExtra("startPos", 0);
	    if (sPos < picUrls.size()) {
		currentUrl = (String) picUrls.get(sPos);
	    } else {
		currentUrl = (String) picUrls.get(0);
	    }

	    ArrayList dataList = intent.getStringArrayListExtra("thumbnails");
	    if (dataList != null) {
		thumbnails.addAll(dataList);
	    }

	    // Exactly one entry is added: the whole int array from the intent, which is null if the
	    // extra is absent.
	    imagePosList.add(intent.getIntArrayExtra("imagePos"));
	    pagerAdapter.setImagePositions(imagePosList);

	    // startPos is read again here, then locateStartPos replaces it with the index of
	    // currentUrl; for example a startPos of 5 with three urls made currentUrl the first url
	    // above, so startPos ends up 0.
	    startPos = intent.getIntExtra("startPos", 0);
	    locateStartPos();
	    pagerAdapter.setStartPosition(startPos);

	} else {
	    // picUrls is left non-null so onDestroy can iterate it even when nothing was shown.
	    picUrls = new ArrayList();
	    Toast.makeText(this, R.string.no_picture_to_show, Toast.LENGTH_SHORT).show();
	    this.finish();
	}

    }


    private void initViews() {
	if (picUrls != null && picUrls.size() != 0) {
	    tipsView = (StrinptTipsView) findViewById(R.id.point);
	    coverView = findViewById(R.id.cover);
	    viewPager = (MyViewPager) findViewById(R.id.myViewPager);
	    viewPager.setAdapter(pagerAdapter);
	    pagerAdapter.setData(picUrls, thumbnails);
	    pagerAdapter.setDataListener(new PicDataListener(this));
	    viewPager.setOnPageChangeListener(new PicPageChangeListener(this));
	    viewPager.setCurrentItem(startPos);
	    if (picUrls != null) {
		tipsView.initPoints(picUrls.size(), startPos);
	    }

	}
    }

    private void loadPage(int pageNo) {
	currentUrl = pagerAdapter.getUrl(pageNo);

    }

    private void locateStartPos() {
	if (picUrls != null && currentUrl != null) {
	    for (int i = 0; i < picUrls.size(); i++) {
		String url = (String) picUrls.get(i);
		if (currentUrl.equals(url)) {
		    startPos = i;
		    break;
		}
	    }
	}
	// lastPos starts at the located start index and is the page handed to exitWithAnimation when
	// closing.
	lastPos = startPos;
    }

    @Override
    public void finish() {
	fadeOut();
	// When exitWithAnimation returns true the activity is not finished here, and the close is left
	// to a later super.finish.
	if (!pagerAdapter.exitWithAnimation(this, lastPos))
	    super.finish();
    }

    private void fadeIn() {
	if (picUrls != null && picUrls.size() != 0) {
	    AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
	    alpha.setDuration(FADE_IN_DURATION);
	    coverView.startAnimation(alpha);
	    coverView.setVisibility(View.VISIBLE);
	}
    }

    private void fadeOut() {
	// The cover view is not set up when there was nothing to show.
	if (coverView == null) {
	    return;
	}
	AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
	alpha.setDuration(FADE_OUT_DURATION);
	coverView.startAnimation(alpha);
    }

    @Override
    public void onAnimationStart(Animation animation) {
	isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
	coverView.setVisibility(View.GONE);
	isAnimating = false;
	// super.finish is called so the overridden finish, with its fade and exit animation, does not
	// run again.
	super.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onDestroy() {
	if (viewPager != null) {
	    for (int i = viewPager.getChildCount() - 1; i >= 0; i--) {
		View view = viewPager.getChildAt(i);
		if (view instanceof PicView) {
		    ((PicView) view).cancelLoading();
		}
	    }
	}
	for (String url : (ArrayList<String>) picUrls) {
	    ThumbnailCacheManager.getInstance().recycleThumbnail(url, 2);
	}
	super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Returning true consumes every key, Back included, while an animation is running.
	return isAnimating ? true : super.onKeyDown(keyCode, event);
    }
}

package com.tencent.assistant.component;

import android.app.LocalActivityManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab host with a bottom tab widget. tabSpecs and the widget's children are appended together, so
 * one index refers to both a spec and its indicator.
 */
public class BottomTabHost extends LinearLayout implements ViewTreeObserver.OnTouchModeChangeListener {

    private BottomTabWidget tabWidget;
    FrameLayout tabContent;
    
    private List tabSpecs = new ArrayList(2);
    
    protected int currentTab = -1;
    protected int previousTab = -1;
    
    private View currentView = null;
    protected LocalActivityManager activityManager = null;
    
    private BottomTabHost$OnTabChangeListener tabChangeListener;
    private OnKeyListener keyListener;
    
    public BottomTabHost(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	initTabHost();
    }
    
    private final void initTabHost() {
    	setFocusableInTouchMode(true);
    	setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    	currentTab = -1;
    	currentView = null;
    }
    
    public BottomTabHost$TabSpec newTabSpec(String tag) {
    	return new BottomTabHost$TabSpec(this, tag);
    }
    
    /**
     * Must run before addTabView. It needs children with ids R.id.mytabs and R.id.mytabcontent,
     * and throws if either is missing.
     */
    public void setup() {
    	tabWidget = (BottomTabWidget) findViewById(R.id.mytabs);
    	if (tabWidget == null)
    		throw new RuntimeException("Your TabHost must have a TabWidget whose id attribute is 'android.R.id.tabs'");
    	// Created here so every indicator added later gets the same key listener.
    	keyListener = new TabKeyListener(this);
    	tabWidget.setTabSelectionListener(new TabSelectionHandler(this));
    	tabContent = (FrameLayout) findViewById(R.id.mytabcontent);
    	if (tabContent == null)
    		throw new RuntimeException("Your TabHost must have a FrameLayout whose id attribute is 'android.R.id.tabcontent'");
    }
    
    public void setupWithActivityManager(LocalActivityManager activityManager) {
    	setup();
    	this.activityManager = activityManager;
    }
    
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	ViewTreeObserver treeObserver = getViewTreeObserver();
    	if (treeObserver != null)
    		treeObserver.addOnTouchModeChangeListener(this);
    }
    
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	ViewTreeObserver treeObserver = getViewTreeObserver();
    	if (treeObserver != null) 
    		treeObserver.removeOnTouchModeChangeListener(this);
    }
    
	/**
	 * On leaving touch mode, focus moves to the current indicator when the content holds no focus
	 * or is itself focused.
	 */
	public void onTouchModeChanged(boolean isInTouchMode) {
		if (!isInTouchMode && currentView != null && (!currentView.hasFocus() || currentView.isFocused()))
    		tabWidget.getChildAt(currentTab).requestFocus();
	}
	
	/**
	 * The spec needs both an indicator and content, or this throws. The first tab added becomes
	 * current automatically.
	 */
	public View addTabView(BottomTabHost$TabSpec tabSpec, int id) {
		if (tabSpec.indicator == null) {
			throw new IllegalArgumentException("you must specify a way to create the tab indicator.");
		}
		if (tabSpec.content == null) {
			throw new IllegalArgumentException("you must specify a way to create the tab content");
		}
		View tabIndicator = tabSpec.indicator.createIndicatorView();
		tabIndicator.setOnKeyListener(keyListener);
		tabWidget.addView(tabIndicator);
		tabIndicator.setId(id);
		tabSpecs.add(tabSpec);
		if (currentTab == -1)
			setCurrentTab(0);
		return tabIndicator;
	}
    
    public BottomTabWidget getTabWidget() {
    	return tabWidget;
    }
    
    public int getCurrentTab() {
    	return currentTab;
    }
    
    /**
     * Out-of-range indexes return "", including previousTab -1 on the first switch.
     * getCurrentTabTag returns null instead.
     */
    public String getTabTag(int index) {
    	if (index >= 0 && index < tabSpecs.size())
    		return ((BottomTabHost$TabSpec) tabSpecs.get(index)).getTag();
    	else
    		return "";
    }
    
    public String getCurrentTabTag() {
    	if (currentTab >= 0 && currentTab < tabSpecs.size())
    		return ((BottomTabHost$TabSpec) tabSpecs.get(currentTab)).getTag();
    	else
    		return null;
    }
    
    public View getCurrentTabView() {
    	if (currentTab >= 0 && currentTab < tabSpecs.size())
    		return tabWidget.getChildAt(currentTab);
    	else
    		return null;
    }
    
    public boolean dispatchKeyEvent(KeyEvent event) {
    	boolean dispatchKeyEvent = super.dispatchKeyEvent(event);
    	if (!dispatchKeyEvent && event.getAction() == KeyEvent.ACTION_DOWN) {
    		int keyCode = event.getKeyCode();
    		// D-pad down with nothing focusable below the content moves focus back to the tab
    		// indicator and consumes the event.
    		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && currentView != null && currentView.hasFocus()) {
    			if (currentView.findFocus() != null && currentView.findFocus().focusSearch(View.FOCUS_DOWN) == null) {
    				tabWidget.getChildAt(currentTab).requestFocus();
    				playSoundEffect(SoundEffectConstants.NAVIGATION_UP);
    				return true;
    			}
    		}
    	}
    	return dispatchKeyEvent;
    }

    public void dispatchWindowFocusChanged(boolean hasFocus) {
    		if(currentView != null)
    			currentView.dispatchWindowFocusChanged(hasFocus);
    }
    
    public void switchToTab(int index, int activityState) {
    	// An out-of-range index or the current tab is ignored. Reselection goes through
    	// notifyTabReselected instead.
    	if (index >= 0 && index < tabSpecs.size() && index < tabWidget.getChildCount() && index != this.currentTab) {
    		
    		if (this.currentTab != -1) {  
    			((BottomTabHost$TabSpec) tabSpecs.get(this.currentTab)).content.tabClosed();
    			
    		}
    		previousTab = this.currentTab;
    		this.currentTab = index;
    		BottomTabHost$TabSpec spec = (BottomTabHost$TabSpec) tabSpecs.get(index);
    		tabWidget.selectTab(this.currentTab);
    		currentView = spec.content.getContentView(activityState);
    		if (currentView != null) {
    			// A content view is added once and kept in tabContent, so a view that already has
    			// a parent is reused rather than added again.
    			if (currentView.getParent() == null) {
    				tabContent.addView(currentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    			}
    			if (!tabWidget.hasFocus()) {
    				currentView.requestFocus();
    			}
    			// The listener fires only when the new tab supplies a content view, though
    			// currentTab has already changed.
    			notifyTabChanged();
    		}
        }
    }
    
    public void setCurrentTab(int index) {
    	// activityState -1 is passed through to the content unchanged.
    	switchToTab(index, -1);
    }
    
    public void setOnTabChangeListener(BottomTabHost$OnTabChangeListener listener) {
    	tabChangeListener = listener;
    }
    
    private void notifyTabChanged() {
    	if (tabChangeListener != null)
    		tabChangeListener.onTabChanged(getCurrentTabTag(), getTabTag(previousTab));
    }
    
    final void notifyTabReselected(int index) {
    	if (tabChangeListener != null)
    		tabChangeListener.onTabReselected(getCurrentTabTag(), getTabTag(index));
    }
    
}

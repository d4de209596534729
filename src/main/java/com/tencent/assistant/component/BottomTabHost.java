/*
 * Hosts bottom tabs: a BottomTabWidget row of indicator views above, and a FrameLayout where each
 * tab's content is shown, namely the window of an activity that LocalActivityManager runs under
 * the tab's tag. setupWithActivityManager must be called before any tab is added, because the
 * first addTabView selects tab 0 and starts its activity at once. switchToTab hides the old tab's
 * view, starts or reuses the new activity, attaches its decor view once, and notifies
 * OnTabChangeListener. Selections from the widget arrive through TabSelectionHandler, and key
 * events on the indicators through TabKeyListener.
 */
package com.tencent.assistant.component;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

public class BottomTabHost extends LinearLayout implements ViewTreeObserver.OnTouchModeChangeListener {

    private BottomTabWidget tabWidget;
    FrameLayout tabContent;
    
    /**
     * Index i holds the spec whose indicator is widget child i, since addTabView appends to both
     * together.
     */
    private List tabSpecs = new ArrayList(2);
    
    /**
     * -1 means no tab has been shown yet; a previousTab of -1 makes getTabTag return "".
     */
    protected int currentTab = -1;
    protected int previousTab = -1;
    
    private View currentView = null;
    protected LocalActivityManager activityManager = null;
    
    private BottomTabHost.OnTabChangeListener tabChangeListener;
    private OnKeyListener keyListener;
    
    public BottomTabHost(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	initTabHost();
    }
    
    private final void initTabHost() {
    	setFocusableInTouchMode(true);
    	// FOCUS_AFTER_DESCENDANTS lets the tab content and indicators take focus before the host
    	// itself.
    	setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    	currentTab = -1;
    	currentView = null;
    }
    
    public BottomTabHost.TabSpec newTabSpec(String tag) {
    	return new BottomTabHost.TabSpec(this, tag);
    }
    
    public void setup() {
    	// Must run after the children are inflated, since both views are found by id, and a
    	// missing one throws RuntimeException.
    	tabWidget = (BottomTabWidget) findViewById(R.id.mytabs);
    	if (tabWidget == null)
    		throw new RuntimeException("Your TabHost must have a TabWidget whose id attribute is 'android.R.id.tabs'");
    	// keyListener is created here, so addTabView before setup would attach a null key listener
    	// to its indicator.
    	keyListener = new TabKeyListener(this);
    	tabWidget.setTabSelectionListener(new TabSelectionHandler(this));
    	tabContent = (FrameLayout) findViewById(R.id.mytabcontent);
    	if (tabContent == null)
    		throw new RuntimeException("Your TabHost must have a FrameLayout whose id attribute is 'android.R.id.tabcontent'");
    }
    
    public void setupWithActivityManager(LocalActivityManager activityManager) {
    	setup();
    	// getContentView throws IllegalStateException while this is still null, which is the case
    	// after a bare setup().
    	this.activityManager = activityManager;
    }
    
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	ViewTreeObserver treeObserver = getViewTreeObserver();
    	// The touch-mode listener is added while attached and removed again in
    	// onDetachedFromWindow.
    	if (treeObserver != null)
    		treeObserver.addOnTouchModeChangeListener(this);
    }
    
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	ViewTreeObserver treeObserver = getViewTreeObserver();
    	if (treeObserver != null) 
    		treeObserver.removeOnTouchModeChangeListener(this);
    }
    
	public void onTouchModeChanged(boolean isInTouchMode) {
		// On leaving touch mode, focus moves to the current indicator when the content lacks focus
		// or only its root view is focused.
		if (!isInTouchMode && currentView != null && (!currentView.hasFocus() || currentView.isFocused()))
    		tabWidget.getChildAt(currentTab).requestFocus();
	}
	
	public View addTabView(BottomTabHost.TabSpec tabSpec, int id) {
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
		// The first tab added becomes current, which starts its activity immediately.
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
    
    public String getTabTag(int index) {
    	if (index >= 0 && index < tabSpecs.size())
    		return ((BottomTabHost.TabSpec) tabSpecs.get(index)).getTag();
    	else
    		return "";
    }
    
    public String getCurrentTabTag() {
    	if (currentTab >= 0 && currentTab < tabSpecs.size())
    		return ((BottomTabHost.TabSpec) tabSpecs.get(currentTab)).getTag();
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
    	// Runs only when no child consumed a key-down. DPAD_DOWN from content where a downward
    	// focus search finds nothing moves focus to the current indicator, plays a sound and
    	// consumes the event.
    	if (!dispatchKeyEvent && event.getAction() == KeyEvent.ACTION_DOWN) {
    		int keyCode = event.getKeyCode();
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
    		// Only the current tab's content receives the window focus change.
    		if(currentView != null)
    			currentView.dispatchWindowFocusChanged(hasFocus);
    }
    
    public void switchToTab(int index, int activityState) {
    	// Out-of-range indexes and the already-current index are ignored.
    	if (index >= 0 && index < tabSpecs.size() && index < tabWidget.getChildCount() && index != this.currentTab) {
    		
    		// The old tab's view is hidden rather than removed, so its activity window stays
    		// attached.
    		if (this.currentTab != -1) {  
    			((BottomTabHost.TabSpec) tabSpecs.get(this.currentTab)).content.tabClosed();
    			
    		}
    		previousTab = this.currentTab;
    		this.currentTab = index;
    		BottomTabHost.TabSpec spec = (BottomTabHost.TabSpec) tabSpecs.get(index);
    		tabWidget.selectTab(this.currentTab);
    		currentView = spec.content.getContentView(activityState);
    		if (currentView != null) {
    			// A decor view is added to tabContent only once; later visits reuse it, since
    			// getContentView makes it visible again.
    			if (currentView.getParent() == null) {
    				tabContent.addView(currentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    			}
    			// Focus is not taken away from the tab bar when the user is navigating it.
    			if (!tabWidget.hasFocus()) {
    				currentView.requestFocus();
    			}
    			// The listener is told only when the content view is non-null, even though
    			// currentTab has already changed.
    			notifyTabChanged();
    		}
        }
    }
    
    public void setCurrentTab(int index) {
    	// Passes activity state -1 through to getContentView.
    	switchToTab(index, -1);
    }
    
    public void setOnTabChangeListener(BottomTabHost.OnTabChangeListener listener) {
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
    

    /** Told when another tab of a BottomTabHost is shown, or the shown one is tapped again. */
    public interface OnTabChangeListener {
        /**
         * tag is the newly shown tab; previousTag is "" when no tab was shown before.
         */
        void onTabChanged(String tag, String previousTag);

        /**
         * Called with the current tag and the tag of the tapped index.
         */
        void onTabReselected(String tag, String reselectedTag);
    }

    /**
     * A tab of a BottomTabHost: its tag, its indicator (a TabView with label and icons) and its content,
     * an activity started in the host's LocalActivityManager under the tag.
     */
    public static class TabSpec {
        private final BottomTabHost host;
        private final String tag;
        Indicator indicator;
        /**
         * Must be set through setContent before addTabView, which rejects a null content.
         */
        Content content;

        TabSpec(BottomTabHost host, String tag) {
            this.host = host;
            this.tag = tag;
        }

        public String getTag() {
            return this.tag;
        }

        /** The indicator shows icon while the tab is not selected and selectedIcon (when given) while it is. */
        public TabSpec setIndicator(CharSequence label, Drawable icon, Drawable selectedIcon) {
            this.indicator = new Indicator(label, icon, selectedIcon);
            return this;
        }

        public TabSpec setContent(Intent intent) {
            this.content = new Content(intent);
            return this;
        }

        final class Indicator {
            private final CharSequence label;
            private final Drawable icon;
            private final Drawable selectedIcon;

            Indicator(CharSequence label, Drawable icon, Drawable selectedIcon) {
                this.label = label;
                this.icon = icon;
                this.selectedIcon = selectedIcon;
            }

            View createIndicatorView() {
                // Each call builds a new TabView from the same label and icons.
                TabView view = new TabView(TabSpec.this.host.getContext());
                view.setIndicator(this.label, this.icon, this.selectedIcon);
                return view;
            }
        }

        /** The tab's activity; its window's view is hidden while another tab is shown. */
        final class Content {
            private final Intent intent;
            private View launchedView;

            Content(Intent intent) {
                this.intent = intent;
            }

            View getContentView(int activityState) {
                if (TabSpec.this.host.activityManager == null) {
                    throw new IllegalStateException("Did you forget to call 'public void setup(LocalActivityManager activityGroup)'?");
                }
                // The tab's tag is the LocalActivityManager id, so each tab keeps one activity
                // under that id.
                Window window = TabSpec.this.host.activityManager.startActivity(TabSpec.this.tag, this.intent);
                View view = window != null ? window.getDecorView() : null;
                // When the manager returns a different window than last time, the old decor view
                // is detached from tabContent so that switchToTab attaches only the new one.
                if (this.launchedView != view && this.launchedView != null && this.launchedView.getParent() != null) {
                    TabSpec.this.host.tabContent.removeView(this.launchedView);
                }
                this.launchedView = view;
                if (view != null) {
                    // Reverses the GONE set by tabClosed.
                    view.setVisibility(View.VISIBLE);
                    view.setFocusableInTouchMode(true);
                }
                return view;
            }

            void tabClosed() {
                if (this.launchedView != null) {
                    // The view stays attached but is hidden, so showing the tab again only needs a
                    // visibility change.
                    this.launchedView.setVisibility(View.GONE);
                }
            }
        }
    }
}
